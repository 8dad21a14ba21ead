/*
 * Params.put appends a new ParamVO each time, never replacing, so the list keeps both order and
 * repeats.
 */
package com.lib.util.html;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered key/value pairs; one key may come several times, as a multiple select gives.
 */
public class Params {
	private List<ParamVO> params = new ArrayList<ParamVO>();

	public void put(String key, String value) {
		params.add(new ParamVO(key, value));
	}

	/**
	 * Returns the live list, so changes made by callers change these params.
	 */
	public List<ParamVO> getParams() {
		return params;
	}
}
