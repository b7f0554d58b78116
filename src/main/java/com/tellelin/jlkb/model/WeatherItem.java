/*
 * Reads a city's weather id and name with opt lookups, so either is "" when absent.
 */
package com.tellelin.jlkb.model;

import org.json.JSONObject;

/**
 * A city the weather service knows.
 */
public class WeatherItem {
	private String weatherId;
	private String name;

	public WeatherItem(JSONObject json) {
		weatherId = json.optString("weatherid");
		name = json.optString("name");
	}

	public String getWeatherId() {
		return weatherId;
	}

	public String getName() {
		return name;
	}
}
