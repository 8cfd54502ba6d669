/*
 * Supplies FragmentPagerAdapter with pages and titles taken from fragments and titles at the same
 * index.
 */
package app.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab strip: fragments and titles are two parallel lists that the screen fills and
 * replaces, so notifyDataSetChanged must follow each change.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<? extends Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are returned from the list rather than created here, so the list holds the
        // instances.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, because getCount counts only fragments and
        // a shorter titles list throws here.
        return titles.get(position);
    }
}
