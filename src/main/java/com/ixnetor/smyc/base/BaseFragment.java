/*
 * Base fragment that inflates and binds a subclass layout, registers itself in the app's own
 * FragmentManager registry and routes several visibility signals into one onVisible hook. onCreate
 * registers, onCreateView inflates and binds, onViewCreated runs initView then initData, and
 * onDestroy unbinds and unregisters. onVisible may fire from onResume, from onHiddenChanged and
 * from setUserVisibleHint, so it can run more than once for one showing.
 */
package com.ixnetor.smyc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnetor.smyc.mvp.view.IView;
import com.ixnetor.smyc.ui.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements IView {
    protected String mTitle;
    private Unbinder mUnbinder;
    private boolean mIsDestroy;


    @Override
    public boolean isActive() {
        return getActivity() != null && getView() != null && !mIsDestroy;
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        closeLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(getLayout(), null);
        mUnbinder = ButterKnife.bind(this, view);
        mIsDestroy = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by class, so a later instance of the same fragment class replaces this entry.
        FragmentManager.get().addFragment(this);
    }

    @Override
    public void onHiddenChanged(boolean showing) {
        // The argument is the new hidden state, so onVisible runs when it is false (the fragment
        // was just shown) and the hint and view are present.
        if (isAdded() && !showing && getUserVisibleHint() && getView() != null) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires when the hint changes to true while resumed.
        if (isResumed() && isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a plain resume while not hidden and marked visible, as on first display.
        if (isAdded() && !isHidden() && getUserVisibleHint() && getView() != null) {
            onVisible();
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        FragmentManager.get().removeFragment(this);
    }

    public String getTitle() {
        return mTitle;
    }

    public void initData() {
    }

    /**
     * 可见时回调
     */
    public void onVisible() {
    }

    private LoadingDialog loadDialog;

    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog();
        }
        // Unlike BaseActivity, isAdded is not checked, and any exception from show is caught
        // below.
        boolean can = loadDialog.isHidden() || !loadDialog.isVisible();
        if (!can) {
            return;
        }
        try {
            loadDialog.show(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeLoading() {
        if (loadDialog != null) {
            try {
                loadDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Default false; subclasses may return true to report the back press as handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Set before super so isActive already returns false during the rest of view teardown.
        mIsDestroy = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
