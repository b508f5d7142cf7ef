/*
 * Builds form-encoded bodies for media details, following publishers, liking and collecting works,
 * comments, review status, categories, custom goods and shopping cart submissions. Every request
 * method lays out parallel keys and vals arrays, builds a FormBody through ParamsUtils.newBuilder,
 * and enqueues a Retrofit call with the caller's callback. Most requests use MediaApi through
 * getApi(). getCategoryList2 and getGoodsTab instead create a GoodsApi through createApi. The
 * class declares no fields, so calls are independent and each returns before its response arrives.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.GoodsApi;
import com.ixnetor.smyc.api.MediaApi;
import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.CommRes;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Ding;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class MediaModel extends BaseModel<MediaApi> {
    /**
     * Supplies MediaApi as the Retrofit interface type for this model.
     */
    @Override
    public Class<MediaApi> getApiClass() {
        return MediaApi.class;
    }

    /**
     * 获取媒体信息
     *
     * @param id       文章ID
     * @param uid      用户ID
     * @param callback 回调
     */
    public void getMediaInfo(String id, String uid, Callback<Result<MainItem>> callback) {
        final String[] keys = new String[]{"id", "user_id"};
        // The user id travels with the item id, so the server can shape the MainItem for that
        // user.
        final String[] vals = new String[]{id, uid};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getMediaInfo(body).enqueue(callback);
    }

    /**
     * 获取商品信息
     *
     * @param id       文章ID
     * @param callback 回调
     */
    public void getGoodsInfoById(String id, Callback<Result<GoodsInfo>> callback) {
        final String[] keys = new String[]{"id"};
        // Unlike GoodsModel.getGoodsInfoById, this version sends only the id and no user id.
        final String[] vals = new String[]{id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getGoodsInfo(body).enqueue(callback);
    }

    public void getOrderArticleList(String artId, Callback<Result<List<Kefu>>> callback) {
        final String[] keys = new String[]{"article_id"};
        final String[] vals = new String[]{artId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // Sends the article id and reads the response as a list of Kefu entries.
        getApi().getOrderArticleList(body).enqueue(callback);
    }

    /**
     * 关注
     *
     * @param uid      用户ID
     * @param publisherId 关注对象ID
     * @param callback 回调
     */
    public void followArticle(String uid, String publisherId, Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"user_id", "publisher_id"};
        // The follow target is a publisher, not an article, despite the method name.
        final String[] vals = new String[]{uid, publisherId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().followArticle(body).enqueue(callback);
    }

    /**
     * 取消关注
     *
     * @param uid      用户id
     * @param publisherId 关注对象ID
     * @param callback 回调
     */
    public void cancelFavourite(String uid, String publisherId, Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"user_id", "publisher_id"};
        final String[] vals = new String[]{uid, publisherId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // This uses the same keys as followArticle, so the same uid and publisherId pair undoes a
        // follow.
        getApi().cancelFavouriteUser(body).enqueue(callback);
    }

    public void isFavourite(String uid, String publisherId, Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"user_id", "publisher_id"};
        final String[] vals = new String[]{uid, publisherId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // This takes the same uid and publisherId pair as following and unfollowing. The reply
        // arrives as Result of Unkown.
        getApi().isFavourite(body).enqueue(callback);
    }

    /**
     * 关注文章
     *
     * @param uid      用户ID
     * @param workId   作品ID
     * @param callback 回调
     */
    public void collectArticle(String uid, String workId, Callback<Result<Favor>> callback) {
        final String[] keys = new String[]{"user_id", "works_id"};
        // collectArticle and likeArticle build identical bodies and differ only in endpoint.
        final String[] vals = new String[]{uid, workId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().collectArticle(body).enqueue(callback);
    }

    /**
     * 喜欢文章
     *
     * @param uid      用户ID
     * @param workId   作品ID
     * @param callback 回调
     */
    public void likeArticle(String uid, String workId, Callback<Result<Favor>> callback) {
        final String[] keys = new String[]{"user_id", "works_id"};
        final String[] vals = new String[]{uid, workId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().likeArticle(body).enqueue(callback);
    }

    /**
     * 获取评论列表
     *
     * @param id       文章id
     * @param page     页码
     * @param size     页面大小
     * @param callback 回调
     */
    public void getCommentList(String id, int page, int size, Callback<Result<List<Comment>>> callback) {
        final String[] keys = new String[]{"channel_name", "works_id", "page_index", "page_size"};
        // The channel is always "goods", and the id is sent under works_id.
        final String[] vals = new String[]{"goods", id, page + "", size + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getCommentList(body).enqueue(callback);
    }

    /**
     * 评论文章
     *
     * @param uid      用户ID
     * @param articleId   文章ID
     * @param context  评论内容
     * @param score    评分
     * @param callback 回调
     */
    public void commentArticle(String uid, String articleId, String context, int score, Callback<Result<CommRes>> callback) {
        final String[] keys = new String[]{"user_id", "works_id", "content", "score"};
        // The score is sent as its decimal string, so 5 becomes "5". articleId goes under works_id
        // to match the comment list key.
        final String[] vals = new String[]{uid, articleId, context, score + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().commentArticle(body).enqueue(callback);
    }

    /**
     * 审核
     *
     * @param id          媒体ID
     * @param publisherId 发布者ID
     * @param callback    回调
     */
    public void checkWork(String id, String publisherId, Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"id", "publisher_id"};
        // Sends the media id with its publisher id.
        final String[] vals = new String[]{id, publisherId};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().checkWork(body).enqueue(callback);
    }

    /**
     * 重置作品状态
     *
     * @param id id
     * @param callback 回调
     */
    public void resetWork(String id, Callback<Result<Unkown>> callback) {
        final String[] keys = new String[]{"id"};
        // Only the work id is needed to reset its status.
        final String[] vals = new String[]{id};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().resetWork(body).enqueue(callback);
    }

    /**
     * 获取分类
     *
     * @param category 类目id
     * @param parentId
     * @param type
     * @param callback 回调
     */
    public void getCategoryList2(int category, int parentId, int type, Callback<Result<List<Tab>>> callback) {
        final String[] keys = new String[]{"category_id", "parent_id", "type_id"};
        // All three ints are sent as strings. For example, category 3, parentId 0 and type 2
        // become "3", "0" and "2".
        final String[] vals = new String[]{category + "", parentId + "", type + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        // This goes through a GoodsApi created on demand, because the endpoint belongs to that
        // interface rather than to MediaApi.
        createApi(GoodsApi.class).getCategoryList2(body).enqueue(callback);
    }

    public void getGoodsTab(int id, Callback<Result<List<TabData>>> callback) {
        final String[] keys = new String[]{"channel_name", "parent_id"};
        // The channel is fixed to "custom", unlike GoodsModel.getGoodsTab, where the caller
        // supplies the channel.
        final String[] vals = new String[]{"custom", id + ""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        createApi(GoodsApi.class).getGoodsTab(body).enqueue(callback);
    }

    /**
     * 获取分类商品
     * @param cateId
     * @param callback
     */
    public void getGoodsList(int cateId, Callback<Result<List<Goods>>> callback){
        final String[] keys = new String[]{"channel_name", "category_id","top"};
        // top is always sent as "0", and the channel is fixed to "custom".
        final String[] vals = new String[]{"custom", cateId+"","0"};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getArticleList(body).enqueue(callback);
    }

    /**
     * 购物车
     */
    public void submitGoodsToShoppingCar(String userId, String articleId, String goodsId, String quantity, Callback<Result<AddCar>> callback) {
        final String[] keys = new String[]{"user_id", "article_id", "goods_id", "quantity"} ;
        // The quantity is forwarded as the caller's string without conversion or checks.
        final String[] vals = new String[]{userId, articleId, goodsId, quantity};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().submitGoodsToShoppingCar(body).enqueue(callback);
    }
    /**
     * 直接获取的购物车信息
     */
    public void submitMultiGoodsToShoppingBuy(String userId, String userName, String articleId, String goodsId, String quantity, Callback<Result<ShopBuy>> callback) {
        final String[] keys = new String[]{"user_id", "user_name", "article_id", "goods_id", "quantity"} ;
        // This adds user_name to the cart fields, and the reply comes back as a ShopBuy instead of
        // AddCar.
        final String[] vals = new String[]{userId,userName,articleId, goodsId, quantity};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().submitMultiGoodsToShoppingBuy(body).enqueue(callback);
    }

    /**
     * 获取定制作品
     */
    public void getCustomPageList(int cateId, int index, int size, Callback<Result<List<Ding>>> callback){
        final String[] keys = new String[]{"channel_name", "category_id", "page_index","page_size"};
        // The channel is "goods" even though the items come back as Ding. The category and paging
        // ints are converted to strings.
        final String[] vals = new String[]{"goods", cateId+"",index+"",size+""};
        final FormBody body = ParamsUtils.newBuilder(keys, vals).build();
        getApi().getCustomPageList(body).enqueue(callback);
    }
}
