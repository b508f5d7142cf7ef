/*
 * Stand-in for the citypicker library's picker (com.lljjcoder), which no registry serves: only the members the app calls.
 * A dialog with a wheel for each level of the config's wheel type, over the regions in /regions/regions.json;
 * confirming hands the picked province, city and district to the listener.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class CityPickerView {
    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private List<ProvinceBean> mProvinces;

    /** Reads the regions; the picker shows its dialogs in context. */
    public void init(Context context) {
        mContext = context;
        // The library reads the region data bundled in its own assets. This stub parses a JSON
        // resource on the classpath instead, so a missing resource fails at once when the reader
        // is built.
        mProvinces = new Gson().fromJson(new InputStreamReader(
                        CityPickerView.class.getResourceAsStream("/regions/regions.json"), StandardCharsets.UTF_8),
                new TypeToken<List<ProvinceBean>>() {
                }.getType());
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The library shows its wheels in a pop-up window. This stub shows an AlertDialog with one
     * NumberPicker per level instead. ordinal() + 1 gives 1 wheel for PRO, 2 for PRO_CITY and 3
     * for PRO_CITY_DIS, so the enum's order must stay as it is.
     */
    public void showCityPicker() {
        int levels = mConfig.getWheelType().ordinal() + 1;
        LinearLayout layout = new LinearLayout(mContext);
        NumberPicker province = addWheel(layout);
        NumberPicker city = levels > 1 ? addWheel(layout) : null;
        NumberPicker district = levels > 2 ? addWheel(layout) : null;
        setNames(province, names(mProvinces, ProvinceBean::getName));
        Runnable showDistricts = () -> {
            if (district != null) {
                List<CityBean> cities = cities(province);
                setNames(district, cities.isEmpty() ? new ArrayList<>()
                        : names(cities.get(city.getValue()).getDistricts(), DistrictBean::getName));
            }
        };
        Runnable showCities = () -> {
            if (city != null) {
                setNames(city, names(cities(province), CityBean::getName));
                showDistricts.run();
            }
        };
        showCities.run();
        province.setOnValueChangedListener((p, o, n) -> showCities.run());
        if (city != null) {
            city.setOnValueChangedListener((p, o, n) -> showDistricts.run());
        }

        TextView title = new TextView(mContext);
        title.setText(mConfig.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getTitleTextSize() > 0 ? mConfig.getTitleTextSize() : 16);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setView(layout)
                .setNegativeButton(mConfig.getCancelText() != null ? mConfig.getCancelText() : "取消", null)
                .setPositiveButton(mConfig.getConfirmText() != null ? mConfig.getConfirmText() : "确定", (d, which) -> {
                    if (mListener == null) {
                        return;
                    }
                    ProvinceBean p = mProvinces.get(province.getValue());
                    CityBean c = city == null || p.getCities().isEmpty() ? null : p.getCities().get(city.getValue());
                    DistrictBean dis = district == null || c == null || c.getDistricts().isEmpty()
                            ? null : c.getDistricts().get(district.getValue());
                    mListener.onSelected(p, c, dis);
                })
                .create();
        dialog.setOnShowListener(d -> {
            if (mConfig.getConfirmTextSize() > 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getConfirmTextSize());
            }
            if (mConfig.getCancelTextSize() > 0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getCancelTextSize());
            }
        });
        dialog.show();
        if (!mConfig.isShowBackground()) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private List<CityBean> cities(NumberPicker province) {
        return mProvinces.get(province.getValue()).getCities();
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(mContext);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <T> List<String> names(List<T> beans, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T bean : beans) {
            names.add(name.apply(bean));
        }
        return names;
    }

    /** Shows names on wheel (a single blank row when there are none) and picks the first. */
    private static void setNames(NumberPicker wheel, List<String> names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.size() - 1));
        wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        wheel.setValue(0);
    }
}
