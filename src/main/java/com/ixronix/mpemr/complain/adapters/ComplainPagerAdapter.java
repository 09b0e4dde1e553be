/*
 * Builds one ComplainListFragment tab per string in the given list, passing the string under the
 * "title" argument and using it as the tab title, so list order is tab order. As a
 * FragmentStatePagerAdapter it creates a fresh fragment each time getItem is called and may
 * destroy off-screen pages, keeping only their saved state.
 */
package com.ixronix.mpemr.complain.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixronix.mpemr.complain.fragments.ComplainListFragment;

import java.util.ArrayList;

public class ComplainPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mFragmentItems;

    public ComplainPagerAdapter(FragmentManager supportFragmentManager, ArrayList<String> mFragmentItems) {
        super(supportFragmentManager);
        this.mFragmentItems = mFragmentItems;
    }

    @Override
    public Fragment getItem(int position) {

        ComplainListFragment f = new ComplainListFragment();
        Bundle b = new Bundle();
        // Arguments survive fragment recreation, unlike constructor parameters.
        b.putString("title", mFragmentItems.get(position));
        f.setArguments(b);
        return f;
    }

    @Override
    public int getCount() {
        return mFragmentItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentItems.get(position);
    }
}
