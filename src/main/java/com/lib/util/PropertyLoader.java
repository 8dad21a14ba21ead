/*
 * Reads a properties resource from the classpath through this class's loader, turning a missing
 * resource into IllegalArgumentException and any load failure into UnCheckedException.
 */
package com.lib.util;

import java.io.InputStream;
import java.util.Properties;

public class PropertyLoader {

	/**
	 * Loads the classpath resource of that name; throws where there is none.
	 */
	public static Properties loadProperties(String name) {
		// ClassLoader lookups take the name from the classpath root.
		InputStream in = PropertyLoader.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IllegalArgumentException("Property file not found on the classpath: " + name);
		}
		try {
			Properties props = new Properties();
			props.load(in);
			in.close();
			return props;
		} catch (Exception e) {
			throw new UnCheckedException(e);
		}
	}
}
