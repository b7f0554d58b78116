package com.tellelin.jlkb.model;

/**
 * Where a list's paging stands: the last page loaded, the server's time marker, whether the first
 * page said there was more (a(Boolean)) and whether the last page did (b(Boolean)).
 */
public class ListPagingState {
	private int page;
	private String time = "";
	private boolean firstMore;
	private boolean more;

	public void a(int page) {
		this.page = page;
	}

	public void b(String time) {
		this.time = time;
	}

	public String b() {
		return time;
	}

	public void a(Boolean firstMore) {
		this.firstMore = firstMore;
	}

	public void b(Boolean more) {
		this.more = more;
	}

	public int getPage() {
		return page;
	}

	public boolean isFirstMore() {
		return firstMore;
	}

	public boolean isMore() {
		return more;
	}
}
