/*
 * Drives the goods detail, order confirm and bulk order screens from one presenter: it calls
 * PlaceOrderModel and sends each result to whichever IPlaceOrderView sub-interface the view
 * implements. Screens that are not that sub-interface ignore the result. Order submission is a
 * two-step chain: submitGoodsOrder creates the order, then its trade_no and total_amount feed a
 * payment call chosen by the payment code, and the confirm view learns the result through
 * onPayForWay. Every method that calls startLoading must reach loadComplete on each path, so the
 * loading state does not stay open.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.common.PayWay;
import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopBuyNo;
import com.ixnetor.smyc.entity.SubmitOrder;
import com.ixnetor.smyc.mvp.model.PlaceOrderModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IPlaceOrderPresenter;
import com.ixnetor.smyc.mvp.view.IPlaceOrderView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class PlaceOrderPresenterImp extends BasePresenter<PlaceOrderModel, IPlaceOrderView> implements IPlaceOrderPresenter {
    public PlaceOrderPresenterImp(IPlaceOrderView view) {
        super(view);
    }

    @Override
    protected PlaceOrderModel loadModel() {
        return new PlaceOrderModel();
    }

    @Override
    public void getGoodsInfo(String goodsId) {
        model.getGoodsInfo(goodsId, new MyCallback<GoodsInfo>() {
            @Override
            public void onSuccess(Result<GoodsInfo> result, GoodsInfo data) {
                // Results are delivered only while isActive() holds, so a callback that arrives
                // after the view is gone changes nothing.
                if (isActive()) {
                    // One presenter serves several screens, so each result goes only to a view
                    // that implements the matching sub-interface, here IPlaceView.
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        ((IPlaceOrderView.IPlaceView) view).onGoodsInfo(data);
                    }
                }
            }
        });
    }

    @Override
    public void getGoodsToShoppingBuyByBuyNo(String buyNo) {
        model.getGoodsToShoppingBuyByBuyNo(buyNo, new MyCallback<List<ShopBuyNo>>() {
            @Override
            public void onSuccess(Result<List<ShopBuyNo>> result, List<ShopBuyNo> data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IConfirmView) {
                        ((IPlaceOrderView.IConfirmView) view).onGetShopBuy(data);
                    }
                }
            }
        });
    }

    @Override
    public void getDefaultAddressShopping(String userId, String userName) {
        model.getDefaultAddressShopping(userId, userName, new MyCallback<AddressData>() {
            @Override
            public void onSuccess(Result<AddressData> result, AddressData data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IConfirmView) {
                        ((IPlaceOrderView.IConfirmView) view).onDefaultAddress(data);
                    }
                }
            }

            // A non-null message is reported as handled, which skips the default MyCallback
            // failure handling; only a null message reaches super.onFailed.
            @Override
            public boolean onFailed(String info, Throwable e) {
                if (info != null) {
                    return true;
                }
                return super.onFailed(info, e);
            }
        });
    }

    @Override
    public void getExpressList(String userId) {
        model.getExpressList(userId, new MyCallback<List<PeiSong>>() {
            @Override
            public void onSuccess(Result<List<PeiSong>> result, List<PeiSong> data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IConfirmView) {
                        ((IPlaceOrderView.IConfirmView) view).onExpress(data);
                    }
                }
            }

            @Override
            public boolean onFailed(String info, Throwable e) {
                // Returns true only when the server sent a message, and then does nothing more
                // with the failure.
                return info != null;
            }
        });
    }

    @Override
    public void updateShopBuy(String userId, String shopbuyId, int number) {
        // Nothing is sent back to the view after a quantity change; the request is only sent to
        // the server.
        model.updateShopBuy(userId, shopbuyId, number, new MyCallback<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result, Boolean data) {

            }
        });
    }

    @Override
    public void submitGoodsToShoppingCar(String userId, String articleId, String priceId, int number, int priceType) {
        // Loading ends in onComplete instead of in onSuccess, so it ends whatever the outcome of
        // the request.
        startLoading();
        model.submitGoodsToShoppingCar(userId, articleId, priceId, number, priceType, new MyCallback<AddCar>() {
            @Override
            public void onSuccess(Result<AddCar> result, AddCar data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        com.ixnetor.smyc.utils.Toast.show(result.info);
                        ((IPlaceOrderView.IPlaceView) view).onShopCar();
                    }
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void submitGoodsToShopBuy(String userId, String userName, String articleId, String priceId, int number, int priceType, int stockAll) {
        startLoading();
        model.submitGoodsToShoppingBuy(userId, userName, articleId, priceId, number, priceType, stockAll, new MyCallback<ShopBuy>() {
            @Override
            public void onSuccess(Result<ShopBuy> result, ShopBuy data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        // loadComplete comes before onShopBuy, so the loading state is closed
                        // before the view moves on with the new ShopBuy.
                        loadComplete();
                        ((IPlaceOrderView.IPlaceView) view).onShopBuy(data);
                    }
                }
            }

            @Override
            public boolean onFailed(String info, Throwable e) {
                // The failure path closes loading itself, then leaves the message handling to
                // MyCallback's default.
                loadComplete();
                return super.onFailed(info, e);
            }
        });
    }

    @Override
    public void submitGoodsToGroupShopBuy(String userId, String userName, String articleId, String priceId, int number) {
        startLoading();
        // Group purchase works like submitGoodsToShopBuy but uses a separate model call with no
        // price type or stock value.
        model.submitToGroupShopBuy(userId, userName, articleId, priceId, number, new MyCallback<ShopBuy>() {
            @Override
            public void onSuccess(Result<ShopBuy> result, ShopBuy data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        loadComplete();
                        ((IPlaceOrderView.IPlaceView) view).onShopBuy(data);
                    }
                }
            }

            @Override
            public boolean onFailed(String info, Throwable e) {
                loadComplete();
                return super.onFailed(info, e);
            }
        });
    }

    @Override
    public void submitMultiGoodsToShoppingBuy(String userId, String userName, String articleIds, String priceIds, String numbers, int stockType) {
        startLoading();
        model.submitMultiGoodsToShoppingBuy(userId, userName, articleIds, priceIds, numbers, stockType, new MyCallback<ShopBuy>() {
            @Override
            public void onSuccess(Result<ShopBuy> result, ShopBuy data) {
                if (isActive()) {
                    // The same ShopBuy can go to an IPlaceView and to an IPiFaView; both checks
                    // run, so a view that implements both receives it twice.
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        ((IPlaceOrderView.IPlaceView) view).onShopBuy(data);
                    }
                    if (isActive()) {
                        if (view instanceof IPlaceOrderView.IPiFaView) {
                            ((IPlaceOrderView.IPiFaView) view).onShopBuy(data);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void createOrder(int flag, String uid, String userName, String orderNo, String remark, int payment, String payPass, String addrId, String expid) {
        // Creating an order is handed straight to submitOrder, which also runs the payment once
        // the order exists.
        submitOrder(flag, uid, userName, orderNo, remark, payment, payPass, addrId, expid);
    }

    @Override
    public void getGoodsPro(String id) {
        model.getGoodsPro(id, new MyCallback<List<GoodsPro>>() {
            @Override
            public void onSuccess(Result<List<GoodsPro>> result, List<GoodsPro> data) {
                if (isActive()) {
                    if (view instanceof IPlaceOrderView.IPlaceView) {
                        ((IPlaceOrderView.IPlaceView) view).onGoodsPro(data);
                    }
                }
            }

            @Override
            public boolean onFailed(String info, Throwable e) {
                // Product attribute failures are handled quietly when the server sends a message.
                return info != null;
            }
        });
    }

    /**
     * Starts loading, then submits the order. The callback picks the payment route from the
     * created order: payment 2 uses a password payment (shoufaPay when flag is 2, otherwise
     * payForAccMoney), and any other payment fetches a PaySign. Each route ends loading.
     */
    private void submitOrder(int flag, String uid, String userName, String orderNo, String remark, int payment, String payPass, String addrId, String expid) {
        startLoading();
        MyCallback<SubmitOrder> callback = new MyCallback<SubmitOrder>() {
            // Left empty: the created order is handled in onComplete(SubmitOrder) below instead.
            @Override
            public void onSuccess(Result<SubmitOrder> result, SubmitOrder data) {
            }

            @Override
            public void onComplete(SubmitOrder data) {
                // When there is no order data no payment is attempted, and the else branch only
                // ends loading.
                if (data != null) {
                    if (payment == 2) {
                        // trade_no from the created order is used for payment, not the orderNo
                        // passed in by the caller.
                        String realOrderNo = data.trade_no;
                        String amount = data.total_amount;

                        // flag 2 uses shoufaPay with the user name and amount; any other flag uses
                        // payForAccMoney.
                        if (flag == 2) {
                            model.shoufaPay(uid, userName, payPass, data.trade_no, amount, new MyCallback<Object>() {
                                @Override
                                public void onSuccess(Result<Object> result, Object data2) {
                                    loadComplete();
                                    if (isActive()) {
                                        if (view instanceof IPlaceOrderView.IConfirmView) {
                                            Toast.show(result.info);
                                            PaySign paySign = new PaySign();
                                            paySign.amount = amount;
                                            paySign.out_trade_no = realOrderNo;
                                            ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, true, null);
                                        }
                                    }
                                }

                                @Override
                                public boolean onFailed(String info, Throwable e) {
                                    loadComplete();
                                    if (isActive()) {
                                        if (view instanceof IPlaceOrderView.IConfirmView) {
                                            ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, false, null);
                                        }
                                    }
                                    return super.onFailed(info, e);
                                }
                            });
                        } else {
                            // On this route the caller's orderNo goes in the position where
                            // PayPresenterImp passes the sign, and the new trade_no goes in the
                            // order position.
                            model.payForAccMoney(uid, orderNo, payPass, data.trade_no, "payment", new MyCallback<Object>() {
                                @Override
                                public void onSuccess(Result<Object> result, Object data2) {
                                    loadComplete();
                                    if (isActive()) {
                                        if (view instanceof IPlaceOrderView.IConfirmView) {
                                            Toast.show(result.info);
                                            PaySign paySign = new PaySign();
                                            paySign.amount = amount;
                                            paySign.out_trade_no = realOrderNo;
                                            ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, true, null);
                                        }
                                    }
                                }

                                @Override
                                public boolean onFailed(String info, Throwable e) {
                                    loadComplete();
                                    if (isActive()) {
                                        if (view instanceof IPlaceOrderView.IConfirmView) {
                                            ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, false, null);
                                        }
                                    }
                                    return super.onFailed(info, e);
                                }
                            });
                        }
                        // Stops here so that the pay-sign request below runs only for payment
                        // codes other than 2.
                        return;
                    }
                    // Payment 3 maps to PayWay.paymentTypeAli and any other code to
                    // PayWay.paymentTypeWX, the same mapping PayPresenterImp uses.
                    final String type = payment == 3 ? PayWay.paymentTypeAli : PayWay.paymentTypeWX;
                    // Captured in final locals because the inner callback's data parameter hides
                    // the outer order data.
                    final String amount = data.total_amount;
                    final String tradeNo = data.trade_no;
                    model.getPaySign(uid, data.total_amount, tradeNo, type, new MyCallback<PaySign>() {
                        @Override
                        public void onSuccess(Result<PaySign> result, PaySign data) {
                            loadComplete();
                            // The sign gets the order amount and trade_no so the view has all it
                            // needs to start the third-party payment.
                            data.amount = amount;
                            data.out_trade_no = tradeNo;
                            if (isActive()) {
                                if (view instanceof IPlaceOrderView.IConfirmView) {
                                    ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, true, data);
                                }
                            }
                        }

                        @Override
                        public boolean onFailed(String info, Throwable e) {
                            // A failed sign request ends loading and tells the confirm view that
                            // payment failed, passing no sign.
                            loadComplete();
                            if (isActive()) {
                                if (view instanceof IPlaceOrderView.IConfirmView) {
                                    ((IPlaceOrderView.IConfirmView) view).onPayForWay(payment, false, null);
                                }
                            }
                            return super.onFailed(info, e);
                        }
                    });
                } else {
                    loadComplete();
                }
            }
        };
        // The order request starts only after the callback is built; every payment step runs
        // inside it once the server answers.
        model.submitGoodsOrder(flag, uid, userName, remark, payment, addrId, expid, callback);
    }
}
