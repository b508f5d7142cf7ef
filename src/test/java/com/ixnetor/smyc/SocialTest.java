/*
 * Drives the app's social screens end to end under Robolectric: each test logs a mobile in through
 * Server.login, then clicks through screens backed by the shop server. A click only records the
 * start of a screen, so the screen runs once it is built from the intent that Screen.started picks
 * off the starting activity. Server.settle then lets requests and posted work land before texts
 * are read. Texts are gathered per activity from its own decor view, while dialogs are read across
 * all windows through Screen.texts and Screen.roots. One test calls an IM SDK method by
 * reflection, and one sets JVM SOCKS proxy properties.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnetor.smyc.entity.Collect2;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.FansPresenterImp;
import com.ixnetor.smyc.mvp.view.IFansView;
import com.ixnetor.smyc.service.JobHandlerService;
import com.ixnetor.smyc.service.SocketService;
import com.ixnetor.smyc.tim.chat.ChatActivity;
import com.ixnetor.smyc.tim.conversation.ConversationActivity;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.main.activity.MsgActivity;
import com.ixnetor.smyc.ui.main.activity.QrcodeShareActivity;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.ui.main.mine.fragment.MediaCollectFragment;
import com.ixnetor.smyc.ui.main.msg.activity.CommentActivity;
import com.ixnetor.smyc.ui.main.msg.activity.FollowedActivity;
import com.ixnetor.smyc.ui.main.msg.activity.PraiseCollectActivity;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.ui.user.activity.FansActivity;
import com.ixnetor.smyc.ui.user.activity.FollowActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.ui.user.activity.MyCollectActivity;
import com.ixnetor.smyc.ui.user.activity.QRCodeActivity;
import com.ixnetor.smyc.ui.user.activity.ShareListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageStore;

import me.devilsen.czxing.code.BarcodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.PushSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fans and follows, collections, messages, customer-service chat, push, share. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /** Clicks the view that opens this screen (a drawer entry, a button) and starts the screen as asked. */
    private static Activity open(Activity from, int entry, Class<? extends Activity> screen) {
        // The click only records the start in the shadow of from; the screen runs only once it is
        // built below from that recorded intent.
        from.findViewById(entry).performClick();
        Activity a = Robolectric.buildActivity(screen, Screen.started(from, screen)).setup().get();
        // settle idles the main looper for about 1.5 s of real time, so the screen's first
        // requests answer before the caller reads its texts.
        Server.settle();
        return a;
    }

    /** The texts that the screen's own window shows. */
    private static List<String> texts(Activity screen) {
        // Reading only this activity's decor view keeps texts of other windows, such as a dialog
        // above or the main screen below, out of the list.
        List<String> out = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Unlike Screen.collect, this walks hidden groups too, but each TextView is gated by its own
     * isShown, which already fails under any hidden ancestor, so the result is the same; empty
     * texts are skipped.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        // The instanceof test sits in the loop condition, so a plain view ends the walk at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void fansFollowsAndFriends() throws Exception {
        MainActivity main = Server.login("13800000001");
        Activity follow = open(main, R.id.tv_follow, FollowActivity.class);
        // The message argument prints every text on failure, which shows what the list held
        // instead.
        assertTrue(texts(follow).toString(), texts(follow).contains("金石"));
        // Screen.click takes the first shown iv_delete of the topmost window that has one, so only
        // one follow, the first row's, is removed.
        Screen.click(R.id.iv_delete);
        Server.settle();
        assertFalse(texts(follow).contains("金石"));
        // The same call (user_favorite) follows again: 1002 follows 1001 and shows among its fans, and 1001 1002.
        List<String> calls = Server.calls();
        // The presenter is driven directly with a recording proxy view, and the await below
        // expects onDelete calls carrying 0 and 1, the last arguments given to the two follow
        // calls.
        FansPresenterImp fans = new FansPresenterImp(Server.view(IFansView.class, calls));
        fans.followUser("1002", "1001", 0);
        fans.followUser("1001", "1002", 1);
        // containsAll lets the two answers arrive in either order.
        Server.await(() -> calls.containsAll(List.of("onDelete:0", "onDelete:1")));
        // Each open clicks the entry again and builds a fresh screen, so these lists are fetched
        // anew from the server after the follows.
        assertTrue(texts(open(main, R.id.tv_fans, FansActivity.class)).contains("金石"));
        assertTrue(texts(open(main, R.id.tv_follow, FollowActivity.class)).contains("金石"));
        assertTrue(texts(open(main, R.id.tv_friend, ShareListActivity.class)).containsAll(List.of("金石", "138****0002", "2026-11-20")));
    }

    @Test
    public void goodsAndWorksCollections() throws Exception {
        MainActivity main = Server.login("13800000001");
        Activity collect = open(main, R.id.tv_collect, MyCollectActivity.class);
        assertTrue(texts(collect).toString(), texts(collect).containsAll(List.of("和田玉手镯", "¥1280.0", "翡翠平安扣")));
        // A refresh, pulled by hand, asks for the same first page.
        View refresh = ((RefreshLayout) collect.findViewById(R.id.refresh_layout)).getLayout();
        // A drag from y 100 down to 900: 40 moves in steps of 20, with event times rising with y,
        // then a lift at t plus 1000.
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        // settle only idles the looper at its current time, so delayed posts such as the refresh
        // animation need the clock moved on by 2 s here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Server.settle();
        assertTrue(texts(collect).toString(), texts(collect).containsAll(List.of("和田玉手镯", "翡翠平安扣")));
        ((RecyclerView) collect.findViewById(R.id.rv_detail)).getChildAt(0).performClick();
        // The row click only records the goods screen's start, and its id extra must be the first
        // collected goods.
        assertEquals("101", Screen.started(collect, GoodsInfoActivity2.class).getStringExtra("id"));
        Screen.click(R.id.iv_delete);
        // Screen.click searches the topmost window first, so this is the confirm dialog's tv_ok
        // and not one on the screen below.
        Screen.click(R.id.tv_ok);
        Server.settle();
        assertFalse(texts(collect).contains("和田玉手镯"));
        // A fresh screen fetches again, so the removed goods staying away shows the server kept
        // the delete.
        List<String> left = texts(open(main, R.id.tv_collect, MyCollectActivity.class));
        assertTrue(left.toString(), left.contains("翡翠平安扣") && !left.contains("和田玉手镯"));
        // Works: the mine tab's collected list.
        main.findViewById(R.id.rb_mine).performClick();
        Server.settle();
        main.findViewById(R.id.rb_collect).performClick();
        Server.settle();
        // The main screen's fragments are its tabs, and the collected works sit one level down in
        // each tab's child fragments.
        Fragment works = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager is only asked of added tabs; a detached fragment has no
            // child manager to ask.
            for (Fragment f : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                // The last visible MediaCollectFragment found wins; if none is found, works stays
                // null and the next line fails the test.
                if (f instanceof MediaCollectFragment && f.isVisible()) works = f;
            }
        }
        RecyclerView grid = works.getView().findViewById(R.id.recy_view);
        // Reads the adapter's first item directly, so the check does not depend on the grid having
        // laid out its rows.
        assertEquals("翡翠吊坠", ((Collect2) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(0)).title);
    }

    @Test
    public void messagesTabAndSystemMessages() throws Exception {
        MainActivity main = Server.login("13800000001");
        // The rb_order tab is the one that shows the message summaries checked below.
        main.findViewById(R.id.rb_order).performClick();
        Server.settle();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("欢迎", "活动通知")));
        // entries and pages are parallel: entry i opens page i, and the failure message names the
        // page class with its texts.
        int[] entries = {R.id.tv_msg_comment, R.id.tv_msg_followed, R.id.tv_msg_praise};
        List<Class<? extends Activity>> pages = List.of(CommentActivity.class, FollowedActivity.class, PraiseCollectActivity.class);
        for (int i = 0; i < entries.length; i++) {
            Activity page = open(main, entries[i], pages.get(i));
            assertTrue(pages.get(i).getSimpleName() + texts(page), texts(page).contains("金石"));
        }
        // A new comment on a work of mine shows among the comments too.
        Activity work = Robolectric.buildActivity(MediaInfoActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // The work's details must have loaded before tv_comment can open the input.
        Server.settle();
        Screen.click(R.id.tv_comment);
        ((TextView) work.findViewById(R.id.et_comment)).setText("镶工精细");
        Screen.click(R.id.tv_send);
        Server.settle();
        // A fresh comments screen fetches from the server, so the new comment shows only if the
        // server kept it.
        assertTrue(texts(open(main, R.id.tv_msg_comment, CommentActivity.class)).contains("玉儿"));
        // System messages: the list, and a delete that the server keeps.
        Activity msg = open(main, R.id.tv_msg, MsgActivity.class);
        assertTrue(texts(msg).toString(), texts(msg).containsAll(List.of("欢迎", "活动通知", "双十二满减")));
        RecyclerView list = msg.findViewById(R.id.recy_view);
        // The adapter's data holds Message items; the scan below finds the position of message 31
        // and fails with an index error if it is absent.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int at = 0;
        while (!((Message) data.get(at)).id.equals("31")) at++;
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list is
        // scrolled to the row first.
        list.scrollToPosition(at);
        Server.settle();
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_delete).performClick();
        Server.settle();
        // The row goes from this screen at once, and the reopened screen checks that the server
        // deleted it too.
        assertFalse(texts(msg).contains("活动通知"));
        assertFalse(texts(open(main, R.id.tv_msg, MsgActivity.class)).contains("活动通知"));
    }

    @Test
    public void customerServiceChat() throws Exception {
        MainActivity main = Server.login("13800000001");
        // The login logged in to the IM with the sig that GenSig gave.
        Server.await(() -> "1001".equals(TUIKit.getLoginUser()));
        // A new message that the IM SDK hands its listeners shows a notification (the IM cloud is not rebuilt here).
        Method receive = V2TIMManagerImpl.class.getDeclaredMethod("onRecvNewMessage", V2TIMMessage.class);
        // onRecvNewMessage is not public, so it is made accessible to hand a message to the SDK's
        // listeners as a received one would.
        receive.setAccessible(true);
        // The instance from getInstance is passed as the receiver, so the call fails if it is not
        // a V2TIMManagerImpl.
        receive.invoke(V2TIMManager.getInstance(), V2TIMManager.getMessageManager().createTextMessage("在吗"));
        // The notification is looked up by the id 10086 it was posted under, and im is null if
        // none was posted.
        Notification im = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(10086);
        assertTrue(shadowOf(im.contentIntent).isImmutable());
        // The service dialog of a goods: two staff online, so the list shows; the first opens a chat.
        FragmentActivity host = (FragmentActivity) open(main, R.id.tv_share, QRCodeActivity.class);
        // The goods is set before openKefu, so the dialog and the chat it opens carry this goods,
        // whose title the chat is checked for below.
        KefuDialog.setGoods("101", "/uploads/g1.jpg", "和田玉手镯", 1280.0);
        KefuDialog.openKefu(host, host.getSupportFragmentManager());
        Server.settle();
        // The dialog is its own window, so its texts are read across all windows and not from
        // host's decor view.
        assertTrue(Screen.texts().containsAll(List.of("客服小玉", "客服小金")));
        RecyclerView staff = null;
        // Roots are sorted by window type, dialogs after activities, and the loop keeps the last
        // root holding rv_view, which is the dialog's list.
        for (View root : Screen.roots()) if (root.findViewById(R.id.rv_view) != null) staff = root.findViewById(R.id.rv_view);
        staff.getChildAt(0).performClick();
        Server.settle();
        // The staff row's click recorded the chat's start on host, not on main.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, Screen.started(host, ChatActivity.class)).setup().get();
        Server.settle();
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("客服小玉", "和田玉手镯")));
        // The goods card's own send button (ChatLayoutHelper's tip holder), then a text from the input.
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // This is the tv_send inside the message list, the goods card's button, not a button of
        // the input bar.
        layout.getMessageLayout().findViewById(R.id.tv_send).performClick();
        ((EditText) layout.getInputLayout().getChildAt(0)).setText("这款有现货吗");
        // The input layout's child 0 is the text field and child 1 is its send button.
        layout.getInputLayout().getChildAt(1).performClick();
        Server.settle();
        // The messages are kept by conversation id 9001; the goods card was sent first, so it
        // comes first.
        List<MessageInfo> sent = MessageStore.getMessages("9001");
        assertEquals(List.of(MessageInfo.MSG_TYPE_GOODS, MessageInfo.MSG_TYPE_TEXT), List.of(sent.get(0).getMsgType(), sent.get(1).getMsgType()));
        // A text message keeps its text as its extra.
        assertEquals("这款有现货吗", sent.get(1).getExtra());
        // The drawer's chats: the conversation with its latest message.
        Activity chats = open(main, R.id.tv_msg2, ConversationActivity.class);
        // The conversation list shows the latest message, so the typed text must be last in that
        // conversation.
        assertTrue(texts(chats).toString(), texts(chats).containsAll(List.of("客服小玉", "这款有现货吗")));
    }

    @Test
    public void pushMessagesAndForcedLogout() throws Exception {
        // The socket's fixed address reaches the push stand-in through the JVM's SOCKS proxy setting.
        PushSocket push = PushSocket.start(Server.start());
        // The properties are read when a socket connects, so they are set before the login, whose
        // push service opens the socket.
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(push.port()));
        MainActivity main = Server.login("13800000001");
        // The login started the push service, which starts the socket service.
        Robolectric.buildService(JobHandlerService.class, service(JobHandlerService.class)).create().startCommand(0, 1);
        // The socket service's start is recorded only once the job service's start command has
        // run, so the two builds must stay in this order.
        Robolectric.buildService(SocketService.class, service(SocketService.class)).create().startCommand(0, 1);
        // Its first fetch shows the unsent message 32.
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // The push fetch runs off the test's thread, so the notification is awaited and not read
        // at once.
        Server.await(() -> shadowOf(manager).getNotification(32) != null);
        Notification shown = shadowOf(manager).getNotification(32);
        assertEquals("发货通知", shown.extras.getString(Notification.EXTRA_TITLE));
        // Targeting SDK 31 and later, a device refuses a PendingIntent without a mutability flag.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        // Cancelling clears id 32, so the await below sees the notification posted again and not
        // the first one.
        manager.cancelAll();
        // OPEN: gave a session that the app saved with the shop; a message line on it shows and is marked sent.
        int[] sent = {0};
        // deliver returns how many lines were sent; it is retried until the session is open, and
        // the array lets the lambda keep the first positive count so deliver is called no more
        // times.
        Server.await(() -> sent[0] > 0 || (sent[0] = push.deliver("1001")) > 0);
        Server.await(() -> shadowOf(manager).getNotification(32) != null);
        Server.settle();
        // A second delivery sends nothing, as the message was marked sent after the first.
        assertEquals(0, push.deliver("1001"));
        // QUIT: logs out, and the login screen shows the notice.
        shadowOf(main).clearNextStartedActivities();
        assertTrue(push.quit("1001", "退出提示", "您的账号已在其他设备登录"));
        Server.await(() -> User.getUser() == null);
        // Started intents were cleared just before the quit, so this finds the login screen's
        // start that the logout made.
        Robolectric.buildActivity(LoginBySmsActivity.class, Screen.started(main, LoginBySmsActivity.class)).setup();
        Server.settle();
        // The notice may show in a dialog window, so texts are read across all windows.
        assertTrue(Screen.texts().toString(), Screen.texts().contains("您的账号已在其他设备登录"));
    }

    /** The next start of this service, passing over others. */
    private static Intent service(Class<?> type) {
        Intent next;
        // Each pass takes the next recorded service start and drops starts of other classes and
        // those without a component.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); while (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    @Test
    public void qrCodeAndShareToWeChat() throws Exception {
        MainActivity main = Server.login("13800000001");
        Activity qr = open(main, R.id.tv_share, QRCodeActivity.class);
        Screen.click(R.id.tv_share);
        Activity card = Robolectric.buildActivity(QrcodeShareActivity.class, Screen.started(qr, QrcodeShareActivity.class)).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Decodes the bitmap the card shows and compares it with the share link expected for user
        // 1001.
        assertEquals("http://app.example/appshare/1001.html?shareid=1001", BarcodeReader.getInstance().read(code).getText());
        // The card screen is finished before the clicks below, which target the QR screen and its
        // dialogs.
        card.finish();
        // The app's link to WeChat: no WeChat app here, so the request goes nowhere and the dialog closes.
        Screen.click(R.id.tv_scan);
        Server.settle();
        // tv_share_friend sits in the dialog that tv_scan opened, the topmost window.
        Screen.click(R.id.tv_share_friend);
        Server.settle();
        // With no WeChat app to take the request, the dialog closes, and its option text leaves
        // every window.
        assertFalse(Screen.texts().contains("微信好友"));
    }
}
