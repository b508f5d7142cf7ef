/*
 * Base activity that sets up every screen in a fixed order: layout, view binding, the view-model
 * cache and loading observer, registration with ActivityManager, then the subclass hooks onCreated
 * and initData. View models fetched through getModel are cached per class name, and each one's
 * Loading LiveData shows or hides a shared loading dialog. onDestroy detaches that observer from
 * every cached view model and unregisters the activity by class.
 */
package com.ixnetor.smyc.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.ixnetor.smyc.aac.BaseViewModel;
import com.ixnetor.smyc.entity.Loading;
import com.ixnetor.smyc.mvp.view.IView;
import com.ixnetor.smyc.ui.dialog.LoadingDialog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements IView {
    protected abstract void onCreated(Bundle savedInstanceState);

    @Override
    @MainThread
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, so the subclass must supply its own content.
        if (getLayout() != 0) setContentView(getLayout());
        ButterKnife.bind(this);
        // The cache, factory and observer must exist before onCreated runs, because subclasses may
        // call getModel from there.
        mBaseViewModelMap = new HashMap<>();
        mModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        observer = load -> {
            if (load.isVisible()) showLoading();
            else closeLoading();
        };
        ActivityManager.get().put(this);
        // Runs after binding, so bound views are already set when the subclass hook starts.
        onCreated(savedInstanceState);
        initImmersionBar();
        initData();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true).init();
    }

    private Map<String, BaseViewModel> mBaseViewModelMap;

    private ViewModelProvider.AndroidViewModelFactory mModelFactory;


    /**
     * The cache is keyed by class name, so repeated calls for one class return the same instance
     * and attach the loading observer only once. The provider is scoped to this activity.
     */
    public <T extends BaseViewModel> T getModel(Class<T> clazz) {
        BaseViewModel baseViewModel = mBaseViewModelMap.get(clazz.getName());
        if (baseViewModel == null) {
            baseViewModel = new ViewModelProvider(this, mModelFactory).get(clazz);
            mBaseViewModelMap.put(clazz.getName(), baseViewModel);
            // A Loading value with visible true shows the dialog and any other value closes it,
            // delivered only while this activity is at least started.
            baseViewModel.<Loading>getLiveData(Loading.class).observe(this, observer);
        }
        return (T) baseViewModel;
    }

    public void initData() {

    }


    public abstract int getLayout();


    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        closeLoading();
    }

    private LoadingDialog loadDialog;
    private Observer<Loading> observer;

    public void showLoading() {
        // Created lazily and reused, so one dialog instance serves every show and close.
        if (loadDialog == null) loadDialog = new LoadingDialog();
        // Shows only when the dialog is not yet added and is hidden or not visible, which avoids a
        // second show while it is up.
        if (!loadDialog.isAdded() && (loadDialog.isHidden() || !loadDialog.isVisible()))
            loadDialog.show(getSupportFragmentManager());
    }

    public void closeLoading() {
        if (loadDialog != null) {
            try {
                // Any exception during dismissal is ignored.
                loadDialog.dismissAllowingStateLoss();
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public boolean isActive() {
        // Becomes false as soon as finish() has been called, even before onDestroy.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only view models obtained through getModel are in this map, so only those lose the
        // observer.
        final Collection<BaseViewModel> values = mBaseViewModelMap.values();

        for (BaseViewModel base : values) {
            base.<Loading>getLiveData(Loading.class).removeObserver(observer);
        }
        // Removes by class: if a newer instance of this class replaced the entry, that newer entry
        // is dropped instead.
        ActivityManager.get().remove(getClass());
    }
}
