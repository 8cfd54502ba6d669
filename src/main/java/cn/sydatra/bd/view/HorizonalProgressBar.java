/*
 * Draws a horizontal progress bar as a rounded grey track with a rounded coloured fill whose
 * length follows progress divided by maxProgress. setProgress stores the value in a volatile field
 * and calls postInvalidate, so it may run on a worker thread while onDraw reads the value on the
 * UI thread. onMeasure records the width that onDraw uses.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pelrino.spectrum.R;

public class HorizonalProgressBar extends View {
    /**
     * Set in onMeasure; 0 before the first measure pass.
     */
    public int measuredWidth; // 控件的宽度

    public Paint trackPaint;// 背景画笔

    public Paint progressPaint;// 进度画笔

    public int trackColor = Color.parseColor("#d1d1d1");// 背景画笔颜色

    public int progressColor = Color.parseColor("#3772E0");// 进度画笔颜色

    /**
     * Sizes in pixels: the defaults are raw pixel counts, while attribute values are converted
     * from their XML units.
     */
    public int barHeight = 18;// 进度条高度

    public int barThickness = 18;// 进度条的厚度

    public volatile float progressValue = 0;// 进度值

    public float maxProgress = 100;// 最大进度值

    public HorizonalProgressBar(Context context) {
        this(context, null);
    }

    public HorizonalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizonalProgressBar);
        trackColor = typedArray.getColor(R.styleable.HorizonalProgressBar_trackColor, trackColor);
        progressColor = typedArray.getColor(R.styleable.HorizonalProgressBar_progressColor, progressColor);
        barHeight = (int) typedArray.getDimension(R.styleable.HorizonalProgressBar_barHeight, barHeight);
        barThickness = (int) typedArray.getDimension(R.styleable.HorizonalProgressBar_barThickness, barThickness);
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);// 抗锯齿
        trackPaint.setStrokeWidth(2);
        trackPaint.setStyle(Paint.Style.FILL); // 设置填充
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
    }



    @Override
    synchronized public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset of the fill inside the track, found by integer division; with the default 18 and
        // 18 it is 0.
        float space = (barHeight - barThickness) / 2;// 边距
        // How far the fill's right edge can travel past its minimum width. With width 300, the
        // default sizes and progress 50 of 100, the right edge is 282 * 0.5 + 0 + 18 = 159; at
        // progress 0 a cap one thickness wide still shows.
        float roundMoveSpace = measuredWidth - space * 2 - barThickness;// 滑动距离
        canvas.drawRoundRect(new RectF(0, 0, measuredWidth, barHeight), barHeight / 2, barHeight / 2, trackPaint);// 外容器
        canvas.drawRoundRect(new RectF(space, space, roundMoveSpace * getProgress() / maxProgress + space + barThickness, space + barThickness), barThickness / 2, barHeight / 2, progressPaint);// 进度条
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top + 20, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the full width from the spec whatever its mode, and the larger of the two sizes as
        // height.
        setMeasuredDimension(measuredWidth, Math.max(barHeight, barThickness));
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        if (progress > maxProgress) {
            throw new RuntimeException("progress mast less than mMaxProgress");
        }
        progressValue = progress;
        postInvalidate();
    }

    /**
     * Truncates the stored float to an int before drawing.
     */
    private int getProgress() {
        return (int) progressValue;
    }

    /**
     * Does not redraw; the new maximum applies at the next draw.
     */
    public void setmMaxProgress(int max) {
        maxProgress = max;
    }
}
