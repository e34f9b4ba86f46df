/*
 * Tests the splash flow: the first run goes to the guide and later runs go to main. A failed
 * switch request still goes to the guide after the countdown, and a denial of storage permission
 * stops the flow until the permission is granted. setUp starts the test server and rebuilds the
 * AppStatusManager singleton, so every test starts from a new status. splashThrough opens the
 * splash, waits for the server switch reply to set version 1 and advances the main looper five
 * seconds. It then requires the splash to be finishing and returns the intent it started.
 */
package com.gartadex.sleep;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.gartadex.sleep.activitys.GuidanceActivity;
import com.gartadex.sleep.activitys.SplashActivity;
import com.gartadex.sleep.utils.PermissionUtils;
import com.gartadex.sleep.utils.ServerJudge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash → guide on the first run, main later; denied storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The order matches the two grant results passed in the denial test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
        // Nulling the static instance forces init to create a new manager bound to this test's
        // application.
        com.gartadex.sleep.managers.AppStatusManager.mAppStatusManager = null;
        com.gartadex.sleep.managers.AppStatusManager.init(app);
    }

    private Intent splashThrough() {
        SplashActivity splash = open(SplashActivity.class);
        // The reply is awaited first, so the five seconds below count only the countdown.
        waitFor(() -> ServerJudge.INSTANCE.getVersion(app) == 1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void grantedGoesToGuideFirstThenMain() {
        shadowOf(app).grantPermissions(STORAGE);
        Intent first = splashThrough();
        assertEquals(GuidanceActivity.class.getName(), first.getComponent().getClassName());
        // The first run also stores com status "1" from the switch reply.
        assertEquals("1", ServerJudge.INSTANCE.getComStatus(app));
        // A second splash in the same test goes straight to main, so the first-run state has
        // persisted.
        assertEquals(MainActivity.class.getName(), splashThrough().getComponent().getClassName());

        // The guide is opened with the very intent the first splash started.
        GuidanceActivity guide = open(GuidanceActivity.class, first);
        click(guide.findViewById(R.id.enter_click));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void switchFailureStillCountsDown() {
        shadowOf(app).grantPermissions(STORAGE);
        offline(() -> {
            SplashActivity splash = open(SplashActivity.class);
            // Time advances one second per check until the splash finishes, even though the switch
            // request failed.
            waitFor(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return splash.isFinishing();
            });
        });
        assertEquals(GuidanceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStaysAndToastsUntilGrantedInSettings() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Without granted permissions, the splash starts PermissionUtils.PermissionActivity, whose
        // intent is used to build the asking screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionUtils.PermissionActivity asking = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        // Request code 1 with both permissions denied, in STORAGE order.
        asking.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("请允许权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds later the splash is still open, so no countdown runs while permission is
        // denied.
        assertFalse(splash.isFinishing());
        shadowOf(app).grantPermissions(STORAGE);
        // Restart and resume after the grant make the splash check again, and the countdown then
        // finishes it.
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }
}
