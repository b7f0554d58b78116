/*
 * Turns a list of ChannelInfo categories into one pager page per category, each page a
 * ChannelFragment given catID and catName in a bundle. Construction fills fragmentInfos in list
 * order, and each pager method uses the position as an index into that list or into categories.
 * instantiateItem serves a fragment still reachable through its weak reference and otherwise takes
 * one from the superclass and records it. destroyItem has an empty body and saveState returns
 * null, so FragmentStatePagerAdapter's removal and state saving are skipped.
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
import com.tellelin.jlkb.view.drag.ChannelFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：标签页适配器
 */
 
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Position i holds the fragment class and bundle for category i.
     */
    private final ArrayList<FragmentInfo> fragmentInfos;

    /**
     * Weak references per position; when one is cleared, the next instantiateItem for that
     * position goes through the superclass again.
     */
    private final SparseArray<WeakReference<ChannelFragment>> fragmentCache;

    private Context context;
    private ArrayList<ChannelInfo> categories;

    /**
     * The tag argument, here the category type, is not stored.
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
    public TabPagerAdapter(FragmentManager fm, Context ctx, List<ChannelInfo> list) {
        super(fm);

        fragmentInfos = new ArrayList<FragmentInfo>();
        fragmentCache = new SparseArray<WeakReference<ChannelFragment>>();

        this.context = ctx;

        // Requires an ArrayList; any other List type makes the cast throw.
        categories = (ArrayList<ChannelInfo>) list;

        buildFragmentInfos();
    }

    /**
     * Adds entries without clearing the list, so a repeat call doubles getCount. A null list means
     * zero pages.
     */
    public void buildFragmentInfos() {
        if (this.categories == null) {
            return;
        }
        int categoryCount = this.categories.size();
        for (int i = 0; i < categoryCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("catID", categories.get(i).getCatId());
            bundle.putString("catName", categories.get(i).getCatName());
            FragmentInfo info = new FragmentInfo(
            		categories.get(i).getType() + "",
                    ChannelFragment.class, bundle);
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
        // Reuses the cached fragment when it is still reachable; otherwise it creates a fresh
        // ChannelFragment from the stored class and bundle.
        final WeakReference<ChannelFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final FragmentInfo fi = fragmentInfos.get(position);
            return ChannelFragment.instantiate(context, fi.fragmentClass.getName(), fi.arguments);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        // If position is out of range, the first category's title is used; an empty list makes
        // that fallback throw too.
        try {
            title = categories.get(position).getCatName();
        } catch (Exception e) {
            title = categories.get(0).getCatName();
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only fragments returned by the superclass are added to the cache, keyed by this
        // position.
        final WeakReference<ChannelFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final ChannelFragment fragment = (ChannelFragment) super.instantiateItem(container, position);
            fragmentCache.put(position, new WeakReference<ChannelFragment>(fragment));
            return fragment;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
