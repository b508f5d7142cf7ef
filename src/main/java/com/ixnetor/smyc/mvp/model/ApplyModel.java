/*
 * Handles the application flows for agent, designer, shop and supplier roles, plus banner lookup,
 * status checks and image upload. Form-based calls map their arguments onto key arrays through
 * ParamsUtils and enqueue them on ApplyApi. Banners and uploads use separate GoodsApi and
 * UploadApi proxies made by createApi. Every method reports back only through its callback.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.ApplyApi;
import com.ixnetor.smyc.api.GoodsApi;
import com.ixnetor.smyc.api.UploadApi;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ApplyModel extends BaseModel<ApplyApi> {
    private static final String[] PARAMS_BANNER = {"advert_id"};
    private static final String[] PARAMS_VALIDATE = {"user_id"};
    private static final String[] PARAMS_COMPANY = {"user_id"};
    private static final String[] PARAMS_APPLY = {"user_id", "artperson", "contact", "idcard", "idcard_a", "idcard_b"};
    private static final String[] PARAMS_APPLY_SHOP = {"user_id", "name", "contact", "mobile", "artperson", "content",
            "logo_url", "img_url", "license", "province", "city", "area", "street", "address"};

    @Override
    protected Class<ApplyApi> getApiClass() {
        return ApplyApi.class;
    }

    public void getBanner(int id, retrofit2.Callback<Result<List<Advert>>> callback) {
        // The int id is turned into a string by concatenation, e.g. 3 becomes "3".
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_BANNER, new String[]{"" + id}).build();
        createApi(GoodsApi.class).getBanner(formBody).enqueue(callback);
    }

    public void validateDesign(String userId, retrofit2.Callback<Result<Status>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_VALIDATE, new String[]{userId}).build();
        getApi().validateDesign(formBody).enqueue(callback);
    }


    public void getCompanyInfo(String uid, retrofit2.Callback<Result<User.Company>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COMPANY, new String[]{uid}).build();
        getApi().getCompanyInfo(formBody).enqueue(callback);
    }


    public void apply(String userId, String name, String number, String idcardA, String idCardB, retrofit2.Callback<Result<Unkown>> callback) {
        // name fills both artperson and contact, so the value array has six entries for the six
        // keys even though only five strings are passed in.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_APPLY, new String[]{userId, name, name, number, idcardA, idCardB}).build();
        getApi().applyDesigner(formBody).enqueue(callback);

    }

    public void apply(int source, String userId, String name, String contact, String phone, String workyears, String avatar
            , String license, String province, String city, String area, String street, String address, retrofit2.Callback<Result<Unkown>> callback) {
        // Several arguments fill two keys: contact goes to both contact and artperson, and avatar
        // goes to both logo_url and img_url. workyears is sent under content, so the fourteen
        // values line up with the fourteen keys of PARAMS_APPLY_SHOP.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_APPLY_SHOP, new String[]{userId, name, contact, phone
                , contact, workyears, avatar, avatar, license, province, city, area, street, address}).build();
        // source picks the endpoint: 0 is agent, 1 is designer, 2 and 3 are the two shop variants,
        // and 4 is supplier. Any other value sends nothing and the callback is never invoked.
        switch (source) {
            case 0:
                getApi().applyAgent(formBody).enqueue(callback);
                break;
            case 1:
                getApi().applyDesigner(formBody).enqueue(callback);
                break;
            case 2:
                getApi().applyShop(formBody).enqueue(callback);
                break;
            case 3:
                getApi().applyShop2(formBody).enqueue(callback);
                break;
            case 4:
                getApi().applySupplier(formBody).enqueue(callback);
                break;

        }
    }

    public void upload(File file, retrofit2.Callback<UploadRes> callback) {
        // When the file is missing, no request is made. A success response is built locally with
        // status 1 and the file's own path, and the callback runs synchronously on the calling
        // thread with a null Call.
        if (!file.exists()) {
            UploadRes filePathDataBean = new UploadRes();
            filePathDataBean.status = 1;
            filePathDataBean.path = file.getPath();
            Response<UploadRes> response = Response.success(filePathDataBean);
            callback.onResponse(null, response);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Filedata", file.getName(), requestBody)
                .build();
        createApi(UploadApi.class).uploadFile(requestBody).enqueue(callback);
    }
}
