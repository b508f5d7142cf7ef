/*
 * Drives the main screen under Robolectric against the test server. A first start with nobody
 * logged in must store the token and open the SMS login screen. The test then logs in through the
 * user presenter with the code the server issued, so a second start restores the user. Each bottom
 * tab is then clicked and its fragment checked visible, and each drawer entry is clicked and the
 * screen it starts is built and checked shown. main() builds a fresh activity each time, so every
 * start sees the state the earlier steps left.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.impl.UserPresenterImp;
import com.ixnetor.smyc.mvp.view.IUser;
import com.ixnetor.smyc.tim.conversation.ConversationActivity;
import com.ixnetor.smyc.ui.main.activity.MsgActivity;
import com.ixnetor.smyc.ui.main.activity.PublishActivity;
import com.ixnetor.smyc.ui.main.activity.SchoolActivity;
import com.ixnetor.smyc.ui.main.fragment.MainFragment;
import com.ixnetor.smyc.ui.main.fragment.MallFragment;
import com.ixnetor.smyc.ui.main.fragment.MineFragment;
import com.ixnetor.smyc.ui.main.fragment.MsgFragment;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.user.activity.FansActivity;
import com.ixnetor.smyc.ui.user.activity.FollowActivity;
import com.ixnetor.smyc.ui.user.activity.FunctionApplyActivity;
import com.ixnetor.smyc.ui.user.activity.HelpActivity;
import com.ixnetor.smyc.ui.user.activity.JuanActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.ui.user.activity.MoneyPackActivity;
import com.ixnetor.smyc.ui.user.activity.MyCollectActivity;
import com.ixnetor.smyc.ui.user.activity.QRCodeActivity;
import com.ixnetor.smyc.ui.user.activity.SettingsActivity;
import com.ixnetor.smyc.ui.user.activity.ShareListActivity;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;
import com.ixnetor.smyc.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its four tabs and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * setup() takes the activity through create, start and resume; the settle afterwards lets its
     * requests and callbacks finish before any assertion reads the screen.
     */
    private static FragmentActivity main() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.settle();
        return main;
    }

    @Test
    public void tokenLoginThenTabsAndDrawer() throws Exception {
        // The server has to be up before the first main(), which fetches the token from it.
        Server.start();
        // Nobody is logged in: the main screen gets the token and opens the login screen.
        assertNotNull(Screen.started(main(), LoginBySmsActivity.class));
        // A stored sys key shows the token request of the first start completed.
        assertNotNull(SPUtils.getSysKey());
        List<String> calls = Server.calls();
        // The view from Server.view records each callback as a string such as
        // "onRegisterCode:true" in calls, which the awaits below poll.
        UserPresenterImp users = new UserPresenterImp(Server.view(IUser.IUserView.class, calls));
        users.getLoginCode("13800000001");
        Server.await(() -> calls.contains("onRegisterCode:true"));
        // This must come after the onRegisterCode wait, since lastCode reads the code the server
        // issued for this number.
        users.loginByCode("13800000001", Server.server.lastCode("13800000001"));
        // Any onLogin callback ends the wait; the user id checked after the next start is what
        // proves the login worked.
        Server.await(() -> calls.stream().anyMatch(c -> c.startsWith("onLogin")));

        // A new start: the session check passed: the user is back, and no login screen opened.
        FragmentActivity main = main();
        assertEquals("1001", User.getId());
        assertNull(Screen.started(main, LoginBySmsActivity.class));

        // tabs and pages are parallel: clicking tabs[i] must leave pages[i] visible.
        int[] tabs = {R.id.rb_home, R.id.rb_find, R.id.rb_order, R.id.rb_mine};
        Class<?>[] pages = {MainFragment.class, MallFragment.class, MsgFragment.class, MineFragment.class};
        // The bottom bar's own buttons: the home page holds views with the same ids.
        android.view.ViewGroup bar = (android.view.ViewGroup) main.findViewById(R.id.rb_home).getParent();
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            // Settling after each click lets the tab's fragment transaction commit before shown()
            // reads the fragment manager.
            Server.settle();
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]));
        }

        // entries[i] must start screens[i], so both arrays keep the same length and order.
        int[] entries = {R.id.iv_publish, R.id.tv_school, R.id.tv_seller, R.id.tv_collect, R.id.tv_fans, R.id.tv_follow,
                R.id.tv_friend, R.id.tv_help, R.id.tv_juan, R.id.tv_msg, R.id.tv_msg2, R.id.tv_order, R.id.tv_package,
                R.id.tv_setting, R.id.tv_share, R.id.tv_shopcar};
        Class<?>[] screens = {PublishActivity.class, SchoolActivity.class, FunctionApplyActivity.class, MyCollectActivity.class,
                FansActivity.class, FollowActivity.class, ShareListActivity.class, HelpActivity.class, JuanActivity.class,
                MsgActivity.class, ConversationActivity.class, OrderActivity.class, MoneyPackActivity.class,
                SettingsActivity.class, QRCodeActivity.class, ShopCarActivity.class};
        DrawerLayout drawer = StartTest.find(main.getWindow().getDecorView(), DrawerLayout.class);
        for (int i = 0; i < entries.length; i++) {
            // The drawer opens without animation and settles so the entry is on screen before
            // Screen.click looks for it.
            drawer.openDrawer(Gravity.LEFT, false);
            Server.settle();
            Screen.click(entries[i]);
            Server.settle();
            Intent next = Screen.started(main, screens[i]);
            assertNotNull(screens[i].getSimpleName(), next);
            // The intent the main screen started is replayed into a real activity, as the system
            // would, so the screen's own setup and loading run.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            Server.settle();
            assertTrue(screens[i].getSimpleName(), screen.getWindow().getDecorView().isShown());
            // Finishing each screen keeps it from staying on top while the next entry is tried.
            screen.finish();
        }
    }

    /**
     * True only when an attached fragment of that class, or a subclass, is visible; an added but
     * hidden tab page returns false.
     */
    private static boolean shown(FragmentActivity activity, Class<?> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
