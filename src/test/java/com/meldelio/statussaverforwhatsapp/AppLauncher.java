package com.meldelio.statussaverforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StatusServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: starts the stub status server on 127.0.0.1, points the settings at
 * it, starts the manifest's launcher activity, lets the splash's 5 s pass, prints which activity
 * shows and saves a PNG of each screen under target/screens. Run by the README's start command;
 * the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StatusServer server = StatusServer.start(0, new File("stubs/server/data"));
        try {
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("videostatus.url", base + "/videostatus");
            System.setProperty("remoteconfig.url", base + "/remoteconfig");

            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = show(launch);
            Thread.sleep(1000); // the status list and the remote config come over the loopback
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            show(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Showing: " + type.getSimpleName());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + png);
        return activity;
    }
}
