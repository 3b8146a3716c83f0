/*
 * Sends HTTP requests described by HttpRequest objects through OkHttp and reports outcomes to the
 * request's ResponseCallback together with a numeric code. send builds the URL with UrlHelper,
 * then the headers and an optional multipart body, picks a client and enqueues the call. A 200
 * reply goes through saveToken and then handleResponse. No network, transport failures, other HTTP
 * statuses and errors while building the request become DownloadException objects, which
 * notifyCallback delivers on the main thread. The session token lives in TokenStore: it is written
 * from response headers and read back into the headers of later requests.
 */
package app.download.net;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.allario.frame.net.model.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.download.error.DownloadException;
import app.http.ResponseCallback;
import app.util2.AppLog;
import app.util2.DeviceUtil;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRequester {
  private static final String TAG = "k";

  private static long DEFAULT_TIMEOUT_MS = 20 * 1000;
  private static long FALLBACK_TIMEOUT_MS = 20 * 1000;
  /**
   * This header name is used both to read a new token from responses in saveToken and to send the
   * stored token in buildHeaders.
   */
  public static final String TOKEN_HEADER = "vtoken";
  private RequestHolder requestHolder;
  private Context context;
  private Resources resources;

  /**
   * A Handler built with no arguments binds to the Looper of the thread that constructs this
   * object, so construction has to happen on a thread that has one, normally the main thread.
   */
  private Handler mainHandler = new Handler();
  private OkHttpClient client;

  public static final int REQUEST_GET = 1;
  public static final int REQUEST_POST = 2;
  private static int requestType = REQUEST_GET;

  public HttpRequester(Context context, OkHttpClient client) {
    this.context = context;
    this.client = client;
    this.resources = this.context.getResources();
    requestHolder = new RequestHolder();
  }

  public static int getRequestType() {
    return requestType;
  }

  /**
   * Runs only for 200 responses and before handleResponse, so a token returned by a call is
   * already stored when that call's callback runs. An absent or empty header leaves the old token
   * in place.
   */
  private static void saveToken(Response httpResponse) {
    String token = httpResponse.header(HttpRequester.TOKEN_HEADER);
    if (!TextUtils.isEmpty(token)) {
      TokenStore.setToken(token);
    }
  }

  public static void setRequestType(int requestType) {
    HttpRequester.requestType = requestType;
  }

  /**
   * Calls the callback directly on the calling thread, which in send is an OkHttp callback thread,
   * unlike notifyCallback. A non-zero code from the server is wrapped in a DownloadException with
   * its msg and data, while code 0 passes the parsed BaseResponse itself. A null callback gets
   * nothing.
   */
  protected void handleResponse(Response httpResponse, HttpRequest httpRequest) {
    BaseResponse rsp = null;
    boolean handled = false;
    try {
      // Reads the whole body into memory. A parse failure, or a null parse result that makes
      // getCode throw, falls into the catch below and becomes code 1008.
      rsp = JsonUtils.parseObject(httpResponse.body().string(), BaseResponse.class);
      ResponseCallback callback = httpRequest.getHttpDataHandler();
      if (callback != null) {
        if (rsp.getCode() != 0) {
          DownloadException ce = new DownloadException(rsp.getCode(), rsp.getMsg(), rsp.getData());
          handled = true;
          callback.onResponse(rsp.getCode(), ce, httpRequest.getUrlId(),
              httpRequest.getConnectionId());
        } else {
          handled = true;
          callback.onResponse(rsp.getCode(), rsp, httpRequest.getUrlId(),
              httpRequest.getConnectionId());
        }
      }
    } catch (Exception e) {
      // If the callback has already been invoked and then throws, the exception is only printed,
      // so the caller never gets a second, 1008 callback for the same request.
      if (handled) {
        e.printStackTrace();
        return;
      }
      int code = 1008;
      DownloadException ce =
          new DownloadException(code, DownloadException.getErrorMessage(context, code), null);
      notifyCallback(code, httpRequest, ce);
    }
  }

  /**
   * Overwrites fields of the client instance through reflection. The three fields are set in
   * order, so a NoSuchFieldException on connectTimeout leaves the other two unchanged. All
   * failures are only printed.
   */
  public void setTimeouts(int miliseconds) {

    if (client == null) return;

    try {
      Field field = client.getClass().getDeclaredField("connectTimeout");
      field.setAccessible(true);
      field.setInt(client, miliseconds);

      field = client.getClass().getDeclaredField("readTimeout");
      field.setAccessible(true);
      field.setInt(client, miliseconds);

      field = client.getClass().getDeclaredField("writeTimeout");
      field.setAccessible(true);
      field.setInt(client, miliseconds);

    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each call builds a separate client with 10-second timeouts and the logging interceptor. It
   * shares no connection pool with the injected client.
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
   * Use this only when no further requests will go through the injected client, because it shuts
   * down that client's dispatcher executor and drops its pooled connections.
   */
  public void shutdown() {
    if (client != null) {
      client.dispatcher().executorService().shutdown();
      client.connectionPool().evictAll();
    }
  }

  /**
   * Returns at once; every result arrives later through the request's callback. With no network,
   * code 1002 is posted and no call is made.
   */
  public void send(final HttpRequest request) {
    /**
     * 没有网络，直接返回
     */
    if (NetworkUtil.NetworkType.NETWORK_NO == NetworkUtil.getNetworkType()) {
      DownloadException ce = new DownloadException(1002,
          DownloadException.getErrorMessage(context, 1002), null);
      notifyCallback(1002, request, ce);
      return;
    }
    // buildUrl runs before the try, so an exception from it, such as an unknown resource id,
    // reaches the caller of send instead of being reported as 1008.
    final String url = buildUrl(request);
    try {
      Headers headers = buildHeaders(request, url);
      // The body is built whatever the request type, and GET ignores it. It is null when there are
      // no non-null params and no files.
      RequestBody body = buildMultipartBody(request);

      int requestType = request.getRequestType();
      Request httpRequest = null;
      // Type 1 maps to GET, 2 to POST, 3 to PUT and 4 to DELETE, with or without a body. Any other
      // value leaves httpRequest null.
      switch (requestType) {
        case 1:
          httpRequest = new Request.Builder().url(url).headers(headers).build();
          break;

        case 2:
          httpRequest = new Request.Builder().url(url).headers(headers).post(body).build();
          break;
        case 3:
          httpRequest = new Request.Builder().url(url).headers(headers).put(body).build();
          break;
        case 4:
          if (body != null) {
            httpRequest = new Request.Builder().url(url).headers(headers).delete(body).build();
          } else {
            httpRequest = new Request.Builder().url(url).headers(headers).delete().build();
          }
          break;
      }
      // This only affects calls on the injected client. The gzip branch below uses a new client
      // with fixed 10-second timeouts.
      OkHttpClient callClient = client;
      // newBuilder gives a copy that shares the injected client's connection pool and dispatcher
      // but waits up to 60 seconds.
      if (!request.isTimeout()) {
        callClient = client.newBuilder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .build();
      }
      if (request.isGzip()) {
        createClient().newCall(httpRequest).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            DownloadException ce = new DownloadException(1007,
                DownloadException.getErrorMessage(context, 1007),
                null);
            // Connect failures and timeouts both map to 1009. Any other IOException maps to 1007.
            if (e instanceof ConnectException) {
              DownloadException ce2 =
                  new DownloadException(1009,
                      DownloadException.getErrorMessage(context,
                          1009), null);
              notifyCallback(1009, request, ce2);
            } else if (e instanceof SocketTimeoutException) {
              DownloadException ce2 =
                  new DownloadException(1009,
                      DownloadException.getErrorMessage(context,
                          1009), null);
              notifyCallback(1009, request, ce2);
            } else {
              notifyCallback(1007, request, ce);
            }
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            // Only exactly 200 counts as success. A 204, for example, falls to the default case
            // and reports 1005.
            if (response.code() == 200) {
              saveToken(response);
              handleResponse(response, request);
            } else {
              switch (response.code()) {
                // 500 maps to 1004 and 404 to 1003. The body is passed unread as the exception's
                // data.
                case 500:
                  DownloadException ce = new DownloadException(
                      1004, DownloadException.getErrorMessage(
                      context, 1004), response.body());
                  notifyCallback(1004, request, ce);
                  break;

                case 404:
                  DownloadException ce2 = new DownloadException(
                      1003, DownloadException.getErrorMessage(
                      context, 1003), response.body());
                  notifyCallback(1003, request, ce2);
                  break;

                default:
                  DownloadException ce3 =
                      new DownloadException(1005,
                          DownloadException.getErrorMessage(context,
                              1005), response.body());
                  notifyCallback(1005, request, ce3);
                  break;
              }
            }
          }
        });
      } else {
        // Same status and failure mapping as the gzip branch, but on the injected client or its
        // 60-second copy.
        callClient.newCall(httpRequest).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            DownloadException ce = new DownloadException(1007,
                DownloadException.getErrorMessage(context, 1007),
                null);
            if (e instanceof ConnectException) {
              DownloadException ce2 =
                  new DownloadException(1009,
                      DownloadException.getErrorMessage(context,
                          1009), null);
              notifyCallback(1009, request, ce2);
            } else if (e instanceof SocketTimeoutException) {
              DownloadException ce2 =
                  new DownloadException(1009,
                      DownloadException.getErrorMessage(context,
                          1009), null);
              notifyCallback(1009, request, ce2);
            } else {
              notifyCallback(1007, request, ce);
            }
          }

          @Override
          public void onResponse(Call call, Response response) {
            if (response.code() == 200) {
              saveToken(response);
              handleResponse(response, request);
            } else {
              switch (response.code()) {
                case 500:
                  DownloadException ce = new DownloadException(
                      1004, DownloadException.getErrorMessage(
                      context, 1004), response.body());
                  notifyCallback(1004, request, ce);
                  break;

                case 404:
                  DownloadException ce2 = new DownloadException(
                      1003, DownloadException.getErrorMessage(
                      context, 1003), response.body());
                  notifyCallback(1003, request, ce2);
                  break;

                default:
                  DownloadException ce3 =
                      new DownloadException(1005,
                          DownloadException.getErrorMessage(context,
                              1005), response.body());
                  notifyCallback(1005, request, ce3);
                  break;
              }
            }
          }
        });
      }
    } catch (Exception e) {
      // Catches anything thrown while building headers, body or request, or while creating and
      // enqueuing the call, and reports it as 1008.
      e.printStackTrace();
      DownloadException ce = new DownloadException(1008,
          DownloadException.getErrorMessage(context, 1008),
          null);
      notifyCallback(1008, request, ce);
    }
  }

  /**
   * Posting to mainHandler makes every error delivered here run on that Handler's thread. The
   * callback is looked up only when the Runnable runs.
   */
  private void notifyCallback(final int code, final HttpRequest request, final DownloadException exception) {

    mainHandler.post(new Runnable() {
      @Override public void run() {
        ResponseCallback callback = request.getHttpDataHandler();
        if (callback != null) {
          callback.onResponse(code, exception, request.getUrlId(), request.getConnectionId());
        }
      }
    });
  }

  private RequestBody buildMultipartBody(HttpRequest request) throws Exception {

    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    boolean isEmpty = true;
    Map<String, String> params = request.getParam();

    if (params != null && params.size() > 0) {
      for (String key : params.keySet()) {
        String value = params.get(key);
        // Params with null values are skipped and do not count toward a non-empty body.
        if (value == null) continue;
        multipartBuilder.addFormDataPart(key, value);
        isEmpty = false;
      }
    }

    Map<String, List<String>> uploadFiles = request.getUploadFiles();
    if (uploadFiles != null && !uploadFiles.isEmpty()) {

      AppLog.info(TAG, "post send uploadFiles:" + uploadFiles);
      for (String key : uploadFiles.keySet()) {
        List<String> files = uploadFiles.get(key);

        // Each path becomes a part named by the map key and labelled with the file's last path
        // segment. A null list for a key throws here, and send reports that as 1008.
        for (final String path : files) {
          final File file = new File(path);
          multipartBuilder.addFormDataPart(key, file.getName(),
              RequestBody.create(MediaType.parse("application/octet-stream"), file));
          isEmpty = false;
        }
      }
    }
    // For example, params whose values are all null and no files give null, which DELETE handles
    // by sending no body.
    if (isEmpty) {
      return null;
    }
    return multipartBuilder.build();
  }

  private Headers buildHeaders(HttpRequest request, String url) throws Exception {

    Headers.Builder headBuilder = new Headers.Builder();
    // Every request asks the server to close the connection after the response.
    headBuilder.add("connection", "close");

    // The checks are plain substring tests on the full URL. A URL containing "login" or "regist"
    // sends the device id as "did" and no token. One containing "latestapk" or "bind" sends
    // neither. Any other URL sends the stored token when one exists.
    if (!(url.contains("login") || url.contains("regist"))) {
      if (!url.contains("latestapk") && !url.contains("bind")) {
        if (TokenStore.getToken() != null) {
          headBuilder.add(TOKEN_HEADER, TokenStore.getToken());
        }
      }
    } else {
      headBuilder.add("did", DeviceUtil.getDeviceId(context));
    }

    // Per-request headers are added after the built-in ones with add, not set, so a repeated name
    // is sent twice rather than replaced.
    Map<String, String> headParams = request.getHeaders();
    if (headParams != null && headParams.size() > 0) {
      for (String key : headParams.keySet()) {
        String value = headParams.get(key);
        if (value != null) {
          headBuilder.add(key, value);
        }
      }
    }
    return headBuilder.build();
  }

  /**
   * The path comes from a string resource, formatted with the request's URL params, and then gets
   * a host prefix unless it is already absolute. Encoding comes last, so the host and the
   * formatted params are escaped together.
   */
  private String buildUrl(HttpRequest request) {
    String url = UrlHelper.resolveResourceUrl(resources, request.getUrlId(), request.getUrlParams());

    url = UrlHelper.resolveUrl(url, request.getHostType());

    AppLog.info(TAG, "begin request:" + url);
    return UrlHelper.encodeUrl(url);
  }
}
