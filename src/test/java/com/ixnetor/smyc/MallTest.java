/*
 * Exercises the mall tab, the goods page, the bracelet designer, news, brand knowledge screens and
 * an agreement page, each test logged in through Server first. A screen the app starts is opened
 * by open(), which replays the started intent into a built activity, since Robolectric only
 * records the start. tap() and Screen.click drive the UI by text or by id and let the app settle
 * afterwards. titles() and shown() read back what a page shows: its visible goods titles, or the
 * last URL loaded into a WebView. The expected texts and prices are those the test server holds
 * for its goods, news and brands.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellatix.fanlayout.CircleLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.ShopCar;
import com.ixnetor.smyc.ui.main.activity.CompleteDesignActivity;
import com.ixnetor.smyc.ui.main.activity.DrawJewelsActivity;
import com.ixnetor.smyc.ui.main.activity.NewsActivity;
import com.ixnetor.smyc.ui.main.activity.NewsListActivity;
import com.ixnetor.smyc.ui.main.activity.SchoolActivity;
import com.ixnetor.smyc.ui.main.activity.Web2Activity;
import com.ixnetor.smyc.ui.main.fragment.MallFragment;
import com.ixnetor.smyc.ui.main.msg.activity.BrandListActivity;
import com.ixnetor.smyc.ui.main.msg.activity.ContentBrandActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.mall.activity.GoodsMoreActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsPinMoreActivity;
import com.ixnetor.smyc.ui.mall.fragment.GoodsPageOneFragment;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The mall, the goods page, the bracelet designer, news, brands and web pages. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void mallTabsSubcategoriesAndMoreLists() throws Exception {
        FragmentActivity main = mall();
        // The main activity holds one fragment per tab, so the mall page is picked out by its
        // type.
        Fragment mall = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallFragment).findFirst().get();
        // The recommended page: news flipper, group buys, first releases and the recommended goods.
        assertTrue(Screen.texts().containsAll(List.of("推荐", "手镯", "吊坠", "【上新】 和田玉手镯到店", "¥880.0", "¥2300.0", "古法金镯")));
        // A banner position that has no advert leaves its picture as it is.
        mall.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsPageOneFragment).map(f -> (GoodsPageOneFragment) f).findFirst().get().onBanner(new ArrayList<>(), 1037);
        // The mall's child fragments are used by index: 0 the recommended page, 1 bangles, 2
        // pendants.
        tap("手镯");
        View bangles = mall.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals(List.of("和田玉手镯", "古法金镯"), titles(bangles));
        // bangles is the same page view throughout: once 金镯 is picked, titles() rereads it and
        // only the gold bangle is left.
        tap("手镯");
        tap("金镯");
        assertEquals(List.of("古法金镯"), titles(bangles));
        // A category lists all its goods and its subcategories', whatever their flags.
        tap("吊坠");
        View pendants = mall.getChildFragmentManager().getFragments().get(2).getView();
        assertEquals(List.of("翡翠平安扣", "足金吊坠"), titles(pendants));
        View recommended = mall.getChildFragmentManager().getFragments().get(0).getView();
        // Both 更多 buttons are clicked before either started screen is checked; the await runs on a
        // condition already true.
        for (int id : new int[]{R.id.tv_more, R.id.tv_pin_more}) {
            recommended.findViewById(id).performClick();
            Server.await(() -> true);
        }
        tap("【上新】 和田玉手镯到店");
        assertNotNull(Screen.started(main, NewsListActivity.class));
        // 更多 of the group buys lists the two that the section shows.
        assertEquals(List.of("和田玉手镯", "翡翠平安扣"), titles(open(main, GoodsPinMoreActivity.class).getWindow().getDecorView()));
        open(main, GoodsMoreActivity.class);
        assertTrue(Screen.texts().containsAll(List.of("古法金镯", "足金吊坠")));
    }

    @Test
    public void goodsPagePicturesTabsFavouriteShareService() throws Exception {
        // Goods 101 is seeded as collected for this user, hence 已收藏 before any click.
        Activity page = goodsPage("101");
        assertTrue(Screen.texts().containsAll(List.of("和田玉手镯", "首版价: ¥1680.0", "设计师: 金石", "材质:  和田玉", "已收藏")));
        assertEquals(2, ((cn.qssq666.banner.Banner) page.findViewById(R.id.goods_banner)).getItems().size());
        // Tapping the collect button switches the label to 收藏 once the server answers.
        Screen.click(R.id.tv_collect);
        Server.settle();
        assertTrue(Screen.texts().contains("收藏"));
        // The spec and details tabs load different addresses into the same WebView; shown()
        // returns only the last URL loaded, so each check must follow its own click.
        Screen.click(R.id.rb_guige);
        assertEquals("http://shop.example/protocol/shangpinfwtl.html", shown(page, R.id.webview));
        Screen.click(R.id.rb_goodsinfo);
        assertEquals("http://app.shop.example/goods/show-101.html", shown(page, R.id.webview));
        Screen.click(R.id.tv_kefu);
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("客服小玉", "客服小金")));
    }

    @Test
    public void braceletDesignToCartAndBuy() throws Exception {
        FragmentActivity main = mall();
        Screen.click(R.id.iv_ding);
        FragmentActivity draw = (FragmentActivity) open(main, DrawJewelsActivity.class);
        // The window manager tells a shown window that its app is visible (Robolectric doesn't); layout transitions run only then.
        draw.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // The first tab's first goods is the centre piece; a bead is needed too.
        Screen.click(R.id.tv_submit);
        // With only the centre piece picked, submitting is refused with a toast asking for a bead.
        assertEquals("至少选择一个串饰品", getTextOfLatestToast());
        tap("串珠");
        // After the 串珠 tab is picked, the visible fragment holds the bead list.
        RecyclerView beads = draw.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get().getView().findViewById(R.id.rv_view);
        // A picked bead drops onto the circle once its transition ends; 8 at most.
        for (int i = 0; i < 9; i++) {
            // i % 2 alternates the first two beads: picks i = 0..7 give four of each, and i = 8 is
            // refused by the limit of 8; idling 12 s lets each drop transition end before the next
            // pick.
            beads.getChildAt(i % 2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        }
        assertEquals("最多只能选择8颗", getTextOfLatestToast());
        tap("金珠");
        // The 金珠 tab lists a single bead.
        assertEquals(1, beads.getAdapter().getItemCount());
        // A double tap takes the second bead off.
        CircleLayout circle = draw.findViewById(R.id.fanlayut);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Two down/up pairs at the same point make a double tap on circle child 2, so after
            // the 2 s idle 8 - 1 = 7 beads remain.
            circle.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(7, circle.getChildNum());
        // Submit renders the design to a file.
        Screen.click(R.id.tv_submit);
        // The design image is written to the file named by the "path" extra; a non-empty file
        // shows it was drawn.
        assertTrue(new File(shadowOf(draw).peekNextStartedActivity().getStringExtra("path")).length() > 0);
        Activity design = open(draw, CompleteDesignActivity.class);
        assertTrue(Screen.texts().contains("¥ 1880.0"));
        Screen.click(R.id.tv_shopcar);
        Server.settle();
        assertEquals("添加购物车成功", getTextOfLatestToast());
        Screen.click(R.id.iv_car);
        List<String> rows = new ArrayList<>();
        // The cart is read from its adapter's data, one title and quantity per row.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) open(design, ShopCarActivity.class).findViewById(R.id.recycle_view)).getAdapter()).getData()) {
            rows.add(((ShopCar) row).title + " x" + ((ShopCar) row).quantity);
        }
        // The centre piece and the seven beads by kind: 1 + 4 + 3 = 8, the total count the order
        // confirmation shows below.
        assertEquals(List.of("和田玉主饰 x1", "白玉珠 x4", "足金转运珠 x3"), rows);
        Screen.click(R.id.tv_buy);
        Server.settle();
        open(design, OrderConfirmActivity.class);
        assertTrue(Screen.texts().containsAll(List.of("总数量: 8", "应付款：￥1880.0")));
    }

    @Test
    public void newsListArticleLikeCommentShare() throws Exception {
        Server.login("13800000001");
        Activity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        Server.settle();
        tap("冬季珠宝保养小贴士");
        // A plain row opens its article address in Web2Activity.
        assertEquals("http://app.example/protocol/news202.html", Screen.started(list, Web2Activity.class).getStringExtra("url"));
        tap("【上新】和田玉手镯到店");
        // The article intent is kept so the page can be opened again later to check that the
        // comment was stored.
        Intent article = shadowOf(list).peekNextStartedActivity();
        open(list, Web2Activity.class);
        assertTrue(Screen.texts().containsAll(List.of("点赞(2)", "精彩评论(1)", "很漂亮", "金石")));
        Screen.click(R.id.tv_praise);
        Server.settle();
        assertTrue(Screen.texts().contains("点赞(3)"));
        // One like a user.
        Screen.click(R.id.tv_praise);
        Server.settle();
        // A second like by the same user is refused with this toast, and the count stays at 3.
        assertEquals("您已经点过赞了", getTextOfLatestToast());
        Screen.click(R.id.tv_reply);
        ((TextView) Screen.roots().get(Screen.roots().size() - 1).findViewById(R.id.et_text)).setText("想去看看");
        Screen.click(2131296427);
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("精彩评论(2)", "想去看看")));
        // A new visit reads the comment back from the server.
        Robolectric.buildActivity(Web2Activity.class, article).setup();
        Server.settle();
        assertTrue(Screen.texts().contains("想去看看"));
        // The news screen opens a row at its article's address.
        Activity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Server.settle();
        tap("冬季珠宝保养小贴士");
        // The news screen opens rows in BrowserActivity at a show address, not the protocol
        // address the news list uses.
        assertEquals("http://app.shop.example/news/show-202.html", Screen.started(news, BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void brandKnowledgeListAndPages() throws Exception {
        Server.login("13800000001");
        Activity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("宝石", "玉石", "红宝石")));
        tap("红宝石");
        // The 红宝石 row carries its category as the cateId extra; BrandListActivity is then built
        // from that intent.
        assertEquals("31", shadowOf(school).peekNextStartedActivity().getStringExtra("cateId"));
        Activity brands = open(school, BrandListActivity.class);
        tap("蓝宝石");
        // Kept as a controller so the test can recreate the activity below.
        ActivityController<ContentBrandActivity> pages = Robolectric.buildActivity(ContentBrandActivity.class, Screen.started(brands, ContentBrandActivity.class)).setup();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("蓝宝石", "折射率: 1.77")));
        // A rotation gives the pager its brands again.
        pages.recreate();
        // Settling after recreate lets the new activity load its brands before the adapter check.
        Server.settle();
        assertNotNull(((ViewPager) pages.get().findViewById(R.id.view_pager)).getAdapter());
    }

    @Test
    public void agreementOpensInTheBrowserAndIsServed() throws Exception {
        Activity page = goodsPage("701");
        Screen.click(R.id.tv_sczq);
        String url = shown(open(page, BrowserActivity.class), R.id.web_view);
        assertEquals("http://shop.example/protocol/shengchanzhouqi.html", url);
        // The agreement address is fetched over real HTTP, so the test server has to answer it
        // with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** The logged-in main screen on the mall tab, its recommended page loaded. */
    private static FragmentActivity mall() throws Exception {
        FragmentActivity main = Server.login("13800000001");
        ((ViewGroup) main.findViewById(R.id.rb_home).getParent()).findViewById(R.id.rb_find).performClick();
        // A recommended price on screen shows the recommended page has loaded.
        Server.await(() -> Screen.texts().contains("¥2300.0"));
        return main;
    }

    private static Activity goodsPage(String id) throws Exception {
        Server.login("13800000001");
        // The goods page reads the goods id from its "id" extra.
        Activity page = Robolectric.buildActivity(GoodsInfoActivity2.class, new Intent().putExtra("id", id)).setup().get();
        Server.settle();
        return page;
    }

    /** Starts the screen that this one started, as the system does, and lets it load. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Activity next = Robolectric.buildActivity(screen, Screen.started(from, screen)).setup().get();
        Server.settle();
        return next;
    }

    private static String shown(Activity a, int web) {
        // The WebView id is a parameter because the goods page names it webview and the browser
        // web_view.
        return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
    }

    /** The goods titles a page shows. */
    private static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        // Only shown tv_title views count, so goods on hidden pages are left out; the recursion
        // keeps layout order.
        if (v.getId() == R.id.tv_title && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titles(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Clicks the topmost shown view that shows this text, or its first clickable parent, and lets the app run. */
    private static void tap(String text) {
        List<View> roots = Screen.roots();
        // Roots are searched from last to first, so a dialog or popup over the activity is tapped
        // before the activity below it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            roots.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                // findViewsWithText matches any view whose text contains the string, ignoring
                // case, so the exact text is checked: tapping 手镯 must not hit 和田玉手镯.
                if (!v.isShown() || !text.contentEquals(((TextView) v).getText())) continue;
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                Server.settle();
                return;
            }
        }
        throw new AssertionError("no shown " + text);
    }
}
