/*
 * Sends HTTP requests through one shared OkHttp client and hands results back on the main thread.
 * GET and POST go through enqueue, which parses the body into BaseBack, and deliver, which picks
 * success or failure by the reply code and may call the relogin listener first. Downloads take
 * their own path and report a File. Every request is built by newBuilder, which adds the stored
 * token.
 */
package com.gartadex.lib_base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * OkHttp 异步请求。每个请求带 token 头；回复 {code, msg, data} 读成 BaseBack；所有回调都在主线程。
 */
public class Request {
    /**
     * deliver compares the code inside the reply body with these, not the HTTP status.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_RELOGIN = 401;

    /**
     * Static, so every Request shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Tied to the main looper, so every posted callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Context context;
    /**
     * Optional; while null, a 401 reply only goes to onFailedCall.
     */
    private IReLogin iReLogin;

    public Request(Context context) {
        this.context = context;
    }

    public void setiReLogin(IReLogin iReLogin) {
        this.iReLogin = iReLogin;
    }

    /**
     * map 的每一项作为查询参数。
     */
    public void sendGet(String url, Map<String, Object> map, ARequstCall<BaseBack> call) {
        // A malformed url makes HttpUrl.get throw here, before any request starts. Each value goes
        // through String.valueOf, so {page=1} adds ?page=1 and a null value is sent as "null".
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(newBuilder().url(urlBuilder.build()).get().build(), call);
    }

    /**
     * 表单提交；有 File 值时改为 multipart，文件部分以它的 key 命名。
     */
    public void sendPost(String url, Map<String, Object> map, ARequstCall<BaseBack> call) {
        // One File value among the values switches the whole body to multipart.
        boolean hasFile = false;
        for (Object value : map.values()) {
            if (value instanceof File) {
                hasFile = true;
            }
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    // File parts are sent as application/octet-stream with the file's own name as
                    // filename.
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = builder.build();
        }
        enqueue(newBuilder().url(url).post(body).build(), call);
    }

    /**
     * 下载到 dir/fileName，成功回调该文件；失败回调 onRequestError(-1, msg)。
     */
    public void downLoadGet(String url, String dir, String fileName, final IBaseRequestImp<File> iBaseRequestImp) {
        final File file = new File(dir, fileName);
        // Uses the client directly instead of enqueue because the result is a file on disk, not a
        // BaseBack reply.
        client.newCall(newBuilder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(iBaseRequestImp, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx replies are closed unread and reported as, for example, "HTTP 404".
                if (!response.isSuccessful()) {
                    response.close();
                    postError(iBaseRequestImp, "HTTP " + response.code());
                    return;
                }
                // Both the body and the file sink close when the block ends, whether the copy
                // finishes or fails.
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    postError(iBaseRequestImp, e.getMessage());
                    return;
                }
                // Posted only after the whole body is written and both streams are closed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iBaseRequestImp.onRequestSuccess(file);
                    }
                });
            }
        });
    }

    private void postError(final IBaseRequestImp<File> iBaseRequestImp, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                iBaseRequestImp.onRequestError(-1, msg);
            }
        });
    }

    /**
     * token 为空时不带该头。
     */
    private okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Read again for every request, so a token saved after login applies to the next call;
        // SPUtil returns "" when none is stored.
        String token = SPUtil.getString(context, "apptoken", "apptoken_key");
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private void enqueue(okhttp3.Request request, final ARequstCall<BaseBack> aRequstCall) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry code -1 and the exception message.
                deliver(null, -1, e.getMessage(), aRequstCall);
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseBack baseBack = null;
                // Used when the body parses without error to null; Gson gives null for an empty
                // body, for example.
                String msg = "数据解析失败";
                try (ResponseBody body = response.body()) {
                    // The HTTP status is not checked here; any body that comes back is parsed as
                    // BaseBack.
                    baseBack = gson.fromJson(body.string(), BaseBack.class);
                } catch (IOException | JsonParseException e) {
                    msg = e.getMessage();
                }
                // -1 applies only when baseBack is null; otherwise the reply's own code decides.
                deliver(baseBack, -1, msg, aRequstCall);
            }
        });
    }

    /**
     * 回到主线程分发：200 成功；401 先通知重新登录再失败；其他 code 失败。baseBack 为 null 时以 code/msg 失败。
     */
    private void deliver(final BaseBack baseBack, final int code, final String msg, final ARequstCall<BaseBack> aRequstCall) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseBack == null) {
                    aRequstCall.onFailedCall(code, msg);
                } else if (baseBack.getCode() == CODE_SUCCESS) {
                    aRequstCall.onSuccessCall(baseBack);
                } else {
                    // The relogin listener runs before the failure callback, so it can act before
                    // the caller handles the error.
                    if (baseBack.getCode() == CODE_RELOGIN && iReLogin != null) {
                        iReLogin.onRelogin(baseBack.getCode(), baseBack.getMsg());
                    }
                    aRequstCall.onFailedCall(baseBack.getCode(), baseBack.getMsg());
                }
            }
        });
    }

    public interface IReLogin {
        void onRelogin(int code, String msg);
    }
}
