/*
 * Opens a stream on a URL with URL.openStream; the caller must close it, and I/O failures come out
 * as IOException.
 */
package com.lib.util.html;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class URLUtils {

	public static InputStream getInputStream(URL url) throws IOException {
		return url.openStream();
	}
}
