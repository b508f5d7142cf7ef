/*
 * Splits bank callbacks into three sub-interfaces of one IBankView base: adding a bank, receiving
 * the Bank list, and a TiXian result carrying a User.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Bank;
import com.ixnetor.smyc.entity.User;

import java.util.List;

public interface IBankView extends IView {
    interface IAddView extends IBankView {
        void onAddBank();
    }

    interface IGetList extends IBankView {
        void onBankList(List<Bank> banks);
    }

    interface ITiXian extends IBankView {
        void onTiXian(User user);
    }
}
