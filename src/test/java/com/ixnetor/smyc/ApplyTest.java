/*
 * Robolectric tests of the drawer's application screens: brand supplier, designer and agent
 * applications, plus help articles and feedback. Tests log in through Server.login and reach each
 * screen by opening the drawer and building the activity the tap started. They fill forms in the
 * topmost window. Picture picks are answered by calling the picture selector's listener or by
 * returning a result Intent. The company is then read back through ApplyModel to check what the
 * server stored. start keeps no controller here, and the user is cleared after each test.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.model.ApplyModel;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.ui.user.activity.AgentWayActivity;
import com.ixnetor.smyc.ui.user.activity.ApplyAgentActivity;
import com.ixnetor.smyc.ui.user.activity.FeedBackActivity;
import com.ixnetor.smyc.ui.user.activity.FunctionApplyActivity;
import com.ixnetor.smyc.ui.user.activity.HelpActivity;
import com.ixnetor.smyc.ui.user.activity.SettingsActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ixnetor.smyc.Server.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applications and help, from the main screen's drawer where it offers them. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    @After
    public void logout() {
        User.clear();
    }

    @Test
    public void brandSupplierUploadsPicturesThenShowsPending() throws Exception {
        Activity apply = drawer(Server.login("13900010001"), R.id.tv_seller, FunctionApplyActivity.class); // no company yet
        // agree opens the tile's notice and accepts it once its WebView reports the page loaded.
        agree(R.id.fl_brander);
        Screen.click(R.id.tv_apply);
        type(R.id.et_shop_name, "玉石坊");
        type(R.id.et_name, "王玉");
        type(R.id.et_phone, "13900010001");
        pickRegion(R.id.tv_address);
        type(R.id.et_address, "文三路1号");
        Screen.click(R.id.iv_logo);
        // Answers the logo pick directly through the selector's listener.
        PictureSelectionConfig.listener.onResult(List.of(picture("logo.png")));
        Server.settle(); // the picker opens once in 800 ms
        Screen.click(R.id.iv_yingye);
        PictureSelectionConfig.listener.onResult(List.of(picture("licence.jpg")));
        Screen.click(R.id.cb_protocol);
        Screen.click(R.id.tv_submit);
        // Submitting uploads both pictures before the success panel shows.
        await(() -> view(R.id.ll_success).isShown());
        User.Company company = company();
        assertEquals(19, company.upgrade_group_id);
        // Each upload keeps its picture's extension, so the logo and the licence are told apart by
        // their paths.
        assertTrue(company.logo_url.matches("/uploads/\\w+\\.png") && company.license.matches("/uploads/\\w+\\.jpg"));

        // After the success panel closes, the same tile shows the pending notice instead of the
        // form.
        Screen.click(R.id.tv_ok);
        agree(R.id.fl_brander);
        assertTrue(Screen.texts().contains("您的品牌服务商认证正在审核中..."));
        apply.onBackPressed();
        assertTrue(apply.isFinishing());
    }

    @Test
    public void designerStepsComeFromTheServerThenBothPicturesUpload() throws Exception {
        drawer(Server.login("13900010002"), R.id.tv_seller, FunctionApplyActivity.class); // a new user: none of the four steps
        agree(R.id.fl_identify);
        Screen.click(R.id.cb_protocol);
        Screen.click(R.id.tv_apply);
        assertEquals("以上四个条件尚未同时满足", ShadowToast.getTextOfLatestToast());
        // A refused application shows the tip panel, which stays hidden for the user who meets all
        // four.
        assertTrue(view(R.id.ll_tip).isShown());

        Server.login("13800000002"); // all four met; a seller, whose drawer entry opens its seller page
        // Hence the apply screen is started directly instead of through the drawer.
        Activity apply = start(FunctionApplyActivity.class, new Intent());
        agree(R.id.fl_identify);
        assertTrue(Screen.texts().contains("首版已购买"));
        Screen.click(R.id.cb_protocol);
        Screen.click(R.id.tv_apply);
        assertFalse(view(R.id.ll_tip).isShown());
        // Opens the type list, whose first item is then picked from the dialog's list view.
        Screen.click(R.id.tv_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        type(R.id.et_name, "金石");
        type(R.id.et_number, "330100199001011234");
        for (int photo : new int[]{R.id.iv_photo, R.id.iv_photo2}) {
            Screen.click(photo);
            // Each photo tap starts the selector for a result. The test answers it with an Intent
            // built by PictureSelector, carrying one picture named after the view id.
            shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    PictureSelector.putIntentResult(new ArrayList<>(List.of(picture(photo + ".jpg")))));
            Server.settle();
        }
        Screen.click(R.id.tv_submit);
        // The clock moves as on a device, so the loading dialog is up before the first upload answers.
        for (long end = System.currentTimeMillis() + 20000; !view(R.id.ll_success).isShown() && System.currentTimeMillis() < end; ) {
            // Advances the looper and real time together in 20 ms steps, for up to 20 seconds,
            // until the success panel shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        User.Company company = company();
        assertEquals(14, company.upgrade_group_id);
        assertTrue(company.idcard_a.matches("/uploads/\\w+\\.jpg") && company.idcard_b.matches("/uploads/\\w+\\.jpg"));
    }

    @Test
    public void agentApplication() throws Exception {
        MainActivity main = Server.login("13900010003");
        Activity way = start(AgentWayActivity.class, new Intent()); // nothing in the app starts it
        Screen.click(R.id.fl_seller);
        Activity form = start(ApplyAgentActivity.class, Screen.started(way, ApplyAgentActivity.class));
        assertTrue(Screen.texts().contains("代理商认证"));
        type(R.id.et_name, "玉代理");
        type(R.id.et_tel_name, "王玉");
        type(R.id.et_phone, "13900010003");
        // Submitting without a region is refused first.
        Screen.click(R.id.bt_enter);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickRegion(R.id.tv_city);
        type(R.id.et_address, "文三路1号");
        Screen.click(R.id.ck_protocol);
        Screen.click(R.id.bt_enter);
        await(form::isFinishing);
        User.Company company = company();
        // Group id, status and name are checked in one string, so a failure shows all three.
        assertEquals("7 1 玉代理", company.upgrade_group_id + " " + company.upgrade_status + " " + company.name);
        // The drawer's seller entry then shows the agent's pending notice on the shop tile.
        drawer(main, R.id.tv_seller, FunctionApplyActivity.class);
        agree(R.id.fl_bind_shop);
        assertTrue(Screen.texts().contains("您的店铺认证正在审核中..."));
    }

    @Test
    public void helpArticlesAndFeedback() throws Exception {
        MainActivity main = Server.login("13800000001");
        Activity help = drawer(main, R.id.tv_help, HelpActivity.class);
        assertTrue(Screen.texts().containsAll(List.of("账户与登录", "如何用验证码登录", "忘记密码怎么办", "订单与支付")));
        ((RecyclerView) help.findViewById(R.id.rv_view)).getChildAt(0).findViewById(R.id.tv_1).performClick();
        // The first article's tap starts BrowserActivity with that article's address as the url
        // extra.
        assertEquals("http://app.example/protocol/help-login.html", Screen.started(help, BrowserActivity.class).getStringExtra("url"));

        Activity settings = drawer(main, R.id.tv_setting, SettingsActivity.class);
        Screen.click(R.id.tv_feedback);
        Activity feedback = start(FeedBackActivity.class, Screen.started(settings, FeedBackActivity.class));
        // Empty feedback is refused with a toast.
        Screen.click(R.id.bt_confirm);
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        type(R.id.et_question, "希望增加退货进度提醒");
        Screen.click(R.id.bt_confirm);
        await(feedback::isFinishing);
        // Sending finishes the screen with result code 101 and a toast.
        assertEquals(101, shadowOf(feedback).getResultCode());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the main screen's drawer, taps the entry, and starts the screen that it opens. */
    private static Activity drawer(MainActivity main, int entry, Class<? extends Activity> screen) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false); // showDrawer, unanimated
        // Settles after opening and after the tap, then builds the screen the tap started.
        Server.settle();
        Screen.click(entry);
        Server.settle();
        return start(screen, Screen.started(main, screen));
    }

    /** Agrees to the tile's notice once its page has loaded. */
    private static void agree(int tile) {
        Screen.click(tile);
        // Reports the page as loaded to the WebView's client before agree is tapped.
        WebView web = StartTest.find(top(), WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        Screen.click(R.id.tv_agree);
        Server.settle();
    }

    /** Takes the first entry of each level of the region picker. */
    private static void pickRegion(int id) {
        Screen.click(id);
        // Takes the first item while the picker window is shown. The loop step calls await with an
        // already-true condition between levels, and the loop ends once the dialog is no longer
        // shown.
        for (View dialog = top(); dialog.isShown(); await(() -> true)) {
            ListView levels = StartTest.find(dialog, ListView.class);
            levels.performItemClick(null, 0, 0);
        }
    }

    private static LocalMedia picture(String name) throws Exception {
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        // Writes three bytes and sets both path fields of the media to the file.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        return media;
    }

    private static User.Company company() {
        // A one-element array lets the callback store the company; the method waits until
        // onSuccess fills it.
        User.Company[] out = new User.Company[1];
        new ApplyModel().getCompanyInfo(User.getId(), new MyCallback<User.Company>() {
            @Override
            public void onSuccess(Result<User.Company> result, User.Company data) {
                out[0] = data;
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup runs the lifecycle to resumed. No controller is kept, so these screens are not
        // destroyed by the test.
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        Server.settle();
        return a;
    }

    private static View top() {
        // The last root that Screen.roots lists, which is the newest window.
        return Screen.roots().get(Screen.roots().size() - 1);
    }

    private static View view(int id) {
        List<View> roots = Screen.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Here the newest window holding the id wins even if the view is not shown.
            if (roots.get(i).findViewById(id) != null) return roots.get(i).findViewById(id);
        }
        throw new AssertionError("no view " + id);
    }

    private static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }
}
