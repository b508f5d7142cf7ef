/*
 * Reduces an upload response to a single onResponse(UploadRes) hook. A body with status 1 is
 * passed through, and every other case delivers null: a non-1 status with a toast of its msg, a
 * null body silently, and a transport failure with an error toast.
 */
package com.ixnetor.smyc.net;

import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.utils.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class UploadCallback implements Callback<UploadRes> {

    @Override
    public void onResponse(Call<UploadRes> call, Response<UploadRes> response) {
        // body() is null for non-2xx responses, which then fall through to onResponse(null) with
        // no toast.
        UploadRes res = response.body();
        if (res != null) {
            if (res.status == 1) {
                onResponse(res);
                return;
            }
            Toast.show(res.msg);
        }
        onResponse(null);
    }

    @Override
    public void onFailure(Call<UploadRes> call, Throwable t) {
        Toast.show("error: " + t.getMessage());
        onResponse(null);
    }

    /**
     * when success, res is not null; otherwise res is null.
     */
    public abstract void onResponse(UploadRes res);
}
