package app.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.parser.NestedMap;
import app.parser.ParserFactory;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installVersion() {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9";
    }

    private static NestedMap<String, Object> parse(String type, String text) throws Exception {
        return ParserFactory.getParser(type).parse(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String latest, String entries) {
        return "<Config><Application><Android_LatestVersion>" + latest + "</Android_LatestVersion>"
                + "<Android_UpdateAddress>http://localhost/app.apk</Android_UpdateAddress>"
                + "<Android_upgradeList>" + entries + "</Android_upgradeList></Application></Config>";
    }

    @Test
    public void answersNewerEqualAndForcedVersions() throws Exception {
        String entry = "<element><version>1.8</version><updateDetails>a</updateDetails></element>"
                + "<element><version>1.9</version><updateDetails>b\\nc</updateDetails><updateState>0</updateState></element>";
        UpdateChecker.UpdateInfo newer = UpdateChecker.checkUpdate(context, parse(ParserFactory.defaultType, xml("1.10", entry)));
        assertEquals(UpdateChecker.UpdateInfo.STATUS_NORMAL_UPDATE, newer.getUpdateStatus());
        assertEquals("b\nc", newer.getUpdateDetails());

        assertEquals(UpdateChecker.UpdateInfo.STATUS_ALREADY_LATEST,
                UpdateChecker.checkUpdate(context, parse(ParserFactory.defaultType, xml("1.9", entry))).getUpdateStatus());
        assertEquals(UpdateChecker.UpdateInfo.STATUS_FORCE_UPDATE,
                UpdateChecker.checkUpdate(context, parse(ParserFactory.defaultType, xml("2.0", ""))).getUpdateStatus());

        String json = "{\"Application\":{\"Android_LatestVersion\":\"2.0\",\"Android_UpdateAddress\":\"http://localhost/app.apk\","
                + "\"Android_upgradeList\":[{\"version\":\"1.8\",\"updateDetails\":\"a\",\"updateState\":\"1\"},"
                + "{\"version\":\"1.9\",\"updateDetails\":\"b\",\"updateState\":\"2\"}]}}";
        assertEquals(UpdateChecker.UpdateInfo.STATUS_OPTIONAL_UPDATE,
                UpdateChecker.checkUpdate(context, parse(ParserFactory.TYPE_JSON, json)).getUpdateStatus());
    }
}
