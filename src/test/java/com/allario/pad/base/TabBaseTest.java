/*
 * Checks the two tab bases, one activity and one fragment, with small subclasses that supply
 * titles and pages. Each base builds a tab row in ll_tab_container and a ViewPager from those
 * hooks. Clicking a tab moves the pager and marks that tab's title as selected. Each page is a
 * PageFragment that shows the text it was given in its arguments.
 */
package com.allario.pad.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.allario.pad.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabBaseTest {

    /**
     * The view is just a TextView showing the "text" argument, so a page's content can be
     * identified by its text.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(inflater.getContext());
            // Only instances made through of() have arguments; a PageFragment created any other
            // way would fail here with a NullPointerException.
            text.setText(getArguments().getString("text"));
            return text;
        }

        static PageFragment of(String text) {
            PageFragment page = new PageFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            page.setArguments(args);
            return page;
        }
    }

    /**
     * Supplies the activity base's hooks: two titles, two pages and an offscreen limit of 1.
     */
    public static class RecordsActivity extends BaseTabFragmentActivity {
        @Override
        protected String[] getTabTitles() {
            return new String[]{"Day", "Month"};
        }

        @Override
        protected List<Fragment> getTabFragments() {
            return Arrays.asList(PageFragment.of("day page"), PageFragment.of("month page"));
        }

        /**
         * With two pages and a limit of 1, both pages stay created next to each other.
         */
        @Override
        protected int getOffscreenPageLimit() {
            return 1;
        }
    }

    /**
     * The fragment base uses differently named hooks, createFragments and getPageLimit, for the
     * same roles as in the activity.
     */
    public static class RecordsFragment extends BaseTabFragment {
        @Override
        protected List<Fragment> createFragments() {
            return Arrays.asList(PageFragment.of("week page"), PageFragment.of("year page"));
        }

        @Override
        protected String[] getTabTitles() {
            return new String[]{"Week", "Year"};
        }

        @Override
        protected int getPageLimit() {
            return 1;
        }
    }

    @Test
    public void tabFragmentShowsItsTabsAndFirstPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordsFragment fragment = new RecordsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs pending main-thread work so the pager has created its page views before they are
        // read.
        ShadowLooper.idleMainLooper();

        LinearLayout tabs = fragment.getView().findViewById(R.id.ll_tab_container);
        assertEquals("Year", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // fragments is the base's own list of pages; page 0's view already shows its text.
        assertEquals("week page", ((TextView) ((Fragment) fragment.fragments.get(0)).getView()).getText().toString());
    }

    @Test
    public void tabActivityShowsItsTabsAndSwitchesPages() {
        RecordsActivity activity = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab_container);
        assertEquals(2, tabs.getChildCount());
        TextView second = tabs.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("Month", second.getText().toString());
        // The first tab's title starts out selected before any click.
        assertTrue(((TextView) tabs.getChildAt(0).findViewById(R.id.tv_title)).isSelected());

        // Clicking tab 1 moves the pager to item 1 and moves the selection to that tab's title.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.isSelected());
        assertEquals("month page", ((TextView) ((Fragment) activity.fragments.get(1)).getView()).getText().toString());
    }
}
