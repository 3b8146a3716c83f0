/*
 * Checks the clear icon of ClearEditText inside a Robolectric activity. Once the field is focused
 * and holds text, it shows a right-hand compound drawable. An ACTION_UP touch just inside the
 * right padding empties the text and removes that drawable.
 */
package com.allario.frame.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void tappingTheClearIconEmptiesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        edit.setText("abc");
        // Runs any work posted to the main looper before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(edit.getCompoundDrawables()[2]);

        // The test relies on the point one pixel left of the right padding edge lying over the
        // icon. For example, a width of 200 with right padding 10 gives x = 189.
        float x = edit.getWidth() - edit.getPaddingRight() - 1;
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, edit.getHeight() / 2f, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
