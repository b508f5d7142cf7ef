/*
 * Declares the order calls as a Retrofit interface. Retrofit builds the implementation, and each
 * method posts the caller's RequestBody, except getExpressList, which is a GET with no body. Every
 * method returns a Call that sends nothing until it is executed or enqueued. Replies are decoded
 * as a Result around a list of OrderData, one OrderData, an OrderTotal or Unkown, except
 * getOrderWuliu, which has no Result wrapper. Each path starts with a slash, so it resolves
 * against the base URL's host, not its path.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Wuliu;
import com.ixnetor.smyc.mvp.OrderTotal;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * Five list calls come in pairs: this one, getOrderForWayPay, getOrderForWaySend,
     * getOrderForWayReceive and getOrderForAll each have a 2 variant. Each pair posts to two
     * different paths but decodes the same Result<List<OrderData>>, so which one is used is the
     * caller's choice.
     */
    @POST("/tools/mobile_api.asmx/get_order_s3p2e2_list")
    Call<Result<List<OrderData>>> getOrderForWayComment(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s3p2e2_list2")
    Call<Result<List<OrderData>>> getOrderForWayComment2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s3p2e4_list")
    Call<Result<List<OrderData>>> getOrderForRefund(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p1_list")
    Call<Result<List<OrderData>>> getOrderForWayPay(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p1_list2")
    Call<Result<List<OrderData>>> getOrderForWayPay2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p2e1_list")
    Call<Result<List<OrderData>>> getOrderForWaySend(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p2e1_list2")
    Call<Result<List<OrderData>>> getOrderForWaySend2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p2e2_list")
    Call<Result<List<OrderData>>> getOrderForWayReceive(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_s2p2e2_list2")
    Call<Result<List<OrderData>>> getOrderForWayReceive2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_all_list")
    Call<Result<List<OrderData>>> getOrderForAll(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_all_list2")
    Call<Result<List<OrderData>>> getOrderForAll2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_model")
    Call<Result<OrderData>> getOrderInfo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/delete_order")
    Call<Result<Unkown>> deleteOrderById(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/order_delete")
    Call<Result<Unkown>> deleteOrderByTradeNo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/order_refund")
    Call<Result<Unkown>> exitMoneyOrderByTradeNo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/order_cancel")
    Call<Result<Unkown>> cancelOrderByTradeNo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/order_complete")
    Call<Result<Unkown>> submitReceivedGoods(@Body RequestBody body);

    /**
     * Unlike every other call here, the reply is decoded straight into Wuliu with no Result
     * wrapper, so any status or message has to come from Wuliu's own fields.
     */
    @POST("/tools/mobile_api.asmx/get_express100_list")
    Call<Wuliu> getOrderWuliu(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/who_buy")
    Call<Result<List<OrderData>>> lookXiaoLian(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_to_be_shipped")
    Call<Result<List<OrderData>>> getOrderList2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/business_order_team_income")
    Call<Result<OrderTotal>> getSellerTj(@Body RequestBody body);

    /**
     * This is the only GET in this interface, and it sends no body or parameters. PlaceOrderApi
     * posts to the same path with a RequestBody.
     */
    @GET("/tools/mobile_api.asmx/get_express_list")
    Call<Result<List<PeiSong>>> getExpressList();

    @POST("/tools/mobile_api.asmx/goods_delivery")
    Call<Result<Unkown>> faHuo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_onrebate_list")
    Call<Result<List<OrderData>>> getOrderOnRebateList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_order_unrebate_list")
    Call<Result<List<OrderData>>> getOrderUnRebateList(@Body RequestBody body);

    /**
     * Shares the OrderTotal result type with getSellerTj but posts to a different path.
     */
    @POST("/tools/mobile_api.asmx/get_user_orders_total")
    Call<Result<OrderTotal>> getOrderCount(@Body RequestBody body);
}
