/*
 * Tests for the home tab ("tab0"): the greeting, the banner, the three item rows, the payment
 * gate, the item1 entry and the almanac panel. The almanac values are checked against the lunar
 * calendar library for today. openHome registers a fragment-view callback before the activity goes
 * past create. This attaches a watcher to ji_content as soon as the view exists, and the watcher
 * records in offMain any text change that happens off the main looper. setUp defaults to status
 * "1" and version 1, and the free-path test switches the status before openHome.
 */
package com.gartadex.sleep;

import android.app.Application;
import android.content.Intent;
import android.os.*;
import android.text.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.sleep.activitys.*;
import com.gartadex.sleep.utils.DateUtils;
import com.gartadex.sleep.utils.ServerJudge;
import com.nlf.calendar.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's greeting, rows, purchase gate, item1 and almanac panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String AUDIO = "https://media.sleepapp.example/audio/";
    private final Application app = RuntimeEnvironment.getApplication();
    private View home;
    private RecyclerView rows;
    /**
     * Set by the watcher with |=, so one off-main update keeps it true for the rest of the test.
     */
    private boolean offMain;

    @Before
    public void setUp() {
        appStarted();
        ServerJudge.INSTANCE.setComStatus(app, "1");
        ServerJudge.INSTANCE.setVersion(app, 1);
    }

    private void openHome() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        // Registered right after create and before start, so the tab's view creation is caught.
        // false limits the callback to this manager's own fragments.
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            public void onFragmentViewCreated(FragmentManager m, Fragment f, View v, Bundle b) {
                ((TextView) v.findViewById(R.id.ji_content)).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                    public void onTextChanged(CharSequence s, int a, int b, int c) {}
                    public void afterTextChanged(Editable e) {
                        offMain |= Looper.myLooper() != Looper.getMainLooper();
                    }
                });
            }
        }, false);
        // The lifecycle is stepped manually instead of using setup(), because create has already
        // been run to register the callback.
        home = c.start().postCreate(null).resume().visible().get().getSupportFragmentManager().findFragmentByTag("tab0").getView();
        rows = home.findViewById(R.id.recyclerview);
        idle();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private View row(String name) {
        // Waits for three rows, then scans by title. The loop has no bound, so a name that is not
        // present runs past the last child and fails on getChildAt returning null.
        waitFor(() -> rows.getChildCount() == 3);
        for (int i = 0; ; i++) {
            if (text(rows.getChildAt(i), R.id.item_title_name).equals(name)) return rows.getChildAt(i);
        }
    }

    private Intent started(Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void rowsAndPurchaseGate() {
        openHome();
        // Expected greeting: the period name from DateUtils followed by 好.
        assertEquals(DateUtils.INSTANCE.getNowName() + "好", text(home, R.id.title_tv));
        assertNotNull(((ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0).findViewById(R.id.img).getBackground());
        // Each string is title then three item texts, space-separated. The first word picks the
        // row and the rest are matched against item_content1 to item_content3.
        for (String r : new String[]{"云流 雨声 风声 远雷", "听海 海浪 海鸥 潮汐", "林间 鸟鸣 溪流 树叶沙沙"}) {
            View v = row(r.split(" ")[0]);
            assertEquals(r, r.split(" ")[0] + " " + text(v, R.id.item_content1) + " "
                    + text(v, R.id.item_content2) + " " + text(v, R.id.item_content3));
        }
        // Under status "1", the third item of the 林间 row opens PayActivity.
        click(row("林间").findViewById(R.id.item_img3));
        started(PayActivity.class);
    }

    @Test
    public void freeItemAndItem1OpenPlayer() {
        ServerJudge.INSTANCE.setComStatus(app, "0");
        openHome();
        // Under status "0", an item passes its mp3 URL directly; the second item of row 听海 gives
        // 289_2.
        click(row("听海").findViewById(R.id.item_img2));
        assertEquals(AUDIO + "289_2.mp3", started(AudioPlayActivity.class).getStringExtra("AUDIOURL"));
        View item1 = home.findViewById(R.id.item1_click);
        // The click is repeated on each check until a start is queued. peek leaves the intent in
        // place, so started() below still receives it.
        waitFor(() -> {
            click(item1);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals(AUDIO + "287_1.mp3", started(AudioPlayActivity.class).getStringExtra("AUDIOURL"));
    }

    @Test
    public void almanacShowsTodayOnMainThread() {
        openHome();
        LocalDate d = LocalDate.now(); // the app's local date, as DateUtils formats it
        // Expected values come from the same library that the app's panel is compared with, for
        // today's local date.
        Lunar l = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
        String yi = String.join(" ", l.getDayYi()), ji = String.join(" ", l.getDayJi());
        // Waiting on ji_content makes sure the panel has been filled before the other fields are
        // read directly. Empty yi and ji lists show as 无.
        waitFor(() -> text(home, R.id.ji_content).equals(ji.isEmpty() ? "无" : ji));
        assertEquals(l.getDayNaYin() + " " + l.getZhiXing() + "执位", text(home, R.id.date_tv_detail));
        assertEquals(l.getPengZuGan() + " " + l.getPengZuZhi(), text(home, R.id.content_tv));
        assertEquals(yi.isEmpty() ? "无" : yi, text(home, R.id.yi_content));
        // Proves that every ji_content update observed by the watcher ran on the main looper.
        assertFalse(offMain);
    }
}
