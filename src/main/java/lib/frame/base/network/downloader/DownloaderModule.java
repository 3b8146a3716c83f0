package lib.frame.base.network.downloader;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

@Module
public class DownloaderModule {
    private final Context context;

    public DownloaderModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Downloader provideDownloader(OkHttpClient client) {
        return new Downloader(client);
    }
}
