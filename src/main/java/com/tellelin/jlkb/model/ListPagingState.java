/*
 * Starts at page 0, time "" and both flags false, the same values AppUtils.getPagingState returns
 * when nothing is stored. The setters accept any value; AppUtils.savePagingState writes all four
 * fields and getPagingState reads them back by the same JSON names.
 */
package com.tellelin.jlkb.model;

/**
 * Where a list's paging stands: the last page loaded, the server's time marker, whether the first
 * page said there was more and whether the last page did.
 */
public class ListPagingState {
	private int page;
	private String time = "";
	private boolean firstMore;
	private boolean more;

	public void setPage(int page) {
		this.page = page;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setFirstMore(boolean firstMore) {
		this.firstMore = firstMore;
	}

	public void setMore(boolean more) {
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
