/*
 * Base presenter holding a view and a model; the loading callbacks reach the view only while its
 * isActive() returns true.
 */
package com.ixnetor.smyc.mvp.presenter;

import com.ixnetor.smyc.mvp.model.BaseModel;
import com.ixnetor.smyc.mvp.view.IView;

public abstract class BasePresenter<T extends BaseModel, V extends IView> {

    public V view;
    protected T model;

    public BasePresenter(V view) {
        this.view = view;
        // loadModel runs from this constructor, before subclass field initializers, so overrides
        // must not rely on subclass fields.
        initModel();
    }

    private void initModel() {
        model = loadModel();
    }

    protected boolean isActive() {
        return view.isActive();
    }

    protected void startLoading() {
        if (view.isActive()) {
            view.onLoading();
        }
    }

    public void loadComplete() {
        if (view.isActive()) {
            view.onLoadComplete();
        }
    }

    protected abstract T loadModel();

}
