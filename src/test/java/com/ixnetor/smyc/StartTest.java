/*
 * Takes the app from its launcher intent through the consent dialog and the guide pages into the
 * main screen, and checks the start flags kept in SPUtils. launch starts the server, resolves the
 * launcher activity from the manifest through the package manager, builds it with that intent and
 * settles. The tests then click dialog buttons with Screen.click and check started intents with
 * Screen.started. find is a depth-first type search that WalletTest also uses.
 */
package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.ixnetor.smyc.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The first start, from the launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch() throws Exception {
        Server.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is loaded by its name from the launch intent, so the test follows
        // whatever activity the manifest marks as launcher.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Server.settle();
        return activity;
    }

    @Test
    public void agreeThenGuideThenMain() throws Exception {
        Activity guide = launch();
        assertTrue(Screen.texts().contains("同意"));
        Screen.click(R.id.tv_ok);
        assertTrue(SPUtils.isAgreeProtocol());
        Screen.click(R.id.tv_ok);
        ViewPager pages = find(guide.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pages.getAdapter().getCount());
        // Screen.click needs its view to be shown, so the pager is moved to index 3, its last page
        // of 4, before bt_enter is clicked.
        pages.setCurrentItem(3);
        Screen.click(R.id.bt_enter);
        assertNotNull(Screen.started(guide, MainActivity.class));
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.isFirst());
        // A later start goes straight to the main screen.
        Activity again = launch();
        assertNotNull(Screen.started(again, MainActivity.class));
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        Activity guide = launch();
        Screen.click(R.id.tv_not);
        assertTrue(guide.isFinishing());
        assertTrue(SPUtils.isFirst());
    }

    /**
     * Depth-first, parent before children; returns the first match or null when none is found.
     */
    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
