/*
 * Draws an upper half-ring progress gauge: a solid track arc, a gradient progress arc over it, a
 * bold title at mid-height and the whole-number progress near the bottom. Colours, stroke width
 * and text sizes come from styled attributes in the constructor. onMeasure derives the radius from
 * the height and the width from the radius. setProgress sets the number at once and starts a
 * ValueAnimator toward the matching sweep angle; SweepUpdateListener and SweepAnimatorListener
 * receive this view. setSweepAngle is the static way to write the angle.
 */
package cn.sydatra.bd.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.bd.listener.AppUtils;
import app.base.common.widget.SweepAnimatorListener;
import app.base.common.widget.SweepUpdateListener;

import cn.pelrino.spectrum.R;

public class SemicircleProgressView extends View {
    // 控件宽高
    public int width;
    public int height;
    /**
     * Derived from the height in onMeasure.
     */
    public int radius;
    /**
     * The animator's target is capped at 180°.
     */
    public float sweepAngle;               // 进度角度
    public long animDuration = 600;       // 动画时长
    public float displayProgress;          // 显示在界面的进度值
    public int progressValue;              // 进度值 [0-100]
    public Context context;

    /**
     * Kept unless the matching attribute is present.
     */
    public int progressStartColor = Color.parseColor("");
    public int progressEndColor = Color.parseColor("");

    public Paint arcPaint;
    public Paint textPaint;
    public int trackColor = Color.parseColor("");                               // 底色

    public String titleText = "";                                              // 标题文字
    public int auxColor = 0x1a000000;                                           // 描述颜色
    public int subTextColor = 0x1a000000;                                       // 进度文字
    public int titleTextColor = 0x1a000000;                                     // 标题颜色
    /**
     * Starts as sp numbers that the constructor turns into pixels before any attribute overrides
     * them.
     */
    public int subTextSize = 12;                                                // 进度文字大小
    public int titleTextSize = 10;                                              // 标题文字大小
    public int paintTextSize;
    /**
     * Stays 0 unless the strokeWidth attribute is set.
     */
    public int strokeWidth;                                                            // 环的厚度

    public int bottomOffset;                                                           // 底部偏移量

    static {
        int[] textAttrs = {android.R.attr.textSize, android.R.attr.textColor};
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reading through the theme with defStyleAttr lets theme and style values apply as well as
        // XML attributes.
        TypedArray ta = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.SemicircleProgressView, defStyleAttr, 0);

        // Loops only over attributes that actually have values, so absent ones keep their field
        // initializers; strokeWidth and paintTextSize then stay 0.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SemicircleProgressView_progressStartColor) {
                progressStartColor = ta.getColor(attr, progressStartColor);
            } else if (attr == R.styleable.SemicircleProgressView_progressEndColor) {
                progressEndColor = ta.getColor(attr, progressEndColor);
            } else if (attr == R.styleable.SemicircleProgressView_trackColor){
                trackColor = ta.getColor(attr,trackColor);
            } else if (attr == R.styleable.SemicircleProgressView_strokeWidth) {
                strokeWidth = ta.getDimensionPixelSize(attr,14);
            } else if (attr == R.styleable.SemicircleProgressView_paintTextSize) {
                paintTextSize = ta.getDimensionPixelSize(attr,10);
            }
        }
        // 文字大小换成sp
        subTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, subTextSize, getResources().getDisplayMetrics());
        titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, titleTextSize, getResources().getDisplayMetrics());
        subTextColor = ta.getColor(R.styleable.SemicircleProgressView_subTextColor, subTextColor);
        subTextSize = ta.getDimensionPixelSize(R.styleable.SemicircleProgressView_subTextSize, subTextSize);
        auxColor = ta.getColor(R.styleable.SemicircleProgressView_auxColor, auxColor);
        titleTextColor = ta.getColor(R.styleable.SemicircleProgressView_titleTextColor, titleTextColor);
        // Without the attribute the title stays "", as onDraw can't draw a null text.
        if (ta.hasValue(R.styleable.SemicircleProgressView_titleText)) {
            titleText = ta.getString(R.styleable.SemicircleProgressView_titleText);
        }
        titleTextSize = ta.getDimensionPixelSize(R.styleable.SemicircleProgressView_titleTextSize, titleTextSize);

        ta.recycle();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Overwritten by title and number colours in onDraw.
        textPaint.setColor(trackColor);
        textPaint.setTextSize(paintTextSize);

        bottomOffset = 0;
    }

    /**
     * Takes colour resource IDs, not colour values; nothing is invalidated, so the new colours
     * show on the next draw.
     */
    public void setGradientColors(int startColor, int endColor) {
        progressStartColor = getResources().getColor(startColor);
        progressEndColor = getResources().getColor(endColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // With UNSPECIFIED no branch runs, so width and height keep their previous values, which
        // start at 0.
        if (wMode == MeasureSpec.EXACTLY) {
            width = wSize;
        } else if (wMode == MeasureSpec.AT_MOST) {
            width = 500;
        }
        if (hMode == MeasureSpec.EXACTLY) {
            height = hSize;
        } else if (hMode == MeasureSpec.AT_MOST) {
            height = 500;
        }
        // The arc is the top half, so the height must hold the radius plus half the stroke.
        // Example: height 500, stroke 14, offset 0 gives radius 493 and width 986+14+padding. The
        // width from the spec is replaced.
        radius = height - bottomOffset - strokeWidth / 2;
        width = radius * 2 + strokeWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画外圈
        int arcLeft = getPaddingLeft() + strokeWidth / 2;
        int arcTop = height - bottomOffset - radius;
        int arcRight = arcLeft + radius * 2;
        // Example: radius 493 and stroke 14 give arcTop 7 and arcBottom 979, so the stroke's outer
        // edge touches y=0.
        int arcBottom = arcTop + radius * 2 - strokeWidth;
        RectF rectF = new RectF(arcLeft, arcTop, arcRight, arcBottom);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(trackColor);
        // Clears the gradient left from the last draw so the track uses the solid track colour.
        arcPaint.setShader(null);
        // 底部轨道
        canvas.drawArc(rectF, 180, 180, false, arcPaint);
        // 进度线
        int[] currentProgressColors = new int[] {
                progressStartColor,
                progressEndColor
        };

        // The gradient runs across the full width from x=0, so a point's colour depends on its x
        // position, not on the progress.
        LinearGradient linearGradient = new LinearGradient(0,0,width,0,currentProgressColors, null, Shader.TileMode.REPEAT);
        arcPaint.setShader(linearGradient);

        canvas.drawArc(rectF, 180, sweepAngle, false, arcPaint);

        textPaint.setColor(titleTextColor);
        textPaint.setTextSize(titleTextSize);
        textPaint.setFakeBoldText(true);
        String xText = titleText;
        textPaint.getFontMetrics();
        // The title baseline sits at half height and is centred horizontally from its measured
        // width.
        float baseLineY = height / 2;
        float textWidth = textPaint.measureText(xText);
        float beginXPosition = width / 2 - textWidth / 2;
        // 画标题
        canvas.drawText(xText, beginXPosition, baseLineY, textPaint);

        textPaint.setFakeBoldText(false);

        // The int cast truncates; this number is not animated.
        String yText = (int)displayProgress + "";

        textPaint.setColor(subTextColor);
        textPaint.setTextSize(AppUtils.dipToPx(getContext(), 16));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Places the baseline so the descent ends 5dp above the bottom edge.
        baseLineY = height - fontMetrics.descent - AppUtils.dipToPx(context, 5);
        textWidth = textPaint.measureText(yText);
        beginXPosition = width / 2 - textWidth / 2;
        // 画数字
        canvas.drawText(yText, beginXPosition, baseLineY, textPaint);

    }

    /**
     * 设置参数
     * @param crossProgress 当前值
     */
    public void setProgress(int crossProgress) {
        // The number jumps to the new value at once; only the arc animates.
        this.displayProgress = crossProgress;
        this.progressValue = crossProgress;
        startAnimation();                   // 开始动画
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Resets the angle so every call animates from an empty arc.
        this.sweepAngle = 0;
        // Values over 100 are capped; for example 50 gives 90° and 150 gives 180°.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (progressValue > 100? 100 : progressValue) / 100f * 180f);
        valueAnimator.setDuration(animDuration).start();
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new SweepUpdateListener(this));
        valueAnimator.addListener(new SweepAnimatorListener(this));
    }

    /**
     * Returns the angle it stored so the caller can use it directly.
     */
    public static float setSweepAngle(SemicircleProgressView rs,float sweepAngle) {
        rs.sweepAngle = sweepAngle;
        return sweepAngle;
    }
}
