/*
 * Draws a circular progress ring with an optional number in its centre. The constructor reads
 * colours, stroke widths and text settings from XML attributes. onMeasure fixes a square size, the
 * radius and the arc rectangle that onDraw later uses. drawProgress shifts the canvas by the
 * padding and half the thickest stroke, draws the full track circle, then the reached arc, then
 * the centred number. setProgress stores the value and requests a redraw.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.pelrino.spectrum.R;

public class RoundProgressBar extends View {

    public Paint paint;

    /**
     * Replaced in the constructor by the attribute value or the colour-resource default.
     */
    public int reachedColor = Color.parseColor("");
    public int reachedStrokeWidth;
    public int unreachedColor = Color.parseColor("");
    public int unreachedStrokeWidth;
    public Rect textBounds = new Rect();
    public int textSize;
    public boolean textVisible = true;
    /**
     * Parsed with Color.parseColor on every draw while the text is visible.
     */
    public String textColor = "";
    /**
     * Set in onMeasure; onDraw uses it both as the circle's centre coordinate and its radius.
     */
    public int radius;
    /**
     * Treated as a percentage by drawArc, so 100 gives a full 360° sweep; no clamping is done.
     */
    public int progress = 0;
    public RectF arcRect;
    public String progressText;

    /**
     * Half of it offsets the canvas and the whole of it is removed from the diameter, so neither
     * stroke is clipped at the edge.
     */
    public int maxStrokeWidth;

    public RoundProgressBar(Context context) {
        this(context, null, android.R.attr.progressBarStyle);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public RoundProgressBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBars);
        reachedColor = typedArray.getInteger(R.styleable.RoundProgressBars_rpbReachedColor,getResources().getColor(R.color.color_4672DC));
        // Widths are read as plain dp numbers and then converted to pixels; the default is 7dp,
        // which is 21px at density 3.
        reachedStrokeWidth = dipToPx(context, typedArray.getInteger(R.styleable.RoundProgressBars_rpbReachedStrokeWidth, 7));
        unreachedStrokeWidth = dipToPx(context, typedArray.getInteger(R.styleable.RoundProgressBars_rpbUnreachedStrokeWidth, 4));
        unreachedColor = typedArray.getInteger(R.styleable.RoundProgressBars_rpbUnreachedColor, Color.parseColor(""));
        // Kept as an sp number; drawProgress converts it to pixels when drawing.
        textSize = (int)typedArray.getInteger(R.styleable.RoundProgressBars_rpbTextSize, 10);
        textColor = typedArray.getString(R.styleable.RoundProgressBars_rpbTextColor);
        textVisible = typedArray.getBoolean(R.styleable.RoundProgressBars_rpbTextVisible,true);
        // getString returns null when the attribute is absent.
        if (TextUtils.isEmpty(textColor)){
            textColor = "";
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle();

        maxStrokeWidth = Math.max(reachedStrokeWidth, unreachedStrokeWidth);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller side so the view is square. Example: 300×200 with 10px left and right
        // padding and a 21px max stroke gives radius (200-10-10-21)/2 = 79.
        int realWidth = Math.min(width, height);
        radius = (realWidth - getPaddingLeft() - getPaddingRight() - maxStrokeWidth) / 2;
        if (arcRect == null) {
            arcRect = new RectF();
        }
        // Arc bounds are in local coordinates from 0; drawProgress translates the canvas so this
        // origin lands inside the padding.
        arcRect.set(0, 0, radius * 2, radius * 2);
        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        drawProgress(canvas);
    }

    public final void drawProgress(Canvas canvas) {
        // Moves the origin by half the stroke because strokes are centred on the path; otherwise
        // the outer half would fall outside the view.
        canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedColor);
        paint.setStrokeWidth(unreachedStrokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedStrokeWidth);
        // In Android angles 0° is at 3 o'clock and angles grow clockwise, so 270 starts at 12
        // o'clock. Integer maths: progress 33 gives 11880/100 = 118°.
        canvas.drawArc(arcRect, 270, progress * 360 / 100, false, paint);

        if (textVisible){
            progressText = String.format("", (int)(getProgress() * 1.0f / 360 * 100)) + "%";
            paint.setTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getContext().getResources().getDisplayMetrics()));
            paint.setStyle(Paint.Style.FILL);
            paint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.parseColor(textColor));
            // The text size is set to textSize sp before the number is measured and drawn.
            paint.setTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics()));
            Rect rect = new Rect();
            String progressValue = progress + "";
            paint.getTextBounds(progressValue,0,progressValue.length(),rect);
            // With CENTER alignment x is the text's middle; moving the baseline down by half the
            // text bounds' height centres the digits vertically.
            canvas.drawText(progressValue,radius,radius + rect.height()/2,paint);
        }
    }

    /**
     * Converts dp to px using the display density and truncates. Example: 7dp at density 3 gives
     * 21.
     */
    public static int dipToPx(Context mContext, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    public int getProgress() {
        return progress;
    }
    /**
     * Any int is stored as is; invalidate schedules onDraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setReachedColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.reachedColor = Color.parseColor(color);
        invalidate();
    }
}
