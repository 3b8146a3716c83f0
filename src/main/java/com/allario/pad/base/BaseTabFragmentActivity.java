/*
 * Tabbed activity that pairs a header row of tabs with a ViewPager of fragments supplied by the
 * subclass. initData drives setup: it inflates the layout, asks the subclass for fragments, titles
 * and the offscreen limit, builds one tab view per fragment, wires the pager, selects tab 0 and
 * creates the popup. Tab clicks go through selectTab to the pager. Page changes come back through
 * onPageSelected to updateTabSelection, which marks the tab, moves the scroller and notifies
 * listeners. With more than four tabs, a second, horizontally scrolling header replaces the fixed
 * one.
 */
package com.allario.pad.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allario.pad.R;
import com.allario.pad.util.DisplayUtils;
import com.allario.pad.views.ScrollerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.common.core.mvp.BasePresenter;

public abstract class BaseTabFragmentActivity<P extends BasePresenter> extends BaseTitleActivity<P> implements ViewPager.OnPageChangeListener {

    /**
     * Called from updateTabSelection with the index being selected, including the initial 0 and a
     * repeat selection of the current tab.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    protected ViewPager viewPager;
    /**
     * initData replaces this list wholesale with the result of getTabFragments. The adapter reads
     * it live, so its size is the page count.
     */
    protected List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewGroup tab1Container;
    protected LinearLayout tabContainer;
    protected ViewGroup headContainer;
    protected ScrollerView tabScroller;
    protected List<View> tabViews = new ArrayList<View>();
    protected String[] tabTitles;
    protected View tab1Line;
    protected View tab2Line;
    InputMethodManager inputMethodManager;
    private HorizontalScrollView tabScrollView;
    /**
     * This is a HashSet, so adding the same listener twice keeps one entry and the notification
     * order is unspecified.
     */
    private Set<OnTabChangeListener> tabListeners = new HashSet<OnTabChangeListener>();

    private PopupWindow popupWindow;

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        int widht = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // The popup spans the display's full width and is 40 pixels tall, regardless of screen
        // density.
        popupWindow = new PopupWindow(view, widht, 40);
    }
    /**
     * 表头选中状态改变时通知外面
     */
    private void notifyTabListeners(int selectIndex) {
        if (tabListeners.isEmpty()) {
            return;
        }
        for (OnTabChangeListener lis : tabListeners) {
            lis.onTabChanged(selectIndex);
        }
    }

    /**
     * Serves pages straight from the outer fragments list by index and keeps no copy of its own.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 创建表头
     */
    private void buildTabViews() {
        tabViews.clear();
        for (int i = 0; i < fragments.size(); i++) {
            View tabView = createTabView(i, 27);
            tabViews.add(tabView);
            // With more than four tabs, each tab gets a fixed 105 dp width inside the scrolling
            // row. Otherwise zero width with weight 1 splits the row equally, so three tabs take a
            // third each.
            if (fragments.size() > 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 105),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tabContainer.addView(tabView, params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                tabContainer.addView(tabView, params);
            }
        }

        // The scroller strip is stretched to the full row width so its thumb can travel under
        // every tab; six tabs give 6 × 105 = 630 dp.
        if (tabViews.size() > 4) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabScroller.getLayoutParams();
            params.width = DisplayUtils.dpToPx(this, 105) * tabViews.size();
            tabScroller.setLayoutParams(params);
            tabScroller.requestLayout();
        }
    }

    /**
     * 创建表头的视图，也是给子类继承使用的，用来覆写视图样式
     */
    protected View createTabView(final int position, int textsize) {
        View tabView = View.inflate(this, R.layout.fragment_tab, null);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
        // Needs a tabTitles entry for this position; initData checks that titles and fragments
        // have the same count before building.
        tv_title.setText(tabTitles[position]);
        tv_title.setTextSize(textsize);
        return tabView;
    }

    /**
     * 取消TAB变更监听
     */
    public void removeTabListener(OnTabChangeListener listener) {
        if (tabListeners.contains(listener)) {
            tabListeners.remove(listener);
        }
    }

    /**
     * 选择某一个tab项
     *
     * @param position
     */
    public void selectTab(int position) {
        // ViewPager does not call onPageSelected when asked for the page already shown, so in that
        // case the selection state is refreshed here directly.
        if (position == viewPager.getCurrentItem()) {
            updateTabSelection(position);
        }
        viewPager.setCurrentItem(position);
        // Hides any soft keyboard using the tab view's window token after the switch.
        inputMethodManager.hideSoftInputFromWindow(tabViews.get(position).getWindowToken(), 0);
    }

    /**
     * 由子类实现，提供tab的名称
     */
    abstract protected String[] getTabTitles();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类负责填充布局
     */
    protected void inflateTabLayout() {
        setContentView(R.layout.activity_base_tab_fragment);
    }

    /**
     * 子类提供所有的Fragment参与tab布局
     *
     * @return
     */
    abstract protected List<Fragment> getTabFragments();

    /**
     * 子类决定viewpager的缓冲区大小
     *
     * @return
     */
    abstract protected int getOffscreenPageLimit();

    /**
     * 供子类重写显示popupwindow
     */
    public void showPopupWindow() {
        // Needs initPopupWindow to have run at the end of initData; if initData returned early,
        // popupWindow is still null.
        popupWindow.showAsDropDown(titleBarContainer);
    }

    /**
     * 供子类重写隐藏popupwindow
     */
    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reached both on swipes and on selectTab's page change, so both paths update the header
        // the same way.
        updateTabSelection(position);
        inputMethodManager.hideSoftInputFromWindow(tabViews.get(position).getWindowToken(), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 更新表头选中状态
     *
     * @param selectIndex
     */
    protected void updateTabSelection(int selectIndex) {
        // Listeners hear the new index before the tab views change state.
        notifyTabListeners(selectIndex);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(false);
            tabViews.get(i).findViewById(R.id.tv_title).setSelected(false);
        }
        tabViews.get(selectIndex).setSelected(true);
        tabViews.get(selectIndex).findViewById(R.id.tv_title).setSelected(true);
        tabScroller.scrollToPosition(selectIndex);

        if (fragments.size() > 4) {
            View tabLayout = tabViews.get(selectIndex);

            int[] tabLocation = new int[2];
            tabLayout.getLocationInWindow(tabLocation);
            // This offset centres the tab under the header: the tab's left edge in the window,
            // plus half its width, minus half the header width. A tab at 500 with width 210 under
            // an 800-wide header gives 500 + 105 − 400 = 205 pixels to the right, and a negative
            // result scrolls left.
            int moveX = tabLocation[0] + tabLayout.getWidth() / 2 - headContainer.getWidth() / 2;
            tabScrollView.smoothScrollBy(moveX, 0);
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
        super.handleMessage2(msg);
    }

    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    public void addTabListener(OnTabChangeListener listener) {
        if (!tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
    }

    @Override
    protected void initOthers(Bundle savedInstanceState) {
        super.initOthers(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The layout must be in place before any findViewById below, so an override of
        // inflateTabLayout must supply the same view ids.
        inflateTabLayout();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headContainer = (ViewGroup) findViewById(R.id.fr_head_container);
        tabScroller = (ScrollerView) findViewById(R.id.srollerview);
        tab1Container = (ViewGroup) findViewById(R.id.rl_tab1);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
        tab1Line = findViewById(R.id.v_tab1_line);
        tab2Line = findViewById(R.id.v_tab2_line);
        tabScroller.setThumb(R.drawable.img_ddl_tri);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // 填充表头
        fragments = getTabFragments();
        tabTitles = getTabTitles();
        // A null list, or a title count that differs from the fragment count, leaves the screen
        // without tabs, adapter or popup.
        if (fragments == null) {
            return;
        }
        if (tabTitles.length != fragments.size()) {
            return;
        }
        // 大于4个表头时改变布局
        if (fragments.size() > 4) {
            // With more than four tabs the first container is hidden. The later code then uses the
            // reassigned tabContainer and tabScroller from the scrolling header.
            tab1Container.setVisibility(View.GONE);
            tabScrollView = (HorizontalScrollView) findViewById(R.id.h_scrollView);
            tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container2);
            tabScroller = (ScrollerView) findViewById(R.id.srollerview2);
            tabScrollView.setVisibility(View.VISIBLE);
        }
        tabScroller.setMenuContainer(tabContainer);
        buildTabViews();

        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        viewPager.setOnPageChangeListener(this);
        updateTabSelection(0);
        initPopupWindow();//初始化popupwindow
    }
}
