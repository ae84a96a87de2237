/*
 * Maps pager positions to new fragment instances. FragmentPagerAdapter calls getItem only when no
 * fragment exists yet for a position, and it keeps the fragments it made under tags of the form
 * android:switcher:<pager id>:<position>, which the tests look up.
 */
package com.eltara.easylife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltara.easylife.fragment.ChuXingFragment;
import com.eltara.easylife.fragment.LifeFragment;
import com.eltara.easylife.fragment.PhoneManagerFragment;
import com.eltara.easylife.fragment.StudyDistractionFragment;

/**
 * The four pages, in the order of the bottom tabs: life, study, travel, my phone.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new LifeFragment();
		case 1:
			return new StudyDistractionFragment();
		case 2:
			return new ChuXingFragment();
		// Any position from 3 up gives the phone page; getCount keeps the pager to positions 0
		// through 3.
		default:
			return new PhoneManagerFragment();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
