/*
 * Each get() call asks the module's provideNetEngine for a new HttpRequester, passing it the
 * Context and OkHttpClient the providers currently return. The static create and provideRequester
 * methods give generated code a factory, or a single instance, without going through providers.
 */
package app.download.net;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class RequesterFactory implements dagger.internal.Factory<HttpRequester> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RequesterFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static RequesterFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RequesterFactory(module, contextProvider, okHttpClientProvider);
  }

  public static HttpRequester provideRequester(
      NetworkModule instance,
      Context context,
      OkHttpClient okHttpClient) {
    // A null result from the module is turned into a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideNetEngine(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached, so every call may produce a separate requester, each with its own
   * main-thread Handler built on the calling thread.
   */
  @Override
  public HttpRequester get() {
    return
        Preconditions.checkNotNull(
            module.provideNetEngine(contextProvider.get(), okHttpClientProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
