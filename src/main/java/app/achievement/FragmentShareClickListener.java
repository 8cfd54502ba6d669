/*
 * Click handler for the order fragment's navigation icon; it asks the Navigator singleton to open
 * the navigation page from the fragment's host activity.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.Navigator;

public class FragmentShareClickListener implements View.OnClickListener {
    public final MainOrderFragment fragment;

    public FragmentShareClickListener(MainOrderFragment mainOrderFragment) {
        fragment = mainOrderFragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openNavigationPage(fragment.getActivity());
    }
}
