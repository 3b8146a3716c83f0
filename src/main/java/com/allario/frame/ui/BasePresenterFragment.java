/*
 * Base fragment for MVP screens. onCreate reads arguments, captures the context and lets
 * subclasses inject the presenter. onCreateView inflates the layout once and can wrap it in a
 * LoadSir multi-state layout, and onActivityCreated binds views, runs the init hooks and registers
 * with EventBus. Data loading waits until the view exists and the fragment is visible, and
 * lazyLoadData runs once per instance. Dialog and toast calls are forwarded to the host activity
 * when it is a BasePresenterActivity, while the state calls drive the fragment's own LoadService.
 */
package com.allario.frame.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import lib.common.core.mvp.BasePresenter;
import lib.common.core.mvp.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.allario.frame.app.AppComponent;
import com.allario.frame.app.EryicheApplication;
import com.allario.frame.ui.edit.state.EmptyCallback;
import com.allario.frame.ui.edit.state.ErrorCallback;
import com.allario.frame.ui.edit.state.LoadingCallback;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenterFragment<P extends BasePresenter> extends Fragment implements BaseView {
    @Inject
    protected P presenter;


    protected LoadService loadService;
    /**
     * Captured in onCreate; null before then.
     */
    protected Context context;
    /**
     * Set in onActivityCreated and never reset, so it stays true after the view is recreated.
     */
    protected boolean isViewCreated;

    protected boolean isVisibleToUser;
    /**
     * Cleared after the first lazyLoadData call, so data loads once per fragment instance.
     */
    protected boolean isFirstLoad = true;
    protected void setupComponent(AppComponent appComponent) {
    }

    protected abstract int getLayoutId();
    private Unbinder unbinder;
    /**
     * Kept across view recreation: onCreateView reuses it when set, and findView and the default
     * load target read it.
     */
    protected View rootView;

    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 初始化事件
     */
    protected void initListeners(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化Fragment获取参数
     */
    protected void initArgs(Bundle savedInstanceState) {
    }

    /**
     * 页面第一次可见时才会加载数据
     */
    public void lazyLoadData() {
    }

    protected void onInvisible() {
    }

    /**
     * The default LoadSir target is the inflated root, so onCreateView must set rootView before
     * registering.
     */
    protected Object getLoadTarget() {
        return rootView;
    }

    protected void onReload3(View v) { // 重新加载
    }

    /**
     * 是否使用多状态布局,默认不使用
     */
    protected boolean useLoadSir() {
        return false;
    }


    /**
     * Does nothing: the fragment creates no dialog of its own, and the showDialog calls reuse the
     * host activity's dialog.
     */
    @Override
    public void createDialog(boolean cancelable) { }

    @Override
    public void showEmpty() { if (null != loadService) loadService.showCallback(EmptyCallback.class); }

    @Override
    public void showError() { if (null != loadService) loadService.showCallback(ErrorCallback.class); }

    @Override
    public void showToast(int resId) {
        // Forwarded only when getActivity() returns a BasePresenterActivity; otherwise the call is silently
        // dropped.
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showToast(resId);
        }
    }

    @Override
    public void showContent() {
        if (null != loadService) loadService.showSuccess();
    }

    @Override
    public void showLoading() { if (null != loadService) loadService.showCallback(LoadingCallback.class); }

    /**
     * 当界面可见状态发生变化时
     *
     * @param isVisibleToUser true: 为可见状态 false 为不可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility flag follows getUserVisibleHint(), not the isVisibleToUser argument.
        if (getUserVisibleHint()) { // 可见状态
            this.isVisibleToUser = true;
            // lazyLoad still requires the view to exist, so a hint set before onActivityCreated
            // loads nothing and loading waits for the call made from onResume.
            lazyLoad();
        } else { // 不可见状态
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready for lazyLoad. Binding uses rootView, so onCreateView must have
        // run first.
        isViewCreated = true;
        unbinder = ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initListeners(savedInstanceState);
        // The isRegistered check matters because this method runs again when the view is recreated
        // while the fragment stays registered, and EventBus throws on a second registration.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(savedInstanceState);
        context = getContext();
        // Runs before onCreateView, so injected members are ready for the layout and init hooks.
        setupComponent(EryicheApplication.getInstance().getAppComponent());
    }
    /**
     * Uses the same weak-reference pattern as the activity's handler: messages are dropped once
     * the fragment is collected and otherwise go to handleMessage3. The public handler field is
     * created during construction.
     */
    protected static class FragmentHandler extends Handler {
        private WeakReference<BasePresenterFragment> fragmentRef;

        public FragmentHandler(BasePresenterFragment baseFragment) {
            fragmentRef = new WeakReference<BasePresenterFragment>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    if (fragmentRef.get() instanceof BasePresenterFragment) {
                        BasePresenterFragment baseFragment = fragmentRef.get();
                        baseFragment.handleMessage3(msg);
                    }
                }
            }
        }
    }

    @Override
    public void showDialog(String msg, boolean cancel) {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showDialog(msg, cancel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only once; on later calls the same view is returned, or wrapped
        // again when LoadSir is used.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        if (useLoadSir()) {
            loadService = LoadSir.getDefault().register(getLoadTarget(), new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onReload3(v);
                }
            });
            // With LoadSir, the returned view is the load layout that wraps the target, not
            // rootView itself.
            return loadService.getLoadLayout();
        } else {
            return rootView;
        }
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Example: the fragment becomes visible before its view exists, so nothing loads.
        // onActivityCreated then sets isViewCreated, and onResume re-sends the hint, so
        // lazyLoadData runs once; after that isFirstLoad stays false.
        if (isViewCreated && isVisibleToUser && isFirstLoad) {
            lazyLoadData();

            isFirstLoad = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Visibility is re-sent when getUserVisibleHint() holds, so the first load can still happen on resume.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // As in the activity, super runs first; unregistering depends only on isEventBusEnabled.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (null != this.unbinder) this.unbinder.unbind();
        if (isEventBusEnabled())  EventBus.getDefault().unregister(this);
    }


    // ================下面是消息机制===================
    public FragmentHandler handler = new FragmentHandler(this);

    /**
     * 模板方法 提供给Fragment的handler回调消息分发
     *
     * @param msg
     */
    public void handleMessage3(Message msg) {
    }

    @Override
    public void showErrorToast(String message) {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showErrorToast(message);
        }
    }

    @Override
    public void dismissDialog() {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).dismissDialog();
        }
    }

    @Override
    public void showErrorToastRes(int resId) {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showErrorToastRes(resId);
        }
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showToast(msg);
        }
    }

    @Override
    public void showDialog(String msg) {
        if (getActivity() != null && getActivity() instanceof BasePresenterActivity) {
            ((BasePresenterActivity) getActivity()).showDialog(msg);
        }
    }

    /**
     * 在根布局中查找控件
     *
     * @param id
     * @return
     */
    public View findView(int id) {
        // Null until onCreateView has inflated the root.
        if (rootView != null) return rootView.findViewById(id);
        return null;
    }

    /**
     * Gives EventBus registration at least one subscriber method; without a threadMode it runs on
     * the posting thread.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(String event) {

    }
}
