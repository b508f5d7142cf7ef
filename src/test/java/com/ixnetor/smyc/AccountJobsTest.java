/*
 * Robolectric tests of account flows, each starting from the main screen: SMS and password login,
 * registration, WeChat login with phone binding, password resets, logout, account deletion,
 * profile editing and addresses. Each test clicks and types into the topmost shown views. It moves
 * between screens by taking the Intent a screen started and building that activity with start,
 * which also settles Server. The static screens map ties each activity built by start to its
 * controller, so finished and reload can drive its lifecycle. The mobile() helper hands out a new
 * number on each call. loggedOut sets up the WeChat server and its proxy settings once, then calls
 * Server.start and clears the kept User before every test.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnetor.smyc.entity.*;
import com.ixnetor.smyc.mvp.presenter.impl.*;
import com.ixnetor.smyc.mvp.view.*;
import com.ixnetor.smyc.ui.user.activity.*;
import com.ixnetor.smyc.wxapi.WXEntryActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import shopserver.WeChat;

import static com.ixnetor.smyc.Server.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs, each from the app's start: the main screen, and the login screen that it opens with no user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Counter behind mobile(). It is incremented before use, so the first number ends in 0001.
     */
    private static int next;
    private static WeChat wechat;
    /**
     * Controllers of screens built by start, keyed by activity. finished removes an entry and
     * destroys the screen, and reload pauses and resumes one.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    @Before
    public void loggedOut() throws Exception {
        // The system properties are global and the server keeps running, so only the first test
        // sets them up.
        if (wechat == null) {
            // The setting that points api.weixin.qq.com at the WeChat stand-in, before the app's HTTP client is made.
            wechat = WeChat.start();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(wechat.port()));
            System.setProperty("javax.net.ssl.trustStore", wechat.trustStore());
            System.setProperty("javax.net.ssl.trustStorePassword", WeChat.PASSWORD);
        }
        Server.start();
        // Every test begins with no kept user, so the main screen opens the login screen.
        User.clear();
    }

    /** The phone's SMS inbox: a message that matches the app's query and holds the code. */
    public static class Inbox extends ContentProvider {
        /**
         * The test sets this before notifyChange, and the login screen is then expected to fill
         * et_sms with it.
         */
        static String code;
        public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection and order, and returns one unread row. The selection args
         * must hold at least one entry; its % signs are removed and the result starts the body,
         * followed by the code.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"body", "read"});
            c.addRow(new Object[]{a[0].replace("%", "") + " 验证码" + code + "，5分钟内有效", 0});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsLoginWithTheCodeFromTheSms() {
        // Registers the inbox under the authority sms, which Telephony.Sms content Uris use, so
        // the app's inbox queries reach it.
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        Activity login = loginScreen();
        Screen.click(R.id.fl_phone);
        type(R.id.et_phone, "13800000001");
        Screen.click(R.id.tv_get);
        // Waits for the get-code button's text to end in s, which this test takes as the sign that
        // the request went out.
        await(() -> text(R.id.tv_get).endsWith("s"));
        type(R.id.et_sms, "000000");
        Screen.click(R.id.tv_login);
        // A wrong code is rejected first. The real code is then taken from the server and
        // delivered through the inbox, and the screen must fill et_sms by itself.
        toast("验证码错误");
        Inbox.code = Server.server.lastCode("13800000001");
        login.getContentResolver().notifyChange(Telephony.Sms.Inbox.CONTENT_URI, null);
        await(() -> Inbox.code.equals(text(R.id.et_sms)));
        Screen.click(R.id.tv_login);
        finished(login);
        assertEquals("1001", User.getId());
        sessionKept();
    }

    @Test
    public void registerThenPasswordLogin() {
        String mobile = mobile();
        Activity login = passwordLoginScreen();
        Screen.click(R.id.tv_register);
        Activity register = next(login, RegisterActivity.class);
        type(R.id.et_phone, mobile);
        Screen.click(R.id.tv_get);
        // Waits until the server has issued a code for this number, then types it with two
        // matching passwords.
        await(() -> Server.server.lastCode(mobile) != null);
        type(R.id.et_sms, Server.server.lastCode(mobile), R.id.et_passw, "abc123", R.id.et_passw2, "abc123");
        Screen.click(R.id.tv_register);
        // Registering closes the register screen and returns to the password login, where the same
        // number and password must then log in.
        finished(register);
        type(R.id.et_phone, mobile, R.id.et_passw, "abc123");
        Screen.click(R.id.tv_login);
        finished(login);
        assertEquals(mobile, User.getUser().mobile);
        sessionKept();
    }

    @Test
    public void weChatLoginAndANewAccountBindsAPhone() throws Exception {
        // The login screen's WeChat button needs the package that installWeChat puts in place.
        installWeChat();
        Activity login = loginScreen();
        Screen.click(R.id.fl_weixin);
        // authorize returns a code for this account, and answer delivers it to WXEntryActivity
        // inside the SDK's message.
        String code = wechat.authorize("oWx-yuer");
        start(WXEntryActivity.class, answer(login, code));
        finished(login);
        assertEquals("1001", User.getId());
        sessionKept();

        User.clear();
        login = loginScreen();
        Screen.click(R.id.fl_weixin);
        // The reused code is refused with a toast, so a fresh code for a new account follows; that
        // account lands on the bind screen.
        start(WXEntryActivity.class, answer(login, code));
        toast("invalid code");
        start(WXEntryActivity.class, answer(login, wechat.authorize("oWx-new")));
        finished(login);
        bindsAPhone(next(login, BindPhoneActivity.class), "新客");

        // The password login screen's WeChat button: a new account binds a phone with a password.
        User.clear();
        login = passwordLoginScreen();
        Screen.click(R.id.tv_weixin);
        start(WXEntryActivity.class, answer(login, wechat.authorize("oWx-guest")));
        // tv_ok accepts the prompt that this path shows before the login screen finishes.
        Screen.click(R.id.tv_ok);
        finished(login);
        // This path binds through RegisterActivity, so the password fields are typed too, and
        // logsIn then proves the password works.
        String mobile = bindsAPhone(next(login, RegisterActivity.class), "来客", R.id.et_passw, "abc123", R.id.et_passw2, "abc123");
        assertTrue(logsIn(mobile, "abc123"));
    }

    @Test
    public void forgottenPayPasswordThenChangedLoginPassword() {
        String mobile = mobile();
        // account registers the user through the presenter and leaves them logged in; settings
        // then opens from that main screen.
        Activity settings = settings(account(mobile, "old111"));
        Screen.click(R.id.tv_account_safe);
        Screen.click(R.id.tv_pay_pwd);
        Activity mod = next(settings, ModPassActivity.class);
        Screen.click(R.id.tv_forget);
        // ForgetPasswActivity is started for a result, so each step's result is handed back by
        // hand with receiveResult below.
        Intent step1 = Screen.started(mod, ForgetPasswActivity.class);
        Activity forget = start(ForgetPasswActivity.class, step1);
        // An unregistered number is refused, and the button stays enabled for another try.
        type(R.id.et_phone, "13799999999");
        Screen.click(R.id.tv_get);
        toast("该手机号未注册");
        assertTrue(view(R.id.tv_get).isEnabled());
        type(R.id.et_phone, mobile);
        Screen.click(R.id.tv_get);
        toast("验证码已发送");
        type(R.id.et_sms, "000000");
        Screen.click(R.id.tv_next);
        toast("验证码不正确");
        type(R.id.et_sms, Server.server.lastCode(mobile));
        Screen.click(R.id.tv_next);
        Intent step2 = Screen.started(forget, ForgetPassw2Activity.class);
        Activity reset = start(ForgetPassw2Activity.class, step2);
        type(R.id.et_passw, "888888", R.id.et_passw2, "888888");
        Screen.click(R.id.tv_register);
        finished(reset);
        // Results flow back along the chain: the reset screen's code goes to the forget screen,
        // and that screen's code goes to the pay-password screen. Each of them must finish in
        // turn.
        shadowOf(forget).receiveResult(step2, shadowOf(reset).getResultCode(), null);
        finished(forget);
        shadowOf(mod).receiveResult(step1, shadowOf(forget).getResultCode(), null);
        finished(mod);
        List<String> calls = Server.calls();
        // Asks the server directly through the presenter whether the pay password is set; after
        // Server.settle the recorded view callbacks must be empty.
        new ForgetPresenterImp(Server.view(IForgetView.class, calls)).isResetPassword(User.getId(), "paypassword");
        Server.settle();
        assertEquals(List.of(), calls);

        Screen.click(R.id.tv_account_safe);
        Screen.click(R.id.tv_user_pwd);
        mod = next(settings, ModPassActivity.class);
        // Only the old password is typed, so confirming is refused with a toast about the empty
        // new password.
        type(R.id.et_old_passw, "old111");
        Screen.click(R.id.bt_confirm);
        toast("新密码不能为空");
        type(R.id.et_old_passw, "old111", R.id.et_new_passw, "new333", R.id.et_new_passw2, "new333");
        Screen.click(R.id.bt_confirm);
        finished(mod);
        // After the change only the new password logs in.
        assertFalse(logsIn(mobile, "old111"));
        assertTrue(logsIn(mobile, "new333"));
    }

    @Test
    public void logOutAndDeleteTheAccount() throws Exception {
        // Server.login returns a main screen with this user logged in, and the settings screen
        // opens from it.
        Activity settings = settings(Server.login(mobile()));
        Screen.click(R.id.tv_exit);
        // tv_ok confirms the logout prompt; the screen must finish and the user be cleared.
        Screen.click(R.id.tv_ok);
        finished(settings);
        assertNull(User.getId());

        String mobile = mobile();
        settings = settings(Server.login(mobile));
        assertEquals(mobile, text(R.id.tv_phone));
        Screen.click(R.id.tv_account_safe);
        Screen.click(R.id.tv_zhu);
        Activity zhu = next(settings, ZhuXiaoActivity.class);
        Screen.click(R.id.tv_get);
        await(() -> Server.server.lastCode(mobile) != null);
        type(R.id.et_sms, "000000");
        Screen.click(R.id.tv_next);
        toast("验证码错误");
        // After a wrong code the next step stays hidden.
        assertFalse(zhu.findViewById(R.id.ll_next).isShown());
        type(R.id.et_sms, Server.server.lastCode(mobile));
        Screen.click(R.id.tv_next);
        await(() -> zhu.findViewById(R.id.ll_next).isShown());
        Screen.click(R.id.tv_submit);
        Screen.click(R.id.tv_ok);
        // Runs three seconds of delayed work on the main looper, which the deletion screen needs
        // before it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        finished(zhu);
        assertNull(User.getId());
    }

    @Test
    public void editTheProfile() throws Exception {
        Activity main = Server.login(mobile());
        Screen.click(R.id.rb_mine);
        Screen.click(R.id.tv_edit);
        Activity info = next(main, MineInfoActivity.class);
        Screen.click(R.id.tv_nick);
        type(R.id.et_input, "小玉");
        Screen.click(R.id.btn_ok);
        await(() -> "小玉".equals(User.getUser().nick_name));
        // Each picker is accepted with the dialog's positive button, button1, and sex takes
        // tv_sex_woman. The last click opens the signature screen.
        int[] clicks = {R.id.tv_sex, R.id.tv_sex_woman, R.id.tv_birth, android.R.id.button1, R.id.tv_city,
                android.R.id.button1, R.id.tv_sign};
        for (int id : clicks) Screen.click(id);
        Activity sign = next(info, SignNameActivity.class);
        type(R.id.et_question, "温润如玉");
        Screen.click(R.id.bt_confirm);
        finished(sign);
        Screen.click(R.id.tv_head);
        File picked = File.createTempFile("head", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setAndroidQToPath(picked.getPath());
        // Hands the file to the picture selector's listener as if it were picked, then waits for
        // the avatar to be saved.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));
        await(() -> User.getUser().avatar != null);

        // After a restart check, the kept user must hold each value the info screen now shows, and
        // the avatar must be an uploaded path.
        sessionKept();
        User saved = User.getUser();
        assertEquals("小玉", saved.nick_name);
        assertEquals(text(R.id.tv_sex), saved.sex);
        assertEquals(text(R.id.tv_birth), saved.birthday);
        assertEquals(text(R.id.tv_city), saved.province);
        assertEquals("温润如玉", saved.sign_name);
        assertTrue(saved.avatar, saved.avatar.startsWith("/uploads/"));
    }

    @Test
    public void manageAddressesAndPickOneAtCheckout() throws Exception {
        Activity settings = settings(Server.login(mobile()));
        Screen.click(R.id.tv_address);
        Activity manager = next(settings, AddressManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rv_address);
        for (String name : new String[]{"张三", "李四"}) {
            Screen.click(R.id.tv_right);
            Activity edit = next(manager, AddressEditActivity.class);
            type(R.id.et_name, name, R.id.et_phone, "13811112222", R.id.et_address, "1号");
            Screen.click(R.id.tv_area);
            // Clicks the first entry of the newest window's list at each level until no window
            // with a ListView is left, settling between levels so the next level loads.
            for (ListView level; (level = StartTest.find(Screen.roots().get(Screen.roots().size() - 1), ListView.class)) != null; ) {
                level.performItemClick(null, 0, 0);
                Server.settle();
            }
            Screen.click(R.id.tv_save);
            finished(edit);
            // Pausing and resuming the manager reloads its list, so the new address shows.
            reload(manager);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The first address added becomes the default; ticking the second's box moves the default
        // to it.
        assertTrue(((CheckBox) row(list, 0, R.id.cb_def)).isChecked());
        row(list, 1, R.id.cb_def).performClick();
        reload(manager);
        assertFalse(((CheckBox) row(list, 0, R.id.cb_def)).isChecked());
        assertTrue(((CheckBox) row(list, 1, R.id.cb_def)).isChecked());

        row(list, 0, R.id.tv_alert).performClick();
        Activity edit = next(manager, AddressEditActivity.class);
        // region is the area text already set; the list shows region and street joined with no
        // space, which is checked below.
        String region = text(R.id.tv_area);
        type(R.id.et_address, "2号");
        Screen.click(R.id.tv_save);
        finished(edit);
        reload(manager);
        assertEquals(region + "2号", ((TextView) row(list, 0, R.id.tv_address)).getText().toString());
        // Delete asks for confirmation with tv_ok before the list shrinks to one.
        row(list, 0, R.id.tv_del).performClick();
        Server.settle();
        Screen.click(R.id.tv_ok);
        reload(manager);
        assertEquals(1, list.getAdapter().getItemCount());

        // OrderConfirmActivity asks for an address this way.
        Activity pick = start(AddressManagerActivity.class, new Intent(manager, AddressManagerActivity.class).putExtra("select", true));
        ((RecyclerView) pick.findViewById(R.id.rv_address)).getChildAt(0).performClick();
        // In select mode, tapping a row finishes with RESULT_OK and the address as extras; the one
        // left is the second name typed.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("李四", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    /** The login screen that the main screen opens when no user is kept. */
    private static Activity loginScreen() {
        return next(start(MainActivity.class, new Intent()), LoginBySmsActivity.class);
    }

    /** The password login screen, by the login screen's link. */
    private static Activity passwordLoginScreen() {
        // The SMS screen finishes itself on switching, so it is torn down before the password
        // screen is built.
        Activity sms = loginScreen();
        Screen.click(R.id.tv_passw_login);
        finished(sms);
        return next(sms, LoginActivity.class);
    }

    /** A new mobile with the server's code (and these fields) on a WeChat account's bind screen: that user is kept. */
    private static String bindsAPhone(Activity bind, String nickname, Object... fields) {
        String mobile = mobile();
        type(R.id.et_phone, mobile);
        Screen.click(R.id.tv_get);
        await(() -> text(R.id.tv_get).endsWith("s"));
        // Extra fields are typed before the code, so callers can add the password fields.
        type(fields);
        type(R.id.et_sms, Server.server.lastCode(mobile));
        Screen.click(R.id.tv_register);
        finished(bind);
        assertEquals(mobile, User.getUser().mobile);
        assertEquals(nickname, User.getUser().nick_name);
        sessionKept();
        return mobile;
    }

    /** Settings, from the mine tab of this main screen. */
    private static Activity settings(Activity main) {
        Screen.click(R.id.rb_mine);
        Screen.click(R.id.tv_setting);
        return next(main, SettingsActivity.class);
    }

    /** A new start's session check (login_sign against the server's) keeps the user. */
    private static void sessionKept() {
        String id = User.getId();
        // A fresh MainActivity runs its session check, and the kept id must be unchanged
        // afterwards.
        start(MainActivity.class, new Intent());
        assertEquals(id, User.getId());
    }

    /** The phone has WeChat: its package, signed as the SDK checks, at the SDK level the app asks for. */
    private static void installWeChat() throws Exception {
        // Reads by reflection the signature the SDK compares against, so the installed package
        // carries the same one.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // Gives the SDK version as meta-data under the key the SDK reads.
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 570425345);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** What WeChat sends the app once the account allows the sign-in: the SDK's message with the response. */
    private static Intent answer(Activity app, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // state must match what the app sent. The response goes out as the SDK's message, and the
        // WXEntryActivity Intent the app starts is returned with the token extra added.
        resp.state = "diandi_wx_login";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        return Screen.started(app, WXEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** The main screen, then a new account with this password, registered and logged in. */
    private static Activity account(String mobile, String password) {
        Activity main = start(MainActivity.class, new Intent());
        List<String> calls = Server.calls();
        // Registers through the presenter with a recording view, whose calls list holds callback
        // names such as onRegisterCode:true.
        UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
        users.getRegisterCode(mobile);
        await(() -> calls.contains("onRegisterCode:true"));
        users.doRegister(mobile, password, Server.server.lastCode(mobile));
        await(() -> calls.contains("onRegister"));
        // logsIn clears the user first, so this check also leaves the new user logged in.
        assertTrue(logsIn(mobile, password));
        return main;
    }

    private static boolean logsIn(String mobile, String password) {
        // Each check starts logged out and waits for either a kept user or the wrong-password
        // toast. It then resets toasts, so a later check is not fooled by this one.
        User.clear();
        new UserPresenterImp(Server.view(IUser.IUserView.class, Server.calls())).doLogin(mobile, password);
        await(() -> User.getId() != null || "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        return User.getId() != null;
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup runs create through resume, and the controller is kept for finished and reload.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        screens.put(c.get(), c);
        Server.settle();
        return c.get();
    }

    private static Activity next(Activity from, Class<? extends Activity> screen) {
        // Builds the screen from the Intent that from started for it.
        return start(screen, Screen.started(from, screen));
    }

    /** Waits until the screen finishes itself, then takes its window away as the system does. */
    private static void finished(Activity a) {
        await(a::isFinishing);
        // remove must find the controller, so only screens built by start can be finished here.
        screens.remove(a).pause().stop().destroy();
    }

    private static void reload(Activity a) {
        screens.get(a).pause().resume();
        Server.settle();
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    private static View view(int id) {
        // Searches windows from the newest, so a dialog's view wins over the screen beneath it;
        // views that are not shown are skipped.
        List<View> roots = Screen.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no shown view " + id);
    }

    /** Types into the topmost shown fields: id, text, id, text ... */
    private static void type(Object... fields) {
        // Expects an even count of arguments. An empty call types nothing, as when bindsAPhone
        // gets no extra fields.
        for (int i = 0; i < fields.length; i += 2) ((TextView) view((Integer) fields[i])).setText((String) fields[i + 1]);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String mobile() {
        // For example, the third call gives 13700000003.
        return String.format("1370000%04d", ++next);
    }
}
