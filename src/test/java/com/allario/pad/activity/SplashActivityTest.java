/*
 * Exercises the app's start from the manifest's launcher under Robolectric. Each test launches the
 * activity from its launch intent and reads back, from the shadow activity, what it started next.
 * The first-run tests walk the privacy consent screens: agreeing, rejecting and reading the
 * agreement text. The second-start test checks the seeding of topics, question cache and audio.
 * The saved-login tests check automatic sign-in against a local BackendServer and the
 * network-error toast. Storage permission is granted before every test, and each test sets
 * UserPrefs itself before launching.
 */
package com.allario.pad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.activity.user.UserPrivacyAgreementActivity;
import com.allario.pad.activity.user.UserPrivacyAgreementGuideActivity;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.download.net.UrlHelper;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's start from the manifest's launcher: consent, seeding, automatic login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    /**
     * Runs before every test, so the launcher path always finds the storage permission already
     * granted.
     */
    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launch(Context context) throws Exception {
        // The launcher is found through the package's launch intent rather than a fixed class, so
        // these tests follow whatever activity the manifest names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Returns the next intent started with startActivity, or null. Each call consumes one entry
     * from the shadow's queue.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsConsentAndAgreeingContinuesOnTheSplash() throws Exception {
        Activity splash = launch(app);
        // On first run the splash starts the consent guide for a result. It has stored no topics
        // yet, so the table query returns null.
        Intent consent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(UserPrivacyAgreementGuideActivity.class.getName(), consent.getComponent().getClassName());
        assertNull(TrainingTopic.getAllTableToList());

        Activity guide = Robolectric.buildActivity(UserPrivacyAgreementGuideActivity.class, consent).setup().get();
        // Agreeing finishes the guide, clears the need-privacy flag and leaves the application's
        // Tencent object non-null.
        guide.findViewById(R.id.btn_agreement_agree).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(UserPrefs.isNeedPrivacy());
        assertNotNull(XpcApplication.getInstance().getTencent());

        // Even with RESULT_CANCELED passed back, the splash stays open. It goes on to select the
        // register button and store the 48 built-in topics.
        shadowOf(splash).receiveResult(consent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertTrue(splash.findViewById(R.id.bt_splash_register).isSelected());
        assertEquals(48, TrainingTopic.getAllTableToList().size());
    }

    @Test
    public void consentLinksOpenTheAgreementText() {
        Activity guide = Robolectric.buildActivity(UserPrivacyAgreementGuideActivity.class).setup().get();
        TextView tip = guide.findViewById(R.id.tv_agreement_content);
        // Collects the clickable spans in the consent text. The first span must cover exactly the
        // user agreement title.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals("《用户协议》", tip.getText().subSequence(((Spanned) tip.getText()).getSpanStart(links[0]), ((Spanned) tip.getText()).getSpanEnd(links[0])).toString());
        // Calls the span's onClick as a tap on the link would, which starts the agreement screen.
        links[0].onClick(tip);

        Intent intent = nextStarted(guide);
        Activity agreement = Robolectric.buildActivity(UserPrivacyAgreementActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.agreement), ((TextView) agreement.findViewById(R.id.tv_agreement_content)).getText().toString());
        // Agree starts disabled and is enabled only once the text has been scrolled to the end.
        assertFalse(agreement.findViewById(R.id.btn_agreement_agree).isEnabled());
        // read to the end, then agree returns to the consent screen
        ScrollView text = agreement.findViewById(R.id.sv_agreement_content);
        // Scrolling by the full height of the scroll view's content child reaches the end.
        text.scrollTo(0, text.getChildAt(0).getHeight());
        assertTrue(agreement.findViewById(R.id.btn_agreement_agree).isEnabled());
        agreement.findViewById(R.id.btn_agreement_agree).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void rejectingTheConsentOffersToExit() {
        Activity guide = Robolectric.buildActivity(UserPrivacyAgreementGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_agreement_reject).performClick();
        // the tap's posted work runs (ButterKnife takes clicks again only then, in every later test too)
        shadowOf(Looper.getMainLooper()).idle();
        // The reject tap shows a dialog with an exit button. The guide stays open and consent is
        // still marked as needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_exit));
        assertFalse(guide.isFinishing());
        assertTrue(UserPrefs.isNeedPrivacy());
    }

    @Test
    public void secondStartSkipsTheConsent() throws Exception {
        // Consent is already recorded and external storage is mounted, so the splash seeds its
        // data without starting the guide. The audio copy into the external cache needs the
        // mounted state.
        UserPrefs.setNeedPrivacy(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = launch(app);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertEquals(48, TrainingTopic.getAllTableToList().size());
        // The question cache holds one list per built-in topic, under the topic's id
        assertEquals(48, QuestionJsonList.getAllTableToList().size());
        assertNotNull(QuestionJsonList.findItemByTopIdDB(860).getQuestionJson());
        // The story audio listed in assets.lst is copied to the external cache
        assertTrue(new File(app.getExternalCacheDir(), "xpc/asset/audio/gbzj/GBZJ_0.mp3").isFile());
        assertFalse(splash.isFinishing());
    }

    /**
     * Stores the user both as a UserInfo row and as the saved login, with the password as given.
     * It also marks consent as given, so a launch goes straight to automatic sign-in.
     */
    private static void saveLogin(String name, String password) {
        UserInfo user = new UserInfo();
        user.setUsername(name);
        user.setPassword(password);
        UserInfo.insert(user);
        UserPrefs.setLoginInfo(user);
        UserPrefs.setNeedPrivacy(false);
    }

    @Test
    public void savedLoginSignsInAndOpensTheMainScreen() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through getHost. The
        // server's data goes to a fresh temp directory.
        BackendServer server = new BackendServer(0, Paths.get("stubs/media"), Files.createTempDirectory("server")).start();
        try {
            // Registers kim directly over HTTP, so the saved login below has an account to sign in
            // to.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.getHost() + "api/user/register")
                    .post(new FormBody.Builder().add("username", "kim").add("password", "secret1").build()).build()).execute()) {
                assertTrue(r.body().string().contains("\"code\":0"));
            }
            UrlHelper.setDefaultHost(server.getHost());
            saveLogin("kim", "secret1");

            Activity splash = launch(app);
            Intent next = null;
            // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each
            // round, because the sign-in reply arrives asynchronously.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = nextStarted(splash);
            }
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals("kim", XpcApplication.getInstance().getUsername());
            // The media index is filled from the server's file list fetched in the background
            for (int i = 0; i < 100 && NetworkResTable.getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Looks the entry up by the parts that make up the file name; the first match must
            // carry that full name.
            assertEquals("2d_boy1_mpic_ang_1.png", NetworkResTable.findItemsByCondition("2d", "boy1", "mpic", "ang", "").get(0).getFullName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void savedLoginWithoutNetworkShowsTheErrorAndStays() throws Exception {
        // No server is started here; the test only checks what happens when the device is offline.
        saveLogin("kim", "secret1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity splash = launch(app);
        // The splash shows the net_error toast, starts no other activity and stays open.
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(splash));
        assertFalse(splash.isFinishing());
    }
}
