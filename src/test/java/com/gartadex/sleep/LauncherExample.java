/*
 * Launches the app the way the launcher would and follows the splash to the screen it opens. It
 * then prints that screen's visible texts and saves a PNG of it. launch() loops in 100 ms
 * real-time steps, at most 150 of them, while the current screen is still the manifest's launcher
 * activity. After each step it takes the next started intent and builds that activity only once
 * the current screen is finishing. A final three seconds let the new screen's replies arrive
 * before the view tree is printed and drawn.
 */
package com.gartadex.sleep;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: bash start.sh): the host's part only. Creates the app from the manifest's launcher
 * activity with the storage permissions granted, lets the splash count down, follows the started screen,
 * prints the texts it shows and writes target/launcher.png. Not part of `mvn test` (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherExample {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launch);
        // 闪屏倒计时结束后跟随它启动的页面
        for (int i = 0; i < 150 && screen.getClass().getName().equals(launch.getComponent().getClassName()); i++) {
            run(100);
            // getNextStartedActivity consumes the intent, so an intent started while the screen is
            // not yet finishing is dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && screen.isFinishing()) {
                screen = start(next);
            }
        }
        // Gives the followed screen time to receive its network replies before it is captured.
        run(3000);
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/launcher.png");
    }

    private Activity start(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so any started screen can
        // be built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets real time pass while the main looper runs what is due (replies, the countdown). */
    private void run(long ms) throws InterruptedException {
        // Each 50 ms step advances the looper clock and then sleeps for real, so replies from
        // background threads have time to be posted. For example, run(100) makes two steps.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void print(View view) {
        // Both GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each text prints as one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
