/*
 * Dagger factory that turns the module's provide method into a Provider. On each get() it fetches
 * a Glide strategy from its provider, passes it through the module, and rejects a null result with
 * a NullPointerException carrying the given message.
 */
package app.imageloader;

import com.allario.frame.imageloader.glide.GlideImageLoaderStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderStrategyFactory implements Factory<ImageLoaderStrategy> {
  private final ImageLoaderModule module;

  private final Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider;

  public ImageLoaderStrategyFactory(ImageLoaderModule module, Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider) {
    this.module = module;
    this.glideImageLoaderStrategyProvider = glideImageLoaderStrategyProvider;
  }

  public static ImageLoaderStrategyFactory create(ImageLoaderModule module, Provider<GlideImageLoaderStrategy> glideImageLoaderStrategyProvider) {
    return new ImageLoaderStrategyFactory(module, glideImageLoaderStrategyProvider);
  }

  /**
   * Static variant for callers that already hold the module and strategy instances; it applies the
   * same null check as get().
   */
  public static ImageLoaderStrategy provideStrategy(ImageLoaderModule instance,GlideImageLoaderStrategy glideImageLoaderStrategy) {
    return Preconditions.checkNotNull(instance.provideImageLoaderStrategy(glideImageLoaderStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageLoaderStrategy get() {
    return Preconditions.checkNotNull(module.provideImageLoaderStrategy(glideImageLoaderStrategyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
