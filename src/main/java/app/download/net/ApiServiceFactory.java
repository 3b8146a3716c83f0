/*
 * Each get() call asks the module for a new HttpEngine, passing it the Context and OkHttpClient
 * currently supplied by the two providers. The static create and provideApiService methods let
 * generated code build the factory, or get one instance directly, without holding a factory.
 */
package app.download.net;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for HttpEngine. The instance comes from NetworkModule.provideHttpEngine, using an
 * injected Context and OkHttpClient.
 */
public final class ApiServiceFactory implements dagger.internal.Factory<HttpEngine> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiServiceFactory(
            NetworkModule module,
            Provider<Context> contextProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApiServiceFactory create(
          NetworkModule module,
          Provider<Context> contextProvider,
          Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiServiceFactory(module, contextProvider, okHttpClientProvider);
  }

  public static HttpEngine provideApiService(
          NetworkModule instance,
          Context context,
          OkHttpClient okHttpClient) {
    // A null result from the module becomes a NullPointerException carrying this message, so a
    // caller never receives a null HttpEngine.
    return Preconditions.checkNotNull(
            instance.provideHttpEngine(context, okHttpClient),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached here, so whether callers share one engine depends only on what the module
   * and the providers return on each call.
   */
  @Override
  public HttpEngine get() {
    return
            Preconditions.checkNotNull(
                    module.provideHttpEngine(contextProvider.get(), okHttpClientProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
