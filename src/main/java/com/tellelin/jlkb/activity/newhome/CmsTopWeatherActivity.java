/*
 * Shows the weather and a grid of three tools. The tools are app items built from JSON and listed
 * by an AppListAdapter, which gets this activity as its TabRefreshListener. refresh asks the
 * server for its list of cities, then for the weather of the first one, and writes the result's
 * text or a not-available text. onCreate runs refresh once, after the grid is set up.
 */
package com.tellelin.jlkb.activity.newhome;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.tab.TabRefreshListener;
import com.tellelin.jlkb.adapter.AppListAdapter;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.model.WeatherItem;
import com.tellelin.jlkb.model.WeatherResult;
import com.tellelin.jlkb.util.AsyncLoad;
import com.tellelin.jlkb.util.NavUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather of the first city the server knows, and the weather tools; a tool's click refreshes
 * the weather.
 */
public class CmsTopWeatherActivity extends Activity implements TabRefreshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		setContentView(R.layout.cmstop_weather);
		ArrayList<AppItem> tools = new ArrayList<AppItem>();
		try {
			tools.add(tool("app:qrcode", R.string.qrcode, R.string.txicon_qrcode));
			tools.add(tool("app:favorite", R.string.favorite, R.string.txicon_to_favorite));
			tools.add(tool("app:weather", R.string.weather, R.string.txicon_weather));
		} catch (JSONException e) {
			// A JSONException here is rethrown unchecked, so the screen never opens with a partial
			// tool list.
			throw new IllegalStateException(e);
		}
		((GridView) findViewById(R.id.weather_tools)).setAdapter(new AppListAdapter(tools, this, true, this));
		refresh();
	}

	/** A tool: its name, and as its icon the string resource of its text icon. */
	private AppItem tool(String id, int name, int icon) throws JSONException {
		return new AppItem(new JSONObject().put("id", id).put("name", getString(name)).put("icon", icon));
	}

	@Override
	public void refresh() {
		// Looked up on the main thread before the load, and captured for show.
		final TextView weather = (TextView) findViewById(R.id.weather_text);
		new AsyncLoad<WeatherResult>() {
			@Override
			protected WeatherResult load() {
				List<WeatherItem> cities = CmsTop.getApiClient().getWeatherIndex(CmsTopWeatherActivity.this);
				// No answer, or an empty list of cities, gives null, which show turns into the
				// NotCanUse text.
				if (cities == null || cities.isEmpty()) {
					return null;
				}
				// Makes a second request in a row, using only the first city of the index, by its
				// weather id and its name.
				return CmsTop.getApiClient().getWeather(CmsTopWeatherActivity.this, cities.get(0).getWeatherId(),
						cities.get(0).getName());
			}

			@Override
			protected void show(WeatherResult result) {
				weather.setText(result == null ? getString(R.string.NotCanUse) : result.toString());
			}
		}.start(this);
	}
}
