/*
 * Lists downloadable overlay effects from the server, puts an ad in front of each download, then
 * downloads, unpacks and reports the chosen effect zip. GetMoreEffect posts the user id, decrypts
 * the reply and lists only effects whose folder is not yet on disk. Tapping an effect stores its
 * id and zip URL in static fields and opens a prompt. The prompt's button goes through a rewarded
 * ad, an interstitial, or straight to DownloadFile, and each ad path starts DownloadFile once the
 * ad closes or cannot be shown. DownloadFile writes the zip, checks its entry paths with
 * entriesStayInFolder, unzips it next to itself and calls DownloadSuccess, which reports the
 * download, deletes the zip and closes the screen.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zalbenia.musicvideomaker.Adpter.DownloadEffectAdp;
import com.zalbenia.musicvideomaker.Model.DownloadEffect;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;
import com.zalbenia.musicvideomaker.Util.Method;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that owns the effect grid, the download dialog and every ad object used to gate a
 * download; all callbacks here run back into this one instance.
 */
public class DownloadEffect_Activity extends AppCompatActivity {

    @BindView(R.id.RV_moreffect)
    RecyclerView RV_moreffect;
    @BindView(R.id.Progress_Effect)
    ProgressBar Progress_Effect;
    @BindView(R.id.TV_NoEffect)
    AppCompatTextView TV_NoEffect;


    DownloadEffectAdp effectAdapter;

    /**
     * Becomes true once any listed effect is missing on disk, and decides whether the list or the
     * "no effect" text stays visible. It is static, so it outlives the activity and is reset in
     * onCreate before each fetch.
     */
    private static Boolean isavailable = false;
    ArrayList<DownloadEffect> effectList = new ArrayList<DownloadEffect>();


    /**
     * The last tapped effect's zip URL and id. Ad callbacks, DownloadFile and DownloadSuccess all
     * read these later, so a tap must set them before any download path runs.
     */
    private static String ZipUrl, effct_id;
    /**
     * downloadDialog is created in DownloadFile.onPreExecute and hidden on download failure or by
     * either DownloadSuccess callback; premiumDialog is the per-tap prompt holding the watch
     * button.
     */
    Dialog downloadDialog, premiumDialog;
    /**
     * Set in onPostExecute to the downloaded zip; DownloadSuccess deletes it only after the server
     * accepts the report.
     */
    File downloadedFile;




    /**** FB ADS ****/
    InterstitialAd fbInterstitialAd;
    /**
     * Kept as a field so onInterstitialDismissed can pass the same listener again when it reloads
     * the ad.
     */
    InterstitialAdListener fbInterstitialListener;
    /**** FB ADS ****/

    /**** Admob Rewarded ****/
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set true when the rewarded ad did not load in time. Each interstitial method clears it
     * before handing off to the other network, so that handoff happens at most once and the second
     * method goes straight to the download.
     */
    public static boolean isRewardAdShow = false;
    /**
     * Set by onRewarded and consumed in onRewardedVideoAdClosed, so closing the video starts the
     * download only if the reward was earned.
     */
    public boolean isRewarded = false;

    /**
     * Fallback rewarded unit id, used whenever Splash_Activity.versionARewarded is empty.
     */
    public static final String ADMOB_REWARD = "ca-app-pub-0000000000000000/0000000000";


    /**
     * Total time ShowRewardAds waits for the rewarded ad: 4000 ms.
     */
    public long WAITING_TIME = 1000 * 4;
    /**
     * The check runs every 500 ms, and mAdWaitMs counts down from WAITING_TIME, so a never-loading
     * ad is given up after 8 checks, about 4 seconds in.
     */
    public long mAdPollMs = 500, mAdWaitMs = WAITING_TIME;
    public Handler mHandler = new Handler();
    public Runnable mRunnable;
    /**** Admob Rewarded ****/



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_effect_activity);
        ButterKnife.bind(this);

        // The static flag keeps its value from an earlier visit, so it must be cleared before this
        // fetch fills the list.
        isavailable = false;

        // Effects are shown in a three-column grid; the spinner stays visible until the fetch
        // response or error hides it.
        RV_moreffect.setLayoutManager(new GridLayoutManager(DownloadEffect_Activity.this, 3));
        Progress_Effect.setVisibility(View.VISIBLE);

        Method.SetBannerAds(this, findViewById(R.id.bannerAds));

        // Preloads only the ad networks whose flags are on, so an ad is likely ready by the time
        // the user taps an effect.
        if (Splash_Activity.versionAdsId && Splash_Activity.versionFShowId) {
            Log.e("reward", "----send admob reward and fb inter----");
            sendRewardRequest();
            reqDisplayInterAds_fb();
        } else if (Splash_Activity.versionAdsId) {
            Log.e("reward", "----send admob reward----");
            sendRewardRequest();
        } else if (Splash_Activity.versionFShowId) {
            Log.e("reward", "----send fb inter----");
            reqDisplayInterAds_fb();
        } else {
            Log.e("reward", "----both are false----");
        }

        // The grid is filled asynchronously; nothing below depends on it finishing.
        GetMoreEffect();
    }



    private void GetMoreEffect() {

        // POSTs the encrypted user id to effect.php. The reply body is encrypted and is decrypted
        // before JSON parsing, and it is expected to carry a boolean "success" and a "data" array.
        final StringRequest request = new StringRequest(Request.Method.POST, Constant.SERVER_URL + "effect.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {

                try {
                    //DecryptStr
                    String response = Method.DecryptStr(str);

                    JSONObject object = new JSONObject(response);

                    if (object.getBoolean("success")) {

                        // Clearing first keeps a repeated response from duplicating entries in the
                        // grid.
                        effectList.clear();
                        JSONArray array = object.getJSONArray("data");
                        if(array.length() > 0){
                            for (int i = 0; i < array.length(); i++) {

                                final JSONObject obj = array.getJSONObject(i);

                                // An effect whose folder already exists under
                                // Constant.Overly_Effect_Folder counts as already downloaded and
                                // is left out of the list.
                                File folder = new File(Constant.Overly_Effect_Folder, obj.getString("effect_folder_name"));

                                if (!folder.exists()) {
                                    DownloadEffect effect = new DownloadEffect();
                                    effect.setId(obj.getString("id"));
                                    effect.setEffectName(obj.getString("effect_name"));
                                    effect.setEffectThumb(obj.getString("effect_thumb"));
                                    effect.setEffectZip(obj.getString("effect_zip"));
                                    effect.setEffectFolderName(obj.getString("effect_folder_name"));
                                    effectList.add(effect);

                                    RV_moreffect.setVisibility(View.VISIBLE);
                                    TV_NoEffect.setVisibility(View.GONE);
                                    // Once one missing effect is found, later already-present
                                    // effects keep the list visible instead of flipping to the
                                    // empty text.
                                    isavailable = true;
                                } else if (!isavailable) {
                                    TV_NoEffect.setVisibility(View.VISIBLE);
                                    RV_moreffect.setVisibility(View.GONE);
                                } else {
                                    RV_moreffect.setVisibility(View.VISIBLE);
                                    TV_NoEffect.setVisibility(View.GONE);
                                }
                            }

                            // The adapter is built after the loop even if every effect was
                            // skipped; the visibility set inside the loop decides what the user
                            // sees.
                            effectAdapter = new DownloadEffectAdp(effectList, DownloadEffect_Activity.this);
                            RV_moreffect.setAdapter(effectAdapter);
                            effectAdapter.setOnItemClickListener(new DownloadEffectAdp.setOnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    // Stores the tapped effect in the static fields that the ad
                                    // callbacks and DownloadFile read later.
                                    effct_id = effectList.get(position).getId();
                                    ZipUrl = effectList.get(position).getEffectZip();
                                    premiumDialog = Constant.PrimiumShowLoading(DownloadEffect_Activity.this);

                                    final AppCompatButton BTN_Watch = premiumDialog.findViewById(R.id.BTN_PrimiumWatch);
                                    BTN_Watch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The prompt is closed before any ad or download
                                            // dialog opens on top of it.
                                            Constant.HideLoading(premiumDialog);

                                            // The rewarded ad is tried first when AdMob is
                                            // enabled, then the Facebook interstitial; with both
                                            // off, the download starts at once.
                                            if (Splash_Activity.versionAdsId) {
                                                Log.e("reward", "----dilog rward show----");
                                                ShowRewardAds();
                                            } else if (Splash_Activity.versionFShowId) {
                                                Log.e("reward", "----dilog fb inter show----");
                                                DisplayInterAds_fb();
                                            } else {
                                                Log.e("reward", "----dilog download----");
                                                new DownloadFile().execute(ZipUrl);
                                            }

                                        }
                                    });
                                }
                            });
                        }else{
                            // The server reported success but sent no effects.
                            RV_moreffect.setVisibility(View.GONE);
                            TV_NoEffect.setVisibility(View.VISIBLE);
                        }

                        Progress_Effect.setVisibility(View.GONE);

                    } else {
                        RV_moreffect.setVisibility(View.GONE);
                        TV_NoEffect.setVisibility(View.VISIBLE);
                        Progress_Effect.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RV_moreffect.setVisibility(View.GONE);
                    TV_NoEffect.setVisibility(View.VISIBLE);
                    Progress_Effect.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                RV_moreffect.setVisibility(View.GONE);
                TV_NoEffect.setVisibility(View.VISIBLE);
                Progress_Effect.setVisibility(View.GONE);

                // Only timeouts and lost connections get a toast; other errors just show the empty
                // state.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(DownloadEffect_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is encrypted the same way the response is decrypted.
                params.put("uid", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(Splash_Activity.U_id));
                return params;
            }
        };
        // 20 second initial timeout with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Application.getInstance().addToRequestQueue(request, "string_req");

    }

    private void DownloadSuccess() {

        // Tells effectDownload.php which effect this user downloaded. Runs after the zip has
        // already been unpacked, so the effect is on disk whatever the server answers.
        final StringRequest request = new StringRequest(Request.Method.POST, Constant.SERVER_URL + "effectDownload.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {

                try {

                    // Any successful HTTP response counts as success; the body is not read. The
                    // zip is removed because its contents were already extracted next to it.
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    // Global flag read elsewhere in the app through Application after this screen
                    // closes.
                    Application.isDownloadEffect=true;
                    Constant.HideLoading(downloadDialog);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                // On failure the dialog closes but the zip and the extracted files stay, and the
                // screen stays open.
                Constant.HideLoading(downloadDialog);

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(DownloadEffect_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(Splash_Activity.U_id));
                // effct_id is the static set by the most recent tap.
                params.put("effect_id", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(effct_id));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Application.getInstance().addToRequestQueue(request, "string_req");

    }

    @OnClick(R.id.Img_DownloadBack)
    public void Clk_Img_DownloadBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the superclass handler, so the activity closes whatever the back
        // stack holds.
        finish();
        super.onBackPressed();
    }

    /**
     * Downloads the zip at the given URL into Constant.Overly_Effect_Folder on a background
     * thread, reporting percent progress to the download dialog. It returns the saved path on
     * success or a fixed message on failure.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private String folder;
        private String fileName;

        TextView messageText, progressValueText;

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Can be -1 when the server sends no length; progress is then never published.
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(connection.getInputStream(), 8192);

                // The file name is the text after the last '/', e.g. "a/b/fire.zip" gives
                // "fire.zip".
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());

                folder = Constant.Overly_Effect_Folder.getAbsolutePath() + File.separator;

                File directory = new File(folder);

                // Creates the effects folder on first use so the FileOutputStream below can open.
                if (!directory.exists()) {
                    directory.mkdirs();
                }


                output = new FileOutputStream(folder + fileName);

                byte data[] = new byte[1024];

                long total = 0;

                // Reads 1 KB at a time. Example: with 1,024,000 bytes expected and 512,000 read so
                // far, it publishes (512000*100)/1024000 = 50. The multiply is done in long, so
                // large files do not overflow.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                return folder + fileName;

            } catch (Exception e) {
                e.printStackTrace();
                // output is non-null only once the file was opened, so only then is a partial file
                // deleted.
                if (output != null) {
                    new File(folder + fileName).delete();
                }
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // On failure this message takes the place of a path, and onPostExecute reaches its
            // failure branch when no file exists under that name.
            return "Something went wrong";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; the value is the integer string built in doInBackground.
            progressValueText.setText(Integer.parseInt(progress[0]) + " %");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs before doInBackground, so progressValueText exists before the first progress
            // update.
            downloadDialog = Constant.ShowLoading(DownloadEffect_Activity.this);
            progressValueText = downloadDialog.findViewById(R.id.TV_diloagValue);
            messageText = downloadDialog.findViewById(R.id.TV_DialogMsg);

            progressValueText.setVisibility(View.VISIBLE);
            messageText.setText("Downloading...");
        }

        @Override
        protected void onPostExecute(String message) {
            // The same String is either the saved path or the failure message.
            downloadedFile = new File(message);
            // Unzipping is done only if the file exists and every entry resolves inside the
            // effects folder; otherwise the file is deleted and the user is told to retry.
            if (downloadedFile.exists() && entriesStayInFolder(message, downloadedFile.getParentFile())) {
                ZipArchive zipArchive = new ZipArchive();

                // Extracts with an empty password into the zip's own folder, then reports the
                // download to the server.
                zipArchive.unzip(message, downloadedFile.getParentFile().getPath(), "");
                DownloadSuccess();
            } else {
                downloadedFile.delete();
                Constant.HideLoading(downloadDialog);
                Toast.makeText(DownloadEffect_Activity.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only if every entry of the zip resolves, after canonicalisation, to destDir or
     * a path under it. An unreadable zip also gives false.
     */
    private static boolean entriesStayInFolder(String zipPath, File destDir) {
        ZipFile zipFile = null;
        try {
            // A trailing separator is added so a sibling such as "effects2" cannot match the
            // prefix "effects".
            String base = destDir.getCanonicalPath() + File.separator;
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                // Example with destDir /x/effects: entry "fire/a.png" becomes
                // /x/effects/fire/a.png and passes; "../a.png" becomes /x/a.png and fails; "."
                // becomes /x/effects itself and passes through the second test.
                if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error while opening or resolving entries is treated as a rejection.
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates and loads the Facebook interstitial. It uses the server-provided placement id when
     * one is set and the built-in one otherwise, and attaches the listener that starts the
     * download when the ad is dismissed.
     */
    public void reqDisplayInterAds_fb() {

        if (!Splash_Activity.versionFInters.equalsIgnoreCase("")) {
            fbInterstitialAd = new InterstitialAd(DownloadEffect_Activity.this, Splash_Activity.versionFInters);
            Log.e("reward", "---- daynamic id fb inter----");
        } else {
            fbInterstitialAd = new InterstitialAd(DownloadEffect_Activity.this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_I");
            Log.e("reward", "---- static id show fb inter----");
        }

        fbInterstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("reward", "Interstitial fb ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e("reward", "Interstitial fb ad dismissed.");

                // Loads the next ad with the same listener, then starts the download that the
                // dismissed ad was gating.
                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbInterstitialListener).build());

                new DownloadFile().execute(ZipUrl);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load failure only logs; DisplayInterAds_fb handles a not-loaded ad when the
                // user taps.
                Log.e("reward", "Interstitial fb ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("reward", "Interstitial fb ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.e("reward", "Interstitial fb ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.e("reward", "Interstitial fb ad impression logged!");

            }
        };

        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbInterstitialListener).build());
    }

    /**
     * Shows the Facebook interstitial if it is loaded, otherwise downloads directly or hands off
     * once to the AdMob interstitial. Every branch either shows an ad whose dismissal triggers the
     * download or starts the download itself.
     */
    public void DisplayInterAds_fb() {

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        // No interstitial was ever created (it was not preloaded in onCreate), so one is created
        // for next time without a listener and the download starts without an ad.
        if (fbInterstitialAd == null) {
            Log.w("reward", "inter fb null ");

            if (!Splash_Activity.versionFInters.equalsIgnoreCase("")) {
                fbInterstitialAd = new InterstitialAd(DownloadEffect_Activity.this, Splash_Activity.versionFInters);
                Log.e("reward", "---- daynamic id fb inter reset----");
            } else {
                fbInterstitialAd = new InterstitialAd(DownloadEffect_Activity.this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_I");
                Log.e("reward", "---- static id show fb inter reset----");
            }

            new DownloadFile().execute(ZipUrl);

        } else if (!fbInterstitialAd.isAdLoaded()) {
            Log.w("reward", "is not load fb");
            // Requests a new load and does not wait for it.
            fbInterstitialAd.loadAd();

            // Only when entered from the rewarded-ad timeout: the flag is cleared before
            // ShowIntersAds runs, so ShowIntersAds cannot hand back here a second time.
            if (isRewardAdShow) {
                isRewardAdShow = false;
                if (Splash_Activity.versionAdsId) {
                    Log.e("reward", "----show admob F inter----");
                    ShowIntersAds();
                } else {
                    Log.e("reward", "----not show admob F inter----");
                    new DownloadFile().execute(ZipUrl);
                }
            } else {
                new DownloadFile().execute(ZipUrl);
            }
        } else {
            Log.w("fb", "is load fb");
            // Dismissal of this ad reaches onInterstitialDismissed, which starts the download.
            fbInterstitialAd.show();
        }
    }

    /**
     * AdMob counterpart of DisplayInterAds_fb, using the shared interstitial in
     * Method.mInterstitial. It shows the ad if loaded, otherwise downloads directly or hands off
     * once to the Facebook interstitial.
     */
    public void ShowIntersAds() {

        if (Method.mInterstitial == null) {
            Log.w("reward", "admob inter null ");
            // Asks Method to build the shared interstitial for later taps; this tap downloads
            // without an ad.
            Method.SendRequest(Application.getInstance());

            new DownloadFile().execute(ZipUrl);
            return;

        } else if (!Method.mInterstitial.isLoaded()) {
            Log.w("reward", "----is not load admob--");
            // Starts a fresh load and does not wait for it.
            Method.mInterstitial.loadAd(new AdRequest.Builder().build());

            // Same one-time handoff as in DisplayInterAds_fb; the flag is cleared first so
            // DisplayInterAds_fb will not come back here.
            if (isRewardAdShow) {
                isRewardAdShow = false;
                if (Splash_Activity.versionFShowId) {
                    DisplayInterAds_fb();
                    Log.e("reward", "----show fb A inter----");
                } else {
                    Log.e("reward", "----not show fb A inter----");
                    new DownloadFile().execute(ZipUrl);
                }
            } else {
                new DownloadFile().execute(ZipUrl);
            }
        } else {
            Log.w("reward", "----is load admob--");
            Method.mInterstitial.show();
        }

        // Attached after the show call on every non-null path, so closing the ad reloads it and
        // starts the download.
        Method.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.w("reward", "=========>ADMOB onAdClosed and Send Request");
                Method.mInterstitial.loadAd(new AdRequest.Builder().build());
                new DownloadFile().execute(ZipUrl);
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);

                // Load failures are only logged by error code.
                if (errorcode == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_NO_FILL");
                } else if (errorcode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_INTERNAL_ERROR");
                } else if (errorcode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.w("reward", "ADMOB_ERROR_CODE_INVALID_REQUEST");
                } else if (errorcode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.w("reward", "ADMOB_onAdFailedToLoad:" + errorcode);
                }


            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
    }

    /**
     * Reward Ads Section
     **/
    private void sendRewardRequest() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        if (!Splash_Activity.versionARewarded.equalsIgnoreCase("")) {
            mRewardedVideoAd.loadAd(Splash_Activity.versionARewarded,
                    new AdRequest.Builder().build());
            Log.e("reward", "---- daynamic id admob reward----");
        } else {
            mRewardedVideoAd.loadAd(ADMOB_REWARD, new AdRequest.Builder().build());
            Log.e("reward", "---- static id show admob reward----");
        }

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("RewardVideoAds", "onRewardedVideoAdLoaded()");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("RewardVideoAds", "onRewardedVideoAdOpened() ELSE");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("RewardVideoAds", "onRewardedVideoStarted()");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("RewardVideoAds", "onRewardedVideoAdClosed()");

                // Reloads right away, using the same id choice as the first load, so the next tap
                // finds an ad ready.
                if (!Splash_Activity.versionARewarded.equalsIgnoreCase("")) {
                    mRewardedVideoAd.loadAd(Splash_Activity.versionARewarded,
                            new AdRequest.Builder().build());
                    Log.e("reward", "---- daynamic id admob reload reward----");
                } else {
                    mRewardedVideoAd.loadAd(ADMOB_REWARD, new AdRequest.Builder().build());
                    Log.e("reward", "---- static id show admob reload reward----");
                }

                // A video closed before onRewarded fired does not start the download.
                if (isRewarded) {
                    isRewarded = false;
                    new DownloadFile().execute(ZipUrl);
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("RewardVideoAds", "onRewarded()");
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("RewardVideoAds", "onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Failures only log; ShowRewardAds' polling falls back to interstitials when no ad
                // loads in time.
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("RewardVideoAds", "REWARD_ERROR_CODE_NO_FILL");
                } else if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("RewardVideoAds", "REWARD_ERROR_CODE_INTERNAL_ERROR");
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("RewardVideoAds", "REWARD_ERROR_CODE_INVALID_REQUEST");
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("RewardVideoAds", "REWARD_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.e("RewardVideoAds", "onAdFailedToLoad:" + i);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("RewardVideoAds", "onRewardedVideoCompleted()");
            }
        });
    }

    /**
     * Shows the rewarded video at once if it is loaded. Otherwise it shows a blocking "Loading
     * Ads..." dialog and checks again every mAdPollMs until the ad loads or mAdWaitMs runs out.
     */
    public void ShowRewardAds() {
        Log.e("RewardVideoAds", "ShowAdmobRewardAds() Call.....");

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Ads...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Poll until the rewarded ad is loaded or the wait time runs out, then fall back to interstitials
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mRewardedVideoAd.isLoaded()) {
                        progressDialog.dismiss();
                        mRewardedVideoAd.show();

                        // Restores the full wait so the next tap again gets the whole 4 seconds.
                        mAdWaitMs = WAITING_TIME;
                    } else {
                        // Example: 4000 minus 500 per failed check gives 3500, 3000 and so on,
                        // reaching 0 on the eighth check, which takes the fallback branch below.
                        mAdWaitMs = mAdWaitMs - mAdPollMs;
                        if (mAdWaitMs > 0) {
                            mHandler.postDelayed(mRunnable, mAdPollMs);
                        } else {
                            progressDialog.dismiss();

                            // adsFlag "A" prefers the AdMob interstitial first; any other value
                            // prefers the Facebook interstitial. Either way the flag set next
                            // allows a single handoff to the other network.
                            if (Splash_Activity.adsFlag.equalsIgnoreCase("A")) {
                                isRewardAdShow = true;

                                if (Splash_Activity.versionAdsId) {
                                    Log.e("reward", "----reward not load show admob inter----");
                                    ShowIntersAds();
                                } else if (Splash_Activity.versionFShowId) {
                                    Log.e("reward", "----reward not load show fb inter----");
                                    DisplayInterAds_fb();
                                } else {
                                    Log.e("reward", "----reward not load both not show----");
                                    new DownloadFile().execute(ZipUrl);
                                }
                            } else {
                                isRewardAdShow = true;

                                if (Splash_Activity.versionFShowId) {
                                    Log.e("reward", "----reward not load show fb inter----");
                                    DisplayInterAds_fb();
                                } else if (Splash_Activity.versionAdsId) {
                                    Log.e("reward", "----reward not load show admob inter----");
                                    ShowIntersAds();
                                } else {
                                    Log.e("reward", "----reward not load both not show----");
                                    new DownloadFile().execute(ZipUrl);
                                }
                            }
                            // Resets the countdown so the next tap waits the full time again.
                            mAdWaitMs = WAITING_TIME;
                        }
                    }
                }
            };
            // The first check runs 500 ms later; mRunnable reposts itself while time remains.
            mHandler.postDelayed(mRunnable, mAdPollMs);
        }
    }

}
