/*
 * Base dialog fragment that inflates a subclass layout, binds views, styles the dialog window and
 * can show its own loading dialog. onCreateView inflates and binds, clears the destroyed flag,
 * runs onCreated(view) and removes the title bar; onViewCreated then runs initData. onStart
 * applies the chosen background and window attributes each time the dialog starts. mIsDestroy, set
 * in onDestroyView, gates isActive and both loading methods.
 */
package com.ixnetor.smyc.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnetor.smyc.mvp.view.IView;
import com.ixnetor.smyc.ui.dialog.LoadingDialog;

public abstract class BaseDialogFragment extends DialogFragment implements IView {

    private Unbinder mUnbinder;
    private int mBackgroundRes;
    /**
     * Transparent by default; used only while isBackgroundRes is false.
     */
    private int mBackgroundColor = Color.TRANSPARENT;
    /**
     * Whichever background setter ran last decides which field onStart applies.
     */
    private boolean isBackgroundRes;
    private boolean mIsDestroy;

    public void setBackground(@ColorInt int background) {
        this.mBackgroundColor = background;
        isBackgroundRes = false;
    }

    public void setBackgroundResource(@DrawableRes int backgroundRes) {
        this.mBackgroundRes = backgroundRes;
        isBackgroundRes = true;
    }

    /**
     * 设置Dialog显示位置
     */
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        // Called from onStart with the window's current attributes. Overriding methods can change
        // gravity or size before passing them on; the default re-applies them unchanged.
        Window window = getDialog().getWindow();
        if (window != null) window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated();
    }

    public void onCreated() {
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container);
        mUnbinder = ButterKnife.bind(this, view);
        mIsDestroy = false;
        onCreated(view);
        // requestWindowFeature has to run before the dialog's content is set, so it is done here
        // and not in onStart.
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void onCreated(View layout) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Background and attributes are applied on every start. A setter called while the dialog
        // is showing takes effect on the next start.
        Window window = getDialog().getWindow();
        if (window != null) {
            if (isBackgroundRes) {
                window.setBackgroundDrawableResource(mBackgroundRes);
            } else {
                window.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            }
            setAttributes(window.getAttributes());
        }
    }

    private LoadingDialog loadDialog;

    public void initData() {
    }


    @Override
    public boolean isActive() {
        // True only between onCreateView and onDestroyView while the fragment is attached.
        return getActivity() != null && getView() != null && !mIsDestroy;
    }

    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        closeLoading();
    }

    public void showLoading() {
        if (!isActive()) return;
        if (loadDialog == null) loadDialog = new LoadingDialog();
        // Returns unless the dialog is not added and is hidden or not visible, the same condition
        // BaseActivity uses.
        if (loadDialog.isAdded() || !(loadDialog.isHidden() || !loadDialog.isVisible()))
            return;
        loadDialog.show(getFragmentManager());
    }

    public void closeLoading() {
        if (!isActive()) return;
        // Skipped once the view is destroyed, so a dialog still showing at that point is not
        // dismissed here.
        if (loadDialog != null) loadDialog.dismissAllowingStateLoss();
    }

    public void show(androidx.fragment.app.FragmentManager manager) {
        try {
            // The tag "@" plus hashCode is unique per instance. Show errors, such as an
            // IllegalStateException after state was saved, are printed and swallowed.
            show(manager, "@" + hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsDestroy = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder was set in onCreateView.
        mUnbinder.unbind();
    }

}
