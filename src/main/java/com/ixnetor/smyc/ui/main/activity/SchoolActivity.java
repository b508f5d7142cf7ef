/*
 * Hosts a single ContentFragment in the fl_container slot through FragmentFM and shows index 0
 * when the activity is created. The one-element array makes index 0 the only valid index for show.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.ui.main.fragment.ContentFragment;
import com.ixnetor.smyc.utils.FragmentFM;

public class SchoolActivity extends BaseActivity {

  private FragmentFM mFm;

  @Override
  public int getLayout() {
    return R.layout.activity_shcool;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    Fragment[] fragments = {
        ContentFragment.newFragment()
    };
    mFm = new FragmentFM(getSupportFragmentManager(), fragments, R.id.fl_container);
    mFm.show(0);
  }
}
