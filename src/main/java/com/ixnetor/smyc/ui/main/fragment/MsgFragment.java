/*
 * Hosts the messages tab. initView places a single M1Fragment list in fl_msg_list, onVisible
 * passes the re-shown tab on to that list, and the three header entries each open their own
 * activity once UserHelper.canContinue lets them.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.ui.main.msg.activity.CommentActivity;
import com.ixnetor.smyc.ui.main.msg.activity.FollowedActivity;
import com.ixnetor.smyc.ui.main.msg.activity.PraiseCollectActivity;
import com.ixnetor.smyc.ui.main.msg.fragment.M1Fragment;
import com.ixnetor.smyc.utils.UserHelper;

/**
 * The messages tab: entries to the comments, follows, and likes and collects on my content, over
 * the list of my messages (M1Fragment).
 */
public class MsgFragment extends BaseFragment {

    public static MsgFragment newFragment() {
        return new MsgFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_msg_tab;
    }

    @Override
    protected void initView() {
        // The child fragment manager restores the earlier list after the fragment is recreated, so
        // adding one again here would stack a second list in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.fl_msg_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_msg_list, M1Fragment.newFragment())
                    .commit();
        }
    }

    /**
     * The list reloads by itself when it resumes; when the tab is shown again, it is told here.
     */
    @Override
    public void onVisible() {
        Fragment list = getChildFragmentManager().findFragmentById(R.id.fl_msg_list);
        // The instanceof test also turns away null, when no list has been attached yet, and a list
        // that is not resumed is skipped.
        if (list instanceof M1Fragment && list.isResumed()) {
            ((M1Fragment) list).onVisible();
        }
    }

    @OnClick({R.id.tv_msg_comment, R.id.tv_msg_followed, R.id.tv_msg_praise})
    public void onViewClicked(View view) {
        // Nothing opens while UserHelper.canContinue returns false for the host activity.
        if (!UserHelper.canContinue(getActivity())) return;
        // An id not listed here leaves the switch without doing anything.
        switch (view.getId()) {
            case R.id.tv_msg_comment:
                startActivity(new Intent(getActivity(), CommentActivity.class));
                break;
            case R.id.tv_msg_followed:
                startActivity(new Intent(getActivity(), FollowedActivity.class));
                break;
            case R.id.tv_msg_praise:
                startActivity(new Intent(getActivity(), PraiseCollectActivity.class));
                break;
        }
    }
}
