/*
 * Click handler for a cancel button: it closes the host adapter's gpsDialog if one exists and does
 * nothing otherwise.
 */
package app.order;

import android.view.View;

public class GpsCancelListener implements View.OnClickListener {
    public final ReceiveSampleAdapter host;

    public GpsCancelListener(ReceiveSampleAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.gpsDialog != null) {
            host.gpsDialog.dismiss();
        }
    }
}
