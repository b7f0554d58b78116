/*
 * Lets a screen be told to reload the data it shows.
 */
package com.tellelin.jlkb.activity.tab;

/**
 * A screen that refreshes what it shows when asked to.
 */
public interface TabRefreshListener {
	void refresh();
}
