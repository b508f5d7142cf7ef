package com.ixnetor.smyc;

import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.mvp.presenter.impl.AppPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IAppView;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ixnetor.smyc.Server.await;
import static com.ixnetor.smyc.Server.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String MOBILE = "13900000021";
    private final List<String> calls = Server.calls();
    private UserPresenterImp users;

    @Before
    public void token() throws Exception {
        Server.start();
        new AppPresenterImp(view(IAppView.class, calls)).getSystemAcceptToken();
        await(() -> calls.contains("onAcceptToken"));
        assertNotNull(SPUtils.getSysKey());
        users = new UserPresenterImp(view(IUser.IUserView.class, calls));
        users.getLoginCode(MOBILE);
        await(() -> calls.contains("onRegisterCode:true"));
    }

    @Test
    public void smsLoginKeepsOneLoginSign() {
        users.loginByCode(MOBILE, Server.server.lastCode(MOBILE));
        await(() -> SPUtils.getUserId() != null);
        String sign = SPUtils.getLoginSign();
        assertNotNull(sign);
        assertEquals(User.getId(), SPUtils.getUserId());
        User[] again = new User[1];
        new UserModel().getUserInfo(User.getId(), new MyCallback<User>() {
            @Override
            public void onSuccess(Result<User> result, User user) {
                again[0] = user;
            }
        });
        await(() -> again[0] != null);
        assertEquals(sign, again[0].login_sign);
    }

    @Test
    public void wrongCodeShowsServerInfo() {
        users.loginByCode(MOBILE, "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("onLogin")));
    }
}
