/*
 * Base activity for MVP screens. On creation it rescales display density to a 360dp design width,
 * registers with the application, lets subclasses inject the presenter, inflates the layout, binds
 * views and runs the init hooks in a fixed order. It implements BaseView with an optional LoadSir
 * multi-state layout (loading, empty, error, content), a lazily created LoadingDialog and toast
 * helpers. A weak-referenced Handler routes messages to handleMessage2, and dispatchTouchEvent
 * hides the keyboard for EditTexts whose ids subclasses list. Density values live in static fields
 * shared by all activities of the process, and onDestroy releases the presenter, view bindings,
 * dialog and EventBus registration.
 */
package com.allario.frame.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import lib.common.core.mvp.BasePresenter;
import lib.common.core.mvp.BaseView;
import lib.common.core.util.ActivityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.dmoral.toasty.Toasty;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.allario.frame.app.AppComponent;
import com.allario.frame.app.EryicheApplication;
import com.allario.frame.ui.edit.dialog.LoadingDialog;
import com.allario.frame.ui.edit.state.EmptyCallback;
import com.allario.frame.ui.edit.state.ErrorCallback;
import com.allario.frame.ui.edit.state.LoadingCallback;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenterActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {
    /**
     * Non-null only when useLoadSir() returned true during onCreate; every state method checks it,
     * so they do nothing otherwise.
     */
    protected LoadService loadService;
    /**
     * Filled through member injection by the matching MembersInjector; stays null unless something
     * injects it, which is why onDestroy checks it.
     */
    @Inject
    protected P presenter;
    private Unbinder unbinder;
    /**
     * Process-wide density values. Zero means adjustDensity has not run yet; once they are set,
     * later activities reuse the adjusted values.
     */
    private static float baseDensity;
    private static float baseScaledDensity;
    /**
     * Called in onCreate after the activity registers with the application and before the layout
     * is set, so members injected here are ready in initViews, initData and the other hooks.
     */
    protected void setupComponent(AppComponent appComponent) {
    }

    protected abstract int getLayoutId();

    /**
     * Looks up a vendor build class by reflection and compares its reported OS brand with a fixed
     * name, ignoring case. Any failure (class or method missing, null brand) is swallowed and
     * yields false. It is called on each onCreate and again in adjustDensity.
     */
    public static boolean isHuawei() {
        boolean result = false;
        try {
            Class BuildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = BuildEx.getMethod("getOsBrand").invoke(BuildEx);
            result = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return result;
    }

    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    /**
     * Created lazily by createDialog and kept for the activity's lifetime; onDestroy dismisses it
     * and clears the reference.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Cancelable setting recorded by the first createDialog call and reused when showDialog has to
     * create the dialog itself.
     */
    private boolean dialogCancelable = false;

    protected void preInit(Bundle savedInstanceState) {
        // 用于具体的Activity的初始化
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density must be adjusted before the layout is inflated so that views are measured with
        // the rescaled values.
        adjustDensity(this,getApplication());
        ActivityUtils.init(this);
        // 鸿蒙系统下无标题栏全屏显示
        if (isHuawei()) {
            // Window features must be requested before setContentView, which is why this block
            // comes before the layout step.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        preInit(savedInstanceState);
        EryicheApplication.getInstance().addActivity(this);
        setupComponent(EryicheApplication.getInstance().getAppComponent());
        // Calls super directly, so a setContentView override in a subclass is not used for this
        // layout.
        super.setContentView(getLayoutId());
        // initViews runs before ButterKnife.bind, so fields meant for binding are still unset
        // inside it; bound fields can be used from initData onwards.
        initViews();
        unbinder = ButterKnife.bind(this);
        if (useLoadSir()) {
            // With this activity as the default target, LoadSir wraps its content view, so the
            // layout must already be set. Reload clicks on the empty or error views go to
            // onReload2.
            loadService = LoadSir.getDefault().register(getLoadTarget(), new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onReload2(v);
                }
            });
        }
        if (isEventBusEnabled()) {
            // Registered before initData so that events posted during initialization reach this
            // activity; onDestroy unregisters under the same condition.
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
        initListeners(savedInstanceState);
        initOthers(savedInstanceState);
        long drawStartTime = System.currentTimeMillis();
    }


    private void fitSystemWindows() {
        ViewGroup contentFrameLayout = (ViewGroup) this.getWindow().findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
        }
    }
    @Override
    public void showEmpty() { if (null != loadService) loadService.showCallback(EmptyCallback.class);
    }
    @Override
    public void showError() {if (null != loadService) loadService.showCallback(ErrorCallback.class); }

    /**
     * Subclasses return false to skip EventBus. The value is read in both onCreate and onDestroy,
     * so it should not change over the activity's life.
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 初始化界面控件
     */
    protected void initViews() {
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    protected void initOthers(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
        // 用于初始化获取数据。
    }

    /**
     * Object handed to LoadSir; override it to wrap only a part of the layout instead of the whole
     * activity content.
     */
    protected Object getLoadTarget() {
        return this;
    }

    protected void onReload2(View v) { // 重新加载
    }

    /**
     * 是否使用多状态布局,默认不使用
     */
    protected boolean useLoadSir() {
        return false;
    }

    @Override
    public void showLoading() { if (null != loadService) loadService.showCallback(LoadingCallback.class); }

    @Override
    public void showContent() {
        if (null != loadService) loadService.showSuccess();
    }

    @Override
    public void createDialog(boolean cancelable) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            this.dialogCancelable = cancelable;
            loadingDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void showDialog(String msg) {
        if (null == loadingDialog)
            createDialog(this.dialogCancelable);
        if (loadingDialog != null) {
            if (!TextUtils.isEmpty(msg)) loadingDialog.setMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            } else {
                loadingDialog.startLoadingAnimation();
            }
        }
    }

    @Override
    public void showDialog(String msg, boolean cancel) {
        showDialog(msg);
        if (null != loadingDialog) loadingDialog.setCancelable(cancel);
    }

    @Override
    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.cancel();
    }


    /**
     * Shows nothing for null or empty text; unlike showToast, it runs on the caller's thread.
     */
    public void showShortToast(final String msg) {
        if (!TextUtils.isEmpty(msg))
            Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }


    public void showToastRes(int resId) {
        showShortToast(getString(resId));
    }

    /**
     * 开启异步Handler处理异步事件
     */
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * 模板方法 提供给Activity的handler回调消息分发
     *
     * @param msg
     */
    protected void handleMessage2(Message msg) {
    }

    /**
     * Keeps only a weak reference to its context, so pending messages don't keep a finished
     * activity alive. Messages are dropped once the context is collected or if it is not a
     * BasePresenterActivity; otherwise they go to handleMessage2. The public handler field is
     * built during construction with the no-argument Handler constructor, so it uses the
     * constructing thread's looper.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<Context> contextRef;

        public ActivityHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef != null) {
                if (contextRef.get() != null) {
                    if (contextRef.get() instanceof BasePresenterActivity) {
                        BasePresenterActivity activity = (BasePresenterActivity) contextRef.get();
                        activity.handleMessage2(msg);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy. The activity leaves the application's list, the
        // presenter is told to release, view bindings are cleared, and a still-showing dialog is
        // dismissed and dropped.
        EryicheApplication.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (null != this.unbinder) this.unbinder.unbind();
        if (null != loadingDialog) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

    }


    /**
     * Left empty and without a call to super, so orientation requests made from code have no
     * effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //无论如何都不固定竖屏或者横屏 能用最好
    }

    @Override
    public void showToast(final String message) {
        if (TextUtils.isEmpty(message))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toasty.info(BasePresenterActivity.this, message).show();
            }
        });
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 展示错误信息
     *
     * @param message
     */
    @Override
    public void showErrorToast(String message) {
        // Runs on the caller's thread, unlike showToast.
        if (TextUtils.isEmpty(message))
            return;
        Toasty.error(this, message).show();
    }


    @Override
    public void showErrorToastRes(int resId) {
        showErrorToast(getString(resId));
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults before returning. setToDefaults sets
        // fontScale to 1, so the system font size setting does not change text sizes here.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }


    /**
     * 按 360dp 的设计宽度调整屏幕密度
     *
     * @param activity    Activity类
     * @param application Application类
     */
    private static void adjustDensity(@NonNull Activity activity, @NonNull final Application application) {
        // Shared static state: only the first call per process (baseDensity still 0) computes the
        // target values and writes them into the application's DisplayMetrics. Later calls only
        // copy those values into the activity's metrics.
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (baseDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            // Keeps baseScaledDensity in step with the application's scaledDensity whenever a
            // configuration change carries a positive font scale.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
            int width = appDisplayMetrics.widthPixels;
            // When isHuawei() is true the shorter screen side is used, so a landscape start still
            // scales against the portrait width.
            if(isHuawei()) {
                int height = appDisplayMetrics.heightPixels;
                if (width>height) {
                    width = height;
                }
            }
            // Example: a width of 1080px gives targetDensity 1080/360 = 3.0 and densityDpi 480.
            // With base density 2.75 and base scaledDensity 3.025 (ratio 1.1), targetScaledDensity
            // is 3.3. A 360dp-wide view then spans exactly the screen width.
            final float targetDensity = width / 360.0F;
            final float targetScaledDensity = targetDensity * (baseScaledDensity / baseDensity);
            final int targetDensityDpi = (int) (160 * targetDensity);
            appDisplayMetrics.density = targetDensity;
            appDisplayMetrics.scaledDensity = targetScaledDensity;
            appDisplayMetrics.densityDpi = targetDensityDpi;
        }

        // The activity's own Resources carry separate metrics, so the adjusted values are copied
        // into them on every call.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = appDisplayMetrics.density;
        activityDisplayMetrics.scaledDensity = appDisplayMetrics.scaledDensity;
        activityDisplayMetrics.densityDpi = appDisplayMetrics.densityDpi;
    }
    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no restriction on hiding, so the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * edittext touch监听是否需要客们使用 touch操作
     *
     * @return
     */
    public View[] getTouchViews() {
        // Views whose area should take touches without the keyboard handling in
        // dispatchTouchEvent; null, the default, turns that pass-through off.
        return null;
    }

    /**
     * edittext touch监听是否需要隐藏键盘
     *
     * @return
     */
    public int[] getTouchViewIds() {
        // Ids of EditTexts that lose focus and hide the keyboard when a touch starts; null or
        // empty turns this behaviour off.
        return null;
    }

    /**
     * 返回给定View的指定id的控件是否为EditText
     *
     * @param ids
     * @return
     */
    public boolean isEditTextInIds(View rootView, int... ids) {
        // True only when rootView itself is an EditText whose id is among ids. A null or
        // non-EditText view, or an empty ids array, gives false, and no child views are searched.
        if (rootView instanceof EditText) {
            int id = 0;
            for (int i : ids) {
                EditText editText = (EditText) rootView;
                id = editText.getId();
                if (id == i) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param v
     * @return 点击事件是否在 edittext范围内
     */
    public boolean isTouchInsideViews(View[] vs, MotionEvent v) {
        if (vs == null || vs.length == 0) {
            return false;
        }
        int[] location = new int[2];

        for (View view : vs) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Bounds are exclusive: for a view at left 100 with width 200, only rawX strictly
            // between 100 and 300 counts. Both sides use screen coordinates, so the window's
            // position does not matter.
            if ((v.getRawX() > left && v.getRawX() < left + view.getWidth()) && v.getRawY() > top && v.getRawY() < top + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除edittext焦点，默认只处理传递的ids
     * 如果需要处理非ids 的edittext,必须重写getTouchViewIds 方法
     *
     * @param rootView
     * @param ids
     */
    public void clearFocusForIds(View rootView, int... ids) {
        // Only the given view itself is checked, not its children; its focus is cleared when its
        // id matches any entry.
        if (rootView == null || ids == null || ids.length <= 0) {
            return;
        }
        int id = 0;
        for (int i : ids) {
            id = rootView.getId();
            if (id == i) {
                rootView.clearFocus();
                break;
            }
        }
    }

    /**
     * @param ev
     * @return 只有传递的edittext 才做隐藏键盘处理，否则不做处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        // 隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is inspected. A touch that starts inside one of getTouchViews() is
            // passed on unchanged. Otherwise, if the focused view is an EditText with a listed id,
            // the keyboard is hidden and its focus cleared. Every branch returns
            // super.dispatchTouchEvent, so no event is consumed here.
            View[] mEditTextList = getTouchViews();
            if (mEditTextList != null && mEditTextList.length > 0) {
                if (isTouchInsideViews(mEditTextList, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
            }
            if (getTouchViewIds() != null && getTouchViewIds().length > 0) {

                View v = getCurrentFocus();
                if (isEditTextInIds(v, getTouchViewIds())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    clearFocusForIds(v, getTouchViewIds());
                }
                return super.dispatchTouchEvent(ev);
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);

    }
}
