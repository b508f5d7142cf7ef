/*
 * Profile callbacks: the User, the name of an updated field, and a new head image string.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.User;

public interface IMineInfoView extends IView {
    void onUser(User user);

    void onUpdateField(String field);

    void onHeadImage(String image);
}
