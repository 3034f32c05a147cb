/*
 * Keeps a static reference to the running application, set in onCreate, and one lazily created
 * Volley request queue for the whole process. The queue is built on the application context, so it
 * outlives any activity that adds requests.
 */
package com.zalbenia.musicvideomaker.Util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Application extends android.app.Application {

    private static Application mInstance;
    private RequestQueue mRequestQueue;

    // set when an effect was downloaded, so the editor reads its effects again
    public static boolean isDownloadEffect = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has set mInstance.
     */
    public static synchronized Application getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
