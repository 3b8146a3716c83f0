/*
 * Dagger module that binds the ImageLoaderStrategy interface to the Glide-based implementation, so
 * injecting the interface yields that one singleton instance.
 */
package app.imageloader;

import com.allario.frame.imageloader.glide.GlideImageLoaderStrategy;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ImageLoaderModule{

    /**
     * 提供默认的图片加载策略
     * @param glideImageLoaderStrategy glide实现的图片加载策略
     */
    @Singleton
    @Provides
    public ImageLoaderStrategy provideImageLoaderStrategy(GlideImageLoaderStrategy glideImageLoaderStrategy) {
        return glideImageLoaderStrategy;
    }
}
