/*
 * Builds jxl workbooks in memory, reads them back through ExcelSheetIterator and checks the Forms
 * it collects: header values, events, field attributes and checks, table grouping, sheet order,
 * the size-check warning and the base row offset. header and field lay out cells by index, sheet
 * writes one sheet at a chosen base row, read serializes the workbook and reopens it, and collect
 * and next pull out the form and assert each field's name and type. Each test calls sheet before
 * read, since read writes and closes the shared _book.
 */
package blanco.web.struts.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import blanco.web.struts.definition.StrutsDefinition;
import blanco.web.struts.definition.form.FieldValidation;
import blanco.web.struts.definition.form.Form;
import blanco.web.struts.definition.form.FormEvent;
import blanco.web.struts.definition.form.FormField;
import blanco.web.struts.definition.form.FormTable;
import blanco.web.struts.definition.form.SizeValidationType;
import blanco.web.struts.generator.StrutsSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

public class ExcelSheetIteratorTest {
	/**
	 * The marker the tests put in the event column and in the required column.
	 */
	private static final String MARK = "\u25cb";

	private ByteArrayOutputStream _out = new ByteArrayOutputStream();

	/**
	 * Created by the first sheet call, so all sheets of one test land in one workbook; JUnit's new
	 * instance per test keeps the tests apart.
	 */
	private WritableWorkbook _book = null;

	/**
	 * Header cells in column 2 by row: GUI id, the markers, form name space and name, action name
	 * space and name. The names are left blank when null.
	 */
	private static String[] header(String formName, String actionName) {
		// The index is the row offset from the base row: 1 is the GUI id, 2 and 3 are the markers
		// that the first test reads as auto validation and DB use, 6 to 9 are the form name space,
		// name, class and outline, and 12 to 15 are the same for the action.
		return new String[] { null, "G01", "\u3057\u306a\u3044",
				"DB\u63a5\u7d9a\u3042\u308a", null, null, "f.ns", formName,
				"FormClass", "form outline", null, null, "a.ns", actionName,
				"ActionClass", "action outline" };
	}

	/**
	 * A field row, columns 0 to 17, with its name and type set.
	 */
	private static String[] field(String name, String type) {
		// Column 1 holds the field name and column 4 its type; each test sets the other columns it
		// needs.
		String[] result = new String[18];
		result[1] = name;
		result[4] = type;
		return result;
	}

	private void sheet(String name, int baseRow, String[] header,
			String[][] fields) throws Exception {
		if (_book == null)
			_book = Workbook.createWorkbook(_out);
		WritableSheet sheet = _book.createSheet(name, _book.getNumberOfSheets());
		for (int row = 0; row < header.length; row++)
			if (header[row] != null)
				sheet.addCell(new Label(2, baseRow + row, header[row]));
		// the label row above the fields makes the sheet reach column 17
		sheet.addCell(new Label(17, baseRow + 19, "label"));
		// Field rows start 20 rows below the base row, one row per array, so an all-null array
		// leaves a blank row between fields.
		for (int i = 0; i < fields.length; i++)
			for (int column = 0; column < fields[i].length; column++)
				if (fields[i][column] != null)
					sheet.addCell(new Label(column, baseRow + 20 + i,
							fields[i][column]));
	}

	private ExcelSheetIterator read(StrutsSetting setting) throws Exception {
		// write has to come before close. The bytes in _out are then reopened as a new Workbook,
		// so read can run only once per test.
		_book.write();
		_book.close();
		return new ExcelSheetIterator(Workbook.getWorkbook(new ByteArrayInputStream(
				_out.toByteArray())), setting);
	}

	/**
	 * Reads the only sheet of the workbook.
	 */
	private Form collect(StrutsSetting setting) throws Exception {
		ExcelSheetIterator iterator = read(setting);
		assertTrue(iterator.next());
		return iterator.collectFrom();
	}

	private static FormField next(Iterator fields, String name, String type) {
		FormField field = (FormField) fields.next();
		assertEquals(name, field.getFieldName());
		assertEquals(type, field.getType().getFullName());
		return field;
	}

	@Test
	public void collectsHeaderEventsAndFields() throws Exception {
		// Column 10 carrying MARK makes this row an event: it becomes a FormEvent named submit,
		// with column 2 as its description, and not a field.
		String[] event = field("submit", null);
		event[2] = "Send";
		event[10] = MARK;
		String[] name = field("name", "java.lang.String");
		name[2] = "Name";
		name[3] = "TextBox";
		name[9] = "none";
		// The events cell "a, b.c" yields the three names a, b and c, so commas, periods and
		// spaces all split it.
		name[11] = "a, b.c";
		String[] kind = field("kind", "int");
		kind[3] = "DropdownList";
		// The blank row from field(null, null) ends the field list, so late, which comes after it,
		// is never collected.
		sheet("G01", 0, header(null, null), new String[][] { event, name, kind,
				field(null, null), field("late", "int") });
		Form form = collect(new StrutsSetting());

		assertEquals("f.ns", form.getNameSpace());
		// With the form and action names left blank, both names come from the GUI id G01: G01Form
		// and a.ns.AbstractG01Action.
		assertEquals("G01Form", form.getClassName());
		assertEquals("a.ns.AbstractG01Action", form.getActionType().getFullName());
		assertEquals("FormClass", form.getFormClassName());
		assertEquals("form outline", form.getFormClassOutLine());
		assertEquals("ActionClass", form.getActionClassName());
		assertEquals("action outline", form.getActionClassOutLine());
		assertTrue(form.isAutoValidation());
		assertTrue(form.isUsingDb());

		Iterator events = form.getEventIterator();
		FormEvent first = (FormEvent) events.next();
		assertEquals("submit", first.getName());
		assertEquals("Send", first.getDescription());
		assertFalse(events.hasNext());

		Iterator fields = form.getFieldIterator();
		FormField field = next(fields, "name", "java.lang.String");
		assertEquals("Name", field.getName());
		assertEquals("TextBox", field.getUiType());
		assertEquals("none", field.getDefault());
		Iterator names = field.getEventIterator();
		assertEquals("a", names.next());
		assertEquals("b", names.next());
		assertEquals("c", names.next());
		assertFalse(names.hasNext());
		// kind was typed int but is read as java.lang.String, its UI type being DropdownList.
		next(fields, "kind", "java.lang.String");
		assertFalse(fields.hasNext());
	}

	@Test
	public void collectsEachFieldsChecks() throws Exception {
		String[] all = field("all", "java.lang.String");
		// Column 12 holds the required mark, 13 the format, 14 the regex, 15 its message key, 5
		// and 6 the minimum and maximum size, 7 the size unit and 17 the range maximum.
		all[12] = MARK;
		all[13] = "yyyy";
		all[14] = "[0-9]+";
		all[15] = "msg.key";
		all[5] = "1";
		String[] none = field("none", "java.lang.String");
		// A space before MARK leaves require off, and this row's text in column 13 leaves format
		// off, as the asserts below show.
		none[12] = " " + MARK;
		none[13] = "\u306a\u3057";
		none[6] = "5";
		none[7] = "byte\u6570";
		String[] length = field("length", "java.lang.String");
		length[5] = "2";
		length[7] = "\u6587\u5b57\u6570";
		String[] range = field("range", "int");
		range[17] = "9";
		sheet("G01", 0, header(null, null), new String[][] { all, none, length,
				range });
		Iterator fields = collect(new StrutsSetting()).getFieldIterator();

		FieldValidation check = next(fields, "all", "java.lang.String")
				.getValidation();
		assertTrue(check.isCheckRequire());
		assertTrue(check.isCheckFormat());
		assertEquals("yyyy", check.getFormat());
		assertTrue(check.isCheckRegex());
		assertEquals("[0-9]+", check.getRegex());
		assertEquals("msg.key", check.getRegexMessageKey());
		assertTrue(check.isCheckSize());
		assertEquals("1", check.getMinSize());
		// An empty maximum cell reads as "", and a blank unit cell gives BYTES.
		assertEquals("", check.getMaxSize());
		assertSame(SizeValidationType.BYTES, check.getSizeValidationType());
		assertFalse(check.isCheckRange());

		check = next(fields, "none", "java.lang.String").getValidation();
		assertFalse(check.isCheckRequire());
		assertFalse(check.isCheckFormat());
		assertFalse(check.isCheckRegex());
		assertTrue(check.isCheckSize());
		assertEquals("5", check.getMaxSize());
		assertSame(SizeValidationType.BYTES, check.getSizeValidationType());

		check = next(fields, "length", "java.lang.String").getValidation();
		assertFalse(check.isCheckFormat());
		assertSame(SizeValidationType.LENGTH, check.getSizeValidationType());

		check = next(fields, "range", "int").getValidation();
		assertFalse(check.isCheckSize());
		assertTrue(check.isCheckRange());
		assertEquals("", check.getMinRange());
		assertEquals("9", check.getMaxRange());
	}

	@Test
	public void groupsTableFields() throws Exception {
		// Column 8 names the table group. first and last share Row although other sits between
		// them, so both land in one table, and tables keep the order in which their group first
		// appears.
		String[] first = field("first", "int");
		first[8] = "Row";
		String[] other = field("other", "int");
		other[8] = "Other";
		String[] last = field("last", "int");
		last[8] = "Row";
		sheet("G01", 0, header(null, null), new String[][] { first,
				field("plain", "int"), other, last });
		StrutsSetting setting = new StrutsSetting();
		setting.setTableClassNamePrefixSizeByGuiId(2);
		Form form = collect(setting);

		Iterator fields = form.getFieldIterator();
		next(fields, "plain", "int");
		assertFalse(fields.hasNext());
		Iterator tables = form.getTableIterator();
		FormTable table = (FormTable) tables.next();
		assertEquals("Row", table.getGroupName());
		// A prefix size of 2 takes G0 from G01, giving G0Row.
		assertEquals("G0Row", table.getClassName());
		assertEquals("f.ns", table.getNameSpace());
		fields = table.getFieldIterator();
		next(fields, "first", "int");
		next(fields, "last", "int");
		assertFalse(fields.hasNext());
		assertEquals("Other", ((FormTable) tables.next()).getGroupName());
		assertFalse(tables.hasNext());
	}

	@Test
	public void walksEverySheetInOrder() throws Exception {
		sheet("A", 0, header("AForm", "AAction"), new String[0][]);
		// blancoStrutsConfig is reported as a configuration sheet, while BlancoStrutsConfig,
		// differing only in case, is read as a form.
		sheet("blancoStrutsConfig", 0, new String[0], new String[0][]);
		sheet("BlancoStrutsConfig", 0, header("BForm", null), new String[0][]);
		ExcelSheetIterator iterator = read(new StrutsSetting());
		StrutsDefinition definition = new StrutsDefinition();
		boolean[] configuration = { false, true, false };
		for (int i = 0; i < configuration.length; i++) {
			assertTrue(iterator.next());
			assertEquals(configuration[i], iterator.isConfigurationFile());
			if (!iterator.isConfigurationFile())
				definition.addForm(iterator.collectFrom());
		}
		assertFalse(iterator.next());

		Iterator forms = definition.getFormIterator();
		Form form = (Form) forms.next();
		assertEquals("AForm", form.getClassName());
		assertEquals("a.ns.AAction", form.getActionType().getFullName());
		assertEquals("BForm", ((Form) forms.next()).getClassName());
		assertFalse(forms.hasNext());
	}

	@Test
	public void warnsOfSizeCheckOnNonStringField() throws Exception {
		String[] age = field("age", "int");
		age[5] = "1";
		sheet("G01", 0, header(null, null), new String[][] { age });
		// System.out is swapped for a UTF-8 buffer to capture the warning, and restored in finally
		// so that a failing collect still gives the stream back.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Form form;
		try {
			form = collect(new StrutsSetting());
		} finally {
			System.setOut(out);
		}
		// Only the warning's opening text and a segment naming age are matched, and the field is
		// still collected.
		assertTrue(printed.toString("UTF-8").startsWith(
				"\u6841\u6570\u30c1\u30a7\u30c3\u30af"));
		assertTrue(printed.toString("UTF-8").contains(
				" \u30d5\u30a3\u30fc\u30eb\u30c9\u540d:age "));
		next(form.getFieldIterator(), "age", "int");
	}

	@Test
	public void readsRowsBelowTheBaseRowUpToTheLastRow() throws Exception {
		// With base row 2, the header spans rows 2 to 17 and the fields sit at rows 22 to 24, the
		// last of them being the sheet's final row.
		sheet("G01", 2, header(null, null), new String[][] {
				field("one", "int"), field("two", "int"), field("three", "int") });
		StrutsSetting setting = new StrutsSetting();
		setting.setBaseRow(2);
		Form form = collect(setting);

		assertEquals("f.ns", form.getNameSpace());
		assertEquals("G01Form", form.getClassName());
		assertEquals("FormClass", form.getFormClassName());
		Iterator fields = form.getFieldIterator();
		next(fields, "one", "int");
		next(fields, "two", "int");
		next(fields, "three", "int");
		assertFalse(fields.hasNext());
	}
}
