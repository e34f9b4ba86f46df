/*
 * Drives the account flows under Robolectric. setUp calls appStarted() before every test, and
 * screens are opened and clicked through TestSupport helpers. Results are checked through toasts,
 * view visibility, SPUtil entries and the intents recorded by the shadow application. Network
 * replies arrive later, so checks on them go through waitFor.
 */
package com.gartadex.sleep;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.activitys.PrivacyActivity;
import com.gartadex.sleep.activitys.RegisterActivity;
import com.gartadex.sleep.activitys.login.LoginActivity;
import com.gartadex.sleep.beans.MineDataBean;
import com.gartadex.sleep.managers.MemberManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Random;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Community tab, login, register, privacy pages, relogin. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() {
        appStarted();
        app = RuntimeEnvironment.getApplication();
    }

    static String mobile() {
        // Gives "139" plus eight digits. nextInt(90000000) yields 0 to 89999999, and adding
        // 10000000 shifts that to 10000000..99999999, so every result has 11 digits; 0 gives
        // "13910000000".
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Intent started(Class<?> type) {
        // Each call consumes one recorded intent, so two calls check two starts in order. With
        // nothing started the intent is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens a new screen every time, so earlier attempts leave no text behind. Callers wait on the
     * returned screen's isFinishing.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        click(login.findViewById(R.id.login_click));
        return login;
    }

    @Test
    public void communityTabAsksLoginThenShowsFeedAndPosts() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tab_community));
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // While signed out, the tab shows not_login_ll and hides the comment box edit_ll.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.not_login_ll).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.edit_ll).getVisibility());
        click(tab.findViewById(R.id.login_community_click));
        // The tab's login button only starts LoginActivity, and the sign-in itself goes through
        // TestSupport.login.
        started(LoginActivity.class);

        login(mobile());
        // Leaving and re-entering the tab is what lets it show the signed-in state here.
        click(main.findViewById(R.id.tab_home));
        click(main.findViewById(R.id.tab_community));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The feed loads asynchronously, with four rows expected; the fourth row's name is checked
        // next.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, tab.findViewById(R.id.not_login_ll).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.edit_ll).getVisibility());
        assertEquals("用户3897892", text(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.name_tv)));

        // An empty comment is refused with a toast before any request.
        click(tab.findViewById(R.id.push_click));
        assertEquals("请输入评论内容", getTextOfLatestToast());
        EditText edit = tab.findViewById(R.id.edit_content);
        edit.setText("海浪声很好");
        click(tab.findViewById(R.id.push_click));
        waitFor(() -> getTextOfLatestToast().startsWith("发言已提交后台审核"));
        assertEquals("", text(edit));
        // Inside offline, re-entering the tab must end with no rows shown.
        offline(() -> {
            click(main.findViewById(R.id.tab_home));
            click(main.findViewById(R.id.tab_community));
            waitFor(() -> list.getChildCount() == 0);
        });
    }

    @Test
    public void loginChecksFieldsStoresMemberAndLinksRegister() throws Exception {
        String phone = mobile();
        TestSupport.login(phone);
        // Removing the stored token first means the later non-empty check proves that this
        // screen's own login stored one.
        SPUtil.remove(app, "apptoken", "apptoken_key");
        // The phone is checked before the password, so this attempt never reaches the network.
        logIn("", "pw");
        assertEquals("请输入手机号", getTextOfLatestToast());
        logIn(phone, "");
        assertEquals("请输入密码", getTextOfLatestToast());
        LoginActivity login = logIn(phone, "bad");
        waitFor(() -> "账号或密码错误".equals(getTextOfLatestToast()));
        // A wrong password must leave the screen open after the error toast.
        assertFalse(login.isFinishing());
        login = logIn(phone, "pw");
        waitFor(login::isFinishing);
        assertFalse(SPUtil.getString(app, "apptoken", "apptoken_key").isEmpty());
        assertEquals(phone, MemberManager.getMember(app).getMobile());
        click(login.findViewById(R.id.register_click));
        started(RegisterActivity.class);
    }

    @Test
    public void registerCountsDownChecksAndRegisters() {
        click(open(LoginActivity.class).findViewById(R.id.register_click));
        RegisterActivity reg = open(RegisterActivity.class, started(RegisterActivity.class));
        TextView code = reg.findViewById(R.id.get_code_click);
        click(code);
        assertEquals("请输入手机号", getTextOfLatestToast());
        String phone = mobile();
        type(reg, R.id.phone_edit, phone);
        click(code);
        // A valid phone starts the countdown at "119" and makes the button unclickable.
        waitFor(() -> "119".equals(text(code)));
        assertFalse(code.isClickable());
        // Advancing the main looper by one second moves the label to "118", one step per second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("118", text(code));
        type(reg, R.id.password_edit, "pw1");
        type(reg, R.id.aff_password_edit, "pw2");
        // The code comes from server().smsCode for this phone, not from the screen.
        type(reg, R.id.code_edit, server().smsCode(phone));
        click(reg.findViewById(R.id.register_click));
        // Mismatched passwords are refused at once, with no waitFor, so this check runs before any
        // request.
        assertEquals("两次输入密码不一致", getTextOfLatestToast());
        type(reg, R.id.aff_password_edit, "pw1");
        click(reg.findViewById(R.id.register_click));
        waitFor(reg::isFinishing);
        assertEquals("注册成功", getTextOfLatestToast());
        // The new account must then log in with the password it registered.
        LoginActivity login = logIn(phone, "pw1");
        waitFor(login::isFinishing);
    }

    @Test
    public void privacyPagesFromLoginLinks() {
        LoginActivity login = open(LoginActivity.class);
        String[] titles = {"用户协议", "隐私政策"};
        int[] links = {R.id.agreement_click, R.id.privacy_click};
        // Index 0 is the agreement link and index 1 the privacy link, and the expected title and
        // visible text block follow the index.
        for (int i = 0; i < 2; i++) {
            click(login.findViewById(links[i]));
            PrivacyActivity page = open(PrivacyActivity.class, started(PrivacyActivity.class));
            assertEquals(titles[i], text(page.findViewById(R.id.tv_nav_title)));
            // tv_1 shows only on the privacy page, and tv_2 only on the agreement page.
            assertEquals(i == 1, page.findViewById(R.id.tv_1).getVisibility() == View.VISIBLE);
            assertEquals(i == 0, page.findViewById(R.id.tv_2).getVisibility() == View.VISIBLE);
            click(page.findViewById(R.id.iv_nav_back));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void expiredTokenOpensLoginUnlessShowing() {
        // With this stored token the mine data request answers 401, as the second half checks.
        SPUtil.save(app, "apptoken", "apptoken_key", "expired");
        String member = "{\"mobile\":\"1\"}";
        SPUtil.save(app, "MEMBER", "MEMBER_KEY", member);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tab_mine));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // LoginActivity.startActivity adds NEW_TASK only for a non-Activity context, so the flag
        // shows the start came from one. The stored member is wiped as well.
        assertTrue((started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", SPUtil.getString(app, "MEMBER", "MEMBER_KEY"));

        SPUtil.save(app, "MEMBER", "MEMBER_KEY", member);
        LoginActivity login = open(LoginActivity.class);
        boolean[] failed = {false};
        // Sends the same request while LoginActivity is showing, through that screen's api field.
        login.api.mineData(new IBaseRequestImp<MineDataBean>() {
            public void onRequestSuccess(MineDataBean data) {
            }

            public void onRequestError(int code, String msg) {
                failed[0] = code == 401;
            }
        });
        waitFor(() -> failed[0]);
        // While the login screen is open, the test expects no further start and an untouched
        // member.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(member, SPUtil.getString(app, "MEMBER", "MEMBER_KEY"));
    }
}
