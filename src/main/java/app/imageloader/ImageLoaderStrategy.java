package app.imageloader;

import android.content.Context;

/**
 * 用于扩展 {@link ImageLoader} 的策略模式
 */

public interface ImageLoaderStrategy<T> {

    /**
     * 创建图片加载器
     *
     * @param t 上下文
     */
    T create(Context t);
}
