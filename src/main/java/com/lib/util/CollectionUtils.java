package com.lib.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class CollectionUtils {

	/**
	 * Adds a value to a collection, creating the collection if needed.
	 * Collection values are added element by element.
	 * 
	 * @param aCollection the target collection
	 * @param aValue the value to add
	 */
	public synchronized static Collection addExistentValue(Collection aCollection, Object aValue) {
		// Nested collections are flattened and nulls are skipped, both at the top level and inside
		// collections. Always use the returned collection. It is a new ArrayList when aCollection
		// is null and something was added, and it stays null when nothing was added.
		Collection vValues = aCollection;

		if (aValue != null) {
			if (aValue instanceof Collection) {
				Collection c = (Collection) aValue;
				vValues = addExistentValues(vValues, c);
			} else {
				if (vValues == null) {
					vValues = new ArrayList();
				}
				vValues.add(aValue);
			}
		}

		return vValues;
	}

	/**
	 * Adds values to a collection, creating the collection if needed.
	 * 
	 * @param aCollection the target collection
	 * @param aValues the values to add
	 */
	public synchronized static Collection addExistentValues(Collection aCollection, Collection aValues) {
		// Each element goes back through addExistentValue, so a collection found inside aValues is
		// flattened as well.
		Collection vValues = aCollection;
		if (aValues != null) {
			for (Iterator i = aValues.iterator(); i.hasNext();) {
				Object vValue = i.next();
				vValues = addExistentValue(vValues, vValue);
			}
		}
		return vValues;
	}

	/**
	 * Adds a unique value to a collection.
	 * 
	 * @param aCollection the target collection
	 * @param aValue the value to add
	 */
	public synchronized static Collection addUniqueValue(Collection aCollection, Object aValue) {
		Collection vValues = aCollection;
		if (aValue != null) {
			if (aValue instanceof Collection) {
				Collection c = (Collection) aValue;
				vValues = addUniqueValues(vValues, c);
			} else if (vValues == null || (!vValues.contains(aValue))) {
				// contains is checked against the target as it grows, so duplicates within aValues
				// itself are also dropped. Each add scans the whole collection.
				vValues = addExistentValue(vValues, aValue);
			}
		}
		return vValues;
	}

	/**
	 * Adds unique values to a collection.
	 * 
	 * @param aCollection the target collection
	 * @param aValues the values to add
	 */
	public synchronized static Collection addUniqueValues(Collection aCollection, Collection aValues) {
		Collection vValues = aCollection;
		if (aValues != null) {
			for (Iterator i = aValues.iterator(); i.hasNext();) {
				Object vValue = i.next();
				vValues = addUniqueValue(vValues, vValue);
			}
		}
		return vValues;
	}

	/**
	 * Returns null for any type other than Collection or Map, and for null input. For a Map, the
	 * map's values view is returned.
	 */
	public synchronized static Collection findValueSet(Object aObject) {
		Collection vCollection = null;
		if (aObject instanceof Collection) {
			vCollection = (Collection) aObject;
		} else if (aObject instanceof Map) {
			vCollection = ((Map) aObject).values();
		}
		return vCollection;
	}

	public synchronized static Collection getValueSet(Object aObject) {
		Collection vCollection = findValueSet(aObject);
		if (vCollection == null) {
			throw new IllegalArgumentException(MessageFormat.format("Incorrect type of object to obtain value set: {0}", aObject == null ? null : aObject.getClass()));
		}
		return vCollection;
	}

}
