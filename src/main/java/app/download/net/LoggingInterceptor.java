/*
 * Wraps each call in the OkHttp chain, logging once before passing the request on and once after
 * the response comes back, then returns the response unchanged.
 */
package app.download.net;

import app.util2.AppLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的地址、返回码和耗时
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock starts before proceed, so the time includes the network and every interceptor
        // further down the chain.
        long start = System.currentTimeMillis();
        AppLog.info(TAG, request.method() + " " + request.url());
        // If proceed throws, the second log line is skipped and the exception passes up to the
        // caller.
        Response response = chain.proceed(request);
        AppLog.info(TAG, response.code() + " " + request.url() + " " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
