/*
 * Holds the image-loading strategy supplied at injection time; setStrategy can swap it later, and
 * getStrategy returns whichever is current.
 */
package app.imageloader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 图片加载器
 */
@Singleton
public final class ImageLoader {
    private ImageLoaderStrategy strategy;

    @Inject
    public ImageLoader(ImageLoaderStrategy strategy) {
        setStrategy(strategy);
    }

    public ImageLoaderStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(ImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }
}
