/*
 * Static helpers shared across screens: a network check, the device id, string encryption and
 * decryption with one fixed key, and ad loading. Ad loading is steered by flags and unit ids that
 * Splash_Activity keeps in static fields. The two interstitial fields hold the most recently
 * requested ad so other code can read it, and each request call replaces the previous one.
 */
package com.zalbenia.musicvideomaker.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalbenia.musicvideomaker.Activity.Splash_Activity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Method {

    // key of the server protocol's symmetric cipher (AES), as Base64 text
    private static final String KEY = "jdD4l9oPNb8plZRwmfhP8Q==";

    public static InterstitialAd mInterstitial;
    public static com.facebook.ads.InterstitialAd fbInterstitial;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and that case is reported as offline rather than
        // throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String GetAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Shared by both directions; the mode also picks the output form. Encryption returns the
     * cipher bytes as single-line Base64 so they travel as text, and decryption returns UTF-8
     * text. The key is decoded again on each call.
     */
    private static String crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(KEY, Base64.NO_WRAP), "AES"));
        byte[] out = cipher.doFinal(data);
        return mode == Cipher.ENCRYPT_MODE ? Base64.encodeToString(out, Base64.NO_WRAP) : new String(out, StandardCharsets.UTF_8);
    }

    public static String EncryptStr(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input is encrypted rather
            // than throwing. Any failure is logged and yields an empty string.
            return crypt(Cipher.ENCRYPT_MODE, String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String DecryptStr(String text) {
        try {
            // trim strips whitespace or line breaks around the Base64 text before decoding. Null
            // input, invalid Base64 or bad padding all throw inside the try and come back as an
            // empty string.
            return crypt(Cipher.DECRYPT_MODE, Base64.decode(text.trim(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void SendRequest(Context context) {
        // When the AdMob flag is off, nothing is created and mInterstitial keeps whatever it held
        // before, possibly null.
        if (Splash_Activity.versionAdsId) {
            mInterstitial = new InterstitialAd(context);
            mInterstitial.setAdUnitId(Splash_Activity.versionAInters);
            mInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void SendRequestInterAds_fb(Context context) {
        // This is the Facebook counterpart, gated on versionFShowId. When the flag is off,
        // fbInterstitial is left unchanged.
        if (Splash_Activity.versionFShowId) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, Splash_Activity.versionFInters);
            fbInterstitial.loadAd();
        }
    }

    public static void SetBannerAds(Activity activity, RelativeLayout layout) {
        // Cleared first so repeated calls never stack banners. AdMob wins when it is enabled with
        // a non-empty unit id, Facebook is used only otherwise, and with neither the container
        // stays empty.
        layout.removeAllViews();
        if (Splash_Activity.versionAdsId && !Splash_Activity.versionABanner.equals("")) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Splash_Activity.versionABanner);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (Splash_Activity.versionFShowId && !Splash_Activity.versionFBanner.equals("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, Splash_Activity.versionFBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();
        }
    }
}
