/*
 * Lets the user pick an mp3 from one of three sources, play it, mark a start and an end, and cut
 * that span into Constant.UserSelectAudio with EpEditor before closing. The sources are the
 * device's MediaStore audio, a folder tree under /storage/emulated/0 and a server catalogue. The
 * three RecyclerView adapters share the activity's selection state: one static row position per
 * list (the other two reset to -1) and the current filepath. Every row action goes through
 * onclick, which either starts a track with playMusic or toggles play/pause on the one static
 * MediaPlayer. An online track must first exist in Constant.OnlieAudioDownload; if it is missing,
 * a premium dialog runs a rewarded ad or an interstitial, and the ad's close callback (or a no-ad
 * fallback) starts DownloadAudio_File, which then selects and plays the new file. A one-second
 * Runnable keeps playback inside the chosen range by seeking back to the start whenever the
 * position passes the end.
 */
package com.zalbenia.musicvideomaker.Activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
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
import com.zalbenia.musicvideomaker.Model.IntentData;
import com.zalbenia.musicvideomaker.Model.MusicFileManger;
import com.zalbenia.musicvideomaker.Model.MusicInternalList;
import com.zalbenia.musicvideomaker.Model.OnlineAudio;
import com.zalbenia.musicvideomaker.Model.onClickAudio;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;
import com.zalbenia.musicvideomaker.Util.Method;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements onClickAudio so the row listeners can route taps back through onclick, and
 * LoaderCallbacks so the MediaStore audio cursor for the device tab arrives in onLoadFinished.
 */
public class OnlineMusic_Activity extends AppCompatActivity implements onClickAudio, LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.Btn_FolderList)
    AppCompatButton Btn_FolderList;
    @BindView(R.id.Btn_MusicList)
    AppCompatButton Btn_MusicList;
    @BindView(R.id.Btn_MusicOnline)
    AppCompatButton Btn_MusicOnline;
    @BindView(R.id.RLM_FileMang)
    RelativeLayout RLM_FileMang;
    @BindView(R.id.RLM_ListItem)
    RelativeLayout RLM_ListItem;
    @BindView(R.id.RLM_OnlineItem)
    RelativeLayout RLM_OnlineItem;
    @BindView(R.id.RVM_FileMang)
    RecyclerView RVM_FileMang;
    @BindView(R.id.RVM_List)
    RecyclerView RVM_List;
    @BindView(R.id.RVM_Onlie)
    RecyclerView RVM_Onlie;
    @BindView(R.id.SBM_songCut)
    CrystalRangeSeekbar SBM_songCut;
    @BindView(R.id.TVM_FileMang)
    AppCompatTextView TVM_FileMang;
    @BindView(R.id.TVM_List)
    AppCompatTextView TVM_List;
    @BindView(R.id.TVM_Online)
    AppCompatTextView TVM_Online;
    @BindView(R.id.TVM_RigtTime)
    AppCompatTextView TVM_RigtTime;
    @BindView(R.id.TVM_lftTime)
    AppCompatTextView TVM_lftTime;
    @BindView(R.id.PROM_Online)
    ProgressBar PROM_Online;

    /**
     * Built by the online row listeners as <download folder>/<file_name>.mp3 and reassigned on
     * every tap; it is only tested for existence or passed on as a path.
     */
    File downloadedFile;
    /**
     * Adapters are static so a row in one list can make the other lists rebind through resetdata;
     * each adapter is replaced whenever its list is rebuilt.
     */
    public static MusicListAdp musicListAdp;
    public static OnlineMusicAdp onlineMusicAdp;
    public static AudioFolderAdapter audioFolderAdapter;

    /**
     * Device mp3 entries taken from the MediaStore cursor; cleared and refilled on every
     * onLoadFinished.
     */
    private ArrayList<MusicInternalList> musicList = new ArrayList<>();
    /**
     * Current folder listing; the same list instance is handed to AudioFolderAdapter, which clears
     * and refills it in place when the user opens a subfolder.
     */
    private ArrayList<MusicFileManger> musicFileMDS = new ArrayList<>();
    /**
     * Server catalogue rows; GetOnline_Music appends to it without clearing, and only onCreate
     * calls that method, so it is filled once per activity.
     */
    private ArrayList<OnlineAudio> onlineAudioMDS = new ArrayList<>();

    /**
     * Path most recently passed to onclick; the card taps check it before cutting, and it stays
     * null until some row has been tapped.
     */
    private String filepath;
    /**
     * Selected row in the device, folder and online lists, where -1 means none; choosing a row in
     * one list sets the other two to -1 so only one row looks active after resetdata.
     * DownOnline_pos_old holds the online row waiting for a download, and onPostExecute copies it
     * into Online_pos_old.
     */
    public static int pos_music_grid = -1, folder_pos_old = -1, Online_pos_old = -1, DownOnline_pos_old;
    /**
     * One player for every list. playMusic releases the previous player before creating a new one,
     * and MpPause and onDestroy release it and set it to null, which the adapters read as "nothing
     * playing".
     */
    public static MediaPlayer mp;
    /**
     * Selected range in milliseconds, taken from the seek bar's whole seconds times 1000, so 42 s
     * gives 42000. An mEndMs of 0 means no end has been set yet, and the range task replaces it
     * with the full duration on its first tick.
     */
    public static int mStartMs,mEndMs;
    /**
     * Set by the online row listeners before the premium dialog appears, and read later by
     * DownloadAudio_File and by each ad callback that starts a download, so they must be assigned
     * before any download path runs.
     */
    public static String Music_Audio_Url,Music_Save_Name;
    /**
     * Kept as a field so the Runnable can repost itself by name; playMusic assigns a new one for
     * each track.
     */
    private Runnable rangePlaybackTask;
    /**
     * Read from the launching IntentData; when isFreeRange is false, fixGapSec is also read and
     * applied to the seek bar as its fixed gap.
     */
    boolean isFreeRange;
    int fixGapSec;

    /**
     * Set when the rewarded ad fails to load in time and an interstitial is used instead.
     * ShowIntersAds and DisplayInterAds_fb clear it before trying the other ad source once, so the
     * two methods cannot keep calling each other.
     */
    public static boolean isRewardAdShow;
    /**
     * mRunnable polls rewardAd on mHandler while the "Loading Ads" dialog is shown.
     */
    public Runnable mRunnable;
    public Handler mHandler;
    /**
     * WAITING_TIME is the total wait and mAdPollMs the polling interval, so 4000 / 500 gives eight
     * checks over about 4 s before falling back. mAdWaitMs counts down and is reset to
     * WAITING_TIME after an ad is shown or the wait gives up.
     */
    public long WAITING_TIME = 4000, mAdPollMs = 500, mAdWaitMs = WAITING_TIME;
    RewardedVideoAd rewardAd;
    /**
     * Set only by onRewarded. The close callback starts a download only when it is true and then
     * clears it, so closing an ad before the reward starts no download.
     */
    boolean rewardEarned = false;

    /**
     * 1 at start and after playMusic sets up a track, 0 when playMusic fails; the card taps refuse
     * to cut while it is 0.
     */
    int playState;

    /**
     * loadingDialog shows download progress from DownloadAudio_File; premiumDialog asks the user
     * to watch an ad before an online track is downloaded.
     */
    Dialog loadingDialog;
    Dialog premiumDialog;

    /**
     * Kept as fields so onInterstitialDismissed can reload the same ad object with the same
     * listener.
     */
    InterstitialAdListener interstitialListener;
    InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_music_activity);

        // The views bound here are used by every later step, including getFst_Folder and the
        // loader callbacks, so binding has to come first.
        ButterKnife.bind(this);


        // mHandler runs the rewarded-ad polling Runnable on the main thread.
        mHandler = new Handler();
        // The launching intent must carry an IntentData under "mIntentData"; when it is absent,
        // getSerializableExtra returns null and this call throws.
        isFreeRange = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isFreeRange();
        if (!isFreeRange) {
            fixGapSec = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getFixGap();
        }

        // The activity opens on the online tab, with playState 1 so a cut is not refused before
        // any playback has failed.
        changeBtnClr(Btn_MusicOnline, RLM_OnlineItem);
        playState = 1;
        // Loader id 15 requests the MediaStore audio cursor; its rows arrive later in
        // onLoadFinished.
        LoaderManager loaderManager = getLoaderManager();
        loaderManager.initLoader(15, null, this);

        // Preloads ads according to the two Splash_Activity flags so they are ready when the
        // premium dialog is used: the rewarded ad when versionAdsId is set, the Facebook
        // interstitial when versionFShowId is set, and both when both are set.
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

        // Fills the folder tab with the storage root and starts the catalogue request; the device
        // tab fills later through the loader.
        getFst_Folder("/storage/emulated/0");
        GetOnline_Music();
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up. For example, 185000 is 185 s,
     * giving "03:05", and 3725000 is 1 h 2 min 5 s, giving "1:02:05". Zero, negative values and
     * values of a full day or more return "00:00".
     */
    public static String stringForTime(int timeMs) {
        if (timeMs > 0 && timeMs < 86400000L) {

            int totalSeconds = timeMs / 1000;

            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;

            Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return formatter.format("%02d:%02d", minutes, seconds).toString();
            }

        } else {
            return "00:00";
        }
    }

    /**
     * Toggles the shared player between playing and paused; when no player exists it does nothing.
     */
    private void playPauseMusic() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            } else {
                mp.start();
            }
        }
    }

    /**
     * Resets all three tabs to the unselected drawable and black text and hides their panels, then
     * highlights the given button and shows the given panel, so exactly one panel is visible after
     * each call.
     */
    private void changeBtnClr(AppCompatButton button, RelativeLayout layout) {

        Btn_MusicOnline.setBackground(getResources().getDrawable(R.drawable.ic_music_unselect));
        Btn_MusicOnline.setTextColor(getResources().getColor(R.color.clr_black));
        RLM_OnlineItem.setVisibility(View.GONE);

        Btn_MusicList.setBackground(getResources().getDrawable(R.drawable.ic_music_unselect));
        Btn_MusicList.setTextColor(getResources().getColor(R.color.clr_black));
        RLM_ListItem.setVisibility(View.GONE);

        Btn_FolderList.setBackground(getResources().getDrawable(R.drawable.ic_music_unselect));
        Btn_FolderList.setTextColor(getResources().getColor(R.color.clr_black));
        RLM_FileMang.setVisibility(View.GONE);


        button.setBackground(getResources().getDrawable(R.drawable.ic_btn_next));
        button.setTextColor(getResources().getColor(R.color.clr_white));
        layout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.Btn_MusicOnline)
    public void Clk_Btn_MusicOnline() {
        changeBtnClr(Btn_MusicOnline, RLM_OnlineItem);
    }

    @OnClick(R.id.Btn_MusicList)
    public void Clk_Btn_MusicList() {

        changeBtnClr(Btn_MusicList, RLM_ListItem);

    }

    @OnClick(R.id.Btn_FolderList)
    public void Clk_Btn_FolderList() {
        changeBtnClr(Btn_FolderList, RLM_FileMang);
    }

    @OnClick(R.id.Img_Musicback)
    public void Clk_Img_Musicback() {
        onBackPressed();
    }

    /**
     * Returns the folder browser to the storage root.
     */
    @OnClick(R.id.LLM_Root)
    public void Clk_LLM_Root() {
        getFst_Folder("/storage/emulated/0");
    }


    /**
     * Lists one directory into the folder tab, keeping only directories and names ending in ".mp3"
     * or ".MP3", and skipping names that start with a dot. The list is cleared first; if nothing
     * matches, no adapter is set here and the panel keeps its previous state. The adapter is
     * rebuilt for each kept entry, so the last one built is bound to the full list.
     */
    private void getFst_Folder(String folder_name) {
        File f = new File(folder_name);
        if (f.exists()) {
            File[] files = f.listFiles();
            musicFileMDS.clear();
            if (f.listFiles() != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".mp3") ||
                            file.getName().endsWith(".MP3") || file.isDirectory()) {
                        if (!file.getName().startsWith(".")) {
                            MusicFileManger new_file = new MusicFileManger();
                            new_file.setFst_file_name(file.getAbsolutePath());
                            musicFileMDS.add(new_file);
                            RVM_FileMang.setLayoutManager(new LinearLayoutManager(this));
                            audioFolderAdapter = new AudioFolderAdapter(musicFileMDS);
                            TVM_FileMang.setVisibility(View.GONE);
                            RVM_FileMang.setVisibility(View.VISIBLE);
                            RVM_FileMang.setAdapter(audioFolderAdapter);
                            audioFolderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds every list that has rows so the highlight follows the static selection positions
     * after a new row is chosen. Empty lists are skipped because their adapters may not have been
     * created yet.
     */
    private void resetdata() {
        if (musicList.size() > 0) {
            musicListAdp.notifyDataSetChanged();
        }
        if (onlineAudioMDS.size() > 0) {
            onlineMusicAdp.notifyDataSetChanged();
        }
        if (musicFileMDS.size() > 0) {
            audioFolderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cuts the selected range of the given mp3 into Constant.UserSelectAudio. The main and temp
     * folders are created with mkdir, which makes only the last folder level, and any earlier
     * output file is deleted first so the editor writes a fresh file.
     */
    private void executeAudio(String f) {
        File folder = Constant.MainFileFolder;
        if (!folder.exists()) {
            folder.mkdir();
        }
        File folder_temp = Constant.TempFolder;
        if (!folder_temp.exists()) {
            folder_temp.mkdir();
        }

        File file = Constant.UserSelectAudio;
        if (file.exists()) {
            if (file.delete()) {
                Log.e("TrimeActivity" ,"file delete");
            } else {
                Log.e("TrimeActivity" ,"file not Deleted ");
            }
            Log.e("TrimeActivity" ,"exit");
        } else {
            Log.e("TrimeActivity" ,"not exit");
        }

        EpVideo epVideo = new EpVideo(f);
        // Start and length are passed in whole seconds: mStartMs 30000 and mEndMs 75000 give
        // clip(30, 45). Integer division drops any leftover milliseconds, but the seek bar only
        // produces whole seconds anyway.
        epVideo.clip(mStartMs / 1000, (mEndMs - mStartMs) / 1000);
        // The callbacks switch to the UI thread with runOnUiThread because they change the window
        // and show toasts. Success clears the not-touchable window flag and finishes the activity,
        // leaving the cut at Constant.UserSelectAudio; failure keeps the activity open with a
        // toast so the user can try again.
        OnEditorListener onEditorListener = new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.e("TrimeActivity" ,"TrimeActivity***************************  onSuccess   1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("TrimeActivity" ,"TrimeActivity***************************  onSuccess   2");
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.e("TrimeActivity" ,"TrimeActivity***************************  onFailure   1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineMusic_Activity.this, "Audio Cut Failed. Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(float v) {
                Log.e("TrimeActivity" , "TrimeActivity***********---------------------------------------onProgress");
            }
        };

        EpEditor.exec(epVideo, new EpEditor.OutputOption(file.getAbsolutePath()), onEditorListener);
    }


    @Override
    public void onclick(final String filepath, final int pos, int from_flag) {

        this.filepath = filepath;
        if (from_flag == 0)
            playMusic(filepath);

        else if (from_flag == 1)
            playPauseMusic();

    }

    /**
     * Replaces the player with a looping one for filepath and resets the seek bar to 0..duration
     * in whole seconds; for example, a 215678 ms track gives a maximum of 215. Any failure,
     * including MediaPlayer.create returning null for a file it cannot play, lands in the catch.
     */
    private void playMusic(String filepath) {

        try {
            if (mp != null) {
                mp.release();
            }

            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(filepath));
            mp.setLooping(true);
            mp.start();

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(String.valueOf(Uri.parse(filepath)));
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            long millSeconds = Long.parseLong(durationStr);
            final long duration = millSeconds / 1000;

            TVM_lftTime.setText("00:00:00");
            TVM_RigtTime.setText(Constant.getTime((int) duration));

            SBM_songCut.setMinValue(0);
            SBM_songCut.setMaxValue(duration);
            // A fixed-range intent passes its gap to the seek bar and applies it; a free range
            // leaves the thumbs independent.
            if (!isFreeRange) {
                SBM_songCut.setFixGap(fixGapSec);
                SBM_songCut.apply();
            }
            SBM_songCut.setEnabled(true);
            // Clearing both ends means the range task takes the full duration as the end on its
            // first tick, until the user moves a thumb.
            mStartMs = 0;
            mEndMs = 0;
            playState = 1;
            // MediaPlayer.create() returns a prepared player, so the listener is run here
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {

                    // Each thumb move stores both ends in milliseconds and seeks to the new start,
                    // so the user hears where the cut begins; the right-hand label and mEndMs
                    // follow the end thumb.
                    SBM_songCut.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                        @Override
                        public void valueChanged(Number minValue, Number maxValue) {
                            try {
                                int m_start_Sec = minValue.intValue();
                                int m_end_Sec = maxValue.intValue();
                                TVM_lftTime.setText(Constant.getTime(m_start_Sec));
                                mStartMs = m_start_Sec * 1000;
                                mp.seekTo(mStartMs);
                                TVM_RigtTime.setText(Constant.getTime(m_end_Sec));
                                mEndMs = m_end_Sec * 1000;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Loops playback inside the selected range once a second
                    final Handler handler = new Handler();
                    rangePlaybackTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The check runs once a second, so playback can run up to about a
                                // second past mEndMs before it jumps back to mStartMs.
                                if (mEndMs != 0) {
                                    if (mp.getCurrentPosition() >= mEndMs) {
                                        mp.seekTo(mStartMs);
                                    }
                                    handler.postDelayed(rangePlaybackTask, 1000);
                                } else {
                                    // On the first tick with no end chosen, the full duration
                                    // becomes the end, so the whole track loops.
                                    mEndMs = (int) (duration * 1000);
                                    if (mp.getCurrentPosition() >= mEndMs) {
                                        mp.seekTo(mStartMs);
                                    }
                                    handler.postDelayed(rangePlaybackTask, 1000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    handler.postDelayed(rangePlaybackTask, 1000);
                }
            }.onPrepared(mp);
        } catch (Exception e) {
            // The failure path zeroes the labels, disables the seek bar and sets playState to 0,
            // so card taps show "Please Select Correct Audio File" instead of cutting.
            e.printStackTrace();
            TVM_lftTime.setText("00:00");
            TVM_RigtTime.setText("00:00");
            playState = 0;
            SBM_songCut.setMinValue(0);
            SBM_songCut.setMaxValue(0);
            SBM_songCut.setEnabled(false);
        }
    }


    /**
     * Despite the name, this releases the player and sets mp to null after pausing, so rows then
     * bind as not playing and the next play has to go through playMusic.
     */
    private void MpPause() {
        if (mp != null) {
            mp.pause();
            mp.release();
            mp = null;
        }

    }

    /**
     * Only pauses and keeps the player so it can resume; releasing it is left to onDestroy.
     */
    @Override
    protected void onPause() {
        if (mp != null) {
            mp.pause();

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.pause();
            mp.release();
            mp = null;
        }

        super.onDestroy();
    }

    /**
     * Releases the static player before finishing so playback stops when the screen is left.
     */
    @Override
    public void onBackPressed() {

        MpPause();


        finish();
        super.onBackPressed();
    }

    //----------------------------------->
    //        Music List
    //----------------------------------->

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // A null projection returns all columns, and rows come back sorted by DATE_ADDED.
        String[] projection = null;
        return new CursorLoader(this,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null,
                MediaStore.Audio.Media.DATE_ADDED);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            musicList.clear();
            cursor.moveToFirst();
            do {
                try {
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".mp3") ||
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".MP3")) {
                        MusicInternalList music = new MusicInternalList();
                        music.setFilepath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        music.setDuration(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        musicList.add(music);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());


            // A new adapter is built on each load and replaces musicListAdp.
            RVM_List.setLayoutManager(new LinearLayoutManager(this));
            musicListAdp = new MusicListAdp(musicList);
            RVM_List.setAdapter(musicListAdp);

            if (musicList.size() > 0) {
                RVM_List.setVisibility(View.VISIBLE);
                TVM_List.setVisibility(View.GONE);
            } else {
                RVM_List.setVisibility(View.GONE);
                TVM_List.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    /**
     * Shows device tracks as rows with a name, a "duration | size MB" label and two images. The
     * pause image marks an unselected row and starts its track when tapped; the play image marks
     * the selected row and toggles playback; a card tap on the selected row cuts the range.
     */
    public class MusicListAdp extends RecyclerView.Adapter<MusicListAdp.MyViewHolder> {
        private ArrayList<MusicInternalList> arrayList;

        public MusicListAdp(ArrayList<MusicInternalList> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_music_audio, parent, false));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.nameText.setText(new File(arrayList.get(position).getFilepath()).getName());

            try {
                // Duration comes from the file's metadata and size from its length: 5242880 bytes
                // is 5120 KB or 5.00 MB, so a 205000 ms track shows "03:25 | 5.00 MB". Any read or
                // parse error leaves the time label as it was.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(arrayList.get(position).getFilepath());
                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mmr.release();
                String durationText = stringForTime(Integer.parseInt(durationStr));

                File file = new File(arrayList.get(position).getFilepath());

                double kilobytes = file.length() / 1024.0;
                double megabytes = kilobytes / 1024;

                try {
                    holder.timeText.setText(durationText + " | " + String.format("%.2f", megabytes) + " MB");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the row at pos_music_grid can look selected, and only while a player exists;
            // once MpPause releases mp, that row binds with the unselected look again.
            try {
                if (pos_music_grid != position) {
                    holder.playImage.setVisibility(View.GONE);
                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                    holder.pauseImage.setVisibility(View.VISIBLE);
                } else {

                    if (mp != null) {
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        holder.pauseImage.setVisibility(View.GONE);
                    } else {
                        holder.pauseImage.setVisibility(View.VISIBLE);
                        holder.playImage.setVisibility(View.GONE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Taps act only on the selected row. The row's look is set for the state the
                    // toggle is about to produce: a playing track is about to pause, so the row
                    // shows the unselected look.
                    if (pos_music_grid == position) {
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                holder.pauseImage.setVisibility(View.VISIBLE);
                                holder.playImage.setVisibility(View.GONE);
                                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                            } else {
                                holder.pauseImage.setVisibility(View.GONE);
                                holder.playImage.setVisibility(View.VISIBLE);
                                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                        onclick(new File(arrayList.get(position).getFilepath()).getAbsolutePath(), position, 1);
                    }
                }
            });

            // Tapping the pause image or the name both select and start the row: they set this
            // list's position, clear the other lists' positions and rebind all lists before
            // playing.
            holder.pauseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos_music_grid = position;
                    Online_pos_old = -1;
                    folder_pos_old = -1;
                    resetdata();
                    holder.pauseImage.setVisibility(View.GONE);
                    holder.playImage.setVisibility(View.VISIBLE);
                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    onclick(new File(arrayList.get(position).getFilepath()).getAbsolutePath(), position, 0);
                }
            });

            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos_music_grid = position;
                    Online_pos_old = -1;
                    folder_pos_old = -1;
                    resetdata();
                    holder.pauseImage.setVisibility(View.GONE);
                    holder.playImage.setVisibility(View.VISIBLE);
                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    onclick(new File(arrayList.get(position).getFilepath()).getAbsolutePath(), position, 0);
                }
            });

            // A card tap cuts only when this row shows the play image, meaning it is selected. The
            // player is released first; the cut then needs a stored filepath, a playState other
            // than 0 and a lowercase ".mp3" ending, with a toast for each check that fails.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.playImage.getVisibility() == View.VISIBLE) {
                        MpPause();

                        if (filepath != null) {
                            if (playState == 0) {
                                Toast.makeText(OnlineMusic_Activity.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            } else {

                                if (filepath.endsWith(".mp3")) {
                                    executeAudio(filepath);
                                } else {
                                    Toast.makeText(OnlineMusic_Activity.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(OnlineMusic_Activity.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView nameText;
            public AppCompatTextView timeText;
            public AppCompatImageView playImage;
            public AppCompatImageView pauseImage;
            public CardView cardView;
            public LinearLayout nameLayout;


            public MyViewHolder(View itemView) {
                super(itemView);
                nameLayout = itemView.findViewById(R.id.LLML_Name);
                playImage = itemView.findViewById(R.id.Img_ML_Play);
                pauseImage = itemView.findViewById(R.id.Img_ML_Pause);
                nameText = itemView.findViewById(R.id.TVML_MusicName);
                timeText = itemView.findViewById(R.id.TVML_MusicTime);
                cardView = itemView.findViewById(R.id.CrdML_Use);

            }

        }
    }


    //----------------------------------->
    //        Online Music List
    //----------------------------------->

    private void GetOnline_Music() {
        // POSTs to SERVER_URL + "music.php" with an encrypted uid and decrypts the response body
        // with Method.DecryptStr before parsing it. The JSON is expected to hold a boolean
        // "success" and a "data" array whose objects carry id, audio_name, file_name, audio_url
        // and audio_duration.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SERVER_URL + "music.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String decrypt_str = Method.DecryptStr(response);
                    JSONObject jObjMain = new JSONObject(decrypt_str);
                    boolean status = jObjMain.getBoolean("success");
                    // Every outcome hides the progress bar; a false success flag, an empty array
                    // or a parse error shows the empty-message view instead of the list.
                    if (status) {
                        JSONArray jsonArray_data = jObjMain.getJSONArray("data");
                        if (jsonArray_data.length() > 0) {
                            RVM_Onlie.setVisibility(View.VISIBLE);
                            TVM_Online.setVisibility(View.GONE);

                            // A missing key in any entry throws and jumps to the catch, so the
                            // list is shown only when every entry parses.
                            for (int i = 0; i < jsonArray_data.length(); i++) {

                                JSONObject jsonObject = jsonArray_data.getJSONObject(i);

                                OnlineAudio data = new OnlineAudio();
                                data.setId(jsonObject.getString("id"));
                                data.setAudio_name(jsonObject.getString("audio_name"));
                                data.setFile_name(jsonObject.getString("file_name"));
                                data.setAudio_url(jsonObject.getString("audio_url"));
                                data.setAudio_duration(jsonObject.getString("audio_duration"));

                                onlineAudioMDS.add(data);
                            }

                            RVM_Onlie.setLayoutManager(new LinearLayoutManager(OnlineMusic_Activity.this));
                            onlineMusicAdp = new OnlineMusicAdp(onlineAudioMDS);
                            RVM_Onlie.setAdapter(onlineMusicAdp);
                        } else {
                            RVM_Onlie.setVisibility(View.GONE);
                            TVM_Online.setVisibility(View.VISIBLE);
                        }
                        PROM_Online.setVisibility(View.GONE);
                    } else {
                        RVM_Onlie.setVisibility(View.GONE);
                        TVM_Online.setVisibility(View.VISIBLE);
                        PROM_Online.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RVM_Onlie.setVisibility(View.GONE);
                    TVM_Online.setVisibility(View.VISIBLE);
                    PROM_Online.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                PROM_Online.setVisibility(View.GONE);
                RVM_Onlie.setVisibility(View.GONE);
                TVM_Online.setVisibility(View.VISIBLE);

                // Timeouts and lost connections show a toast; other errors are only logged and
                // leave the empty-message view showing.
                if (error instanceof TimeoutError) {
                    Toast.makeText(OnlineMusic_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OnlineMusic_Activity.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();
                parms.put("uid", com.zalbenia.musicvideomaker.Util.Method.EncryptStr(Splash_Activity.U_id));
                return parms;
            }
        };

        // Uses a 20-second timeout with Volley's default retry count and backoff, and queues the
        // request on the app-wide queue under the tag "string_req".
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Application.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Shows catalogue rows with the server's name and duration text. A track plays only if
     * <OnlieAudioDownload>/<file_name>.mp3 exists; otherwise the tap pauses playback and opens the
     * premium dialog, and the download that follows selects and plays the file.
     */
    public class OnlineMusicAdp extends RecyclerView.Adapter<OnlineMusicAdp.MyViewHolder> {
        private ArrayList<OnlineAudio> arrayList;

        public OnlineMusicAdp(ArrayList<OnlineAudio> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_music_audio, parent, false));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.nameText.setText(arrayList.get(position).getAudio_name());
            holder.timeText.setText(arrayList.get(position).getAudio_duration());

            try {
                if (Online_pos_old != position) {
                    holder.playImage.setVisibility(View.GONE);
                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                    holder.pauseImage.setVisibility(View.VISIBLE);
                } else {
                    if (mp != null) {
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        holder.pauseImage.setVisibility(View.GONE);
                    } else {
                        holder.pauseImage.setVisibility(View.VISIBLE);
                        holder.playImage.setVisibility(View.GONE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each listener below rebuilds the expected download path from this folder and the
            // row's file_name, so a file downloaded earlier is found again on later taps.
            File f = Constant.OnlieAudioDownload;

            holder.playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On the selected row with a downloaded file, this toggles playback; if the
                    // file is missing, the premium dialog opens instead.
                    if (Online_pos_old == position) {
                        Music_Audio_Url = arrayList.get(position).getAudio_url();
                        Music_Save_Name = arrayList.get(position).getFile_name();
                        downloadedFile = new File(f, Music_Save_Name + ".mp3");
                        if (downloadedFile.exists()) {
                            if (mp != null) {
                                if (mp.isPlaying()) {
                                    holder.pauseImage.setVisibility(View.VISIBLE);
                                    holder.playImage.setVisibility(View.GONE);
                                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                                } else {
                                    holder.pauseImage.setVisibility(View.GONE);
                                    holder.playImage.setVisibility(View.VISIBLE);
                                    holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                }
                            }
                            onclick(downloadedFile.getAbsolutePath(), position, 1);

                        } else {
                            if (mp != null) {
                                if (mp.isPlaying()) {
                                    mp.pause();
                                }
                            }
                            Primium_dilog_show();
                        }
                    }
                }
            });

            holder.pauseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the pause image or the name records this row's URL and file name
                    // first, because the download and ad callbacks read them later from the static
                    // fields.
                    Music_Audio_Url = arrayList.get(position).getAudio_url();
                    Music_Save_Name = arrayList.get(position).getFile_name();

                    downloadedFile = new File(f, Music_Save_Name + ".mp3");
                    if (downloadedFile.exists()) {

                        Online_pos_old = position;
                        pos_music_grid = -1;
                        folder_pos_old = -1;
                        resetdata();
                        holder.pauseImage.setVisibility(View.GONE);
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        onclick(downloadedFile.getAbsolutePath(), position, 0);

                    } else {
                        // Remembers which row asked for the download so onPostExecute can mark it
                        // selected once the file arrives.
                        DownOnline_pos_old = position;
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                        }
                        Primium_dilog_show();
                    }

                }
            });

            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music_Audio_Url = arrayList.get(position).getAudio_url();
                    Music_Save_Name = arrayList.get(position).getFile_name();

                    downloadedFile = new File(f, Music_Save_Name + ".mp3");

                    if (downloadedFile.exists()) {
                        Online_pos_old = position;
                        pos_music_grid = -1;
                        folder_pos_old = -1;
                        resetdata();
                        holder.pauseImage.setVisibility(View.GONE);
                        holder.playImage.setVisibility(View.VISIBLE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        onclick(downloadedFile.getAbsolutePath(), position, 0);

                    } else {
                        DownOnline_pos_old = position;
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                        }
                        Primium_dilog_show();
                    }
                }
            });

            // Cutting works as in the device list, but only once the file exists locally; a tap on
            // a row that has not been downloaded starts the premium path instead.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Music_Audio_Url = arrayList.get(position).getAudio_url();
                    Music_Save_Name = arrayList.get(position).getFile_name();

                    downloadedFile = new File(f, Music_Save_Name + ".mp3");

                    if (downloadedFile.exists()) {

                        if (holder.playImage.getVisibility() == View.VISIBLE) {
                            MpPause();
                            if (filepath != null) {
                                if (playState == 0) {
                                    Toast.makeText(OnlineMusic_Activity.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                                } else {

                                    if (filepath.endsWith(".mp3")) {
                                        executeAudio(filepath);

                                    } else {
                                        Toast.makeText(OnlineMusic_Activity.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(OnlineMusic_Activity.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        DownOnline_pos_old = position;
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                        }
                        Primium_dilog_show();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView nameText;
            public AppCompatTextView timeText;
            public AppCompatImageView playImage;
            public AppCompatImageView pauseImage;
            public CardView cardView;
            public LinearLayout nameLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameLayout = itemView.findViewById(R.id.LLML_Name);
                playImage = itemView.findViewById(R.id.Img_ML_Play);
                pauseImage = itemView.findViewById(R.id.Img_ML_Pause);
                nameText = itemView.findViewById(R.id.TVML_MusicName);
                timeText = itemView.findViewById(R.id.TVML_MusicTime);
                cardView = itemView.findViewById(R.id.CrdML_Use);

            }

        }

    }

    /**
     * Downloads the given URL into the online download folder as Music_Save_Name + ".mp3" while
     * the loading dialog shows percent progress. It returns the saved path, or a message on
     * failure, and onPostExecute tells them apart by checking whether the result exists as a file.
     */
    private class DownloadAudio_File extends AsyncTask<String,
            String, String> {

        private String fileName;
        private String folder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loading dialog is created before the background work starts, so onProgressUpdate
            // can always find its value label.
            loadingDialog = Constant.ShowLoading(OnlineMusic_Activity.this);
            AppCompatTextView TV_DialogMsg = loadingDialog.findViewById(R.id.TV_DialogMsg);
            TV_DialogMsg.setText("Downloading...");

        }

        @Override
        protected String doInBackground(String... data) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(data[0]);
                URLConnection connection = url.openConnection();
                // getContentLength returns -1 when the server sends no length; progress is then
                // not published, but the download still runs to the end.
                connection.connect();
                //getting file length
                int lengthOfFile = connection.getContentLength();

                //Input stream to read file - with 8k buffer
                input = new BufferedInputStream(connection.getInputStream(), 8192);
                //File name comes from the selected music entry
                fileName = Music_Save_Name + ".mp3";

                //External directory path to save file
                folder = Constant.OnlieAudioDownload.getAbsolutePath() + File.separator;
                File f = new File(folder);
                //Create the download folder if it does not exist
                if (!f.exists()) {
                    f.mkdirs();
                }

                //The audio file has to stay inside the download folder
                File outFile = new File(folder + fileName);
                // Both paths are made canonical, which resolves ".." and links, and the folder
                // path gets a trailing separator so a sibling folder whose name merely starts with
                // the same text does not match. A name that resolves outside the folder throws,
                // and the catch turns that into the failure result.
                String folderPath = f.getCanonicalPath() + File.separator;
                if (!outFile.getCanonicalPath().startsWith(folderPath)) {
                    throw new SecurityException("Invalid file name: " + fileName);
                }

                //Output stream to write file
                output = new FileOutputStream(outFile);

                byte data1[] = new byte[1024];

                long total = 0;

                // Reads up to 1024 bytes at a time from the 8 KB buffered stream until read
                // returns -1 at end of stream.
                while ((count = input.read(data1)) != -1) {
                    total += count;

                    //Publishing the progress....
                    //After this onProgressUpdate will be called
                    if (lengthOfFile > 0) {
                        // The percentage comes from bytes read so far, so 512 KB of a 2048 KB file
                        // publishes "25". total is a long, so total * 100 does not overflow for
                        // large files.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }

                    //Writing data to file
                    output.write(data1, 0, count);
                }

                //Flushing output
                output.flush();

                //Returning full path of the downloaded audio
                return folder + fileName;

            } catch (Exception e) {
                // If the output stream was opened, the partial file is deleted, so the existence
                // check in onPostExecute reports failure instead of playing a truncated file.
                e.printStackTrace();
                if (output != null) {
                    new File(folder + fileName).delete();
                }
                return "Something went wrong";
            } finally {
                // Both streams are closed on success and on failure; an error while closing is
                // only logged.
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
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // Progress strings are whole numbers built in doInBackground, so "37" is shown as "37
            // %".
            AppCompatTextView TV_diloagValue = loadingDialog.findViewById(R.id.TV_diloagValue);
            int pr = Integer.parseInt(progress[0]);
            TV_diloagValue.setText(pr + " %");

        }

        @Override
        protected void onPostExecute(String message) {
            // Hides the dialog; on success it marks the waiting online row as selected, clears the
            // other lists' selections, rebinds all lists and plays the file through onclick with
            // flag 0.
            Constant.HideLoading(loadingDialog);
            if (!new File(message).exists()) {
                Toast.makeText(OnlineMusic_Activity.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            Online_pos_old = DownOnline_pos_old;

            pos_music_grid = -1;
            folder_pos_old = -1;
            resetdata();

            onclick(message, 1, 0);
        }
    }

    //----------------------------------->
    //        File Manger Folder
    //----------------------------------->
    public class AudioFolderAdapter extends RecyclerView.Adapter<AudioFolderAdapter.MyViewHolder> {
        /**
         * Holds the activity's own musicFileMDS list and rewrites it in place when a folder is
         * opened, so the activity field always holds the same contents.
         */
        private ArrayList<MusicFileManger> musicFileMDS;

        public AudioFolderAdapter(ArrayList<MusicFileManger> musicFileMDS) {
            this.musicFileMDS = musicFileMDS;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_music_folder, parent, false));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Names ending in ".mp3" or ".MP3" get the music icon and a card that can select and
            // cut. Any other entry is treated as a folder, with its card hidden so it cannot
            // trigger a cut.
            File fileName = new File(musicFileMDS.get(position).getFst_file_name());
            final String fname = fileName.getName();

            holder.folderNameText.setText(fname);

            if (fname.endsWith(".mp3") || fname.endsWith(".MP3")) {
                holder.folderImage.setImageResource(R.drawable.ic_music_play);
                holder.cardView.setVisibility(View.VISIBLE);

                try {
                    if (folder_pos_old != position) {
                        holder.playImage.setVisibility(View.GONE);
                        holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                        holder.folderImage.setVisibility(View.VISIBLE);
                    } else {
                        if (mp != null) {
                            holder.playImage.setVisibility(View.VISIBLE);
                            holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                            holder.folderImage.setVisibility(View.GONE);
                        } else {
                            holder.folderImage.setVisibility(View.VISIBLE);
                            holder.playImage.setVisibility(View.GONE);
                            holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.folderImage.setImageResource(R.drawable.ic_music_folder);
                holder.folderImage.setVisibility(View.VISIBLE);
                holder.playImage.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);
            }

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a track selects and plays it. Tapping a folder replaces this list
                    // with that folder's mp3 files and subfolders, hiding names that start with a
                    // dot, and shows the empty message when nothing qualifies.
                    if (fname.endsWith(".mp3") || fname.endsWith(".MP3")) {
                        folder_pos_old = position;
                        pos_music_grid = -1;
                        Online_pos_old = -1;
                        resetdata();
                        onclick(new File(musicFileMDS.get(position).getFst_file_name()).getAbsolutePath(), position, 0);
                    } else {

                        File f = new File(musicFileMDS.get(position).getFst_file_name());
                        File[] files = f.listFiles();
                        if (f.exists()) {
                            musicFileMDS.clear();
                            if (files != null) {
                                if (files.length > 0) {

                                    for (File file : files) {

                                        if (file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3") || file.isDirectory()) {

                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);
                                            if (!file.getName().startsWith(".")) {
                                                MusicFileManger new_file = new MusicFileManger();
                                                new_file.setFst_file_name(file.getAbsolutePath());
                                                musicFileMDS.add(new_file);
                                                notifyDataSetChanged();
                                            }
                                        } else {
                                            TVM_FileMang.setVisibility(View.VISIBLE);
                                            RVM_FileMang.setVisibility(View.GONE);
                                        }

                                        // This check runs after every entry, so the final
                                        // visibility depends only on whether any entry was kept,
                                        // whatever the per-entry branch above set.
                                        if (musicFileMDS.size() > 0) {
                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);
                                        } else {
                                            TVM_FileMang.setVisibility(View.VISIBLE);
                                            RVM_FileMang.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    TVM_FileMang.setVisibility(View.VISIBLE);
                                    RVM_FileMang.setVisibility(View.GONE);
                                }

                            } else {
                                // listFiles returns null when the path cannot be listed, for
                                // example without read permission; the list is already cleared by
                                // then, so the view ends up empty.
                                Toast.makeText(OnlineMusic_Activity.this, "No Data 3", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OnlineMusic_Activity.this, "No Data 2", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            holder.playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same toggle rule as the device list's play image, applied to the
                    // selected folder row.
                    if (folder_pos_old == position) {
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                holder.folderImage.setVisibility(View.VISIBLE);
                                holder.playImage.setVisibility(View.GONE);
                                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.clr_music_unselect));
                            } else {
                                holder.folderImage.setVisibility(View.GONE);
                                holder.playImage.setVisibility(View.VISIBLE);
                                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                        onclick(new File(musicFileMDS.get(position).getFst_file_name()).getAbsolutePath(), position, 1);
                    }
                }
            });

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.playImage.getVisibility() == View.VISIBLE) {
                        MpPause();

                        if (filepath != null) {
                            if (playState == 0) {
                                Toast.makeText(OnlineMusic_Activity.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            } else {

                                if (filepath.endsWith(".mp3")) {
                                    executeAudio(filepath);
                                } else {
                                    Toast.makeText(OnlineMusic_Activity.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(OnlineMusic_Activity.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return musicFileMDS.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView folderNameText;
            public AppCompatImageView folderImage;
            public CardView cardView;
            public AppCompatImageView playImage;
            public LinearLayout mainLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                folderImage = itemView.findViewById(R.id.ImgM_Folder);
                folderNameText = itemView.findViewById(R.id.TVML_FolderName);
                mainLayout = itemView.findViewById(R.id.LLMF_MainClk);
                playImage = itemView.findViewById(R.id.ImgM_Play);
                cardView = itemView.findViewById(R.id.CrdMF_Use);

            }

        }
    }


    //----------------------------------->
    //     Reward Ads
    //----------------------------------->

    private void sendRewardRequest() {
        // Loads a rewarded ad with the unit id from Splash_Activity.versionARewarded, or the
        // built-in id when that string is empty. The listener reloads after every close and starts
        // the download only if onRewarded fired before the close.
        rewardAd = MobileAds.getRewardedVideoAdInstance(this);

        if (!Splash_Activity.versionARewarded.equalsIgnoreCase("")) {
            rewardAd.loadAd(Splash_Activity.versionARewarded, new AdRequest.Builder().build());
            Log.e("reward", "---- daynamic id admob reward----");
        } else {
            rewardAd.loadAd("ca-app-pub-3940256099942544/522435491", new AdRequest.Builder().build());
            Log.e("reward", "---- static id show admob reward----");
        }

        rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("RewardVideoAds", "onRewarded()");
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("RewardVideoAds", "onRewardedVideoAdClosed()");
                // Reloads at once so an ad is ready for the next premium track.
                if (!Splash_Activity.versionARewarded.equalsIgnoreCase("")) {
                    rewardAd.loadAd(Splash_Activity.versionARewarded, new AdRequest.Builder().build());
                    Log.e("reward", "---- daynamic id admob reload reward----");
                } else {
                    rewardAd.loadAd("ca-app-pub-3940256099942544/522435491", new AdRequest.Builder().build());
                    Log.e("reward", "---- static id show admob reload reward----");
                }

                // Download only when the user earned the reward
                if (rewardEarned) {
                    rewardEarned = false;
                    new DownloadAudio_File().execute(Music_Audio_Url);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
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
            public void onRewardedVideoAdLeftApplication() {
                Log.e("RewardVideoAds", "onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("RewardVideoAds", "onRewardedVideoAdLoaded()");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("RewardVideoAds", "onRewardedVideoAdOpened() ELSE");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("RewardVideoAds", "onRewardedVideoCompleted()");
            }

            @Override
            public void onRewardedVideoStarted() {

                Log.e("RewardVideoAds", "onRewardedVideoStarted()");
            }
        });
    }

    /**
     * Shows the rewarded ad, or waits for it behind a progress dialog the user cannot dismiss.
     * rewardAd is created only by sendRewardRequest, which onCreate runs when versionAdsId is set,
     * and the premium dialog calls this method only under that same flag.
     */
    public void ShowRewardAds() {

        Log.e("RewardVideoAds", "ShowAdmobRewardAds() Call.....");

        if (rewardAd.isLoaded()) {
            rewardAd.show();
        } else {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Ads...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    // Polls every mAdPollMs: starting from 4000 and subtracting 500 per miss, the
                    // eighth miss reaches 0 and the wait gives up. The fallback order then depends
                    // on adsFlag: "A" tries the Google interstitial first, any other value tries
                    // the Facebook one first, and with neither enabled the download starts
                    // directly.
                    if (rewardAd.isLoaded()) {
                        progressDialog.dismiss();
                        rewardAd.show();
                        mAdWaitMs = WAITING_TIME;
                    } else {
                        mAdWaitMs = mAdWaitMs - mAdPollMs;

                        // Keep polling until the wait time runs out, then fall back to interstitials
                        if (mAdWaitMs > 0) {
                            mHandler.postDelayed(mRunnable, mAdPollMs);
                        } else {
                            progressDialog.dismiss();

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
                                    new DownloadAudio_File().execute(Music_Audio_Url);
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
                                    new DownloadAudio_File().execute(Music_Audio_Url);
                                }
                            }
                            mAdWaitMs = WAITING_TIME;
                        }
                    }
                }
            };
            mHandler.postDelayed(mRunnable, mAdPollMs);
        }
    }

    /**
     * Shows the shared Method.mInterstitial, and each branch ends in a download, either at once or
     * from onAdClosed after the ad is shown. With no interstitial object it requests one and
     * downloads; when the ad is not loaded it starts loading and, only when called as the rewarded
     * fallback, tries the Facebook interstitial once before downloading.
     */
    public void ShowIntersAds() {
        if (Method.mInterstitial == null) {
            Log.w("reward", "admob inter null ");
            Method.SendRequest(Application.getInstance());
            new DownloadAudio_File().execute(Music_Audio_Url);
            return;
        } else {
            if (!Method.mInterstitial.isLoaded()) {
                Log.w("reward", "----is not load admob--");
                Method.mInterstitial.loadAd(new AdRequest.Builder().build());

                if (isRewardAdShow) {
                    isRewardAdShow = false;
                    if (Splash_Activity.versionFShowId) {
                        DisplayInterAds_fb();
                        Log.e("reward", "----show fb A inter----");
                    } else {
                        Log.e("reward", "----not show fb A inter----");
                        new DownloadAudio_File().execute(Music_Audio_Url);
                    }
                } else {
                    new DownloadAudio_File().execute(Music_Audio_Url);
                }

            } else {
                Log.w("reward", "----is load admob--");
                Method.mInterstitial.show();
            }
        }

        // Each call that reaches here replaces the previous listener, so closing the ad reloads it
        // and downloads the current Music_Audio_Url.
        Method.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.w("reward", "=========>ADMOB onAdClosed and Send Request");
                Method.mInterstitial.loadAd(new AdRequest.Builder().build());
                new DownloadAudio_File().execute(Music_Audio_Url);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_NO_FILL");
                } else if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_INTERNAL_ERROR");
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.w("reward", "ADMOB_ERROR_CODE_INVALID_REQUEST");
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.w("reward", "ADMOB_INTER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.w("reward", "ADMOB_onAdFailedToLoad:" + i);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Creates and loads the Facebook interstitial with the placement from
     * Splash_Activity.versionFInters, or the built-in placement when that string is empty.
     * Dismissal reloads the ad with the same listener and starts the download; load errors are
     * only logged.
     */
    public void reqDisplayInterAds_fb() {
        if (!Splash_Activity.versionFInters.equalsIgnoreCase("")) {
            fbInterstitialAd = new InterstitialAd(this, Splash_Activity.versionFInters);
            Log.e("reward", "---- daynamic id fb inter----");
        } else {
            fbInterstitialAd = new InterstitialAd(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_I");
            Log.e("reward", "---- static id show fb inter----");
        }

        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("reward", "Interstitial fb ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("reward", "Interstitial fb ad dismissed.");
                fbInterstitialAd.loadAd(
                        fbInterstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialListener)
                                .build());
                new DownloadAudio_File().execute(Music_Audio_Url);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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

        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

    }

    /**
     * Uses the same fallback rules as ShowIntersAds. A missing ad object is created and the
     * download starts at once; an ad that is not loaded starts loading and, only as the rewarded
     * fallback, tries the Google interstitial once; a loaded ad is shown, and its dismissal starts
     * the download.
     */
    public void DisplayInterAds_fb() {

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        if (fbInterstitialAd == null) {
            Log.w("reward", "inter fb null ");
            if (!Splash_Activity.versionFInters.equalsIgnoreCase("")) {
                fbInterstitialAd = new InterstitialAd(this, Splash_Activity.versionFInters);
                Log.e("reward", "---- daynamic id fb inter reset----");
            } else {
                fbInterstitialAd = new InterstitialAd(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_I");
                Log.e("reward", "---- static id show fb inter reset----");
            }
            new DownloadAudio_File().execute(Music_Audio_Url);

        } else {
            if (!fbInterstitialAd.isAdLoaded()) {
                Log.w("reward", "is not load fb");
                fbInterstitialAd.loadAd();

                if (isRewardAdShow) {
                    isRewardAdShow = false;
                    if (Splash_Activity.versionAdsId) {
                        Log.e("reward", "----show admob F inter----");
                        ShowIntersAds();
                    } else {
                        Log.e("reward", "----not show admob F inter----");
                        new DownloadAudio_File().execute(Music_Audio_Url);
                    }
                } else {
                    new DownloadAudio_File().execute(Music_Audio_Url);
                }
            } else {
                Log.w("fb", "is load fb");
                fbInterstitialAd.show();
            }
        }

    }

    /**
     * Opens the premium dialog for the online row just tapped. Its watch button closes the dialog,
     * then shows the rewarded ad when versionAdsId is set, else the Facebook interstitial when
     * versionFShowId is set, else starts the download at once. A view missing from the dialog
     * throws, and the error is only logged.
     */
    public void Primium_dilog_show() {
        try {
            premiumDialog = Constant.PrimiumShowLoading(OnlineMusic_Activity.this);

            AppCompatTextView TV_Title_premium = premiumDialog.findViewById(R.id.TV_Title_premium);
            TV_Title_premium.setText("Premium Music");

            AppCompatTextView TV_Desc_primium = premiumDialog.findViewById(R.id.TV_Desc_primium);
            TV_Desc_primium.setText("Please watch full video ad to use this Music");

            AppCompatButton BTN_PrimiumWatch = premiumDialog.findViewById(R.id.BTN_PrimiumWatch);
            BTN_PrimiumWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.HideLoading(premiumDialog);
                    if (Splash_Activity.versionAdsId) {
                        Log.e("reward", "----dilog rward show----");
                        ShowRewardAds();
                    } else if (Splash_Activity.versionFShowId) {
                        Log.e("reward", "----dilog fb inter show----");
                        DisplayInterAds_fb();
                    } else {
                        Log.e("reward", "----dilog download----");
                        new DownloadAudio_File().execute(Music_Audio_Url);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
