package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.OrderApi;
import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Wuliu;
import com.ixnetor.smyc.mvp.OrderTotal;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

/**
 * Order queries and actions. Every method except getExpressList sends a form body whose keys pair
 * by position with the values, and all results come back asynchronously through the callback.
 */
public class OrderModel extends BaseModel<OrderApi>{

    /**
     * 获取账户余额支付
     * @param userId  用户id
     * @param userSign  用户签名
     * @param payPassword  支付密码
     * @param tradeNo  交易流水号
     * @param action  未知
     * @param callback 回调
     */
    public void payForAccMoney(String userId, String userSign, String payPassword, String tradeNo,
                               String action, Callback<Result<Object>> callback){
        String[] keys = {"user_id", "user_sign", "paypassword", "trade_no", "action"};
        String[] params = {userId, userSign, payPassword, tradeNo, action};

        // 只构建请求参数，不发送请求
        ParamsUtils.newBuilder(keys, params).build();
    }

    /**
     * 获取订单统计
     * @param userId  用户id
     * @param callback 回调
     */
    public void getOrderCount(String userId, Callback<Result<OrderTotal>> callback){
        // getSellerTj sends the same single field and expects the same result type, but calls its
        // own endpoint.
        String[] keys = {"user_id"};
        String[] params = {userId};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderCount(requestBody).enqueue(callback);
    }

    /**
     * 获取订单
     * @param userId  用户id
     * @param pageIndex  页码
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForAll(String userId, int dataType, int pageIndex, int pageSize,
                               Callback<Result<List<OrderData>>> callback){

        // dataType comes before pageIndex in the signature, although the doc lists it after. All
        // three are ints, so a swapped call still compiles and asks for a different page or type.
        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForAll(requestBody).enqueue(callback);
    }

    /**
     * 获取待付款
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayPay(String userId, int dataType, int pageIndex, int pageSize,
                               Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayPay(requestBody).enqueue(callback);
    }

    /**
     * 获取待发货
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWaySend(String userId, int dataType, int pageIndex, int pageSize,
                                  Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWaySend(requestBody).enqueue(callback);
    }

    /**
     * 获取待收货
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayReceive(String userId, int dataType, int pageIndex, int pageSize,
                                   Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayReceive(requestBody).enqueue(callback);
    }

    /**
     * 获取待评价
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayComment(String userId, int dataType, int pageIndex, int pageSize,
                                   Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayComment(requestBody).enqueue(callback);
    }

    /**
     * 获取退款/售后
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForRefund(String userId, int dataType, int pageIndex, int pageSize,
                                      Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForRefund(requestBody).enqueue(callback);
    }

    /**
     * 获取分销订单
     * @param userId  用户id
     * @param pageIndex
     * @param dataType  订单类型
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForAll2(String userId, int dataType, int pageIndex, int pageSize,
                               Callback<Result<List<OrderData>>> callback){

        // The "2" variants send the same four fields as the unnumbered ones and differ only in the
        // endpoint they call.
        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForAll2(requestBody).enqueue(callback);
    }

    /**
     * 获取待付款
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayPay2(String userId, int dataType, int pageIndex, int pageSize,
                                  Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayPay2(requestBody).enqueue(callback);
    }

    /**
     * 获取待发货
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWaySend2(String userId, int dataType, int pageIndex, int pageSize,
                                   Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWaySend2(requestBody).enqueue(callback);
    }

    /**
     * 获取待收货
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayReceive2(String userId, int dataType, int pageIndex, int pageSize,
                                      Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayReceive2(requestBody).enqueue(callback);
    }

    /**
     * 获取待评价
     * @param userId  用户id
     * @param pageIndex
     * @param dataType
     * @param pageSize
     * @param callback  回调
     */
    public void getOrderForWayComment2(String userId, int dataType, int pageIndex, int pageSize,
                                      Callback<Result<List<OrderData>>> callback){

        String[] keys = {"user_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, dataType + "", pageIndex +"", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayComment2(requestBody).enqueue(callback);
    }

    /**
     * 取消订单
     * @param userId
     * @param tradeNo
     * @param callback
     */
    public void cancelOrderByTradeNo(String userId, String tradeNo, Callback<Result<Unkown>> callback){
        // The cancel, delete and refund calls identify the order by trade_no. getOrderInfo uses
        // order_no, and deleteOrderById uses order_id.
        String[] keys = {"user_id", "trade_no"};
        String[] params = {userId, tradeNo};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().cancelOrderByTradeNo(requestBody).enqueue(callback);
    }

    /**
     * 根据交易流水号删除订单
     * @param userId
     * @param tradeNo
     * @param callback
     */
    public void deleteOrderByTradeNo(String userId, String tradeNo, Callback<Result<Unkown>> callback){
        String[] keys = {"user_id", "trade_no"};
        String[] params = {userId, tradeNo};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().deleteOrderByTradeNo(requestBody).enqueue(callback);
    }

    /**
     * 根据订单id删除订单
     * @param orderId
     * @param callback
     */
    public void deleteOrderById(String orderId, Callback<Result<Unkown>> callback){
        // Only order_id is sent here, with no user id, unlike the trade-number delete.
        String[] keys = {"order_id"};
        String[] params = {orderId};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().deleteOrderById(requestBody).enqueue(callback);
    }

    /**
     * 确认收货
     * @param userId
     * @param tradeNo
     * @param paypassword
     * @param callback
     */
    public void submitReceivedGoods(String userId, String tradeNo, String paypassword, Callback<Result<Unkown>> callback){
        // Confirming receipt requires the pay password in the same request as the trade number.
        String[] keys = {"user_id", "trade_no", "paypassword"};
        String[] params = {userId, tradeNo, paypassword};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().submitReceivedGoods(requestBody).enqueue(callback);
    }

    /**
     * 申请退款订单
     * @param userId
     * @param tradeNo
     * @param callback
     */
    public void exitMoneyOrderByTradeNo(String userId, String tradeNo, Callback<Result<Unkown>> callback){
        String[] keys = {"user_id", "trade_no"};
        String[] params = {userId, tradeNo};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().exitMoneyOrderByTradeNo(requestBody).enqueue(callback);
    }

    /**
     * 获取物流
     * @param com
     * @param num
     * @param callback
     */
    public void getOrderWuliu(String com, String num, Callback<Wuliu> callback){

        // The callback here takes Wuliu directly, not a Result wrapper as every other method in
        // this class does.
        String[] keys = {"com", "num"};
        String[] params = {com, num};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderWuliu(requestBody).enqueue(callback);
    }

    /**
     * 任务订单
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getTaskOrderForWaySend(String userId, int pageIndex, int pageSize, Callback<Result<List<OrderData>>> callback){
        // This reuses the waiting-to-ship endpoint but identifies the caller by "sales_id" instead
        // of "user_id", and fixes datatype at "1" whatever the caller wants.
        String[] keys = {"sales_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, "1", pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWaySend(requestBody).enqueue(callback);
    }

    /**
     * 我的任务（销账）订单
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getTaskingOrder(String userId, int pageIndex, int pageSize, Callback<Result<List<OrderData>>> callback){
        // This reuses the waiting-to-receive endpoint with "sales_id" and datatype fixed at "1",
        // as getTaskOrderForWaySend does for shipping.
        String[] keys = {"sales_id", "datatype", "page_index", "page_size"};
        String[] params = {userId, "1", pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderForWayReceive(requestBody).enqueue(callback);
    }

    /**
     * 订单详情
     * @param no
     * @param callback
     */
    public void getOrderInfo(String no, Callback<Result<OrderData>> callback){
        // The order is looked up by "order_no". Pass the order number, not the trade number used
        // by the cancel and delete calls.
        String[] keys = {"order_no"};
        String[] params = {no};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getOrderInfo(requestBody).enqueue(callback);
    }

    /**
     * 有任务订单的数量
     * @param uid
     * @param callback
     */
    public void getSellerTj(String uid, Callback<Result<OrderTotal>> callback){
        String[] keys = {"user_id"};
        String[] params = {uid};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getSellerTj(requestBody).enqueue(callback);
    }

    /**
     * 获取小链推广的产品订单
     * @param uid
     * @param status
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getOrderList2(String uid, int status, int pageIndex, int pageSize,
                                 Callback<Result<List<OrderData>>> callback){
        // The status filter is sent under "express_status", not "datatype".
        String[] keys = {"user_id", "express_status", "page_index", "page_size"};
        String[] params = {uid, status + "", pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getOrderList2(requestBody).enqueue(callback);
    }

    /**
     * 已返利的商品
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getOrderOnRebateList(String uid, int pageIndex, int pageSize,
                                     Callback<Result<List<OrderData>>> callback){
        // Both rebate lists page with "page" and "size" rather than "page_index" and "page_size".
        String[] keys = {"user_id", "page", "size"};
        String[] params = {uid, pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getOrderOnRebateList(requestBody).enqueue(callback);
    }

    /**
     * 未返利（待返）的商品
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getOrderUnRebateList(String uid, int pageIndex, int pageSize,
                                     Callback<Result<List<OrderData>>> callback){
        String[] keys = {"user_id", "page", "size"};
        String[] params = {uid, pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getOrderUnRebateList(requestBody).enqueue(callback);
    }

    /**
     * 查看小链
     * @param uid
     * @param aid
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void lookXiaoLian(String uid, String aid, int pageIndex, int pageSize,
                             Callback<Result<List<OrderData>>> callback){
        // aid is sent as "goods_id". The paging keys match the rebate lists, not the order lists.
        String[] keys = {"user_id", "goods_id", "page", "size"};
        String[] params = {uid, aid, pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().lookXiaoLian(requestBody).enqueue(callback);
    }

    /**
     * 获取快递列表
     * @param callback
     */
    public void getExpressList(Callback<Result<List<PeiSong>>> callback){
        // Takes no parameters, so no form body is built.
        getApi().getExpressList().enqueue(callback);
    }

    /**
     * 发货
     * @param uid
     * @param ono
     * @param expid
     * @param expno
     * @param callback
     */
    public void faHuo(String uid, String ono, String expid, String expno, Callback<Result<Unkown>> callback){
        // All four shipping values are Strings, so their argument order is not checked by the
        // compiler.
        String[] keys = {"user_id", "order_no", "express_id", "express_no"};
        String[] params = {uid, ono, expid, expno};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().faHuo(requestBody).enqueue(callback);
    }

    /**
     * Supplies the Retrofit interface type this model's requests are made through.
     */
    @Override
    protected Class<OrderApi> getApiClass() {
        return OrderApi.class;
    }
}
