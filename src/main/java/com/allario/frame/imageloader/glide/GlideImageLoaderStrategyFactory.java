/*
 * Dagger factory for GlideImageLoaderStrategy: create always returns the same shared factory,
 * while each get builds a new strategy, so nothing here caches the strategy.
 */
package com.allario.frame.imageloader.glide;

import dagger.internal.Factory;

public final class GlideImageLoaderStrategyFactory implements Factory<GlideImageLoaderStrategy> {
    private static final GlideImageLoaderStrategyFactory INSTANCE = new GlideImageLoaderStrategyFactory();

    public static GlideImageLoaderStrategyFactory create() {
        return INSTANCE;
    }

    @Override
    public GlideImageLoaderStrategy get() {
        return new GlideImageLoaderStrategy();
    }
}
