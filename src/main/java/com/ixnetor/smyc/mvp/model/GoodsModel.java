/*
 * Builds form-encoded request bodies for goods, brand, comment, favourite, category, banner and
 * news queries, and sends each one asynchronously. Every request method follows one pattern: it
 * fills a keys array and a vals array of the same length and order, turns numbers into strings by
 * appending an empty string, passes both arrays to ParamsUtils.newBuilder to build a FormBody, and
 * enqueues the matching GoodsApi call with the caller's Retrofit callback. Most calls go through
 * getApi() from BaseModel. getParamList and getPinOrderInfoList instead call createApi with an
 * explicit interface class, and the second of these uses MediaApi. This class declares no fields,
 * so the methods can be called in any order, and each returns before its response arrives.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.GoodsApi;
import com.ixnetor.smyc.api.MediaApi;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Article;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.entity.CommentGrade;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsComment;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class GoodsModel extends BaseModel<GoodsApi> {
    /**
     * Supplies GoodsApi as the Retrofit interface type for this model, matching the type parameter
     * given to BaseModel.
     */
    @Override
    public Class<GoodsApi> getApiClass() {
        return GoodsApi.class;
    }

    /**
     * Sends the caller's channel name with a parent id so the server returns tab data. For
     * example, id 7 is sent as the string "7".
     */
    public void getGoodsTab(String name, int id, Callback<Result<List<TabData>>> callback) {
        String[] keys = new String[]{"channel_name", "parent_id"};
        String[] vals = new String[]{name, id + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsTab(body).enqueue(callback);
    }

    /**
     * 获取商品信息
     *
     * @param category 分类
     * @param index    页码
     * @param size     大小
     * @param type     1-设置is_red 5210-设置is_hot 2-设置is_slide
     * @param callback
     */
    public void getArticlePageList(String category, int index, int size, int type, Callback<Result<List<Goods>>> callback) {
        // type == 2 时走 getArticlePageList2
        final String[] keys = new String[]{"channel_name", "category_id", "page_index", "page_size", "is_red", "is_hot", "is_slide"};
        // The three flag slots are mutually exclusive because they are driven by one type value.
        // For example, type 1 gives is_red "1", type 5210 gives is_hot "1", and type 2 gives
        // is_slide "1". Any other type, such as 3, leaves all three as null. The channel is always
        // fixed to "goods" here.
        final String[] vals = new String[]{"goods", category, index + "", size + "", (type == 1) ? "1" : null, (type == 5210) ? "1" : null, (type == 2) ? "1" : null};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // Only the request path is chosen by type here. The body built above is the same shape
        // either way, and both branches deliver results to the same callback type.
        if (type == 2) {
            getApi().getArticlePageList2(body).enqueue(callback);
        } else {
            getApi().getArticlePageList(body).enqueue(callback);
        }
    }

    /**
     * 获取商品
     *
     * @param userId     用户ID
     * @param categoryId 分类id
     * @param index      页码
     * @param size       页面大小
     * @param isRed      1-设置is_red
     * @param isHot      1-设置is_hot
     * @param isTop      是否置顶 0-否 1-是
     * @param isGrp      1-设置is_grp
     * @param callback   回调
     */
    public void getArticlePageList(String userId, String categoryId, int index, int size, int isRed, int isHot, int isTop, int isGrp,
                                   Callback<Result<List<Goods>>> callback) {
        final String[] keys = new String[]{"channel_name", "user_id", "category_id", "page_index", "page_size", "is_red", "is_hot", "is_top", "is_grp"};
        // Each int flag becomes "1" only when it equals exactly 1, and any other value, including
        // 0 or 2, is passed as null. The channel is fixed to "goods", and userId and categoryId
        // are forwarded unchanged.
        final String[] vals = new String[]{"goods", userId, categoryId, index + "", size + "", (isRed == 1) ? "1" : null, (isHot == 1) ? "1" : null, (isTop == 1) ? "1" : null, (isGrp == 1) ? "1" : null};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticlePageList(body).enqueue(callback);
    }

    /**
     * Unlike the goods overloads, this one lets the caller choose the channel name and reads the
     * response as Article items from the getArticleList endpoint.
     */
    public void getArticlePageList(String cname, String categoryId, int index, int size, Callback<Result<List<Article>>> callback) {
        final String[] keys = new String[]{"channel_name", "category_id", "page_index", "page_size"};
        final String[] vals = new String[]{cname, categoryId, index + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticleList(body).enqueue(callback);
    }

    /**
     * 获取品牌推荐
     *
     * @param category 学校id
     * @param page     页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getBrandPageList(String category, int page, int size, Callback<Result<List<Brand>>> callback) {
        final String[] keys = new String[]{"channel_name", "category_id", "page_index", "page_size"};
        // The channel is fixed to "school", and the category argument is sent as category_id.
        final String[] vals = new String[]{"school", category, page + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getBrandPageList(body).enqueue(callback);
    }

    /**
     * 获取品牌列表
     *
     * @param page     页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getBrandPaiPage(int page, int size, Callback<Result<List<Brand>>> callback) {
        final String[] keys = new String[]{"channel_name", "page_index", "page_size"};
        // No category is sent, so only the "brand" channel and the paging values narrow the
        // result.
        final String[] vals = new String[]{"brand", page + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getBrandPaiPage(body).enqueue(callback);
    }

    /**
     * 获取商品信息
     *
     * @param id       文章ID
     * @param uid      用户ID
     * @param callback 回调
     */
    public void getGoodsInfoById(String id, String uid, Callback<Result<GoodsInfo>> callback) {
        final String[] keys = new String[]{"id", "user_id"};
        // Both the item id and the user id are sent, so the reply can depend on the given user.
        final String[] vals = new String[]{id, uid};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsInfo(body).enqueue(callback);
    }

    /**
     * 获取商品评论数
     *
     * @param id
     * @param callback
     */
    public void getGoodsCommentCount(String id, Callback<Result<Long>> callback) {
        // Only the article id is sent, and the count comes back wrapped as a Long.
        final String[] keys = new String[]{"article_id"};
        final String[] vals = new String[]{id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsCommentCount(body).enqueue(callback);
    }

    /**
     * 获取商品评论
     *
     * @param id       文章ID
     * @param index    页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getGoodsComment(String id, int index, int size, Callback<Result<List<GoodsComment>>> callback) {
        // The item id goes under article_id, and page and size are converted to strings. For
        // example, index 2 and size 10 are sent as "2" and "10".
        final String[] keys = new String[]{"article_id", "page_index", "page_size"};
        final String[] vals = new String[]{id, index + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsComment(body).enqueue(callback);
    }

    /**
     * 获取评论评分
     *
     * @param id       文章ID
     * @param callback 回调
     */
    public void getCommentGrade(String id, Callback<Result<CommentGrade>> callback) {
        // Only article_id is sent. This uses the same key as the comment count and comment list
        // calls, so all three can share one id.
        final String[] keys = new String[]{"article_id"};
        final String[] vals = new String[]{id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getCommentGrade(body).enqueue(callback);
    }

    /**
     * 判断是否关注
     *
     * @param user_id    用户ID
     * @param article_id 文章ID
     * @param goods_id   商品ID
     * @param callback   回调
     */
    public void isFavoriteGoods(String user_id, String article_id, String goods_id,
                                Callback<Result<Integer>> callback) {
        // All three ids are forwarded unchanged. The callback receives the server's answer as an
        // Integer.
        final String[] keys = new String[]{"user_id", "article_id", "goods_id"};
        final String[] vals = new String[]{user_id, article_id, goods_id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().isFavoriteGoods(body).enqueue(callback);
    }

    /**
     * 取消关注
     *
     * @param user_id    用户ID
     * @param article_id 文章ID
     * @param callback   回调
     */
    public void cancelFavoriteGoods(String user_id, String article_id, Callback<Result<Unkown>> callback) {
        // Only user and article ids are sent, so goods_id is not part of this request.
        final String[] keys = new String[]{"user_id", "article_id"};
        final String[] vals = new String[]{user_id, article_id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().cancelFavoriteGoods(body).enqueue(callback);
    }

    /**
     * 关注商品
     *
     * @param user_id    用户ID
     * @param user_name  用户名
     * @param article_id 文章ID
     * @param callback   回调
     */
    public void userFavoriteGoods(String user_id, String user_name, String article_id,
                                  Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"user_id", "user_name", "article_id", "goods_id"};
        // goods_id stays in the key list but always receives null, because this method takes no
        // goods id parameter.
        final String[] vals = new String[]{user_id, user_name, article_id, null};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().userFavoriteGoods(body).enqueue(callback);
    }

    public void getGoodsPro(String id, Callback<Result<List<GoodsPro>>> callback) {
        final String[] keys = new String[]{"article_id"};
        // Sends the article id and expects a list of GoodsPro entries back.
        final String[] vals = new String[]{id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsPro(body).enqueue(callback);
    }

    /**
     * 获取参数
     *
     * @param category 类目
     * @param parentId 父类
     * @param callback
     */
    public void getParamList(int category, int parentId, int type, Callback<Result<List<Tab>>> callback) {
        final String[] keys = new String[]{"category_id", "parent_id", "type_id"};
        // All three ints are sent as strings. For example, category 5, parentId 0 and type 1
        // become "5", "0" and "1".
        final String[] vals = new String[]{category + "", parentId + "", type + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // This call builds its GoodsApi through createApi with an explicit class, not through
        // getApi().
        createApi(GoodsApi.class).getParamList(body).enqueue(callback);
    }

    public void getArticleTopList(String channel_name, int top, Callback<Result<List<News>>> callback) {
        // The caller picks both the channel and the top count. The reply goes through the same
        // getNewsTop endpoint that the next method uses.
        final String[] keys = new String[]{"channel_name", "top"};
        final String[] vals = new String[]{channel_name, top + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getNewsTop(body).enqueue(callback);
    }

    public void getNewsTop(Callback<Result<List<News>>> callback) {
        final String[] keys = new String[]{"channel_name", "top", "category_id"};
        // Every value is fixed in code, so callers cannot change the channel, top count or
        // category of this request.
        final String[] vals = new String[]{"news", 15 + "", 3 + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getNewsTop(body).enqueue(callback);
    }

    public void getCategoryList(String name, int id, Callback<Result<List<Tab>>> callback) {
        // This sends the same keys as getGoodsTab, but posts them to getCategoryList and reads Tab
        // entries instead of TabData.
        final String[] keys = new String[]{"channel_name", "parent_id"};
        final String[] vals = new String[]{name, id + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getCategoryList(body).enqueue(callback);
    }

    public void getPinGou(int top, String userId, Callback<Result<List<Goods>>> callback) {
        final String[] keys = new String[]{"channel_name", "top", "user_id", "is_grp"};
        // is_grp is always "1" and the channel is always "goods". Only top and userId vary.
        final String[] vals = new String[]{"goods", top + "", userId, "1"};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getPinGou(body).enqueue(callback);
    }

    public void getRecShoufa(Callback<Result<List<Goods>>> callback) {
        final String[] keys = new String[]{"channel_name"};
        // The body holds only the fixed channel name.
        final String[] vals = new String[]{"goods"};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getRecShoufa(body).enqueue(callback);
    }

    public void getBanner(int advertId, Callback<Result<List<Advert>>> callback) {
        final String[] keys = new String[]{"advert_id"};
        // Looks up banner adverts by advert id.
        final String[] vals = new String[]{advertId + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getBanner(body).enqueue(callback);
    }

    public void getBannerByCateId(String categoryId, Callback<Result<List<Advert>>> callback) {
        final String[] keys = new String[]{"category_id"};
        // This posts to the same getBanner endpoint as the method above, but keyed by category_id
        // instead of advert_id.
        final String[] vals = new String[]{categoryId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getBanner(body).enqueue(callback);
    }

    public void getPinOrderInfoList(String artId, Callback<Result<List<Kefu>>> callback) {
        final String[] keys = new String[]{"article_id"};
        final String[] vals = new String[]{artId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // This goods model sends the request through a MediaApi instance created on demand. The
        // body is identical to the one MediaModel.getOrderArticleList builds.
        createApi(MediaApi.class).getOrderArticleList(body).enqueue(callback);
    }


}
