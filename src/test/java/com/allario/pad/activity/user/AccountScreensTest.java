/*
 * Drives the account activities under Robolectric against one BackendServer shared by the whole
 * class, so the app's own network code does real requests. Each test opens screens through open(),
 * which keeps their controllers so closeScreens can tear them down afterwards. Flows that wait on
 * the server use waitFor, which runs the main looper until a condition holds. Verification codes
 * are read from the server's outbox file rather than from any response. Some accounts are created
 * straight on the server with serverAccount, so login starts with the account present there but
 * not in the local database.
 */
package com.allario.pad.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.ClickGuard;
import com.allario.pad.util.DateUtils;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.wheel.WheelView;
import com.allario.pad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.net.UrlHelper;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The account screens against the backend stand-in: register, log in, QQ/WeChat, password reset, guide, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Created once in startServer and shared by every test, so accounts and outbox lines from
     * earlier tests stay on the server; each test therefore uses its own user names and emails.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 0 is passed for the port, and the host is always read back through getHost() rather than
        // assumed. Both working directories are fresh temporary folders for each run.
        server = new BackendServer(0, Files.createTempDirectory("media"), Files.createTempDirectory("backend")).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Every activity opened through open() during one test, kept so closeScreens can walk the
     * whole lifecycle back down for each of them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume before it is returned. The
     * controller is recorded first, so a test that fails later still gets its screens destroyed.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        // the screens leave EventBus, which outlives a test
        for (ActivityController<?> screen : screens) {
            // Pause, stop and destroy run in the order a real activity leaves the screen, so the
            // teardown callbacks run as they would on a device.
            screen.pause().stop().destroy();
        }
    }

    @Before
    public void pointAtServer() {
        // Runs after startServer, so the server already exists; every request the app builds
        // through UrlHelper then goes to this test's server.
        UrlHelper.setDefaultHost(server.getHost());
        ClickGuard.checkFastDoubleClick(0, 0); // the code button's double-click guard is static
    }

    // ---- helpers

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline; with a 20 ms sleep per round this allows roughly 500 checks before
        // the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling the main looper runs callbacks that background work has posted to the main
            // thread, such as network replies and screen starts, so the condition can turn true.
            // Without it a condition that depends on those callbacks would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen the activity starts next (by name: some screens come in with other issues). */
    private static String nextScreen(Activity activity) throws InterruptedException {
        // A one-element array because the lambda cannot assign a local variable. Each
        // getNextStartedActivity call takes one recorded start off the activity, so calling
        // nextScreen twice, as the register test does, reads two different started screens.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private static String toast() {
        // Idles first so a toast posted from a main-thread callback is shown before it is read;
        // the result is null when no toast has been shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String mailedCode(String email, String event) {
        try {
            String code = null;
            if (Files.exists(server.getOutbox())) {
                for (String line : Files.readAllLines(server.getOutbox())) {
                    // The space after the email and after the event name keeps a longer address or
                    // event name that starts the same way from matching.
                    if (line.startsWith(email + " " + event + " ")) {
                        code = line.substring(line.lastIndexOf(' ') + 1);
                    }
                }
            }
            return code;
        } catch (Exception e) {
            // The checked exception is rethrown as an AssertionError so this can be called inside
            // the BooleanSupplier lambdas given to waitFor.
            throw new AssertionError(e);
        }
    }

    /**
     * fields are name and value pairs in turn, so an odd count makes fields[i + 1] throw
     * ArrayIndexOutOfBoundsException. The call runs synchronously on the test thread, and the
     * response is closed without its status being checked.
     */
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.getHost() + path).post(form.build()).build()).execute().close();
    }

    /**
     * Registers an account directly on the server, bypassing the app: request a code, then
     * register with it. The code is read right after the send call returns, with no waitFor, so
     * the outbox line must already exist by then or null is sent as the code.
     */
    private static void serverAccount(String name, String password, String email) throws Exception {
        post("api/ems/send", "email", email, "event", "register");
        post("api/user/register", "username", name, "password", password, "email", email, "code", mailedCode(email, "register"));
    }

    /**
     * Fills both fields, ticks the privacy box and submits with a null view; nothing here waits,
     * so callers follow up with nextScreen or waitFor.
     */
    private LoginActivity logIn(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        login.mPrivacyCb.setChecked(true);
        login.goLogin(null);
        return login;
    }

    // ---- register

    @Test
    public void registerWithTheMailedCodeOpensTheProfileScreenOnTheGuideOnce() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_register_name, "ann1");
        type(register, R.id.et_register_password, "secret1");
        type(register, R.id.et_register_email, "ann1@example.com");
        // The code request goes out in the background, so the test waits on the outbox before
        // typing the code.
        register.getEmailCode(null);
        // no second code while the countdown runs
        assertFalse(register.mCodeTv.isEnabled());
        waitFor(() -> mailedCode("ann1@example.com", "register") != null);
        type(register, R.id.et_vericode, mailedCode("ann1@example.com", "register"));
        register.mPrivacyCb.setChecked(true);
        register.goGuide(null);

        // Started last, the profile screen lies on top of the guide.
        assertEquals(UserInfoCompleteActivity.class.getName(), nextScreen(register));
        assertEquals(GuideBusinessActivity.class.getName(), nextScreen(register));
        // Registration closes the register screen after starting the next screens.
        assertTrue(register.isFinishing());
        assertEquals("ann1", UserPrefs.getLoginInfo().getUsername());
        // A new account is flagged for the guide, which the guide test later clears.
        assertTrue(UserPrefs.isUserNeedGuide("ann1"));
        // The settings page shows the server's sign-up time as the start date: today.
        String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd");
        assertEquals(today, DateUtils.formatMillis(UserInfo.findItemByAccountDB("ann1").getCreate_time(), "yyyy/MM/dd"));
    }

    @Test
    public void aWrongCodeAndAnEmptyFieldShowTheirMessagesAndRegisterNothing() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        register.mPrivacyCb.setChecked(true);
        type(register, R.id.et_register_password, "secret1");
        type(register, R.id.et_register_email, "bob1@example.com");
        type(register, R.id.et_vericode, "000000");
        // leaving the empty name field writes its prompt into it
        register.mNameEt.getOnFocusChangeListener().onFocusChange(register.mNameEt, false);
        // The request count before submitting shows that the empty-name attempt never reaches the
        // server: the count must stay the same.
        int requests = server.getRequestCount();
        register.goGuide(null);
        assertEquals(register.getString(R.string.response_name_is_empty), toast());
        assertEquals(requests, server.getRequestCount());

        type(register, R.id.et_register_name, "bob1");
        register.goGuide(null);
        // Exactly one request for the second attempt, and the toast only has to start with the
        // code-invalid text, so anything appended after it does not fail the test.
        waitFor(() -> server.getRequestCount() == requests + 1 && toast() != null
                && toast().startsWith(register.getString(R.string.response_code_invalid)));
        // No screen is started and no local user row is written when the server rejects the code.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(UserInfo.findItemByAccountDB("bob1"));
    }

    // ---- log in

    @Test
    public void logInOpensTheGuideTheFirstTimeThenMainAndIsSavedForTheNextStart() throws Exception {
        serverAccount("cat1", "secret1", "cat1@example.com");
        // Forces the guide flag, because the account was made on the server and the app never saw
        // it register.
        UserPrefs.setUserNeedGuide("cat1", true);
        LoginActivity first = logIn("cat1", "secret1");
        assertEquals(GuideBusinessActivity.class.getName(), nextScreen(first));
        assertTrue(first.isFinishing());

        UserPrefs.setUserNeedGuide("cat1", false);
        // The same account logs in by its email this time, and with the guide flag cleared it goes
        // to the main screen.
        LoginActivity second = logIn("cat1@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(second));
        // what the splash's automatic login sends and looks up
        UserInfo saved = UserPrefs.getLoginInfo();
        assertEquals("cat1", saved.getUsername());
        assertEquals("secret1", saved.getPassword());
        assertNotNull(UserInfo.findItemByAccountDB("cat1"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        serverAccount("dan1", "secret1", "dan1@example.com");
        LoginActivity login = logIn("dan1", "secret9");
        waitFor(() -> toast() != null);
        // The toast is the app's own prefix followed by the server's message, here "wrong
        // password".
        assertEquals(login.getString(R.string.user_login_fail_because_of) + "wrong password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        serverAccount("eve1", "secret1", "eve1@example.com");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_register_email, "eve1@example.com");
        forget.getEmailCode(null);
        assertFalse(forget.mCodeTv.isEnabled());
        // Password reset uses the event name "resetpwd" in the outbox, not "register".
        waitFor(() -> mailedCode("eve1@example.com", "resetpwd") != null);
        type(forget, R.id.et_vericode, mailedCode("eve1@example.com", "resetpwd"));
        type(forget, R.id.et_forget_new_password, "newpass2");
        forget.resetpassword(null);
        // The reset screen closing marks the end of the reset; the success toast is checked after
        // it.
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.reset_password_success), toast());

        assertEquals(MainActivity.class.getName(), nextScreen(logIn("eve1", "newpass2")));
    }

    // ---- QQ, WeChat

    @Test
    public void qqReportsThatItIsNotAvailable() {
        // A Tencent instance is installed on the application before the login screen opens. The
        // test expects qqLogin to end with a toast containing "QQ is not available".
        XpcApplication.getInstance().setTencent(Tencent.createInstance("YOUR_QQ_APP_ID", XpcApplication.getInstance(), "com.allario.pad.fileprovider"));
        LoginActivity login = open(LoginActivity.class);
        login.mPrivacyCb.setChecked(true);
        login.qqLogin(null);
        // The toast text doubles as the failure message, so a mismatch shows what was actually
        // shown.
        assertTrue(toast(), toast().contains("QQ is not available"));
    }

    @Test
    public void weChatsEntryScreenHandsTheSignInToTheLoginScreen() throws Exception {
        // The login screen is opened before the WeChat entry screen, and the next screen is then
        // read from the login screen, not from the entry screen.
        LoginActivity login = open(LoginActivity.class);
        WXEntryActivity entry = open(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 with a code is the success case; afterwards the entry screen must be finishing
        // and the saved username must begin with "uwx".
        resp.errCode = 0;
        resp.code = "granted-code";
        entry.onResp(resp);

        assertTrue(entry.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertTrue(UserPrefs.getLoginInfo().getUsername().startsWith("uwx"));
    }

    // ---- guide, profile

    @Test
    public void theGuideStoresTheChosenAmount() throws Exception {
        // The user only exists in the application, not in the database; the guide works from this
        // current user and its guide flag.
        UserInfo user = new UserInfo();
        user.setUsername("fay1");
        XpcApplication.getInstance().setUserInfo(user);
        UserPrefs.setUserNeedGuide("fay1", true);
        GuideBusinessActivity guide = open(GuideBusinessActivity.class);
        // Choosing the studious option and submitting stores 3 as the learn-mode question setting,
        // clears the guide flag and starts the main screen.
        guide.findViewById(R.id.ll_guide_setting_train_time_studious_mode).performClick();
        guide.goMain(null);

        assertEquals(3, UserPrefs.getLearnModeQuestion("fay1"));
        assertFalse(UserPrefs.isUserNeedGuide("fay1"));
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void theProfileScreenSavesPhoneAgeAndSex() {
        // The user is both inserted into the database and set as the current user, because the
        // saved values are read back from the database by account.
        UserInfo user = new UserInfo();
        user.setUser_id(41);
        user.setUsername("gus1");
        user.setPassword("secret1");
        UserInfo.insert(user);
        XpcApplication.getInstance().setUserInfo(user);
        UserInfoCompleteActivity profile = open(UserInfoCompleteActivity.class);
        // Submitting before an age is chosen shows the age-empty toast and keeps the screen open.
        profile.goGuide(null);
        assertEquals(profile.getString(R.string.age_is_empty), toast());
        assertFalse(profile.isFinishing());
        type(profile, R.id.et_complete_user_info_phone, "13912345678");
        // setText does not move focus, so the focus-loss listener is called by hand to run the
        // phone field's leave handling.
        profile.mPhoneEt.getOnFocusChangeListener().onFocusChange(profile.mPhoneEt, false);

        profile.showAgeChoiceDialog(null);
        Dialog ages = ShadowDialog.getLatestDialog();
        ((WheelView) ages.findViewById(R.id.dialog_wheel)).setCurrentItem(2);
        ages.findViewById(R.id.btn_submit).performClick();
        profile.showSexChoiceDialog(null);
        Dialog sexes = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) sexes.findViewById(R.id.rg_dialog_sex)).getChildAt(1)).setChecked(true);
        sexes.findViewById(R.id.btn_submit).performClick();
        profile.goGuide(null);

        assertTrue(profile.isFinishing());
        UserInfo stored = UserInfo.findItemByAccountDB("gus1");
        assertEquals("13912345678", stored.getPhone());
        assertEquals(2, stored.getAge());
        assertEquals(1, stored.getSex());
        // The phone number also reaches the saved login info, not only the database row.
        assertEquals("13912345678", UserPrefs.getLoginInfo().getPhone());
    }
}
