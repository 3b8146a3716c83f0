/*
 * Dagger factory for the Downloader. Each get asks the client provider for an OkHttpClient, passes
 * it to the module's provideDownloader and throws if that returns null.
 */
package lib.frame.base.network.downloader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class DownloaderFactory implements Factory<Downloader> {
    private final DownloaderModule module;
    private final Provider<OkHttpClient> clientProvider;

    public DownloaderFactory(DownloaderModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static DownloaderFactory create(DownloaderModule module, Provider<OkHttpClient> clientProvider) {
        return new DownloaderFactory(module, clientProvider);
    }

    @Override
    public Downloader get() {
        // The client is fetched on every call, so the provider's scoping decides whether
        // downloaders share one client.
        return Preconditions.checkNotNull(module.provideDownloader(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
