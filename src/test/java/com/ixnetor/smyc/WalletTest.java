package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.dialog.PayOkDialog;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.*;
import com.ixnetor.smyc.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ixnetor.smyc.Server.await;
import static com.ixnetor.smyc.Server.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27-J32: the wallet, withdraw and bank cards, coupons, the seller centre, wholesale and first-release goods. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static void login(String mobile, String id) throws Exception {
        Server.start();
        if (id.equals(User.getId())) return;
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        List<String> calls = Server.calls();
        UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
        users.getLoginCode(mobile);
        await(() -> calls.contains("onRegisterCode:true"));
        users.loginByCode(mobile, Server.server.lastCode(mobile));
        await(() -> id.equals(User.getId()));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Types into the topmost shown field with this id. */
    private static void type(int id, String text) {
        List<View> roots = Screen.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceRecordsAndTopUp() throws Exception {
        login("13800000001", "1001");
        MoneyPackActivity pack = start(MoneyPackActivity.class, new Intent());
        String balance = text(pack, R.id.tv_money);
        assertEquals("" + User.getUser().amount, balance);
        assertTrue(Screen.texts().contains("账户充值"));

        Screen.click(R.id.tv_chongzhi);
        ChongZhiActivity topUp = start(ChongZhiActivity.class, Screen.started(pack, ChongZhiActivity.class));
        type(R.id.et_money, "0");
        Screen.click(R.id.btn_confirm);
        assertEquals("无效的充值金额", ShadowToast.getTextOfLatestToast());
        type(R.id.et_money, "50");
        Screen.click(R.id.btn_confirm);
        // The recharge and its sign reach WeChat Pay, which answers nothing here: no dialog, the balance stays.
        await(() -> "wx-local".equals(WXPayEntryActivity.appID));
        settle();
        assertFalse(topUp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayOkDialog));
        assertEquals(balance, text(start(MoneyPackActivity.class, new Intent()), R.id.tv_money));
        // The paid branch, as WeChat Pay would answer it.
        WXPayEntryActivity.payResult.payResult(0);
        settle();
        assertTrue(topUp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayOkDialog));
    }
    @Test
    public void withdrawToANewCard() throws Exception {
        login("13800000001", "1001");
        MoneyPackActivity pack = start(MoneyPackActivity.class, new Intent());
        double before = Double.parseDouble(text(pack, R.id.tv_money));
        Screen.click(R.id.tv_tixian);
        TixianActivity tixian = start(TixianActivity.class, Screen.started(pack, TixianActivity.class));
        Screen.click(R.id.tv_tixian);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        Screen.click(R.id.fl_select);
        Intent pick = Screen.started(tixian, BankCardListActivity.class);
        ActivityController<BankCardListActivity> cards = Robolectric.buildActivity(BankCardListActivity.class, pick).setup();
        settle();
        Screen.click(R.id.tv_add);
        AddBankCardActivity add = start(AddBankCardActivity.class, Screen.started(cards.get(), AddBankCardActivity.class));
        type(R.id.et_bank_name, "工商银行");
        type(R.id.et_card_id, "6212260000123456789");
        type(R.id.et_user_name, "玉儿");
        Screen.click(R.id.tv_add);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        Screen.click(R.id.cb_protocol);
        Screen.click(R.id.tv_add);
        await(add::isFinishing);
        cards.pause().resume();
        settle();
        row(withText(cards.get().getWindow().getDecorView(), "工商银行")).performClick();
        assertTrue(cards.get().isFinishing());
        shadowOf(tixian).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards.get()).getResultIntent());
        assertEquals("6212\t****\t****\t789", text(tixian, R.id.tv_cardid));

        type(R.id.et_money, "30");
        Screen.click(R.id.tv_tixian);
        type(R.id.et_user_pwd, "000000");
        Screen.click(R.id.tv_confirm);
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.click(R.id.tv_tixian);
        type(R.id.et_user_pwd, "112233");
        Screen.click(R.id.tv_confirm);
        await(() -> text(tixian, R.id.tv_useful).equals((before - 30) + "元"));
        start(MoneyPackActivity.class, new Intent());
        assertTrue(Screen.texts().contains("提现到工商银行"));
    }

    @Test
    public void coupons() throws Exception {
        login("13800000001", "1001");
        start(JuanActivity.class, new Intent());
        assertTrue(Screen.texts().contains("有效期至: 2027-01-31"));
    }

    @Test
    public void sellerCentre() throws Exception {
        login("13800000002", "1002");
        MainActivity main = start(MainActivity.class, new Intent());
        StartTest.find(main.getWindow().getDecorView(), DrawerLayout.class).openDrawer(Gravity.LEFT, false);
        settle();
        Screen.click(R.id.tv_seller);
        settle();
        SellerInfoActivity seller = start(SellerInfoActivity.class, Screen.started(main, SellerInfoActivity.class));
        assertEquals("会员总数: 2", text(seller, R.id.tv_account2));
        open(seller, 0, TermActivity.class);
        assertTrue(Screen.texts().contains("13900000011"));
        open(seller, 7, JiFenActivity.class);
        assertTrue(Screen.texts().contains("139****0011"));
        open(seller, 6, GuQuanActivity.class);
        assertTrue(Screen.texts().contains("1280.00"));
        open(seller, 2, IncomeDetailActivity.class);
        assertTrue(Screen.texts().contains("店铺返利: ¥44.00"));

        // Ship the paid order from the first tab: a courier and a tracking number.
        open(seller, 1, OrderDetailActivity.class);
        View all = ((ViewPager) Screen.roots().get(Screen.roots().size() - 1).findViewById(R.id.view_pager)).getChildAt(0);
        row(withText(all, "待发货")).findViewById(R.id.tv_bt2).performClick();
        settle();
        RadioGroup couriers = Screen.roots().get(Screen.roots().size() - 1).findViewById(R.id.rg_express);
        couriers.getChildAt(0).performClick();
        type(R.id.et_express_no, "SF1000000002");
        Screen.click(R.id.tv_send_ok);
        await(() -> withText(all, "已发货") != null);
    }

    @Test
    public void wholesaleAcrossCategories() throws Exception {
        login("13800000002", "1002");
        SellerInfoActivity seller = start(SellerInfoActivity.class, new Intent());
        Activity piFa = open(seller, 4, PiFaActivity.class);
        View shown = piFa.getWindow().getDecorView();
        press(row(withText(shown, "和田玉手镯")).findViewById(R.id.tv_add));
        row(withText(shown.findViewById(R.id.recyle_left), "吊坠")).performClick();
        await(() -> withText(shown, "翡翠平安扣") != null);
        press(row(withText(shown, "翡翠平安扣")).findViewById(R.id.tv_add));
        press(row(withText(shown, "翡翠平安扣")).findViewById(R.id.tv_add));
        row(withText(shown.findViewById(R.id.recyle_left), "手镯")).performClick();
        await(() -> withText(shown, "和田玉手镯") != null);
        assertEquals("1", ((TextView) row(withText(shown, "和田玉手镯")).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("3", ((TextView) shown.findViewById(R.id.tv_total_num)).getText().toString());
        Screen.click(R.id.tv_submit);
        next(piFa, OrderConfirmActivity.class);
        assertTrue(Screen.texts().containsAll(List.of("和田玉手镯", "总数量: 3")));
    }

    @Test
    public void firstReleaseGoods() throws Exception {
        login("13800000002", "1002");
        SellerInfoActivity seller = start(SellerInfoActivity.class, new Intent());
        View list = open(seller, 8, ShouFaActivity.class).findViewById(R.id.rv_view);
        // Only the first-release goods of the first tab (手镯): 古法金镯, not 和田玉手镯.
        assertTrue(withText(list, "古法金镯") != null);
        assertTrue(withText(list, "和田玉手镯") == null);
        Screen.click(R.id.rl_car);
        settle();
        assertTrue(Screen.texts().contains("暂无商品"));
    }

    /** Clicks the seller centre's grid entry and returns the screen it opened. */
    private static Activity open(SellerInfoActivity seller, int position, Class<? extends Activity> screen) {
        GridView grid = seller.findViewById(R.id.grid_view);
        grid.performItemClick(null, position, position);
        return start(screen, Screen.started(seller, screen));
    }

    /** A finger on a + or - button, and off it. */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits for the screen that this one starts, and starts it. */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = Screen.started(from, screen)) != null);
        return start(screen, next[0]);
    }

    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that holds this view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
