/*
 * Stand-in for the citypicker library's listener (com.lljjcoder), which no registry serves: only the members the app calls.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Gets the picked region; a level that the picker does not show comes as null. */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
