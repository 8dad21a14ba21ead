/*
 * Parses the forms in a fixed page with HtmlForm, choosing a form by name or id, then reads fields
 * by name or type, edits them and turns them into Params. getSelectedFieldsAsParams yields what a
 * browser would submit: hidden and text values, the checked radio and the selected option, but not
 * an unchecked checkbox.
 */
package com.lib.util.html;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class HtmlFormTest {

	// the page of HtmlForm.main
	static final String PAGE = "<html>" + "<form name=f1>test form</form>" + "<form name=\"f2\">"
			+ "<INPUT TYPE=\"hidden\" NAME=\"Id\" VALUE=\"3114113\">"
			+ "<INPUT TYPE=\"Text\" SIZE=\"35\" NAME=\"x_fname\" MAXLENGTH=\"60\" VALUE=\"\">"
			+ "<INPUT TYPE=\"Checkbox\"  NAME=\"x_interest\" VALUE=\"80\">"
			+ "<input type=\"radio\" name=\"sex\" value=\"male\">"
			+ "<input type=\"radio\" name=\"sex\" value=\"female\" checked>"
			+ "<SELECT NAME=\"x_MedicalInterest\" MULTIPLE SIZE=\"3\">"
			+ "<OPTION VALUE=\"105\">Aging and Wrinkling</OPTION>"
			+ "<OPTION VALUE=\"106\" Selected>Alcohol Addiction</OPTION>" + "</select>" + "</form>";

	/**
	 * Flattens the params to "key=value" strings so comparisons ignore their order.
	 */
	static Set<String> asSet(Params params) {
		Set<String> result = new HashSet<String>();
		for (ParamVO vo : params.getParams()) {
			result.add(vo.getKey() + "=" + vo.getValue());
		}
		return result;
	}

	@Test
	public void parsesMainsFormByNameAndType() {
		HtmlForm form = new HtmlForm(PAGE, "f2");
		assertEquals("3114113", form.getSingleField("Id").getSelectedValue());
		assertTrue(form.getSingleField("Id").isHidden());
		assertTrue(form.getSingleField("x_fname").isText());
		assertEquals("", form.getSingleField("x_fname").getSelectedValue());
		assertFalse(form.getSingleField("x_interest").isChecked());
		// Both radios share the name "sex", so the list lookup returns two. The type lookup
		// matches "RADIO" against lowercase "radio".
		assertEquals(2, form.getListField("sex").size());
		assertEquals(2, form.getFieldsByType("RADIO").size());
		HtmlField select = form.getSingleField("x_MedicalInterest");
		assertEquals("105", select.getOptionValue(0));
		assertEquals("106", select.getOptionSelectedValue());
		// An unknown name gives an empty field with a null name from getSingleField, but null from
		// getListField.
		assertNull(form.getSingleField("nothing").getFieldName());
		assertNull(form.getListField("nothing"));

		assertEquals(new HashSet<String>(Arrays.asList("Id=3114113", "x_fname=", "sex=female", "x_MedicalInterest=106")),
				asSet(form.getSelectedFieldsAsParams()));
		// getFieldsAsParams does not filter by checked or selected state and gives six params
		// here.
		assertEquals(6, form.getFieldsAsParams().getParams().size());
	}

	@Test
	public void formsFoundByUnquotedNameOrIdOrNotAtAll() {
		HtmlForm f1 = new HtmlForm(PAGE, "f1");
		// An unquoted name is found. The stored form data runs from the opening tag up to, not
		// including, "</form>", and with no fields there are no key/value pairs.
		assertEquals("<form name=f1>test form", f1.getOriginalFormData());
		assertTrue(f1.getKeyValuePairs().isEmpty());

		// The id "Login" is matched by "login". The unquoted value before "/>" reads as "ann"
		// without the slash.
		HtmlForm byId = new HtmlForm("<form id=\"Login\" action=\"/Submit.do\"><input type=text name=user value=ann/></form>", "login");
		assertEquals("/Submit.do", byId.getActionURL());
		assertEquals("ann", byId.getSingleField("user").getSelectedValue());

		// With no matching form, both the form data and the action URL are null.
		HtmlForm none = new HtmlForm(PAGE, "f3");
		assertNull(none.getOriginalFormData());
		assertNull(none.getActionURL());
	}

	@Test
	public void replaceRemoveAndAddFields() {
		HtmlForm form = new HtmlForm(PAGE, "f2");
		// An existing field gets the new value, and an unknown name is added as a hidden field. A
		// name with several fields, such as the radios, throws.
		form.replaceFieldValue("x_fname", "Ann");
		form.replaceFieldValue("token", "t1");
		assertTrue(form.getSingleField("token").isHidden());
		assertThrows(RuntimeException.class, () -> form.replaceFieldValue("sex", "male"));
		// With Id removed and a second x_fname added, both x_fname values are sent.
		form.removeField("Id");
		HtmlField extra = new HtmlField("text", "x_fname", "second");
		form.addField(extra);
		List<HtmlField> names = form.getListField("x_fname");
		assertEquals(2, names.size());
		assertEquals(new HashSet<String>(Arrays.asList("x_fname=Ann", "x_fname=second", "token=t1", "sex=female", "x_MedicalInterest=106")),
				asSet(form.getSelectedFieldsAsParams()));
		assertThrows(RuntimeException.class, () -> form.getSingleField("sex").getOptionSelectedValue());
	}

	@Test
	public void emailCollector() {
		// Addresses are lowercased and kept in text order. The dotted address at the sentence end,
		// the image name, the address starting with a dot and "a@b" are not collected.
		String body = "Write to Sales@Example.com or info@shop.example.org, or end.me@mail.example. Logo: img@2x.jpg, bad .x@y.com and a@b";
		assertEquals(Arrays.asList("sales@example.com", "info@shop.example.org"), new HtmlEmailCollector(body).collectEmails());
	}
}
