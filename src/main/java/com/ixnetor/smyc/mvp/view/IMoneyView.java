/*
 * Money callbacks in three sub-interfaces: a balance as a double plus an IncomeOut detail list, a
 * PaySign for recharge, and a GuQuan result.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.GuQuan;
import com.ixnetor.smyc.entity.IncomeOut;
import com.ixnetor.smyc.entity.PaySign;

import java.util.List;

public interface IMoneyView extends IView{
    public interface IPackage extends IMoneyView{

        void onMoney(double money);
        void onGetMoneyDetail(List<IncomeOut> incomes);
    }
    public interface IRecharge extends IMoneyView{
        void onRecharge(PaySign paySign);
    }

    public interface IGuQuan extends IMoneyView{
        void onGuQuan(GuQuan guQuan);
    }
}
