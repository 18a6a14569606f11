/*
 * Sets up the keyboard app process and relays events between its components. onCreate queues a
 * fetch of ad IDs into shared preferences and starts Mobile Ads plus an app-open ad manager when
 * the AdMob settings allow. It also records whether the build is debuggable. On a background
 * thread it installs the crash handler, the emoji provider and the Realm database, and calls
 * getlanTable for each empty dictionary table, which downloads the rows and writes them in one
 * transaction. Each listener field holds one registered object, and the relay methods forward
 * calls to it when it is set.
 */
package com.fast.keyboard;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.fast.keyboard.handler.ExceptionHandler;
import com.fast.keyboard.listener.ChangeLanguageOnFontClickListener;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;
import com.fast.keyboard.listener.OnKeyboardStateListener;
import com.fast.keyboard.listener.OnKeyboardVisibility;
import com.fast.keyboard.listener.OnUpdateKeyboardInfoListener;
import com.fast.keyboard.model.DictEng;
import com.fast.keyboard.model.DictOther;
import com.fast.keyboard.utils.AppOpenManager;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.MySingleTon;
import com.fast.keyboard.utils.PreferenceUtils;
import com.fast.keyboard.utils.WebServiceClass;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Source of the ad ID JSON read by sendAndRequestResponse.
     */
    private static String JSON_URL = "https://ads-config.example/fast_keyboards/fast_chines_keyboard.html";
    /**
     * The table names also serve as the URL suffix in getlanTable and pick the target Realm class
     * there: TBL_ENG fills DictEng, and any other name fills DictOther.
     */
    private static String TBL_ENG = "language_eng";
    private static String TBL_OTHER = "chinese";
    /**
     * Realm file opened with schema version 17 on onCreate's background thread.
     */
    private static final String dbFileName = "fast_db.realm";
    /**
     * Each listener field keeps a single reference. A later setter call replaces the earlier one,
     * and the relay methods do nothing while it is null.
     */
    private OnItemRecyclerViewClick onItemRecyclerViewClick;
    private OnUpdateKeyboardInfoListener onUpdateKeyboardInfoListener;
    private OnKeyboardStateListener onKeyboardStateListener;
    private ChangeLanguageOnFontClickListener changeLanguageOnFontClickListener;
    private OnKeyboardVisibility onKeyboardVisibility;
    AppOpenManager appOpenManager;

    /**
     * Installs MultiDex at the earliest application hook; any exception it throws is caught and
     * ignored.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);

        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The request is only queued here. Volley delivers its response on the main thread, which
        // is busy running this onCreate, so anything it stores lands after onCreate returns.
        sendAndRequestResponse();

        // Mobile Ads and the app-open manager start only when the AdMob flag is on and an app-open
        // ID exists.
        if (Constants.getAdIds(this).isAdmob_status() && Constants.getAdIds(this).getOpen_app_id() != null) {
            MobileAds.initialize(this, Constants.getAdIds(this).getApp_id());
            appOpenManager = new AppOpenManager(this);
        }

        // FLAG_DEBUGGABLE is a single bit in the flags field, so a nonzero AND means the build is
        // debuggable.
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        PreferenceUtils.getInstance(this).setValue(Constants.IsInTestMode, isDebuggable);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sets the default uncaught exception handler for every thread in the process, not
                // only this one, from the moment this thread runs.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MyApplication.this));
                EmojiManager.install(new GoogleEmojiProvider());
                try {
                    // Realm must be initialized and given its default configuration before
                    // getDefaultInstance. Any exception in this block is logged, and the remaining
                    // steps of the block are skipped.
                    Realm.init(MyApplication.this);
                    Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                            .name(dbFileName)
                            .schemaVersion(17)
                            .build());
                    Realm realm = Realm.getDefaultInstance();

                    Log.e("RESPONSE::", String.valueOf(realm.where(DictEng.class).count()));
                    // Each table is seeded on its own. A device that has English rows but no
                    // DictOther rows downloads only TBL_OTHER.
                    if (realm.where(DictEng.class).count() == 0) {
                        getlanTable(TBL_ENG);
                    }

                    Log.e("RESPONSE::", String.valueOf(realm.where(DictOther.class).count()));
                    if (realm.where(DictOther.class).count() == 0) {
                        getlanTable(TBL_OTHER);
                    }
                    // Closes this thread's instance; getlanTable opens its own when its response
                    // arrives.
                    realm.close();
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, "run: " + e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the URL from WebServiceClass.BASE_URL, LAN_CONTROL and the table name, then queues a
     * GET on the MySingleTon queue. The extra thread only builds and queues the request; Volley
     * does the network work on its own threads and calls back on the main thread.
     */
    private void getlanTable(String name) {
        Thread tb = new Thread(new Runnable() {
            @Override
            public void run() {
                String setLanURL = WebServiceClass.BASE_URL + WebServiceClass.LAN_CONTROL + name;
                StringRequest strReq = new StringRequest(Request.Method.GET, setLanURL,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(final String response) {
                                Log.e("RESPONSE::", response);
                                // Opened on the main thread where the response arrives, and closed
                                // after the synchronous transaction below.
                                Realm realms = Realm.getDefaultInstance();
                                realms.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(@NonNull Realm realm) {
                                        try {
                                            // Expects an object whose result array holds one JSON
                                            // object per row. createOrUpdateObjectFromJson updates
                                            // a row whose primary key already exists instead of
                                            // adding a second one.
                                            JSONObject mytable = new JSONObject(response);
                                            JSONArray tble = mytable.getJSONArray("result");

                                            if (name.equals(TBL_ENG)) {
                                                for (int i = 0; i < tble.length(); i++) {
                                                    JSONObject values = tble.getJSONObject(i);
                                                    realm.createOrUpdateObjectFromJson(DictEng.class, values);
                                                }
                                            } else {
                                                for (int i = 0; i < tble.length(); i++) {
                                                    JSONObject values = tble.getJSONObject(i);
                                                    realm.createOrUpdateObjectFromJson(DictOther.class, values);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // The exception is caught inside execute, so the
                                            // transaction still commits. With ten rows and a
                                            // malformed one at index 4, rows 0 to 3 are kept.
                                            Log.e(VolleyLog.TAG, "JSONException: " + e);
                                        }
                                    }
                                });
                                realms.close();
                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(VolleyLog.TAG, "RESPONSE::" + error.toString());
                    }
                });
                // The initial timeout is 5000 ms, with Volley's default retry count and backoff
                // multiplier of 1, so the single retry waits up to 10000 ms.
                strReq.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Adding String request to request queue
                MySingleTon.getInstance(getApplicationContext()).addToRequestQue(strReq);
            }
        });
        tb.start();
    }

    //---------get Admob & facebook id.s & store in shared prefs-----------
    public void sendAndRequestResponse() {
        //---------get json from url and store in shared prefs-----------
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor editor = getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        final StringRequest mStringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both IDs are read before anything is put, so an Ads array with fewer
                            // than two entries throws at index 1 and leaves the stored values
                            // unchanged.
                            String admobId = jsonObject.getJSONArray("Ads").getString(0);
                            String facebookId = jsonObject.getJSONArray("Ads").getString(1);
                            editor.putString(Constants.ADMOBS_IDs, admobId);
                            editor.putString(Constants.FACEBOOK_Ids, facebookId);
                            editor.apply();
                            editor.commit();
                        } catch (JSONException e) {
                            Log.e(VolleyLog.TAG, "onResponse: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        mRequestQueue.add(mStringRequest);

    }

    public void setOnItemRecyclerViewClick(OnItemRecyclerViewClick mOnItemRecyclerViewClick) {
        this.onItemRecyclerViewClick = mOnItemRecyclerViewClick;
    }

    /**
     * Forwards the layout type to the registered OnItemRecyclerViewClick, if any.
     */
    public void invokeThemeClickListener(int layoutType) {
        if (onItemRecyclerViewClick != null)
            onItemRecyclerViewClick.onItemClick(layoutType);
    }

    public void setOnThemeUpdateListener(OnUpdateKeyboardInfoListener onThemeUpdateListener) {
        onUpdateKeyboardInfoListener = onThemeUpdateListener;
    }

    /**
     * onUpdateKeyboardInfoListener serves four relays: theme, settings, fonts and size. Each one
     * does nothing until setOnThemeUpdateListener has stored a listener.
     */
    public void onUpdateTheme() {
        if (onUpdateKeyboardInfoListener != null)
            onUpdateKeyboardInfoListener.onUpdateCandidateBackground();
    }

    public void onUpdateKeyboardSettings() {
        if (onUpdateKeyboardInfoListener != null)
            onUpdateKeyboardInfoListener.onUpdateSoundVibrationDictionarySettings();
    }

    /**
     * Stores one listener and replaces any earlier one. getOnKeyboardStateListener returns it,
     * possibly null, for callers to invoke themselves.
     */
    public void addOnKeyboardStateListener(OnKeyboardStateListener onKeyboardStateListener) {
        this.onKeyboardStateListener = onKeyboardStateListener;
    }

    public void setChangeLanguageOnFontClickListener(ChangeLanguageOnFontClickListener changeLanguageOnFontClickListener) {
        this.changeLanguageOnFontClickListener = changeLanguageOnFontClickListener;
    }

    public void setOnKeyboardVisibility(OnKeyboardVisibility onKeyboardVisibility) {
        this.onKeyboardVisibility = onKeyboardVisibility;
    }

    public void setKeyboardVisibility(int flag) {
        if (onKeyboardVisibility != null)
            onKeyboardVisibility.onKeyboardVisibility(flag);
    }

    public void onUpdateKeyboardFonts() {
        if (onUpdateKeyboardInfoListener != null)
            onUpdateKeyboardInfoListener.onUpdateFonts();
    }

    public void onFontClicked() {
        if (changeLanguageOnFontClickListener != null)
            changeLanguageOnFontClickListener.onFontClicked();
    }

    public OnKeyboardStateListener getOnKeyboardStateListener() {
        return onKeyboardStateListener;
    }

    /**
     * Passes the size and the click flag unchanged to onChangeSize.
     */
    public void onUpdateKeyboardSize(int size, boolean isClicked) {
        if (onUpdateKeyboardInfoListener != null)
            onUpdateKeyboardInfoListener.onChangeSize(size, isClicked);
    }
}
