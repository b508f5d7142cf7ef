/*
 * Drives the shopping cart: listing entries, changing a quantity, removing one or all entries, and
 * submitting several goods for purchase. Each action makes one PlaceOrderModel call and passes its
 * success result to IShopCarView, but only while the view is active. The int index arguments of
 * the remove and update methods are not sent to the model; they are only handed back to the view
 * with the result. Only remove-all and submit show the loading indicator, and both close it in
 * onComplete. Only getShopCarList overrides onFailed.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopCar;
import com.ixnetor.smyc.mvp.model.PlaceOrderModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IShopCarPresenter;
import com.ixnetor.smyc.mvp.view.IShopCarView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class ShopCarPresenterImp extends BasePresenter<PlaceOrderModel, IShopCarView> implements IShopCarPresenter {

    public ShopCarPresenterImp(IShopCarView view) {
        super(view);
    }

    @Override
    protected PlaceOrderModel loadModel() {
        return new PlaceOrderModel();
    }

    /**
     * Nothing reaches the view on failure. The index comes back through onRemoveGoods only after
     * the removal call succeeds.
     */
    @Override
    public void removeGoodsFromShoppingCar(String userId, String carId, int index) {
        model.removeGoodsFromShoppingCar(userId, carId, new MyCallback<Object>() {
            @Override
            public void onSuccess(Result<Object> result, Object o) {
                if (isActive()) {
                    view.onRemoveGoods(index);
                }
            }
        });
    }

    /**
     * index and size page the list, and type is forwarded as given.
     */
    @Override
    public void getShopCarList(String userId, int index, int size, int type) {
        model.getShopCarList(userId, index, size, type, new MyCallback<List<ShopCar>>() {


            @Override
            public void onSuccess(Result<List<ShopCar>> result, List<ShopCar> shopCarList) {
                if (isActive()) {
                    view.onShopCarList(shopCarList);
                }
            }

            @Override
            public boolean onFailed(String info, Throwable t) {
                // The view is not told about a failed list request. Returns false when the failure
                // has no info text.
                return info != null;
            }
        });
    }

    /**
     * number is sent as the new quantity. On success the same number goes back with index to
     * onUpdateNumber, so the view shows the count that was sent.
     */
    @Override
    public void updateGoodsNumToShoppingCar(String cartId, String userId, int number, int index) {
        model.updateGoodsNumToShoppingCar(cartId, userId, number, new MyCallback<Object>() {
            @Override
            public void onSuccess(Result<Object> result, Object o) {
                if (isActive())
                    view.onUpdateNumber(index, number);
            }
        });
    }

    @Override
    public void removeAllGoodsFromShopCar(String userId, int type) {
        startLoading();
        model.removeAllGoodsFromShopCar(userId, type, new MyCallback<Object>() {
            @Override
            public void onSuccess(Result<Object> result, Object o) {
                if (isActive())
                    view.onRemoveAll();
            }

            // The indicator is closed here in onComplete instead of inside onSuccess, so closing
            // it does not depend on the view being active.
            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    /**
     * Several goods travel in the single strings articleIds, goodsIds and quantity, which are
     * forwarded unchanged along with type. The ShopBuy that comes back is passed to onSubmitGoods.
     */
    @Override
    public void submitMultiGoodsToShoppingBuy(String userId, String userName, String articleIds, String goodsIds
            , String quantity, int type) {
        startLoading();
        model.submitMultiGoodsToShoppingBuy(userId, userName, articleIds, goodsIds, quantity, type, new MyCallback<ShopBuy>() {
            @Override
            public void onSuccess(Result<ShopBuy> result, ShopBuy shopBuy) {
                if (isActive())
                    view.onSubmitGoods(shopBuy);
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }
}
