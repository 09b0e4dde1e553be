/*
 * Supplies the login screen's pages, login at position 0 and registration at position 1, with the
 * count taken from the string list's size; the list is not used for titles, since getPageTitle is
 * not overridden.
 */
package com.ixronix.mpemr.complain.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixronix.mpemr.complain.fragments.LoginFragment;
import com.ixronix.mpemr.complain.fragments.RegistrationFragment;

import java.util.ArrayList;

public class LoginPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mFragmentItems;


    public LoginPagerAdapter(FragmentManager fm, ArrayList<String> fragmentItems) {
        super(fm);
        mFragmentItems = fragmentItems;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LoginFragment();
        } else if (position == 1) {
            return new RegistrationFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mFragmentItems.size();
    }

}
