/*
 * Shows a splash screen that first asks the server for app and update details, then registers the
 * device to get a user id, and then opens Start_Activity. onCreate sends the details request when
 * a connection is present. Its response fills public static fields and sets texts. Depending on
 * the returned flag it either calls CreateUserId at once or shows a second panel, whose update
 * card opens a link and whose skip card leads on to CreateUserId. A receiver registered for the
 * activity's lifetime may replace the referral value that is sent with the user request.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;
import com.zalbenia.musicvideomaker.Util.Method;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {

    @BindView(R.id.RL_fstSplash)
    RelativeLayout RL_fstSplash;

    @BindView(R.id.RL_secSplash)
    RelativeLayout RL_secSplash;

    @BindView(R.id.TV_title)
    AppCompatTextView TV_title;

    @BindView(R.id.TV_Desc)
    AppCompatTextView TV_Desc;

    @BindView(R.id.TV_update)
    AppCompatTextView TV_update;

    @BindView(R.id.TV_skip)
    AppCompatTextView TV_skip;

    @BindView(R.id.Crd_Skip)
    CardView Crd_Skip;

    @BindView(R.id.Crd_Update)
    CardView Crd_Update;

    /**
     * The referral sent as refer by CreateUserId. The sentinel NA means none was received, and in
     * that case the parameter is left out.
     */
    private String mReferral = "NA";
    /**
     * Public statics. U_id is set only when the user request succeeds and stays null until then.
     * adsFlag holds F until a details response replaces it.
     */
    public static String U_id,adsFlag = "F";
    public static boolean versionAdsId,versionFShowId;
    /**
     * These start empty and keep their defaults if the details request fails or is never sent.
     */
    public static String versionABanner = "",versionAInters = "",versionANative = "",versionARewarded = "";
    public static String versionFBanner = "",versionFInters = "",versionFNative = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Lets the window draw past the screen limits and behind a translucent navigation bar. The
        // version check skips this below API 19, where the translucent navigation flag does not
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // ButterKnife fills the BindView fields here through Splash_Activity_ViewBinding. They are
        // null before this line, and the response callbacks below depend on it having run.
        ButterKnife.bind(this);

        // Registered for the activity's lifetime and removed in onDestroy. A referral broadcast is
        // included only if it arrives before CreateUserId's parameters are built.
        registerReceiver(referralReceiver, new IntentFilter("referral"));

        // Only a connected device sends the details request. The rest of the flow starts from that
        // request's response.
        if(Method.isConnected(this)) {
            AppUpdate_Detail();
        }
    }

    private void AppUpdate_Detail() {
        // Posts with no body parameters. Unlike CreateUserId's response, this one is parsed as
        // plain JSON without decryption.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.SERVER_URL + "apps-details.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every key is read with a getter that throws JSONException when the key is
                    // missing, and the catch below then ends handling. Statics assigned before the
                    // missing key keep their new values, while texts, panels and listeners stay
                    // unchanged.
                    JSONObject jobjectMain = new JSONObject(response);
                    boolean res = jobjectMain.getBoolean("success");
                    if(res){
                        String flag = jobjectMain.getString("flag");
                        String title = jobjectMain.getString("title");
                        String description = jobjectMain.getString("description");
                        String link = jobjectMain.getString("link");
                        String btnName = jobjectMain.getString("buttonName");
                        String btnNSkip = jobjectMain.getString("buttonSkip");
                        int version = jobjectMain.getInt("version");

                        versionAdsId = jobjectMain.getBoolean("admobId");
                        versionFShowId = jobjectMain.getBoolean("fbId");

                        adsFlag = jobjectMain.getString("adsFlag");
                        versionABanner = jobjectMain.getString("admobBanner");
                        versionAInters = jobjectMain.getString("admobInters");
                        versionANative = jobjectMain.getString("admobNative");
                        versionARewarded = jobjectMain.getString("admobRewarded");

                        versionFBanner = jobjectMain.getString("fbBanner");
                        versionFInters = jobjectMain.getString("fbInters");
                        versionFNative = jobjectMain.getString("fbNative");

                        // Both calls run only after every static id has been assigned, and they
                        // receive the application context rather than this activity.
                        Method.SendRequest(Application.getInstance());
                        Method.SendRequestInterAds_fb(Application.getInstance());

                        // An empty string keeps the layout's own text. The title and description
                        // views are made visible only when text is supplied.
                        if(!title.equals("")) {
                            TV_title.setVisibility(View.VISIBLE);
                            TV_title.setText(title);
                        }
                        if(!description.equals("")) {
                            TV_Desc.setVisibility(View.VISIBLE);
                            TV_Desc.setText(description);
                        }
                        if(!btnName.equals("")) {
                            TV_update.setText(btnName);
                        }
                        if(!btnNSkip.equals("")) {
                            TV_skip.setText(btnNSkip);
                        }
                        // Flags are compared case-insensitively. A flag that matches none of the
                        // branches leaves both panels as laid out and does not call CreateUserId.
                        if(flag.equalsIgnoreCase("NORMAL")) {
                            RL_secSplash.setVisibility(View.GONE);
                            RL_fstSplash.setVisibility(View.VISIBLE);
                            CreateUserId();
                        }
                        else if(flag.equalsIgnoreCase("MOVE")) {
                            // MOVE shows the second panel whatever the version. This branch
                            // neither calls CreateUserId nor shows the skip card.
                            RL_fstSplash.setVisibility(View.GONE);
                            RL_secSplash.setVisibility(View.VISIBLE);
                        }
                        else if(flag.equalsIgnoreCase("SKIP") || flag.equalsIgnoreCase("FORCE")) {
                            // 1 is the installed version code
                            if(1 < version) {
                                // Example: SKIP with version 3 passes 1 < 3 and shows the second
                                // panel with the skip card. FORCE with version 3 shows it without
                                // the skip card. Either flag with version 1 fails the test and
                                // goes on as NORMAL.
                                RL_fstSplash.setVisibility(View.GONE);
                                RL_secSplash.setVisibility(View.VISIBLE);
                                if(flag.equalsIgnoreCase("SKIP")) {
                                    Crd_Skip.setVisibility(View.VISIBLE);
                                }
                            } else {
                                RL_secSplash.setVisibility(View.GONE);
                                RL_fstSplash.setVisibility(View.VISIBLE);
                                CreateUserId();
                            }
                        }

                        // Both listeners are attached on every successful response, whatever the
                        // flag, so each card responds whenever it is visible.
                        Crd_Update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // link is the value captured from the response when this
                                    // listener was made. If no app can handle it, startActivity
                                    // throws and the catch only prints the trace.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    startActivity(intent);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        Crd_Skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping switches back to the first panel and goes on to
                                // registration, as the NORMAL path does.
                                RL_secSplash.setVisibility(View.GONE);
                                RL_fstSplash.setVisibility(View.VISIBLE);
                                CreateUserId();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                // Every error is logged, but only a timeout or a missing connection also shows a
                // toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Splash_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Uses a 20000 ms initial timeout with Volley's default single retry and backoff
        // multiplier of 1. The retry allows 20000 + 20000 × 1 = 40000 ms, so an unresponsive
        // server reaches the error listener after about a minute.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide queue from Application.getInstance under the tag
        // string_req, the same tag CreateUserId uses.
        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    private void CreateUserId() {
        // Registers the device and stores the returned user id, then opens Start_Activity. It is
        // called from the NORMAL path, from SKIP or FORCE when the server version is not above 1,
        // and from the skip card.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SERVER_URL + "user.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // This response is decrypted with Method.DecryptStr before parsing. A
                            // failure here or in the JSON is caught and printed, which leaves the
                            // splash on screen.
                            String dec = Method.DecryptStr(response);
                            JSONObject jobjectMain = new JSONObject(dec);
                            boolean res = jobjectMain.getBoolean("success");
                            if(res){
                                U_id = jobjectMain.getString("uid");
                                // Volley delivers responses on the main thread, so this Handler
                                // posts to the main looper. After 500 ms it starts Start_Activity
                                // and finishes the splash, removing it from the back stack.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
                                        finish();
                                    }
                                }, 500);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Splash_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Inside a Request subclass, plain "Method" refers to Request.Method
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so mReferral is read when
                // the request is sent, not when it is created. The device's Android id is
                // encrypted before it is put in the body.
                Map<String, String> params = new HashMap<>();
                params.put("device_id", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(com.zalbenia.musicvideomaker.Util.Method.GetAndroidId(Splash_Activity.this)));
                // refer is sent only after a broadcast has replaced the NA default.
                if(!mReferral.equals("NA")) {
                    params.put("refer", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(mReferral));
                }
                return params;
            }
        };

        // Same 20-second timeout and default retry as the details request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Application.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    BroadcastReceiver referralReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast overwrites mReferral with its referral extra, so the latest one
            // received before getParams runs is the one that is sent.
            Bundle extras = intent.getExtras();
            mReferral = extras.getString("referral");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate so it stops getting referral broadcasts once the
        // activity is destroyed.
        if (referralReceiver != null) {
            unregisterReceiver(referralReceiver);
        }
    }

}
