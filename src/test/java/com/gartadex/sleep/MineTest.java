/*
 * Tests the mine tab ("tab4"), the screens its rows open, logout, profile editing, the logged-out
 * state and the purchase path. setUp marks the app started and logs in a new mobile number.
 * tearDown restores billing after PaidBilling.use, so later tests keep the default billing
 * behaviour. openMine builds MainActivity and switches to the mine tab. row() clicks a view and
 * returns the intent that click started, or null if there was none.
 */
package com.gartadex.sleep;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.activitys.AudioActivity;
import com.gartadex.sleep.activitys.AudioPlayActivity;
import com.gartadex.sleep.activitys.EditMineDataActivity;
import com.gartadex.sleep.activitys.FeedBackActivity;
import com.gartadex.sleep.activitys.PayActivity;
import com.gartadex.sleep.activitys.VersionActivity;
import com.gartadex.sleep.beans.MineDataBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.ServerJudge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import billing.PaidBilling;

import static com.gartadex.sleep.AccountTest.*;
import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Mine tab, profile editing, feedback, version page, purchase. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Application app;
    private ActivityController<MainActivity> main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        appStarted();
        app = RuntimeEnvironment.getApplication();
        login(mobile());
    }

    @After
    public void tearDown() {
        PaidBilling.restore();
    }

    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_mine));
        tab = main.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private Intent row(int id) {
        click(tab.findViewById(id));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        openMine();
        // The encourage row opens the store details page for the app's own package through the
        // data URI.
        assertEquals("market://details?id=com.gartadex.sleep", row(R.id.encourage_click).getDataString());
        FeedBackActivity feedback = open(FeedBackActivity.class, row(R.id.feedback_click));
        // An empty submission only shows a toast; after text is typed, the screen thanks the user
        // and finishes.
        click(feedback.findViewById(R.id.submit_click));
        assertEquals("请输入反馈内容", getTextOfLatestToast());
        type(feedback, R.id.feedback_edit, "很好");
        click(feedback.findViewById(R.id.submit_click));
        assertEquals("感谢您的反馈", getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // A directory with a file inside checks that clearing removes nested entries and leaves
        // the cache directory empty.
        new File(app.getCacheDir(), "d").mkdir();
        new File(app.getCacheDir(), "d/f").createNewFile();
        click(tab.findViewById(R.id.clear_click));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("清理成功", getTextOfLatestToast());

        VersionActivity version = open(VersionActivity.class, row(R.id.about_us_click));
        assertEquals("版本信息", text(version.findViewById(R.id.tv_nav_title)));
        click(version.findViewById(R.id.iv_nav_back));
        assertTrue(version.isFinishing());
        assertEquals(EditMineDataActivity.class.getName(), row(R.id.edit_click).getComponent().getClassName());
        // The record row switches MainActivity to tab2 in place, hiding tab4, instead of starting
        // an activity.
        click(tab.findViewById(R.id.record_click));
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("tab4").isHidden());
    }

    @Test
    public void logoutClosesScreensAndReopensMain() {
        openMine();
        // A second screen is opened before logout. Logout finishes both screens, clears the token
        // to "" and starts a new main, which is checked below.
        FeedBackActivity other = open(FeedBackActivity.class);
        Intent next = row(R.id.out_click);
        assertEquals("", SPUtil.getString(app, "apptoken", "apptoken_key"));
        assertTrue(main.get().isFinishing() && other.isFinishing());
        MainActivity fresh = open(MainActivity.class, next);
        click(fresh.findViewById(R.id.tab_community));
        View share = fresh.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // The new main's community tab shows its not-logged-in view.
        assertEquals(View.VISIBLE, share.findViewById(R.id.not_login_ll).getVisibility());
    }

    @Test
    public void editedProfileShowsOnMineTab() {
        openMine();
        EditMineDataActivity edit = open(EditMineDataActivity.class, row(R.id.edit_click));
        type(edit, R.id.nickname_edit, "晚安");
        type(edit, R.id.introduction_edit, "早睡");
        click(edit.findViewById(R.id.save_click));
        waitFor(edit::isFinishing);
        // Pause and resume make the tab load the profile again; sign_tv shows the introduction
        // after an ID: prefix.
        main.pause().resume();
        waitFor(() -> text(tab.findViewById(R.id.mine_name_tv)).equals("晚安"));
        assertEquals("ID:早睡", text(tab.findViewById(R.id.sign_tv)));
        EditMineDataActivity again = open(EditMineDataActivity.class, row(R.id.edit_click));
        // The reopened editor loads the saved values asynchronously, hence the wait before the
        // fields are compared.
        waitFor(() -> text(again.findViewById(R.id.nickname_edit)).equals("晚安"));
        assertEquals("早睡", text(again.findViewById(R.id.introduction_edit)));
    }

    private String vip() {
        // A one-element array lets the anonymous callback store the is_vip value; null means no
        // reply yet.
        String[] vip = {null};
        new Api(app).mineData(new IBaseRequestImp<MineDataBean>() {
            public void onRequestSuccess(MineDataBean data) {
                vip[0] = data.getUser_info().getIs_vip();
            }
        });
        waitFor(() -> vip[0] != null);
        return vip[0];
    }

    private String opened(View item) {
        click(item);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutMineTabAsksNothing() throws Exception {
        // Saving null as the token puts the app in the logged-out state before the tab opens.
        SPUtil.save(app, "apptoken", "apptoken_key", null);
        openMine();
        main.pause().resume();
        // Reflection reaches lib_base Request's static OkHttpClient, so the test can wait until no
        // call is running or queued.
        Field client = com.gartadex.lib_base.net.Request.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Once all calls are done and the looper is idle, any reply that would start a screen has
        // been handled, so a null start is meaningful.
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未登录", text(tab.findViewById(R.id.mine_name_tv)));
    }

    @Test
    public void payStaysUnpaidUnlessBillingPays() {
        ServerJudge.INSTANCE.setComStatus(app, "1");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first row's item_img1 is captured while home is showing and clicked again after the
        // tab switch.
        RecyclerView rows = main.get().findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 3);
        View item = rows.getChildAt(0).findViewById(R.id.item_img1);
        click(main.get().findViewById(R.id.tab_audio));
        View asmr = main.get().findViewById(R.id.asmr_click);
        // Unpaid under status "1", both the asmr entry and the home item open PayActivity.
        assertEquals(PayActivity.class.getName(), opened(asmr));
        assertEquals(PayActivity.class.getName(), opened(item));
        PayActivity pay = open(PayActivity.class);
        click(pay.findViewById(R.id.pay_click));
        // The default billing fails with a toast and leaves the screen open, with both local pay
        // status and server vip at "0".
        assertEquals("支付服务暂不可用", getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("0", ServerJudge.INSTANCE.getPayStatus(app));
        assertEquals("0", vip());
        // After PaidBilling.use, the purchase finishes the screen and sets both values to "1".
        PaidBilling.use();
        click(pay.findViewById(R.id.pay_click));
        waitFor(pay::isFinishing);
        assertEquals("1", ServerJudge.INSTANCE.getPayStatus(app));
        assertEquals("1", vip());
        // Pause and resume let main read the new pay status, so the same views now open the
        // players.
        main.pause().resume();
        assertEquals(AudioPlayActivity.class.getName(), opened(item));
        assertEquals(AudioActivity.class.getName(), opened(asmr));
    }
}
