/*
 * Carries one filled-in field as four strings fixed at construction. When a field has no extra
 * text, the caller decides what extraName and extraValue hold; nothing here checks them or rejects
 * null.
 */
package com.tellelin.jlkb.model;

/**
 * A filled-in form field: its name and value, and the name and value of its extra text (a
 * survey's "other" answer).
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

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getExtraName() {
		return extraName;
	}

	public String getExtraValue() {
		return extraValue;
	}
}
