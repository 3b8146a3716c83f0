/*
 * Hosts a LoadingPage subclass in a bare FragmentActivity and checks that the page's root is a
 * ViewAnimator. showLoading switches it to child 1 with the given label, and hideLoading switches
 * back to child 0, the content frame.
 */
package com.allario.pad.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;

import com.allario.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingPageTest {

    /**
     * A minimal page whose only job is to inflate a layout into the content area after the base
     * onCreate has run.
     */
    public static class TopicsPage extends LoadingPage {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            inflateLayout(R.layout.dialog_view_base);
        }
    }

    @Test
    public void loadingPageShowsItsLoadingViewThenThePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicsPage page = new TopicsPage();
        // commitNow adds the fragment synchronously, so getView() already returns the root on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ViewAnimator root = (ViewAnimator) page.getView();
        page.showLoading("Loading topics");
        assertEquals(1, root.getDisplayedChild());
        assertEquals("Loading topics", ((TextView) root.findViewById(R.id.tv_loading_label)).getText().toString());
        page.hideLoading();
        assertEquals(0, root.getDisplayedChild());
        assertEquals(R.id.fr_content, root.getChildAt(0).getId());
    }
}
