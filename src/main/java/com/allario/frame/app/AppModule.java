/*
 * Hands the application Context and a cache directory, both captured at construction, to the
 * Dagger graph as singletons.
 */
package com.allario.frame.app;

import android.content.Context;

import app.util2.FileUtils;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

@Module
public class AppModule {
    private Context context;
    private File cacheFile;

    public AppModule(EryicheApplication application, File cacheFile) {
        this.context = application;
        this.cacheFile=cacheFile;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    File provideCacheFile(){
        // A null constructor argument falls back to the directory FileUtils derives from the
        // context.
        return null==cacheFile? FileUtils.getAppCacheDir(context):cacheFile;
    }
}
