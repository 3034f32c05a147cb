/*
 * Robolectric tests of the music picker's three sources: songs downloaded from the stub server, a
 * folder browser over device storage, and MediaStore's audio list. Files are registered with
 * Robolectric's media shadows so they can play. Two tests then move the cut range with touches on
 * the range bar and check that Use writes a cut of that length to UserSelectAudio and closes the
 * screen. The local songs are real copies of a stub mp3 in a test folder on emulated storage.
 * MediaStore queries are answered by a provider registered for the media authority, which returns
 * whatever rows a test adds.
 */
package com.zalbenia.musicvideomaker.Activity;

import static com.zalbenia.musicvideomaker.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.musicvideomaker.Model.IntentData;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.TestServer;
import com.zalbenia.musicvideomaker.Util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusic_ActivityTest {
    /**
     * A fixed folder on emulated storage, so the folder tab can find it by its name.
     */
    private static final File SONGS = new File("/storage/emulated/0/MusicVideoMakerTest");
    private File mp3;

    // MediaStore's audio, as the device gives it
    public static class AudioProvider extends ContentProvider {
        /**
         * Static so a test can add rows before the activity queries them; setUp replaces it with a
         * fresh cursor.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored, so the activity sees every row and
            // any filtering is its own.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Splash_Activity.U_id = "9";
        Splash_Activity.versionAdsId = false;
        Splash_Activity.versionFShowId = false;
        new File(SONGS, "Sub").mkdirs();
        mp3 = new File(SONGS, "Sub/Song.mp3");
        // A real mp3 is needed because use() measures the cut file on disk. REPLACE_EXISTING is
        // needed because the file remains from earlier tests.
        Files.copy(new File("stubs/data/music/Sunny_Tune.mp3").toPath(), mp3.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A non-audio file beside the song lets the folder test check that only Song.mp3 is
        // listed.
        Files.write(new File(SONGS, "Sub/notes.txt").toPath(), new byte[]{1});
        // Removed so that a cut left by an earlier test cannot pass the length check.
        Constant.UserSelectAudio.delete();
        AudioProvider.rows = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION});
        // Registered under "media", the authority that MediaStore content URIs use.
        Robolectric.setupContentProvider(AudioProvider.class, "media");
    }

    private static void playable(String path) {
        // Robolectric's player and retriever know no file by default. This gives the path a 6000
        // ms duration, and the player a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
    }

    private static OnlineMusic_Activity open(Intent intent) {
        return Robolectric.buildActivity(OnlineMusic_Activity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, float fraction) {
        // A down and up pair at a fraction of the view's width, with y fixed at 1. For example, a
        // width of 400 at 0.25 gives x = 100. The events go straight to the view.
        float x = view.getWidth() * fraction;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    // Use on the playing row cuts the chosen range into UserSelectAudio and closes the screen
    private static void use(OnlineMusic_Activity activity, View row, int card) throws Exception {
        int start = OnlineMusic_Activity.mStartMs / 1000;
        // Integer division, so a 3000 ms range gives 3. The check below needs the range to be
        // shorter than the 6 s song and the cut file within 0.2 s of that count.
        int length = (OnlineMusic_Activity.mEndMs - OnlineMusic_Activity.mStartMs) / 1000;
        row.findViewById(card).performClick();
        waitFor(activity::isFinishing);
        assertTrue(length > 0 && length < 6);
        assertEquals(length, TestServer.duration(Constant.UserSelectAudio), 0.2);
    }

    @Test
    public void onlineMusicDownloadsPlaysAndCutsTheChosenRange() throws Exception {
        // The song downloads into OnlieAudioDownload under its server name. It is deleted so the
        // download really happens, and it is made playable beforehand so the player can prepare it
        // once it arrives.
        File downloaded = new File(Constant.OnlieAudioDownload, "Sunny_Tune.mp3");
        downloaded.delete();
        playable(downloaded.getPath());
        // opened as the editor opens it
        SingleImage_Activity editor = Robolectric.buildActivity(SingleImage_Activity.class).setup().get();
        editor.findViewById(R.id.LLS_AddMusic_Clk).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(OnlineMusic_Activity.class.getName(), intent.getComponent().getClassName());
        OnlineMusic_Activity activity = open(intent);

        row(activity.RVM_Onlie, 0).findViewById(R.id.LLML_Name).performClick();
        // A song row first opens the premium dialog, and Watch lets the download go ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_PrimiumWatch).performClick();
        waitFor(() -> OnlineMusic_Activity.mp != null && OnlineMusic_Activity.mp.isPlaying());
        // The same size as the stub file shows that the download completed.
        assertEquals(Files.size(new File("stubs/data/music/Sunny_Tune.mp3").toPath()), downloaded.length());

        // Touches at a quarter and then 70% of the bar move the range; a start above 0 shows that
        // the start moved.
        touch(activity.SBM_songCut, 0.25f);
        touch(activity.SBM_songCut, 0.7f);
        assertTrue(OnlineMusic_Activity.mStartMs > 0);
        View row = row(activity.RVM_Onlie, 0);
        // The row must show its play icon again before Use is tapped.
        waitFor(() -> row.findViewById(R.id.Img_ML_Play).getVisibility() == View.VISIBLE);
        use(activity, row, R.id.CrdML_Use);
    }

    @Test
    public void folderTabWithAFixedGapKeepsTheRangeLength() throws Exception {
        playable(mp3.getPath());
        // With this IntentData the range keeps a fixed width, which the assertion after the touch
        // checks as 3000 ms.
        OnlineMusic_Activity activity = open(new Intent().putExtra("mIntentData", new IntentData(false, 3)));
        activity.Btn_FolderList.performClick();
        assertEquals(View.VISIBLE, activity.RLM_FileMang.getVisibility());

        // Storage folders come in no fixed order, so this scans the rows for the test folder's
        // name.
        int folder = 0;
        while (!((android.widget.TextView) row(activity.RVM_FileMang, folder).findViewById(R.id.TVML_FolderName)).getText().toString().equals(SONGS.getName())) {
            folder++;
        }
        // Opens the test folder, whose only row is the Sub folder, and then opens Sub.
        row(activity.RVM_FileMang, folder).findViewById(R.id.LLMF_MainClk).performClick();
        row(activity.RVM_FileMang, 0).findViewById(R.id.LLMF_MainClk).performClick();
        // notes.txt is left out, so Song.mp3 is the only entry.
        assertEquals(1, activity.RVM_FileMang.getAdapter().getItemCount());
        View song = row(activity.RVM_FileMang, 0);
        assertEquals("Song.mp3", ((android.widget.TextView) song.findViewById(R.id.TVML_FolderName)).getText().toString());
        song.findViewById(R.id.LLMF_MainClk).performClick();
        assertTrue(OnlineMusic_Activity.mp.isPlaying());

        // A single touch moves the range while its width stays 3000 ms.
        touch(activity.SBM_songCut, 0.45f);
        assertEquals(3000, OnlineMusic_Activity.mEndMs - OnlineMusic_Activity.mStartMs);
        View row = row(activity.RVM_FileMang, 0);
        waitFor(() -> row.findViewById(R.id.ImgM_Play).getVisibility() == View.VISIBLE);
        use(activity, row, R.id.CrdMF_Use);
    }

    @Test
    public void musicTabListsTheDeviceMp3AndReleasesThePlayerOfTheLastPick() throws Exception {
        // The wav row is in MediaStore but left out of the list, which leaves two mp3 rows.
        String wav = new File(SONGS, "Voice.wav").getPath();
        String other = new File(SONGS, "Other.mp3").getPath();
        for (String path : new String[]{wav, mp3.getPath(), other}) {
            playable(path);
            AudioProvider.rows.addRow(new Object[]{path, "6000"});
        }
        OnlineMusic_Activity activity = open(new Intent().putExtra("mIntentData", new IntentData(true, 0)));
        activity.Btn_MusicList.performClick();
        assertEquals(View.VISIBLE, activity.RLM_ListItem.getVisibility());

        row(activity.RVM_List, 0).findViewById(R.id.LLML_Name).performClick();
        assertEquals(2, activity.RVM_List.getAdapter().getItemCount());
        android.media.MediaPlayer first = OnlineMusic_Activity.mp;
        row(activity.RVM_List, 1).findViewById(R.id.LLML_Name).performClick();
        // Picking a second song must release the first player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(OnlineMusic_Activity.mp.isPlaying());
    }
}
