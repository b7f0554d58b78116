/*
 * Turns a list of ChannelInfo categories into one pager page per category, each page a
 * NewsFragment whose bundle holds catID and catName. The constructor stores the list and fills
 * fragmentInfos in list order, and the same position indexes both fragmentInfos and categories.
 * instantiateItem returns a fragment still reachable through its weak reference for that position
 * and otherwise asks the superclass, recording the result. destroyItem has an empty body and
 * saveState returns null, so the superclass's removal and state saving are skipped.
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
import com.tellelin.jlkb.view.drag.NewsFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One entry per category, in list order; getCount is its size.
     */
    private final ArrayList<FragmentInfo> fragmentInfos;

    /**
     * Keyed by position. A fragment that has been collected is created again through the
     * superclass.
     */
    private final SparseArray<WeakReference<NewsFragment>> fragmentCache;

    private Context context;
    private ArrayList<ChannelInfo> categories;

    /**
     * The tag argument, here the category id, is not stored.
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
    public NewsTabPagerAdapter(FragmentManager fm, Context ctx,
			List<ChannelInfo> list) {
        super(fm);

        fragmentInfos = new ArrayList<FragmentInfo>();
        fragmentCache = new SparseArray<WeakReference<NewsFragment>>();

        this.context = ctx;

        // The caller must pass an ArrayList, or this cast throws ClassCastException.
        categories = (ArrayList<ChannelInfo>) list;

        buildFragmentInfos();
    }

    /**
     * Appends without clearing, so a second call duplicates every page entry. A null list yields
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
            		categories.get(i).getCatId() + "",
                    NewsFragment.class, bundle);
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
        // A live cached fragment is returned; otherwise a new NewsFragment is built from the
        // stored class name and bundle.
        final WeakReference<NewsFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final FragmentInfo fi = fragmentInfos.get(position);
            return NewsFragment.instantiate(context, fi.fragmentClass.getName(), fi.arguments);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        // An out-of-range position falls back to the first name; with an empty list, that fallback
        // throws as well.
        try {
            title = categories.get(position).getCatName();
        } catch (Exception e) {
            title = categories.get(0).getCatName();
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only this path fills fragmentCache, and only when the superclass supplies the fragment.
        final WeakReference<NewsFragment> refFragment = fragmentCache.get(position);
        if (refFragment != null && refFragment.get() != null)
            return refFragment.get();
        else {
            final NewsFragment fragment = (NewsFragment) super.instantiateItem(container, position);
            fragmentCache.put(position, new WeakReference<NewsFragment>(fragment));
            return fragment;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
