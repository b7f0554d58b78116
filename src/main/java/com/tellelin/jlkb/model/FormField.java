package com.tellelin.jlkb.model;

/**
 * A filled-in form field: a() and b() are its name and value, c() and d() the name and value of
 * its extra text (a survey's "other" answer).
 */
public class FormField {
	private String name;
	private String value;
	private String extraName;
	private String extraValue;

	public FormField(String name, String value, String extraName, String extraValue) {
		this.name = name;
		this.value = value;
		this.extraName = extraName;
		this.extraValue = extraValue;
	}

	public String a() {
		return name;
	}

	public String b() {
		return value;
	}

	public String c() {
		return extraName;
	}

	public String d() {
		return extraValue;
	}
}
