/*
 * Marker drawn over a highlighted MPAndroidChart point. For candle entries it shows the high
 * value. For entries carrying a LearnRecordMark it fills the learn_record_marker_tip string with
 * the date, the right, wrong and total counts, and the right percentage. getOffset places the
 * marker centred just above the touched point.
 */
package com.allario.pad.views.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.allario.pad.R;
import com.allario.pad.util.DateUtils;
import com.allario.pad.views.chart.bean.LearnRecordMark;

public class ChartMarkerView extends MarkerView {
    private final TextView markerText;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            // Shows the candle's high with zero decimals and thousands separators.
            markerText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else if(e.getData() != null && e.getData() instanceof LearnRecordMark) {
            LearnRecordMark markBean = (LearnRecordMark) e.getData();
            // Type values other than the two constants set no text, so the marker keeps whatever
            // it showed last.
            switch (markBean.getType()) {
                case LearnRecordMark.TYPE_DAY:
                    // Day marks format time as yyyy-MM-dd. The percentage uses integer division,
                    // so 7 right of 9 gives 700 / 9 = 77 and shows "77%". A zero total shows "0%"
                    // instead of dividing by zero.
                    markerText.setText(String.format(getContext().getString(R.string.learn_record_marker_tip), DateUtils.formatMillis(markBean.getTime(), "yyyy-MM-dd"), markBean.getRightNum() + "", markBean.getWrongNum() + "", markBean.getAllNum() + "", (markBean.getAllNum() == 0 ? "0%" : (markBean.getRightNum() * 100 / markBean.getAllNum()) + "%")));
                    break;
                case LearnRecordMark.TYPE_MONTH:
                    // Works the same as the day case, but month marks format the date as yyyy-MM.
                    markerText.setText(String.format(getContext().getString(R.string.learn_record_marker_tip), DateUtils.formatMillis(markBean.getTime(),"yyyy-MM"), markBean.getRightNum() + "", markBean.getWrongNum() + "", markBean.getAllNum() + "" , (markBean.getAllNum() == 0 ? 0 : (markBean.getRightNum() * 100 / markBean.getAllNum())) + "%"));
                    break;
            }
        }

        // Called after the text is set so MarkerView sizes itself to the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height. A 200x80 marker gets
        // (-100, -80), so its bottom centre sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
