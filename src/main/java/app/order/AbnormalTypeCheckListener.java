/*
 * Writes every checkbox change straight into the bound item's check flag, so the data matches what
 * the user sees. The item is cast to OrderAbnormalTypeData on each change, so a reused row needs a
 * new listener for its new item.
 */
package app.order;

import android.widget.CompoundButton;

import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.OrderAbnormalTypeData;

/**
 * Keeps the abnormal type's selection in step with its checkbox.
 */
public class AbnormalTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AbnormalTypeAdapter adapter;
    public final ItemViewHolder holder;
    /**
     * Held as Object and cast only when the state changes.
     */
    public final Object item;

    public AbnormalTypeCheckListener(AbnormalTypeAdapter adapter, ItemViewHolder holder, Object item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((OrderAbnormalTypeData) item).setCheck(isChecked);
    }
}
