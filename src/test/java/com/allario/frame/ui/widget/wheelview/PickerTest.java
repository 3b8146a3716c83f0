/*
 * Drives the wheel pickers through their own views. The date popup and DateWheelView must keep the
 * day inside the chosen month. The time popup must reject a range that ends before it starts. Each
 * test moves wheels with setCurrentItem or setter calls, clicks the submit view, then checks what
 * the listener received and whether the popup stayed open.
 */
package com.allario.frame.ui.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.allario.frame.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * JUnit builds a new test-class instance for every test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void datePopupReturnsThePickedDateWithTheLeapDay() {
        final int[] picked = new int[3];
        DatePopupWindow popup = new DatePopupWindow(activity, 1900, 2100, 2000, 1, 31, 0L, "生日",
                new DatePopupWindow.DateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        picked[0] = year;
                        picked[1] = month;
                        picked[2] = day;
                    }
                });
        View view = popup.getContentView();
        WheelView dayWheel = view.findViewById(R.id.wheel_day);

        ((WheelView) view.findViewById(R.id.wheel_year)).setCurrentItem(2024 - 1900);
        ((WheelView) view.findViewById(R.id.wheel_month)).setCurrentItem(1);
        // Year index 2024 - 1900 = 124 selects 2024, and month index 1 is February. Because 2024
        // is a leap year, the day wheel shrinks to 29 entries and the initial day 31 is pulled
        // down to 29.
        assertEquals(29, dayWheel.getViewAdapter().getItemsCount());
        assertEquals("29", dayWheel.getCurrentViewText());

        // Submit reports the month 1-based, so wheel index 1 arrives as 2.
        view.findViewById(R.id.tv_date_submit).performClick();
        assertEquals(2024, picked[0]);
        assertEquals(2, picked[1]);
        assertEquals(29, picked[2]);
    }

    @Test
    public void dateWheelKeepsTheDayInsideFebruaryOfTheShownYear() {
        DateWheelView wheels = new DateWheelView(activity);
        // setDate takes a 1-based month. Moving from March 31 to February clamps the day to the
        // month's last day: 29 in 2024 and 28 in 2023.
        wheels.setDate(2024, 3, 31);
        wheels.setDateMonth(2);
        assertEquals("2024-02-29", wheels.getDate());

        wheels.setDate(2023, 3, 31);
        wheels.setDateMonth(2);
        assertEquals("2023-02-28", wheels.getDate());
    }

    @Test
    public void timePopupRefusesARangeThatEndsBeforeItStarts() {
        final List<String> messages = new ArrayList<String>();
        // A start of 10:30 and an end of 9:00 make a range that ends before it starts.
        TimePopupWindow popup = new TimePopupWindow(activity, 10, 30, 9, 0,
                new TimePopupWindow.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String msg, int stsHour, int stsMinute, int etsHour, int etsMinute) {
                        messages.add(msg);
                    }
                });
        // The popup is shown first so the test can tell a rejected submit, which leaves it
        // showing, from an accepted one, which dismisses it.
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        View view = popup.getContentView();

        view.findViewById(R.id.tv_time_submit).performClick();
        // Even for the rejected range the listener is called, with the invalid-range message as
        // text.
        assertEquals(activity.getString(R.string.time_range_invalid), messages.get(0));
        assertTrue(popup.isShowing());

        ((WheelView) view.findViewById(R.id.wheel_end_hour)).setCurrentItem(11);
        // End-hour wheel index 11 gives an accepted range, so the listener gets an empty message
        // and the popup closes.
        view.findViewById(R.id.tv_time_submit).performClick();
        assertEquals("", messages.get(1));
        assertFalse(popup.isShowing());
    }
}
