/*
 * Dagger module that builds HttpEngine and HttpRequester from the same Context and OkHttpClient
 * and wraps the HttpRequester in an ObservableRequest, each a singleton within its component.
 */
package app.download.net;

import android.content.Context;

import app.http.ObservableRequest;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkModule {


    @Provides
    @Singleton
    HttpEngine provideHttpEngine(Context context, OkHttpClient client) {
        return new HttpEngine( context, client);
    }

    @Provides
    @Singleton
    HttpRequester provideNetEngine(Context context, OkHttpClient client) {
        return new HttpRequester(context, client);
    }
    @Provides
    @Singleton
    ObservableRequest provideCoreEngine(HttpRequester engine) {
        return new ObservableRequest(engine);
    }
}
