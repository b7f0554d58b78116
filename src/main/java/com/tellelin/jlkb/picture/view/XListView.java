/*
 * A plain ListView built from a context alone.
 */
package com.tellelin.jlkb.picture.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of the picture screens.
 */
public class XListView extends ListView {
	public XListView(Context context) {
		super(context);
	}
}
