/*
 * Checks how QuestionPictureAdapter shows an option whose type is text. It binds the second of two
 * text options and expects the text view shown with that option's text, the picture view gone, and
 * the container selected because the option is selected.
 */
package com.allario.pad.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.QuestionRes;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionPictureAdapterTest {

    @Test
    public void textOptionShowsItsTextInsteadOfAPicture() {
        QuestionRes happy = new QuestionRes("text", "happy");
        // Only the bound option is selected, so the container's selected state must come from that
        // item's own flag.
        happy.setSelected(true);
        QuestionPictureAdapter adapter = new QuestionPictureAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new QuestionRes("text", "sad"), happy));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Position 1 binds the second item, so "happy" must appear and not "sad".
        adapter.onBindViewHolder(holder, 1);

        TextView text = holder.itemView.findViewById(R.id.tv_question_picture);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("happy", text.getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_question_picture).getVisibility());
        assertTrue(holder.itemView.findViewById(R.id.ll_question_picture).isSelected());
    }
}
