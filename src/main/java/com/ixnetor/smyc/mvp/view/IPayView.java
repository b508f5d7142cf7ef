/*
 * Single callback with pay way, result flag and PaySign from a payment request.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.PaySign;

public interface IPayView extends IView {
    void onPayForWay(int payWay, boolean result, PaySign paySign);
}
