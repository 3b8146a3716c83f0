/*
 * Binds one LearnBean row in OldLearnAdapter and checks two things: the level text and the ring
 * progress. The progress is read by drawing the progress bar into a Canvas that records each arc's
 * sweep angle instead of painting it.
 */
package com.allario.pad.activity.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allario.pad.R;
import com.allario.pad.bean.LearnBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldLearnAdapterTest {

    @Test
    public void levelRowShowsItsLevelAndUnitProgress() {
        OldLearnAdapter adapter = new OldLearnAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new LearnBean(3, 2, 4, 2, false, false, true)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // View type 0 is passed; the parent FrameLayout only supplies a context and layout params.
        OldLearnAdapter.OldLearnViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("2", ((TextView) holder.itemView.findViewById(R.id.tv_item_learn)).getText().toString());
        List<Float> sweeps = new ArrayList<>();
        // A fixed 80x80 layout gives the bar a size, so drawing it produces arcs.
        holder.progressBar.layout(0, 0, 80, 80);
        holder.progressBar.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // Records every arc's sweep. The test reads the second recorded arc as the
                // progress: 2 of 4 units is 2/4 × 360 = 180 degrees.
                sweeps.add(sweep);
            }
        });
        // 2 of 4 units: half the ring
        assertEquals(180f, sweeps.get(1), 0.01f);
    }
}
