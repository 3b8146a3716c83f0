package com.allario.pad.views.chart;

import android.content.Context;
import android.widget.TextView;

import b.a.a.a.e.i;
import b.a.a.a.h.d_2;
import b.a.a.a.o.k;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.allario.pad.R;
import com.allario.pad.util.DateUtils;
import com.allario.pad.views.chart.bean.LearnRecordMark;

/**
 * Marker shown over a highlighted chart point; its text depends on the entry kind and on the data
 * it carries.
 */
public class ChartMarkerView extends i {
    private final TextView markerText;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void a(Entry e, d_2 highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            markerText.setText(k.o(ce.n(), 0, true));
        } else if(e.a() != null && e.a() instanceof LearnRecordMark) {
            LearnRecordMark markBean = (LearnRecordMark) e.a();
            switch (markBean.getType()) {
                case LearnRecordMark.TYPE_DAY:
                    // Integer division truncates the percentage: 2 right of 3 gives 66%. A total
                    // of 0 shows 0% and avoids division by zero.
                    markerText.setText(String.format(getContext().getString(R.string.learn_record_marker_tip), DateUtils.formatMillis(markBean.getTime(), "yyyy-MM-dd"), markBean.getRightNum() + "", markBean.getWrongNum() + "", markBean.getAllNum() + "", (markBean.getAllNum() == 0 ? "0%" : (markBean.getRightNum() * 100 / markBean.getAllNum()) + "%")));
                    break;
                case LearnRecordMark.TYPE_MONTH:
                    markerText.setText(String.format(getContext().getString(R.string.learn_record_marker_tip), DateUtils.formatMillis(markBean.getTime(),"yyyy-MM"), markBean.getRightNum() + "", markBean.getWrongNum() + "", markBean.getAllNum() + "" , (markBean.getAllNum() == 0 ? 0 : (markBean.getRightNum() * 100 / markBean.getAllNum())) + "%"));
                    break;
            }
        }

        super.a(e, highlight);
    }

    @Override
    public b.a.a.a.o.g getOffset() {
        // Centres the marker horizontally above the point: a 200×80 marker is shifted by (-100,
        // -80).
        return new b.a.a.a.o.g(-(getWidth() / 2), -getHeight());
    }
}
