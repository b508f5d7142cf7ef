/*
 * Robolectric tests that drive the app's home feeds, a work's page, search, code scanning,
 * publishing, my works and the mine page on a 360x800dp screen. Each test gets its main activity
 * from Server.login, clicks through Screen, lets the server calls finish with Server.settle or
 * Server.await, and asserts on texts, adapter sizes and started intents. Activities that were
 * asked to start are built by open from the captured intent. The lookups search only views that
 * are shown, so hidden tabs with the same ids are skipped. Pulls go through SmartRefreshLayout,
 * and their results are read from the BaseQuickAdapter behind the list.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.ui.dialog.*;
import com.ixnetor.smyc.ui.main.activity.*;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.ui.main.index.fragment.GoodsFragment;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.*;
import com.ixnetor.smyc.utils.SPUtils;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.*;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import me.devilsen.czxing.code.BarcodeWriter;
import me.devilsen.czxing.view.ScanActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home feeds, a work's page, search, scan, publish, my works and the mine page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WorksTest {
    @Test
    public void feedsPageRefreshAndLike() throws Exception {
        Activity main = Server.login("13800000001");
        // Follow: the 12 works of the followed, 10 a page; a refresh starts the paging again. Find: all 13 public ones.
        for (int tab : new int[]{R.id.rb_follow, R.id.rb_find}) {
            shown(main, tab).performClick();
            Server.settle();
            int all = tab == R.id.rb_find ? 13 : 12;
            // Each row is {more, expected size}. Loading more takes the first page of 10 to all, a
            // refresh cuts it back to 10, and more brings all again: on Follow that is 12, 10, 12;
            // on Find it is 13, 10, 13.
            for (int[] step : new int[][]{{1, all}, {0, 10}, {1, all}}) assertEquals(step[1], pull(shown(main, R.id.refresh_layout), step[0] == 1).size());
            assertEquals(tab == R.id.rb_find, Screen.texts().contains("金镶玉戒指"));
        }
        // The praise text is compared only as a string, so the check passes whether the count goes
        // up or down.
        String likes = text(main, R.id.tv_praise);
        Screen.click(R.id.iv_heart);
        Server.await(() -> !likes.equals(text(main, R.id.tv_praise)));
        // Logged out, a like asks for the login first.
        User.clear();
        Screen.click(R.id.iv_heart);
        // The started intent is looked up on main, the activity that asked for the login.
        assertNotNull(Screen.started(main, LoginBySmsActivity.class));
    }

    @Test
    public void workPageTogglesCommentsShareBuy() throws Exception {
        Activity main = Server.login("13800000002");
        row(main, "金镶玉戒指").performClick();
        // The work's page is built from the intent the row click started, not launched by the
        // framework.
        MediaInfoActivity page = open(Screen.started(main, MediaInfoActivity.class));
        assertEquals("玉儿", text(page, R.id.tv_nick));
        // Each toggles on the server and back.
        for (int id : new int[]{R.id.tv_like, R.id.tv_collect, R.id.tv_follow}) {
            // Each control is clicked twice, so the page ends in the state it started in.
            String before = text(page, id);
            Screen.click(id);
            Server.await(() -> !before.equals(text(page, id)));
            Screen.click(id);
            Server.await(() -> before.equals(text(page, id)));
        }
        // 12 comments: a page of 10, then more; a new comment reloads the first page, and more follows again.
        RecyclerView.Adapter<?> comments = ((RecyclerView) page.findViewById(R.id.rv_comment)).getAdapter();
        // Of the 12 comments, the first page holds 10.
        assertEquals(10, comments.getItemCount());
        Screen.click(R.id.tv_more);
        Server.await(() -> comments.getItemCount() == 12);
        Screen.click(R.id.tv_comment);
        ((TextView) page.findViewById(R.id.et_comment)).setText("设计真好");
        Screen.click(R.id.tv_send);
        // Sending reloads from the first page, so the count drops back to 10 while the new comment
        // shows. The total then reads 13, and more adds the other 3.
        Server.await(() -> comments.getItemCount() == 10 && Screen.texts().contains("设计真好"));
        assertEquals("共13条评论", text(page, R.id.tv_total_comment));
        Screen.click(R.id.tv_more);
        Server.await(() -> comments.getItemCount() == 13);
        Screen.click(R.id.iv_share);
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        // A work with a video and goods: the video leads the pictures, and buy opens the spec sheet.
        MediaInfoActivity goods = open(new Intent(main, MediaInfoActivity.class).putExtra("id", "5"));
        assertNotNull(StartTest.find(goods.getWindow().getDecorView(), StandardVideoPlayer.class));
        Screen.click(R.id.tv_goods_buy);
        assertTrue(goods.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SheetDialog));
    }

    @Test
    public void searchKeywordsAndMoreOnBothTabs() throws Exception {
        Activity main = Server.login("13800000001");
        Screen.click(R.id.tv_search);
        SearchActivity search = open(Screen.started(main, SearchActivity.class));
        search.findViewById(R.id.et_search).requestFocus();
        ((TextView) search.findViewById(R.id.et_search)).setText("手镯");
        Screen.click(R.id.tv_search);
        Server.settle();
        // A search stores its keyword, which the suggestions below read back.
        assertTrue(SPUtils.getKeywordForSearch().contains("手镯"));
        // The 11 works and 11 goods that hold the keyword: more from either tab asks both for the next page, 2, then 3.
        View works = shown(search, R.id.refresh_layout);
        // The goods list is the view of the GoodsFragment, found by type rather than by id.
        View goods = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsFragment).findFirst().get().getView();
        // After more on the works tab, both lists hold all 11 without the goods list being pulled.
        assertEquals(11, pull(works, true).size());
        Server.await(() -> data(goods).size() == 11);
        ((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(1);
        // More from the goods tab asks both lists for page 3, which adds nothing, so the works
        // list also stays at 11.
        assertEquals(11, pull(goods, true).size());
        assertEquals(11, data(works).size());
        // In a new search, the saved keyword picked from the suggestions searches and shows the result tabs.
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity again = open(Screen.started(main, SearchActivity.class));
        AutoCompleteTextView field = again.findViewById(R.id.et_search);
        field.requestFocus();
        // Suggestion row 0 is built off screen and clicked, as a tap on the dropdown would do. The
        // test expects it to be the keyword saved above.
        field.getAdapter().getView(0, null, (ViewGroup) field.getParent()).performClick();
        Server.settle();
        assertEquals("手镯", field.getText().toString());
        assertTrue(again.findViewById(R.id.view_pager).isShown());
        for (int i = 0; i < 40; i++) SPUtils.saveKeywordForSearch("k" + i);
        // Forty saves leave 30, so the test expects the stored keyword list to be capped at 30.
        assertEquals(30, SPUtils.getKeywordForSearch().size());
    }

    @Test
    public void scanAlbumOpensTheWork() throws Exception {
        Activity main = Server.login("13800000001");
        // The album's picture of a code, its path as the media store tells it.
        File png = file("code.png", new BarcodeWriter().write("{\"id\":2,\"channel\":51}", 300, null, 0, 0));
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // Any query on the "media" authority returns one row holding the PNG's path. The row has a
        // single value, so it fits only a one-column projection.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(c);
                cursor.addRow(new Object[]{png.getPath()});
                return cursor;
            }
            public String getType(Uri u) { return "image/png"; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Screen.click(R.id.tv_scan);
        Activity scan = open(Screen.started(main, ScanActivity.class));
        // The first shown Button in the scan window starts the picking for a result.
        StartTest.find(scan.getWindow().getDecorView(), android.widget.Button.class).performClick();
        // The picker is answered with RESULT_OK and the content URI, which the provider above
        // resolves to the PNG.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("2", Screen.started(main, MediaInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void publishThenEditAndResubmit() throws Exception {
        Activity main = Server.login("13800000001");
        // The drawer is opened without animation, so its publish button is shown at once.
        StartTest.find(main.getWindow().getDecorView(), DrawerLayout.class).openDrawer(Gravity.LEFT, false);
        Screen.click(R.id.iv_publish);
        PublishActivity publish = open(Screen.started(main, PublishActivity.class));
        Screen.click(R.id.tv_agree);
        fill(publish, "翡翠手镯新作");
        Screen.click(R.id.v_right);
        Activity picker = open(Screen.started(publish, ImagePickerActivity.class));
        // Two pictures: the one upload dialog is shown once for both uploads.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(file("work.png", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        two.addItem(new ClipData.Item(Uri.fromFile(file("work2.png", Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565)))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((ViewGroup) publish.findViewById(R.id.tag_layout)).getChildAt(0).performClick();
        Server.settle();
        Screen.click(R.id.tv_ok);
        // Finishing the publish page marks the submit as done.
        Server.await(publish::isFinishing);
        // A rejected work, edited and resubmitted: its type stays chosen, and the author goes with it.
        CheckMediaActivity check = open(new Intent(main, CheckMediaActivity.class).putExtra("id", "7").putExtra("status", 2));
        Screen.click(R.id.tv_reset);
        PublishActivity edit = open(Screen.started(check, PublishActivity.class));
        fill(edit, "翡翠手镯改稿");
        ((TextView) edit.findViewById(R.id.et_person)).setText("玉儿工作室");
        Screen.click(R.id.tv_ok);
        Server.await(edit::isFinishing);
        // The author typed into et_person shows as the work's nickname.
        assertEquals("玉儿工作室", text(open(new Intent(main, MediaInfoActivity.class).putExtra("id", "7")), R.id.tv_nick));
        tab(R.id.rb_mine);
        assertTrue(Screen.texts().containsAll(List.of("翡翠手镯新作", "翡翠手镯改稿", "待审核")));
    }

    @Test
    public void myWorksCustomOrderConfirmRelistEarnings() throws Exception {
        Activity main = Server.login("13800000001");
        tab(R.id.rb_mine);
        row(main, "古法金镯设计").performClick();
        CheckMediaActivity check = open(Screen.started(main, CheckMediaActivity.class));
        // The custom order: its terms, then the goods' sheet at the market price, then the order to confirm.
        Screen.click(R.id.tv_ding);
        // agree completes the terms web page and taps agree in the topmost window.
        agree();
        assertTrue(Screen.texts().contains("价格: ¥6200.0"));
        tab(R.id.bt_2);
        // The order page is started with a buyNo extra.
        assertNotNull(Screen.started(check, OrderConfirmActivity.class).getStringExtra("buyNo"));
        Screen.click(R.id.tv_ok);
        agree();
        Server.await(check::isFinishing);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
        assertEquals(1, shadowOf(check).getResultCode());
        // Re-list a delisted work.
        row(main, "和田玉镯设计").performClick();
        // The intent is kept so that the result can be delivered back against it below.
        Intent relist = Screen.started(main, CheckMediaActivity.class);
        CheckMediaActivity delisted = open(relist);
        Screen.click(R.id.tv_reset);
        tab(R.id.tv_ok);
        // The check page is finishing right after ok, with no server wait between the two.
        assertTrue(delisted.isFinishing());
        // On sale again for 30 days, the group-buy work's page counts down, lists its buyer (a shop's customer) and its sheet the group size.
        shadowOf(main).receiveResult(relist, shadowOf(delisted).getResultCode(), null);
        Server.settle();
        row(main, "和田玉镯设计").performClick();
        open(Screen.started(main, MediaInfoActivity.class));
        assertTrue(Screen.texts().containsAll(List.of("已有1人购买", "139****0011\t\t小玉")));
        // A 30-day sale that started a moment ago counts down from 29 days and 23 hours and some
        // minutes.
        assertTrue(Screen.texts().stream().anyMatch(t -> t.startsWith("倒计时: 29天 : 23时")));
        tab(R.id.tv_goods_buy);
        assertTrue(Screen.texts().contains("拼团价: ¥1280.0\t(2人团)"));
        // The earnings control is found inside that row, so the one in another row cannot match.
        row(main, "古法金镯设计").findViewById(R.id.tv_xiao).performClick();
        open(Screen.started(main, ShouyiActivity.class));
        assertTrue(Screen.texts().containsAll(List.of("下单时间: 2026-11-20", "下单时间: 2026-12-08", "首发收益: ¥280.00")));
    }

    @Test
    public void minePageCountsAndSubLists() throws Exception {
        Activity main = Server.login("13800000001");
        tab(R.id.rb_mine);
        // The mine page shows the account's ID and a follow count of 1.
        assertEquals("我的ID: 1001", text(main, R.id.tv_mine_id));
        assertEquals("1", text(main, R.id.tv_follow_num));
        assertTrue(Screen.texts().containsAll(List.of("金镶玉戒指", "正常", "黄金耳坠", "待审核")));
        tab(R.id.rb_sf);
        assertTrue(Screen.texts().contains("古法金镯"));
        tab(R.id.rb_collect);
        assertTrue(Screen.texts().contains("翡翠吊坠"));
    }

    /**
     * The class named by the intent's component is built through create, start, resume and
     * visible, then the pending calls are settled. The intent must be explicit, or getComponent
     * gives null. The cast to T is not checked against the caller's type.
     */
    private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Server.settle();
        return activity;
    }

    /**
     * Any view id works here, not only tabs: it clicks, then waits for the calls that the click
     * started.
     */
    private static void tab(int id) {
        Screen.click(id);
        Server.settle();
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The picture goes into the app's cache dir as a PNG, and a file of the same name is
     * overwritten. PNG is lossless, so the quality of 100 has no effect.
     */
    private static File file(String name, Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Name and source are set, then the price is typed in two steps, as the existing note
     * explains.
     */
    private static void fill(Activity a, String name) {
        ((TextView) a.findViewById(R.id.et_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_from)).setText("灵感来自古法");
        // A price begun with its decimal point is typed through, not parsed whole.
        ((TextView) a.findViewById(R.id.et_price)).setText(".");
        ((TextView) a.findViewById(R.id.et_price)).setText("500");
    }

    /** Agrees to the terms in the topmost window once its page has loaded. */
    private static void agree() {
        // The last root is taken as the topmost window, such as a dialog opened over the page.
        List<View> roots = Screen.roots();
        android.webkit.WebView web = StartTest.find(roots.get(roots.size() - 1), android.webkit.WebView.class);
        // Robolectric's WebView loads nothing, so the client's page-finished callback is called
        // directly with the URL the shadow recorded.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        tab(R.id.tv_agree);
    }

    /** Pulls the list's refresh layout down (refresh) or up (more) and waits until it has closed; the list's items. */
    private static List<?> pull(View list, boolean more) {
        // findViewById also matches the view itself, so list may be the refresh layout or a view
        // that holds one.
        SmartRefreshLayout layout = list.findViewById(R.id.refresh_layout);
        // Both calls return false when the layout cannot start, for example while it is already
        // busy, and the assert fails then.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        Server.await(() -> {
            // Each poll moves the main looper 50ms forward so that the layout's animation can end.
            // RefreshState.None means the layout has closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return layout.getState() == RefreshState.None;
        });
        return data(list);
    }

    private static List<?> data(View list) {
        // The list must hold a RecyclerView recy_view whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recy_view)).getAdapter()).getData();
    }

    /** The list row that shows this title. */
    private static View row(Activity a, String title) {
        // The first shown TextView whose text equals the title is taken. The loop then climbs to
        // the child of the RecyclerView, which is the whole row. If nothing matches, v is null and
        // the loop throws.
        View v = find(a.getWindow().getDecorView(), x -> x instanceof TextView && title.contentEquals(((TextView) x).getText()));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View shown(Activity a, int id) {
        // Unlike findViewById, this skips hidden views, so an id repeated in a tab that is not
        // visible is passed over.
        return find(a.getWindow().getDecorView(), x -> x.getId() == id);
    }

    private static View find(View v, Predicate<View> match) {
        // isShown requires the view and all its ancestors to be visible and attached. The search
        // goes depth first in child order and stops at the first match.
        if (v.isShown() && match.test(v)) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), match);
        return found;
    }
}
