/*
 * Checks that the training type page, added to a plain FragmentActivity with commitNow so its
 * views exist at once, lists six entries in a grid of four columns; no server or sign-in is
 * involved.
 */
package com.allario.pad.activity.main.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTrainTypeFragmentTest {

    @Test
    public void showsTheSixTrainingTypesInFourColumns() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTrainTypeFragment fragment = new MainTrainTypeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(6, fragment.mGuideRv.getAdapter().getItemCount());
        // The cast assumes a GridLayoutManager; any other layout manager fails here with
        // ClassCastException.
        assertEquals(4, ((GridLayoutManager) fragment.mGuideRv.getLayoutManager()).getSpanCount());
    }
}
