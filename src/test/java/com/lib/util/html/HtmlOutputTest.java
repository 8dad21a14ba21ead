/*
 * Checks the exact HTML produced by the table, link, image, select and auto-submitting form
 * builders. Output is compared as strings, so attribute order, spacing and the newline after each
 * cell and row are all pinned. HtmlHref's toString wraps the link text in a fixed font span, and
 * toExtUrlString does not.
 */
package com.lib.util.html;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.SystemOut;
import com.lib.util.GenericTableVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class HtmlOutputTest {

	/**
	 * The span that toString puts around link text.
	 */
	static final String SPAN = "<span style=\"font-family: Arial,Helvetica,sans-serif; font-size: 13px;\">";

	@Test
	public void tableWithHeaderRecordsFooterWidthsAlignAndColours() {
		// Widths apply to columns in order. The align map is keyed by record row and then column,
		// so row 1, column 1 (the "2") is right aligned. Row property 0 gives row "a" red text, an
		// #eee background and italics.
		GenericTableVO vo = new GenericTableVO("Totals");
		vo.setRecordHeader(Arrays.asList("Name", "Sum"));
		vo.addRow(Arrays.asList("a", "1"));
		vo.addRow(Arrays.asList("b", "2"));
		vo.setRecordFooter(Arrays.asList("All", "3"));
		Map<Integer, Map<Integer, String>> align = Map.of(1, Map.of(1, "right"));
		Map<Integer, HtmlTable.RowProperty> rows = Map.of(0, new HtmlTable.RowProperty("red", "#eee", true));
		String html = new HtmlTable(vo, Arrays.asList(50, 60), align, rows).getDisplayableTable();

		assertTrue(html.startsWith("<table cellpadding=\"10\""), html);
		// The title row spans every column via a colspan equal to the column count and has its own
		// background.
		assertTrue(html.contains("<tr><th align=\"left\" bgcolor=\"#BCF5A9\" colspan=\"2\"><b>Totals</b></th>\n</tr>\n"), html);
		assertTrue(html.contains("<th align=\"left\" bgcolor=\"#D8F6CE\" width=\"50\" >Name</th>\n"), html);
		assertTrue(html.contains("<td style=\"background-color:#eee; font-style:italic; color:red;\" align=\"left\">a</td>\n"), html);
		// A row without a property still writes the style, with empty colour values and normal
		// font style.
		assertTrue(html.contains("<td style=\"background-color:; font-style:normal; color:;\" align=\"right\">2</td>\n"), html);
		// Footer cells are grey th cells whose width comes last, with no space before ">", unlike
		// header cells.
		assertTrue(html.contains("<th align=\"left\" bgcolor=\"#D8D8D8\" width=\"60\">3</th>\n</tr>\n</table>\n"), html);

		GenericTableVO plain = new GenericTableVO();
		plain.setRecordHeader(Arrays.asList("X"));
		// Without a title there is no colspan row. The true flag writes nowrap in place of a
		// width, and a null table renders as "".
		String nowrap = new HtmlTable(plain, true).getDisplayableTable();
		assertFalse(nowrap.contains("colspan"));
		assertTrue(nowrap.contains("<th align=\"left\" bgcolor=\"#D8F6CE\"  nowrap=\"yes\">X</th>"), nowrap);
		assertEquals("", new HtmlTable(null).getDisplayableTable());
	}

	@Test
	public void hrefMainPrintsBothForms() {
		String out = SystemOut.capture(() -> HtmlHref.main(null));
		String nl = System.lineSeparator();
		assertEquals("<a href=\"quartzJob.do?action=resume&amp;jobName=\">Resume</a>" + nl
				+ "<a href=\"/quartzJob.do?action=resume&amp;jobName=\">" + SPAN + "Resume</span></a>" + nl, out);
	}

	@Test
	public void hrefWithParamsEscapedInBothForms() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("id", 5);
		params.put("q", "a&b'");
		assertEquals("<a href=\"http://app/view.do?id=5&amp;q=a%26b%27\" class=\"lnk\">" + SPAN + "Go</span></a>",
				new HtmlHref("http://app/", "Go", "view.do", params, "lnk").toString());
		// When the page already has a query, the params follow after a plain "&". A null value is
		// sent as an empty value.
		assertEquals("<a href=\"view.do?x=1&id=5&amp;q=a%26b%27\">Go</a>", new HtmlHref("", "Go", "view.do?x=1", params).toExtUrlString());
		assertEquals("<a href=\"v.do?n=\">Go</a>", new HtmlHref("", "Go", "v.do", Collections.singletonMap("n", null)).toExtUrlString());

		// The true flag makes a popup link: a script writes a link that calls window.open, and a
		// noscript fallback opens the page in a new window. A slash is added after a base that
		// lacks one.
		HtmlHref href = new HtmlHref("http://app", "Go", "view.do", params, true);
		href.setStyleClass("lnk");
		String popup = href.toString();
		assertTrue(popup.startsWith("<script language=\"javascript\"> document.write(\"<a href=\\\"javascript:void(0)\\\" onclick=\\\"javascript:window.open('http://app/view.do?id=5\\\\u0026q=a%26b%27', null,"), popup);
		// inside the script string the class's and the span's quotes are escaped
		assertTrue(popup.contains("height=500')\\\" class=\\\"lnk\\\">" + SPAN.replace("\"", "\\\"") + "Go</span></a>\")</script>"), popup);
		assertTrue(popup.endsWith("</script><noscript><a href=\"http://app/view.do?id=5&amp;q=a%26b%27\" target=\"_blank\" class=\"lnk\">" + SPAN + "Go</span></a></noscript>"), popup);
	}

	@Test
	public void imageAndSelect() {
		// Quotes in alt text are escaped. A zero height is left out while a zero border is
		// written. A blank alt is omitted entirely.
		assertEquals("<img src=\"http://app/img/a.png\" alt=\"A &quot;b&quot;\" width=\"10\" border=\"0\">",
				new HtmlImage("http://app/", "img/a.png", "A \"b\"", 10, 0).toString());
		assertEquals("<img src=\"http://app/b.png\" height=\"4\" border=\"0\">", new HtmlImage("http://app", "b.png", " ", 0, 4).toString());

		Map<String, String> options = Map.of("r", "Red", "g", "G<reen>");
		// Options follow the key list order, labels are HTML-escaped, and the key matching the
		// selected value gets "selected". The last argument becomes the class.
		assertEquals("<select name=\"color\" class=\"sel\">\n<option value=\"r\">Red</option>\n<option value=\"g\" selected>G&lt;reen&gt;</option>\n</select>",
				new HtmlSelect("color", Arrays.asList("r", "g"), options, "g", "sel").toString());
		// The longer constructor adds size and multiple, and leaves out the class when it is null.
		assertTrue(new HtmlSelect("c", Arrays.asList("r"), options, null, null, 3, true).toString().startsWith("<select name=\"c\" size=\"3\" multiple=\"true\">\n"));
	}

	@Test
	public void formCreateRendersAutoSubmittingForm() {
		// Params keeps repeated keys in insertion order, and each becomes its own hidden input.
		// True gives a post form submitted on load, and false gives method get.
		Params p = new Params();
		p.put("user", "ann");
		p.put("tag", "a");
		p.put("tag", "b");
		String html = new HttpFormCreate("http://app/login", p, true).toString();
		assertTrue(html.contains("<body onload=\"submitform()\">\n<form name=\"myform\" method=\"post\" action=\"http://app/login\">\n"
				+ "<input type=\"hidden\" name=\"user\" value=\"ann\"/>\n<input type=\"hidden\" name=\"tag\" value=\"a\"/>\n"
				+ "<input type=\"hidden\" name=\"tag\" value=\"b\"/>\n</form>\n</body>\n</html>"), html);
		assertTrue(new HttpFormCreate("http://app/find", new Params(), false).toString().contains("method=\"get\" action=\"http://app/find\">\n</form>"));
	}
}
