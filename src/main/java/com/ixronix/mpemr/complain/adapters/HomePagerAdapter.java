/*
 * Supplies the home screen's pages: getItem builds a new fragment for positions 0 to 4, while the
 * page count and tab titles come from the string list passed in. As a FragmentStatePagerAdapter it
 * may destroy pages that scroll away and call getItem again later, so each fragment has to restore
 * itself from saved state.
 */
package com.ixronix.mpemr.complain.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixronix.mpemr.complain.fragments.EServiceFragment;
import com.ixronix.mpemr.complain.fragments.FeaturesFragment;
import com.ixronix.mpemr.complain.fragments.MainFragment;
import com.ixronix.mpemr.complain.fragments.NewsFragment;
import com.ixronix.mpemr.complain.fragments.VideosFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mFragmentItems;


    public HomePagerAdapter(FragmentManager fm, ArrayList<String> fragmentItems) {
        super(fm);
        mFragmentItems = fragmentItems;
    }


    @Override
    public Fragment getItem(int position) {
        // Page order is main, news, features, videos, e-services; any other position returns null.
        if (position == 0) {
            return new MainFragment();
        } else if (position == 1) {
            return new NewsFragment();
        } else if (position == 2) {
            return new FeaturesFragment();
        } else if (position == 3) {
            return new VideosFragment();
        } else if (position == 4) {
            return new EServiceFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // The page count equals the titles list size, while getItem covers only positions 0 to 4.
        return mFragmentItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentItems.get(position);
    }
}
