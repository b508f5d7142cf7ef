/*
 * Pages horizontally through video pages, one VideoFragment per Goods in the static data list,
 * opening at the static index. The caller has to fill data and index before starting this
 * activity, because onCreated reads them once. With data null the pager gets no adapter and stays
 * empty.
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
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.ui.main.msg.fragment.VideoFragment;
import com.ixnetor.smyc.ui.mall.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentVideoActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Shared input from the caller; index picks the first page shown.
     */
    public static List<Goods> data;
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
            for(Goods item: data){
                fragments.add(VideoFragment.newFragment(item));
            }
            PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments, null);
            mViewPager.setAdapter(adapter);
            // index is used as given and is meant to be a position within data.
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the list stops a later start from paging through this one; a recreation keeps it.
        if (!isChangingConfigurations()) data = null;
    }
}
