/*
 * Turns raw response bytes into a single callback: it decodes them as UTF-8, takes the code from
 * the parsed BaseResponse, and passes the code, text, url id and connection id to the request's
 * handler.
 */
package app.download.net;

import app.http.ResponseCallback;
import app.util2.JsonUtils;

import com.allario.frame.net.model.BaseResponse;

import java.nio.charset.StandardCharsets;

/**
 * 把后台返回的内容交给请求的回调: 回调的 code 为 BaseResponse 的 code (0 为成功),
 * data 为返回的 JSON 文本; 不是 JSON 的内容报 1008
 */
public class RequestHolder {

    public void handleResponse(HttpRequest request, byte[] result) {
        ResponseCallback handler = request.getHttpDataHandler();
        // With no handler the response is dropped without being parsed.
        if (handler == null) {
            return;
        }
        // A null result becomes an empty body, which still reaches the handler together with a
        // code.
        String body = result == null ? "" : new String(result, StandardCharsets.UTF_8);
        int code;
        try {
            BaseResponse response = JsonUtils.parseObject(body, BaseResponse.class);
            // A null parse result and any thrown exception both give ERROR_1008.
            code = response == null ? ResponseCallback.ERROR_1008 : response.getCode();
        } catch (Exception e) {
            code = ResponseCallback.ERROR_1008;
        }
        handler.onResponse(code, body, request.getUrlId(), request.getConnectionId());
    }
}
