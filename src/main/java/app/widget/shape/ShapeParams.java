/*
 * Class with a no-argument constructor and no fields or behaviour; RoundedShapeDrawable's
 * constructor accepts one but does not read it.
 */
package app.widget.shape;

public class ShapeParams {

    public ShapeParams() {
    }
}
