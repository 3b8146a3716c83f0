/*
 * Wraps AppModule's cache-directory method as a Dagger Factory. get delegates to the static
 * provideCacheFile, which throws NullPointerException if the module returns null, so a null
 * directory fails at first lookup.
 */
package com.allario.frame.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class CacheFileFactory implements Factory<File> {
  private final AppModule module;

  public CacheFileFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideCacheFile(module);
  }

  public static CacheFileFactory create(AppModule module) {
    return new CacheFileFactory(module);
  }

  public static File provideCacheFile(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCacheFile(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
