/*
 * Activity base that wraps each screen in a title bar. getLayoutId names activity_title, which
 * holds the bar, its buttons and a content frame, and the setContentView overrides put subclass
 * layouts into that frame instead of replacing the whole window. onCreate colours the status bar
 * by platform version, and initViews finds the bar's views and binds the back and right buttons.
 * initListeners creates an AsyncPlayer that is stopped on pause and released on destroy. The title
 * back button, the back key and onBackPressed all consult shouldInterceptBack.
 */
package com.allario.pad.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AsyncPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.common.core.mvp.BasePresenter;
import app.util2.StatusBarUtil;

import com.allario.pad.R;
import com.allario.pad.util.DialogHelper;

@SuppressLint("ResourceAsColor")
public class BaseTitleActivity<P extends BasePresenter> extends BaseAppPresenterActivity<P> {

    protected ImageButton leftButton;
    protected ImageView rightButton;
    protected ImageView rightLeftButton;
    protected TextView titleView;
    protected TextView centerTitleView;
    private RelativeLayout rootLayout;
    private FrameLayout contentContainer;
    protected RelativeLayout titleBarContainer;
    public AsyncPlayer soundPlayer;
    private View titleBelowShadow;
    protected Button rightTextButton;
    protected TextView contextTextView;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * does not exist.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sentinel that getStatusBarColor can return to leave the status bar untouched; both status
     * bar paths check for it before changing anything.
     */
    protected static final int NO_COLOR = -10086;

    /**
     * 绑定返回按钮的点击事件
     */
    protected void bindLeftButtonClick() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button follows the same rule as the hardware back key,
                // since shouldInterceptFinish defaults to shouldInterceptBack.
                if (shouldInterceptFinish()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 绑定右侧按钮的点击事件
     */
    private void bindRightButtonClick() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked();
            }
        });
    }

    /**
     * 挡在finish执行之前，标识当前Activity是否要调用finish，默认不阻止
     */
    protected boolean shouldInterceptFinish() {
        return shouldInterceptBack();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTranslucentStatusBar() {
        int statusBarColor = getStatusBarColor();
        if (statusBarColor == NO_COLOR) {
            return;
        }
        // The translucent flag lets content draw under the status bar, so a strip of status-bar
        // height is painted at the top of the content area to show the colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        int statusBarHeight = getStatusBarHeight();
        View firstViewGroup = contentView.getChildAt(0);
        // An existing first child whose height equals the status bar height is reused, so no
        // second strip is inserted. Otherwise a new view goes in at index 0, above the activity's
        // own layout.
        if (firstViewGroup != null && firstViewGroup.getLayoutParams() != null
                && firstViewGroup.getLayoutParams().height == statusBarHeight) {
            firstViewGroup.setBackgroundColor(statusBarColor);
        } else {
            View view = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            view.setBackgroundColor(statusBarColor);
            contentView.addView(view, 0, params);
        }
    }

    /**
     * 返回当前Activity的状态栏颜色值，默认返回colorPrimaryDark
     *
     * @return 状态栏颜色，返回NO_COLOR时不修改状态栏
     */
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyLollipopStatusBar() {
        int statusBarColor = getStatusBarColor();
        if (statusBarColor == NO_COLOR) {
            return;
        }
        Window window = getWindow();
        // The status bar is coloured directly here, so any translucent flag is cleared first so
        // that the colour set next is what shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
    }

    /**
     * 提供给子类隐藏标题栏下方的阴影
     */
    public void hideTitleBelowShadow() {
        // Needs initViews to have run, because titleBelowShadow is null before that.
        titleBelowShadow.setVisibility(View.GONE);
    }

    /**
     * 给子类提供点击右边按钮的接口
     */
    protected void onRightButtonClicked() {
    }

    @Override
    public void showToast(String msg) {
        DialogHelper.showToast(this, msg);
    }

    @Override
    public void showToast(int msgId) {
        DialogHelper.showToast(this, getString(msgId));
    }

    @Override
    protected void initViews() {
        super.initViews();
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        contentContainer = (FrameLayout) findViewById(R.id.fr_content);
        titleBarContainer = (RelativeLayout) findViewById(R.id.ll_title_bar_container);
        leftButton = (ImageButton) findViewById(R.id.btn_left);
        rightButton = (ImageButton) findViewById(R.id.btn_right);
        rightTextButton = (Button) findViewById(R.id.btn_right_btn);
        titleView = (TextView) findViewById(R.id.tv_title);
        centerTitleView = (TextView) findViewById(R.id.tv_title_center);
        titleBelowShadow = findViewById(R.id.ll_title_below_shadow);
        rightLeftButton = (ImageView) findViewById(R.id.btn_right_left);
        contextTextView = (TextView) findViewById(R.id.tv_context_btn);
        bindLeftButtonClick();
        bindRightButtonClick();
    }

    public void hideRightButton() {
        // INVISIBLE keeps the button's space in the title bar, so neighbouring views do not shift.
        rightButton.setVisibility(View.INVISIBLE);
    }
    public void hideRightTextButton() {
        rightTextButton.setVisibility(View.INVISIBLE);
    }
    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }
    public void showRightTextButton() {
        rightTextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Returning here swallows the back press; subclasses override shouldInterceptBack to stop
        // the screen from closing.
        if (shouldInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later set the colour on the window, KitKat falls back to the translucent
        // strip, and older versions skip both. StatusBarUtil.setTransparent runs in every case
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyLollipopStatusBar();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyTranslucentStatusBar();
        }
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try block keeps a failure while stopping the player from escaping onDestroy; the
        // exception is only printed.
        try {
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key so the default key handling does not run,
                // using the same check as onBackPressed.
                if (shouldInterceptBack()) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops any sound when the screen leaves the foreground but keeps the player, so it is
            // still available after resume.
            if (soundPlayer != null) {
                soundPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改标题栏背景颜色
     *
     * @param color 修改标题栏背景颜色
     */
    public void setTitleBarColor(int color) {
        // Wraps the colour in a ColorDrawable so colour changes go through setTitleBarDrawable.
        setTitleBarDrawable(new ColorDrawable(color));
    }

    /**
     * 修改标题栏背景颜色
     *
     * @param drawable 修改标题栏背景颜色
     */
    @SuppressLint("NewApi")
    public void setTitleBarDrawable(Drawable drawable) {
        titleBarContainer.setBackground(drawable);
    }

    /**
     * 修改标题栏背景颜色
     *
     * @param resid
     */
    public void setTitleBarBackgroundResource(int resid) {
        titleBarContainer.setBackgroundResource(resid);
    }

    /**
     * 修改标题栏资源
     *
     * @param resid
     */
    public void setTitleBarResource(int resid) {
        // Same effect as setTitleBarBackgroundResource.
        titleBarContainer.setBackgroundResource(resid);
    }

    /**
     * 修改左侧按钮的背景
     *
     * @param background 背景资源
     */
    public void setLeftButtonBackground(int background) {
        leftButton.setBackgroundResource(background);
    }

    /**
     * 设置左侧按钮的图片并清除背景
     *
     * @param id 图片资源
     */
    public void setLeftButtonImage(int id) {
        leftButton.setImageResource(id);
        // Clearing the background leaves only the image visible.
        leftButton.setBackground(null);
    }

    /**
     * 显示右侧按钮并设置背景
     *
     * @param background 背景资源
     */
    public void showRightButtonWithBackground(int background) {
        rightButton.setBackgroundResource(background);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 添加右侧按钮点击事件
     */
    public void setRightButtonClickListener(View.OnClickListener listener) {
        // This replaces the listener bound in initViews, so onRightButtonClicked is no longer
        // called.
        rightButton.setOnClickListener(listener);
    }

    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The player is tagged with the concrete subclass's simple name. It stays null until this
        // step runs, which is why onPause and onDestroy check it.
        soundPlayer = new AsyncPlayer(this.getClass().getSimpleName());
    }

    @Override
    protected void initOthers(Bundle savedInstanceState) {
        super.initOthers(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with the container as parent but without attaching keeps the layout's own
        // layout_ attributes. The old content is removed only after the new view has inflated.
        View inflate = getLayoutInflater().inflate(layoutResID, contentContainer, false);
        contentContainer.removeAllViews();
        contentContainer.addView(inflate);
    }

    @Override
    public void setContentView(View view) {
        // Unlike the resource overload, a passed view always fills the frame in both directions.
        contentContainer.removeAllViews();
        contentContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
    }

    @Override
    public void setTitle(int id) {
        // Routes the resource title through setTitleText, which does nothing when titleView is
        // missing.
        setTitleText(getString(id));
    }

    @Override
    public void setTitleColor(int texId) {
        if (titleView != null) {
            // Takes a colour resource id, not a colour value; without a title view the call does
            // nothing.
            titleView.setTextColor(getResources().getColor(texId));
        }
    }

    protected void setRootBackground(int id) {
        if (null != rootLayout) {
            rootLayout.setBackgroundResource(id);
        }
    }

    public void setTitleText(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setTitleView(View contentView) {
        // Removes every child of the bar, including the default buttons and titles, so the setters
        // that use those fields no longer change what is shown.
        titleBarContainer.removeAllViews();
        titleBarContainer.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBarContainer.postInvalidate();
    }

    @Override
    protected void handleMessage2(Message msg) {
        super.handleMessage2(msg);
    }

    public void showRightLeftButton(int icon) {
        rightLeftButton.setBackgroundResource(icon);
        rightLeftButton.setVisibility(View.VISIBLE);
    }

    public void setRightLeftButtonClickListener(View.OnClickListener listener) {
        rightLeftButton.setOnClickListener(listener);
    }

    public void setContextBackground(int resid){
        contextTextView.setBackgroundResource(resid);
    }
    public void setContextText(int resid){
        contextTextView.setText(getString(resid));
        contextTextView.setVisibility(View.VISIBLE);
    }
    public void setContextClickListener(View.OnClickListener listener){
        contextTextView.setOnClickListener(listener);
    }
    public void setRightText(int resid){
        rightTextButton.setText(resid);
    }
    public void setRightTextColor(int resid){
        // Takes a colour resource id and resolves it through ContextCompat, whereas
        // setCenterTitleColor below takes a colour value.
        rightTextButton.setTextColor(ContextCompat.getColor(BaseTitleActivity.this,resid));
    }
    public void setRightTextBackground(int resid){
        rightTextButton.setBackgroundResource(resid);
    }
    public void setRightTextClickListener(View.OnClickListener listener){
        rightTextButton.setOnClickListener(listener);
    }
    public void setCenterTitleColor(int color){
        if(null != centerTitleView)
            centerTitleView.setTextColor(color);
    }
}
