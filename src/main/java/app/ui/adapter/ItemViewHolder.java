/*
 * RecyclerView holder that caches child views by id and offers setters for common view properties.
 * getView searches with findViewById and stores the result in views, so later calls for the same
 * id skip the search. Each setter fetches through getView, does nothing when the id is not found,
 * and returns this so calls can be chained.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public HashMap<Integer, View> views = new HashMap<>();
    /**
     * Refers to the same view as itemView.
     */
    public View rootView;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * The cast is unchecked: asking for the wrong type throws ClassCastException at the caller's
     * assignment, not here. A null result is stored, but the next call searches again because null
     * counts as not cached.
     */
    public <T> T getView(Integer id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }


    public ItemViewHolder setImageDrawable(Integer id, Drawable drawable) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        return this;
    }

    public ItemViewHolder setVisibility(Integer id, int visibility) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
        return this;
    }

    public ItemViewHolder setText(Integer id, String text) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ItemViewHolder setSpannedText(Integer id, Spanned text) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ItemViewHolder setBackgroundDrawable(Integer id, Drawable d) {
        View v = getView(id);
        if (v != null) {
            if (d == null) {
                v.setBackground(null);
            }
            v.setBackground(d);
        }
        return this;
    }

    public ItemViewHolder setBackgroundRes(Integer id, Integer resId) {
        View view = getView(id);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * The context is used only to turn colorId into a color value.
     */
    public ItemViewHolder setTextColorRes(Integer id, Context context, int colorId) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(colorId));
        }
        return this;
    }

    public ItemViewHolder setImageRes(Integer id, int resId) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * Any view accepts the listener, not only images.
     */
    public ItemViewHolder setOnClickListener(Integer id, View.OnClickListener click) {
        View imageView = getView(id);
        if (imageView != null) {
            imageView.setOnClickListener(click);

        }
        return this;
    }
}
