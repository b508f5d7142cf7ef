package com.ixnetor.smyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * README's start command (not part of the test run): starts the shop server stand-in, launches the launcher activity
 * through the real App and manifest, prints the texts that the shown screen holds and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Server.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Server.settle();
        File png = new File(System.getProperty("screen", "target/screen.png"));
        Screen.png(png);
        System.out.println("Shown: " + launch.getComponent().getShortClassName());
        for (String text : Screen.texts()) System.out.println("  " + text);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
