package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.mvp.presenter.impl.CollectPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.FansPresenterImp;
import com.ixnetor.smyc.mvp.view.ICollectView;
import com.ixnetor.smyc.mvp.view.IFansView;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.tim.chat.ChatActivity;
import com.ixnetor.smyc.tim.conversation.ConversationActivity;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.main.activity.MsgActivity;
import com.ixnetor.smyc.ui.main.activity.QrcodeShareActivity;
import com.ixnetor.smyc.ui.main.mine.fragment.MediaCollectFragment;
import com.ixnetor.smyc.ui.main.msg.activity.CommentActivity;
import com.ixnetor.smyc.ui.main.msg.activity.FollowedActivity;
import com.ixnetor.smyc.ui.main.msg.activity.PraiseCollectActivity;
import com.ixnetor.smyc.ui.user.activity.FansActivity;
import com.ixnetor.smyc.ui.user.activity.MyCollectActivity;
import com.ixnetor.smyc.ui.user.activity.QRCodeActivity;
import com.ixnetor.smyc.ui.user.activity.FollowActivity;
import com.ixnetor.smyc.ui.user.activity.ShareListActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J38: fans and follows, collections, messages, customer-service chat, push, share. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /** Logs in as 1001 (13800000001) as the login screen does, after a main screen has fetched the token. */
    private static void login() throws Exception {
        Server.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Server.settle();
        if ("1001".equals(User.getId())) return;
        List<String> calls = Server.calls();
        UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
        users.getLoginCode("13800000001");
        Server.await(() -> calls.contains("onRegisterCode:true"));
        users.loginByCode("13800000001", Server.server.lastCode("13800000001"));
        Server.await(() -> "1001".equals(User.getId()));
        // The next start finds the session and logs in to the IM.
        Robolectric.buildActivity(MainActivity.class).setup();
        Server.await(() -> TUIKit.getLoginUser() != null);
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen, new Intent().setClassName("com.ixnetor.smyc", screen.getName())).setup().get();
        Server.settle();
        return a;
    }

    /** The texts that the screen shows, its own window only. */
    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        for (View root : Screen.roots()) {
            if (root == screen.getWindow().getDecorView()) texts(root, out);
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Pulls the list down by hand and lets go, as a refresh starts. */
    private static void pull(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fansFollowsAndFriends() throws Exception {
        login();
        Activity follow = open(FollowActivity.class);
        assertTrue(texts(follow).toString(), texts(follow).contains("金石"));
        Screen.click(R.id.iv_delete);
        Server.settle();
        assertFalse(texts(follow).contains("金石"));
        // Unfollowed for good; then 1002 follows 1001 through the same call, and shows among 1001's fans.
        assertFalse(texts(open(FollowActivity.class)).contains("金石"));
        List<String> calls = Server.calls();
        FansPresenterImp fans = new FansPresenterImp(Server.view(IFansView.class, calls));
        fans.followUser("1002", "1001", 0);
        Server.await(() -> calls.contains("onDelete:0"));
        assertTrue(texts(open(FansActivity.class)).contains("金石"));
        fans.followUser("1002", "1001", 1);
        fans.followUser("1001", "1002", 2);
        Server.await(() -> calls.contains("onDelete:1") && calls.contains("onDelete:2"));
        assertTrue(texts(open(FollowActivity.class)).contains("金石"));
        assertTrue(texts(open(ShareListActivity.class)).containsAll(List.of("金石", "138****0002", "2026-11-20")));
    }

    @Test
    public void goodsAndWorksCollections() throws Exception {
        login();
        Activity collect = open(MyCollectActivity.class);
        assertTrue(texts(collect).toString(), texts(collect).containsAll(List.of("和田玉手镯", "¥1280.0", "翡翠平安扣")));
        // A refresh asks for the same first page.
        RefreshLayout refresh = collect.findViewById(R.id.refresh_layout);
        pull(refresh.getLayout());
        Server.settle();
        assertTrue(texts(collect).toString(), texts(collect).containsAll(List.of("和田玉手镯", "翡翠平安扣")));
        RecyclerView list = collect.findViewById(R.id.rv_detail);
        list.getChildAt(0).performClick();
        assertEquals("101", Screen.started(collect, GoodsInfoActivity2.class).getStringExtra("id"));
        Screen.click(R.id.iv_delete);
        Screen.click(R.id.tv_ok);
        Server.settle();
        assertFalse(texts(collect).contains("和田玉手镯"));
        List<String> left = texts(open(MyCollectActivity.class));
        assertTrue(left.toString(), left.contains("翡翠平安扣") && !left.contains("和田玉手镯"));
        List<String> calls = Server.calls();
        new CollectPresenterImp(Server.view(ICollectView.class, calls)).deleteCollect("1001", "101", 0);
        Server.await(() -> calls.contains("onDeleteCollect:0"));

        // Works: the mine tab's collected list.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.settle();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.rb_home).getParent();
        bar.findViewById(R.id.rb_mine).performClick();
        Server.settle();
        main.findViewById(R.id.rb_collect).performClick();
        Server.settle();
        Fragment works = null;
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (f instanceof MediaCollectFragment && f.isVisible()) works = f;
            }
        }
        RecyclerView grid = works.getView().findViewById(R.id.recy_view);
        assertEquals("翡翠吊坠", ((Collect2) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(0)).title);
    }

    @Test
    public void messagesTabAndSystemMessages() throws Exception {
        login();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.settle();
        ((ViewGroup) main.findViewById(R.id.rb_home).getParent()).findViewById(R.id.rb_order).performClick();
        Server.settle();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("欢迎", "活动通知")));
        int[] entries = {R.id.tv_msg_comment, R.id.tv_msg_followed, R.id.tv_msg_praise};
        Class<?>[] pages = {CommentActivity.class, FollowedActivity.class, PraiseCollectActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Screen.click(entries[i]);
            Intent next = Screen.started(main, pages[i]);
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), next).setup().get();
            Server.settle();
            assertTrue(pages[i].getSimpleName() + texts(page), texts(page).contains("金石"));
        }
        // System messages: the list, and a delete that the server keeps.
        Activity msg = open(MsgActivity.class);
        assertTrue(texts(msg).toString(), texts(msg).containsAll(List.of("欢迎", "活动通知", "双十二满减")));
        RecyclerView list = msg.findViewById(R.id.recy_view);
        int last = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() - 1;
        list.scrollToPosition(last);
        Server.settle();
        list.findViewHolderForAdapterPosition(indexOf(list, "31")).itemView.findViewById(R.id.iv_delete).performClick();
        Server.settle();
        assertFalse(texts(msg).contains("活动通知"));
        assertFalse(texts(open(MsgActivity.class)).contains("活动通知"));
    }

    @Test
    public void customerServiceChat() throws Exception {
        login();
        // The main screen's session check logged in to the IM with the sig that GenSig gave.
        assertEquals("1001", TUIKit.getLoginUser());
        assertTrue(User.getUserSig() != null);
        // The goods page's service button: two staff online, so the list shows; the first opens a chat.
        FragmentActivity goods = (FragmentActivity) open(QRCodeActivity.class);
        KefuDialog.setGoods("101", "/uploads/g1.jpg", "和田玉手镯", 1280.0);
        KefuDialog.openKefu(goods, goods.getSupportFragmentManager());
        Server.settle();
        assertTrue(Screen.texts().containsAll(List.of("客服小玉", "客服小金")));
        RecyclerView staff = null;
        for (View root : Screen.roots()) if (root.findViewById(R.id.rv_view) != null) staff = root.findViewById(R.id.rv_view);
        staff.getChildAt(0).performClick();
        Server.settle();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, Screen.started(goods, ChatActivity.class)).setup().get();
        Server.settle();
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("客服小玉", "和田玉手镯")));
        // The goods card's own send button (ChatLayoutHelper's tip holder), then a text from the input.
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        withText(layout.getMessageLayout(), "发送").performClick();
        find(layout.getInputLayout(), EditText.class).setText("这款有现货吗");
        find(layout.getInputLayout(), Button.class).performClick();
        Server.settle();
        List<MessageInfo> sent = MessageStore.getMessages("9001");
        assertEquals(List.of(MessageInfo.MSG_TYPE_GOODS, MessageInfo.MSG_TYPE_TEXT), List.of(sent.get(0).getMsgType(), sent.get(1).getMsgType()));
        assertEquals("这款有现货吗", sent.get(1).getExtra());
        // The drawer's chats: the conversation with its latest message, which opens the chat again.
        Activity chats = open(ConversationActivity.class);
        assertTrue(texts(chats).toString(), texts(chats).containsAll(List.of("客服小玉", "这款有现货吗")));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void qrCodeAndShareToWeChat() throws Exception {
        login();
        Activity qr = open(QRCodeActivity.class);
        Screen.click(R.id.tv_share);
        Activity card = Robolectric.buildActivity(QrcodeShareActivity.class, Screen.started(qr, QrcodeShareActivity.class)).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://app.example/appshare/1001.html?shareid=1001", text);
        card.finish();
        // The app's link to WeChat: no WeChat app here, so the request goes nowhere and the dialog closes.
        Screen.click(R.id.tv_scan);
        Server.settle();
        Screen.click(R.id.tv_share_friend);
        Server.settle();
        assertFalse(Screen.texts().contains("微信好友"));
    }

    private static int indexOf(RecyclerView list, String messageId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (((Message) data.get(i)).id.equals(messageId)) return i;
        return -1;
    }
}
