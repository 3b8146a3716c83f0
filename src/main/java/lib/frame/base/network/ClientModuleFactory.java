/*
 * Dagger factory that hands out the OkHttpClient built by a ClientModule. It calls the module's
 * provider on each get and throws if that returns null.
 */
package lib.frame.base.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ClientModuleFactory implements Factory<OkHttpClient> {
    private final ClientModule module;

    public ClientModuleFactory(ClientModule module) {
        this.module = module;
    }

    public static ClientModuleFactory create(ClientModule module) {
        return new ClientModuleFactory(module);
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
