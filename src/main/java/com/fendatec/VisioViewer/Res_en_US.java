/*
 * Supplies the English (United States) texts for the program's resource bundle, each found by a
 * string key. They cover the window title, menu and button labels, about-dialog lines,
 * conversion-guide steps, file-dialog titles, process-dialog texts and save-dialog labels.
 * ResourceBundle.getBundle loads this class for the en_US locale of the
 * com.fendatec.VisioViewer.Res base name, and callers such as ProcessDialog read entries through
 * getString. A key missing here is looked up in the parent chain; if no bundle has it, getString
 * throws MissingResourceException.
 */
package com.fendatec.VisioViewer;

import java.util.ListResourceBundle;

/**
 * Language Resources
 */
public class Res_en_US extends ListResourceBundle
{

	/**
	 * Each row holds a key, then its text. The array's runtime type is String[][], so storing a
	 * non-String into it throws ArrayStoreException. The fragment pairs ContentIllus21 and 22, and
	 * 31 to 33, open and close quotation marks, so text placed between them appears quoted. The
	 * Font entry holds a font family name rather than display text. A null key or value makes the
	 * bundle throw NullPointerException when it is first read.
	 */
	static final Object[][] contents = new String[][] {

	{ "Title", "Universal Viewer for Visio XML Documents--VisioViewer 1.0" },

	// Menu names.
	{ "FileMenu", "File" },
	{ "TransItem", "Convert..." },
	{ "ViewItem", "Open..." },
	{ "SaveItem", "Save" },
	{ "PrintItem", "Print" },
	{ "ClearItem", "Close All" },
	{ "ExitItem", "Exit" },
	{ "EditMenu", "Edit" },
	{ "CutItem", "Remove" },
	{ "UndoItem", "Undo" },
	{ "RedoItem", "Redo" },
	{ "ViewMenu", "View" },
	{ "IncreaseItem", "Increase" },
	{ "DecreaseItem", "Decrease" },
	{ "RotatelItem", "Turn Left" },
	{ "RotaterItem", "Turn Right" },
	{ "RotatenItem", "Original" },
	{ "LayoutItem", "Layout" },
	{ "NextPageItem", "Next Page" },
	{ "PreviousPageItem", "Previous Page" },
	{ "FirstPageItem", "First Page" },
	{ "LastPageItem", "Last Page" },
	{ "ColorItem", "Background Color..." },
	{ "HelpMenu", "Help" },
	{ "TopicItem", "Help Topics" },
	{ "AboutItem", "About" },

	// Button names.
	{ "HelpBtn", "Help Topics" },
	{ "AboutBtn", "About" },
	{ "SaveBtn", "Save as graphics file" },
	{ "colorBtn", "Background Color" },

	{ "ViewItem_mouseClicked_Title", "Open the .XML or .VDX files" },
	{ "colorBtn_mouseClicked_Title", "Set the panel's background color" },

	// About dialog.
	{ "AboutDialog_Title", "About Universal VisioViewer 1.0" },
	{ "AboutDialog_Content1",
			"Copywrite 2003-2013, Example Company,"},
	{ "AboutDialog_Content2", "Example City. All rights reserved." },
	{ "AboutDialog_Content3",
			"This software incorporates patent technologies,"},
	{ "AboutDialog_Content4", "uses for commercial aim must be authorized." },
	{ "AboutDialog_Content5", "Contact: 0000-00000000，00000000000"},
	{ "AboutDialog_Content6", "Email: user@mail.example,support@company.example" },
	{ "AboutDialog_Content7",
			"Reg. & Support: http://www.company.example" },

	// Titles in conversion guide dialog.
	{ "TransStepsDialog_StepIllus1", "Step #1:" },
	{ "TransStepsDialog_StepIllus2", "Step #2:" },
	{ "TransStepsDialog_StepIllus3", "Step #3:" },
	{ "TransStepsDialog_StepIllus4", "Step #4:" },
	{ "TransStepsDialog_StepIllus5", "Step #5:" },

	// Title contents in conversion guide dialog.
	{ "TransStepsDialog_ContentIllus1",
			"This function will convert a Visio XML Document into a specific format of this software,Click \"Next\" to select the source file..." },
	{ "TransStepsDialog_ContentIllus2",
			"Select the Visio XML file in the dialog, click \"Next\" to confirm, or \"Back\" to return to the previous step..." },
	{ "TransStepsDialog_ContentIllus21", "Source file is\"" },
	{ "TransStepsDialog_ContentIllus22", "\",click \"Next\" to confirm，or click \"Back\" to return to the previous step..." },
	{ "TransStepsDialog_ContentIllus3",
			"Choose or type the name of output XML file, then click \"Start\" to start conversion, or \"Back\" to return to the previous step..." },
	{ "TransStepsDialog_ContentIllus31", "Source file is \"" },
	{ "TransStepsDialog_ContentIllus32", "\",and target file is \"" },
	{ "TransStepsDialog_ContentIllus33",
			"\",click \"Next\" to make options..." },
	
	{ "TransStepsDialog_ContentIllus4", "Make the options below, then Click \"Strat\"..." },
	{ "TransStepsDialog_ContentIllus5",
			"Conversion is in process, it may take a few minutes, please wait, or click the \"Cancel\" to interrupt the process..." },
	{ "TransStepsDialog_ContentIllus_Success",
			"Conversion has been done successfully, click \"Done\" to return to the main frame..." },
	{ "TransStepsDialog_ContentIllus_failure",
			"Conversion failed, click \"Done\" to return to the main window..." },

	// File dialog titles.
	{ "TransStepsDialog_SourceFileDlgTitle",
			"Choose a source Visio XML(*.vdx) file" },
	{ "TransStepsDialog_TargetFileDlgTitle",
			"Choose or type the name of target XML file" },

	// Options in conversion guide dialog.
	{ "TransStepsDialog_Option1", "Ignore the text paragraph" },
	{ "TransStepsDialog_Option2", "Constrain the Width & High proportion" },
	{ "TransStepsDialog_StepIllus_Success", "Task succeeded:" },
	{ "TransStepsDialog_StepIllus_failure", "Task failed:" },

	// Title and content in process dialog.
	{ "ProcessDialog_Title", "Conversion in process" },
	{ "ProcessDialog_Illus", "Please wait..." },

	// Buttons.
	{ "OK", "OK" },
	{ "Cancel", "Cancel" },
	{ "Next", "Next" },
	{ "Previous", "Back" },
	{ "TransformStart", "Start" },
	{ "Transformed", "Done" },
	{ "Font", "Arial"},

	{ "SaveAsDlg_Title", "Save as graphics file" },
	{ "GraphicSize_Label", "Graphics size" },
	{ "GraphicSize_Customed", "customed" },
	{ "GraphicFormat_Label", "Graphics format" },
	{ "FileName_Label", "File name"},
	{ "Save_failure", "Saving failed: " },
	{ "comes here", "here" } };

	/** Returns values */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy. ListResourceBundle reads it once to
		// build its lookup table, so later changes to the array do not reach a bundle that is
		// already loaded.
		return contents;
	}
}
