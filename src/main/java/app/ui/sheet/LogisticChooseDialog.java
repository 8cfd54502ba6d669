/*
 * Bottom sheet listing BottomTextCommonData entries in a vertical RecyclerView. Tapping an entry
 * reports it to the optional selectListener and closes the sheet, while the close view closes it
 * without a selection.
 */
package app.ui.sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.LogisticChooseAdapter;

import cn.sydatra.bd.data.BottomTextCommonData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

public class LogisticChooseDialog extends BaseBottomSheetDialog {
    public Context dialogContext;
    public TextView titleView;
    public View closeView;
    public RecyclerView recyclerView;
    public LogisticChooseAdapter adapter;
    /**
     * Passed to the adapter's constructor in initViews, which runs when the dialog is first
     * created.
     */
    public List<BottomTextCommonData> items = new ArrayList<>();
    public ItemSelectListener selectListener;

    public LogisticChooseDialog(@NonNull Context context, float heightRatio) {
        super(context, heightRatio);
        this.dialogContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logistic_bottom;
    }

    @Override
    public void initViews() {

        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.v_close);
        recyclerView = findViewById(R.id.rv_choose_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialogContext, RecyclerView.VERTICAL, false));
        adapter = new LogisticChooseAdapter(dialogContext, R.layout.item_logistic_bottom, items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void bindListeners() {
        closeView.setOnClickListener(view -> {
            dismiss();
        });
        // Set here rather than in initViews because bindListeners runs after the adapter exists.
        // The sheet is dismissed even when no selectListener is registered.
        adapter.itemListener = (data, position) -> {
            if (selectListener != null) {
                selectListener.onItemSelected(data, position);
            }
                dismiss();
        };
    }

    /**
     * Callback receiving the tapped entry and its adapter position.
     */
    public interface ItemSelectListener {
        public void onItemSelected(BottomTextCommonData data, int position);
    }
}
