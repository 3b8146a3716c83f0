/*
 * Builds a tab bar from the fragments and titles a subclass supplies and keeps it in step with a
 * ViewPager that shows those fragments. initData finds the views, asks the subclass for fragments
 * and titles, builds one tab view per fragment, attaches the pager adapter and selects tab 0. With
 * more than four tabs it hides the fixed bar and uses a horizontally scrolling one instead. A tap
 * on a tab goes through selectTabAndPage, and a swipe goes through onPageSelected. Both paths
 * reach selectTab, which marks the tab, notifies the registered listeners and, on the scrolling
 * bar, centres the tab.
 */
package com.allario.pad.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.common.core.mvp.BasePresenter;

import com.allario.frame.ui.BasePresenterFragment;
import com.allario.pad.R;
import com.allario.pad.util.DisplayUtils;
import com.allario.pad.views.ScrollerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseTabFragment<P extends BasePresenter> extends BasePresenterFragment<P> implements ViewPager.OnPageChangeListener {
    protected ViewGroup headContainer;
    /**
     * Fixed tab bar; initData hides it when there are more than four tabs.
     */
    private ViewGroup tab1Container;
    /**
     * initData points this at the second, scrollable container when there are more than four tabs,
     * so addTabViews fills whichever bar is in use.
     */
    private LinearLayout tabContainer;
    protected View tab1Line;
    protected View tab2Line;
    /**
     * Like tabContainer, this is switched to the second bar's ScrollerView when there are more
     * than four tabs.
     */
    protected ScrollerView scroller;
    protected String[] tabTitles;
    protected List<Fragment> fragments = new ArrayList<>();
    protected ViewPager viewPager;
    /**
     * Index i matches fragments.get(i) and page i of the ViewPager.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Being a HashSet, it holds each listener once and notifies them in no fixed order.
     */
    private Set<OnTabSelectListener> listeners = new HashSet<>();
    /**
     * Assigned only when there are more than four tabs; selectTab reads it only in that case.
     */
    private HorizontalScrollView secondScrollView;
    InputMethodManager mInputMethodManager;


    /**
     * Gives each tab a fixed 105dp width when there are more than four tabs, and an equal share of
     * the bar's width otherwise.
     */
    private void addTabViews() {
        tabViews.clear();
        for (int i = 0; i < fragments.size(); i++) {
            View tab = createTabView(i);
            tabViews.add(tab);
            if (fragments.size() > 4) {
                tabContainer.addView(tab, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 105), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        // Widens the scroller so it spans every tab; for example, 6 tabs give 6 × 105dp = 630dp,
        // converted to pixels.
        if (tabViews.size() > 4) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroller.getLayoutParams();
            layoutParams.width = DisplayUtils.dpToPx(getContext(), 105) * tabViews.size();
            scroller.setLayoutParams(layoutParams);
            scroller.requestLayout();
        }
    }

    private void notifyTabSelected(int tab) {
        if (listeners.isEmpty()) {
            return;
        }
        for (OnTabSelectListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * tabIndex must be a valid index into tabViews. Listeners are notified before the views change
     * state.
     */
    private void selectTab(int tabIndex) {
        notifyTabSelected(tabIndex);
        // Clears the selected state on every tab and its title, so exactly one tab shows as
        // selected afterwards.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(false);
            tabViews.get(i).findViewById(R.id.tv_title).setSelected(false);
        }
        tabViews.get(tabIndex).setSelected(true);
        tabViews.get(tabIndex).findViewById(R.id.tv_title).setSelected(true);
        scroller.scrollToPosition(tabIndex);
        if (fragments.size() > 4) {
            //获取理想的居中位置的x
            View view = tabViews.get(tabIndex);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Example: a tab at window x = 500 with width 200 has its centre at 600; with
            // headContainer 800 wide the bar scrolls by 600 − 400 = 200 to the right. A negative
            // result scrolls it left.
            int wantToCenterPositionX = location[0] + view.getWidth() / 2;
            int firstScrollDistance = wantToCenterPositionX - headContainer.getWidth() / 2;
            secondScrollView.smoothScrollBy(firstScrollDistance, 0);
        }
    }

    /**
     * May return null, in which case initData stops before building tabs or setting the adapter.
     */
    protected abstract List<Fragment> createFragments();

    /**
     * Must have one title per fragment, or initData stops before building tabs.
     */
    protected abstract String[] getTabTitles();

    /**
     * Passed to ViewPager.setOffscreenPageLimit.
     */
    protected abstract int getPageLimit();

    /**
     * Reads the shared fragments list directly, so each page is the fragment instance the subclass
     * created rather than a new one.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    public void addListener(OnTabSelectListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(OnTabSelectListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipe path: the ViewPager calls this after a page change, so only the tab bar needs
     * updating. The tab's window token is used to hide the soft keyboard.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        mInputMethodManager.hideSoftInputFromWindow(tabViews.get(position).getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Tap path: updates the tab bar, then moves the pager. When the position differs from the
     * current page, ViewPager also calls onPageSelected, so selectTab runs a second time for the
     * same index.
     */
    public void selectTabAndPage(int position) {
        selectTab(position);
        viewPager.setCurrentItem(position);
        mInputMethodManager.hideSoftInputFromWindow(tabViews.get(position).getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The click listener captures position, so the tab always opens the page at the index it was
     * built for. tabTitles must already be set.
     */
    protected View createTabView(final int position) {
        View view = View.inflate(getContext(), R.layout.fragment_tab, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAndPage(position);
            }
        });
        TextView tab = (TextView) view.findViewById(R.id.tv_title);
        // setTextSize(float) takes scaled pixels (sp).
        tab.setTextSize(20);
        tab.setText(tabTitles[position]);
        return view;
    }

    public interface OnTabSelectListener {
        public void onTabSelected(int tabIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_tab_fragment;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set before any tab can be selected, because both selection paths use it to hide the
        // keyboard.
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        headContainer = (ViewGroup) findView(R.id.fr_head_container);
        scroller = (ScrollerView) findView(R.id.srollerview);
        tab1Container = (ViewGroup) findView(R.id.rl_tab1);
        tabContainer = (LinearLayout) findView(R.id.ll_tab_container);
        tab1Line = findView(R.id.v_tab1_line);
        tab2Line = findView(R.id.v_tab2_line);
        scroller.setThumb(R.drawable.img_ddl_tri);
        viewPager = (ViewPager) findView(R.id.viewpager);
        // From here on, fragments and tabTitles are replaced by the subclass's values, overwriting
        // the empty list set at construction.
        fragments = createFragments();
        tabTitles = getTabTitles();
        if (fragments == null) {
            return;
        }
        if (tabTitles.length != fragments.size()) {
            return;
        }

        // more than four tabs: switch to the horizontally scrollable tab bar
        if (fragments.size() > 4) {
            // Hides the fixed bar and repoints tabContainer and scroller at the scrollable bar.
            // This must happen before setMenuContainer and addTabViews, which use those fields.
            tab1Container.setVisibility(View.GONE);
            secondScrollView = (HorizontalScrollView) findView(R.id.h_scrollView);
            tabContainer = (LinearLayout) findView(R.id.ll_tab_container2);
            scroller = (ScrollerView) findView(R.id.srollerview2);
            secondScrollView.setVisibility(View.VISIBLE);
        }
        scroller.setMenuContainer(tabContainer);
        addTabViews();

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(getPageLimit());
        viewPager.setOnPageChangeListener(this);
        // Selects the first tab at startup; this needs at least one fragment, because selectTab
        // reads tabViews.get(0).
        selectTab(0);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }


}
