/*
 * Dagger factory that supplies an ObservableRequest by passing an HttpRequester into
 * NetworkModule.provideCoreEngine.
 */
package app.download.net;

import app.http.ObservableRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EngineFactory implements Factory<ObservableRequest> {
    private final NetworkModule module;
    private final Provider<HttpRequester> engineProvider;

    public EngineFactory(NetworkModule module, Provider<HttpRequester> engineProvider) {
        this.module = module;
        this.engineProvider = engineProvider;
    }

    public static EngineFactory create(NetworkModule module, Provider<HttpRequester> engineProvider) {
        return new EngineFactory(module, engineProvider);
    }

    /**
     * Does the same construction as get, but takes the dependencies directly instead of through a
     * provider.
     */
    public static ObservableRequest provideInstance(NetworkModule instance, HttpRequester engine) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideCoreEngine(engine), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches the HttpRequester from its provider on each call and keeps nothing itself; a null
     * from the module becomes a NullPointerException with the message shown.
     */
    @Override
    public ObservableRequest get() {
        return dagger.internal.Preconditions.checkNotNull(module.provideCoreEngine(engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
