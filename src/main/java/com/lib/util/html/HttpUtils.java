/*
 * Builds a query URL by appending the pairs of a Params to a base URL in insertion order, with
 * optional UTF-8 encoding of the values.
 */
package com.lib.util.html;

import com.lib.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {

	/**
	 * Appends the params to the url as a query, after "?" or "&"; values are URL-encoded in UTF-8
	 * when encode is set. Without params the url comes back unchanged.
	 */
	public static String compileURL(String url, Params params, boolean encode) throws UnsupportedEncodingException {
		if (params == null || params.getParams().isEmpty()) {
			return url;
		}
		StringBuffer buf = new StringBuffer(url);
		// A url that already holds "?" continues its query with "&"; after the first pair the
		// separator is always "&", so "a?x=1" plus k=v gives "a?x=1&k=v".
		char separator = url.indexOf("?") == -1 ? '?' : '&';
		for (ParamVO vo : params.getParams()) {
			// A null value becomes empty, giving "key="; keys are never encoded.
			String value = StringUtils.removeNull(vo.getValue());
			// URLEncoder turns spaces into "+".
			buf.append(separator).append(vo.getKey()).append("=").append(encode ? URLEncoder.encode(value, "UTF-8") : value);
			separator = '&';
		}
		return buf.toString();
	}
}
