/*
 * Routes order counts, order lists, rebate lists, task orders, order detail, logistics tracking,
 * courier lists and order actions (cancel, confirm receipt, refund, delete, ship) to OrderModel,
 * passing results to whichever IOrderView sub-interface the view implements. Several list requests
 * take a loading flag that only decides whether startLoading runs, while onComplete closes loading
 * either way. Action handlers toast the server's result.info before notifying the view. Logistics
 * is the one request on a plain Retrofit Callback, so it closes loading in both of its outcomes
 * itself.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Wuliu;
import com.ixnetor.smyc.mvp.OrderTotal;
import com.ixnetor.smyc.mvp.model.OrderModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPresenterImp extends BasePresenter<OrderModel, IOrderView> implements IOrderPresenter {
    public OrderPresenterImp(IOrderView view) {
        super(view);
    }

    @Override
    protected OrderModel loadModel() {
        return new OrderModel();
    }

    @Override
    public void getSellerTj(String uid) {
        // Shares onOrderCount with getOrderCount below; only getOrderCount returns early on a null
        // user id, sending no request.
        model.getSellerTj(uid, new MyCallback<OrderTotal>() {
            @Override
            public void onSuccess(Result<OrderTotal> result, OrderTotal data) {
                if (isActive() && view instanceof IOrderView.IOrderCount) {
                    ((IOrderView.IOrderCount) view).onOrderCount(data);
                }
            }
        });
    }

    @Override
    public void getOrderCount(String userId) {
        if (userId == null) return;
        model.getOrderCount(userId, new MyCallback<OrderTotal>() {
            @Override
            public void onSuccess(Result<OrderTotal> result, OrderTotal data) {
                if (isActive() && view instanceof IOrderView.IOrderCount) {
                    ((IOrderView.IOrderCount) view).onOrderCount(data);
                }
            }
        });
    }

    @Override
    public void getOrderByStatus(int status, String userId, int type, int index, int size, boolean loading) {
        // One callback is built first and shared by whichever switch branch runs, so every status
        // gets the same delivery and loading end.
        MyCallback<List<OrderData>> callback = new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        };
        // With loading false no indicator is opened, yet onComplete still calls loadComplete.
        if (loading) {
            startLoading();
        }
        // status picks the model endpoint: 0 through 5 each map to one call, e.g. status 3 calls
        // getOrderForWayReceive; any other value sends no request.
        switch (status) {
            case 0://全部
                model.getOrderForAll(userId, type, index, size, callback);
                break;
            case 1://代付款
                model.getOrderForWayPay(userId, type, index, size, callback);
                break;
            case 2://代发货
                model.getOrderForWaySend(userId, type, index, size, callback);
                break;
            case 3://代收货
                model.getOrderForWayReceive(userId, type, index, size, callback);
                break;
            case 4://待评价
                model.getOrderForWayComment(userId, type, index, size, callback);
                break;
            case 5://退款
                model.getOrderForRefund(userId, type, index, size, callback);
                break;
        }
    }

    @Override
    public void getOrderList2(String userId, int status, int index, int size, boolean loading) {
        if (loading) {
            startLoading();
        }
        // Unlike getOrderByStatus, status is passed straight to a single model endpoint rather
        // than choosing between endpoints.
        model.getOrderList2(userId, status, index, size, new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });

    }

    @Override
    public void getSyOrderList(String userId, int index, int size, int key) {
        MyCallback<List<OrderData>> callback = new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        };
        // key 0 requests the on-rebate list; any other key, e.g. 1 or -1, requests the un-rebate
        // list. No loading is started here, but both paths end in loadComplete.
        if (key == 0) {
            model.getOrderOnRebateList(userId, index, size, callback);
        } else {
            model.getOrderUnRebateList(userId, index, size, callback);
        }
    }

    @Override
    public void lookXiaoLian(String userId, String aid, int index, int size) {
        // Delivers to the same onGetOrderData as the other order lists and starts no loading.
        model.lookXiaoLian(userId, aid, index, size, new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getOrderByStatus2(int status, String userId, int type, int index, int size, boolean loading) {
        MyCallback<List<OrderData>> callback = new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        };
        if (loading) {
            startLoading();
        }
        // Same shape as getOrderByStatus but against the model's second set of endpoints and only
        // for statuses 0 through 4; status 5 or any other value sends no request here.
        switch (status) {
            case 0://全部
                model.getOrderForAll2(userId, type, index, size, callback);
                break;
            case 1://代付款
                model.getOrderForWayPay2(userId, type, index, size, callback);
                break;
            case 2://代发货
                model.getOrderForWaySend2(userId, type, index, size, callback);
                break;
            case 3://代收货
                model.getOrderForWayReceive2(userId, type, index, size, callback);
                break;
            case 4://待评价
                model.getOrderForWayComment2(userId, type, index, size, callback);
                break;
        }
    }

    @Override
    public void cancelOrder(String userId, String tradeNo, final int position) {
        startLoading();
        model.cancelOrderByTradeNo(userId, tradeNo, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                // On success the server message is toasted, then the position goes back through
                // onCancelOrder, the callback shared with exitMoneyForOrder and both deleteOrder
                // overloads.
                if (isActive()) {
                    Toast.show(result.info);
                    if (view instanceof IOrderView.IMyOrderView) {
                        ((IOrderView.IMyOrderView) view).onCancelOrder(position);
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
    public void submitReceivedGoods(String userId, String tradeNo, String paypassword) {
        startLoading();
        // The pay password goes to the model with the trade number; success is reported through
        // onConfirmReceive, which carries no position.
        model.submitReceivedGoods(userId, tradeNo, paypassword, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    if (view instanceof IOrderView.IMyOrderView) {
                        ((IOrderView.IMyOrderView) view).onConfirmReceive();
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
    public void exitMoneyForOrder(String userId, String tradeNo, final int position) {
        // No loading is started before this request, though onComplete still calls loadComplete.
        model.exitMoneyOrderByTradeNo(userId, tradeNo, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    if (view instanceof IOrderView.IMyOrderView) {
                        ((IOrderView.IMyOrderView) view).onCancelOrder(position);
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
    public void deleteOrder(String userId, String tradeNo, final int position) {
        startLoading();
        // Deletes by user and trade number, whereas the overload below deletes by order id alone;
        // both report the position through onCancelOrder.
        model.deleteOrderByTradeNo(userId, tradeNo, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    if (view instanceof IOrderView.IMyOrderView) {
                        ((IOrderView.IMyOrderView) view).onCancelOrder(position);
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
    public void deleteOrder(String orderId, final int position) {
        startLoading();
        model.deleteOrderById(orderId, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                if (isActive()) {
                    Toast.show(result.info);
                    if (view instanceof IOrderView.IMyOrderView) {
                        ((IOrderView.IMyOrderView) view).onCancelOrder(position);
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
    public void getTaskOrderList(String userId, int index, int size, boolean loading) {
        if (loading) {
            startLoading();
        }
        // getTaskOrderList and getTaskingOrderList differ only in model endpoint; both deliver to
        // ITaskOrderView.onGetOrderData rather than the IMyOrderView callback.
        model.getTaskOrderForWaySend(userId, index, size, new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.ITaskOrderView) {
                    ((IOrderView.ITaskOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getTaskingOrderList(String userId, int index, int size, boolean loading) {
        if (loading) {
            startLoading();
        }
        model.getTaskingOrder(userId, index, size, new MyCallback<List<OrderData>>() {
            @Override
            public void onSuccess(Result<List<OrderData>> result, List<OrderData> data) {
                if (isActive() && view instanceof IOrderView.ITaskOrderView) {
                    ((IOrderView.ITaskOrderView) view).onGetOrderData(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getOrderInfo(String orderNo) {
        startLoading();
        model.getOrderInfo(orderNo, new MyCallback<OrderData>() {
            @Override
            public void onSuccess(Result<OrderData> result, OrderData data) {
                // The detail arrives as a single OrderData and goes to onOrderInfo, not to the
                // list callback.
                if (isActive() && view instanceof IOrderView.IMyOrderView) {
                    ((IOrderView.IMyOrderView) view).onOrderInfo(data);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getOrderWuliu(String com, String num) {
        startLoading();
        // A plain Retrofit Callback has no onComplete, so loadComplete is called in both
        // onResponse and onFailure to close the indicator on every outcome.
        model.getOrderWuliu(com, num, new Callback<Wuliu>() {
            @Override
            public void onResponse(Call<Wuliu> call, Response<Wuliu> response) {
                loadComplete();
                // Retrofit's body() is null for unsuccessful HTTP responses, so an error response
                // closes loading without notifying the view.
                if (isActive() && response.body() != null && view instanceof IOrderView.IOrderWuliu) {
                    ((IOrderView.IOrderWuliu) view).onWuliu(response.body());
                }
            }

            @Override
            public void onFailure(Call<Wuliu> call, Throwable t) {
                loadComplete();
            }
        });
    }

    @Override
    public void getExpressList() {
        // The courier list uses no loading indicator; the data goes to onPeiSong when the view
        // implements IOrderPeis.
        model.getExpressList(new MyCallback<List<PeiSong>>() {
            @Override
            public void onSuccess(Result<List<PeiSong>> result, List<PeiSong> data) {
                if (view instanceof IOrderView.IOrderPeis) {
                    ((IOrderView.IOrderPeis) view).onPeiSong(data);
                }
            }
        });
    }

    @Override
    public void faHuo(String userId, String ono, String expid, String expno, final int index) {
        startLoading();
        // Sends the order number, courier id and tracking number; on success the server message is
        // toasted and the caller's index is returned through onFahuo.
        model.faHuo(userId, ono, expid, expno, new MyCallback<Unkown>() {
            @Override
            public void onSuccess(Result<Unkown> result, Unkown data) {
                Toast.show(result.info);
                if (view instanceof IOrderView.IOrderfahuo) {
                    ((IOrderView.IOrderfahuo) view).onFahuo(index);
                }
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }


}
