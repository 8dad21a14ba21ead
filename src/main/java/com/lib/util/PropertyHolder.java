/*
 * Loads properties once in the constructor; after reset every lookup throws RuntimeException. A
 * missing key makes getInteger throw NumberFormatException and getDouble NullPointerException.
 */
package com.lib.util;

import java.util.Properties;

public class PropertyHolder extends PropertyLoader {
	
	private Properties prop;
	
	public PropertyHolder(String filename) {
		prop = PropertyLoader.loadProperties(filename);
	}
	
	public void reset() {
		this.prop = null;
	}
	
	private Properties getProp() {
		if (prop == null)
			throw new RuntimeException("Properites is not initialized");
		return prop;
	}
	
	public String get(String key) {
		return getProp().getProperty(key);
	}
	
	public Integer getInteger(String key) {
		return Integer.valueOf(get(key));
	}
	
	public Double getDouble(String key) {
		return Double.valueOf(get(key));
	}
}
