/*
 * Gates actions behind login and a bound phone: canContinue returns true only for a logged-in user
 * whose phone is bound.
 */
package com.ixnetor.smyc.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.ui.dialog.ConfirmTipDialog;
import com.ixnetor.smyc.ui.user.activity.BindPhoneActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;

public class UserHelper {

    public static boolean canContinue(FragmentActivity cxt) {
        if (User.isLogin()) {
            if (User.getUser().isBindPhone()) return true;

            // Otherwise it asks the user to bind a phone, and the dialog callback opens
            // BindPhoneActivity with isBind true; users who are not logged in go to SMS login
            // instead.
            new ConfirmTipDialog()
                    .setMessage("请先绑定手机")
                    .setCallback(() -> cxt.startActivity(
                            new Intent(cxt, BindPhoneActivity.class).putExtra("isBind", true)))
                    .show(cxt.getSupportFragmentManager());
            return false;
        }

        cxt.startActivity(new Intent(cxt, LoginBySmsActivity.class));
        return false;
    }
}
