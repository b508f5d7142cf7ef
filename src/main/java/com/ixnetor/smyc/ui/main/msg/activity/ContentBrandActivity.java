/*
 * Pages horizontally through brand details, one BrandInfoFragment per entry, starting at the
 * static index. Input comes through static fields that the starting screen fills before
 * startActivity: data, a Brand list, takes precedence, and data2, a Brand.Child list, is used only
 * when data is null. When both are null the pager is left without an adapter.
 */
package com.ixnetor.smyc.ui.main.msg.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.ui.main.msg.fragment.BrandInfoFragment;
import com.ixnetor.smyc.ui.mall.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentBrandActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Set by the starting screen, such as BrandListActivity, and read only in onCreated.
     */
    public static List<Brand> data;
    public static List<Brand.Child> data2;
    public static int index;

    @Override
    public int getLayout() {
        return R.layout.activity_content_video;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (data != null) {

            List<Fragment> fragments = new ArrayList<Fragment>();
            for(Brand item: data){
                fragments.add(BrandInfoFragment.newFragment(item));
            }
            PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments, null);
            mViewPager.setAdapter(adapter);
            // index is used as given and is meant to be a position within data.
            mViewPager.setCurrentItem(index);
        }else if(data2 != null){
            List<Fragment> fragments = new ArrayList<Fragment>();
            for(Brand.Child item: data2){
                fragments.add(BrandInfoFragment.newFragment(item));
            }
            PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments, null);
            mViewPager.setAdapter(adapter);
            // Here index is meant to be a position within data2.
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // data is cleared so a later start that only sets data2 falls through to the data2 branch;
        // a recreation keeps it.
        if (!isChangingConfigurations()) data = null;
    }
}
