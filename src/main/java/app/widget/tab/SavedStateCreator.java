/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState through its Parcel constructor
 * and allocates typed arrays of the requested size for the framework's unparceling.
 */
package app.widget.tab;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydatra.base.widgets.tab.PagerSlidingTabStrip;

public class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        // Array slots start null and are filled by the caller.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
