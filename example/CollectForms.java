/*
 * Reads the workbook named on the command line, turns each sheet that is not a configuration sheet
 * into a Form, and prints every form with its events, loose fields and table groups. The
 * StrutsSetting built from the optional arguments goes to ExcelSheetIterator, whose next and
 * collectFrom calls fill a StrutsDefinition. The printing pass then walks that definition, and
 * printFields writes one line per field, both for the form itself and for each of its tables.
 */
import blanco.web.struts.collector.ExcelSheetIterator;
import blanco.web.struts.definition.StrutsDefinition;
import blanco.web.struts.definition.form.FieldValidation;
import blanco.web.struts.definition.form.Form;
import blanco.web.struts.definition.form.FormEvent;
import blanco.web.struts.definition.form.FormField;
import blanco.web.struts.definition.form.FormTable;
import blanco.web.struts.definition.form.SizeValidationType;
import blanco.web.struts.generator.StrutsSetting;

import java.io.File;
import java.util.Iterator;

import jxl.Workbook;

/**
 * Reads every form sheet of a workbook and prints the forms collected.
 * Usage: CollectForms BOOK.xls [baseRow] [prefixSize]
 */
public class CollectForms {
	/**
	 * args[0], the workbook path, is required. args[1] sets the base row and args[2] the GUI id
	 * prefix size; either must parse as an int, or parseInt throws before the workbook is opened.
	 */
	public static void main(String[] args) throws Exception {
		StrutsSetting setting = new StrutsSetting();
		if (args.length > 1)
			setting.setBaseRow(Integer.parseInt(args[1]));
		if (args.length > 2)
			setting.setTableClassNamePrefixSizeByGuiId(Integer.parseInt(args[2]));

		Workbook book = Workbook.getWorkbook(new File(args[0]));
		StrutsDefinition definition = new StrutsDefinition();
		ExcelSheetIterator sheets = new ExcelSheetIterator(book, setting);
		// isConfigurationFile is asked after each next, so it refers to the sheet just advanced
		// to, and only the other sheets reach collectFrom.
		while (sheets.next()) {
			if (!sheets.isConfigurationFile())
				definition.addForm(sheets.collectFrom());
		}

		for (Iterator forms = definition.getFormIterator(); forms.hasNext();) {
			Form form = (Form) forms.next();
			System.out.println("form " + form.getNameSpace() + "."
					+ form.getClassName() + " action type "
					+ form.getActionType().getFullName() + " form class "
					+ form.getFormClassName() + " (" + form.getFormClassOutLine()
					+ ") action class " + form.getActionClassName() + " ("
					+ form.getActionClassOutLine() + ") auto validation "
					+ form.isAutoValidation() + " db " + form.isUsingDb());
			for (Iterator i = form.getEventIterator(); i.hasNext();) {
				FormEvent event = (FormEvent) i.next();
				System.out.println("  event " + event.getName() + ": "
						+ event.getDescription());
			}
			printFields(form.getFieldIterator(), "  ");
			for (Iterator i = form.getTableIterator(); i.hasNext();) {
				FormTable table = (FormTable) i.next();
				System.out.println("  table " + table.getGroupName() + " class "
						+ table.getClassName());
				printFields(table.getFieldIterator(), "    ");
			}
		}
		// Closed once, after every sheet has been read and every form printed.
		book.close();
	}

	/**
	 * Each field's line starts with its name, type, display name, UI type and default. Its event
	 * names and then only the checks whose flags are set are appended, so a field with no checks
	 * ends at its event names.
	 */
	private static void printFields(Iterator fields, String indent) {
		while (fields.hasNext()) {
			FormField field = (FormField) fields.next();
			StringBuffer line = new StringBuffer(indent + "field "
					+ field.getFieldName() + " " + field.getType().getFullName()
					+ " \"" + field.getName() + "\" ui " + field.getUiType()
					+ " default \"" + field.getDefault() + "\" events");
			for (Iterator i = field.getEventIterator(); i.hasNext();)
				line.append(" " + i.next());
			FieldValidation check = field.getValidation();
			if (check.isCheckRequire())
				line.append(" required");
			if (check.isCheckFormat())
				line.append(" format " + check.getFormat());
			if (check.isCheckRegex())
				line.append(" regex " + check.getRegex() + " key "
						+ check.getRegexMessageKey());
			// The size unit prints as BYTES or LENGTH, and as unknown for any other value.
			if (check.isCheckSize())
				line.append(" size " + check.getMinSize() + ".."
						+ check.getMaxSize() + " "
						+ (check.getSizeValidationType() == SizeValidationType.BYTES
								? "BYTES"
								: check.getSizeValidationType() == SizeValidationType.LENGTH
										? "LENGTH" : "unknown"));
			if (check.isCheckRange())
				line.append(" range " + check.getMinRange() + ".."
						+ check.getMaxRange());
			System.out.println(line);
		}
	}
}
