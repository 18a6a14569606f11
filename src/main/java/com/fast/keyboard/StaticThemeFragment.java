/*
 * Fragment that shows the built-in themes in a two-column grid, where every fifth entry is null
 * and spans both columns. When its view is created, it registers a click callback on the
 * application object. Tapping a theme opens the enable-keyboard dialog if this keyboard is not
 * selected; otherwise it shows an interstitial ad the first time. A button alternately hides and
 * shows the soft keyboard. The callback is cleared when the view is destroyed.
 */
package com.fast.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.ThemeAdapter;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.ExitCustomDialogClass;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StaticThemeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StaticThemeFragment extends Fragment {

    private static final int SELECTED_IMAGE = 1;
    ThemeAdapter mAdapter;
    GridLayoutManager mGridLayout;
    RecyclerView mRcyclerView;
    ArrayList<Theme> arrayList = new ArrayList<>();
    Context context;
    private int flag = 0;
    private boolean unTouch = true;
    /**
     * Starts at -1 so the first tap makes it 0, which selects the hide branch.
     */
    private int keyboardCount = -1;
    AdsClass adsClass;
    InputMethodManager imm;
    ExitCustomDialogClass customDialogClass;
    /**
     * Set after the first theme tap with the keyboard selected, so the interstitial is shown at
     * most once per fragment instance.
     */
    boolean checkTheme = false;
    private static final int IMAGE_PICK = 1;
    private ImageView showHideImage;

    MyApplication globV;
    public StaticThemeFragment() {
        // Required empty public constructor
    }

    public static StaticThemeFragment newInstance(String param1, String param2) {
        StaticThemeFragment fragment = new StaticThemeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_static_theme, container, false);
        showHideImage = view.findViewById(R.id.showHideKeyboard);
        mRcyclerView = view.findViewById(R.id.rvTheme);
        // Context taken from the inflated view and used later for services, dialogs and the
        // adapter in the callbacks.
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            adsClass = AdsClass.getInstance();
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            globV = (MyApplication) context.getApplicationContext();
            // The application holds this callback, which runs when a theme cell is tapped.
            // Exceptions from the dialog or ad are swallowed.
            globV.setOnItemRecyclerViewClick(position -> {
                try {
                    // The interstitial is offered only once this keyboard is selected. Until then,
                    // each tap shows the enable dialog instead.
                    if (!Constants.isKeyboardSelected(context)) {
                        CustomEnableDialogClass enableDialogClass =
                                new CustomEnableDialogClass(context);
                        enableDialogClass.show();
                    } else {
                        if (!checkTheme) {
                            adsClass.showInterstitial(context);
                        }
                        checkTheme = true;
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {
        }

        showHideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHideKeyboard();
            }
        });

        arrayList = Constants.GetThemeArray();
        setRecyclerView();

    }

    private void setRecyclerView() {
        mGridLayout = new GridLayoutManager(context, 2);
        mRcyclerView.setLayoutManager(mGridLayout);
        // Inserts null at every fifth position. The bound is re-read on each pass, so inserted
        // nulls push later ones along. With 8 themes, a null goes in at 4 (size 9), then at 9
        // (size 10), which is the end of the list.
        for (int i = 0; i <= arrayList.size(); i++) {
            if ((i + 1) % 5 == 0 && (i + 1) != 1) {
                arrayList.add(i, null);
            }
        }
        mAdapter = new ThemeAdapter(context, arrayList);
        mRcyclerView.setAdapter(mAdapter);
        mGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Follows the insertion rule: positions 4, 9, 14 and so on hold the null entries
                // and take both columns, while every other position takes one.
                int s = position + 1;
                if (s % 5 == 0 && s != 1)
                    return mGridLayout.getSpanCount();
                return 1;
            }
        });
    }

    /**
     * Alternates on each call: even counts show the hide icon and request a hide, odd counts show
     * the show icon and request the keyboard.
     */
    public void openHideKeyboard() {
        keyboardCount++;
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The application would otherwise keep the click callback, and with it this fragment.
        globV.setOnItemRecyclerViewClick(null);
    }
}
