/*
 * Declares the goods and article queries a screen can trigger: banners, tabs, paged goods, article
 * and brand lists, goods detail, properties and comments, and favorite status. Several list calls
 * take a showProgress boolean. getBrandPageList is overloaded, one form adding a type int. Every
 * method returns void, so any result must reach the caller by another path.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 商品中心
 * <p>
 */

public interface IGoodsPresenter {
    void getNewsTop();

    void getArticleList(String userId, String sort, int pageNo, int pageSize, boolean showProgress);

    /**
     * Argument order here is pageSize then pageNo, the reverse of getArticleList, so swapped
     * values still compile.
     */
    void getGoodsList(String userId, int type, int pageSize, int pageNo, boolean showProgress);

    void getGoodsTab(String type);

    void getBanner(int position);

    void getBannerByCateId(String categoryId);

    void getParamList(int partId, int pageNo, int pageSize);

    void getGoodsInfoById(String goodsId, String userId);

    void getGoodsPro(String goodsId);

    void getGoodsCommentList(String goodsId, int pageNo, int pageSize);

    void isFavoriteGoods(String userId, String goodsId, String flag);

    void userFavoriteGoods(String userId, String goodsId, String flag, boolean isFavorite);

    void cancelFavoriteGoods(String userId, String articleIds);

    void getGoodsTabList();

    void getBrandPageList(String brandId, int page, int pageSize);

    void getBrandPageList(String brandId, int page, int pageSize, int type);

    void getArticlePageList(String userId, String type, int page, int pageSize, int sort, int isGuess, int isGuan, int status, boolean showProgress);

    void getRecShoufaList();

    void getPinGouTopList(int dataType, String dataId);

    void getBrandPaiPage(int pageNo, int pageSize);

    void getPinOrderInfoList(String shopBuyNo);

    void getContentList(int pinType, int freeFlag);
}
