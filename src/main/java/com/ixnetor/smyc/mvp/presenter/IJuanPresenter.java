/*
 * Declares one paged coupon query for a user, filtered by cashMoney and a use int.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 优惠券
 * <p>
 */

public interface IJuanPresenter {
    void getCouponList(String userId, String cashMoney, int use, int pageNo, int pageSize);
}
