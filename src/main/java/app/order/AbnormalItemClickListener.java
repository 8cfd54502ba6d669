/*
 * Makes the whole row act as its checkbox by inverting the check state on click. setChecked then
 * fires the checkbox's own change listener, such as AbnormalTypeCheckListener.
 */
package app.order;

import android.view.View;
import android.widget.CheckBox;

/**
 * A click anywhere on the row toggles its checkbox.
 */
public class AbnormalItemClickListener implements View.OnClickListener {
    public final AbnormalTypeAdapter adapter;
    public final CheckBox checkBox;

    public AbnormalItemClickListener(AbnormalTypeAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
