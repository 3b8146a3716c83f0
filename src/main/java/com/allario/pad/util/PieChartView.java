/*
 * Draws an animated pie whose sector sizes come, in degrees, from the shared static sectorValues,
 * plus a coloured square and label per sector. Each onDraw pass grows every sector's sweep in
 * animatedSweeps by one degree until it reaches its value. The pass then calls invalidate() so the
 * next frame is drawn. Paints and bounds are rebuilt on every draw.
 */
package com.allario.pad.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChartView extends View {

    //定义圆环饼图的值（数值可修改）
    public static float[] sectorValues = new float[]{110, 40};
    private static final float unitScale = 1.00f;
    static Canvas canvas;

    private RectF bounds;
    private Paint[] sectorPaints;
    private Paint textPaint;

    //定义每个扇形的扫描角度，初始状态都是0
    float[] animatedSweeps = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //用透明颜色重新绘制背景
        canvas.drawColor(Color.TRANSPARENT);
        //按照圆弧段的个数，生成画笔数组
        sectorPaints = new Paint[sectorValues.length];
        for (int i = 0; i < sectorValues.length; i++) {
            sectorPaints[i] = new Paint();
            sectorPaints[i].setAntiAlias(true);
            sectorPaints[i].setStyle(Paint.Style.FILL);
            // The colour comes from the index, adding a fixed step per sector.
            sectorPaints[i].setColor(0x880ff000 + 0x019e8860 * i);
            //通过变换颜色值，
            //分别设置相应的画笔颜色
        }
        //扇形所在的外围矩形
        bounds = new RectF(40, 20, 220, 200);
        //通过for循环，绘制多个圆弧段
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12.f);

        float startAngle = 0f;
        // Start angles follow the target values, not the animated sweeps, so each sector starts at
        // its final position. With {110, 40}, the second begins at 110 degrees while the first is
        // still growing.
        for (int i = 0; i < sectorValues.length; i++) {
            //RectF oval,   弧形外围矩形
            //float startAngle,  起始角度
            //float sweepAngle,  扫过角度
            //boolean useCenter， true：到中心点  false：只到扇形外围弧线
            //Paint paint
            canvas.drawArc(bounds, startAngle, animatedSweeps[i], true, sectorPaints[i]);
            //下一个绘制起始角度=当前的起始角度+当前图形的扫过角度
            startAngle += sectorValues[i];
            //判断当前图形的扫过角度
            //如果不足设置角度，则增加1度
            //如果超出设置角度，则停止计算。
            if (animatedSweeps[i] < sectorValues[i]) {
                // Growth is one degree per frame, so a 110-degree sector needs 110 frames to
                // finish.
                animatedSweeps[i] += unitScale;

            }
            float x = 300f;
            // Legend rows sit 15 px apart from y=30, at x=300 to the right of the pie.
            float y = i * 15 + 30;
            canvas.drawRect(new RectF(x, y, x + 12, y + 12), sectorPaints[i]);
            canvas.drawText("测试数据" + i, x + 20, y + 10, textPaint);
        }
        // Calling invalidate() inside onDraw schedules another draw every frame, even after all
        // sweeps are complete.
        invalidate();
    }
}
