/*
 * Declares, as a Retrofit interface, the POST calls behind the goods, cart, order-saving and
 * payment paths. Every method takes a RequestBody built by the caller and returns a Call that
 * sends nothing until executed or enqueued. Every reply is decoded as a Result around the named
 * type. Where the type is Object, the payload is whatever the configured converter produces for an
 * untyped value.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopBuyNo;
import com.ixnetor.smyc.entity.ShopCar;
import com.ixnetor.smyc.entity.SubmitOrder;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PlaceOrderApi {

    @POST("/tools/mobile_api.asmx/get_article_model")
    Call<Result<GoodsInfo>> getGoodsInfo(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_shopping_buy")
    Call<Result<List<ShopBuyNo>>> getShoppingBuy(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_shopping_cart")
    Call<Result<List<ShopCar>>> getShoppingCar(@Body RequestBody body);

    /**
     * Each _sx_ path mirrors a plain cart or buy path and decodes the same type: getShoppingCar2,
     * submitGoodsToShoppingCar2, submitToShopBuy2 and submitMultiGoodsToShoppingBuy2. Switching a
     * caller to its 2 variant changes only the server path.
     */
    @POST("/tools/mobile_api.asmx/get_shopping_sx_cart")
    Call<Result<List<ShopCar>>> getShoppingCar2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/cart_goods_delete")
    Call<Result<Object>> removeGoodsFromShoppingCar(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/cart_goods_delete_all")
    Call<Result<Object>> removeAllGoodsFromShopCar(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_cart")
    Call<Result<AddCar>> submitGoodsToShoppingCar(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_sx_cart")
    Call<Result<AddCar>> submitGoodsToShoppingCar2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/cart_goods_update")
    Call<Result<Object>> updateGoodsNumToShoppingCar(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_buy")
    Call<Result<ShopBuy>> submitToShopBuy(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_sx_buy")
    Call<Result<ShopBuy>> submitToShopBuy2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_order_group")
    Call<Result<ShopBuy>> submitToGroupShopBuy(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_buys")
    Call<Result<ShopBuy>> submitMultiGoodsToShoppingBuy(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/add_shopping_sx_buys")
    Call<Result<ShopBuy>> submitMultiGoodsToShoppingBuy2(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_user_shopping_address_default")
    Call<Result<AddressData>> getDefaultAddressShopping(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/get_spec_list")
    Call<Result<List<GoodsPro>>> getGoodsPro(@Body RequestBody body);

    /**
     * submitPiFaGoodsOrder below posts to this same order_save path with the same SubmitOrder
     * result. The two differ only in the body the caller builds.
     */
    @POST("/tools/mobile_api.asmx/order_save")
    Call<Result<SubmitOrder>> submitGoodsOrder(@Body RequestBody body);

    /**
     * This is the only path here outside mobile_api.asmx. Because of the leading slash, it still
     * resolves from the base URL's host.
     */
    @POST("/api/payment/balance/index.aspx")
    Call<Result<Object>> useAccMoneyPay(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/payment_sign")
    Call<Result<PaySign>> getPaymentSign(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/selection_order_save")
    Call<Result<SubmitOrder>> submitXPinGoodsOrder(@Body RequestBody body);
    @POST("/tools/mobile_api.asmx/order_save")
    Call<Result<SubmitOrder>> submitPiFaGoodsOrder(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/order_quantity")
    Call<Result<Boolean>> updateShopBuy(@Body RequestBody body);

    /**
     * Same path as OrderApi.getExpressList, but sent as a POST with a body instead of a body-less
     * GET.
     */
    @POST("/tools/mobile_api.asmx/get_express_list")
    Call<Result<List<PeiSong>>> getExpressList(@Body RequestBody body);

    @POST("/tools/mobile_api.asmx/pay_reserve_buy")
    Call<Result<Object>> shoufaPay(@Body RequestBody body);
}
