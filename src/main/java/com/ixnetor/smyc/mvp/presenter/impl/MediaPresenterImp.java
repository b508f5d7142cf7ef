/*
 * Runs the media requests of MediaModel: article details, follow, like and collect actions,
 * comments, review status, category and goods lists, and cart or purchase submission. The view is
 * held as the base IMediaView. Most callbacks check isActive() and also whether the view
 * implements a narrower interface (ICheckMedia, IMediaInfoView, IDrawView, IDingView or
 * IDingBuyView) before casting, and when it does not, the result is dropped silently. This lets
 * one presenter serve several screens, each getting only the callbacks its interface declares.
 * Methods that show a loading indicator call startLoading before the request and loadComplete from
 * onComplete.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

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
import com.ixnetor.smyc.mvp.model.MediaModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class MediaPresenterImp extends BasePresenter<MediaModel, IMediaView> implements IMediaPresenter {

    public MediaPresenterImp(IMediaView view) {
        super(view);
    }

    @Override
    protected MediaModel loadModel() {
        return new MediaModel();
    }

    /**
     * Shows loading and loads one article for the user. This is the only result here sent through
     * the base IMediaView, so any active view receives onMediaInfo.
     */
    @Override
    public void getMediaInfo(String articleId, String userId) {
        startLoading();
        model.getMediaInfo(articleId, userId, new MyCallback<MainItem>() {
            @Override
            public void onSuccess(Result<MainItem> result, MainItem data) {
                if (isActive()) view.onMediaInfo(data);
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Goods details reach only an ICheckMedia view. On any other view the request still runs and
     * loadComplete still fires, but the GoodsInfo is thrown away.
     */
    @Override
    public void getGoodsInfoById(String goodsId) {
        startLoading();
        model.getGoodsInfoById(goodsId, new MyCallback<GoodsInfo>() {
            @Override
            public void onSuccess(Result<GoodsInfo> result, GoodsInfo data) {
                if (isActive() && view instanceof IMediaView.ICheckMedia) {
                    ((IMediaView.ICheckMedia) view).onGoodsInfo(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * On success an IMediaInfoView gets onFollow(true). Failures have no override, so they fall to
     * MyCallback's default handling.
     */
    @Override
    public void followUser(String userId, String publisherId) {
        model.followArticle(userId, publisherId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onFollow(true);
            }
        });
    }

    /**
     * The Kefu list goes to onPinList. onNoStatus returns true without touching the view, so that
     * response leaves the list unchanged.
     */
    @Override
    public void getOrderArticleList(String articleId) {
        model.getOrderArticleList(articleId, new MyCallback<List<Kefu>>() {

            @Override
            public void onSuccess(Result<List<Kefu>> result, List<Kefu> data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView) {
                    ((IMediaView.IMediaInfoView) view).onPinList(data);
                }
            }

            @Override
            public boolean onNoStatus(List<Kefu> data) {
                return true;
            }
        });
    }

    /**
     * Maps the two outcomes onto onFollow. A normal success reports false, and a no-status
     * response reports true and returns true. For example, a response routed to onNoStatus makes
     * an IMediaInfoView get onFollow(true).
     */
    @Override
    public void isFollow(String userId, String publisherId) {
        model.isFavourite(userId, publisherId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onFollow(false);
            }
            @Override
            public boolean onNoStatus(Unkown data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onFollow(true);
                return true;
            }
        });
    }

    /**
     * On success an IMediaInfoView gets onFollow(false). No failure or no-status override is
     * given.
     */
    @Override
    public void cancelFollow(String userId, String publisherId) {
        model.followArticle(userId, publisherId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onFollow(false);
            }
        });
    }

    /**
     * The like flag is not sent to the model. The view gets its negation with the Favor, and only
     * on success: like = true leads to onLike(false, data).
     */
    @Override
    public void likeArticle(String userIdm, String articleId, final boolean like) {
        model.likeArticle(userIdm, articleId, new MyCallback<Favor>() {
            @Override
            public void onSuccess(Result<Favor> result, Favor data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onLike(!like, data);
            }
        });
    }

    /**
     * Works like likeArticle with col, but a no-status response is delivered too. Both paths call
     * onCollect(!col, data), so col = false gives onCollect(true, data) either way, and onNoStatus
     * returns true.
     */
    @Override
    public void collectArticle(String userId, String aid, final boolean col) {
        model.collectArticle(userId, aid, new MyCallback<Favor>() {
            @Override
            public void onSuccess(Result<Favor> result, Favor data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onCollect(!col, data);
            }

            @Override
            public boolean onNoStatus(Favor data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onCollect(!col, data);
                return true;
            }
        });

    }

    /**
     * isRefresh is not sent to the model; it is passed back with the list to onCommentList.
     * onNoStatus delivers its data through the same call. loadComplete runs from onComplete
     * although no startLoading is made here.
     */
    @Override
    public void getCommentList(String articleId, int page, int size, final boolean isRefresh) {
        model.getCommentList(articleId, page, size, new MyCallback<List<Comment>>() {
            @Override
            public void onSuccess(Result<List<Comment>> result, List<Comment> data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onCommentList(data, isRefresh);
            }

            @Override
            public boolean onNoStatus(List<Comment> data) {
                if (isActive() && view instanceof IMediaView.IMediaInfoView)
                    ((IMediaView.IMediaInfoView) view).onCommentList(data, isRefresh);
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Posts a comment of the given type. Only a successful CommRes reaches onComment, and only on
     * an IMediaInfoView.
     */
    @Override
    public void commentArticle(String userId, String articleId, String content, int type) {
        model.commentArticle(userId, articleId, content, type,
                new MyCallback<CommRes>() {
                    @Override
                    public void onSuccess(Result<CommRes> result, CommRes data) {
                        if (isActive() && view instanceof IMediaView.IMediaInfoView)
                            ((IMediaView.IMediaInfoView) view).onComment(data);
                    }
                });
    }

    /**
     * The server's info text is toasted before the isActive() check, so it shows even with no
     * active view. onCheck then tells an active ICheckMedia view. No loading indicator is used.
     */
    @Override
    public void checkWork(String id, String status) {
        model.checkWork(id, status, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                Toast.show(result.info);
                if (isActive() && view instanceof IMediaView.ICheckMedia)
                    ((IMediaView.ICheckMedia) view).onCheck();
            }
        });
    }

    /**
     * Handles success the same way as checkWork (toast, then onCheck), but wrapped in startLoading
     * and a loadComplete from onComplete.
     */
    @Override
    public void resetWork(String articleId) {
        startLoading();
        model.resetWork(articleId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                Toast.show(result.info);
                if (isActive() && view instanceof IMediaView.ICheckMedia)
                    ((IMediaView.ICheckMedia) view).onCheck();
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Category tabs go to onCateList on an ICheckMedia view. A no-status response returns true and
     * sends nothing to the view.
     */
    @Override
    public void getCategoryList2(int cateId, int type, int page) {
        model.getCategoryList2(cateId, type, page, new MyCallback<List<Tab>>() {
            @Override
            public void onSuccess(Result<List<Tab>> result, List<Tab> data) {
                if (isActive() && view instanceof IMediaView.ICheckMedia)
                    ((IMediaView.ICheckMedia) view).onCateList(data);
            }

            @Override
            public boolean onNoStatus(List<Tab> data) {
                return true;
            }
        });
    }

    /**
     * Tab data reaches only an IDrawView. onFailed returns true for every failure, whatever the
     * info, unlike the info != null checks elsewhere.
     */
    @Override
    public void getGoodsTab(int cid) {
        model.getGoodsTab(cid, new MyCallback<List<TabData>>() {
            @Override
            public void onSuccess(Result<List<TabData>> result, List<TabData> data) {
                if (isActive() && view instanceof IMediaView.IDrawView)
                    ((IMediaView.IDrawView) view).onTab(data);
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                return true;
            }
        });
    }

    /**
     * Goods for a category go to onPage on an IDingView. With no failure or no-status overrides,
     * those cases use MyCallback's defaults.
     */
    @Override
    public void getGoodsList(int cateId) {
        model.getGoodsList(cateId, new MyCallback<List<Goods>>() {
            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> data) {
                if (isActive() && view instanceof IMediaView.IDingView)
                    ((IMediaView.IDingView) view).onPage(data);
            }
        });
    }

    /**
     * Shows loading and submits one goods item for a work, with the amount as a string. The AddCar
     * result goes to onAddCar on an IDingBuyView, and loadComplete runs from onComplete.
     */
    @Override
    public void submitGoodsToShoppingCar(String userId, String workId, String goodId, String amount) {
        startLoading();
        model.submitGoodsToShoppingCar(userId, workId, goodId, amount,
                new MyCallback<AddCar>() {
                    @Override
                    public void onSuccess(Result<AddCar> result, AddCar data) {
                        if (isActive() && view instanceof IMediaView.IDingBuyView)
                            ((IMediaView.IDingBuyView) view).onAddCar(data);
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
    }

    /**
     * Uses the same loading pattern as submitGoodsToShoppingCar, plus a user name. The ShopBuy
     * result goes to onSubmitGoods on an IDingBuyView.
     */
    @Override
    public void submitMultiGoodsToShoppingBuy(String userId, String uname, String workId, String goodId, String amount) {
        startLoading();
        model.submitMultiGoodsToShoppingBuy(userId, uname, workId, goodId, amount,
                new MyCallback<ShopBuy>() {
                    @Override
                    public void onSuccess(Result<ShopBuy> result, ShopBuy data) {
                        if (isActive() && view instanceof IMediaView.IDingBuyView)
                            ((IMediaView.IDingBuyView) view).onSubmitGoods(data);
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
    }

    @Override
    public void getCustomPageList(int page, int limit, int type) {
        model.getCustomPageList(page, limit, type,
                new MyCallback<List<Ding>>() {
                    @Override
                    public void onSuccess(Result<List<Ding>> result, List<Ding> data) {
                        if (isActive()) {
                            if (view instanceof IMediaView.IDingView) {
                            }
                        }
                    }

                    @Override
                    public boolean onNoStatus(List<Ding> data) {
                        return true;
                    }
                });
    }
}
