/*
 * Supplies a ViewPager with one SubCategoryFragment page per ChannelInfo in the list given to the
 * constructor. buildFragments, run from the constructor, turns each channel into a FragmentInfo
 * with the fragment class and a Bundle holding catID and catName, and getCount is that list's
 * size. instantiateItem and getItem consult fragmentRefs, a map from position to weak reference,
 * and create a fragment only when no live one is held. Titles come from the channel at the same
 * position.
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
import com.tellelin.jlkb.view.drag.SubCategoryFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SubCategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Needed only by getItem, to instantiate fragments by class name.
     */
    private Context context;
    private ArrayList<ChannelInfo> channels;
    private final ArrayList<FragmentInfo> fragments = new ArrayList<FragmentInfo>();
    /**
     * Holds one weak reference per position that instantiateItem has produced. A cleared reference
     * makes both lookups fall back to creating a new fragment.
     */
    private final SparseArray<WeakReference<SubCategoryFragment>> fragmentRefs = new SparseArray<WeakReference<SubCategoryFragment>>();

    public SubCategoryPagerAdapter(FragmentManager fm,Context context,List<ChannelInfo> list) {
        super(fm);
        this.context = context;
        // The list is kept, not copied, and must be an ArrayList or this cast throws
        // ClassCastException.
        this.channels =  (ArrayList<ChannelInfo>) list;
        buildFragments();
    }
    /**
     * Adds one FragmentInfo per channel in list order, so page i matches channels.get(i). A null
     * or empty list yields zero pages. Entries are only appended, so a second call makes getCount
     * twice the channel count. The tag string is passed but not kept by FragmentInfo.
     */
    public void buildFragments() {
        Bundle mBundle;
        FragmentInfo mFragmentInfo;
        if(channels!=null){
            int channelsLength = channels.size();
            if(channelsLength>0){
                for(int i=0;i<channelsLength;i++){
                    // A fresh Bundle per page keeps the arguments of different fragments separate.
                    mBundle = new Bundle();
                    mBundle.putInt("catID",channels.get(i).getCatId());
                    mBundle.putString("catName", channels.get(i).getCatName());
                    mFragmentInfo = new FragmentInfo(""+channels.get(i).getTag(),SubCategoryFragment.class, mBundle);
                    fragments.add(mFragmentInfo);
                }
            }
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments stay cached, so nothing is destroyed here.
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment categoryFragment = null;
        // Hands back the cached fragment while its reference is live; otherwise it creates one
        // from the FragmentInfo at this position, without recording it. Only instantiateItem fills
        // fragmentRefs.
        WeakReference<SubCategoryFragment> categoryFragmentWeakReference = fragmentRefs.get(position);
        if (categoryFragmentWeakReference != null && categoryFragmentWeakReference.get() != null) {
            categoryFragment = categoryFragmentWeakReference.get();
        }else{
            FragmentInfo mFragmentInfo = this.fragments.get(position);
            categoryFragment = Fragment.instantiate(context, mFragmentInfo.fragmentClass.getName(), mFragmentInfo.fragmentArgs);
        }
        return categoryFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle;
        try {
            // On any exception, such as a position past the end, the first channel's name is used
            // instead. If the list is empty or null, that fallback throws too.
            pageTitle =  channels.get(position).getCatName();
        }catch (Exception e){
            pageTitle =  channels.get(0).getCatName();
        }
        return pageTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubCategoryFragment categoryFragment = null;
        // A live cached fragment skips the superclass entirely. Otherwise
        // FragmentStatePagerAdapter finds or creates the fragment, calling getItem if it has none,
        // and the result is cached under this position.
        WeakReference<SubCategoryFragment> categoryFragmentWeakReference = fragmentRefs.get(position);
        if (categoryFragmentWeakReference != null && categoryFragmentWeakReference.get() != null) {
            categoryFragment = categoryFragmentWeakReference.get();
        }else{
            categoryFragment = (SubCategoryFragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, new WeakReference<SubCategoryFragment>(categoryFragment));
        }
        return categoryFragment;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager has nothing from this adapter to restore.
        return null;
    }
    /**
     * Carries the fragment class, instantiated by name in getItem, and the argument Bundle for one
     * page.
     */
    final class FragmentInfo {
        private final Class<?> fragmentClass;
        private final Bundle fragmentArgs;

        FragmentInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.fragmentArgs = args;
        }
    }
}
