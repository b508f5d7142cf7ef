/*
 * Wraps the favourites requests for listing, adding, removing and checking an item. Each builds a
 * form body from a key array and enqueues it on the cached CollectApi.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.CollectApi;
import com.ixnetor.smyc.entity.Collect;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

public class CollectModel extends BaseModel<CollectApi> {
    private static final String[] PARAMS_COL_GET = {"user_id", "page_index", "page_size"};
    private static final String[] PARAMS_COL = {"user_id", "user_name", "terminal_id"};
    private static final String[] PARAMS_COL_DELETE = {"user_id", "article_id"};
    private static final String[] PARAMS_COL_IS = {"user_id", "terminal_id"};

    @Override
    protected Class<CollectApi> getApiClass() {
        return CollectApi.class;
    }

    public void getMyCollect(String userId, int pageIndex, int pageSize, retrofit2.Callback<Result<List<Collect>>> callback) {
        // Page index and size go out as decimal strings in that order, matching PARAMS_COL_GET.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COL_GET, new String[]{userId, pageIndex + "", pageSize + ""}).build();
        getApi().getMyCollect(formBody).enqueue(callback);
    }


    public void collect(String userId, String userName, String goods_id, retrofit2.Callback<Result<Unkown>> callback) {
        // The goods id is sent under terminal_id, the same key isCollect uses for its id.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COL, new String[]{userId, userName, goods_id}).build();
        getApi().collect(formBody).enqueue(callback);
    }


    public void deleteCollect(String userId, String id, retrofit2.Callback<Result<Unkown>> callback) {
        // Removal sends the id under article_id instead, so the same item is keyed differently
        // here than in collect and isCollect.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COL_DELETE, new String[]{userId, id}).build();
        getApi().deleteCollect(formBody).enqueue(callback);
    }

    public void isCollect(String userId, String id, retrofit2.Callback<Result<Unkown>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COL_IS, new String[]{userId, id}).build();
        getApi().isCollect(formBody).enqueue(callback);
    }
}
