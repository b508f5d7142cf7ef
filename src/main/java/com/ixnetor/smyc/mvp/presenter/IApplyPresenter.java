package com.ixnetor.smyc.mvp.presenter;

import com.ixnetor.smyc.entity.Param;

/**
 * desc: 申请(设计师、店铺、品牌商)
 * <p>
 */

public interface IApplyPresenter {

    void getBanner(int id);

    void validateDesign(String uid);

    void getCompanyInfo(String cid);

    /**
     * Uploads the front and back images of param, then submits the identity application.
     */
    void apply(Param param);

    /**
     * Uploads logo and licence, then submits the application of kind which.
     */
    void apply(int which, String userId, String companyName, String bornTime, String companyPhone, String companyRegistMoney, String logo, String licence, String province, String city, String area, String street, String address);
}
