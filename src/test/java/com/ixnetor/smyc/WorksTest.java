package com.ixnetor.smyc;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.ui.dialog.ShareDialog;
import com.ixnetor.smyc.ui.dialog.SheetDialog;
import com.ixnetor.smyc.ui.main.activity.CheckMediaActivity;
import com.ixnetor.smyc.ui.main.activity.PublishActivity;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.main.activity.StandardVideoPlayer;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.ui.user.activity.ShouyiActivity;
import com.ixnetor.smyc.utils.SPUtils;
import com.lcw.library.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.devilsen.czxing.code.BarcodeWriter;
import me.devilsen.czxing.view.ScanActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J10-J16: the home feeds, a work's page, search, scan, publish, my works and the mine page. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /** The main screen, with user 1001 logged in. */
    private static Activity main() throws Exception {
        Server.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.settle();
        if (!"1001".equals(User.getId())) {
            List<String> calls = Server.calls();
            UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
            users.getLoginCode("13800000001");
            Server.await(() -> calls.contains("onRegisterCode:true"));
            users.loginByCode("13800000001", Server.server.lastCode("13800000001"));
            Server.await(() -> "1001".equals(User.getId()));
        }
        return main;
    }

    private static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        Server.settle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedsAndLike() throws Exception {
        Activity main = main();
        assertTrue(Screen.texts().containsAll(List.of("和田玉手镯", "翡翠吊坠", "金镶玉戒指")));
        String likes = text(main, R.id.tv_praise);
        Screen.click(R.id.iv_heart);
        Server.await(() -> !likes.equals(text(main, R.id.tv_praise)));
        Screen.click(R.id.rb_follow);
        Server.settle();
        assertTrue(Screen.texts().contains("翡翠吊坠"));
        assertFalse(Screen.texts().contains("金镶玉戒指"));
        // Logged out, a like asks for the login first.
        ((View) main.findViewById(R.id.rb_follow).getParent()).findViewById(R.id.rb_find).performClick();
        User.clear();
        shown(main.getWindow().getDecorView(), R.id.iv_heart).performClick();
        assertNotNull(Screen.started(main, LoginBySmsActivity.class));
    }

    @Test
    public void workPageLikeCollectFollowCommentShareBuy() throws Exception {
        main();
        MediaInfoActivity page = open(MediaInfoActivity.class, new Intent().putExtra("id", "2"));
        // Each toggles on the server and back.
        for (int id : new int[]{R.id.tv_like, R.id.tv_collect, R.id.tv_follow}) {
            String before = text(page, id);
            Screen.click(id);
            Server.await(() -> !before.equals(text(page, id)));
            Screen.click(id);
            Server.await(() -> before.equals(text(page, id)));
        }
        Screen.click(R.id.tv_comment);
        ((TextView) page.findViewById(R.id.et_comment)).setText("设计真好");
        Screen.click(R.id.tv_send);
        Server.await(() -> Screen.texts().contains("设计真好"));
        assertEquals("共1条评论", text(page, R.id.tv_total_comment));
        Screen.click(R.id.iv_share);
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        // A work with a video and goods: the video leads the pictures, and buy opens the spec sheet.
        MediaInfoActivity goods = open(MediaInfoActivity.class, new Intent().putExtra("id", "5"));
        assertNotNull(StartTest.find(goods.getWindow().getDecorView(), StandardVideoPlayer.class));
        Screen.click(R.id.tv_goods_buy);
        assertTrue(goods.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SheetDialog));
    }

    @Test
    public void searchKeepsKeywordsAndNarrows() throws Exception {
        main();
        SearchActivity search = open(SearchActivity.class, new Intent());
        search.findViewById(R.id.et_search).requestFocus();
        ((TextView) search.findViewById(R.id.et_search)).setText("手镯");
        Screen.click(R.id.tv_search);
        Server.settle();
        assertTrue(SPUtils.getKeywordForSearch().contains("手镯"));
        List<String> found = texts(search.getWindow().getDecorView());
        assertTrue(found.containsAll(List.of("作品", "商品", "和田玉手镯", "￥1280.0")));
        assertFalse(found.contains("翡翠吊坠") || found.contains("翡翠平安扣"));
        for (int i = 0; i < 40; i++) SPUtils.saveKeywordForSearch("k" + i);
        assertEquals(30, SPUtils.getKeywordForSearch().size());
    }

    @Test
    public void scanAlbumOpensTheWork() throws Exception {
        Activity main = main();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            new BarcodeWriter().write("{\"id\":2,\"channel\":51}", 300, null, 0, 0).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's picture, as the media store tells its path.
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
        Activity scan = Robolectric.buildActivity(ScanActivity.class, Screen.started(main, ScanActivity.class)).setup().get();
        StartTest.find(scan.getWindow().getDecorView(), android.widget.Button.class).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("2", Screen.started(main, MediaInfoActivity.class).getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void publishThenEditAndResubmit() throws Exception {
        Activity main = main();
        PublishActivity publish = open(PublishActivity.class, new Intent());
        Screen.click(R.id.tv_agree);
        fill(publish, "翡翠手镯新作");
        Screen.click(R.id.v_right);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, Screen.started(publish, ImagePickerActivity.class)).setup().get();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        ((ViewGroup) publish.findViewById(R.id.tag_layout)).getChildAt(0).performClick();
        Server.settle();
        Screen.click(R.id.tv_ok);
        Server.await(publish::isFinishing);

        // A rejected work, edited and resubmitted: its type stays chosen, and the author goes with it.
        CheckMediaActivity check = open(CheckMediaActivity.class, new Intent().putExtra("id", "7").putExtra("status", 2));
        Screen.click(R.id.tv_reset);
        PublishActivity edit = open(PublishActivity.class, Screen.started(check, PublishActivity.class));
        fill(edit, "翡翠手镯改稿");
        ((TextView) edit.findViewById(R.id.et_person)).setText("玉儿工作室");
        Screen.click(R.id.tv_ok);
        Server.await(edit::isFinishing);
        assertEquals("玉儿工作室", text(open(MediaInfoActivity.class, new Intent().putExtra("id", "7")), R.id.tv_nick));

        main.findViewById(R.id.rb_mine).performClick();
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("翡翠手镯新作", "翡翠手镯改稿", "待审核")));
    }

    @Test
    public void myWorksConfirmRelistAndEarnings() throws Exception {
        main();
        CheckMediaActivity check = open(CheckMediaActivity.class, new Intent().putExtra("id", "5").putExtra("status", 3));
        Screen.click(R.id.tv_ok);
        pageLoaded();
        Screen.click(R.id.tv_agree);
        Server.await(check::isFinishing);
        assertEquals(1, shadowOf(check).getResultCode());
        // Re-list a delisted work; a second time the server refuses, and the screen stays.
        for (boolean first : new boolean[]{true, false}) {
            CheckMediaActivity delisted = open(CheckMediaActivity.class, new Intent().putExtra("id", "6").putExtra("status", 4));
            Screen.click(R.id.tv_reset);
            Screen.click(R.id.tv_ok);
            Server.settle();
            assertEquals(first, delisted.isFinishing());
        }
        open(ShouyiActivity.class, new Intent().putExtra("aid", "2"));
        assertTrue(Screen.texts().stream().anyMatch(t -> t.startsWith("首发收益")));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void minePageCountsAndSubLists() throws Exception {
        Activity main = main();
        main.findViewById(R.id.rb_mine).performClick();
        Server.settle();
        assertEquals("我的ID: 1001", text(main, R.id.tv_mine_id));
        assertEquals("1", text(main, R.id.tv_follow_num));
        assertTrue(Screen.texts().containsAll(List.of("金镶玉戒指", "正常", "黄金耳坠", "待审核")));
        Screen.click(R.id.rb_sf);
        Server.settle();
        assertTrue(Screen.texts().contains("古法金镯"));
        Screen.click(R.id.rb_collect);
        Server.settle();
        assertTrue(Screen.texts().contains("翡翠吊坠"));
    }

    private static void fill(Activity a, String name) {
        ((TextView) a.findViewById(R.id.et_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_from)).setText("灵感来自古法");
        ((TextView) a.findViewById(R.id.et_price)).setText("500");
    }

    /** The protocol page of the topmost window has loaded. */
    private static void pageLoaded() {
        List<View> roots = Screen.roots();
        android.webkit.WebView web = StartTest.find(roots.get(roots.size() - 1), android.webkit.WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = shown(((ViewGroup) v).getChildAt(i), id);
        return found;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
