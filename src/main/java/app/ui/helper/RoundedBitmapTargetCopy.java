/*
 * Turns a Glide-loaded bitmap into rounded corners. The plain bitmap goes onto the target view
 * first, then a RoundedBitmapDrawable of radius cornerRadius replaces what imageView shows.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class RoundedBitmapTargetCopy extends BitmapImageViewTarget {
    public final Context context;
    public final int cornerRadius;
    public final ImageView imageView;

    /**
     * The first view is Glide's target and the last gets the rounded result. i2 is the corner
     * radius in pixels, as setCornerRadius expects.
     */
    public RoundedBitmapTargetCopy(ImageView imageView, Context context, int i2, ImageView imageView2) {
        super(imageView);
        this.context = context;
        this.cornerRadius = i2;
        this.imageView = imageView2;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        create.setCornerRadius((float) cornerRadius);
        imageView.setImageDrawable(create);
    }
}
