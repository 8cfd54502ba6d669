/*
 * Shows an order's sample containers. Each row has a picture, a title with a count, specimen text,
 * three storage marks, item tags, collapsible attention text, a scanned-barcode list and an
 * editable barcode field. convert fills all of it and rebuilds the tag and barcode views on every
 * bind. bindView wires the scan, specimen, expand and barcode-field listeners. The expand state
 * lives in the item's descriptionEllipsized flag, which DescriptionToggleListener writes and
 * convert reads, so it survives recycling.
 */
package app.order;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.OrderDetailData;
import cn.pelrino.spectrum.R;

import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class ContainerAdapter extends BaseRecyclerAdapter {
    public Context context2;
    /**
     * SpecimenClickListener casts this to ReceiveSampleCallback, so it must be of that type for a
     * container tap to open the specimen screen; while it is null, that tap does nothing.
     */
    public  ContainerActionListener actionListener;
    public  ObjectCallback itemListener2;

    public ContainerAdapter(Context context, List<OrderDetailData.ContainerListBean> datas) {
        super(context, R.layout.container_item, datas);
        this.context2 = context;
    }

    @Override
    public void convert(final ItemViewHolder holder, final Object data, final int position) {
        // 获取当前的数据项
        OrderDetailData.ContainerListBean item =(OrderDetailData.ContainerListBean)data;

        ImageView containerPicImageView = holder.getView(R.id.iv_container_pic);
        AppUtils.loadRoundedImage(context2, AppUtils.dp2px(context2,5), item.getPic(), containerPicImageView);
        // A count of 0 fills the second format slot with an empty string, so no number shows; a
        // count of 3 fills it with "3". The result is parsed as HTML, so markup in the string
        // resource styles the title.
        holder.setSpannedText(R.id.tv_container_name, HtmlCompat.fromHtml(String.format(context2.getResources().getString(R.string.sample_tile),
                item.getContainerName(),
                item.getContainerNum() == 0 ? "" : "" + item.getContainerNum()), HtmlCompat.FROM_HTML_MODE_COMPACT));

        holder.setText(R.id.tv_container_material, item.getSpecimenStr());

        TextView normalStorage = holder.getView(R.id.tv_normal_storage);
        TextView coldStorage = holder.getView(R.id.tv_cold_storage);
        TextView freezeStorage = holder.getView(R.id.tv_freeze_storage);

        // Values 0, 1 and 2 mark normal, cold and freeze storage, so [0, 2] shows yes, no, yes.
        // With no ranges, all three become INVISIBLE rather than GONE and keep their space.
        if (item.getTempRanges() != null && item.getTempRanges().size() != 0) {
            normalStorage.setVisibility(View.VISIBLE);
            coldStorage.setVisibility(View.VISIBLE);
            freezeStorage.setVisibility(View.VISIBLE);

            normalStorage.setCompoundDrawablesWithIntrinsicBounds(context2.getResources().getDrawable(item.getTempRanges().contains(0) ? R.drawable.icon_yes : R.drawable.icon_no), null, null, null);
            coldStorage.setCompoundDrawablesWithIntrinsicBounds(context2.getResources().getDrawable(item.getTempRanges().contains(1) ? R.drawable.icon_yes : R.drawable.icon_no), null, null, null);
            freezeStorage.setCompoundDrawablesWithIntrinsicBounds(context2.getResources().getDrawable(item.getTempRanges().contains(2) ? R.drawable.icon_yes : R.drawable.icon_no), null, null, null);
        } else {
            normalStorage.setVisibility(View.INVISIBLE);
            coldStorage.setVisibility(View.INVISIBLE);
            freezeStorage.setVisibility(View.INVISIBLE);
        }

        // Cleared on every bind, so a recycled row keeps no tags of the container it showed before.
        FlowLayout flowLayout = holder.getView(R.id.fl_flow_layout);
        flowLayout.removeAllViews();
        if (item.getItems() != null && item.getItems().size() != 0) {
            for (String s : item.getItems()) {
                TextView textView = new TextView(context2);
                textView.setText(s);
                textView.setBackground( context.getResources().getDrawable(R.drawable.bg_f5f5f5_5_shape));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textView.setTextColor( context.getResources().getColor(R.color.color_95989F));
                textView.setPadding( AppUtils.dp2px(context2,9),0, AppUtils.dp2px(context2,9),0);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                flowLayout.addView(textView);
            }
        }

        TextView tvStatus = holder.getView(R.id.tv_container_state);
        View vMore = holder.getView(R.id.v_down_more);
        // An item whose flag is true is limited to 2 lines, otherwise there is no limit. The limit
        // is set before the text, so the first layout already uses it.
        int maxLines = !item.isDescriptionEllipsized() ? Integer.MAX_VALUE : 2;
        tvStatus.setMaxLines(maxLines);
        tvStatus.setText(item.getAttention());
        // post queues the runnable on the view, so it runs after this bind returns rather than
        // now, when the view may have no layout yet and isEllipsized would return false.
        tvStatus.post(new AttentionLayoutRunnable(this, vMore, item, tvStatus, holder));
        int visibility = TextUtils.isEmpty(item.getAttention()) ? View.GONE : View.VISIBLE;
        holder.setVisibility(R.id.tv_container_state, visibility);

        RecyclerView rvCodeList = holder.getView(R.id.rv_code_list);
        // Likewise no barcode list, nor its listener for the earlier position.
        rvCodeList.setAdapter(null);
        // A fresh ScanCodeAdapter is built on each bind, and its listener carries this row's
        // position to tie scan events to the container index.
        if (item.getBarcodes() != null && item.getBarcodes().size() != 0) {
            ScanCodeAdapter codeAdapter = new ScanCodeAdapter(context2, R.layout.item_scan_code, item.getBarcodes());
            rvCodeList.setAdapter(codeAdapter);
            rvCodeList.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.VERTICAL, false));
            codeAdapter.setListener(new ContainerScanCodeListener(this, position));
        }

        // An empty barcode shows an empty field; setText here also fires any watcher already on
        // the field.
        if(AppUtils.isEmpty(item.getBarcode())){
            holder.setText(R.id.tv_bar_code, "");
        }else{
            holder.setText(R.id.tv_bar_code, item.getBarcode() + "");
        }
    }

    @Override
    public void bindView(final ItemViewHolder holder, final Object data, final int position) {
        // 获取当前的数据项
        OrderDetailData.ContainerListBean item = (OrderDetailData.ContainerListBean)data;
        TextView tvStatus = holder.getView(R.id.tv_container_state);

        holder.setOnClickListener(R.id.iv_scan_code, new ScanCodeClickListener(this, item));
        holder.setOnClickListener(R.id.clt_layout, new SpecimenClickListener(this, item));
        // Expands or collapses the attention text
        holder.setOnClickListener(R.id.v_down_more, new DescriptionToggleListener(this, tvStatus, holder, item));

        // The tag holds the item id so that ContainerBarcodeWatcher can tell which container the
        // field shows. A new watcher is added on every bindView call.
        EditText editText = (EditText) holder.getView(R.id.tv_bar_code);
        editText.setTag(item.getId());
        editText.addTextChangedListener(new ContainerBarcodeWatcher(this, editText, item, position));
    }

    // Whether the last visible line of the text is ellipsized
    public final boolean isEllipsized(TextView textView) {
        // Before the first layout getLayout returns null, and a text with no lines also counts as
        // not cut. With a line limit the cut falls on the last line, so only that line is checked.
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        if (lineCount == 0) {
            return false;
        }
        int ellipsisCount = layout.getEllipsisCount(lineCount-1);
        return ellipsisCount > 0;
    }

    public final void setVisible(View view, boolean yes) {
        if (view != null) {
            view.setVisibility(yes ? View.VISIBLE : View.GONE);
        }
    }

    public interface ContainerActionListener {
        // scan icon of one barcode row: the scan result goes to that slot
        void onScanClick(int containerIndex, int barcodeIndex);

        void onCodeScanned(int containerIndex, int barcodeIndex, String code);

        void onCodeRemoved(int containerIndex, int barcodeIndex);

        // scan icon of the container: scans into its first slot
        void onScanContainer(int containerIndex);
    }
}
