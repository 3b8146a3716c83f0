/*
 * Builds an HttpRequest from a caller's builder and passes it to an HttpEngine. The sender's own
 * callback is filled in only when the request carries none.
 */
package app.http;

import app.download.net.HttpEngine;
import app.download.net.HttpRequest;

import com.allario.frame.app.EryicheApplication;

/**
 * 请求发送者封装实现<br>
 *     发送请求
 */
public class RequestSender {

    static final String TAG = "a";

    public static int MAX_RETRIES = 3;

    private HttpEngine engine;

    private ResponseCallback dataHandler;

    public RequestSender(ResponseCallback handler) {
        // This constructor looks the engine up through the application instance's component
        // instead of taking it as an argument.
        engine      = EryicheApplication.getInstance().getAppComponent().getHttpEngine();
        dataHandler = handler;
    }

    public RequestSender(HttpEngine engine, ResponseCallback handler) {
        this.engine      = engine;
        this.dataHandler = handler;
    }

    // APIs

    public void send(final HttpRequest.Builder builder) {

        HttpRequest request = new HttpRequest(builder);

        // 未指定回调时使用默认回调
        if (request.getHttpDataHandler() == null) {
            // A callback already set on the builder wins over the one given to this sender.
            request.setHttpDataHandler(dataHandler);
        }

        engine.execute(request);

    }

}
