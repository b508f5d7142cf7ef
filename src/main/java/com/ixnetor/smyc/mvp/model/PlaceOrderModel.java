/*
 * Wraps the cart, purchase, order and payment endpoints of PlaceOrderApi. Each public method packs
 * its arguments into a form body through ParamsUtils and enqueues the matching call with the
 * caller's Retrofit callback. The key and value arrays are parallel, so position i of one must
 * match position i of the other. No fields are kept, so calls are independent and results arrive
 * only asynchronously through the callbacks. Several methods take an int flag that picks between
 * two or three variants of an endpoint. submitGoodsOrder and getGoodsToShoppingBuyByBuyNo both
 * work from a buy number string.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.PlaceOrderApi;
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
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class PlaceOrderModel extends BaseModel<PlaceOrderApi>{

    /**
     * Binds this model to PlaceOrderApi; getApi in the methods below returns that same interface
     * type.
     */
    @Override
    protected Class<PlaceOrderApi> getApiClass() {
        return PlaceOrderApi.class;
    }

    /**
     * The single form field id carries the goods id, and the parsed Result<GoodsInfo> reaches the
     * caller only through callback.
     */
    public void getGoodsInfo(String id,Callback<Result<GoodsInfo>> callback){
        String[] keys={"id"};
        String[] values={id};
        FormBody rb= ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getGoodsInfo(rb).enqueue(callback);
    }

    public void getGoodsPro(String articleId, Callback<Result<List<GoodsPro>>> callback){
        String[] keys={"article_id"};
        String[] values={articleId};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getGoodsPro(rb).enqueue(callback);
    }

    /**
     * The ints become form text by string concatenation, so number 3 is sent as "3", and
     * goodsProId travels under goods_id. type 1 selects submitGoodsToShoppingCar2; any other
     * value, including 0 or a negative, falls to submitGoodsToShoppingCar.
     */
    public void submitGoodsToShoppingCar(String userId,String articleId,String goodsProId,int number,int type, Callback<Result<AddCar>> callback){
        String[] keys={"user_id","article_id","goods_id","quantity"};
        String[] values={userId,articleId,goodsProId,number+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        if(type==1){
            api.submitGoodsToShoppingCar2(rb).enqueue(callback);
        }else{
            api.submitGoodsToShoppingCar(rb).enqueue(callback);
        }

    }

    /**
     * Uses the same fields as the cart call plus user_name and payable_id, so payId 5 is sent as
     * "5". type 1 goes to submitToShopBuy2, and every other value goes to submitToShopBuy.
     */
    public void submitGoodsToShoppingBuy(String userId,String userName,String articleId,String goodsProId,int number,int payId,int type,Callback<Result<ShopBuy>> callback){
        String[] keys={"user_id","user_name","article_id","goods_id","quantity","payable_id"};
        String[] values={userId,userName,articleId,goodsProId,number+"",payId+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        if(type==1){
            api.submitToShopBuy2(rb).enqueue(callback);
        }else{
            api.submitToShopBuy(rb).enqueue(callback);
        }
    }

    /**
     * Group purchase has no type switch and no payable_id field, and it always posts to
     * submitToGroupShopBuy.
     */
    public void submitToGroupShopBuy(String userId,String userName,String articleId,String goodsProId,int number,Callback<Result<ShopBuy>> callback){
        String[] keys={"user_id","user_name","article_id","goods_id","quantity"};
        String[] values={userId,userName,articleId,goodsProId,number+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.submitToGroupShopBuy(rb).enqueue(callback);
    }

    /**
     * Unlike the single-item variant, quantity already arrives as a string and is sent unchanged,
     * so the caller must pack goodsId and quantity into whatever form the server expects. type 1
     * picks the second endpoint.
     */
    public void submitMultiGoodsToShoppingBuy(String userId,String userName,String articleId,String goodsId,String quantity,int type,Callback<Result<ShopBuy>> callback){
        String[] keys={"user_id","user_name","article_id","goods_id","quantity"};
        String[] values={userId,userName,articleId,goodsId,quantity};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        if(type==1){
            api.submitMultiGoodsToShoppingBuy2(rb).enqueue(callback);
        }else{
            api.submitMultiGoodsToShoppingBuy(rb).enqueue(callback);
        }
    }

    public void updateShopBuy(String userId,String orderId,int quantity, Callback<Result<Boolean>> callback){
        String[] keys ={ "user_id", "order_id", "quantity" };
        // No range check is made here, so a quantity of 0 or -2 reaches the server as "0" or "-2".
        String[] values ={userId, orderId,""+quantity};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.updateShopBuy(rb).enqueue(callback);
    }

    public void getGoodsToShoppingBuyByBuyNo(String buyNo, Callback<Result<List<ShopBuyNo>>> callback){
        String[] keys ={"buy_no"};
        String[] values ={buyNo};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getShoppingBuy(rb).enqueue(callback);
    }

    /**
     * Only the user id is sent; the reply is a list of PeiSong entries.
     */
    public void getExpressList(String userId,Callback<Result<List<PeiSong>>> callback){
        String[] keys ={"user_id"};
        String[] values ={userId};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getExpressList(rb).enqueue(callback);

    }

    /**
     * Both user_id and user_name are posted; the reply carries a single AddressData.
     */
    public void getDefaultAddressShopping(String userId,String userName,Callback<Result<AddressData>> callback){
        String[] keys ={"user_id","user_name"};
        String[] values ={userId,userName};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getDefaultAddressShopping(rb).enqueue(callback);
    }

    public void submitGoodsOrder(int type,String userId,String userName,String buyNo,int payType,String addId,String expId,Callback<Result<SubmitOrder>> callback){
        String[] keys ={"user_id","user_name","buy_no","payment_id","address_id","express_id"};
        String[] values ={userId,userName,buyNo,payType+"",addId,expId};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        // type chooses the endpoint: 0 is submitGoodsOrder, 1 is submitPiFaGoodsOrder and 2 is
        // submitXPinGoodsOrder. The checks are separate ifs, but only one can match, so at most
        // one request goes out. For any other type nothing is enqueued and the callback is never
        // invoked.
        if(type==0){
            api.submitGoodsOrder(rb).enqueue(callback);
        }
        if(type==1){
            api.submitPiFaGoodsOrder(rb).enqueue(callback);
        }
        if(type==2){
            api.submitXPinGoodsOrder(rb).enqueue(callback);
        }
    }

    /**
     * All four values pass through as strings, so the caller must format the amount in tatalFree
     * (for example "12.50"); it is sent under total_fee.
     */
    public void getPaySign(String userId,String tatalFree,String outTradeNo,String payType,Callback<Result<PaySign>> callback){
        String[] keys ={"user_id","total_fee","out_trade_no","payment_type"};
        String[] values ={userId,tatalFree,outTradeNo,payType};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.getPaymentSign(rb).enqueue(callback);
    }

    public void payForAccMoney(String userId,String sign,String password,String orderId,String payType,Callback<Result<Object>> callback){
        String[] keys ={"user_id","user_sign","paypassword","trade_no","action"};
        // The payment password travels in the form body as paypassword next to user_sign. orderId
        // goes out as trade_no and payType as action.
        String[] values ={userId,sign,password,orderId,payType};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.useAccMoneyPay(rb).enqueue(callback);
    }

    public void shoufaPay(String userId,String userName,String password,String orderId,String payableId,Callback<Result<Object>> callback){
        // The mapping differs from payForAccMoney: user_name takes the place of the sign, and
        // payableId is sent under total_amount.
        String[] keys ={"user_id","user_name","paypassword","trade_no","total_amount"};
        String[] values ={userId,userName,password,orderId,payableId};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.shoufaPay(rb).enqueue(callback);
    }

    /**
     * cart_id identifies the cart line, and quantity 2 is sent as "2".
     */
    public void updateGoodsNumToShoppingCar(String shopCarId,String userId,int quantity, Callback<Result<Object>> callback){
        String[] keys ={"cart_id","user_id","quantity"};
        String[] values ={shopCarId,userId,quantity+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.updateGoodsNumToShoppingCar(rb).enqueue(callback);
    }

    public void getShopCarList(String userId,int index,int limit,int type, Callback<Result<List<ShopCar>>> callback){
        // The paging keys here are userid, pageindex and pagesize, without the underscores used
        // elsewhere. index 1 and limit 20 become "1" and "20", and type 1 picks getShoppingCar2.
        String[] keys ={"userid","pageindex","pagesize"};
        String[] values ={userId,index+"",limit+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        if(type==1){
            api.getShoppingCar2(rb).enqueue(callback);
        }else{
            api.getShoppingCar(rb).enqueue(callback);
        }

    }

    /**
     * Removes one cart line, identified by cart_id, for the given user.
     */
    public void removeGoodsFromShoppingCar(String userId,String shopCarId, Callback<Result<Object>> callback){
        String[] keys ={"user_id","cart_id"};
        String[] values ={userId,shopCarId};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.removeGoodsFromShoppingCar(rb).enqueue(callback);
    }

    public void removeAllGoodsFromShopCar(String userId,int type,Callback<Result<Object>> callback){
        String[] keys ={"user_id","ctype"};
        // Here type does not pick an endpoint; it is forwarded as the ctype field, so 1 is sent as
        // "1".
        String[] values ={userId,type+""};
        FormBody rb = ParamsUtils.newBuilder(keys,values).build();
        PlaceOrderApi api=getApi();
        api.removeAllGoodsFromShopCar(rb).enqueue(callback);
    }

}
