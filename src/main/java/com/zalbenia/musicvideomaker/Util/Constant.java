/*
 * Holds app-wide settings and helpers: the server base address, the folder and file layout under
 * the app's external files folder, a seconds-to-clock formatter, and dialog helpers that show a
 * title-less layout and later hide it. Each path below MainFileFolder is built from the one before
 * it when the class loads.
 */
package com.zalbenia.musicvideomaker.Util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.zalbenia.musicvideomaker.R;

import java.io.File;
import java.util.Locale;

public class Constant {

    // the server's base address; the system property server.url points the app at another server
    public static String SERVER_URL = System.getProperty("server.url", "http://203.0.113.10/love-nm-effect/V1/");

    public static File MainFileFolder = new File(Application.getInstance().getExternalFilesDir(null), "MusicVideoMaker");
    public static File TempFolder = new File(MainFileFolder, "Temp");
    public static File UserSelectAudio = new File(TempFolder, "user_select_audio.mp3");
    public static File Overly_Effect_Folder = new File(MainFileFolder, "Effect");
    public static File OnlieAudioDownload = new File(MainFileFolder, "Music");

    /**
     * Hours are not wrapped. For example, 3725 gives 3725/3600 = 1, (3725/60)%60 = 62%60 = 2 and
     * 3725%60 = 5, so the result is "01:02:05". 360000 gives "100:00:00".
     */
    public static String getTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The dialog is shown before it is returned, and back presses or outside touches cannot close
     * it, so the caller keeps the handle only to pass it to HideLoading.
     */
    private static Dialog showDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog ShowLoading(Activity activity) {
        return showDialog(activity, R.layout.dialog_loading);
    }

    /**
     * Uses the premium layout and turns cancelable back on after the shared helper, so unlike the
     * loading dialog the user can back out of it.
     */
    public static Dialog PrimiumShowLoading(Activity activity) {
        Dialog dialog = showDialog(activity, R.layout.dialog_premium);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Does nothing for null or for a dialog that is already gone, so callers may call it whether
     * or not a dialog was ever shown.
     */
    public static void HideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
