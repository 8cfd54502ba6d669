/*
 * Supplies images for HTML text whose img source is a drawable resource id written as a decimal
 * number, and sizes each image to 35 by 18 dp.
 */
package app.order;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.bd.listener.AppUtils;

public class HtmlImageGetter implements Html.ImageGetter {
    public final NoReportAdapter owner;

    public HtmlImageGetter(NoReportAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A source that is not a decimal integer throws NumberFormatException here.
        int id = Integer.parseInt(source);
        Drawable drawable = owner.context.getResources().getDrawable(id);
        // Without explicit bounds the drawable keeps its default empty rectangle and would take up
        // no space in the text.
        drawable.setBounds(0, 0, AppUtils.dp2px(owner.context, 35.0F), AppUtils.dp2px(owner.context, 18.0F));
        return drawable;
    }
}
