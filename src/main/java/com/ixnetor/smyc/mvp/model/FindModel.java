/*
 * Loads discovery tabs and paged article lists for a channel. Each request is a form body built by
 * ParamsUtils and enqueued on the cached FindApi.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.FindApi;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

public class FindModel extends BaseModel<FindApi> {
    private static final String[] PARAMS = {"channel_name", "parent_id"};
    private static final String[] PARAMS_FIND = {"channel_name", "category_id", "page_size", "page_index"};

    @Override
    protected Class<FindApi> getApiClass() {
        return FindApi.class;
    }

    public void getGoodsTab(String channelName, String parentId, retrofit2.Callback<Result<List<TabData>>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS, new String[]{channelName, parentId}).build();
        getApi().getTab(formBody).enqueue(callback);
    }


    public void getArticlePageList(String channelName, String tabname, int index, int size, retrofit2.Callback<Result<List<News>>> callback) {
        // The value order follows PARAMS_FIND, so size comes before index, and tabname is sent as
        // category_id; e.g. index 1 with size 10 sends page_size "10" and then page_index "1".
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_FIND, new String[]{channelName, tabname, size + "", index + ""}).build();
        getApi().getArticlePageList(formBody).enqueue(callback);
    }
}
