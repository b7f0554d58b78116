/*
 * Shows the titles of a channel's app items in a plain ListView, loading pages through ListPager
 * and opening the clicked item with NavUtils.openItem. items and the titles adapter grow together,
 * so a row's position indexes the item it shows.
 */
package com.tellelin.jlkb.view.drag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.ListPager;
import com.tellelin.jlkb.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The votes, surveys or activities (its "appName" argument) of a channel (its "catID"), page by
 * page; a click opens one.
 */
public class AppFragment extends Fragment {
	/**
	 * Count of nonempty pages shown; the next request asks for page pageIndex + 1.
	 */
	private int pageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		final List<ContentItem> items = new ArrayList<ContentItem>();
		final ArrayAdapter<String> titles = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(titles);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ContentItem is cast to CmsTopItem to be opened.
				NavUtils.openItem(getActivity(), (CmsTopItem) items.get(position));
			}
		});
		final int catId = getArguments().getInt("catID");
		final String appName = getArguments().getString("appName");
		new ListPager<ContentItem>(getActivity(), list) {
			@Override
			protected List<ContentItem> load(boolean first) {
				// Page numbers start at 1; the first flag is not read, since pageIndex decides the
				// page.
				return CmsTop.getApiClient().getClassifiedList(getActivity(), pageIndex + 1, "", catId, appName);
			}

			@Override
			protected void show(List<ContentItem> page) {
				// ListPager calls show only for a nonempty page, so an empty answer leaves
				// pageIndex, and with it the next request, unchanged.
				pageIndex++;
				items.addAll(page);
				for (ContentItem item : page) {
					titles.add(item.getTitle());
				}
			}
		};
		return list;
	}
}
