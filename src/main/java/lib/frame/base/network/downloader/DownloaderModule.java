package lib.frame.base.network.downloader;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

@Module
public class DownloaderModule {
    /**
     * The downloader needs no context of its own: it runs on the app's OkHttpClient.
     */
    public DownloaderModule(Context context) {
    }

    @Provides
    @Singleton
    public Downloader provideDownloader(OkHttpClient client) {
        return new Downloader(client);
    }
}
