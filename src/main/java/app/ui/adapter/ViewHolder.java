/*
 * Holder for ListView rows, created by BaseListAdapter and kept in the row's tag; it caches child
 * views by id and offers chainable setters that skip ids not found in the row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class ViewHolder {
    public HashMap<Integer, View> views = new HashMap<>();
    public View itemView;

    public ViewHolder(View v) {
        itemView = v;
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a wrong type fails there with
     * ClassCastException. A missing id is stored as null and searched again on the next call.
     */
    public <T> T getView(Integer id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public ViewHolder setVisibility(Integer id, int visibility) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
        return this;
    }

    public ViewHolder setText(Integer id, String text) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ViewHolder setBackgroundRes(Integer id, Integer resId) {
        View view = getView(id);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public ViewHolder setTextColorRes(Integer id, Context context, int colorId) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(colorId));
        }
        return this;
    }

    public ViewHolder setImageRes(Integer id, int resId) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * Returns the row root given to the constructor.
     */
    public View getItemView() {
        return itemView;
    }
}
