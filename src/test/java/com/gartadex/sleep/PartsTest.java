/*
 * Exercises the small shared utilities the screens depend on. It covers digests, stored
 * preferences with the member and server-switch values built on them, and screen status tracking.
 * It also covers the notification helper, time naming and formatting, the recycler adapter,
 * permission requests, exiting all screens, and restart after a forced kill. Each test starts from
 * appStarted, which resets the status manager. Callbacks from taps and permission results are
 * appended to the shared calls list, so a test can assert their exact order.
 */
package com.gartadex.sleep;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.beans.Member;
import com.gartadex.sleep.activitys.*;
import com.gartadex.sleep.helper.NotificationHelper;
import com.gartadex.sleep.managers.*;
import com.gartadex.sleep.net.MD5;
import com.gartadex.sleep.utils.*;
import com.gartadex.sleep.utils.ActivityManager;
import com.gartadex.sleep.utils.baserecycler.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The small public parts and utilities the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private Application app;
    /**
     * Appended to in the order callbacks fire, so one equality check covers both count and order.
     * JUnit makes a new test instance per method, so the list starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Resets the AppStatusManager singleton to STATUS_NORMAL. Without this, a status set by
        // another test, such as STATUS_FORCE_KILLED, would make created screens finish at once.
        appStarted();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void digests() {
        // The standard MD5 test vector for "abc". Both entry points must give the same lowercase
        // hex: the first names the algorithm, the second hashes the raw bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc", "MD5"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
    }

    @Test
    public void storedValuesMemberAndSwitches() {
        // An absent key reads back as an empty string. Saving null over "v" also reads back as
        // empty rather than keeping the earlier value.
        assertEquals("", SPUtil.getString(app, "f", "k"));
        SPUtil.save(app, "f", "k", "v");
        SPUtil.save(app, "f", "k", null);
        assertEquals("", SPUtil.getString(app, "f", "k"));

        // With nothing stored, getMember still returns a member, with user_id 0. Malformed JSON at
        // the next step likewise gives an empty member whose mobile is null rather than an
        // exception.
        assertEquals(0, MemberManager.getMember(app).getUser_id());
        SPUtil.save(app, "MEMBER", "MEMBER_KEY", "{bad");
        assertNull(MemberManager.getMember(app).getMobile());
        SPUtil.save(app, "MEMBER", "MEMBER_KEY", "{\"user_id\":7,\"mobile\":\"13900000000\"}");
        Member m = MemberManager.getMember(app);
        assertEquals("7 13900000000", m.getUser_id() + " " + m.getMobile());

        ServerJudge j = ServerJudge.INSTANCE;
        // The three values are joined as strings, so "000" means both statuses default to "0" and
        // the version to 0. After the setters the same join gives "113".
        assertEquals("0" + "0" + 0, j.getComStatus(app) + j.getPayStatus(app) + j.getVersion(app));
        j.setComStatus(app, "1");
        j.setPayStstua(app, "1");
        j.setVersion(app, 3);
        assertEquals("113", j.getComStatus(app) + j.getPayStatus(app) + j.getVersion(app));
        // An empty status string is read back as "0", the same as never set.
        j.setComStatus(app, "");
        assertEquals("0", j.getComStatus(app));
    }

    @Test
    public void appStatusFollowsTheScreens() {
        AppStatusManager m = AppStatusManager.getInstance();
        m.setAppStatus(AppStatusManager.STATUS_KICK_OUT);
        assertEquals(AppStatusManager.STATUS_KICK_OUT, m.getAppStatus());
        // Setting a status does not mark the app foreground. That happens only once an activity
        // resumes.
        assertFalse(m.isForground());
        ActivityController<VersionActivity> c = Robolectric.buildActivity(VersionActivity.class).create();
        // Creating the activity is enough to record it as current. Foreground turns true only on
        // resume and false again after pause and stop.
        assertEquals(VersionActivity.class.getName(), m.getCurrentActivityName());
        c.start().resume();
        assertTrue(m.isForground());
        c.pause().stop();
        assertFalse(m.isForground());
    }

    @Test
    public void emptyNotificationPostsNothing() {
        // On a freshly set-up helper, doNotification posts nothing to the platform notification
        // manager.
        NotificationHelper.getInstance().doNotification();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void partsOfTheDayAndTimes() {
        String[] names = {"凌晨", "凌晨", "早上", "早上", "上午", "上午", "中午", "中午", "下午", "下午", "晚上", "晚上"};
        int[] hours = {0, 5, 6, 8, 9, 11, 12, 13, 14, 17, 18, 23};
        // Each pair checks the first and last hour of a band: 0–5, 6–8, 9–11, 12–13, 14–17, 18–23.
        // The hour is the failure message, so a broken boundary names itself.
        for (int i = 0; i < hours.length; i++) assertEquals("" + hours[i], names[i], DateUtils.INSTANCE.getNameOfHour(hours[i]));
        // 900000 ms is 900 s, i.e. 15 minutes, and format 13 renders it as minutes and seconds,
        // "15:00".
        assertEquals("15:00", DateUtils.INSTANCE.parseTimeinSecToString(900000, 13));
        // Calendar months count from 0, so month 8 is the ninth month, matching the "-09-" in the
        // expected string for format 6.
        long day = new GregorianCalendar(2020, 8, 1, 12, 0).getTimeInMillis();
        assertEquals("2020-09-01", DateUtils.INSTANCE.parseTimeinSecToString(day, 6));
    }

    @Test
    public void recyclerAdapterBindsAndReportsTaps() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        // A RecyclerView with no layout manager lays out no children, so this must precede the
        // manual measure and layout.
        RecyUtils.setRyLayoutManagerVer(rv, a);
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(Arrays.asList("a", "b", "c")) {
            protected int getLayoutIdType(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            protected void bindData(RecyclerViewHolder h, String s, int pos) {
                // Appending the position proves the adapter passes the right index: item "c" at
                // position 2 shows "c2".
                h.setText(android.R.id.text1, s + pos);
            }
        };
        adapter.setOnItemClickListener((v, pos) -> calls.add("tap" + pos));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        int exactly = View.MeasureSpec.EXACTLY;
        // Measuring and laying out by hand at 480×800 gives the list a real size, so all three
        // single-line rows become children before any assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        rv.layout(0, 0, 480, 800);
        assertEquals(3, rv.getChildCount());
        assertEquals("c2", ((TextView) rv.getChildAt(2)).getText().toString());
        // Tapping the second row must report position 1 and nothing else.
        click(rv.getChildAt(1));
        assertEquals(Arrays.asList("tap1"), calls);
    }

    @Test
    public void permissionGrantedAtOnceOrFromItsScreen() {
        PermissionUtils.init(app);
        PermissionUtils.SimpleCallback cb = new PermissionUtils.SimpleCallback() {
            public void onGranted() {
                calls.add("granted");
            }

            public void onDenied() {
                calls.add("denied");
            }
        };
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // READ_CONTACTS is already granted, so the request reports onGranted directly and starts
        // no permission screen. That is why the next started activity is null and the first call
        // is "granted".
        PermissionUtils.permission(Manifest.permission.READ_CONTACTS).callback(cb).request();
        assertNull(shadowOf(app).getNextStartedActivity());
        String[] cam = {Manifest.permission.CAMERA};
        // CAMERA is not granted, so each round opens the permission screen. The first result
        // grants it; the empty result, which Android sends when the request is cancelled, yields
        // "denied".
        for (int[] result : new int[][]{{PERMISSION_GRANTED}, {}}) {
            PermissionUtils.permission(cam).callback(cb).request();
            Intent ask = shadowOf(app).getNextStartedActivity();
            PermissionUtils.PermissionActivity p = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
            p.onRequestPermissionsResult(1, cam, result);
            // The permission screen finishes itself after handing on either outcome.
            assertTrue(p.isFinishing());
        }
        assertEquals(Arrays.asList("granted", "granted", "denied"), calls);
    }

    @Test
    public void exitFinishesEveryScreen() {
        VersionActivity one = open(VersionActivity.class), two = open(VersionActivity.class);
        // Both instances of the same activity class must finish, not just the latest one opened.
        ActivityManager.exit();
        assertTrue(one.isFinishing() && two.isFinishing());
    }

    @Test
    public void forceKilledRestartsFromSplash() {
        // Under STATUS_FORCE_KILLED, creating an ordinary screen finishes it at once and routes
        // the user back to SplashActivity.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_FORCE_KILLED);
        VersionActivity v = Robolectric.buildActivity(VersionActivity.class).create().get();
        assertTrue(v.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
