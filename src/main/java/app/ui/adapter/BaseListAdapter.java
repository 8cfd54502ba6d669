/*
 * Generic ListView adapter over a caller-supplied list: getView reuses row views, keeping one
 * ViewHolder per row in the view's tag, then passes each item to the subclass's convert and then
 * bindView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items;
    public Context context;
    public int layoutId;
    /**
     * Only the holder of the row bound most recently; each getView call overwrites it.
     */
    public ViewHolder holder = null;

    public OnChildClickListener listAdapter;


    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view gets a new holder stored as its tag; a recycled view gets back that same
        // holder, so the holder's cached child lookups carry over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T t = items != null ? items.get(position) : null;
        convert(holder, t, position);
        bindView(holder, t, position);
        return convertView;
    }

    public abstract void bindView(ViewHolder holder, T t, int position);

    public abstract void convert(ViewHolder holder, T t, int position);


    public interface OnChildClickListener {
        public void onChildClick(View parentView, ViewHolder holder, int position);
    }
}
