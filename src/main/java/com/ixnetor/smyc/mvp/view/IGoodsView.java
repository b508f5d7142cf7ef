/*
 * Goods-screen callbacks, each sub-interface extending the empty IGoodsView base so a screen
 * implements only the results it shows: tabs, articles, banners, brands, goods detail and goods
 * lists. Several sub-interfaces share identical signatures, such as onGoodsTab and onBanner, so
 * one class implementing two of them supplies a single method for both. The differing onGoodsList
 * parameter lists instead become separate overloads.
 */
package com.ixnetor.smyc.mvp.view;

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
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;

import java.util.List;

public interface IGoodsView extends IView {
    interface IGoodsTabView extends IGoodsView {
        void onGoodsTab(List<TabData> tabDatas);
    }

    /**
     * Shares its simple name with IAppView.IArticleView, so code using both must qualify one by
     * its outer interface.
     */
    interface IArticleView extends IGoodsView {

        void onArticleList(List<Article> articles);
    }

    interface IGoodsShouFa extends IGoodsView {
        void onGoodsTab(List<TabData> tabDatas);

        void onBanner(List<Advert> adverts, int type);

        void onGoodsList(List<Goods> goods, String tabId);
    }

    interface IGoodsBrand extends IGoodsView {
        /**
         * pageIndex comes back with the list, so the implementer knows which page these brands
         * belong to.
         */
        void onBrand(List<Brand> brands, int pageIndex);

        void onBrandPai(List<Brand> brands);
    }

    interface IGoodsBrandInfo extends IGoodsView {
        void onGoodsBrandInfo(GoodsInfo goodsInfo);
    }

    interface IGoodsPageView extends IGoodsView {
        void onBanner(List<Advert> adverts, int type);

        void onPinGou(List<Goods> goods);

        void onShoufa(List<Goods> goods);

        void onNewsList(List<News> news);

        void onGoodsList(List<Goods> goods);
    }

    interface IGoodsInfView extends IGoodsView {

        /**
         * Delivers goods detail together with a long period, one GoodsComment and a CommentGrade
         * in a single call.
         */
        void onGoodsInfo(GoodsInfo goodsInfo, long period, GoodsComment comment, CommentGrade commentGrade);

        void onParam(List<Tab> params);

        void onPinInfoList(List<Kefu> pins);

        void onCommentList(List<GoodsComment> comments);

        void onGoodsPro(List<GoodsPro> goodsPros);

        void onFavoriteGoods(boolean favorite);
    }

    /**
     * Its onGoodsList takes an extra int type, unlike IGoodsPageView (IGoodsShouFa's takes the tab id).
     */
    interface IGoodsPiFa extends IGoodsView {
        void onGoodsList(List<Goods> goods, int type);
    }

}
