/*
 * Builds and sends the account recharge, record, equity, payment-signature and user-info requests.
 * Each public method puts field names and their values into two arrays of equal length and
 * matching order. It turns them into a form body through ParamsUtils and enqueues the matching
 * call on the MoneyApi instance from getApi(), so results arrive later through the Retrofit
 * callback. No state is kept between calls, and getApiClass returns MoneyApi.class to the base
 * model.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.MoneyApi;
import com.ixnetor.smyc.entity.GuQuan;
import com.ixnetor.smyc.entity.IncomeOut;
import com.ixnetor.smyc.entity.PayInfo;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class MoneyModel extends BaseModel<MoneyApi>{

    /**
     * 余额充值
     * @param userid
     * @param amount
     * @param fundId
     * @param paymentId
     * @param callback
     */
    public void addAmountRecharge(String userid, double amount, int fundId, int paymentId, Callback<Result<PayInfo>> callback){
        String[] keys = {"user_id", "amount", "fund_id", "payment_id"};
        // Values pair with keys by position, so a new field needs an entry at the same index in
        // both arrays. The double is turned into text by Double.toString: 100 becomes "100.0", and
        // 10000000 becomes "1.0E7".
        String[] params = {userid , amount + "", fundId + "", paymentId + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        // enqueue starts the request asynchronously and returns at once; the callback later gets
        // either the parsed Result or the failure.
        getApi().addAmountRecharge(requestBody).enqueue(callback);
    }

    /**
     * 分页获取账户明细记录
     * @param userid
     * @param fundId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getPayRecordDetail(String userid, int fundId, int pageIndex, int pageSize, Callback<Result<List<IncomeOut>>> callback){
        String[] keys = {"user_id", "fund_id", "page_index", "page_size"};
        // Paging ints are sent as decimal text, so page 2 of size 20 becomes "2" and "20".
        String[] params = {userid, fundId + "", pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getPayRecordDetail(requestBody).enqueue(callback);
    }

    /**
     * 我的业绩账户
     * @param userid
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getMyyejiList(String userid, int pageIndex, int pageSize, Callback<Result<List<IncomeOut>>> callback){
        String[] keys = {"user_id", "page_index", "page_size"};
        String[] params = {userid, pageIndex + "", pageSize + ""};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getMyyejiList(requestBody).enqueue(callback);
    }

    /**
     * 获取股权信息
     * @param userid
     * @param callback
     */
    public void getGuQuanDetail(String userid, Callback<Result<GuQuan>> callback){
        String[] keys = {"user_id"};
        String[] params = {userid};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();
        getApi().getGuQuanDetail(requestBody).enqueue(callback);
    }

    /**
     * 获取签名
     * @param userId
     * @param outTradeNo
     * @param totalFee
     * @param paymentType
     * @param callback
     */
    public void getPaySign(String userId, double totalFee, String outTradeNo, String paymentType, Callback<Result<PaySign>> callback){
        String[] keys = {"user_id", "total_fee", "out_trade_no", "payment_type"};
        // Keys follow the parameter order of the signature, where totalFee comes before
        // outTradeNo; totalFee is formatted by Double.toString, so 0.01 becomes "0.01".
        String[] params = {userId, totalFee + "", outTradeNo, paymentType};

        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getPaymentSign(requestBody).enqueue(callback);
    }

    /**
     * 获取用户信息
     * @param user_id   用户id
     * @param callback 回调
     */
    public void getUserInfo(String user_id, Callback<Result<User>> callback){
        // The user id travels under the key "id" here, while the other requests in this class use
        // "user_id".
        String[] keys = {"id"};
        String[] params = {user_id};
        FormBody requestBody = ParamsUtils.newBuilder(keys, params).build();

        getApi().getUserInfo(requestBody).enqueue(callback);
    }

    @Override
    protected Class<MoneyApi> getApiClass() {
        return MoneyApi.class;
    }
}
