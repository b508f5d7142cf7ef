/*
 * Presenter for goods screens. It turns each request into a call on a GoodsModel with an anonymous
 * MyCallback, then sends the result to whichever view sub-interfaces the one attached view
 * implements. A view can implement several sub-interfaces, so one result may be delivered twice,
 * for example tab data to both IGoodsTabView and IGoodsShouFa. Every view call is guarded by
 * isActive(). Paged loaders pair an optional or unconditional startLoading() with loadComplete()
 * in a completion hook, and getContentList chains two model calls, feeding the first response into
 * the second.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Article;
import com.ixnetor.smyc.entity.Brand;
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
import com.ixnetor.smyc.mvp.model.GoodsModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.mvp.view.IGoodsView.IArticleView;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsBrand;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsBrandInfo;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsInfView;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsPageView;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsPiFa;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsShouFa;
import com.ixnetor.smyc.mvp.view.IGoodsView.IGoodsTabView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 presenter
 */

public class GoodsPresenterImp extends BasePresenter<GoodsModel, IGoodsView>
        implements IGoodsPresenter {

    /**
     * Passes the view to BasePresenter; every callback below reaches it through the inherited view
     * field.
     */
    public GoodsPresenterImp(IGoodsView view) {
        super(view);
    }

    @Override
    protected GoodsModel loadModel() {
        return new GoodsModel();
    }

    @Override
    public void isFavoriteGoods(String userId, String cname, String cid) {
        // The favourite status from the model goes nowhere: onSuccess is empty and every failure
        // returns true, so the view is never told the result.
        model.isFavoriteGoods(userId, cname, cid, new MyCallback<Integer>() {
            @Override
            public void onSuccess(Result<Integer> result, Integer data) {

            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return true;
            }
        });
    }

    @Override
    public void getGoodsPro(String cid) {
        model.getGoodsPro(cid, new MyCallback<List<GoodsPro>>() {
            @Override
            public void onSuccess(Result<List<GoodsPro>> result, List<GoodsPro> data) {
                // Only an IGoodsInfView receives the property list; any other view gets nothing
                // for this request.
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onGoodsPro(data);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return true;
            }
        });
    }

    @Override
    public void getParamList(int tid, int id, int type) {
        model.getParamList(tid, id, type, new MyCallback<List<Tab>>() {
            @Override
            public void onSuccess(Result<List<Tab>> result, List<Tab> data) {
                // Parameter tabs go only to IGoodsInfView, like the goods properties above.
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onParam(data);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return true;
            }
        });
    }

    @Override
    public void getBrandPageList(String name, final int page, int limit) {
        // Overload without a selection: results reach onBrand with a fixed 0 as the second
        // argument, and loadComplete() runs from onComplete rather than from an onFailed override.
        model.getBrandPageList(name, page, limit, new MyCallback<List<Brand>>() {
            @Override
            public void onSuccess(Result<List<Brand>> result, List<Brand> data) {
                if (isActive() && view instanceof IGoodsBrand) {
                    ((IGoodsBrand) view).onBrand(data, 0);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getBrandPageList(String name, int page, int limit, final int sid) {
        // Same model request as the overload above, but the caller's sid is passed back to onBrand
        // unchanged, and this variant never calls loadComplete().
        model.getBrandPageList(name, page, limit, new MyCallback<List<Brand>>() {
            @Override
            public void onSuccess(Result<List<Brand>> result, List<Brand> data) {
                if (isActive() && view instanceof IGoodsBrand) {
                    ((IGoodsBrand) view).onBrand(data, sid);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                // Returns true only when a failure message is present and false when msg is null.
                return msg != null;
            }
        });
    }

    @Override
    public void getBrandPaiPage(int page, int limit) {
        model.getBrandPaiPage(page, limit, new MyCallback<List<Brand>>() {
            @Override
            public void onSuccess(Result<List<Brand>> result, List<Brand> data) {
                if (isActive() && view instanceof IGoodsBrand) {
                    ((IGoodsBrand) view).onBrandPai(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Builds a mixed list in two steps. The school categories are fetched first, and the brand
     * page is requested only from their completion hook, so the category list is already available
     * when the brands arrive.
     */
    @Override
    public void getContentList(final int index, final int size) {
        // onSuccess does nothing here; the category list is consumed in onComplete(list) instead.
        model.getCategoryList("school", 0, new MyCallback<List<Tab>>() {
            @Override
            public void onSuccess(Result<List<Tab>> result, List<Tab> list) {
            }

            @Override
            public void onComplete(final List<Tab> list) {
                model.getBrandPaiPage(index, size, new MyCallback<List<Brand>>() {
                    @Override
                    public void onSuccess(Result<List<Brand>> result, List<Brand> data) {
                        // school categories are put in front of the brands
                        if (list != null) {
                            // The running index keeps the inserted categories in their own order.
                            // With categories [A, B] and brands [X, Y], the result is [A, B, X, Y]
                            // rather than [B, A, X, Y].
                            int i = 0;
                            for (Tab tab : list) {
                                // Each category becomes a Brand built with 1, taking the id as a
                                // string plus the title and subtitle; when list is null the brand
                                // page is forwarded untouched.
                                Brand brand = new Brand(1);
                                brand.id = tab.id + "";
                                brand.title = tab.title;
                                brand.subtitle = tab.subtitle;
                                data.add(i++, brand);
                            }
                        }
                        if (isActive() && view instanceof IGoodsBrand) {
                            ((IGoodsBrand) view).onBrandPai(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
            }
        });
    }

    @Override
    public void getGoodsTab(String cname) {
        // cname must be a decimal integer string: "12" requests tab group 12, while a non-numeric
        // value throws NumberFormatException before any request is sent.
        model.getGoodsTab("goods", Integer.parseInt(cname), new MyCallback<List<TabData>>() {
            @Override
            public void onSuccess(Result<List<TabData>> result, List<TabData> data) {
                if (isActive() && view instanceof IGoodsTabView) {
                    ((IGoodsTabView) view).onGoodsTab(data);
                }
                if (isActive() && view instanceof IGoodsShouFa) {
                    ((IGoodsShouFa) view).onGoodsTab(data);
                }
            }

            // A reply without a status is swallowed here: the method returns true without calling
            // either view method.
            @Override
            public boolean onNoStatus(List<TabData> data) {
                return true;
            }
        });
    }

    @Override
    public void getGoodsTabList() {
        // Same request with the fixed id 0; unlike getGoodsTab it does not override onNoStatus.
        model.getGoodsTab("goods", 0, new MyCallback<List<TabData>>() {
            @Override
            public void onSuccess(Result<List<TabData>> result, List<TabData> data) {
                if (isActive() && view instanceof IGoodsTabView) {
                    ((IGoodsTabView) view).onGoodsTab(data);
                }
                if (isActive() && view instanceof IGoodsShouFa) {
                    ((IGoodsShouFa) view).onGoodsTab(data);
                }
            }
        });
    }

    @Override
    public void getArticleList(String cateid, String cname, int page, int limit, boolean progress) {
        // progress only decides whether the loading state starts; loadComplete() in onComplete is
        // called either way.
        if (progress) {
            startLoading();
        }
        model.getArticlePageList(cateid, cname, page, limit, new MyCallback<List<Article>>() {
            @Override
            public void onSuccess(Result<List<Article>> result, List<Article> data) {
                if (isActive() && view instanceof IArticleView) {
                    ((IArticleView) view).onArticleList(data);
                }
            }

            @Override
            public boolean onNoStatus(List<Article> data) {
                // A reply without a status becomes an empty list, so the view still receives
                // onArticleList.
                onSuccess(null, new ArrayList<>());
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getGoodsList(final String cname, int page, int limit, int isrec, boolean progress) {
        if (progress) {
            startLoading();
        }
        // This four-argument model call is typed to return Goods, not Article, even though its
        // name matches the article request above.
        model.getArticlePageList(cname, page, limit, isrec, new MyCallback<List<Goods>>() {
            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> data) {
                if (isActive()) {
                    if (view instanceof IGoodsPageView) {
                        ((IGoodsPageView) view).onGoodsList(data);
                    }
                    // Only the IGoodsPiFa branch parses cname to an int, so it needs a numeric
                    // cname there; IGoodsShouFa receives the string unchanged.
                    if (view instanceof IGoodsPiFa) {
                        ((IGoodsPiFa) view).onGoodsList(data, Integer.parseInt(cname));
                    }
                    if (view instanceof IGoodsShouFa) {
                        ((IGoodsShouFa) view).onGoodsList(data, cname);
                    }
                }
            }

            @Override
            public boolean onNoStatus(List<Goods> data) {
                // A reply without a status is delivered to every matching view as an empty goods
                // list.
                onSuccess(null, new ArrayList<Goods>());
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getArticlePageList(String uid, final String cid, int page, int limit, int ishot, int brandType,
                                   int tradeType, int billType, boolean progress) {
        if (progress) {
            startLoading();
        }
        // The filter values ishot, brandType, tradeType and billType are passed to the model
        // unchanged.
        model.getArticlePageList(uid, cid, page, limit, ishot, brandType, tradeType, billType, new MyCallback<List<Goods>>() {
            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> data) {
                if (isActive()) {
                    if (view instanceof IGoodsPageView) {
                        ((IGoodsPageView) view).onGoodsList(data);
                    }
                    // cid is parsed only for an IGoodsPiFa view; unlike getGoodsList, an
                    // IGoodsShouFa view gets no call here.
                    if (view instanceof IGoodsPiFa) {
                        ((IGoodsPiFa) view).onGoodsList(data, Integer.parseInt(cid));
                    }
                }
            }

            @Override
            public boolean onNoStatus(List<Goods> data) {
                onSuccess(null, new ArrayList<Goods>());
                return true;
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getGoodsInfoById(String cid, String name) {
        // Loading always starts for the detail page and is closed by the onComplete(GoodsInfo)
        // override below.
        startLoading();
        model.getGoodsInfoById(cid, name, new MyCallback<GoodsInfo>() {
            @Override
            public void onSuccess(Result<GoodsInfo> result, GoodsInfo data) {
                if (isActive()) {
                    // IGoodsInfView receives the details with 0L and two nulls as its extra
                    // arguments; a view implementing both interfaces gets both calls.
                    if (view instanceof IGoodsInfView) {
                        ((IGoodsInfView) view).onGoodsInfo(data, 0L, null, null);
                    }
                    if (view instanceof IGoodsBrandInfo) {
                        ((IGoodsBrandInfo) view).onGoodsBrandInfo(data);
                    }
                }
            }

            @Override
            public void onComplete(GoodsInfo data) {
                loadComplete();
            }
        });
    }

    @Override
    public void userFavoriteGoods(String cid, String name, String pid, final boolean hasFavorite) {
        model.userFavoriteGoods(cid, name, pid, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                // The view is told the flipped state: passing hasFavorite true reports false, and
                // passing false reports true.
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onFavoriteGoods(!hasFavorite);
                }
            }

            @Override
            public boolean onNoStatus(Unkown data) {
                // A reply without a status counts as success; onSuccess is reused with nulls, and
                // it reads neither of those arguments.
                onSuccess(null, null);
                return true;
            }
        });
    }

    @Override
    public void cancelFavoriteGoods(String cid, String pid) {
        model.cancelFavoriteGoods(cid, pid, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                // Cancelling always reports false to the view; failures and replies without a
                // status are not overridden here.
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onFavoriteGoods(false);
                }
            }
        });
    }

    @Override
    public void getGoodsCommentList(String cid, int page, int limit) {
        model.getGoodsComment(cid, page, limit, new MyCallback<List<GoodsComment>>() {
            @Override
            public void onSuccess(Result<List<GoodsComment>> result, List<GoodsComment> data) {
                // loadComplete() on success runs only when the view is an active IGoodsInfView,
                // while the failure path below calls it in every case.
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onCommentList(data);
                    loadComplete();
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                // Failure always ends loading, and the method returns true only when a message is
                // present.
                loadComplete();
                return msg != null;
            }
        });
    }

    @Override
    public void getNewsTop() {
        model.getNewsTop(new MyCallback<List<News>>() {
            @Override
            public void onSuccess(Result<List<News>> result, List<News> data) {
                // News items reach only an IGoodsPageView, and failures are not passed to the
                // view.
                if (isActive() && view instanceof IGoodsPageView) {
                    ((IGoodsPageView) view).onNewsList(data);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return msg != null;
            }
        });
    }

    @Override
    public void getPinGouTopList(int size, String cid) {
        // size and cid are passed straight to the model; results go only to an IGoodsPageView.
        model.getPinGou(size, cid, new MyCallback<List<Goods>>() {
            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> data) {
                if (isActive() && view instanceof IGoodsPageView) {
                    ((IGoodsPageView) view).onPinGou(data);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return msg != null;
            }
        });
    }

    @Override
    public void getRecShoufaList() {
        model.getRecShoufa(new MyCallback<List<Goods>>() {
            @Override
            public void onSuccess(Result<List<Goods>> result, List<Goods> data) {
                // The recommended first-release list reaches only an IGoodsPageView through
                // onShoufa.
                if (isActive() && view instanceof IGoodsPageView) {
                    ((IGoodsPageView) view).onShoufa(data);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return msg != null;
            }
        });
    }

    @Override
    public void getBanner(final int cid) {
        model.getBanner(cid, new MyCallback<List<Advert>>() {
            @Override
            public void onSuccess(Result<List<Advert>> result, List<Advert> data) {
                // cid is passed back with the adverts to both banner receivers, so a view
                // implementing both interfaces gets the same data twice.
                if (isActive() && view instanceof IGoodsPageView) {
                    ((IGoodsPageView) view).onBanner(data, cid);
                }
                if (isActive() && view instanceof IGoodsShouFa) {
                    ((IGoodsShouFa) view).onBanner(data, cid);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return msg != null;
            }
        });
    }

    @Override
    public void getBannerByCateId(String cateid) {
        model.getBannerByCateId(cateid, new MyCallback<List<Advert>>() {
            @Override
            public void onSuccess(Result<List<Advert>> result, List<Advert> data) {
                // The category-id variant always reports 0 as the second argument to onBanner, and
                // IGoodsShouFa views are not notified.
                if (isActive() && view instanceof IGoodsPageView) {
                    ((IGoodsPageView) view).onBanner(data, 0);
                }
            }

            @Override
            public boolean onFailed(String msg, Throwable t) {
                return msg != null;
            }
        });
    }

    @Override
    public void getPinOrderInfoList(String goodsid) {
        model.getPinOrderInfoList(goodsid, new MyCallback<List<Kefu>>() {
            @Override
            public void onSuccess(Result<List<Kefu>> result, List<Kefu> data) {
                if (isActive() && view instanceof IGoodsInfView) {
                    ((IGoodsInfView) view).onPinInfoList(data);
                }
            }

            // A reply without a status returns true without calling the view, so onPinInfoList is
            // called only from onSuccess.
            @Override
            public boolean onNoStatus(List<Kefu> data) {
                return true;
            }
        });
    }
}
