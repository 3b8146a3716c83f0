package com.allario.frame.imageloader.glide;

import android.content.Context;

import javax.inject.Inject;

import app.imageloader.ImageLoaderStrategy;

/**
 * Loads images with Glide: create gives the request manager for a context.
 */
public class GlideImageLoaderStrategy implements ImageLoaderStrategy<GlideRequests> {

    @Inject
    public GlideImageLoaderStrategy() {
    }

    @Override
    public GlideRequests create(Context context) {
        return GlideApp.with(context);
    }
}
