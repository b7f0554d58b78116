/*
 * Fills a PicNewsListAdapter on an XListView with a picture channel's groups, one ListPager page
 * at a time.
 */
package com.tellelin.jlkb.view.drag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.adapter.PicNewsListAdapter;
import com.tellelin.jlkb.model.PicNewsItem;
import com.tellelin.jlkb.picture.view.XListView;
import com.tellelin.jlkb.util.ListPager;

import java.util.List;

/**
 * A picture channel's pictures (its "catID" argument), page by page.
 */
public class CategoryFragment extends Fragment {
	/**
	 * Pages shown so far; requested page numbers start at 1.
	 */
	private int pageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		XListView list = new XListView(getActivity());
		final PicNewsListAdapter adapter = new PicNewsListAdapter(getActivity(), list);
		list.setAdapter(adapter);
		final int catId = getArguments().getInt("catID");
		new ListPager<PicNewsItem>(getActivity(), list) {
			@Override
			protected List<PicNewsItem> load(boolean first) {
				// Asks for page pageIndex + 1: page 1 on the first load, page 2 after one page has
				// been shown.
				return CmsTop.getApiClient().getPictureGroupList(getActivity(), pageIndex + 1, "", catId);
			}

			@Override
			protected void show(List<PicNewsItem> page) {
				pageIndex++;
				adapter.addItems(page);
				// Redraws the list with the rows just added.
				adapter.notifyDataSetChanged();
			}
		};
		return list;
	}
}
