package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.ui.dialog.PayOkDialog;
import com.ixnetor.smyc.ui.main.mine.activity.DianPuOrderActivity;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.*;
import com.ixnetor.smyc.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import static com.ixnetor.smyc.Server.await;
import static com.ixnetor.smyc.Server.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, withdraw and bank cards, coupons, the seller centre, wholesale and first-release goods. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void balanceRecordsAndTopUp() throws Exception {
        MoneyPackActivity pack = drawer("13800000001", R.id.tv_package, MoneyPackActivity.class);
        String balance = text(pack, R.id.tv_money);
        assertEquals("" + User.getUser().amount, balance);
        assertTrue(Screen.texts().contains("账户充值"));
        Screen.click(R.id.tv_chongzhi);
        ChongZhiActivity topUp = next(pack, ChongZhiActivity.class);
        type(R.id.et_money, "0");
        Screen.click(R.id.btn_confirm);
        assertEquals("无效的充值金额", ShadowToast.getTextOfLatestToast());
        type(R.id.et_money, "50");
        Screen.click(R.id.btn_confirm);
        // The recharge and its sign reach WeChat Pay, which finds no WeChat app here: no dialog, the balance stays.
        await(() -> "wx-local".equals(WXPayEntryActivity.appID));
        settle();
        assertFalse(topUp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayOkDialog));
        MoneyPackActivity again = Robolectric.setupActivity(MoneyPackActivity.class);
        settle();
        assertEquals(balance, text(again, R.id.tv_money));
        // The paid branch, as WeChat Pay would answer it.
        WXPayEntryActivity.payResult.payResult(0);
        settle();
        assertTrue(topUp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayOkDialog));
        // Alipay: the app signs its order string with the key that the sign hands it (a bad key prints its exception).
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Screen.click(R.id.view3);
            Screen.click(R.id.btn_confirm);
            settle();
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("KeySpecException"));
    }

    @Test
    public void withdrawToANewCard() throws Exception {
        MoneyPackActivity pack = drawer("13800000001", R.id.tv_package, MoneyPackActivity.class);
        double before = Double.parseDouble(text(pack, R.id.tv_money));
        Screen.click(R.id.tv_tixian);
        TixianActivity tixian = next(pack, TixianActivity.class);
        Screen.click(R.id.tv_tixian);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        Screen.click(R.id.fl_select);
        Intent pick = Screen.started(tixian, BankCardListActivity.class);
        ActivityController<BankCardListActivity> cards = Robolectric.buildActivity(BankCardListActivity.class, pick).setup();
        settle();
        Screen.click(R.id.tv_add);
        AddBankCardActivity add = next(cards.get(), AddBankCardActivity.class);
        Screen.click(R.id.cb_protocol);
        type(R.id.et_bank_name, "工商银行");
        type(R.id.et_user_name, "玉儿");
        Screen.click(R.id.tv_add);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_card_id, "6212260000123456789");
        Screen.click(R.id.tv_add);
        await(add::isFinishing);
        cards.pause().resume();
        settle();
        row(withText(cards.get().getWindow().getDecorView(), "工商银行")).performClick();
        shadowOf(tixian).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards.get()).getResultIntent());
        assertEquals("6212\t****\t****\t789", text(tixian, R.id.tv_cardid));
        type(R.id.et_money, ".");
        Screen.click(R.id.tv_tixian);
        assertEquals("无效的提现金额", ShadowToast.getTextOfLatestToast());
        type(R.id.et_money, "30");
        Screen.click(R.id.tv_tixian);
        type(R.id.et_user_pwd, "000000");
        Screen.click(R.id.tv_confirm);
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.click(R.id.tv_tixian);
        type(R.id.et_user_pwd, "112233");
        Screen.click(R.id.tv_confirm);
        await(() -> text(tixian, R.id.tv_useful).equals((before - 30) + "元"));
        Robolectric.setupActivity(MoneyPackActivity.class);
        settle();
        assertTrue(Screen.texts().contains("提现到工商银行"));
    }

    @Test
    public void coupons() throws Exception {
        drawer("13800000001", R.id.tv_juan, JuanActivity.class);
        assertTrue(Screen.texts().contains("有效期至: 2027-01-31"));
    }

    @Test
    public void sellerCentre() throws Exception {
        SellerInfoActivity seller = drawer("13800000002", R.id.tv_seller, SellerInfoActivity.class);
        assertEquals("会员总数: 22", text(seller, R.id.tv_account2));
        // Team and points: 22 members, 21 a page; a refresh after a load-more starts the pages again.
        for (int entry : new int[]{0, 7}) {
            Activity list = open(seller, entry, entry == 0 ? TermActivity.class : JiFenActivity.class);
            assertTrue(Screen.texts().contains(entry == 0 ? "13900000011" : "139****0011"));
            pull(list, false);
            pull(list, true);
            pull(list, false);
            assertEquals(22, rows(list, R.id.rv_view));
        }
        assertTrue(Screen.texts().contains("jad****"));
        open(seller, 2, IncomeDetailActivity.class);
        assertTrue(Screen.texts().contains("店铺返利: ¥44.00"));
        // Shop orders, from the equity screen: the completed order, deleted.
        Activity equity = open(seller, 6, GuQuanActivity.class);
        assertTrue(Screen.texts().contains("1280.00"));
        // The count of the shop's orders that the server holds.
        assertTrue(Screen.texts().stream().anyMatch(t -> t.endsWith("共2个订单")));
        Screen.click(R.id.tv_dian2);
        View done = ((ViewPager) next(equity, DianPuOrderActivity.class).findViewById(R.id.view_pager)).getChildAt(0);
        row(withText(done, "已完成")).findViewById(R.id.tv_bt2).performClick();
        settle();
        Screen.click(R.id.tv_ok);
        await(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()) && withText(done, "已完成") == null);
        // Ship the paid order from the orders to ship: a courier and a tracking number.
        View all = ((ViewPager) open(seller, 1, OrderDetailActivity.class).findViewById(R.id.view_pager)).getChildAt(0);
        row(withText(all, "待发货")).findViewById(R.id.tv_bt2).performClick();
        settle();
        ((RadioGroup) Screen.roots().get(Screen.roots().size() - 1).findViewById(R.id.rg_express)).getChildAt(0).performClick();
        type(R.id.et_express_no, "SF1000000002");
        Screen.click(R.id.tv_send_ok);
        await(() -> withText(all, "已发货") != null);
    }

    @Test
    public void wholesaleAcrossCategories() throws Exception {
        Activity piFa = open(drawer("13800000002", R.id.tv_seller, SellerInfoActivity.class), 4, PiFaActivity.class);
        View shown = piFa.getWindow().getDecorView();
        press(row(withText(shown, "和田玉手镯")).findViewById(R.id.tv_add));
        // Back to a cached category, load-more stays in it; a category's pages stay cached.
        category(piFa, "摆件", "如意摆件01");
        category(piFa, "手镯", "和田玉手镯");
        pull(piFa, false);
        assertEquals(2, rows(piFa, R.id.recyle_right));
        category(piFa, "摆件", "如意摆件01");
        pull(piFa, false);
        category(piFa, "吊坠", "翡翠平安扣");
        press(row(withText(shown, "翡翠平安扣")).findViewById(R.id.tv_add));
        press(row(withText(shown, "翡翠平安扣")).findViewById(R.id.tv_add));
        category(piFa, "摆件", "如意摆件01");
        pull(piFa, false);
        assertEquals(16, rows(piFa, R.id.recyle_right));
        category(piFa, "手镯", "和田玉手镯");
        assertEquals("1", ((TextView) row(withText(shown, "和田玉手镯")).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("3", ((TextView) shown.findViewById(R.id.tv_total_num)).getText().toString());
        Screen.click(R.id.tv_submit);
        next(piFa, OrderConfirmActivity.class);
        assertTrue(Screen.texts().containsAll(List.of("和田玉手镯", "总数量: 3")));
    }

    @Test
    public void firstReleaseGoods() throws Exception {
        Activity shouFa = open(drawer("13800000002", R.id.tv_seller, SellerInfoActivity.class), 8, ShouFaActivity.class);
        View list = shouFa.findViewById(R.id.rv_view), tabs = shouFa.findViewById(R.id.tab_layout);
        // Only the first-release goods of the first tab (手镯): 古法金镯, not 和田玉手镯.
        assertNotNull(withText(list, "古法金镯"));
        assertNull(withText(list, "和田玉手镯"));
        // A tab of 16, 15 a page: load-more adds the last one once, and the tab keeps both pages.
        withText(tabs, "摆件").performClick();
        await(() -> rows(shouFa, R.id.rv_view) == 15);
        pull(shouFa, false);
        withText(tabs, "手镯").performClick();
        withText(tabs, "摆件").performClick();
        assertEquals(16, rows(shouFa, R.id.rv_view));
        Screen.click(R.id.rl_car);
        settle();
        assertTrue(Screen.texts().contains("暂无商品"));
        // A goods without specs goes into the cart as it is.
        ((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_car).performClick();
        settle();
        Screen.click(R.id.bt_2);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    /** Logs the mobile in, opens this entry of the main screen's drawer and the screen that it starts. */
    private static <T extends Activity> T drawer(String mobile, int entry, Class<T> screen) throws Exception {
        MainActivity main = Server.login(mobile);
        StartTest.find(main.getWindow().getDecorView(), DrawerLayout.class).openDrawer(Gravity.LEFT, false);
        Screen.click(entry);
        return next(main, screen);
    }

    /** Clicks the seller centre's grid entry and returns the screen it opened. */
    private static Activity open(SellerInfoActivity seller, int position, Class<? extends Activity> screen) {
        ((GridView) seller.findViewById(R.id.grid_view)).performItemClick(null, position, position);
        return next(seller, screen);
    }

    /** Waits for the screen that this one starts, and starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = Screen.started(from, screen)) != null);
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        settle();
        return activity;
    }

    /** Pulls the screen's list down to refresh, or up to load more, and lets the app answer. */
    private static void pull(Activity a, boolean refresh) {
        RefreshLayout layout = a.findViewById(R.id.refresh_layout);
        if (refresh) layout.autoRefresh();
        else layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks a wholesale category and waits for one of its goods. */
    private static void category(Activity piFa, String name, String goods) {
        row(withText(piFa.findViewById(R.id.recyle_left), name)).performClick();
        await(() -> withText(piFa.findViewById(R.id.recyle_right), goods) != null);
    }

    /** A finger on a + or - button, and off it. */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Types into the topmost shown field with this id. */
    private static void type(int id, String text) {
        List<View> roots = Screen.roots();
        int i = roots.size() - 1;
        while (roots.get(i).findViewById(id) == null || !roots.get(i).findViewById(id).isShown()) i--;
        ((EditText) roots.get(i).findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds this view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
