/*
 * Renders a GenericTableVO as a single HTML table string with inline styling. getDisplayableTable
 * writes, in order, an optional title row spanning all columns, a header row, one row per record
 * and an optional footer row. The private getters supply per-row colors and font style and
 * per-cell alignment from two maps keyed by zero-based record index. Column widths and the nowrap
 * flag apply only to header and footer cells, never to body cells.
 */
package com.lib.util.html;

import com.lib.util.GenericTableVO;
import com.lib.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtmlTable {
	
	private GenericTableVO table;
	private List<Integer> cellWidthList;
	/**
	 * Unboxed each time a header or footer cell is written, so it must not be null.
	 */
	private Boolean nowrap = false;
	
	public static class RowProperty {
		public String textColor;
		public boolean italic = false;
		public String bgColor;
		public RowProperty (String textColor, String bgColor, boolean italic) {
			this.textColor = textColor;
			this.bgColor = bgColor;
			this.italic = italic;
		}
	}
	
	private static final String topHeaderColor = "#BCF5A9";
	private static final String subHeaderColor = "#D8F6CE";
	private static final String footerColor = "#D8D8D8";
	
	/**
	 * Keyed by record index, then column index; a missing entry at either level falls back to left
	 * alignment.
	 */
	private Map<Integer, Map<Integer, String>> bodyCellAlignMap = new HashMap<Integer, Map<Integer, String>>();
	private Map<Integer, RowProperty> bodyRowPropertyMap = new HashMap<Integer, RowProperty>();
	
	public HtmlTable(GenericTableVO vo) {
		table = vo;
	}
	public HtmlTable(GenericTableVO vo, Boolean nowrap) {
		table = vo;
		this.nowrap = nowrap;
	}
	
	public HtmlTable(GenericTableVO vo, List<Integer> cellWidthList) {
		table = vo;
		this.cellWidthList = cellWidthList;
	}
	
	/**
	 * The maps passed here replace the empty defaults, and null is accepted for either because
	 * every lookup checks for null first.
	 */
	public HtmlTable(GenericTableVO vo, List<Integer> cellWidthList
			, Map<Integer, Map<Integer, String>> cellAlignMap, Map<Integer, RowProperty> bodyRowPropertyMap) {
		table = vo;
		this.cellWidthList = cellWidthList;
		this.bodyCellAlignMap = cellAlignMap;
		this.bodyRowPropertyMap = bodyRowPropertyMap;
	}
	
	public String getDisplayableTable() {
		StringBuffer buf = new StringBuffer();
		// A null table yields an empty string rather than an empty table element.
		if (table == null) {
			return buf.toString();
		}
		buf.append("<table cellpadding=\"10\" cellspacing=\"5\" style=\"border: 1px solid black; " +
				"border-collapse:collapse;font-family: Arial,Helvetica,sans-serif; font-size: 13px;\">");
		
		// The title cell spans getRecordHeader().size() columns, so setting a table header also
		// needs a non-null record header.
		if (StringUtils.isNonEmpty(table.getTableHeader())) {
			buf.append("<tr>");
			buf.append("<th align=\"left\" bgcolor=\"" + topHeaderColor + "\" colspan=\"" + table.getRecordHeader().size() + "\">");
			buf.append("<b>" + table.getTableHeader() + "</b>");
			buf.append("</th>\n");
			buf.append("</tr>\n");
		}
		
		if (table.getRecordHeader() != null && table.getRecordHeader().size() > 0) {
			buf.append("<tr>");
			for (int i = 0; i < table.getRecordHeader().size(); i++) {
				buf.append("<th align=\"left\" bgcolor=\"" + subHeaderColor +
						"\" ");
				// cellWidthList is read by column index, so it needs at least as many entries as
				// there are header cells; for example, three headers with a two-entry list make
				// get(2) throw.
				if (cellWidthList != null) {
					buf.append("width=\"" + cellWidthList.get(i) + "\" ");
				}
				if (nowrap) {
					buf.append(" nowrap=\"yes\"");
				}
				buf.append(">");
				buf.append(table.getRecordHeader().get(i));
				buf.append("</th>\n");
			}
			buf.append("</tr>\n");
		}
		
		if (table.getRecords() != null) {
			for (int i = 0; i < table.getRecords().size(); i++) {
				List row = table.getRecords().get(i);
				buf.append("<tr>");
				// Each record's own size sets its cell count, so a body row may differ in length
				// from the header row.
				for (int j = 0; j < row.size(); j++) {
					
					// With no RowProperty for this row, the style gets empty background and color
					// values and normal font style. Example: an align map {2: {1: "right"}}
					// right-aligns only the second cell of the third record, and every other cell
					// gets "left".
					buf.append("<td style=\"background-color:" + getBodyCellBackgroundColor(i) +
							"; font-style:" + getBodyCellFontStyle(i) +
							"; color:" + getBodyCellTextColor(i) + ";\" " +
									"align=\"" + getBodyCellAlignText(i, j) + "\">");
					
					// Appended through its string form, so a null cell prints as the text null.
					buf.append(row.get(j));
					buf.append("</td>\n");
				}
				buf.append("</tr>\n");
			}
		}
		
		if (table.getRecordFooter() != null && table.getRecordFooter().size() > 0) {
			buf.append("<tr>");
			for (int i = 0; i < table.getRecordFooter().size(); i++) {
				buf.append("<th align=\"left\" bgcolor=\"" + footerColor +
						"\" ");
				// Same width precondition as the header row, applied per footer cell.
				if (cellWidthList != null) {
					buf.append("width=\"" + cellWidthList.get(i) + "\"" );
				}
				if (nowrap) {
					buf.append(" nowrap=\"yes\"");
				}
				buf.append(">");
				buf.append(table.getRecordFooter().get(i));
				buf.append("</th>\n");
			}
			buf.append("</tr>\n");
		}
		
		buf.append("</table>\n");
		
		return buf.toString();
	}
	
	/**
	 * The int indexes are boxed to Integer here, so the lookups match the Integer keys of the map.
	 */
	private String getBodyCellAlignText(Integer rowIndex, Integer columnIndex) {
		String defaultAlignText = "left";
		if (bodyCellAlignMap != null) {
			Map<Integer, String> columnAlign = bodyCellAlignMap.get(rowIndex);
			if (columnAlign != null) {
				String alignText = columnAlign.get(columnIndex);
				if (alignText != null) {
					return alignText;
				}
			}
		}
		return defaultAlignText;
	}
	
	private String getBodyCellBackgroundColor(Integer rowIndex) {
		String color = "";
		if (bodyRowPropertyMap != null) {
			RowProperty rp = bodyRowPropertyMap.get(rowIndex);
			if (rp != null) {
				// An empty or missing bgColor leaves the value empty, producing
				// "background-color:;" in the cell style.
				color = StringUtils.isNonEmpty(rp.bgColor) ? rp.bgColor : "";
			}
		}
		return color;
	}
	private String getBodyCellTextColor(Integer rowIndex) {
		String color = "";
		if (bodyRowPropertyMap != null) {
			RowProperty rp = bodyRowPropertyMap.get(rowIndex);
			if (rp != null) {
				color = StringUtils.isNonEmpty(rp.textColor) ? rp.textColor : "";
			}
		}
		return color;
	}
	
	private String getBodyCellFontStyle(Integer rowIndex) {
		String val = "normal";
		if (bodyRowPropertyMap != null) {
			RowProperty rp = bodyRowPropertyMap.get(rowIndex);
			if (rp != null) {
				val = rp.italic ? "italic" : "normal";
			}
		}
		return val;
	}
	
}
