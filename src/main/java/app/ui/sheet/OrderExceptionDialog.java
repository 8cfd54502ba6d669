/*
 * Bottom sheet that lists order abnormal types from items in a vertical RecyclerView and opens
 * fully expanded at content height. The background view, the close view and the confirm view all
 * just dismiss it, the confirm view through DismissClickListener.
 */
package app.ui.sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.AbnormalTypeAdapter;

import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.pelrino.spectrum.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class OrderExceptionDialog extends BaseBottomSheetDialog {

    public Context dialogContext;
    public TextView confirmView;
    public AbnormalTypeAdapter adapter;
    public RecyclerView recyclerView;
    public View nullBgView;
    public View closeView;

    /**
     * Passed to the adapter in initViews and edited in place by updateItems.
     */
    public List<OrderAbnormalTypeData> items = new ArrayList<>();

    public OrderExceptionDialog(@NonNull Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_exception;
    }

    @Override
    public void initViews() {
        nullBgView = findViewById(R.id.v_null_bg);
        closeView = findViewById(R.id.v_close);
        recyclerView = findViewById(R.id.rv_choose_list);
        adapter = new AbnormalTypeAdapter(dialogContext, R.layout.item_order_exception, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialogContext, RecyclerView.VERTICAL, false));
        confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View parent = (View) view.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void bindListeners() {
        nullBgView.setOnClickListener(view -> {
            dismiss();
        });
        closeView.setOnClickListener(view -> {
            dismiss();
        });
        confirmView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Replaces the list contents and refreshes the adapter. Calls made before onCreate, while
     * adapter is still null, are ignored, and a null list makes addAll throw.
     */
    public void updateItems(List<OrderAbnormalTypeData> list) {
        if (items != null && adapter != null) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
