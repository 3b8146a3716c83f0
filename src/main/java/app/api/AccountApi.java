/*
 * Wraps account server calls (email codes, login, registration, password reset, account deletion,
 * Weixin token and profile lookup, and data upload) in methods that each build an
 * HttpRequest.Builder and hand it to the inherited send. Most calls put named fields into a
 * HashMap passed with setParam under request type 2. The two Weixin calls fill positional URL
 * parameters under request type 1, and uploadData sends a JSON body instead. Every builder sets a
 * URL resource id and setTimeout(true), and the class keeps no state of its own, so call order is
 * left to the caller.
 */
package app.api;

import app.download.net.HttpEngine;
import app.download.net.HttpRequest;
import app.http.ResponseCallback;
import app.http.RequestSender;
import app.util2.JsonUtils;

import com.allario.http.bean.UploadDataJsonBean;
import com.allario.pad.R;

import java.util.HashMap;
import java.util.Map;

public class AccountApi extends RequestSender {
    private static final String TAG2 = "a";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_RESET_PWD = "resetpwd";

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";

    /**
     * Both constructors pass the response handler straight to RequestSender; this one also
     * supplies the HttpEngine, while the other leaves the engine to the superclass.
     */
    public AccountApi(HttpEngine httpEngine, ResponseCallback httpDataHandler) {
        super(httpEngine, httpDataHandler);
    }

    public AccountApi(ResponseCallback httpDataHandler) {
        super(httpDataHandler);
    }

    /**
     * The code goes under the key captcha, as in resetPassword, while register and
     * registerThirdParty send theirs under code, so field names differ between endpoints.
     */
    public void verifyEmailCode(String emial, String event, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", emial);
        params.put("event", event);
        params.put("captcha", code);
        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_email_check_code)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    /**
     * Sends a single field, account, to the delete-account URL; the builder setters are chained in
     * a different order than elsewhere, which changes nothing in what is sent.
     */
    public void deleteAccount(String account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_account_delete)
                .setParam(params)
                .setTimeout(true);
        send(request);
    }

    /**
     * Sends only email and event; no code is included, unlike verifyEmailCode, which posts the
     * same two fields plus captcha.
     */
    public void sendEmailCode(String emial, String event) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", emial);
        params.put("event", event);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_email_code)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    /**
     * The array is positional: appid, secret and code go out as URL parameters in that order, so
     * reordering it changes which value lands where.
     */
    public void getWeixinAccessToken(String appid, String secret, String code) {
        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(1)
                .setUrlId(R.string.url_weixin_get_access_token)
                .setTimeout(true)
                .setUrlParams(new String[]{appid, secret, code});
        send(request);
    }

    /**
     * Same pattern as getWeixinAccessToken, with accessToken first and openId second in the URL
     * parameter array.
     */
    public void getWeixinUserInfo(String accessToken, String openId) {
        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(1)
                .setUrlId(R.string.url_weixin_get_userinfo)
                .setTimeout(true)
                .setUrlParams(new String[]{accessToken, openId});
        send(request);
    }

    /**
     * The login field is named account, while register sends the same kind of value under
     * username.
     */
    public void login(String acccount, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", acccount);
        params.put("password", password);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_login)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    public void register(String acccount, String password, String email, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", acccount);
        params.put("password", password);
        params.put("email", email);
        params.put("code", code);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_register_account)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    /**
     * Sends exactly the same four fields as register; only the URL resource id differs.
     */
    public void registerThirdParty(String acccount, String password, String email, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", acccount);
        params.put("password", password);
        params.put("email", email);
        params.put("code", code);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_three_register_account)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    public void resetPassword(String emial, String newpassword, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", emial);
        params.put("newpassword", newpassword);
        params.put("captcha", code);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrlId(R.string.url_reset_pwd)
                .setTimeout(true)
                .setParam(params);
        send(request);
    }

    /**
     * The three values are wrapped in UploadDataJsonBean and serialised by JsonUtils.toJson, and
     * the string goes out through setJsonStr rather than setParam, so no form fields are sent.
     */
    public void uploadData(String account, String type, String dataJson) {
        UploadDataJsonBean json = new UploadDataJsonBean(account, type, dataJson);
        String jsonStr = JsonUtils.toJson(json);

        HttpRequest.Builder request = new HttpRequest.Builder()
                .setRequestType(2)
                .setJsonStr(jsonStr)
                .setUrlId(R.string.url_upload_data)
                .setTimeout(true);
        send(request);
    }
}
