/*
 * Turns a list of ChannelInfo categories into one pager page per category, each page an
 * AppFragment built from a per-category argument bundle. The constructor stores the list and calls
 * buildFragmentInfos, which fills fragmentInfos in list order. getCount, getItem and getPageTitle
 * then read fragmentInfos and categories by the same position. instantiateItem keeps a weak
 * reference per position, so a fragment that is still reachable is returned without going through
 * FragmentStatePagerAdapter. destroyItem has an empty body and saveState returns null, so the
 * superclass's page removal and state saving are skipped.
 */
package com.tellelin.jlkb.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.view.drag.AppFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One entry per category, in the order of categories, so pager position i maps to index i
     * here.
     */
    private final ArrayList<FragmentInfo> fragmentInfos;

    /**
     * Keyed by pager position. A weak reference lets a fragment be collected once nothing else
     * holds it; after that, the position is built again through the superclass.
     */
    private final SparseArray<WeakReference<AppFragment>> fragmentCache;

    private Context context;
    private ArrayList<ChannelInfo> categories;
    private String appType;

    /**
     * Keeps only the fragment class and its argument bundle; the tag passed to the constructor is
     * not stored.
     */
    final class FragmentInfo {
        private final Class<?> fragmentClass;
        private final Bundle arguments;

        FragmentInfo(String tag, Class<?> clazz, Bundle args) {
            fragmentClass = clazz;
            arguments = args;
        }
    }

    @SuppressWarnings("unchecked")
    public AppTabPagerAdapter(FragmentManager fm, Context ctx,
                              List<ChannelInfo> list, String appType) {
        super(fm);

        fragmentInfos = new ArrayList<FragmentInfo>();
        fragmentCache = new SparseArray<WeakReference<AppFragment>>();

        this.context = ctx;

        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        categories = (ArrayList<ChannelInfo>) list;

        this.appType = appType;

        buildFragmentInfos();
    }

    /**
     * Appends without clearing fragmentInfos, so each further call adds a full second set of
     * entries and raises getCount. A null category list leaves zero pages.
     */
    public void buildFragmentInfos() {
        if (this.categories == null) {
            return;
        }
        int categoryCount = this.categories.size();
        for (int i = 0; i < categoryCount; i++) {
            ChannelInfo mcategory = this.categories.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("catID", mcategory.getCatId());
            bundle.putString("catName", mcategory.getCatName());
            String type = mcategory.getType();
			// getType must not return null. For example, "survey" stores appName "app:survey"; any
			// type other than the three listed leaves appName out of the bundle.
			if (type.equals("activity")) {
				bundle.putString("appName", "app:activity");
			} else if (type.equals("survey")) {
				bundle.putString("appName", "app:survey");
			} else if (type.equals("vote")) {
				bundle.putString("appName", "app:vote");
			}
            FragmentInfo info = new FragmentInfo(type + "", AppFragment.class, bundle);
            this.fragmentInfos.add(info);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
    	
        // Returns the cached fragment while it is still reachable; otherwise it creates a new
        // AppFragment from the stored class name and bundle.
        final WeakReference<AppFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final FragmentInfo fi = fragmentInfos.get(position);
            return AppFragment.instantiate(context, fi.fragmentClass.getName(), fi.arguments);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        // An out-of-range position falls back to the first category's name. With an empty list,
        // that fallback lookup throws as well.
        try {
            title = categories.get(position).getCatName();
        } catch (Exception e) {
            title = categories.get(0).getCatName();
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cache is checked before the superclass, so a live fragment is returned directly.
        // Only the superclass path records a new weak reference.
        final WeakReference<AppFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final AppFragment fragment = (AppFragment) super.instantiateItem(container, position);
            fragmentCache.put(position, new WeakReference<AppFragment>(fragment));
            return fragment;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
