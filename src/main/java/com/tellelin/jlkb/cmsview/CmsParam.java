/*
 * Holds one name and value pair of a form, fixed at construction.
 */
package com.tellelin.jlkb.cmsview;

/**
 * A named value of a form, sent as a request parameter.
 */
public class CmsParam {
	private String param;
	private String value;

	public CmsParam(String param, String value) {
		this.param = param;
		this.value = value;
	}

	public String getParam() {
		return param;
	}

	public String getValue() {
		return value;
	}
}
