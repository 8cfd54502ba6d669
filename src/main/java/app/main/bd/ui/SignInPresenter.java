/*
 * Popup that lists sign-in reasons in a RecyclerView on top of SignInActivity. Its ReasonAdapter
 * keeps one reason selected, highlights it and reports the tap to itemClickListener.
 * SignInLocationCallback is one such listener: it passes the reason to OnActionListener and closes
 * the popup. Every way of closing, whether cancel, an outside tap or a chosen reason, ends in the
 * dismiss listener, which calls restoreBackground on the activity.
 */
package app.main.bd.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.data.SigninReasonData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;

/**
 * 签到原因选择弹窗：列出原因，点击后交给 OnActionListener。
 */
public class SignInPresenter extends PopupWindow {

    // 弹窗所在的页面（BaseActivity）
    public Object activity;
    /**
     * adapter and listAdapter hold the same ReasonAdapter instance, so setting data or a listener
     * through either one reaches the list on screen.
     */
    public ReasonAdapter adapter;
    public ReasonAdapter listAdapter;

    public SignInPresenter(SignInActivity activity) {
        // The last argument makes the popup focusable, so it takes key events and the back key
        // closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_sign_in_reason, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A fully transparent background is set together with setOutsideTouchable so that taps
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        RecyclerView recyclerView = getContentView().findViewById(R.id.rv_reason_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ReasonAdapter(activity);
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The stored Object is cast back to SignInActivity here, so it must still hold that type
        // when the popup closes.
        setOnDismissListener(() -> ((SignInActivity) this.activity).restoreBackground());
    }

    /**
     * 原因列表，选中的一项高亮
     */
    public static class ReasonAdapter extends BaseRecyclerAdapter<SigninReasonData> {

        public OnReasonClickListener itemClickListener;

        public ReasonAdapter(Context context) {
            // Starts with an empty list; reasons have to be put into the base adapter's items
            // before anything shows.
            super(context, R.layout.item_sign_in_reason, new ArrayList<>());
        }

        @Override
        public void convert(ItemViewHolder holder, SigninReasonData item, int position) {
            holder.setText(R.id.tv_reason, item.getName());
            holder.setTextColorRes(R.id.tv_reason, context, item.isSelect() ? R.color.color_4672DC : R.color.color_303133);
        }

        @Override
        public void bindView(ItemViewHolder holder, SigninReasonData item, int position) {
            holder.itemView.setOnClickListener(v -> {
                // Selection is by reference: only the tapped reason gets true and every other
                // reason gets false. Example: with three reasons and the second one tapped, the
                // flags become false, true, false.
                for (SigninReasonData data : items) {
                    data.setSelect(data == item);
                }
                // Redraws all rows because the previous highlight can be on any of them.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onReasonClick(item);
                }
            });
        }
    }

    public interface OnReasonClickListener {
        void onReasonClick(SigninReasonData reason);
    }

    public interface OnActionListener {
        void onReasonSelected(SigninReasonData reason);
    }
}
