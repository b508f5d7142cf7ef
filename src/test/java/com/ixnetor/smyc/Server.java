package com.ixnetor.smyc;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the shop server stand-in for a test and points the app's HTTP at it through the JVM's proxy settings.
 */
public final class Server {
    public static ShopServer server;

    public static ShopServer start() throws java.io.IOException {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // The host binds the permission library's bridge service, as a device does.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.buildService(BridgeService.class).create().get().onBind(null));
        return server;
    }

    /**
     * Starts the app's main screen (it fetches the token and checks the session), then logs this mobile in through the
     * login screen's presenter with the code the server sent, unless it is the user already held.
     */
    public static MainActivity login(String mobile) throws java.io.IOException {
        start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        if (User.getUser() == null || !mobile.equals(User.getUser().mobile)) {
            List<String> calls = calls();
            UserPresenterImp users = new UserPresenterImp(view(IUser.IUserView.class, calls));
            users.getLoginCode(mobile);
            await(() -> calls.contains("onRegisterCode:true"));
            users.loginByCode(mobile, server.lastCode(mobile));
            await(() -> User.getUser() != null && mobile.equals(User.getUser().mobile));
        }
        return main;
    }

    /** Runs the main looper at least once, and until the condition holds, as the app's callbacks land there. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("timed out; " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Lets the app run for a while: its requests, images and posted work. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** A view that is active and records each call as "name" or "name:firstArg". */
    @SuppressWarnings("unchecked")
    public static <T> T view(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getName().equals("isActive")) return true;
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "view";
            calls.add(a == null ? m.getName() : m.getName() + ":" + a[0]);
            return null;
        });
    }

    public static List<String> calls() {
        return new ArrayList<>();
    }
}
