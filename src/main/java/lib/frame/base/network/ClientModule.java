/*
 * Dagger module that supplies one scoped OkHttpClient. The constructor keeps a ClientConfig and an
 * interceptor list, and the provider copies the config's timeouts, ping interval and cache onto a
 * builder, then appends each interceptor in list order.
 */
package lib.frame.base.network;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the one OkHttpClient of the app from a ClientConfig and the custom interceptors.
 */
@Module
public class ClientModule {
    private final ClientConfig config;
    private final ArrayList<Interceptor> interceptors;

    public ClientModule(ClientConfig config, ArrayList<Interceptor> interceptors) {
        this.config = config;
        this.interceptors = interceptors;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // The three timeouts are read in seconds but the ping interval in milliseconds, so config
        // values must use those units.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .pingInterval(config.pingInterval, TimeUnit.MILLISECONDS)
                .cache(config.cache);
        // Interceptors run in the order they are added, so the list's order is the order each
        // request passes through them.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
