/*
 * Hands out consecutive batches of at most batchSize strings, 200 by default; i holds the index of
 * the last item returned and starts at -1.
 */
package com.lib.util;

import java.util.ArrayList;
import java.util.List;

public class ListIterator {
	
	private List<String> dataList;
	private int i = -1;
	private int batchSize = 200;
	
	public ListIterator(List<String> dataList) {
		this.dataList = dataList;
	}
	
	public ListIterator(List<String> dataList, int batchSize) {
		this.dataList = dataList;
		this.batchSize = batchSize;
	}
	
	public boolean hasNext(){
		if (i+1 < dataList.size())
			return true;
		return false;
	}

	public List<String> next() {
		List<String> subset = new ArrayList<String>();
		
		if(!hasNext()) {
			return subset;
		}
		
		// E.g. 450 items in batches of 200: calls return items 0-199, 200-399, then 400-449, after
		// which hasNext is false and next returns an empty list.
		i++; // Begin where the list left off

		// a batch holds at most batchSize items
		while(i < dataList.size() && subset.size() < batchSize) {
			subset.add(dataList.get(i));
			i++;
		}
		
		// keep i on the last element returned
		if (!subset.isEmpty()) {
			i--;
		}
		
		return subset;
	}
}
