/*
 * Stand-in for the address selector library's AddressSelector (com.smarttop), which no registry serves: only the
 * members the app calls. Lists the provinces in /regions/regions.json, then the cities, counties and streets of each
 * pick; a level with nothing below it ends the choice, and the picks go to the listener (the levels not reached as
 * null). The row on top shows the picks so far (a tap goes back to that level) and a close button.
 */
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class AddressSelector {
    private final Context mContext;
    private final LinearLayout mView;
    private final LinearLayout mTabs;
    private final ListView mList;
    private final List<Province> mProvinces;
    private Province mProvince;
    private City mCity;
    private County mCounty;
    private int mLevel;
    private OnAddressSelectedListener mListener;
    private OnDialogCloseListener mCloseListener;

    public AddressSelector(Context context) {
        mContext = context;
        // The library asks an address provider, backed by its own bundled database, for each level
        // as it is reached. This stub parses the whole region tree from a classpath JSON resource
        // once, in the constructor.
        mProvinces = new Gson().fromJson(new InputStreamReader(
                        AddressSelector.class.getResourceAsStream("/regions/regions.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Province>>() {
                }.getType());
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(Color.WHITE);
        mTabs = new LinearLayout(context);
        mView.addView(mTabs);
        mList = new ListView(context);
        mList.setOnItemClickListener((parent, view, position, id) -> onPick(items(mLevel).get(position)));
        mView.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showLevel(0);
    }

    public View getView() {
        return mView;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        mCloseListener = listener;
    }

    private List<?> items(int level) {
        List<?> items = level == 0 ? mProvinces : level == 1 ? mProvince.children
                : level == 2 ? mCity.children : mCounty.children;
        return items == null ? Collections.emptyList() : items;
    }

    /** Keeps item as the pick of the level shown, then lists the level below, or ends. */
    private void onPick(Object item) {
        switch (mLevel) {
            case 0:
                mProvince = (Province) item;
                mCity = null;
                mCounty = null;
                break;
            case 1:
                mCity = (City) item;
                mCounty = null;
                break;
            case 2:
                mCounty = (County) item;
                break;
            default:
                select((Street) item);
                return;
        }
        if (items(mLevel + 1).isEmpty()) {
            select(null);
        } else {
            showLevel(mLevel + 1);
        }
    }

    private void select(Street street) {
        if (mListener != null) {
            mListener.onAddressSelected(mProvince, mCity, mCounty, street);
        }
    }

    private void showLevel(int level) {
        mLevel = level;
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items(level)));
        mTabs.removeAllViews();
        Object[] picks = {mProvince, mCity, mCounty};
        for (int i = 0; i < level; i++) {
            int back = i;
            addTab(String.valueOf(picks[i]), Color.DKGRAY).setOnClickListener(v -> showLevel(back));
        }
        addTab("请选择", Color.RED);
        TextView close = addTab("×", Color.DKGRAY);
        close.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        close.setGravity(android.view.Gravity.END);
        close.setOnClickListener(v -> {
            if (mCloseListener != null) {
                mCloseListener.dialogclose();
            }
        });
    }

    private TextView addTab(String text, int color) {
        TextView tab = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setText(text);
        tab.setTextColor(color);
        mTabs.addView(tab);
        return tab;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }

    public interface OnDialogCloseListener {
        void dialogclose();
    }
}
