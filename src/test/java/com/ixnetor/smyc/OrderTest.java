package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnetor.smyc.entity.OrderData;
import com.ixnetor.smyc.mvp.presenter.impl.AddressPresenterImp;
import com.ixnetor.smyc.mvp.view.IAddressView;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.main.mine.PageAdapter;
import com.ixnetor.smyc.ui.main.activity.WuliuActivity;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The spec sheet, the cart, confirming and paying an order, my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private static boolean addressed;
    private MainActivity main;

    @Before
    public void login() throws Exception {
        main = Server.login("13800000001");
        if (addressed) return;
        // A delivery address, the default one.
        List<String> calls = Server.calls();
        new AddressPresenterImp(Server.view(IAddressView.IEditAddress.class, calls))
                .addUserAddress("1001", "13800000001", "王玉", "浙江省", "杭州市", "西湖区", "文三路", "1号", "13800000001", true);
        Server.await(() -> calls.contains("onAddAddress"));
        addressed = true;
    }

    /** The goods page behind this price on the mall tab (¥880.0: 103, a group buy; ¥1280.0: 101; ¥2300.0: 104). */
    private GoodsInfoActivity2 goods(String price) {
        ((ViewGroup) main.findViewById(R.id.rb_home).getParent()).findViewById(R.id.rb_find).performClick();
        View[] tag = new View[1];
        Server.await(() -> (tag[0] = find(main.getWindow().getDecorView(), price)) != null);
        while (!tag[0].isClickable()) tag[0] = (View) tag[0].getParent();
        tag[0].performClick();
        GoodsInfoActivity2 page = Robolectric.buildActivity(GoodsInfoActivity2.class, Screen.started(main, GoodsInfoActivity2.class)).setup().get();
        Server.settle();
        return page;
    }

    /** Opens the goods page's spec sheet with this button, picks the spec (if given), adds more, and confirms with bt. */
    private static void sheet(int button, String spec, int more, int bt) {
        Screen.click(button);
        View[] tag = new View[1];
        if (spec != null) Server.await(() -> Screen.roots().stream().anyMatch(r -> (tag[0] = find(r, spec)) != null));
        if (spec != null) tag[0].performClick();
        for (int i = 0; i < more; i++) Screen.click(R.id.tv_add);
        Screen.click(bt);
        Server.settle();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void await(String text) {
        Server.await(() -> Screen.texts().stream().anyMatch(t -> t.contains(text)));
    }

    private static void type(int id, String text) {
        Server.settle();
        for (View r : Screen.roots()) if (r.findViewById(id) != null) ((EditText) r.findViewById(id)).setText(text);
    }

    /** Opens this entry of the main screen's drawer, and the screen that it starts. */
    private <T extends Activity> T drawer(int entry, Class<T> screen) {
        StartTest.find(main.getWindow().getDecorView(), DrawerLayout.class).openDrawer(Gravity.LEFT, false);
        Screen.click(entry);
        return Robolectric.buildActivity(screen, Screen.started(main, screen)).setup().get();
    }

    /** Buys article 103 directly (at its market price), once or twice, and confirms the order with this pay way. */
    private Activity confirm(boolean two, int way) {
        GoodsInfoActivity2 page = goods("¥880.0");
        sheet(R.id.tv_add_shopcar, "小号", two ? 1 : 0, R.id.bt_2);
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, Screen.started(page, OrderConfirmActivity.class)).setup().get();
        await("收货人：王玉");
        await("顺丰速运");
        if (way == 0) return confirm;
        Screen.click(way);
        Screen.click(R.id.bt_confirm);
        return confirm;
    }

    private static void courier(String name) {
        Screen.click(R.id.fl_pei_song);
        List<View> roots = Screen.roots();
        View row = find(roots.get(roots.size() - 1), name);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
    }

    private static void payPassword(String password) {
        type(R.id.et_user_pwd, password);
        Screen.click(R.id.tv_confirm);
        Server.settle();
    }

    @Test
    public void specSheetAddsToCartOrBuysNow() {
        // A first release with one spec, picked already; the cart takes no more than its stock (3).
        goods("¥2300.0");
        sheet(R.id.tv_add_shopcar, null, 0, R.id.bt_2);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        sheet(R.id.tv_add_shopcar, null, 3, R.id.bt_2);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // A group buy, from its buy button's sheet.
        GoodsInfoActivity2 group = goods("¥880.0");
        assertTrue(Screen.texts().containsAll(List.of("设计师: 金石", "灵感来源: 缅甸翡翠")));
        // Its group size and buyers, a shop's customer among them by masked mobile.
        assertTrue(Screen.texts().stream().anyMatch(t -> t.matches("已有\\d+人购买")));
        assertTrue(Screen.texts().containsAll(List.of("3人团", "139****0012\t\t阿金")));
        assertTrue(Screen.texts().stream().noneMatch(t -> t.contains("null")));
        sheet(R.id.tv_buy, "小号", 1, R.id.bt_1);
        assertNotNull(Screen.started(group, OrderConfirmActivity.class).getStringExtra("buyNo"));
    }

    @Test
    public void cartCountsRemoveAndCheckOut() {
        goods("¥1280.0");
        sheet(R.id.tv_add_shopcar, "54mm", 1, R.id.bt_2);
        goods("¥2300.0");
        sheet(R.id.tv_add_shopcar, null, 0, R.id.bt_2);
        Activity cart = drawer(R.id.tv_shopcar, ShopCarActivity.class);
        RecyclerView list = cart.findViewById(R.id.recycle_view);
        Server.await(() -> list.getChildCount() > 0);
        TextView num = list.getChildAt(0).findViewById(R.id.tv_num);
        int n = Integer.parseInt(num.getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_add).performClick();
        Server.settle();
        assertEquals(String.valueOf(n + 1), num.getText().toString());
        Screen.click(R.id.cb_all);
        assertTrue(Screen.texts().stream().anyMatch(t -> t.startsWith("总计:￥") && !t.equals("总计:￥0.00")));
        Screen.click(R.id.tv_submit);
        Server.settle();
        assertNotNull(Screen.started(cart, OrderConfirmActivity.class));
        // Edit mode: the button removes every checked row.
        Screen.click(R.id.tv_right);
        Screen.click(R.id.tv_submit);
        Server.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void confirmAndPayWithBalance() {
        Activity confirm = confirm(false, 0);
        await("应付款：￥45.0");
        // A courier's fee stays in the amount due while the count changes.
        courier("中通快递");
        Screen.click(R.id.tv_add);
        await("应付款: ¥102.0");
        Screen.click(R.id.tv_reduce);
        courier("顺丰速运");
        // Bought directly, the row shows the market price (payable_id 1); + and - change the total by it, and the server's count.
        Screen.click(R.id.tv_add);
        await("应付款: ¥90.0");
        Screen.click(R.id.tv_reduce);
        await("应付款: ¥45.0");
        Screen.click(R.id.rb_yu_er);
        Screen.click(R.id.bt_confirm);
        payPassword("112233");
        Intent paid = Screen.started(confirm, OrderActivity.class);
        assertNotNull(ShadowToast.getTextOfLatestToast(), paid);
        assertEquals(2, paid.getIntExtra("status", 0));
        Robolectric.buildActivity(OrderActivity.class, paid).setup();
        await("合计: ¥45.0");
        // The goods row shows the unit price it was bought at, not the sell price (¥36.0).
        assertTrue(Screen.texts().contains("¥45.0"));
    }

    @Test
    public void wrongPayPasswordAndAlipayLeaveTheOrderToPay() {
        for (int way : new int[]{R.id.rb_yu_er, R.id.rb_ali}) {
            Activity confirm = confirm(false, way);
            if (way == R.id.rb_yu_er) payPassword("000000");
            Server.settle();
            assertEquals(1, Screen.started(confirm, OrderActivity.class).getIntExtra("status", 0));
        }
        View open = tab(Robolectric.buildActivity(OrderActivity.class).setup().get(), 1);
        Server.await(() -> ((RecyclerView) open.findViewById(R.id.rv_detail)).getAdapter().getItemCount() >= 2);
        // Every order to pay, the seeded one too, holds its goods and its total.
        List<OrderData> rows = ((BaseQuickAdapter<OrderData, ?>) ((RecyclerView) open.findViewById(R.id.rv_detail)).getAdapter()).getData();
        assertTrue(rows.stream().allMatch(o -> o.order_goods.size() > 0 && o.payable_amount > 0));
    }

    /** Tab i of my orders, shown. */
    private static View tab(OrderActivity orders, int i) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        pager.setCurrentItem(i);
        View page = ((PageAdapter) pager.getAdapter()).getItem(i).getView();
        Server.settle();
        return page;
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        Server.settle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myOrdersPayReceiptTrackingReviewDelete() {
        confirm(false, R.id.rb_wx);
        Server.settle();
        confirm(true, R.id.rb_wx);
        OrderActivity orders = drawer(R.id.tv_order, OrderActivity.class);
        await("待付款(");
        // Two orders confirmed with WeChat Pay, which finds no WeChat app: both stay to pay. The one below the newest
        // (x2): WeChat Pay again leaves it open, the balance pays it.
        RecyclerView open = tab(orders, 1).findViewById(R.id.rv_detail);
        BaseQuickAdapter<OrderData, ?> list = (BaseQuickAdapter<OrderData, ?>) open.getAdapter();
        Server.await(() -> list.getData().size() > 1 && list.getItem(0).order_goods.get(0).quantity == 2);
        int rows = list.getData().size();
        tap(open.getChildAt(1), R.id.tv_bt2);
        Screen.click(R.id.tv_pay_wx);
        Server.settle();
        assertEquals(rows, list.getData().size());
        Screen.click(R.id.tv_pay_yue);
        payPassword("112233");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        Server.await(() -> list.getData().size() == rows - 1 && list.getItem(0).order_goods.get(0).quantity == 2);
        View paidTab = tab(orders, 2);
        Server.await(() -> find(paidTab, "待发货") != null);
        // Shipped: tracking, then receipt with the pay password.
        View shipped = tab(orders, 3);
        tap(shipped, R.id.tv_bt1);
        assertNotNull(Screen.started(orders, WuliuActivity.class));
        ActivityController<WuliuActivity> tracking = Robolectric.buildActivity(WuliuActivity.class).setup();
        await("已揽收");
        // A rotation keeps the order on screen.
        tracking.recreate();
        assertFalse(tracking.get().isFinishing());
        tap(shipped, R.id.tv_bt2);
        Screen.click(R.id.tv_ok);
        payPassword("112233");
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // Done: review, then delete.
        View done = tab(orders, 4);
        tap(done, R.id.tv_bt1);
        type(R.id.et_content, "温润通透");
        Screen.click(R.id.tv_comment);
        Server.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        tap(done, R.id.tv_bt2);
        Screen.click(R.id.tv_ok);
        Server.settle();
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }
}
