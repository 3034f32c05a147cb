/*
 * Robolectric tests, with native graphics, of the single-picture editor: picking a picture from
 * the start screen, layering an animated effect, a frame, stickers and text over it, and rendering
 * the final video. setUp writes a 120×120 solid red PNG as the picture and empties the effects
 * folder so that only effects a test adds are listed. The video test inspects the output with
 * ffprobe and ffmpeg, which must be on the PATH of the machine running the tests.
 */
package com.zalbenia.musicvideomaker.Activity;

import static com.zalbenia.musicvideomaker.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.TestServer;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleImage_ActivityTest {
    private File picture;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // A new temporary picture per test; its red fill is what the video check looks for.
        picture = File.createTempFile("picture", ".png");
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Constant.Overly_Effect_Folder.mkdirs();
        // Two levels are enough because effect folders hold only frame files, and a folder deletes
        // only once it is empty.
        for (File effect : Constant.Overly_Effect_Folder.listFiles()) {
            for (File frame : effect.listFiles()) {
                frame.delete();
            }
            effect.delete();
        }
        // Cleared so that the editor does not start with a pending list reload left set by another
        // test.
        Application.isDownloadEffect = false;
    }

    private static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work that the click posted to the main thread before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void addEffect(String name) throws Exception {
        File folder = new File(Constant.Overly_Effect_Folder, name);
        folder.mkdirs();
        // Two frames copied from the Hearts fixture give the animation something to switch
        // between.
        for (String frame : new String[]{"frame_0.png", "frame_1.png"}) {
            Files.copy(new File("stubs/data/effects/Hearts/" + frame).toPath(), new File(folder, frame).toPath());
        }
    }

    private SingleImage_Activity editor() {
        // The picture is passed as intent data, the same way Start_Activity passes the picked
        // picture.
        return Robolectric.buildActivity(SingleImage_Activity.class, new Intent().setData(Uri.fromFile(picture))).setup().get();
    }

    @Test
    public void startPicksAPictureAndOpensTheEditor() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.Btn_PickPicture).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick must start nothing.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());

        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(SingleImage_Activity.class.getName(), editor.getComponent().getClassName());
        // Building the editor from that intent checks that the picked picture loads into the view.
        SingleImage_Activity activity = Robolectric.buildActivity(SingleImage_Activity.class, editor).setup().get();
        assertNotNull(activity.ImgS_usrpic.getDrawable());
    }

    @Test
    public void effectFrameStickerAndTextShowOnThePicture() throws Exception {
        addEffect("Hearts");
        SingleImage_Activity activity = editor();
        assertEquals(View.VISIBLE, activity.LLS_effect_item.getVisibility());
        assertEquals(1, activity.RVS_effect.getAdapter().getItemCount());

        // an effect downloaded meanwhile is listed when the editor comes back
        addEffect("Stars");
        // The flag is set as a finished download would set it. onResume must reload the list and
        // clear the flag, and the count goes from 1 to 2.
        Application.isDownloadEffect = true;
        activity.onResume();
        assertFalse(Application.isDownloadEffect);
        assertEquals(2, activity.RVS_effect.getAdapter().getItemCount());

        click(row(activity.RVS_effect, 0));
        Drawable first = activity.ImgS_ovrlayTran.getDrawable();
        assertNotNull(first);
        // After 100 ms the overlay must show another drawable, which proves the frames animate.
        // After pause it must stay the same over 300 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertNotSame(first, activity.ImgS_ovrlayTran.getDrawable());
        click(activity.findViewById(R.id.ImgS_PlayPause));
        Drawable paused = activity.ImgS_ovrlayTran.getDrawable();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(paused, activity.ImgS_ovrlayTran.getDrawable());

        // The frame tab hides the effect strip, and row 1 applies a frame to the picture.
        click(activity.findViewById(R.id.LLS_Frame_Clk));
        assertEquals(View.GONE, activity.LLS_effect_item.getVisibility());
        assertEquals(View.VISIBLE, activity.LLS_frame_item.getVisibility());
        click(row(activity.RVS_frame, 1));
        assertNotNull(activity.ImgS_frame.getDrawable());

        click(activity.findViewById(R.id.LLS_More_Clk));
        assertEquals(View.VISIBLE, activity.LLS_more_item.getVisibility());
        // Each sticker adds one child to the overlay layout, counted from this baseline.
        int children = activity.LLS_bitmapSS.getChildCount();
        click(activity.findViewById(R.id.LLS_MoreSub_Stickers));
        click(row(activity.RVS_Sticker, 0));
        assertEquals(children + 1, activity.LLS_bitmapSS.getChildCount());

        click(activity.findViewById(R.id.LLS_MoreSub_Text));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with empty text shows a toast and adds no view.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertEquals(children + 1, activity.LLS_bitmapSS.getChildCount());

        click(activity.findViewById(R.id.LLS_MoreSub_Text));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Happy day");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The text view follows the sticker, so it sits at index children + 1.
        View text = activity.LLS_bitmapSS.getChildAt(children + 1);
        assertEquals("Happy day", ((TextView) text).getText().toString());
    }

    @Test
    public void readyMakesAVideoAsLongAsTheMusic() throws Exception {
        addEffect("Hearts");
        SingleImage_Activity activity = editor();
        click(row(activity.RVS_effect, 0));
        // The music is placed where the editor reads it from; TempFolder may not exist yet.
        Constant.TempFolder.mkdirs();
        Files.copy(new File("stubs/data/music/Sunny_Tune.mp3").toPath(), Constant.UserSelectAudio.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // the device knows the music's length
        ShadowMediaMetadataRetriever.addMetadata(Constant.UserSelectAudio.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf((long) (TestServer.duration(Constant.UserSelectAudio) * 1000)));
        click(activity.findViewById(R.id.CrdRedySingle));
        // Rendering runs asynchronously, and the toast carries the saved path after the "Video
        // saved: " prefix.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Video saved: "));
        File video = new File(ShadowToast.getTextOfLatestToast().substring("Video saved: ".length()));
        assertEquals(TestServer.duration(Constant.UserSelectAudio), TestServer.duration(video), 0.5);

        // ffprobe prints one codec type per stream, and exactly one video stream followed by one
        // audio stream is expected.
        Process streams = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", video.getPath()).start();
        assertArrayEquals(new String[]{"video", "audio"}, new String(streams.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\\s+"));
        // the picture reaches the video: its centre is red
        Process pixel = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", "crop=2:2:iw/2:ih/2",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = pixel.getInputStream().readAllBytes();
        assertTrue((rgb[0] & 0xff) > 180 && (rgb[1] & 0xff) < 80);
    }

    @Test
    public void readyWithoutMusicAsksForMusic() throws Exception {
        SingleImage_Activity activity = editor();
        // Comparing the folder listing before and after shows that no file was created.
        String[] before = Constant.MainFileFolder.list();
        click(activity.findViewById(R.id.CrdRedySingle));
        assertEquals("Please add music first", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Constant.MainFileFolder.list());
    }
}
