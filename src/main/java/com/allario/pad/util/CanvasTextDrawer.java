/*
 * Draws a string on a Canvas at a position relative to an anchor point. The Paint is switched to
 * center alignment for the call, and the position code picks a vertical offset from the font
 * metrics and a horizontal shift by the measured text width. The caller's alignment is put back
 * afterwards.
 */
package com.allario.pad.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class CanvasTextDrawer {

    public static final int POSITION_CENTER = 0;
    public static final int POSITION_BELOW = 1;
    public static final int POSITION_BELOW_CENTER = 5;
    public static final int POSITION_BELOW_RIGHT = 6;
    public static final int POSITION_ABOVE = 4;
    public static final int POSITION_ABOVE_CENTER = 7;
    public static final int POSITION_ABOVE_RIGHT = 8;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BASELINE = 9;

    /**
     * The caller's Paint is changed during the call and restored at the end. Any position value
     * not listed below falls through to the same centering as POSITION_CENTER.
     */
    public static void drawTextAt(@NonNull Canvas canvas, @NonNull String text, @NonNull float x, @NonNull float y, @NonNull Paint textpaint, int position) {
        final Paint.Align origAlign = textpaint.getTextAlign();
        // With CENTER alignment, x marks the horizontal middle of the text, so shifting by half
        // the width puts one edge exactly on x.
        textpaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textpaint.getFontMetrics();
        float textwidth = textpaint.measureText(text);
        switch (position) {
            case POSITION_CENTER:
                // Font metrics give a negative top and a positive bottom, so subtracting their
                // average centers the glyph box on y; for example, top -30 and bottom 8 give a
                // baseline at y + 11.
                canvas.drawText(text, x, y - (fontMetrics.top + fontMetrics.bottom) / 2, textpaint);
                break;
            case POSITION_BELOW:
                // Adding the negative top raises the baseline above y by the font's top extent.
                canvas.drawText(text, x, y + fontMetrics.top, textpaint);
                break;
            case POSITION_BELOW_CENTER:
                // Moving the center left by half the width makes the text end at x.
                canvas.drawText(text, x - textwidth / 2, y + fontMetrics.top, textpaint);
                break;
            case POSITION_BELOW_RIGHT:
                // Moving the center right by half the width makes the text start at x.
                canvas.drawText(text, x + textwidth / 2, y + fontMetrics.top, textpaint);
                break;
            case POSITION_ABOVE:
                // Subtracting the negative top lowers the baseline, so the font's top edge sits at
                // y and the text hangs below it.
                canvas.drawText(text, x, y - fontMetrics.top, textpaint);
                break;
            case POSITION_ABOVE_CENTER:
                canvas.drawText(text, x - textwidth / 2, y - fontMetrics.top, textpaint);
                break;
            case POSITION_ABOVE_RIGHT:
                canvas.drawText(text, x + textwidth / 2, y - fontMetrics.top, textpaint);
                break;
            case POSITION_LEFT:
                // The center moves a full width left, so the right edge lands half a width left of
                // x.
                canvas.drawText(text, x - textwidth, y - (fontMetrics.top + fontMetrics.bottom) / 2, textpaint);
                break;
            case POSITION_RIGHT:
                // The left edge of the text starts at x, vertically centered on y.
                canvas.drawText(text, x + textwidth / 2, y - (fontMetrics.top + fontMetrics.bottom) / 2, textpaint);
                break;
            case POSITION_BASELINE:
                // Here y is used as the baseline with no metrics adjustment.
                canvas.drawText(text, x, y, textpaint);
                break;
            default:
                canvas.drawText(text, x, y - (fontMetrics.top + fontMetrics.bottom) / 2, textpaint);
                break;
        }
        // Restoring the alignment matters because the same Paint is likely reused for other
        // drawing.
        textpaint.setTextAlign(origAlign);
    }
}
