/*
 * Lazily builds one Volley RequestQueue for the whole process on the first getInstance call.
 * Callers then add requests to that queue through this holder.
 */
package com.fast.keyboard.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class MySingleTon {
    private static MySingleTon instance;
    private final RequestQueue requestQueue;

    private MySingleTon(Context context) {
        // The application context is used so the long-lived queue does not keep the caller's
        // Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MySingleTon getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleTon(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQue(Request<T> request) {
        requestQueue.add(request);
    }
}
