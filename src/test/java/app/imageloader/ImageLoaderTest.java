/*
 * Robolectric test that the app's ImageLoader, taken from the application component, fetches a PNG
 * from a local BackendServer serving the stubs/media folder and sets it on an ImageView as a
 * BitmapDrawable.
 */
package app.imageloader;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import backend.BackendServer;

import com.allario.frame.imageloader.glide.GlideRequests;
import com.allario.pad.TestAccounts;
import com.allario.pad.XpcApplication;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's ImageLoader as a caller takes it from the component. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void pictureServedOverHttpIsDecodedAndShown() throws Exception {
        BackendServer server = new BackendServer(0, Paths.get("stubs/media"), Files.createTempDirectory("backend")).start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            // The view gets a fixed 100 by 100 size in a started activity, so the load has a
            // target size to decode for.
            activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
            ImageLoader loader = XpcApplication.getInstance().getAppComponent().getImageLoader();
            ((GlideRequests) loader.getStrategy().create(activity)).load(server.getHost() + "media/situation_header_man1.png").into(view);
            // Loading is asynchronous, so the test waits for the drawable to become a bitmap. The
            // server is stopped in finally even when the wait fails.
            TestAccounts.await(() -> view.getDrawable() instanceof BitmapDrawable);
        } finally {
            server.stop();
        }
    }
}
