/*
 * Declares the singleton Dagger component built from the app, client, image-loader, network and
 * downloader modules. The application builds it once, then reads shared objects through its
 * getters: the HTTP client, cache directory, engine, image loader and downloader.
 */
package com.allario.frame.app;

import app.http.ObservableRequest;
import app.imageloader.ImageLoader;
import app.imageloader.ImageLoaderModule;
import lib.frame.base.network.ClientModule;
import lib.frame.base.network.downloader.Downloader;
import lib.frame.base.network.downloader.DownloaderModule;
import app.download.net.HttpEngine;
import app.download.net.NetworkModule;

import dagger.Component;

import java.io.File;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = {
        AppModule.class,
        ClientModule.class,
        ImageLoaderModule.class,
        NetworkModule.class,
        DownloaderModule.class})
public interface AppComponent {

    // The generated implementation leaves this method empty, so calling it sets no fields.
    void inject(EryicheApplication eryicheApplication);

    ObservableRequest getTaskManager();

    OkHttpClient getOkHttpClient();

    File getCacheFile();

    HttpEngine getHttpEngine();

    ImageLoader getImageLoader();

    Downloader getDownloader();
}
