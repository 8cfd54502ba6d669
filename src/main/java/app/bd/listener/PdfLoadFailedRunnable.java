/*
 * Shows a PDF download failure on screen. It toasts a failure message, hides the loading
 * indicator, and hides the PDF view while making it non-clickable. It then logs the failure under
 * the activity's tag, reaching the activity through its owning PdfPageChangeListener.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.PdfActivity;
import cn.pelrino.spectrum.R;

import app.util.ToastUtils;
import app.util.log.Logger;

public class PdfLoadFailedRunnable implements Runnable {
	public final PdfPageChangeListener owner;


	public PdfLoadFailedRunnable(PdfPageChangeListener pdfPageChangeListener) {
        this.owner = pdfPageChangeListener;
	}

	@Override
	public void run() {
        ToastUtils.showToast(owner.activity.context, owner.activity.getString(R.string.loading_failed));
        owner.activity.hideLoading();
        PdfActivity.getPdfView(owner.activity).setVisibility(View.GONE);
        PdfActivity.getPdfView(owner.activity).setClickable(false);

        Logger.log(PdfActivity.getTag(owner.activity), "onDownloadFailed:");
	}

}
