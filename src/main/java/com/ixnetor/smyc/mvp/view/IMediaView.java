/*
 * Media callbacks with onMediaInfo declared in the base, so each of the five sub-interfaces
 * inherits it. Every implementer must supply it, even one that only needs a page of goods. The
 * sub-interfaces cover media detail interactions, cart add and purchase, goods paging, a check
 * flow with categories and goods detail, and a tab list.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.CommRes;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Favor;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;

import java.util.List;

public interface IMediaView extends IView {

    void onMediaInfo(MainItem mainItem);

    public interface IMediaInfoView extends IMediaView {

        void onComment(CommRes commRes);

        /**
         * onCollect and onLike both report a success flag together with the Favor, so both values
         * arrive in one call.
         */
        void onCollect(boolean success, Favor favor);

        void onLike(boolean success, Favor favor);

        void onFollow(boolean success);

        void onCommentList(List<Comment> pro, boolean hasMore);

        void onPinList(List<Kefu> kefuList);
    }

    interface IDingBuyView extends IMediaView {
        void onAddCar(AddCar addCar);

        void onSubmitGoods(ShopBuy shopBuy);
    }

    public interface IDingView extends IMediaView {
        void onPage(List<Goods> goods);
    }


    interface ICheckMedia extends IMediaView {
        void onCheck();

        void onCateList(List<Tab> cate);

        void onGoodsInfo(GoodsInfo goodsInfo);

    }

    public interface IDrawView extends IMediaView {
        void onTab(List<TabData> tabDatas);
    }
}
