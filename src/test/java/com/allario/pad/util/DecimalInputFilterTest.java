/*
 * Types characters one by one into an EditText that carries DecimalInputFilter and checks what is
 * kept. Of "1", "2", ".", "5", ".", "x", "7", "9", the second point, the letter and the final "9"
 * are refused, leaving "12.57".
 */
package com.allario.pad.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void refusesASecondDecimalPointAndLetters() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new DecimalInputFilter(4, 2)});
        for (String typed : new String[]{"1", "2", ".", "5", ".", "x", "7", "9"}) {
            input.getText().append(typed);
        }
        assertEquals("12.57", input.getText().toString());
    }
}
