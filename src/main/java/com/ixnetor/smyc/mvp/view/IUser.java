/*
 * User callbacks in three sub-interfaces. The first covers registration, the code request result,
 * and login and phone binding, each with the User. The second takes a single Advert banner, the
 * third a Fans list.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Fans;
import com.ixnetor.smyc.entity.User;

import java.util.List;

public interface IUser extends IView {

    interface IUserView extends IUser {
        void onRegister();

        void onRegisterCode(boolean result);

        void onLogin(User user);

        void onBindPhone(User user);
    }

    interface IBanner extends IUser {
        void onBanner(Advert advert);
    }

    interface ICommon extends IUser {
        void onData(List<Fans> data);
    }
}
