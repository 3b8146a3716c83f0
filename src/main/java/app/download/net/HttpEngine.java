/*
 * Turns HttpRequest descriptions into OkHttp calls and reports each outcome as a numeric code on
 * the thread that created the engine. execute checks connectivity, builds the URL, headers and
 * body, and picks the HTTP method. It then enqueues the call on the injected client, or on a
 * freshly built one for gzip requests. The callbacks map network errors and status codes to codes
 * such as 1009, 1003 or 1004 and post the results through mainHandler. A 200 response's token
 * header goes into TokenStore, and buildHeaders sends that token on later requests.
 */
package app.download.net;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import app.download.error.DownloadException;
import app.http.ResponseCallback;
import app.util2.AppLog;
import app.util2.DeviceUtil;
import app.util2.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/***
 *
 * Http网络请求核心引擎
 *
 */
public final class HttpEngine {
    private static final String TAG = "d";
    private static long defaultConnectTimeout = 20 * 1000;// 默认的连接超时
    private static long defaultReadTimeout = 20 * 1000;// 默认的读取数据超时
    /**
     * Static, so a value set through setRequestType is shared by every engine; execute ignores it
     * and uses the type held by each request.
     */
    private static int requestType = HttpEngine.TYPE_GET;
    private Context context;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the engine, so that
     * thread must have one. Every callback below is delivered there instead of on OkHttp's
     * threads.
     */
    private Handler mainHandler = new Handler();
    private OkHttpClient client;
    /**
     * Receives successful responses whose url id is not registered with UrlIdValidator;
     * setResponseHandler can replace it.
     */
    private RequestHolder responseHandler;
    private Resources resources;

    public HttpEngine(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
        this.resources = context.getResources();
        this.responseHandler = new RequestHolder();
    }

    private void notifyFailure(final int type, final HttpRequest request) {
        notifyResult(type, request, null);
    }

    /**
     * Only type 1006 forwards the data; every other type, including every failure from
     * notifyFailure, reaches the callback with null data. A request without a callback is dropped
     * silently.
     */
    private void notifyResult(final int type, final HttpRequest request, final byte[] result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResponseCallback handler = request.getHttpDataHandler();
                if (null != handler) {
                    if (type == 1006) {
                        handler.onResponse(type, result, request.getUrlId(), request.getConnectionId());
                    } else {
                        handler.onResponse(type, null, request.getUrlId(), request.getConnectionId());
                    }
                }
            }
        });
    }

    /**
     * A non-empty JSON string wins and is sent alone, ignoring params and files. Otherwise params
     * with null values are skipped, and each file path becomes an octet-stream part named after
     * the file. If nothing was added the result is null: GET never uses it and DELETE checks for
     * it, but OkHttp's builder rejects a null body for POST and PUT, which ends in execute's catch
     * as 1007.
     */
    private RequestBody buildBody(HttpRequest request) throws Exception {
        boolean isEmpty = true;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(request.getJsonStr())) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getJsonStr());
            return body;
        }
        Map<String, String> params = request.getParam();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    builder.addFormDataPart(key, value);
                    isEmpty = false;
                }
            }
        }
        Map<String, List<String>> uploadFiles = request.getUploadFiles();
        if (uploadFiles != null && !uploadFiles.isEmpty()) {
            AppLog.info(TAG, "post send uploadFiles:" + uploadFiles);
            for (String key : uploadFiles.keySet()) {
                List<String> filePaths = uploadFiles.get(key);
                for (String filePath : filePaths) {
                    File file = new File(filePath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    builder.addFormDataPart(key, file.getName(), requestBody);
                    isEmpty = false;
                }
            }
        }
        if (isEmpty)
            return null;
        return builder.build();
    }

    /**
     * Every request gets connection: close. URLs containing login or regist get the device id
     * instead of the token. URLs containing latestapk, or bind other than phone/bind, get neither,
     * and all others get the stored token when there is one. For example, .../user/bind sends no
     * token while .../phone/bind does. Caller headers are appended last, so a name already present
     * gains a second value instead of being replaced.
     */
    private Headers buildHeaders(HttpRequest request, String url) throws Exception {
        Headers.Builder builder = new Headers.Builder();
        builder.add("connection", "close");
        if (url.contains("login") || url.contains("regist")) {
            String did = DeviceUtil.getDeviceId(context);
            builder.add("did", did);

        } else if (!url.contains("latestapk") && (!url.contains("bind") || url.contains("phone/bind"))) {
            if (TokenStore.getToken() != null) {
                builder.add(TOKEN_KEY, TokenStore.getToken());
            }
        }
        Map<String, String> headerMap = request.getHeaders();
        if (headerMap != null) {
            Set<String> keys = headerMap.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    String value = headerMap.get(key);
                    if (null != value) {
                        builder.add(key, value);
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * Fills the url id's template with its params, then applies the host type; the URL is logged
     * before encoding, so the log shows it readable.
     */
    private String buildUrl(HttpRequest request) {
        String url = UrlHelper.resolveResourceUrl(resources, request.getUrlId(), request.getUrlParams());
        url = UrlHelper.resolveUrl(url, request.getHostType());
        AppLog.info(TAG, "begin request:" + url);
        url = UrlHelper.encodeUrl(url);// 编码防止特殊字符
        return url;
    }

    public static int getRequestType() {
        return requestType;
    }

    /**
     * For url ids known to UrlIdValidator, the request's callback gets code 0 with the raw bytes,
     * and the body is dropped if there is no callback. Every other request goes to the
     * RequestHolder.
     */
    private void notifySuccess(final HttpRequest request, final byte[] result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (UrlIdValidator.containsUrlId(request.getUrlId())) {
                    ResponseCallback handler = request.getHttpDataHandler();
                    if (handler != null) {
                        handler.onResponse(0, result, request.getUrlId(), request.getConnectionId());
                        return;
                    }
                    return;
                }
                HttpEngine.this.responseHandler.handleResponse(request, result);
            }
        });
    }

    /**
     * Only a non-empty token header overwrites the stored token, so a 200 without one keeps the
     * previous token.
     */
    private static void saveToken(Response httpResponse) {
        String token = httpResponse.header("token");
        if (!TextUtils.isEmpty(token)) {
            TokenStore.setToken(token);
        }
    }

    public static void setRequestType(int requestType) {
        HttpEngine.requestType = requestType;
    }

    /**
     * Writes the value into the injected client's private fields by reflection, so it changes that
     * client for all later calls, not just the current one. A missing or inaccessible field is
     * only logged.
     */
    public void setTimeout(int timeout) {
        if (client == null) {
            return;
        }
        try {
            Field fieldConnectTimeout = client.getClass().getDeclaredField("connectTimeout");
            fieldConnectTimeout.setAccessible(true);
            fieldConnectTimeout.setInt(client, timeout);// 连接超时时间

            Field fieldReadTimeout = client.getClass().getDeclaredField("readTimeout");
            fieldReadTimeout.setAccessible(true);
            fieldReadTimeout.setInt(client, timeout);// 读取超时时间

            Field fieldWriteTimeout = client.getClass().getDeclaredField("writeTimeout");
            fieldWriteTimeout.setAccessible(true);
            fieldWriteTimeout.setInt(client, timeout);// 写超时时间
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new client with 10-second timeouts on every call, so gzip requests share no
     * connection pool with the injected client and setTimeout does not reach them.
     */
    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        builder.addInterceptor(new LoggingInterceptor());
        return builder.build();
    }

    /**
     * 释放化资源
     */
    public void shutdown() {
        // Stops the injected client's dispatcher executor from accepting new tasks and evicts its
        // pooled connections.
        if (client != null) {
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();// 清除数据连接池
        }
    }

    public void execute(final HttpRequest request) {
        // With no network the request fails at once with 1002, and nothing is built or sent.
        if (NetworkUtil.NetworkType.NETWORK_NO == NetworkUtil.getNetworkType()) {
            notifyFailure(1002, request);
            return;
        }
        String url = buildUrl(request);
        final Call call;
        Request request2 = null;
        try {
            Headers headers = buildHeaders(request, url);
            RequestBody body = buildBody(request);
            // 1: GET, 2: POST, 3: PUT, 4: DELETE; other types leave the request unset
            switch (request.getRequestType()) {
                case 2:
                    request2 = new Request.Builder().url(url).headers(headers).post(body).build();
                    break;
                case 3:
                    request2 = new Request.Builder().url(url).headers(headers).put(body).build();
                    break;
                case 4:
                    // DELETE sends a body only when buildBody produced one.
                    if (body != null) {
                        request2 = new Request.Builder().url(url).headers(headers).delete(body).build();
                    } else {
                        request2 = new Request.Builder().url(url).headers(headers).delete().build();
                    }
                    break;
                case 1:
                    request2 = new Request.Builder().url(url).headers(headers).build();
                    break;
                default:
                    break;
            }
            // Requests not flagged isTimeout get 60000 written into the injected client before
            // sending; the gzip branch uses its own client, so there this has no effect on the
            // current call.
            if (!request.isTimeout()) {
                setTimeout(60000);
            }
            if (request.isGzip()) {
                call = createClient().newCall(request2);
                // 封装请求到请求队列
                call.enqueue(new Callback() {
                    // Runs on an OkHttp thread; ConnectException and SocketTimeoutException both
                    // report 1009, and any other IOException reports 1007.
                    @Override
                    public void onFailure(Call call, IOException e) {

                        DownloadException caException = new DownloadException(1007, DownloadException.getErrorMessage(context, 1007), null);
                        if (e instanceof ConnectException) {
                            caException = new DownloadException(1009, DownloadException.getErrorMessage(context, 1009), null);
                            notifyFailure(1009, request);
                        } else if (e instanceof SocketTimeoutException) {
                            caException = new DownloadException(1009, DownloadException.getErrorMessage(context, 1009), null);
                            notifyFailure(1009, request);
                        } else {
                            notifyFailure(1007, request);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response httpResponse) throws IOException {
                        // Only 200 counts as success, so other 2xx codes such as 204 fall to
                        // default, which here reports 1005. Reading the body can still fail,
                        // giving 1009 for a timeout and 1007 otherwise.
                        int statusCode = httpResponse.code();
                        switch (statusCode) {
                            case 200:
                                saveToken(httpResponse);
                                try {
                                    notifySuccess(request, httpResponse.body().bytes());
                                } catch (IOException e) {
                                    notifyFailure(e instanceof SocketTimeoutException ? 1009 : 1007, request);
                                }
                                break;
                            case 404:
                                notifyFailure(1003, request);
                                break;
                            case 500:
                                notifyFailure(1004, request);
                                break;
                            default:
                                notifyFailure(1005, request);
                                break;
                        }
                        // Closed after every status, including those whose body was never read.
                        httpResponse.close();
                    }
                });
            } else {
                call = client.newCall(request2);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (e instanceof ConnectException) {
                            notifyFailure(1009, request);
                        } else if (e instanceof SocketTimeoutException) {
                            notifyFailure(1009, request);
                        } else {
                            notifyFailure(1007, request);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response httpResponse) throws IOException {
                        int statusCode = httpResponse.code();
                        switch (statusCode) {
                            case 200:
                                saveToken(httpResponse);
                                try {
                                    notifySuccess(request, httpResponse.body().bytes());
                                } catch (IOException e) {
                                    notifyFailure(e instanceof SocketTimeoutException ? 1009 : 1007, request);
                                }
                                break;
                            case 404:
                                notifyFailure(1003, request);
                                break;
                            case 500:
                                notifyFailure(1004, request);
                                break;
                            default:
                                // Unlike the gzip branch's 1005, the raw HTTP status is passed as
                                // the type, so a 403 reaches the callback as 403.
                                notifyFailure(statusCode, request);
                                break;
                        }
                        httpResponse.close();
                    }
                });
            }
        } catch (Exception e2) {
            // Any exception while building headers, body or request, or while enqueuing, is
            // reported as 1007.
            e2.printStackTrace();
            notifyFailure(1007, request);
        }
    }

    public void setResponseHandler(RequestHolder responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * get类型的请求
     */
    public static final int TYPE_GET = 1;
    /**
     * post类型的请求
     */
    public static final int TYPE_POST = 2;

    /**
     * Header name used when sending the stored token; saveToken reads a response header with the
     * same name.
     */
    public static final String TOKEN_KEY = "token";
}
