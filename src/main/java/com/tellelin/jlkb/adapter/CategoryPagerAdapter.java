/*
 * Supplies a ViewPager with one CategoryFragment page per ChannelInfo in the list given to the
 * constructor. The constructor calls buildFragments, which turns each channel into a FragmentInfo
 * holding the fragment class and an argument Bundle, and getCount is the size of that list.
 * instantiateItem and getItem first look in fragmentRefs, a position-keyed map of weak references,
 * and build a new fragment only when no live one is held there. Page titles are read straight from
 * the channel list.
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
import com.tellelin.jlkb.view.drag.CategoryFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used only by getItem, to instantiate fragments by class name.
     */
    private Context context;
    private ArrayList<ChannelInfo> channels;
    private final ArrayList<FragmentInfo> fragments = new ArrayList<FragmentInfo>();
    /**
     * Keyed by page position. The references are weak, so a fragment the FragmentManager has
     * released can be collected. After that the entry reads null and a fresh fragment is made.
     */
    private final SparseArray<WeakReference<CategoryFragment>> fragmentRefs = new SparseArray<WeakReference<CategoryFragment>>();

    public CategoryPagerAdapter(FragmentManager fm,Context context,List<ChannelInfo> list) {
        super(fm);
        this.context = context;
        // The caller's list is kept, not copied, and it must be an ArrayList or this cast throws
        // ClassCastException.
        this.channels =  (ArrayList<ChannelInfo>) list;
        buildFragments();
    }

    /**
     * Appends one FragmentInfo per channel in list order, so page i matches channels.get(i). A
     * null or empty list yields no pages. It only appends, so calling it again after the
     * constructor doubles the entries. The tag string is passed in but FragmentInfo does not keep
     * it.
     */
    public void buildFragments() {
        Bundle mBundle;
        FragmentInfo mFragmentInfo;
        if(channels!=null){
            int channelsLength = channels.size();
            if(channelsLength>0){
                for(int i=0;i<channelsLength;i++){
                    // Each page gets its own Bundle so no two fragments share argument objects.
                    mBundle = new Bundle();
                    mBundle.putInt("catID",channels.get(i).getCatId());
                    mBundle.putString("catName", channels.get(i).getCatName());
                    mFragmentInfo = new FragmentInfo(""+channels.get(i).getTag(),CategoryFragment.class, mBundle);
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
        // Returns the cached fragment while its weak reference is live; otherwise it builds one
        // from this position's FragmentInfo. This method does not record the new fragment in
        // fragmentRefs; instantiateItem does that.
        WeakReference<CategoryFragment> categoryFragmentWeakReference = fragmentRefs.get(position);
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
            // On any exception, such as an out-of-range position, the first channel's name is
            // used. With an empty or null list the fallback throws as well.
            pageTitle =  channels.get(position).getCatName();
        }catch (Exception e){
            pageTitle =  channels.get(0).getCatName();
        }
        return pageTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryFragment categoryFragment = null;
        // A live cached fragment is returned without going through the superclass. Otherwise
        // FragmentStatePagerAdapter creates or restores the fragment, calling getItem when needed,
        // and the result is remembered for this position.
        WeakReference<CategoryFragment> categoryFragmentWeakReference = fragmentRefs.get(position);
        if (categoryFragmentWeakReference != null && categoryFragmentWeakReference.get() != null) {
            categoryFragment = categoryFragmentWeakReference.get();
        }else{
            categoryFragment = (CategoryFragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, new WeakReference<CategoryFragment>(categoryFragment));
        }
        return categoryFragment;
    }

    @Override
    public Parcelable saveState() {
        // The pager is handed no saved state, so nothing of the pages is carried over by the
        // adapter when it is recreated.
        return null;
    }

    /**
     * Carries what getItem needs to build a page: the fragment class, instantiated by its name,
     * and its arguments.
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
