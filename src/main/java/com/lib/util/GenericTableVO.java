/*
 * Serializable holder for a table: an optional title, header and footer rows of column names, and
 * records, each a list of column values. Getters return the stored lists themselves, so changes
 * made through them alter the table.
 */
package com.lib.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenericTableVO implements Serializable {
	
	// Optional table header
	private String tableHeader;
	
	// Header columns of the records
	private List<String> recordHeader = new ArrayList<String>();
	
	/**
	 * Unlike the header and records, the footer stays null until setRecordFooter is called.
	 */
	private List<String> recordFooter;
	
	// Each record element has all the columns
	private List<List<String>> records = new ArrayList<List<String>>();
	
	public GenericTableVO() {
		
	}
	
	public GenericTableVO(String tableHeader) {
		this();
		this.tableHeader = tableHeader;
	}
	
	/**
	 * Adds the given list itself as the next row; its length is not checked against the header.
	 */
	public void addRow(List<String> columns) {
		records.add(columns);
	}
	
	public List<String> getRecordHeader() {
		return recordHeader;
	}

	public String getTableHeader() {
		return tableHeader;
	}

	public void setTableHeader(String tableHeader) {
		this.tableHeader = tableHeader;
	}

	public void setRecordHeader(List<String> recordHeader) {
		this.recordHeader = recordHeader;
	}

	public void setRecordFooter(List<String> recordFooter) {
		this.recordFooter = recordFooter;
	}

	public List<String> getRecordFooter() {
		return recordFooter;
	}

	public List<List<String>> getRecords() {
		return records;
	}
	
	public int size() {
		return records.size();
	}
	
	public boolean hasRows() {
		if (size() > 0)
			return true;
		return false;
	}
	
	public void setRecords(List<List<String>> records) {
		this.records = records;
	}
}
