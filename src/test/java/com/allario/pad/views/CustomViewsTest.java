/*
 * Builds four custom views on a Robolectric activity and checks them without a screen: drawing is
 * captured by RecordingCanvas, which keeps the texts, their paint colours and the bitmaps it is
 * given, and touches are passed straight to onTouchEvent. Each view is sized with measure or
 * layout before it is drawn or touched, and XML attributes come from Robolectric's attribute-set
 * builder rather than a layout file.
 */
package com.allario.pad.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.allario.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up activity as
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what a view draws. */
    static class RecordingCanvas extends Canvas {
        /**
         * Only drawText and the Rect-to-Rect drawBitmap overload are recorded, in call order;
         * other draw calls reach the plain Canvas unseen.
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> textColors = new ArrayList<>();
        final List<Bitmap> bitmaps = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textColors.add(paint.getColor());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps.add(bitmap);
        }
    }

    @Test
    public void circleViewDrawsTheTextAndColourOfItsXmlAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Lv 3")
                .addAttribute(R.attr.textColor, "#FF0000")
                .build();
        CircleView view = new CircleView(activity, attrs);
        // The raw ints act as MeasureSpecs: 200 has mode bits 0, so it reads as UNSPECIFIED with
        // size 200.
        view.measure(200, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        assertEquals("Lv 3", canvas.texts.get(0));
        assertEquals(Color.RED, (int) canvas.textColors.get(0));
    }

    @Test
    public void zxingProgressBarLightsItsShareOfCells() {
        ZxingProgressBarView view = new ZxingProgressBarView(activity);
        view.layout(0, 0, 90, 20); // 5 cells
        view.setProgress(60);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        int lit = 0;
        for (Bitmap b : canvas.bitmaps) {
            // Cells count as lit only when drawn with the very selectedBitmap object, compared by
            // identity.
            if (b == view.selectedBitmap) lit++;
        }
        assertEquals(5, canvas.bitmaps.size());
        assertEquals(3, lit);
    }

    @Test
    public void questionLevelViewReportsATapOnTheDrawnCircle() {
        QuestionLevelView view = new QuestionLevelView(activity);
        view.layout(0, 0, 600, 300);
        List<Integer> clicked = new ArrayList<>();
        view.setmOnViewClickListener((position, viewType, data) -> clicked.add(position));
        // slot 1's circle is drawn from y 190 to 290 around x 50
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (50, 195) is sent, just inside the top of slot 1's circle, so the
        // view must report the tap on the down event; positions are zero-based, hence 0.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 195, 0));
        assertEquals(1, clicked.size());
        assertEquals(0, (int) clicked.get(0));
    }

    @Test
    public void pieViewDrawsItsTypeLabelWhenAskedToInXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showLabel, "true")
                .build();
        PieView view = new PieView(activity, attrs);
        view.measure(400, 400);
        view.setDataImmediately(60, 40, PieView.TYPE_ABNORMAL);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        assertEquals("异常", canvas.texts.get(0));
    }
}
