/*
 * Builds a ListView of specials and leaves loading, paging and row views to
 * NewsListAdapter.attach.
 */
package com.tellelin.jlkb.view.drag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tellelin.jlkb.adapter.NewsListAdapter;
import com.tellelin.jlkb.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The specials' list, page by page.
 */
public class NewsFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		List<ContentItem> items = new ArrayList<ContentItem>();
		// The activity is passed twice, the catID argument is passed as text, and the same items
		// list goes to the constructor and to attach.
		new NewsListAdapter(getActivity(), getActivity(), items, String.valueOf(getArguments().getInt("catID"))).attach(getActivity(), list, items);
		return list;
	}
}
