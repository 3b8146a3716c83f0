/*
 * Shows a ConfirmDialog on a Robolectric activity and checks that setMessage and setRightText
 * reach the tv_msg and btn2 views, that clicking btn2 runs the right-click listener, and that the
 * dialog is no longer showing afterwards.
 */
package com.allario.pad.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.allario.pad.R;
import com.allario.pad.views.dialog.ConfirmDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void confirmDialogShowsItsTextsAndReportsItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("Upload 3 records?");
        dialog.setRightText("Upload");
        // AtomicBoolean gives the lambda a flag it can set, since captured locals must be
        // effectively final.
        AtomicBoolean right = new AtomicBoolean();
        dialog.setOnRightClickListener(v -> right.set(true));
        dialog.show();

        assertEquals("Upload 3 records?", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Upload", ((TextView) dialog.findViewById(R.id.btn2)).getText().toString());
        dialog.findViewById(R.id.btn2).performClick();
        assertTrue(right.get());
        assertFalse(dialog.isShowing());
    }
}
