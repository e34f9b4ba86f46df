package com.gartadex.sleep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.managers.AppStatusManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, the app status the launcher sets, waiting for replies. */
public final class TestSupport {
    private static StubServer server;

    /** Starts the stub server once and points the app at it before Urls is first read. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("sleep.host", server.baseUrl());
            System.setProperty("juhe.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the step with the backend stand-in down, as with no network, then starts it again on its port. */
    public static void offline(Runnable step) {
        int port = server().port();
        server.stop();
        try {
            step.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** What App.onCreate and SplashActivity do: a fresh status manager in the normal state. */
    public static void appStarted() {
        server();
        AppStatusManager.mAppStatusManager = null;
        AppStatusManager.init(RuntimeEnvironment.getApplication());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks and idles, so Butter Knife's debouncing is re-enabled for the next click. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Registers a new user on the stub server and stores its token as LoginActivity does. */
    public static String login(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String api = server().baseUrl() + "index/Api/";
        post(client, api + "send_sms_code", new FormBody.Builder().add("mobile", mobile).add("type", "1"));
        post(client, api + "register", new FormBody.Builder().add("mobile", mobile)
                .add("code", server.smsCode(mobile)).add("password", "pw"));
        String reply = post(client, api + "login_by_password", new FormBody.Builder().add("mobile", mobile).add("password", "pw"));
        String token = new com.google.gson.JsonParser().parse(reply).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        SPUtil.save(RuntimeEnvironment.getApplication(), "apptoken", "apptoken_key", token);
        return token;
    }

    private static String post(OkHttpClient client, String url, FormBody.Builder body) throws Exception {
        return client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
    }
}
