/*
 * Builds form-encoded bodies for listing works, articles, favourites and collections, and for
 * marking an article as a favourite. Each method pairs a keys array with a vals array, builds a
 * FormBody through ParamsUtils.newBuilder, and enqueues the matching MainApi call with the
 * caller's callback, so results arrive asynchronously. The class declares no fields, and no call
 * depends on another having run first.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.MainApi;
import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class MainModel extends BaseModel<MainApi> {
    /**
     * Supplies MainApi as the Retrofit interface type for this model.
     */
    @Override
    public Class<MainApi> getApiClass() {
        return MainApi.class;
    }

    /**
     * 获取我的作品列表
     *
     * @param name     频道名称
     * @param uid      用户ID
     * @param index    页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getMyWorksList(String name, String uid, int index, int size, Callback<Result<List<MainItem>>> callback) {
        final String[] keys = new String[]{"channel_name", "user_id", "publisher_id", "page_index", "page_size"};
        // The same uid fills both user_id and publisher_id, so the list is asked for the user's
        // own published works.
        final String[] vals = new String[]{name, uid, uid, index + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getMyWorkPageList(body).enqueue(callback);
    }

    /**
     * 获取文章列表
     *
     * @param name     频道名称
     * @param uid      用户ID
     * @param index    页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getArticlePageList(String name, String uid, int index, int size, Callback<Result<List<MainItem>>> callback) {
        final String[] keys = new String[]{"channel_name", "user_id", "page_index", "page_size", "is_top"};
        // is_top is always sent as "1", and callers have no parameter to change it.
        final String[] vals = new String[]{name, uid, index + "", size + "", "1"};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticlePageList(body).enqueue(callback);
    }

    public void getArticleFavoritePageList(String name, String uid, int index, int size, Callback<Result<List<MainItem>>> callback) {
        final String[] keys = new String[]{"channel_name", "user_id", "page_index", "page_size", "is_top"};
        // This body is identical to the one in getArticlePageList. Only the endpoint differs, so
        // the two lists are told apart by path alone.
        final String[] vals = new String[]{name, uid, index + "", size + "", "1"};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticleFavoritePageList(body).enqueue(callback);
    }

    public void getChanelArticleTopList(String channel_name, int top, Callback<Result<List<Goods>>> callback) {
        final String[] keys = new String[]{"channel_name", "top"};
        // Returns Goods items, unlike the MainItem lists above.
        final String[] vals = new String[]{channel_name, top + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getChanelArticleTopList(body).enqueue(callback);
    }
    
    /**
     * 关注文章
     *
     * @param uid      用户ID
     * @param workId   作品ID
     * @param callback 回调
     */
    public void favoriteArticle(String uid, String workId, Callback<Result<Favor>> callback) {
        final String[] keys = new String[]{"user_id", "works_id"};
        // The article id is sent under works_id rather than article_id.
        final String[] vals = new String[]{uid, workId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().favoriteArticle(body).enqueue(callback);
    }

    /**
     * 获取关注列表
     *
     * @param uid      用户ID
     * @param index    页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getArticleCollect(String uid, int index, int size, Callback<Result<List<Collect2>>> callback) {
        final String[] keys = new String[]{"user_id", "page_index", "page_size"};
        // No channel name is sent here. Paging uses the page_index and page_size keys.
        final String[] vals = new String[]{uid, index + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticleCollect(body).enqueue(callback);
    }

    public void getInitialList(String uid,int page,int size,Callback<Result<List<MainItem>>> callback){
       //  user_id	用户id
        //page	多少页
        //size	每页显示数量
        final String[] keys = new String[]{"user_id", "page", "size"};
        // Paging uses the keys "page" and "size" here, not the page_index and page_size keys used
        // elsewhere in this class.
        final String[] vals = new String[]{uid, page + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getInitialList(body).enqueue(callback);
    }
}
