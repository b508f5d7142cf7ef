/*
 * Edits the signed-in user's profile through UserModel and keeps the cached User in step. A
 * profile fetch calls saveUser on the returned User before telling the view, and a field update
 * writes into User.getUser(). Changing the avatar chains three requests: a Retrofit file upload
 * through a new UploadModel, then updateHeadImage with the returned path, then a getUserInfo
 * reload whose avatar goes to onHeadImage.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.UploadModel;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMineInfoPresenter;
import com.ixnetor.smyc.mvp.view.IMineInfoView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineInfoPresenterImp extends BasePresenter<UserModel, IMineInfoView>
        implements IMineInfoPresenter {

    public MineInfoPresenterImp(IMineInfoView view) {
        super(view);
    }

    @Override
    protected UserModel loadModel() {
        return new UserModel();
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        // The id comes from the cached User through User.getId(), not from a parameter. saveUser
        // runs before the isActive() check, so the cache is refreshed even when no view is active.
        model.getUserInfo(User.getId(), new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User data) {
                data.saveUser();
                if (isActive()) view.onUser(data);
            }
        });
    }

    /**
     * 修改用户信息
     */
    @Override
    public void updateUserField(String key, final String field, final String value) {
        // Shows loading; loadComplete runs from onComplete whether or not the view is active. key
        // goes to the model as given, and field is also echoed to onUpdateField.
        startLoading();
        model.updateUserField(key, field, value, new MyCallback<Object>() {
            @Override
            public void onSuccess(Result<Object> result, Object data) {
                if (isActive()) {
                    Toast.show(result.info);
                    // Only nick_name and sign_name are copied into the cached User, and only
                    // while the view is active. Other fields are not updated locally.
                    if ("nick_name".equals(field)) {
                        User.getUser().nick_name = value;
                    }
                    if ("sign_name".equals(field)) {
                        User.getUser().sign_name = value;
                    }
                    view.onUpdateField(field);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * 上传头像
     */
    @Override
    public void uploadHeadImage(final String userId, String imagePath) {
        // Loading stays on through the whole chain. The early exits (status 0, null body,
        // transport failure) each call loadComplete. Otherwise updateHeadImage's onComplete ends
        // it, which can happen before the final getUserInfo reload returns.
        startLoading();
        new UploadModel().uploadFile(new File(imagePath), new Callback<UploadRes>() {
            @Override
            public void onResponse(Call<UploadRes> call, Response<UploadRes> response) {
                final UploadRes res = response.body();
                // Retrofit's body() is null for an unsuccessful HTTP response, which leads to the
                // fixed failure toast in the else branch.
                if (res != null) {
                    // A status of 0 counts as a rejected upload: its msg is toasted and the chain
                    // stops. Any other status goes on to store res.path.
                    if (res.status == 0) {
                        Toast.show(res.msg);
                        loadComplete();
                    } else {
                        model.updateHeadImage(userId, res.path, new MyCallback<Object>() {
                            @Override
                            public void onSuccess(Result<Object> result, Object data) {
                                Toast.show(result.info);
                                // Reloads the user so the cache holds the new avatar. saveUser
                                // runs even with no active view, but onHeadImage is called only on
                                // an active one.
                                model.getUserInfo(userId, new MyCallback<User>() {
                                    @Override
                                    public void onSuccess(Result<User> result, User data) {
                                        data.saveUser();
                                        if (isActive()) view.onHeadImage(data.avatar);
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                loadComplete();
                            }
                        });
                    }
                } else {
                    Toast.show("文件上传失败");
                    loadComplete();
                }
            }

            // A transport or conversion failure ends loading without any message to the user.
            @Override
            public void onFailure(Call<UploadRes> call, Throwable t) {
                loadComplete();
            }
        });
    }
}
