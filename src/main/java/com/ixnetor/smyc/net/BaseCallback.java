/*
 * Adapts a Retrofit callback into simpler hooks: a 2xx response passes its body to onResp, a
 * transport failure goes to onError, and onComplete runs after either path. When onViewState
 * returns false, onResp and onError are skipped but onComplete still runs.
 */
package com.ixnetor.smyc.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (onViewState()) {
                // Non-2xx responses reach neither onResp nor onError, only onComplete.
                if (response.isSuccessful()) {
                    onResp(response.body());
                }
            }
        } finally {
            onComplete();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        if (onViewState()) {
            onError(t);
        }
        onComplete();
    }

    public boolean onViewState() {
        return true;
    }

    public void onError(Throwable ex) {
    }

    public void onComplete() {
    }

    public abstract void onResp(T data);
}
