/*
 * Wraps one callback-style HTTP send in an RxJava Observable that emits a single BaseResponse and
 * completes, or fails with a DownloadException. On each subscription a callback is attached to the
 * caller's builder, and a request is built from that builder and handed to the HttpRequester given
 * at construction. The callback then turns the result code into onNext plus onComplete, or into
 * onError.
 */
package app.http;

import app.download.error.DownloadException;
import app.download.net.HttpRequest;
import app.download.net.HttpRequester;
import app.util2.AppLog;

import com.allario.frame.net.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class ObservableRequest {

    static final String TAG = "c";

    public static int MAX_RETRIES = 3;

    private HttpRequester httpEngine;

    public ObservableRequest(HttpRequester engine) {
        httpEngine  = engine;
    }

    // APIs

    public Observable<BaseResponse> observe(final HttpRequest.Builder builder) {

        // Observable.create is cold, so nothing is sent until subscription. Every new subscriber
        // sends the request again and re-attaches a fresh callback to the same shared builder.
        Observable<BaseResponse> observable = Observable.create(new ObservableOnSubscribe<BaseResponse>() {

            @Override
            public void subscribe(final ObservableEmitter<BaseResponse> emitter) throws Exception {

                // 设置 handler
                builder.setHttpDataHandler(new ResponseCallback() {

                    @Override
                    public void onResponse(int error, Object data, int tag, int response) {
                        try {
                            // Any code other than STATE_OK counts as failure, and data must then
                            // be a DownloadException. A payload of the wrong type in either branch
                            // throws ClassCastException into the catch below.
                            if (error == STATE_OK) {
                                // 发送成功
                                emitter.onNext((BaseResponse) data);
                                // 结束本次发送
                                emitter.onComplete();
                            } else {
                                // This replaces the process-wide RxJava error handler, so an error
                                // emitted after the subscriber has disposed is logged instead of
                                // reaching the default handler.
                                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AppLog.error(TAG, throwable.toString());
                                    }
                                });
                                // 发送失败
                                emitter.onError((DownloadException) data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Cast failures and exceptions thrown by the emitter end here and are
                            // reported as ERROR_1007 with an empty message.
                            DownloadException httpError = new DownloadException(ERROR_1007, "", null);
                            try {
                                emitter.onError(httpError);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                });

                // 订阅未取消时才发送请求
                if (!emitter.isDisposed()) {
                    // Skipped when the subscriber disposed before this point, so a cancelled
                    // subscription sends nothing.
                    httpEngine.send(new HttpRequest(builder));
                }

            }

        });
        return observable;

    }

}
