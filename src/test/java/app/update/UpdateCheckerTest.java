/*
 * Robolectric tests of UpdateChecker with configurations in XML and JSON. Each check writes its
 * text into a temp folder served by a BackendServer, fetches it with the app's OkHttpClient and
 * parses it with the matching parser, so the whole fetch, parse and check path runs for every
 * case. Each test gets a new folder and server.
 */
package app.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.parser.NestedMap;
import app.parser.ParserFactory;

import backend.BackendServer;

import com.allario.pad.XpcApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check against the installed version (the manifest's 1.0), with configurations served over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Path dir;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        dir = Files.createTempDirectory("config");
        server = new BackendServer(0, dir, dir).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the configuration, fetches it with the app's HTTP client, parses it and checks it. */
    private UpdateChecker.UpdateInfo check(String type, String config) throws Exception {
        // The file name ends in the parser type, and the URL below reaches it under media/.
        Files.write(dir.resolve("config." + type), config.getBytes(StandardCharsets.UTF_8));
        Request request = new Request.Builder().url(server.getHost() + "media/config." + type).build();
        try (Response response = XpcApplication.getInstance().getAppComponent().getOkHttpClient().newCall(request).execute()) {
            NestedMap<String, Object> parsed = ParserFactory.getParser(type).parse(response.body().bytes());
            return UpdateChecker.checkUpdate(context, parsed);
        }
    }

    private static String xml(String latest, String entries) {
        // Wraps a latest version and the upgrade-list entries in the XML layout the checker reads.
        return "<Config><Application><Android_LatestVersion>" + latest + "</Android_LatestVersion>"
                + "<Android_UpdateAddress>http://localhost/app.apk</Android_UpdateAddress>"
                + "<Android_upgradeList>" + entries + "</Android_upgradeList></Application></Config>";
    }

    @Test
    public void answersNewerEqualForcedOptionalAndIgnoredVersions() throws Exception {
        // The 1.0 entry matches the installed version and has updateState 0, while 0.9 has no
        // state. The details hold a backslash and n that must come back as a real newline.
        String entry = "<element><version>0.9</version><updateDetails>a</updateDetails></element>"
                + "<element><version>1.0</version><updateDetails>b\\nc</updateDetails><updateState>0</updateState></element>";
        UpdateChecker.UpdateInfo newer = check(ParserFactory.TYPE_XML, xml("1.10", entry));
        assertEquals(UpdateChecker.UpdateInfo.STATUS_NORMAL_UPDATE, newer.getUpdateStatus());
        assertEquals("b\nc", newer.getUpdateDetails());
        // The ignore is stored through the context, so it carries over to the next check call.
        UpdateChecker.ignoreVersion(context, "1.10");
        assertEquals(UpdateChecker.UpdateInfo.STATUS_LATEST_INSTALLED, check(ParserFactory.TYPE_XML, xml("1.10", entry)).getUpdateStatus());

        assertEquals(UpdateChecker.UpdateInfo.STATUS_ALREADY_LATEST, check(ParserFactory.TYPE_XML, xml("1.0", entry)).getUpdateStatus());
        // With an empty upgrade list the installed version has no entry, and a newer 2.0 then
        // gives a forced update.
        assertEquals(UpdateChecker.UpdateInfo.STATUS_FORCE_UPDATE, check(ParserFactory.TYPE_XML, xml("2.0", "")).getUpdateStatus());

        // The JSON form nests the same keys. Here the installed 1.0 entry has updateState 2, and
        // the result is an optional update.
        String json = "{\"Application\":{\"Android_LatestVersion\":\"2.0\",\"Android_UpdateAddress\":\"http://localhost/app.apk\","
                + "\"Android_upgradeList\":[{\"version\":\"0.9\",\"updateDetails\":\"a\",\"updateState\":\"1\"},"
                + "{\"version\":\"1.0\",\"updateDetails\":\"b\",\"updateState\":\"2\"}]}}";
        assertEquals(UpdateChecker.UpdateInfo.STATUS_OPTIONAL_UPDATE, check(ParserFactory.TYPE_JSON, json).getUpdateStatus());
    }
}
