/*
 * Drives SleepActivity through its real clicks: a mode radio, a duration picker dialog, then a
 * countdown with audio from a private ExoPlayer reached by reflection. The audio queue comes from
 * the stub server on OkHttp threads, so tests poll with waitFor, and Robolectric's idleMainLooper
 * advances the countdown without real waiting. LocationManager is checked against Robolectric's
 * shadow of the platform location service, from which the location client's last known fix is
 * read.
 */
package com.gartadex.sleep;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.gartadex.sleep.activitys.SleepActivity;
import com.gartadex.sleep.managers.LocationManager;
import com.gartadex.sleep.utils.DateUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.location.LocationManager.GPS_PROVIDER;
import static com.gartadex.sleep.TestSupport.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** SleepActivity and LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {
    private Application app;
    /**
     * Assigned by each test before the text, player and start helpers use it.
     */
    private SleepActivity sleep;

    @Before
    public void setUp() {
        appStarted();
        app = RuntimeEnvironment.getApplication();
    }

    private String text(int id) {
        return ((TextView) sleep.findViewById(id)).getText().toString();
    }

    private SimpleExoPlayer player() throws Exception {
        // player is a private field, read by reflection so tests can inspect its queue and playing
        // state. Renaming the field breaks these tests with NoSuchFieldException.
        Field f = SleepActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        return (SimpleExoPlayer) f.get(sleep);
    }

    private void start() {
        // rest_click opens the duration picker dialog, and aff_click confirms its preselected
        // choice. The tests then expect that choice to be fifteen minutes.
        click(sleep.findViewById(R.id.rest_click));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        click(picker.findViewById(R.id.aff_click));
    }

    private void assertStopped(SimpleExoPlayer player) {
        assertFalse(player.isPlaying());
        for (int id : new int[]{R.id.rest_click, R.id.start_rest_tv, R.id.radiogroup, R.id.time_tv, R.id.exit_tv}) {
            // The stopped layout: start controls and mode radios visible, countdown and exit
            // hidden.
            assertEquals(id == R.id.time_tv || id == R.id.exit_tv ? View.GONE : View.VISIBLE, sleep.findViewById(id).getVisibility());
        }
    }

    @Test
    public void opensFromMainWithGreetingAndModeLabels() {
        click(open(MainActivity.class).findViewById(R.id.sleep_click));
        // Opens SleepActivity with the very intent MainActivity started, so any extras it passes
        // are included.
        sleep = open(SleepActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(text(R.id.title_tv).contains(DateUtils.INSTANCE.getNowName()));
        click(sleep.findViewById(R.id.rest_rb));
        // Start and exit labels are joined. Each mode relabels both, and switching back must
        // restore the first pair.
        assertEquals("开始休息结束休息", text(R.id.start_rest_tv) + text(R.id.exit_tv));
        click(sleep.findViewById(R.id.sleep_rb));
        assertEquals("开始小憩结束小憩", text(R.id.start_rest_tv) + text(R.id.exit_tv));
    }

    @Test
    public void fifteenMinutesPlaysQueueCountsDownAndEnds() throws Exception {
        sleep = open(SleepActivity.class);
        SimpleExoPlayer player = player();
        // Waits for all four tracks to arrive from the stub server before starting, so play has a
        // queue.
        waitFor(() -> player.getQueue().size() == 4);
        start();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, sleep.findViewById(R.id.rest_click).getVisibility());
        assertEquals("https://media.sleepapp.example/audio/294_1.mp3", player.getQueue().get(0).toString());
        // The countdown already reads one second under fifteen minutes right after starting. Each
        // idled second removes one more, and idling sixteen minutes runs past the end so the
        // session stops by itself.
        assertEquals("14:59", text(R.id.time_tv));
        idleMainLooper(1, SECONDS);
        assertEquals("14:58", text(R.id.time_tv));
        idleMainLooper(16, MINUTES);
        assertStopped(player);

        // Second session: exit ends it early. Idling a further second leaves "14:59", showing the
        // countdown stopped ticking.
        start();
        click(sleep.findViewById(R.id.exit_tv));
        assertStopped(player);
        idleMainLooper(1, SECONDS);
        assertEquals("14:59", text(R.id.time_tv));
    }

    @Test
    public void endingWhileTheQueueLoadsStaysSilent() throws Exception {
        SimpleExoPlayer player;
        // With the stub server's monitor held, its reply stays blocked, so the session is started
        // and ended before any queue exists. Once the block is released, the late queue must not
        // start playback.
        synchronized (server()) { // the reply for 294 waits, as on a slow network
            sleep = open(SleepActivity.class);
            player = player();
            start();
            click(sleep.findViewById(R.id.exit_tv));
        }
        waitFor(() -> player.getQueue().size() == 4);
        assertFalse(player.isPlaying());
    }

    @Test
    public void locationGivesOneFixOrToastsFailure() {
        // Grants fine location and gives the shadow a GPS fix at latitude 31.5, which the location
        // client reads as its last known position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(31.5);
        android.location.LocationManager platform = app.getSystemService(android.location.LocationManager.class);
        shadowOf(platform).setLastKnownLocation(GPS_PROVIDER, fix);
        List<AMapLocation> got = new ArrayList<>();
        LocationManager manager = new LocationManager(app);
        manager.setiLocation(got::add);
        // Once mode: each start yields a single answer, with no repeat after the interval.
        manager.setOnce(true);
        manager.start();
        // Idling runs the locate step posted to the main looper. Ten seconds is far past the
        // default interval, so a second answer would show up if once mode were ignored.
        idleMainLooper(10, SECONDS);
        assertEquals(31.5, got.get(0).getLatitude(), 0);
        // With no fix left, the second start fails. The failure is not delivered to the callback,
        // so the count stays 1, and a toast reports it instead.
        shadowOf(platform).setLastKnownLocation(GPS_PROVIDER, null);
        manager.start();
        idleMainLooper(10, SECONDS);
        assertEquals(1, got.size());
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
    }
}
