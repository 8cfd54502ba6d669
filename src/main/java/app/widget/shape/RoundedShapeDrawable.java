/*
 * GradientDrawable set up once, from a Builder's fields, with its shape, fill color, stroke and
 * corner radius, and with level-based drawing turned off. The Builder's defaults are an unset
 * shape type, a 1 px stroke, radius 5, and color 0 for both stroke and fill.
 */
package app.widget.shape;

import android.graphics.drawable.GradientDrawable;

public class RoundedShapeDrawable extends GradientDrawable {

    public int shapeType;
    public int strokeWidth = 1;
    public int strokeColor;
    public int fillColor;
    public int cornerRadius = 5;

    public RoundedShapeDrawable(Builder builder, ShapeParams shapeParams) {
        shapeType = builder.shapeType;
        strokeWidth = builder.strokeWidth;
        strokeColor = builder.strokeColor;
        fillColor = builder.fillColor;
        cornerRadius = builder.cornerRadius;
        // mutate() comes first so these settings do not alter state shared with other drawables
        // from the same source.
        mutate();
        // -1 is the Builder's unset value, and it falls back to RECTANGLE.
        if (shapeType != -1) setShape(shapeType);
        else setShape(RECTANGLE);
        setColor(fillColor);
        setStroke(strokeWidth, strokeColor);
        setCornerRadius(cornerRadius);
        setUseLevel(false);
    }

    public static class Builder {

        public int shapeType = -1;
        public int strokeWidth = 1;
        public int strokeColor;
        public int fillColor;
        public int cornerRadius = 5;

        public RoundedShapeDrawable build() {
            // The second constructor argument is passed as null; the constructor does not read it.
            return new RoundedShapeDrawable(this, null);
        }

    }
}
