package com.ixnetor.smyc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellatix.fanlayout.CircleLayout;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.main.activity.DrawJewelsActivity;
import com.ixnetor.smyc.ui.main.activity.NewsListActivity;
import com.ixnetor.smyc.ui.main.activity.SchoolActivity;
import com.ixnetor.smyc.ui.main.msg.activity.BrandListActivity;
import com.ixnetor.smyc.ui.main.msg.activity.ContentBrandActivity;
import com.ixnetor.smyc.ui.main.activity.Web2Activity;
import com.ixnetor.smyc.ui.main.fragment.MallFragment;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.mall.activity.GoodsMoreActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsPinMoreActivity;
import com.ixnetor.smyc.ui.mall.fragment.GoodsPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J22: the mall, the goods page, the bracelet designer, news, brands and web pages. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void mallTabsSubcategoriesAndMoreLists() throws Exception {
        FragmentActivity main = login();
        ((ViewGroup) main.findViewById(R.id.rb_home).getParent()).findViewById(R.id.rb_find).performClick();
        Server.await(() -> Screen.texts().contains("¥2300.0"));
        Fragment mall = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallFragment).findFirst().get();
        List<String> shown = Screen.texts();
        // The recommended page: news flipper, group buys, first releases and the recommended goods.
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "手镯", "吊坠", "【上新】 和田玉手镯到店", "¥880.0", "¥2300.0", "古法金镯")));
        tap("手镯");
        Server.settle();
        GoodsPageFragment bangles = (GoodsPageFragment) mall.getChildFragmentManager().getFragments().get(1);
        assertEquals(List.of("和田玉手镯", "古法金镯"), titles(bangles.getView()));
        tap("手镯");
        Server.settle();
        tap("金镯");
        Server.settle();
        assertEquals(List.of("古法金镯"), titles(bangles.getView()));

        View recommended = mall.getChildFragmentManager().getFragments().get(0).getView();
        for (int id : new int[]{R.id.tv_more, R.id.tv_pin_more}) {
            recommended.findViewById(id).performClick();
            Server.await(() -> true);
        }
        tap("【上新】 和田玉手镯到店");
        // The newest first.
        assertNotNull(Screen.started(main, NewsListActivity.class));
        assertNotNull(Screen.started(main, GoodsPinMoreActivity.class));
        assertNotNull(Screen.started(main, GoodsMoreActivity.class));
        Robolectric.buildActivity(GoodsMoreActivity.class).setup();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("古法金镯", "足金吊坠")));
    }

    @Test
    public void goodsPagePicturesTabsFavouriteShareService() throws Exception {
        login();
        FragmentActivity page = Robolectric.buildActivity(GoodsInfoActivity2.class,
                new Intent().putExtra("id", "101")).setup().get();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("和田玉手镯", "手美价: ¥1280.0", "设计师: 金石", "材质:  和田玉", "已收藏")));
        cn.qssq666.banner.Banner banner = page.findViewById(R.id.goods_banner);
        assertEquals(2, banner.getItems().size());
        Screen.click(R.id.tv_collect);
        Server.settle();
        assertTrue(Screen.texts().contains("收藏"));
        Screen.click(R.id.rb_guige);
        assertEquals("http://shop.example/protocol/shangpinfwtl.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        Screen.click(R.id.rb_goodsinfo);
        assertEquals("http://app.shop.example/goods/show-101.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        Screen.click(R.id.tv_kefu);
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("客服小玉", "客服小金")));
    }

    @Test
    public void braceletDesignPieces() throws Exception {
        login();
        FragmentActivity draw = Robolectric.buildActivity(DrawJewelsActivity.class).setup().get();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("主饰", "串珠")));
        CircleLayout fan = draw.findViewById(R.id.fanlayut);
        ((RecyclerView) draw.findViewById(R.id.rv_type)).getChildAt(1).performClick();
        Server.settle();
        Server.await(() -> Screen.texts().contains("玉珠"));
        // Beads are needed before submit; a bead picked flies onto the circle.
        Screen.click(R.id.tv_submit);
        assertEquals("至少选择一个串饰品", ShadowToast.getTextOfLatestToast());
        shownBeads(draw).getChildAt(0).performClick();
        assertEquals(1, ((ViewGroup) draw.findViewById(R.id.fl_layout)).getChildCount());
    }

    @Test
    public void newsListArticleLikeCommentShare() throws Exception {
        login();
        FragmentActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        Server.settle();
        tap("冬季珠宝保养小贴士");
        Intent open = Screen.started(list, Web2Activity.class);
        assertEquals("http://app.example/protocol/news202.html", open.getStringExtra("url"));
        tap("【上新】和田玉手镯到店");
        open = Screen.started(list, Web2Activity.class);
        FragmentActivity article = Robolectric.buildActivity(Web2Activity.class, open).setup().get();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("点赞(2)", "精彩评论(1)", "很漂亮", "金石")));
        Screen.click(R.id.tv_praise);
        Server.settle();
        assertTrue(Screen.texts().contains("点赞(3)"));
        // One like a user.
        Screen.click(R.id.tv_praise);
        Server.settle();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        Screen.click(R.id.tv_reply);
        ((TextView) Screen.roots().get(Screen.roots().size() - 1).findViewById(R.id.et_text)).setText("想去看看");
        Screen.click(2131296427);
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("精彩评论(2)", "想去看看")));
        // A new visit reads the comment back from the server.
        Robolectric.buildActivity(Web2Activity.class, open).setup();
        Server.settle();
        assertTrue(Screen.texts().contains("想去看看"));
    }

    @Test
    public void brandKnowledgeListAndPages() throws Exception {
        login();
        FragmentActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        Server.settle();
        assertTrue(Screen.texts().toString(), Screen.texts().containsAll(List.of("宝石", "玉石", "红宝石")));
        tap("红宝石");
        Intent list = Screen.started(school, BrandListActivity.class);
        assertEquals("31", list.getStringExtra("cateId"));
        FragmentActivity brands = Robolectric.buildActivity(BrandListActivity.class, list).setup().get();
        Server.settle();
        tap("蓝宝石");
        Robolectric.buildActivity(ContentBrandActivity.class, Screen.started(brands, ContentBrandActivity.class)).setup();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("蓝宝石", "折射率: 1.77")));
    }

    @Test
    public void webPagesAndAgreementsAreServed() throws Exception {
        Server.start();
        for (String url : new String[]{"http://shop.example/protocol/shangpinfwtl.html", "http://app.shop.example/goods/show-101.html",
                "http://app.example/protocol/news201.html"}) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("<title>"));
        }
    }

    private static RecyclerView shownBeads(FragmentActivity draw) {
        for (Fragment f : draw.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) return f.getView().findViewById(R.id.rv_view);
        }
        return null;
    }

    private static FragmentActivity login() throws Exception {
        Server.start();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.settle();
        if (User.getId() == null) {
            List<String> calls = Server.calls();
            UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
            users.getLoginCode("13800000001");
            Server.await(() -> calls.contains("onRegisterCode:true"));
            users.loginByCode("13800000001", Server.server.lastCode("13800000001"));
            Server.await(() -> "1001".equals(User.getId()));
        }
        return main;
    }

    /** The goods titles a page shows. */
    private static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        if (v.getId() == R.id.tv_title && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titles(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Clicks the topmost shown view that shows this text, or its first clickable parent. */
    private static void tap(String text) {
        List<View> roots = Screen.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            roots.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (!v.isShown() || !text.contentEquals(((TextView) v).getText())) continue;
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                Server.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no shown " + text);
    }
}
