/*
 * Holds one search result's URL and title, set once in the constructor with no setters.
 */
package com.lib.util.search;

public class BingResult {
	private String url;
	private String title;

	public BingResult(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
