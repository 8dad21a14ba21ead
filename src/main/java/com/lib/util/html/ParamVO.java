/*
 * Key/value pair set only through the constructor and with no setters, built by Params.put and
 * read by HttpUtils.compileURL.
 */
package com.lib.util.html;

public class ParamVO {
	private String key;
	private String value;

	public ParamVO(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
