/*
 * Declares user-scoped card calls: list cards, add a card, and tiXian taking an amount string, a
 * double tax price and a card id.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 银行卡
 * <p>
 */

public interface IBankPresenter {

    void getBankCardList(String userId);

    void tiXian(String userId, String amount, double taxPrice, String bankCardId);

    void addBankCard(String userId,String cardNo,String bankDepositName,String trueName);

}
