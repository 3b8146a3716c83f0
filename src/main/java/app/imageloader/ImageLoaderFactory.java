/*
 * Dagger factory that builds a new ImageLoader on each get() call, taking a strategy from the
 * provider at that moment.
 */
package app.imageloader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<ImageLoaderStrategy> strategyProvider;

  public ImageLoaderFactory(Provider<ImageLoaderStrategy> strategyProvider) {
    this.strategyProvider = strategyProvider;
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static ImageLoaderFactory create(Provider<ImageLoaderStrategy> strategyProvider) {
    return new ImageLoaderFactory(strategyProvider);
  }

  @Override
  public ImageLoader get() {
    ImageLoader instance = new ImageLoader(strategyProvider.get());
    
    return instance;
  }
}
