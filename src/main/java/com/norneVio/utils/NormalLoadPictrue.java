/*
 * Fetches a picture by HTTP GET on a new thread for each call and decodes it with BitmapFactory.
 * It then posts the bitmap, or the failure, to the listener through a handler on the main looper,
 * so the listener's code always runs on the UI thread.
 */
package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture on a background thread and answers on the main thread.
 */
public class NormalLoadPictrue {

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    /**
     * Bound to the main looper when the object is built, so the posts land on the UI thread
     * whichever thread created the loader.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NormalLoadPictrue() {
    }

    public NormalLoadPictrue(Context context) {
    }

    /**
     * Any HTTP status other than 200, an IOException or data that is no picture reports onFail.
     */
    public void getPicture(final String url, final PicLoadListener listener) {
        new Thread() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, which leaves bitmap
                        // null and ends in onFail.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The final copy is needed for the inner Runnable. The post also runs after a
                // caught IOException, so the listener hears about that failure as well.
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (loaded != null) {
                            listener.onLoaded(loaded);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }.start();
    }
}
