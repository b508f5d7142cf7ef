/*
 * Callbacks for an apply screen: a banner list, a bare apply completion, a User.Company result and
 * a Status from design validation.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;

import java.util.List;

public interface IApplyView extends IView {
    void onBanner(List<Advert> adverts);

    void onApply();

    void onCompany(User.Company company);

    void onValidateDesign(Status status);
}
