/*
 * Selection callback that closes the activity's dialog, if one exists, and records the chosen
 * sample count.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDetailResultCallback implements ObjectCallback
{
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailResultCallback(ReceiveSampleDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent(int position, Object o)
    {
        if (ReceiveSampleDetailActivity.getDialog(activity) != null)
        {
            ReceiveSampleDetailActivity.getDialog(activity).dismiss();
        }
        // The object must be a boxed Integer. The value is stored first, then read back and
        // written to the specimen-number text, so 4 shows as "4".
        ReceiveSampleDetailActivity.setSampleNum(activity, (int) o);
        ReceiveSampleDetailActivity.getSpecimenNumText(activity).setText(ReceiveSampleDetailActivity.getSampleNum(activity) + "");
    }
}
