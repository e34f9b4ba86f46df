/*
 * Tests Api and lib_base Request against the test server. Got implements both callback styles,
 * IBaseRequestImp and ARequstCall, and sends success into onRequestError with code 200. Every
 * reply is therefore recorded in one place: code, message, whether it ran on the main looper, and
 * the activity it started. got() runs a call with a new Got and waits until code is set. The tests
 * cover a good reply, a bad login, the 401 re-login path, a refused connection, an upload and
 * download round trip, favourites and a password reset.
 */
package com.gartadex.sleep;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.*;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.activitys.login.LoginActivity;
import com.gartadex.sleep.beans.*;
import com.gartadex.sleep.net.Api;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Consumer;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** lib_base net.Request through Api, and the calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private Application app;
    private Api api;

    static class Got<T> extends IBaseRequestImp<T> implements ARequstCall<T> {
        T data;
        /**
         * Integer rather than int, so null means no reply has arrived yet.
         */
        Integer code;
        String msg;
        boolean main;
        Intent started;

        public void onRequestSuccess(T d) {
            data = d;
            // data is set first, and success is then recorded as code 200 with a null message.
            onRequestError(200, null);
        }

        public void onRequestError(int c, String m) {
            main = Looper.myLooper() == Looper.getMainLooper();
            // peek leaves the intent in place, so later checks can still see what the reply
            // started.
            started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            msg = m;
            // Assigned last because got's wait ends as soon as code is non-null.
            code = c;
        }

        public void onSuccessCall(T t) {
            onRequestSuccess(t);
        }

        public void onFailedCall(int c, String m) {
            onRequestError(c, m);
        }
    }

    static <T> Got<T> got(Consumer<Got<T>> call) {
        Got<T> g = new Got<>();
        call.accept(g);
        waitFor(() -> g.code != null);
        return g;
    }

    static String mobile() {
        // Eleven digits: "139" plus a number from 10000000 to 99999999; for example, nextInt
        // returning 5 gives 13910000005.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    @Before
    public void setUp() {
        appStarted();
        app = RuntimeEnvironment.getApplication();
        api = new Api(app);
    }

    @Test
    public void repliesReachTheRightCallbackOnTheMainThread() throws Exception {
        Got<SwitchBean> ok = got(api::bgSwitch);
        assertTrue(ok.main);
        assertEquals("1", ok.data.getMi_status());
        Got<LoginBean> bad = got(g -> api.toLogin(mobile(), "x", g));
        // A wrong password returns 400 with its message through the error callback.
        assertEquals(400, (int) bad.code);
        assertEquals("账号或密码错误", bad.msg);

        // A stored member with user_id 5 that the server rejects gets 401. The LoginActivity start
        // is visible inside the callback, and MEMBER is cleared to "".
        SPUtil.save(app, "MEMBER", "MEMBER_KEY", "{\"user_id\":5}");
        Got<MineDataBean> relogin = got(api::mineData);
        assertEquals(401, (int) relogin.code);
        assertEquals(LoginActivity.class.getName(), relogin.started.getComponent().getClassName());
        assertEquals("", SPUtil.getString(app, "MEMBER", "MEMBER_KEY"));

        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused and reported as -1.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Got<BaseBack> refused = got(g -> new Request(app).sendGet("http://127.0.0.1:" + port + "/", new HashMap<>(), g));
        assertEquals(-1, (int) refused.code);
    }

    @Test
    public void uploadThenDownloadGivesTheSameBytes() throws Exception {
        File src = new File(app.getCacheDir(), "up.png");
        // Includes a zero byte and 200, stored as a negative byte, to show that binary content
        // survives the round trip.
        byte[] bytes = {1, 2, 3, 0, (byte) 200, 42};
        Files.write(src.toPath(), bytes);
        Got<List<String>> up = got(g -> api.upload(src.getPath(), g));
        String path = up.data.get(0);
        assertTrue(path, path.startsWith("/uploads/"));
        File dir = new File(app.getCacheDir(), "img");
        // The leading slash of the returned path is dropped before it is appended to baseUrl.
        Got<File> down = got(g -> api.download(server().baseUrl() + path.substring(1), dir.getPath(), "a.png", g));
        assertEquals(new File(dir, "a.png"), down.data);
        assertArrayEquals(bytes, Files.readAllBytes(down.data.toPath()));
    }

    @Test
    public void collectDataNeedsLoginAndGivesTheFavourites() throws Exception {
        login(mobile());
        Got<CollectBean> got = got(g -> api.collectData(1, g));
        // The logged-in user's favourites total four, and their ids come back in this order.
        assertEquals(4, got.data.getTotal());
        List<Integer> ids = new ArrayList<>();
        for (PlayBean.DataBean d : got.data.getData()) ids.add(d.getId());
        assertEquals(Arrays.asList(288, 289, 292, 401), ids);
    }

    @Test
    public void checkCodeThenForgetPassWordLetsTheNewPasswordIn() throws Exception {
        String mobile = mobile();
        login(mobile);
        NetTest.<BaseBack>got(g -> api.sendCode(mobile, 2, g));
        // The SMS code is read from the test server's record for this number, and checkCode
        // returns the user id that forgetPassWord takes as a string.
        Got<ObjectBean> check = got(g -> api.checkCode(mobile, server().smsCode(mobile), g));
        assertTrue(check.data.getUser_id() > 0);
        assertEquals(200, (int) NetTest.<BaseBack>got(g -> api.forgetPassWord(String.valueOf(check.data.getUser_id()), "new", g)).code);
        Got<LoginBean> in = got(g -> api.toLogin(mobile, "new", g));
        assertEquals(mobile, in.data.getUser_info().getMobile());
        assertFalse(in.data.getToken().isEmpty());
    }
}
