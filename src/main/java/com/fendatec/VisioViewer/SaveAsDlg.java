/*
 * Collects image export settings in a dialog: an output size chosen from fixed pixel sizes, paper
 * sizes or a custom width and height, an image format, and a file path picked through a native
 * save dialog. The constructor builds the absolute-layout controls in initDialog, taking localized
 * labels from MainFrame's resource bundle. CommandBtnListener fills the path, validates on OK and
 * hides the dialog, while SizePanelListener switches the custom size fields on and off. Once the
 * dialog is hidden, a caller reads getDlgState and, if it is true, getImageSize and getFileName.
 */
package com.fendatec.VisioViewer;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class SaveAsDlg extends JDialog {
	XYLayout xYLayout1 = new XYLayout();
	JPanel sizePanel = new JPanel();
	XYLayout xYLayout2 = new XYLayout();
	JRadioButton size800 = new JRadioButton();
	JLabel jLabel1 = new JLabel();
	ButtonGroup sizeGroup = new ButtonGroup();
	JRadioButton size1024 = new JRadioButton();
	JRadioButton size1280 = new JRadioButton();
	JRadioButton sizeA4 = new JRadioButton();
	JRadioButton sizeA5 = new JRadioButton();
	JRadioButton sizeB4 = new JRadioButton();
	JRadioButton sizeB5 = new JRadioButton();
	JRadioButton sizeCustom = new JRadioButton();
	JTextField sizeWidth = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField sizeHeight = new JTextField();
	JPanel typePanel = new JPanel();
	JLabel jLabel3 = new JLabel();
	XYLayout xYLayout3 = new XYLayout();
	JRadioButton typeJPEG = new JRadioButton();
	JRadioButton typeGIF = new JRadioButton();
	JRadioButton typePNG = new JRadioButton();
	JPanel filePanel = new JPanel();
	JLabel jLabel4 = new JLabel();
	XYLayout xYLayout4 = new XYLayout();
	JTextField fileName = new JTextField();
	JToggleButton selectFile = new JToggleButton();
	JLabel jLabel5 = new JLabel();
	JButton OKButton = new JButton();
	JButton cancelButton = new JButton();
	ButtonGroup typeGroup = new ButtonGroup();

	/**
	 * Set by CommandBtnListener: true only after OK passes validateInput, false after Cancel.
	 */
	private boolean confirmed = false;
	/**
	 * Owner window; it supplies the resource bundle for every localized label and is the parent of
	 * the native file dialog.
	 */
	private MainFrame mainFrame;
	
	/**
	 * Any exception while building the controls, such as a missing bundle key, is only printed, so
	 * the constructor still returns a dialog that may be partly built.
	 */
	public SaveAsDlg(MainFrame mFrame, String title, boolean modal) {
		super(mFrame, title, modal);
		this.mainFrame = mFrame;
		try {
			initDialog();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public SaveAsDlg() {
		this(null, "", false);
	}

	// true when the dialog was closed with OK and the input was valid
	public boolean getDlgState() {
		return confirmed;
	}

	/**
	 * Maps the selected size button's action command to pixels. Paper sizes are millimetres times
	 * 3.78, rounded: A4 gives 210*3.78=793.8 → 794 by 297*3.78=1122.66 → 1123, and B5 gives
	 * 182*3.78=687.96 → 688 by 971. A command matching no branch leaves (0, 0).
	 */
	public Point getImageSize() {
		// pixels per millimetre for the paper sizes
		final float PIXELS_PER_MM = 3.78f;
		Point imgSize = new Point(0, 0);
		// getSelection is not null here: size800 is selected before it joins sizeGroup, and a
		// grouped radio button cannot be cleared by clicking it again.
		String optSel = sizeGroup.getSelection().getActionCommand();
		if (optSel.equals("800X600")) {
			imgSize.x = 800;
			imgSize.y = 600;
		} else if (optSel.equals("1024X768")) {
			imgSize.x = 1024;
			imgSize.y = 768;
		} else if (optSel.equals("1280X1024")) {
			imgSize.x = 1280;
			imgSize.y = 1024;
		} else if (optSel.equals("210mmX297mm")) {
			imgSize.x = Math.round(210f * PIXELS_PER_MM);
			imgSize.y = Math.round(297f * PIXELS_PER_MM);
		} else if (optSel.equals("148mmX210mm")) {
			imgSize.x = Math.round(148f * PIXELS_PER_MM);
			imgSize.y = Math.round(210f * PIXELS_PER_MM);
		} else if (optSel.equals("257mmX364mm")) {
			imgSize.x = Math.round(257f * PIXELS_PER_MM);
			imgSize.y = Math.round(364f * PIXELS_PER_MM);
		} else if (optSel.equals("182mmX257mm")) {
			imgSize.x = Math.round(182f * PIXELS_PER_MM);
			imgSize.y = Math.round(257f * PIXELS_PER_MM);
		} else if (optSel.equals("customed")) {
			// This throws NumberFormatException on non-digit text. validateInput only lets OK
			// close the dialog when both fields hold one to nine digits.
			imgSize.x = Integer.parseInt(sizeWidth.getText());
			imgSize.y = Integer.parseInt(sizeHeight.getText());
		}
		return imgSize;
	}

	public String getFileName() {
		return fileName.getText();
	}

	private void initDialog() throws Exception {
		confirmed = false;
		// UI
		ImageIcon icon = new ImageIcon(SaveAsDlg.class
				.getResource("Image/savelogo.jpg"));
		getContentPane().setLayout(xYLayout1);
		setEnabled(true);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setTitle(mainFrame.getBundledResource().getString("SaveAsDlg_Title"));
		SizePanelListener sizePanelLis = new SizePanelListener();
		CommandBtnListener commandBtLis = new CommandBtnListener();
		sizePanel.setLayout(xYLayout2);
		jLabel1.setFont(new Font("Serif", Font.PLAIN, 13));
		jLabel1.setToolTipText("");
		jLabel1.setText(mainFrame.getBundledResource().getString(
				"GraphicSize_Label"));
		size800.setText("800X600");
		// Default size; because it is already selected when sizeGroup.add runs, it becomes the
		// group's selection.
		size800.setSelected(true);
		// Each action command must equal a string tested in getImageSize. The paper buttons carry
		// only their millimetre dimensions, so their commands differ from their labels.
		size800.setActionCommand("800X600");
		size800.addActionListener(sizePanelLis);
		size1024.setText("1024X768");
		size1024.setActionCommand("1024X768");
		size1024.addActionListener(sizePanelLis);
		size1280.setText("1280X1024");
		size1280.setActionCommand("1280X1024");
		size1280.addActionListener(sizePanelLis);
		sizeA4.setText("A4 210mmX297mm");
		sizeA4.setActionCommand("210mmX297mm");
		sizeA4.addActionListener(sizePanelLis);
		sizeA5.setText("A5 148mmX210mm");
		sizeA5.setActionCommand("148mmX210mm");
		sizeA5.addActionListener(sizePanelLis);
		sizeB4.setText("B4 257mmX364mm");
		sizeB4.setActionCommand("257mmX364mm");
		sizeB4.addActionListener(sizePanelLis);
		sizeB5.setText("B5 182mmX257mm");
		sizeB5.setActionCommand("182mmX257mm");
		sizeB5.addActionListener(sizePanelLis);
		sizeCustom.setText(mainFrame.getBundledResource().getString(
				"GraphicSize_Customed"));
		// validateInput compares this command ignoring case, while getImageSize compares it
		// exactly.
		sizeCustom.setActionCommand("customed");
		sizeCustom.addActionListener(sizePanelLis);
		// Width and height start disabled and are enabled only when SizePanelListener sees
		// sizeCustom chosen.
		sizeWidth.setEnabled(false);
		sizeWidth.setDoubleBuffered(false);
		sizeWidth.setEditable(true);
		sizeWidth.setSelectionEnd(1);
		sizeWidth.setText("");
		jLabel2.setAlignmentX(Component.LEFT_ALIGNMENT);
		jLabel2.setRequestFocusEnabled(true);
		jLabel2.setDisplayedMnemonic('0');
		jLabel2.setText("X");
		sizeHeight.setEnabled(false);
		sizeHeight.setOpaque(true);
		sizeHeight.setText("");
		jLabel3.setFont(new Font("Serif", Font.PLAIN, 13));
		jLabel3.setText(mainFrame.getBundledResource().getString(
				"GraphicFormat_Label"));
		typePanel.setLayout(xYLayout3);
		// JPEG starts selected and joins typeGroup first, so the group has a selection whenever
		// CommandBtnListener reads it.
		typeJPEG.setSelected(true);
		typeJPEG.setText("JPEG");
		// The command, not the label, becomes the file extension, so JPEG output gets ".JPG".
		typeJPEG.setActionCommand("JPG");
		typeGIF.setSelected(false);
		typeGIF.setText("GIF");
		typeGIF.setActionCommand("GIF");
		typePNG.setText("PNG");
		typePNG.setActionCommand("PNG");
		jLabel4.setFont(new Font("Serif", Font.PLAIN, 13));
		jLabel4.setDoubleBuffered(false);
		jLabel4.setText(mainFrame.getBundledResource().getString(
				"FileName_Label"));
		filePanel.setLayout(xYLayout4);
		filePanel.setRequestFocusEnabled(true);
		selectFile.setFont(new Font("Serif", Font.PLAIN, 14));
		selectFile.setToolTipText("");
		selectFile.setSelected(false);
		selectFile.setText("...");
		selectFile.addActionListener(commandBtLis);
		fileName.setEnabled(true);
		// The path field is read-only, so a path arrives only through the selectFile dialog;
		// validateInput refuses OK while it is empty.
		fileName.setEditable(false);
		fileName.setText("");
		jLabel5.setHorizontalTextPosition(SwingConstants.TRAILING);
		jLabel5.setIcon(icon);
		jLabel5.setText("");
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(315);
		OKButton.setFont(new Font("Serif", Font.PLAIN, 14));
		OKButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		OKButton.setPreferredSize(new Dimension(87, 29));
		OKButton.setText(mainFrame.getBundledResource().getString("OK"));
		OKButton.addActionListener(commandBtLis);
		cancelButton.setFont(new Font("Serif", Font.PLAIN, 14));
		cancelButton.setHorizontalTextPosition(SwingConstants.TRAILING);
		cancelButton.setText(mainFrame.getBundledResource().getString("Cancel"));
		cancelButton.addActionListener(commandBtLis);
		getContentPane().add(sizePanel, new XYConstraints(17, 22, 158, 205));
		sizePanel.add(jLabel1, new XYConstraints(10, 9, 125, -1));
		sizeGroup.add(size800);
		sizeGroup.add(size1024);
		sizeGroup.add(size1280);
		sizePanel.add(size1024, new XYConstraints(25, 44, 123, 23));
		sizePanel.add(size800, new XYConstraints(25, 25, 93, 23));
		sizePanel.add(size1280, new XYConstraints(25, 63, 123, 23));
		sizePanel.add(sizeA4, new XYConstraints(25, 82, 140, 23));
		sizePanel.add(sizeA5, new XYConstraints(25, 100, 140, 23));
		sizePanel.add(sizeB4, new XYConstraints(25, 119, 140, 23));
		sizePanel.add(sizeB5, new XYConstraints(25, 138, 140, 23));
		sizePanel.add(sizeCustom, new XYConstraints(25, 157, -1, -1));
		sizePanel.add(sizeWidth, new XYConstraints(30, 181, 48, 18));
		sizePanel.add(jLabel2, new XYConstraints(85, 182, 10, 17));
		sizePanel.add(sizeHeight, new XYConstraints(101, 181, 48, 18));
		typePanel.add(jLabel3, new XYConstraints(3, 8, 125, -1));
		typePanel.add(typeJPEG, new XYConstraints(19, 31, 93, 17));
		typePanel.add(typeGIF, new XYConstraints(19, 50, 74, 17));
		typePanel.add(typePNG, new XYConstraints(19, 68, 69, 19));
		getContentPane().add(cancelButton, new XYConstraints(212, 284, 90, 21));
		getContentPane().add(OKButton, new XYConstraints(120, 284, 71, 21));
		getContentPane().add(jLabel5, new XYConstraints(227, 18, -1, -1));
		getContentPane().add(filePanel, new XYConstraints(17, 227, 373, 50));
		filePanel.add(jLabel4, new XYConstraints(0, 4, -1, -1));
		filePanel.add(fileName, new XYConstraints(13, 25, 315, 18));
		filePanel.add(selectFile, new XYConstraints(336, 24, 33, 20));
		getContentPane().add(typePanel, new XYConstraints(215, 138, 152, 92));
		typeGroup.add(typeJPEG);
		typeGroup.add(typeGIF);
		typeGroup.add(typePNG);
		// With these five, all eight size buttons share sizeGroup, so exactly one of them is
		// selected at a time.
		sizeGroup.add(sizeA4);
		sizeGroup.add(sizeA5);
		sizeGroup.add(sizeB4);
		sizeGroup.add(sizeB5);
		sizeGroup.add(sizeCustom);
	}

	/**
	 * Checks the width and height only when the custom button is selected, blanking each invalid
	 * field, and tests the file path only if the sizes passed. For example, width "640" with
	 * height "" clears the height and returns false without looking at the path.
	 */
	private boolean validateInput() {
		boolean valid = true;
		// drawSize
		String cmd = sizeGroup.getSelection().getActionCommand();
		if (cmd.equalsIgnoreCase("customed")) {
			String wVal = sizeWidth.getText();
			// The non-short-circuit | evaluates both tests. matches needs the whole text to be
			// one to nine digits, so "12a" fails and getImageSize can parse it as an int.
			if (wVal == null || (wVal.length() < 1 | !wVal.matches("[0-9]{1,9}"))) {
				valid = false;
				sizeWidth.setText("");
			}
			String hVal = sizeHeight.getText();
			if (hVal == null || (hVal.length() < 1 | !hVal.matches("[0-9]{1,9}"))) {
				valid = false;
				sizeHeight.setText("");
			}
		}
		// file path
		if (valid) {
			String fName = fileName.getText();
			if (fName == null || fName.length() < 1) {
				valid = false;
			}
		}
		return valid;
	}

	// file chooser, OK and Cancel buttons
	class CommandBtnListener implements ActionListener {
		/**
		 * Dispatches on the source component. The file button fills the path and returns early so
		 * the dialog stays open; OK hides only after validateInput passes, and a failure beeps and
		 * keeps the dialog open; Cancel clears confirmed and hides.
		 */
		public void actionPerformed(ActionEvent e) {
			JComponent jcmp = (JComponent) e.getSource();
			if (jcmp == selectFile) {
				// The native save dialog blocks in show until the user picks a file or cancels.
				FileDialog flDlg = new FileDialog(mainFrame, "指定图形文件路径",
						FileDialog.SAVE);
				String imgFormat = typeGroup.getSelection().getActionCommand();
				// Suggests a pattern such as "*.JPG", built from the selected format's action
				// command.
				flDlg.setFile("*." + imgFormat);
				flDlg.addNotify();
				flDlg.show();

				// getFile returns null when the user cancels, and the path field then keeps its
				// old text.
				String saveFileName = flDlg.getFile();
				if (saveFileName != null && saveFileName.trim().length() > 0) {
					saveFileName = saveFileName.trim();
					// Appends the extension unless the name already ends with it, ignoring case.
					// With "JPG": "map" (no longer than 3) becomes "map.JPG", "photo.jpg" stays,
					// and "chart.png" becomes "chart.png.JPG".
					int fmtLen = imgFormat.length();
					if (saveFileName.length() <= fmtLen) {
						saveFileName = saveFileName + "." + imgFormat;
					} else {
						String fmt = saveFileName.substring(saveFileName
								.length()
								- fmtLen);
						if (!fmt.equalsIgnoreCase(imgFormat)) {
							saveFileName = saveFileName + "." + imgFormat;
						}
					}
				}
				String saveFileDir = flDlg.getDirectory();
				if (saveFileDir == null) {
					saveFileDir = "";
				}
				if (saveFileName != null && saveFileName.length() > 0) {
					fileName.setText(saveFileDir + saveFileName);
				}
				return;
			} else if (jcmp == OKButton) {
				if (!validateInput()) {
					getToolkit().beep();
					return;
				} else {
					confirmed = true;
				}
			} else if (jcmp == cancelButton) {
				confirmed = false;
			}
			// Reached only after a validated OK or after Cancel; hiding returns control to the
			// code that showed the dialog.
			SaveAsDlg.this.hide();
		}
	}

	// enables the width/height fields only for the custom size
	class SizePanelListener implements ActionListener {
		/**
		 * Disabled fields keep their text, but validateInput and getImageSize read them only while
		 * the custom button is selected.
		 */
		public void actionPerformed(ActionEvent e) {
			JComponent jcmp = (JComponent) e.getSource();
			if (jcmp == sizeCustom) {
				sizeWidth.setEnabled(true);
				sizeHeight.setEnabled(true);
			} else {
				sizeWidth.setEnabled(false);
				sizeHeight.setEnabled(false);
			}
		}
	}
}
