/*
 * Renders text a little heavier than normal by drawing each glyph both filled and outlined with a
 * thin stroke, whose width comes from the strokeWidth attribute (default 0.6).
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrino.spectrum.R;

public class MediumBoldTextView extends AppCompatTextView {

    public float strokeWidth = 0.6f;

    public MediumBoldTextView(Context context) {
        this(context, null, 0);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumBold_TextView, defStyleAttr, 0);
        strokeWidth = typedArray.getFloat(R.styleable.MediumBold_TextView_strokeWidth, strokeWidth);
        typedArray.recycle();
    }

    /**
     * The stroke settings go onto the view's own text paint on each draw, just before the
     * superclass draws, so a changed strokeWidth shows at the next draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    /**
     * invalidate schedules the redraw that shows the new width.
     */
    public void setmStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
