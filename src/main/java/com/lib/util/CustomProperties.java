package com.lib.util;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
* Custom Property util class. Each subclass is required to provide a filename of the property file it wishes to load.
* <p> <ul>It is intended for:
* <li> Reads a property file into a singleton object.
* <li> The file name is either passed to the constructor or returned by the subclass's getFileName().
* <li> Each property is considered multi-valued. The separator is by default comma and can be overridden by defining
* the value.separator key in the property file.
* <li> Keys that are equal after trimming are merged as multi-valued keys, each value separated by the separator.
* <li> Keys starting with "#" or "--" and empty values are skipped.
* <li> The singleton object holds a map of keys and values, where keys are String and values are ValueHolderVO.
* Each ValueHolderVO object has the following features; <br>
*   1- holds the value in its raw String format, <br>
*   2- also provides that String as a List and <br>
*   3- also provides it as an array.
* <li> Values are returned via:
*          getString(): returns the raw string, multiple values separated by the separator
*          getList():   returns the value as a list
*          getStringArray(): returns the value as a String array.
* </ul>
* </p>
*
*/
public abstract class CustomProperties implements Serializable {
	/**
	 * A map of keys and values, where keys are String and values are ValueHolderVO
	 */
	protected Map<String,ValueHolderVO>	values;

	private static final String DEFAULT_VALUE_SEPARATOR = ",";

	private static final String SEPARATOR = "value.separator";

	private static Logger logger = Logger.getLogger(CustomProperties.class.getName());
	private String valueSeparator = null;

	/**
	 * The subclass is to return the name of the property file it wishes to load
	 * @return the property file name
	 */
	protected abstract String getFileName();

	/**
	 * Default constructor. assumes the subclass has implemented getFileName method
	 */
	public CustomProperties() {

	}

	/**
	 * Loads the given property file
	 */
	public CustomProperties(String fileName) {
		init(fileName);
	}

	/**
	 * It loads the property file and stores the key-value into a singleton object.
	 * The realization getFileName() is called
	 */
	protected void init() {
		init(getFileName());
	}

	/**
	 * It loads the property file and stores the key-value into a singleton object.
	 * The file name is passed as an input argument.
	 */
	@SuppressWarnings("unchecked")
	protected void init(String fileName) {
		try {
			if (StringUtils.isEmpty(fileName)) {
				throw new MissingFileNameException("Property filename is not defined in the subclass");
			}
			Properties props = null;
			try {
				props = PropertyLoader.loadProperties(fileName);
			} catch (Exception e) {
				// falls back to loading the file from the file system
				props = new Properties();
				// Used when PropertyLoader cannot supply the file: the name is retried as a
				// file-system path. Any failure here ends in the catch below.
				try (FileInputStream in = new FileInputStream(fileName)) {
					props.load(in);
				}
			}

			// retrieves the separator from the property file
			if (props.get(SEPARATOR) != null) {
				// The separator is read before any value is split, so it applies to every key
				// wherever it sits in the file. The value.separator entry is also stored as an
				// ordinary key.
				valueSeparator = String.valueOf(props.get(SEPARATOR));
			} else {
				valueSeparator = DEFAULT_VALUE_SEPARATOR;
			}

			// Properties is a hash table, so keys are visited in hash order rather than file
			// order. That also sets the order of merged values.
			Iterator it = props.keySet().iterator();

			// keeps the map of keys and value objects
			values = new HashMap<String,ValueHolderVO>();

			while (it.hasNext()) {

				String key = (String) it.next();

				// skips the empty keys
				if (StringUtils.isEmpty(key))
					continue;

				// Only trimmed keys are stored, so lookups must use trimmed keys.
				key = key.trim();

				// skips comments
				if (key.startsWith("#") || key.startsWith("--"))
					continue;

				String val = props.getProperty(key);

				// skips if the value is empty
				if (StringUtils.isEmpty(val))
					continue;

				val = val.trim();

				// gather all the duplicate keys and merge their values
				// so that a duplicate key doesn't overwrite valid values
				ValueHolderVO existingVO = values.get(key);
				if (existingVO != null) {
					values.put(key, modifyValueHolderVO(existingVO, val));
				} else {
					values.put(key, createValueHolderVO(val));
				}

			}

		} catch (Exception ex) {
			// Every failure, including a missing file name, is logged and rethrown as
			// UnCheckedException carrying only the original message.
			logger.error("Error loading property file: " + getFileName() + ". Exception: " + ex);
			throw new UnCheckedException(ex.getMessage());
		}
		logger.info("Property file " + fileName + " is successfully loaded into singleton object");
	}

	/* creates a value holder object
	 *
	 */
	private ValueHolderVO createValueHolderVO(String value) {
		ValueHolderVO vo = new ValueHolderVO();

		vo.setValueAsString(value);
		vo.setValueAsList(StringUtils.getList(value, valueSeparator));
		vo.setValueAsStringArray(StringUtils.getStringArrayFromString(value, valueSeparator));

		return vo;
	}

	/* updates all values as a new value is added.
	 *
	 */
	private ValueHolderVO modifyValueHolderVO(ValueHolderVO vo, String value) {
		// Merges into the existing holder in place. With separator ",", existing "a,b" plus "c"
		// gives "a,b,c", the list [a, b, c] and a three-element array. The list from
		// StringUtils.getList must be mutable for addAll.
		ValueHolderVO newVO = createValueHolderVO(value);

		vo.setValueAsString(vo.getValueAsString() + valueSeparator + newVO.getValueAsString());
		vo.getValueAsList().addAll(newVO.getValueAsList());
		vo.setValueAsStringArray(StringUtils.concatenate(vo.getValueAsStringArray(), newVO.getValueAsStringArray()));

		return vo;
	}

	/**
	 * Loads lazily through getFileName() whenever nothing is loaded, such as after reset() or when
	 * the default constructor was used.
	 */
	protected Map<String,ValueHolderVO> getValuesMap() {
		if (values == null) {
			init();
		}
		return values;
	}

	/** gets a string value of the given property key
	 *
	 * @param key property key
	 * @return returns key's string value
	 */
	public String getString(String key) {
		if (exists(key))
			return getValuesMap().get(key).getValueAsString();
		else
			return null;

	}

	/** gets an int value of the given key
	 *
	 * @param key property key
	 * @return returns key's int value, or -1 if it has none
	 */
	public int getInt(String key) {
		// -1 is returned both for a missing key and for a non-integer value such as "1,2", so a
		// stored -1 cannot be told apart from either case.
		String s = getString(key);
		if (s != null && GenericValidator.isInt(s)) {
			return Integer.parseInt(s);
		}
		else {
			logger.error("requested key: " + key + " doesn't have int value. Found[" + s + "]");
			return -1;
		}
	}

	/** gets a list of value of the given key
	 *
	 * @param key property key
	 * @return returns key's string value as a List
	 */
	public List<String> getList(String key) {
		// The stored list itself is returned, so changes made by the caller are seen by later
		// calls.
		if (exists(key))
			return getValuesMap().get(key).getValueAsList();
		else
			return null;
	}

	/** gets a string array of values of the given key
	 *
	 * @param key property key
	 * @return returns key's string value as a string array
	 */
	public String[] getStringArray(String key) {
		if (exists(key))
			return getValuesMap().get(key).getValueAsStringArray();
		else
			return null;
	}

	/**
	 * verifies if the given key exists
	 *
	 * @param key property key
	 * @return true if exists; false otherwise
	 */
	public boolean exists(String key) {
		// Triggers loading on first use, as every getter does through getValuesMap.
		if (getValuesMap().containsKey(key))
			if (getValuesMap().get(key) != null)
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	* converts the key-value pairs to a string.
	*
	*/
	public String toString() {
		// Does not trigger loading, so it prints "no data" until a getter has run.
		if (values == null)
			return "no data";

		Iterator it = values.keySet().iterator();
		StringBuffer buf = new StringBuffer();

		while (it.hasNext()) {
			String key = (String) it.next();
			ValueHolderVO value = values.get(key);

			buf.append("\n");
			buf.append(key);
			buf.append("=");
			buf.append(value);
		}

		return buf.toString();
	}

	/**
	 * Resets the singleton variable
	 */
	public void reset() {
		// The next read reloads from getFileName(), not from a file name passed to the
		// constructor.
		logger.info("resetting singleton object for property file: " + getFileName());
		values = null;
	}

	/**
	 *
	 * Inner class to hold multiple values of a property object.
	 * Each property value is treated as non-value, single value or multi-value based on the occurrence of separators.
	 *
	 */
	class ValueHolderVO implements Serializable {

		/**
		 * The three views are kept in step only by createValueHolderVO and modifyValueHolderVO.
		 * Calling one setter alone leaves the other views out of date.
		 */
		private String valueAsString;
		private List<String> valueAsList;
		private String[] valueAsStringArray;


		public List<String> getValueAsList() {
			return valueAsList;
		}
		public void setValueAsList(List<String> valueAsList) {
			this.valueAsList = valueAsList;
		}
		public String getValueAsString() {
			return valueAsString;
		}
		public void setValueAsString(String valueAsString) {
			this.valueAsString = valueAsString;
		}
		public String[] getValueAsStringArray() {
			return valueAsStringArray;
		}
		public void setValueAsStringArray(String[] valueAsStringArray) {
			this.valueAsStringArray = valueAsStringArray;
		}

		public String toString() {
			return valueAsString;
		}
	}

}
