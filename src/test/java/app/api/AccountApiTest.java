/*
 * Robolectric tests that drive the account API against a local BackendServer started once for the
 * class. Tests register accounts, log in, send and verify e-mail codes, reset passwords, upload
 * data and delete accounts, then check the result codes and messages that come back. E-mail codes
 * are read back from the server's outbox file. One test goes through the Rx request path from the
 * app component, and one checks that an offline device sends nothing. The server and its data are
 * shared by all tests, so each test uses its own account names.
 */
package app.api;

import static com.allario.pad.TestAccounts.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.download.net.HttpRequest;
import app.download.net.TokenStore;
import app.download.net.UrlHelper;
import app.http.ObservableRequest;
import app.http.ResponseCallback;
import app.util2.HashUtils;

import backend.BackendServer;

import com.allario.frame.app.EryicheApplication;
import com.allario.frame.net.model.BaseResponse;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.R;
import com.allario.pad.TestAccounts.Reply;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account calls as the screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Files.createTempDirectory("backend");
        // Media and data both live under one new temp directory, and this server instance serves
        // every test until stopServer runs.
        server = new BackendServer(0, dir.resolve("media"), dir).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // The default host is set again before every test, so requests built from URL ids go to
        // this server.
        UrlHelper.setDefaultHost(server.getHost());
    }

    private static String md5(String password) {
        return HashUtils.stringMd5(password);
    }

    private static String lastCode(String email) throws Exception {
        // The outbox is read from its last line back, so the newest code for an address wins when
        // several were sent. Each line splits on spaces, with the address in the first field and
        // the code in the third.
        List<String> lines = Files.readAllLines(server.getOutbox(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] f = lines.get(i).split(" ");
            if (f[0].equals(email)) {
                return f[2];
            }
        }
        throw new AssertionError("no code for " + email);
    }

    /** Logs in and keeps the token as LoginActivity does. */
    private HttpReturnRegisterBean.UserinfoBean logIn(String account, String password) throws Exception {
        Reply login = call(api -> api.login(account, password));
        assertEquals(0, login.code);
        HttpReturnRegisterBean.UserinfoBean info = login.userinfo();
        TokenStore.setToken(info.getToken());
        return info;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Reply register = call(api -> api.register("alice", md5("secret1"), "", ""));
        // The reply records which URL resource the call used, so this checks that register went to
        // the register endpoint.
        assertEquals(R.string.url_register_account, register.urlId);
        assertEquals(0, register.code);
        assertEquals("alice", register.userinfo().getUsername());

        HttpReturnRegisterBean.UserinfoBean info = logIn("alice", md5("secret1"));
        assertEquals("alice", info.getNickname());
        assertTrue(info.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreErrors() throws Exception {
        assertEquals(0, call(api -> api.register("bob", md5("secret1"), "", "")).code);

        Reply wrong = call(api -> api.login("bob", md5("other")));
        assertNotEquals(0, wrong.code);
        assertEquals("wrong password", wrong.response().getMsg());
        assertNotEquals(0, call(api -> api.login("nobody", md5("secret1"))).code);
    }

    @Test
    public void emailCodeRoundTripThenRegister() throws Exception {
        assertEquals(0, call(api -> api.sendEmailCode("carol@example.org", AccountApi.EVENT_REGISTER)).code);
        String code = lastCode("carol@example.org");

        // A wrong code is picked that can never equal the real one, so the refusal cannot pass by
        // chance.
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, call(api -> api.verifyEmailCode("carol@example.org", AccountApi.EVENT_REGISTER, wrongCode)).code);
        assertEquals(0, call(api -> api.verifyEmailCode("carol@example.org", AccountApi.EVENT_REGISTER, code)).code);
        // RegisterActivity registers with an empty code once the check has passed
        assertEquals(0, call(api -> api.register("carol", md5("secret1"), "carol@example.org", "")).code);
        // an e-mail that was never checked is refused
        assertNotEquals(0, call(api -> api.register("carol2", md5("secret1"), "carol2@example.org", "")).code);
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        // The send result is not checked here, and the code is passed straight to register without
        // a separate verify call.
        call(api -> api.sendEmailCode("dave@example.org", AccountApi.EVENT_REGISTER));
        String registerCode = lastCode("dave@example.org");
        assertEquals(0, call(api -> api.register("dave", md5("secret1"), "dave@example.org", registerCode)).code);

        assertEquals(0, call(api -> api.sendEmailCode("dave@example.org", AccountApi.EVENT_RESET_PWD)).code);
        String code = lastCode("dave@example.org");
        assertEquals(0, call(api -> api.resetPassword("dave@example.org", md5("secret2"), code)).code);

        assertNotEquals(0, call(api -> api.login("dave", md5("secret1"))).code);
        logIn("dave", md5("secret2"));
    }

    @Test
    public void uploadDataIsKept() throws Exception {
        call(api -> api.register("erin", md5("secret1"), "", ""));
        logIn("erin", md5("secret1"));

        Reply upload = call(api -> api.uploadData("erin", "trainingTopic", "{\"topic_id\":11}"));
        assertEquals(0, upload.code);
        // This checks on the server side that exactly one upload was stored for the account, not
        // only the reply code.
        assertEquals(1, server.countUploads("erin"));
    }

    @Test
    public void deleteAccountThenLogInFails() throws Exception {
        call(api -> api.register("frank", md5("secret1"), "", ""));
        logIn("frank", md5("secret1"));

        assertEquals(0, call(api -> api.deleteAccount("frank")).code);
        assertNotEquals(0, call(api -> api.login("frank", md5("secret1"))).code);
    }

    @Test
    public void rxPathLogsInAndReportsServerErrors() throws Exception {
        call(api -> api.register("grace", md5("secret1"), "", ""));
        // The task manager comes from the application's component instead of the call helper, so
        // requests here go through the observable path.
        ObservableRequest taskManager = EryicheApplication.getInstance().getAppComponent().getTaskManager();

        // blockingFirst waits for the first emission, and the login data is checked as JSON text
        // containing the username.
        BaseResponse ok = taskManager.observe(loginRequest("grace", md5("secret1"))).blockingFirst();
        assertEquals(0, ok.getCode());
        assertTrue(ok.getData().toString().contains("\"username\":\"grace\""));
        // A server error surfaces as a RuntimeException from blockingFirst, and its cause carries
        // the server's message.
        try {
            taskManager.observe(loginRequest("grace", md5("other"))).blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertEquals("wrong password", e.getCause().getMessage());
        }
    }

    private static HttpRequest.Builder loginRequest(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // Builds the same login by hand: a POST to the login URL id with account and password
        // parameters and the timeout flag set.
        return new HttpRequest.Builder().setRequestType(HttpRequest.TYPE_POST).setUrlId(R.string.url_login).setTimeout(true).setParam(params);
    }

    @Test
    public void offlineGivesErrorWithoutRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the request layer must answer ERROR_1002 itself.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.getRequestCount();

        Reply login = call(api -> api.login("alice", md5("secret1")));
        assertEquals(ResponseCallback.ERROR_1002, login.code);
        // The unchanged request count shows nothing reached the server.
        assertEquals(before, server.getRequestCount());
    }
}
