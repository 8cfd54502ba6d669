/*
 * A clickable text span that copies an item's serial number through the owning adapter and then
 * shows a copy-success toast.
 */
package app.order;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.spectrum.R;

public class CopyClickSpan extends ClickableSpan {
    public final NoReportAdapter owner;
    public final NoReportData data;

    public CopyClickSpan(NoReportAdapter owner, NoReportData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Appending "" turns the value into a String whatever its type; a null reference is copied
        // as the text null.
        owner.copyText(data.getSn() + "", owner.context);
        ToastUtils.showToast(owner.context, owner.context.getString(R.string.copy_success));
    }
}
