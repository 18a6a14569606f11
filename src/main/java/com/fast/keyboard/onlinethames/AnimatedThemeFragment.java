/*
 * Shows online keyboard themes in a fragment: a horizontal category strip, an auto-cycling slider
 * and a two-column grid of themes for one category. After the view is built, two independent GET
 * requests fetch the category list and the slider items. Once the categories arrive, the first
 * category's themes are fetched by a POST after a 1.5 second delay. Each call of recyclerViewClick
 * shows an interstitial and fetches the grid again for the given type. The grid always draws from
 * the single previewOBJArrayList, which each theme response clears and refills, while
 * setRecyclerView switches between the grid and the empty message and may wrap the adapter in a
 * native-ad adapter.
 */
package com.fast.keyboard.onlinethames;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.fast.keyboard.R;
import com.fast.keyboard.fbAdapter.FBNativeAdAdapter;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.onlinethames.adapters.CategoryOnlineThemeAdapter;
import com.fast.keyboard.onlinethames.adapters.SliderAdapterExample;
import com.fast.keyboard.onlinethames.adapters._ThemeAdapter;
import com.fast.keyboard.onlinethames.listners.ThemeCategoryClickListener;
import com.fast.keyboard.onlinethames.models.CategoryOnline;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.MySingleTon;
import com.fast.keyboard.utils.WebServiceClass;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimatedThemeFragment extends Fragment {
    /**
     * Spinner for theme loading: every branch of setRecyclerView and both category failure paths
     * hide it.
     */
    private ProgressBar loadAnimatedThemes = null;
    private RecyclerView mRecyclerviewDetail = null;
    /**
     * The one list shown in the grid, holding Theme objects; it is created in onCreateView and
     * then cleared and refilled in place by each theme response rather than replaced.
     */
    private ArrayList<Object> previewOBJArrayList;
    private CategoryOnlineThemeAdapter categoryOnlineThemeAdapter;
    AdsClass adsClass;
    SliderView banner;
    Context context;
    TextView tvEmpty;
    private _ThemeAdapter mAdapter;
    private RecyclerView mReyclerViewCategory;
    private ArrayList<CategoryOnline> categoryOnlineArrayList;
    /**
     * Also handed to the slider adapter; each call shows an interstitial and then requests the
     * themes of the given type. It uses adsClass, which onViewCreated sets before either request
     * that supplies the click sources is made.
     */
    ThemeCategoryClickListener recyclerViewClick = new ThemeCategoryClickListener() {
        @Override
        public void onCategoryClick(String type) {
            adsClass.showInterstitial(context);
            getDataFromServer(type);
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Views and both lists are set up here, before onViewCreated starts the requests, so the
        // response callbacks never meet null lists; context comes from the inflated view and is
        // reused by the adapters and the ad checks.
        View view = inflater.inflate(R.layout.online_theme_layout, container, false);
        loadAnimatedThemes = view.findViewById(R.id.loadAnimatedTheme);
        context = view.getContext();
        // Visible from the start, because the first theme load begins only after the categories
        // arrive and the 1.5 second delay has passed.
        loadAnimatedThemes.setVisibility(View.VISIBLE);
        mRecyclerviewDetail = view.findViewById(R.id._themes_recyclerView);
        mReyclerViewCategory = view.findViewById(R.id.catReyclerview);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        mReyclerViewCategory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        banner = view.findViewById(R.id.imageSlider);
        previewOBJArrayList = new ArrayList<>();
        categoryOnlineArrayList = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adsClass must be set before LoadCategoriesThemes, since the category adapter built from
        // that response is given recyclerViewClick, which calls adsClass.
        adsClass = AdsClass.getInstance();
        LoadCategoriesThemes();
        LoadSliderItems();
    }

    void LoadSliderItems() {

        // Each slider row needs both "type" and "background". A row missing either, or a reply
        // that is not a JSON array, throws JSONException, which skips loadImageSlider entirely and
        // leaves the slider empty.
        String url = WebServiceClass.Baseurl + "select_categories.php?tbname=" + Constants.TABLE_THEME_SLIDERS;
        ArrayList<Theme> sliderlist = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Theme theme = new Theme();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        theme.setType(jsonObject.getString("type"));
                        theme.setBackground(jsonObject.getString("background"));
                        sliderlist.add(theme);
                    }
                    loadImageSlider(sliderlist);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures are only logged; the slider never gets an adapter.
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        // 50 * 1000 = 50000 ms, so the request waits 50 seconds and then fails without a retry.
        int DEFAULT_TIMEOUT = 50 * 1000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public int getCurrentRetryCount() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        // Volley delivers both listeners on the main thread, which is why the callbacks can touch
        // views directly.
        MySingleTon.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }

    void LoadCategoriesThemes() {

        // Each category row must carry "id" as an int plus "type" and "name". Rows are appended to
        // categoryOnlineArrayList, which is never cleared here, so a second call would list every
        // category twice.
        String url = WebServiceClass.Baseurl + "select_categories.php?tbname=" + Constants.TABLE_THEME_CATEOGORY;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryOnline category = new CategoryOnline();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        category.setId(jsonObject.getInt("id"));
                        category.setType(jsonObject.getString("type"));
                        category.setName(jsonObject.getString("name"));
                        categoryOnlineArrayList.add(category);
                        Log.e(VolleyLog.TAG, "RESPONSE:: THEME" + jsonArray.length());
                    }

                    // The adapter is built only after the loop, so it receives the complete list
                    // in one go.
                    categoryOnlineThemeAdapter = new CategoryOnlineThemeAdapter(context, categoryOnlineArrayList, recyclerViewClick);
                    mReyclerViewCategory.setAdapter(categoryOnlineThemeAdapter);

                    // Load the themes of the first category after a short delay
                    Handler handler = new Handler();
                    // new Handler() binds to the current thread's looper; because this runs inside
                    // a Volley callback on the main thread, the delayed run also lands on the main
                    // thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With at least one category, the first one's type drives the initial
                            // load; with none, setRecyclerView shows tvEmpty if no themes have
                            // been loaded yet.
                            if (!categoryOnlineArrayList.isEmpty()) {
                                getDataFromServer(categoryOnlineArrayList.get(0).getType());
                            } else {
                                setRecyclerView(previewOBJArrayList);
                            }

                        }
                    }, 1500L);

                } catch (JSONException e) {
                    // A malformed category reply only hides the spinner: tvEmpty stays hidden, no
                    // adapter is set and no theme request is made.
                    loadAnimatedThemes.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure ends the same way as a parse failure: the spinner is hidden
                // and the screen shows neither themes nor the empty message.
                loadAnimatedThemes.setVisibility(View.GONE);
                Log.e(TAG, "onErrorResponse: " + error);
                Log.e(VolleyLog.TAG, "RESPONSE:: THEME" + error.toString());
            }
        });
        int DEFAULT_TIMEOUT = 50 * 1000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public int getCurrentRetryCount() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        MySingleTon.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }

    private void getDataFromServer(String type) {
        // The grid keeps showing the previous category's themes until this response clears
        // previewOBJArrayList.
        loadAnimatedThemes.setVisibility(View.VISIBLE);
        String url = WebServiceClass.Baseurl + "select_preview.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        // Clearing before parsing means a parse error can leave a partial list, so
                        // the catch clears it again. For a five-row reply that fails on row 3, the
                        // two parsed themes are dropped and the empty message appears instead.
                        previewOBJArrayList.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        Log.e(TAG, "getDataFromServer: " + response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Theme theme = new Theme();
                            theme.setId(jsonObject.getInt("id"));
                            theme.setThemeName(jsonObject.getString("theme_name"));
                            theme.setImgPath(jsonObject.getString("theme_preview"));
                            theme.setBackground(jsonObject.getString("background"));
                            previewOBJArrayList.add(theme);
                        }
                        if (previewOBJArrayList != null) {
                            setRecyclerView(previewOBJArrayList);
                        }
                    } catch (JSONException e) {
                        previewOBJArrayList.clear();
                        setRecyclerView(previewOBJArrayList);
                        Log.e(TAG, "getDataFromServer: " + e.getLocalizedMessage());
                    }
                }, error -> {
            // Network errors take the same path as a parse error: the list is emptied, tvEmpty is
            // shown and the spinner is hidden.
            previewOBJArrayList.clear();
            setRecyclerView(previewOBJArrayList);
            Log.e(TAG, "onErrorResponse: " + error);
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body, so the server receives the
                // category type under the key "Type".
                Map<String, String> params = new HashMap<>();
                params.put("Type", type);
                return params;
            }
        };
        // Uses the same single-attempt, 50 second policy as the other two requests.
        int DEFAULT_TIMEOUT = 50 * 1000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public int getCurrentRetryCount() {
                return DEFAULT_TIMEOUT;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        MySingleTon.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Each caller passes the previewOBJArrayList field itself, so the list checked here and
     * this.previewOBJArrayList handed to the adapter are the same list.
     */
    private void setRecyclerView(ArrayList<Object> previewOBJArrayList) {

        if (!previewOBJArrayList.isEmpty()) {
            tvEmpty.setVisibility(View.GONE);
            loadAnimatedThemes.setVisibility(View.GONE);
            mRecyclerviewDetail.setVisibility(View.VISIBLE);
            // A new _ThemeAdapter and a new two-column GridLayoutManager are created on every
            // call, so switching categories rebuilds the grid rather than updating it.
            mAdapter = new _ThemeAdapter(getActivity(), this.previewOBJArrayList, 0, getFragmentManager());
            mAdapter.notifyDataSetChanged();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerviewDetail.setLayoutManager(gridLayoutManager);


            // The native-ad wrapper is used only when the network is up, an fb native id exists
            // and facebook_status is true, and it is built around mAdapter with an item interval
            // of 4. Every other case attaches mAdapter directly.
            if (Constants.IsNetworkAvailable(context)) {
                if (Constants.getAdIds(context).getFb_native_id() != null && Constants.getAdIds(context).isFacebook_status()) {
                    FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder
                            .with(Constants.getAdIds(context).getFb_native_id(), mAdapter).adItemInterval(4).build();
                    mRecyclerviewDetail.setAdapter(fbNativeAdAdapter);
                    loadAnimatedThemes.setVisibility(View.GONE);
                } else {
                    mRecyclerviewDetail.setAdapter(mAdapter);
                }
            } else {
                mRecyclerviewDetail.setAdapter(mAdapter);
            }

        } else {
            // Empty result: the message replaces the grid and the spinner is hidden.
            tvEmpty.setVisibility(View.VISIBLE);
            mRecyclerviewDetail.setVisibility(View.GONE);
            loadAnimatedThemes.setVisibility(View.GONE);
        }
    }

    private void loadImageSlider(ArrayList<Theme> sliderlist) {
        // Runs only after every slider row has parsed. The slider adapter receives the same
        // recyclerViewClick listener that the category strip uses.
        banner.startAutoCycle();
        banner.setIndicatorAnimation(IndicatorAnimationType.WORM);
        banner.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        banner.setSliderAdapter(new SliderAdapterExample(context, sliderlist, recyclerViewClick));

    }
}
