/*
 * Supplies a ViewPager with fragments from a list set through setData; the count stays zero until
 * a list is set.
 */
package com.zalbefen.ecaue.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CustomerFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragmentsList;

	public CustomerFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Empties the previously held list in place before holding the new one, so a caller still
	 * referencing the old list sees it cleared.
	 */
	public void setData(ArrayList<Fragment> list) {
		if (mFragmentsList != null) {
			mFragmentsList.clear();
		}
		mFragmentsList = list;
	}

	@Override
	public int getCount() {
		return mFragmentsList == null ? 0 : mFragmentsList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentsList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
