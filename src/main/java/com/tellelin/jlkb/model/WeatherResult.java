/*
 * Keeps city name, weather and temperature as strings; toString joins them with single spaces, so
 * a missing cityname with weather "Sunny" and temp "20" gives " Sunny 20".
 */
package com.tellelin.jlkb.model;

import org.json.JSONObject;

/**
 * A city's weather as the weather screen shows it.
 */
public class WeatherResult {
	private String cityName;
	private String weather;
	private String temp;

	public WeatherResult(JSONObject data) {
		cityName = data.optString("cityname");
		weather = data.optString("weather");
		temp = data.optString("temp");
	}

	@Override
	public String toString() {
		return cityName + " " + weather + " " + temp;
	}
}
