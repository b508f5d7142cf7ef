/*
 * Retrofit calls for account money data: the user record, performance and payment records,
 * recharge, payment signing, and the mystock_reward detail. Each method POSTs a RequestBody built
 * by the caller and returns a Result wrapper. addAmountRecharge returns a PayInfo and
 * getPaymentSign a PaySign, each from its own server call.
 */
package com.ixnetor.smyc.api;

import com.ixnetor.smyc.entity.GuQuan;
import com.ixnetor.smyc.entity.IncomeOut;
import com.ixnetor.smyc.entity.PayInfo;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <b>我的账户的网络请求API<b/>
 */
public interface MoneyApi {

    /**
     * Returns the full User record from user_model, while ApplyApi.getCompanyInfo returns only the
     * nested User.Company.
     */
    @POST("/tools/mobile_api.asmx/user_model")
    Call<Result<User>> getUserInfo(@Body RequestBody route);

    /**
     * <b>获取我的业绩明细</b>
     */
    @POST("/tools/mobile_api.asmx/get_performance_detail")
    Call<Result<List<IncomeOut>>> getMyyejiList(@Body RequestBody route);

    /**
     * <b>获取支付记录明细</b>
     */
    @POST("/tools/mobile_api.asmx/get_payrecord_list")
    Call<Result<List<IncomeOut>>> getPayRecordDetail(@Body RequestBody route);

    /**
     * <b>充值请求</b>
     */
    @POST("/tools/mobile_api.asmx/add_amount_recharge")
    Call<Result<PayInfo>> addAmountRecharge(@Body RequestBody route);

    /**
     * <b>支付签名</b>
     */
    @POST("/tools/mobile_api.asmx/payment_sign")
    Call<Result<PaySign>> getPaymentSign(@Body RequestBody route);

    /**
     * 获取股权明细
     */
    @POST("/tools/mobile_api.asmx/mystock_reward")
    Call<Result<GuQuan>> getGuQuanDetail(@Body RequestBody route);
}
