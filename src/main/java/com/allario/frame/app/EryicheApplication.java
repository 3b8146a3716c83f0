/*
 * Application subclass that boots the app's shared services and tracks open activities. onCreate
 * records the static instance, creates the external cache directory, initializes the download
 * library, builds the Dagger component, registers LoadSir state callbacks, runs the plugin hook
 * and starts the event dispatcher. That order is needed because the component's cache directory
 * comes from the path initCacheDir sets. A static block installs default pull-to-refresh headers
 * and footers before any instance exists. Subclasses can override getCacheFile, createInterceptors
 * and initPlugins to change the cache location, add client interceptors or run extra setup.
 */
package com.allario.frame.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import com.kingja.loadsir.core.LoadSir;
import com.allario.frame.ui.edit.state.EmptyCallback;
import com.allario.frame.ui.edit.state.ErrorCallback;
import com.allario.frame.ui.edit.state.LoadingCallback;
import com.allario.frame.ui.edit.state.TimeoutCallback;

import app.config.AppResources;
import app.database.sqlite.EventDispatcher;
import app.imageloader.ImageLoaderModule;
import lib.frame.base.network.ClientConfig;
import lib.frame.base.network.ClientModule;
import lib.frame.base.network.download.DownloadInitializer;
import lib.frame.base.network.downloader.DownloaderModule;
import app.util2.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Cache;
import okhttp3.Interceptor;

public class EryicheApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the framework has created the application.
     */
    protected static EryicheApplication instance;
    /**
     * Holds activities in the order addActivity received them; entries leave only through
     * removeActivity.
     */
    private LinkedList<Activity> activities=new LinkedList<>();
    private AppComponent appComponent;
    private String cacheDir;

    static {
        // Runs when the class loads, so every SmartRefreshLayout created later gets a classic
        // header that translates with the content and takes its two colors from AppResources.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                refreshLayout.setPrimaryColorsId(AppResources.ColorRes.refreshHeaderPrimary, AppResources.ColorRes.refreshHeaderSecondary);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }


    public static EryicheApplication getInstance() {
        return instance;
    }

    private void initCacheDir() {
        // The leading dot makes the folder under the external cache directory hidden, and mkdirs
        // creates any missing parent folders as well.
        cacheDir = getExternalCacheDir().getAbsolutePath() + "/." + getPackageName();
        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();

    }

    public void addActivity(Activity entity) {
        activities.add(entity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex.install runs here, before onCreate, so classes from secondary dex files can
        // load during the rest of startup.
        MultiDex.install(this);//初始化多dex加载
    }

    public void finishAllActivities() {
        // Calls finish on each tracked activity but leaves the list itself unchanged.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public String getCacheDirPath() {
        return cacheDir;
    }

    protected void initAppComponent() {
        // setHttpEngineModule is not called, so the builder supplies a default NetworkModule;
        // getCacheFile reads cacheDir, so initCacheDir must have run first.
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this, getCacheFile()))
                .setClientModule(new ClientModule(createClientConfig(), createInterceptors()))
                .setImageModule(new ImageLoaderModule())
                .setDownloaderModule(new DownloaderModule(this))
                .build();

        // The generated inject is empty, so this call sets nothing on the application.
        appComponent.inject(this);
    }

    /**
     * 设置Dagger全局Context缓存目录
     *
     * @return cacheDir
     */
    protected File getCacheFile() {
        // Requires initCacheDir to have run, since new File with a null path throws
        // NullPointerException.
        return new File(cacheDir);
    }

    /**
     * 设置自定义拦截器
     *
     * @return customInterceptors
     */
    protected ArrayList<Interceptor> createInterceptors() {
        // Returns an empty list by default, so the client gets no extra interceptors unless a
        // subclass overrides this.
        return new ArrayList<>();
    }

    protected void initLoadSir() {
        // LoadingCallback is the default, so a view registered with LoadSir starts in the loading
        // state until another callback is shown.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new EmptyCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    public ClientConfig createClientConfig() {
        // The HTTP response cache goes in an okcache folder under FileUtils' app cache directory,
        // separate from the cacheDir path used for the component.
        final File sCacheDir = FileUtils.getAppCacheDir(this);
        String url = "okcache";
        final File cacheFile = new File(sCacheDir, url);

        // 104857600 bytes is 100 × 1024 × 1024, so the response cache is capped at 100 MiB.
        Cache cache = new Cache(cacheFile, 104857600L);
        return new ClientConfig.Builder()
                .connectTimeout(10L)
                .readTimeout(10L)
                .writeTimeout(20L)
                .pingInterval(1000L)
                .cache(cache)
                .build();
    }

    public void removeActivity(Activity entity) {
        activities.remove(entity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other steps so code they reach can already call getInstance.
        instance = this;
        //初始化缓存目录
        initCacheDir();

        //初始化文件下载库
        DownloadInitializer.init(this);

        //初始化网络请求库
        initAppComponent();

        initLoadSir();

        initPlugins();

        EventDispatcher.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices this
        // shutdown is not reached.
        appComponent.getHttpEngine().shutdown();
    }

    public void onAppInit() {
    }

    /**
     * Empty hook called from onCreate after LoadSir setup and before the event dispatcher starts;
     * subclasses put their extra setup here.
     */
    protected void initPlugins() {
    }

}
