/*
 * Implements AppComponent by wiring each module's factory into a provider at construction and
 * returning provider values from the getters. Every provider is wrapped in DoubleCheck, so each
 * object is created lazily on its first get and then reused for the component's lifetime. The
 * OkHttpClient provider is shared by the requester, the HTTP engine and the downloader, and the
 * Context provider by the requester and engine. Builder collects the modules, fills in defaults
 * for the network and image modules, and rejects a build that lacks any other.
 */
package com.allario.frame.app;

import android.content.Context;

import app.http.ObservableRequest;
import app.imageloader.ImageLoader;
import app.imageloader.ImageLoaderFactory;
import app.imageloader.ImageLoaderModule;
import app.imageloader.ImageLoaderStrategy;
import app.imageloader.ImageLoaderStrategyFactory;
import lib.frame.base.network.ClientModule;
import lib.frame.base.network.ClientModuleFactory;
import lib.frame.base.network.downloader.Downloader;
import lib.frame.base.network.downloader.DownloaderFactory;
import lib.frame.base.network.downloader.DownloaderModule;
import app.download.net.EngineFactory;
import app.download.net.HttpEngine;
import app.download.net.HttpRequester;
import app.download.net.NetworkModule;
import app.download.net.ApiServiceFactory;
import app.download.net.RequesterFactory;
import com.allario.frame.imageloader.glide.GlideImageLoaderStrategy;
import com.allario.frame.imageloader.glide.GlideImageLoaderStrategyFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Context> contextProvider;

  private Provider<HttpRequester> requesterProvider;

  /**
   * Built by EngineFactory on top of the requester provider; getTaskManager returns its value.
   */
  private Provider<ObservableRequest> taskManagerProvider;

  /**
   * Provides the HttpEngine that getHttpEngine returns, built from the network module with the
   * shared Context and client.
   */
  private Provider<HttpEngine> apiManagerProvider;

  private Provider<Downloader> downloaderProvider;

  private Provider<GlideImageLoaderStrategy> imageLoaderFactoryProvider;

  /**
   * Provides the ImageLoaderStrategy that ImageLoaderFactory wraps into the ImageLoader.
   */
  private Provider<ImageLoaderStrategy> glideProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<File> cacheFileProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the Provider references passed to it right here, so every
   * provider must be assigned before any provider that takes it as an argument, or the later
   * factory would hold null.
   */
  private void initialize(final Builder builder) {

    // Assigned first because the requester, engine and downloader providers all take it.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ClientModuleFactory.create(
                builder.clientModule));

    this.contextProvider =
        DoubleCheck.provider(
            ContextFactory.create(
                builder.appModule));

    this.requesterProvider =
        DoubleCheck.provider(
            RequesterFactory.create(
                builder.httpEngineModule, contextProvider, okHttpClientProvider));

    // The task manager depends on the requester provider rather than directly on the client or
    // context.
    this.taskManagerProvider =
        DoubleCheck.provider(
            EngineFactory.create(
                builder.httpEngineModule, requesterProvider));

    this.apiManagerProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(
                builder.httpEngineModule, contextProvider, okHttpClientProvider));

    this.downloaderProvider =
        DoubleCheck.provider(
            DownloaderFactory.create(
                builder.downloaderModule, okHttpClientProvider));

    // Holds the GlideImageLoaderStrategy that feeds the ImageLoaderStrategy provider below.
    this.imageLoaderFactoryProvider =
        DoubleCheck.provider(GlideImageLoaderStrategyFactory.create());

    this.glideProvider =
        DoubleCheck.provider(
            ImageLoaderStrategyFactory.create(
                builder.imageModule, imageLoaderFactoryProvider));

    this.imageLoaderProvider =
        DoubleCheck.provider(ImageLoaderFactory.create(glideProvider));

    // Reads the same AppModule as the context provider, so that module's null-directory fallback
    // applies to getCacheFile.
    this.cacheFileProvider =
        DoubleCheck.provider(
            CacheFileFactory.create(
                builder.appModule));
  }

  @Override
  public void inject(EryicheApplication eryicheApplication) {
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    // The first call builds the client through ClientModuleFactory; later calls return that same
    // instance.
    return okHttpClientProvider.get();
  }

  @Override
  public ObservableRequest getTaskManager() {
    return taskManagerProvider.get();
  }

  @Override
  public File getCacheFile() {
    return cacheFileProvider.get();
  }

  @Override
  public HttpEngine getHttpEngine() {
    return apiManagerProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public Downloader getDownloader() {
    return downloaderProvider.get();
  }

  public static final class Builder {
    private ClientModule clientModule;

    private AppModule appModule;

    private NetworkModule httpEngineModule;

    private DownloaderModule downloaderModule;

    private ImageLoaderModule imageModule;

    private Builder() {
    }

    /**
     * ClientModule, AppModule and DownloaderModule have no default and must be set, or build
     * throws IllegalStateException. NetworkModule and ImageLoaderModule are created with their
     * no-argument constructors when missing.
     */
    public AppComponent build() {
      if (clientModule == null) {
        throw new IllegalStateException(ClientModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // EryicheApplication never sets this module, so it always runs with a fresh default
      // NetworkModule.
      if (httpEngineModule == null) {
        this.httpEngineModule = new NetworkModule();
      }
      if (downloaderModule == null) {
        throw new IllegalStateException(DownloaderModule.class.getCanonicalName() + " must be set");
      }
      if (imageModule == null) {
        this.imageModule = new ImageLoaderModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once through checkNotNull, so a bad module is reported at the
     * setter, not later inside a provider.
     */
    public Builder setClientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setHttpEngineModule(NetworkModule httpEngineModule) {
      this.httpEngineModule = Preconditions.checkNotNull(httpEngineModule);
      return this;
    }

    public Builder setDownloaderModule(DownloaderModule downloaderModule) {
      this.downloaderModule = Preconditions.checkNotNull(downloaderModule);
      return this;
    }

    public Builder setImageModule(ImageLoaderModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }
  }
}
