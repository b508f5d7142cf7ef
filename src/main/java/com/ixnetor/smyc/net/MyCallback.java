/*
 * Unwraps a Result envelope from Retrofit. A body whose status is "y" goes to onSuccess, and every
 * other outcome can be claimed by onFailed or onNoStatus before a long toast is shown.
 * onComplete() and onComplete(data) close each call that gets past onViewState.
 */
package com.ixnetor.smyc.net;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.utils.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T> implements Callback<Result<T>> {

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // Returning here, before the try, means neither onComplete overload runs when the view is
        // gone.
        if (!onViewState()) {
            return;
        }
        T data = null;
        try {
            String tip = null;
            if (response.isSuccessful()) {
                Result<T> result = response.body();
                if (result != null) {
                    tip = result.info;
                    data = result.data;
                    // Only the exact string "y" counts as success; the return still passes through
                    // the finally, so both onComplete overloads run after onSuccess.
                    if ("y".equals(result.status)) {
                        onSuccess(result, result.data);
                        return;
                    }
                }
            }
            // onNoStatus is asked only when onFailed returns false, and the toast shows only when
            // both return false. A non-2xx response or a null body reaches here with tip and data
            // null, so the generic message is shown.
            if (!onFailed(tip, null) && !onNoStatus(data)) {
                if (tip != null) {
                    Toast.showLong(tip);
                } else {
                    Toast.showLong("网络请求异常");
                }
            }
        } finally {
            // For a non-"y" status, data holds the envelope's data, so onComplete(data) can be
            // non-null even though onSuccess never ran.
            onComplete();
            onComplete(data);
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable ex) {
        ex.printStackTrace();
        if (!onViewState()) {
            return;
        }
        onError(ex);
        // onFailed gets a null info here, and returning true from it suppresses the toast built
        // from the exception message.
        if (!onFailed(null, ex)) {
            Toast.show("数据或网络请求异常: " + ex.getMessage());
        }
        onComplete();
        onComplete(null);
    }

    public boolean onViewState() {
        return true;
    }

    public void onComplete(T data) {
    }

    public void onError(Throwable ex) {
    }

    public boolean onFailed(String info, Throwable ex) {
        return false;
    }

    public boolean onNoStatus(T data) {
        return false;
    }

    public abstract void onSuccess(Result<T> response, T data);

    public void onComplete() {
    }


}
