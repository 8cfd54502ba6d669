/*
 * Shows a revenue breakdown handed over by the launching Intent. initIntentData reads the model
 * from the "EXTRA_MODEL" extra. initView then fills the monthly total, builds a four-row table of
 * present and historical normal and special amounts, and writes both grand totals. initView
 * dereferences detailData throughout, so it relies on initIntentData having filled it first.
 * initListener registers nothing.
 */
package cn.sydatra.bd.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bd.listener.AppUtils;

import cn.sydatra.bd.data.SaleData;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class RevenueDetailActivity extends BaseActivity{

    /**
     * 跳转传回来的数据
     */
    public SaleData.RevenueDetailData detailData;
    /**
     * 收入表含有的行列
     */
    public LinearLayout tableContainer;
    /**
     * 本月销售总额
     */
    public TextView monthTotalBill;
    /**
     * 当前 - 总额汇总
     */
    public TextView presentTotal;
    /**
     * 历史 - 总额汇总
     */
    public TextView historyTotal;
    /**
     * 表格标头
     */
    public String[] tableHeaders;

    @Override
    public  void initIntentData() {
        // With no Intent or no extras the method returns and detailData stays null.
        if (null == getIntent() || null == getIntent().getExtras()) {
            return;
        }
        // The cast throws ClassCastException if the extra under this key holds another type.
        detailData = (SaleData.RevenueDetailData)getIntent().getExtras().get("EXTRA_MODEL");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revenue_detail;
    }

    @Override
    public void initView() {
        // Rows are indexed 0 to 3 into this array, so the resource must hold at least four
        // entries.
        tableHeaders = getResources().getStringArray(R.array.revueTableHeader);
        tableContainer = findViewById(R.id.ll_tableContainer);
        monthTotalBill = findViewById(R.id.tv_month_totalbill);
        presentTotal = findViewById(R.id.tv_revnue_present_total);
        historyTotal = findViewById(R.id.tv_revnue_history_total);
        // 由不透明白色渐变到透明白色
        Drawable outerShape = AppUtils.createGradientDrawable(new int[]{0xFFFFFFFF, 0x00FFFFFF},
                GradientDrawable.Orientation.TOP_BOTTOM, AppUtils.dp2px(this, 4.0F));
        findViewById(R.id.v_bg_dummy).setBackground(outerShape);
        // Unlike the totals set at the end of initView, this value is joined to the symbol as is,
        // without formatMoney.
        monthTotalBill.setText(getString(R.string.RMB_symbol) + detailData.getPresentRevenueSum());

        // The row count is fixed at four, one per combination: 0 is pay-off finished, 1 is pay-off
        // unfinished, 2 is pay-on finished and 3 is pay-on unfinished.
        for (int row = 0; row < 4; row++) {
            // Inflating with a null parent drops the row root's layout params, so the container
            // applies its defaults when the row is added.
            View rowView = LayoutInflater.from(this).inflate( R.layout.revenue_detail_item, null);
            TextView rowTitle = rowView.findViewById(R.id.tv_row_title);
            TextView rowTop = rowView.findViewById(R.id.tv_row_top);
            TextView rowBottom = rowView.findViewById(R.id.tv_row_bottom);
            TextView historyTop = rowView.findViewById(R.id.tv_history_row_top);
            TextView historyBottom = rowView.findViewById(R.id.tv_history_row_bottom);
            rowTitle.setText(tableHeaders[row]);
            // All four cells start at zero, so any value the getter chain fails to reach is shown
            // as a formatted zero instead of leaving the row blank.
            float rowTopValue = 0.0F;
            float rowBottomValue = 0.0F;
            float historyTopValue = 0.0F;
            float historyBottomValue = 0.0F;
            // Any exception in a getter chain, such as a null intermediate object, is printed and
            // swallowed. Values assigned before the failure keep their numbers and later ones stay
            // 0.
            try {
                switch (row) {
                    case 0:
                        rowTopValue = detailData.getRevenueMatrix().getPresent().getMonthPayOff().getFinished().getNormalPrice();
                        rowBottomValue = detailData.getRevenueMatrix().getPresent().getMonthPayOff().getFinished().getSpecialPrice();
                        historyTopValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOff().getFinished().getNormalPrice();
                        historyBottomValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOff().getFinished().getSpecialPrice();
                        break;
                    case 1:
                        rowTopValue = detailData.getRevenueMatrix().getPresent().getMonthPayOff().getUnfinished().getNormalPrice();
                        rowBottomValue = detailData.getRevenueMatrix().getPresent().getMonthPayOff().getUnfinished().getSpecialPrice();
                        historyTopValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOff().getUnfinished().getNormalPrice();
                        historyBottomValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOff().getUnfinished().getSpecialPrice();
                        break;
                    case 2:
                        rowTopValue =detailData.getRevenueMatrix().getPresent().getMonthPayOn().getFinished().getNormalPrice();
                        rowBottomValue = detailData.getRevenueMatrix().getPresent().getMonthPayOn().getFinished().getSpecialPrice();
                        historyTopValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOn().getFinished().getNormalPrice();
                        historyBottomValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOn().getFinished().getSpecialPrice();
                        break;
                    case 3:
                        rowTopValue = detailData.getRevenueMatrix().getPresent().getMonthPayOn().getUnfinished().getNormalPrice();
                        rowBottomValue = detailData.getRevenueMatrix().getPresent().getMonthPayOn().getUnfinished().getSpecialPrice();
                        historyTopValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOn().getUnfinished().getNormalPrice();
                        historyBottomValue = detailData.getRevenueMatrix().getHistorical().getMonthPayOn().getUnfinished().getSpecialPrice();
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each cell joins the currency symbol string resource with the formatted amount.
            rowTop.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(rowTopValue));
            rowBottom.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(rowBottomValue));
            historyTop.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(historyTopValue));
            historyBottom.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(historyBottomValue));
            // Rows 1 and 3 get the tinted colour and rows 0 and 2 get white, which gives
            // alternating stripes.
            if (row % 2 == 1) {
                rowView.setBackground(getResources().getDrawable(R.color.color_F4F7FF));
            } else {
                rowView.setBackground(getResources().getDrawable(R.color.white));
            }
            // Rows are appended in loop order, so the table order matches the header array order.
            tableContainer.addView(rowView);
        }
        // Both totals come straight from the model's sums and are not added up from the four rows.
        presentTotal.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(detailData.getPresentRevenueSum()));
        historyTotal.setText(getString(R.string.RMB_symbol) + AppUtils.formatMoney(detailData.getHistoricalRevenueSum()));
    }

    @Override
    public void initListener() {

    }
}
