/*
 * Passes wallet requests (balance, recharge, income records, performance list, share detail) to
 * MoneyModel and hands each result to whichever IMoneyView sub-interface the view implements.
 * Every success handler checks isActive() and the view's sub-interface before casting, so one
 * presenter can serve several screens. Recharge is a two-request chain: the recharge order is
 * created first, and its number feeds the payment-sign request.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import com.ixnetor.smyc.common.PayWay;
import com.ixnetor.smyc.entity.GuQuan;
import com.ixnetor.smyc.entity.IncomeOut;
import com.ixnetor.smyc.entity.PayInfo;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.MoneyModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IMoneyPresenter;
import com.ixnetor.smyc.mvp.view.IMoneyView;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

public class MoneyPresenterImp extends BasePresenter<MoneyModel,IMoneyView> implements IMoneyPresenter {
    public MoneyPresenterImp(IMoneyView view) {
        super(view);
    }

    @Override
    protected MoneyModel loadModel() {
        return new MoneyModel();
    }

    @Override
    public void getMoney(String userid) {
        model.getUserInfo(userid, new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User data) {
                // The user is saved before the isActive check, so the stored copy is refreshed
                // even when the screen is gone; only amount reaches the view.
                data.saveUser();
                if(isActive() && view instanceof IMoneyView.IPackage)
                    ((IMoneyView.IPackage) view).onMoney(data.amount);
            }
        });
    }

    @Override
    public void addAmountRecharge(String userId, final double amount, int fundId, final int paymentId) {
        startLoading();
        model.addAmountRecharge(userId, amount, fundId, paymentId, new MyCallback<PayInfo>() {
            @Override
            public void onSuccess(Result<PayInfo> result, final PayInfo info) {
                // The recharge number is kept because the sign request needs it and its result is
                // stamped with it. paymentId 5 selects PayWay.paymentTypeWX; any other value, e.g.
                // 3, selects paymentTypeAli.
                final String chargeNo=info.recharge_no;
                //进一步请求签名接口
                String type=paymentId==5?PayWay.paymentTypeWX:PayWay.paymentTypeAli;
                model.getPaySign(userId, amount, info.recharge_no, type, new MyCallback<PaySign>() {
                    @Override
                    public void onSuccess(Result<PaySign> result, PaySign data) {
                        // Puts the recharge number onto the sign result, so the recharge view gets
                        // both in one object.
                        data.recharge_no=chargeNo;
                        if(isActive() && view instanceof IMoneyView.IRecharge) {
                            ((IMoneyView.IRecharge) view).onRecharge(data);
                        }
                    }


                    @Override
                    public void onComplete() {
                        // Closing loading here ends the indicator opened before the first request.
                        loadComplete();
                    }
                });
            }

            // The outer callback has no onComplete override, so this is where loading closes if
            // the first step fails; the failure still goes to the default handling through super.
            @Override
            public boolean onFailed(String info, Throwable ex) {
                loadComplete();
                return super.onFailed(info, ex);
            }

        });

    }

    @Override
    public void getPayRecordDetail(String userId, int fundId, int index, int size) {
        // Shares onGetMoneyDetail with getMyyejiList; neither starts loading, though both close it
        // on completion.
        model.getPayRecordDetail(userId, fundId, index, size, new MyCallback<List<IncomeOut>>() {
            @Override
            public void onSuccess(Result<List<IncomeOut>> result, List<IncomeOut> data) {
                if(isActive() && view instanceof IMoneyView.IPackage)
                    ((IMoneyView.IPackage) view).onGetMoneyDetail(data);
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getMyyejiList(String userId, int index, int size) {
        model.getMyyejiList(userId, index, size, new MyCallback<List<IncomeOut>>() {
            @Override
            public void onSuccess(Result<List<IncomeOut>> result, List<IncomeOut> data) {
                if(isActive() && view instanceof IMoneyView.IPackage)
                    ((IMoneyView.IPackage) view).onGetMoneyDetail(data);
            }

            @Override
            public void onComplete() {
                loadComplete();
            }
        });
    }

    @Override
    public void getGuQuanDetail(String id) {
        model.getGuQuanDetail(id, new MyCallback<GuQuan>() {
            @Override
            public void onSuccess(Result<GuQuan> result, GuQuan data) {
                if(isActive() && view instanceof IMoneyView.IGuQuan)
                    ((IMoneyView.IGuQuan) view).onGuQuan(data);
            }
        });
    }
}
