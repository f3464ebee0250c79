/*
 * Builds a panel that exports the documents loaded in the viewer as a label library. A combo box
 * picks one of nine categories, which typeCode turns into a short key, and a text field holds the
 * path of the XML config file to write. The "..." button fills that path from a native save dialog
 * with a key-based default name. Saving writes a MapLabelConfig document that lists each
 * document's file name, copies each source file into a "<key>Labels" folder beside the config, and
 * then calls MainFrame.saveOver; cancel calls saveOver directly.
 */
package com.fendatec.VisioViewer;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.fendatec.Visio.Viewer.VisioObjectsContainer;
import com.fendatec.Visio.Xml.VisioXMLParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SavePanel extends JPanel {
	/**
	 * Owner frame: it supplies the viewer's object container, the resource bundle and the saveOver
	 * callback.
	 */
	MainFrame main;
	/**
	 * Newline text node of the current output document. okBtn_mouseClicked creates it before any
	 * appendLineBreak call, and each use appends a clone of it.
	 */
	Text lineBreak;
	public SavePanel(MainFrame mFrame){
		this.main = mFrame;
		try {
			initPanel();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	XYLayout xYLayout1 = new XYLayout();
	JLabel jLabel1 = new JLabel();
	JComboBox typeComBox = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JTextField serverDir = new JTextField();
	JButton dirBtn = new JButton();
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	/**
	 * Places controls absolutely with XYLayout in a 487 by 300 area. The nine combo items are
	 * added in the order that typeCode's cases assume, so reordering them changes the key that
	 * gets written.
	 */
	private void initPanel() throws Exception{		
		this.jLabel1.setFont(new Font("Dialog", Font.PLAIN, 14));
		this.jLabel1.setText("标图母版类型：");
		this.setEnabled(true);
		this.setMinimumSize(new Dimension(505, 237));
		this.setPreferredSize(new Dimension(500, 340));
		this.setLayout(xYLayout1);
		this.typeComBox.setBackground(Color.white);
		this.typeComBox.setEnabled(true);
		this.typeComBox.setFont(new Font("Dialog", Font.PLAIN, 14));
		this.typeComBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.typeComBox.setAutoscrolls(false);
		this.typeComBox.setDebugGraphicsOptions(0);
		this.typeComBox.setDoubleBuffered(false);
		this.typeComBox.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		this.typeComBox.setMinimumSize(new Dimension(27, 22));
		this.typeComBox.setPreferredSize(new Dimension(27, 22));
		this.typeComBox.setRequestFocusEnabled(true);
		this.typeComBox.setToolTipText("");
		this.typeComBox.setVerifyInputWhenFocusTarget(true);
		this.typeComBox.setEditable(false);
		this.typeComBox.setLightWeightPopupEnabled(true);
		this.typeComBox.setMaximumRowCount(9);
		this.typeComBox.addItem(this.wrapText("公安"));
		this.typeComBox.addItem(this.wrapText("消防"));
		this.typeComBox.addItem(this.wrapText("交通"));
		this.typeComBox.addItem(this.wrapText("医疗"));
		this.typeComBox.addItem(this.wrapText("防汛"));
		this.typeComBox.addItem(this.wrapText("生产"));		
		this.typeComBox.addItem(this.wrapText("地震"));
		this.typeComBox.addItem(this.wrapText("人防"));
		this.typeComBox.addItem(this.wrapText("市政"));
		this.jLabel2.setFont(new Font("Dialog", Font.PLAIN, 14));
		this.jLabel2.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.jLabel2.setText("服务器子目录：");
		this.serverDir.setToolTipText("");
		this.serverDir.setText("");
		this.dirBtn.setSelectedIcon(null);
		this.dirBtn.setText("...");
		this.dirBtn.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				dirBtn_mouseClicked(e);
			}
		});		
		this.okBtn.setFont(new Font("Dialog", Font.PLAIN, 14));
		this.okBtn.setDoubleBuffered(false);
		this.okBtn.setText("保存");
		this.okBtn.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				okBtn_mouseClicked(e);
			}
		});
		this.cancelBtn.setFont(new Font("Dialog", Font.PLAIN, 14));
		this.cancelBtn.setText("放弃");
		this.cancelBtn.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				cancelBtn_mouseClicked(e);
			}
		});
		this.xYLayout1.setWidth(487);
		this.xYLayout1.setHeight(300);
		this.add(this.jLabel1, new XYConstraints(103, 115, -1, -1));
		this.add(this.serverDir, new XYConstraints(198, 144, 194, -1));
		this.add(this.typeComBox, new XYConstraints(199, 115, 219, -1));
		this.add(this.jLabel2, new XYConstraints(103, 144, -1, -1));
		this.add(this.dirBtn, new XYConstraints(397, 144, 23, -1));		
		this.add(this.cancelBtn, new XYConstraints(277, 180, -1, -1));
		this.add(this.okBtn, new XYConstraints(165, 180, 64, -1));
	}
		
	/**
	 * Returns an anonymous object whose toString gives the label, which is the text the combo box
	 * displays.
	 */
	private Object wrapText (final String val){		
		return new Object () {
			public String toString() {return val; }
		};
	}
	
	void cancelBtn_mouseClicked(MouseEvent e) {
		this.main.saveOver();
	}

	void dirBtn_mouseClicked(MouseEvent e) {
		// With nothing selected, getSelectedIndex is -1 and typeCode falls back to "ga".
		int sIndex = this.typeComBox.getSelectedIndex();
		String sKey = this.typeCode(sIndex);
		FileDialog flDlg = new FileDialog(this.main,"选择欲转换的XML文件",FileDialog.SAVE);
		// Suggests a default name built from the key, for example "xfLabelLibConfig.XML" for index
		// 1.
		flDlg.setFile(sKey + "LabelLibConfig.XML");
		flDlg.addNotify();
		flDlg.show();
		String serverPath = flDlg.getFile();
		// This local shadows the serverDir field, which is reached as this.serverDir below.
		String serverDir = flDlg.getDirectory();
		flDlg.dispose();
		// A cancelled dialog returns null, and the field then keeps its old text.
		if (serverDir != null && serverPath != null){
			this.serverDir.setText(serverDir + serverPath);
		}
	}

	/**
	 * Runs in three stages: build the XML, save it, then copy the source files. Each early return
	 * leaves the panel showing because saveOver is not reached; these cover a path shorter than
	 * two characters, a container or parser exception, an empty container and a failed save. Only
	 * the failed save shows a message.
	 */
	void okBtn_mouseClicked(MouseEvent e) {
		Document outDoc = null;
		VisioObjectsContainer vtopObj = 
			this.main.getViewer().getContainer();
		int mapType = this.typeComBox.getSelectedIndex();
		String typeKey = this.typeCode(mapType);
		String configPath = this.serverDir.getText();
		int p = 0;
		if (configPath == null || configPath.length() < 2) {
			return ;
		}
		int tpListSiz;
		try {
			tpListSiz = vtopObj.getLength(); // 需要转换的拓扑图对象数量
			outDoc = VisioXMLParser.createDocument();
			// line break node appended after each element
			this.lineBreak = outDoc.createTextNode("\n");
		}
		catch(Exception ex) {
			return ;
		}
		if (outDoc == null) {
			return ;
		}
		if (tpListSiz == 0) {
			return ;
		}
		// mapLabel configure file
		Element mapRoot = outDoc.createElement("MapLabelConfig");
		// All root attributes are fixed values except Type, which carries the selected key.
		mapRoot.setAttribute("Project","YJLD");
		mapRoot.setAttribute("Author","李明");
		mapRoot.setAttribute("Contact","www.vendor.example");
		mapRoot.setAttribute("Type",typeKey);		
		outDoc.appendChild(mapRoot);
		this.appendLineBreak(mapRoot);			
		// Adds one LabelXML child, each followed by a line break, for every document with
		// non-empty doc information. With "/" as separator, "/maps/a.vsd" is recorded as "a.vsd".
		for (int i = 0; i < tpListSiz; i ++) {
			// src file config
			String srcFile = vtopObj.getVisioObj(i).getDocInformation();
			if (srcFile == null || srcFile.length() < 1) {
				continue;
			}
			p = srcFile.lastIndexOf(File.separator);
			// Keeps only the name after the last separator. Because the test is p > 0, a path that
			// starts with a separator is kept whole.
			if (p > 0) {
				srcFile = srcFile.substring(p + 1);
			}
			Element configElem = outDoc.createElement("LabelXML");
			configElem.setAttribute("File", srcFile);
			mapRoot.appendChild(configElem);
			this.appendLineBreak(mapRoot);
		}
		// save xml file
		try{
			// Writes to the full path typed or picked. A failure stops here, before any folder is
			// created or file copied.
			VisioXMLParser.saveXMLFile(configPath, outDoc);
		}
		catch(Exception ex) {
			JOptionPane.showMessageDialog(this, this.main.getBundledResource()
					.getString("Save_failure") + configPath);
			return ;
		}
		// For example, "/cfg/xfLabelLibConfig.XML" becomes "/cfg/", so targetDir is
		// "/cfg/xfLabels/". Without a separator the folder is relative: "xfLabels/".
		p = configPath.lastIndexOf(File.separator);
		if (p > 0) {
			configPath = configPath.substring(0, p + 1);
		}
		else {
			configPath = "";
		}
		// sub directory receiving the copied source files
		String targetDir = configPath + typeKey + "Labels" + File.separator;		
		File targetDirFile = new File(targetDir);
		try{
			// mkdir creates only the last folder level, so the config file's directory must
			// already exist; an existing folder is reused.
			targetDirFile.mkdir();
		}
		catch(Exception ex){
			return;
		}
		FileInputStream reader;
		FileOutputStream writer;
		// Second pass over the same documents: the full path opens the source, and the stripped
		// name names the copy.
		for (int i = 0; i < tpListSiz; i++) {
			String srcFile = vtopObj.getVisioObj(i).getDocInformation();
			if (srcFile == null || srcFile.length() < 1) {
				continue;
			}
			reader = null;
			writer = null;
			// An exception on one file is swallowed so the loop moves on to the next, and finally
			// closes whichever streams were opened.
			try {
				// 拷贝源文件
				File inFile = new File(srcFile);
				int dataLen = (int)inFile.length();
				p = srcFile.lastIndexOf(File.separator);
				if (p > 0) {
					srcFile = srcFile.substring(p + 1);
				}
				reader = new FileInputStream(inFile);
				File outFile = new File(targetDir + File.separator + srcFile);
				writer = new FileOutputStream(outFile);
				byte[] dataBuff = new byte[ (dataLen + 1)];
				reader.read(dataBuff, 0, dataLen);
				writer.write(dataBuff, 0, dataLen);
			}

			catch (Exception ex) {
			}
			finally {
				try {
					if (reader != null)
						reader.close();
					if (writer != null)
						writer.close();
				}
				catch (Exception ex) {
				}
			}
		}
		// Reached once the config has been saved, whatever happened to each copy.
		this.main.saveOver();
	}
	
	// maps the combo box index to the type code
	private String typeCode(int selIndex) {
		String typeKey;
		// Cases follow the combo box item order set in initPanel. An index of -1 or above 8 gives
		// "ga", the same as index 0.
		switch (selIndex) {
		case 0:
			typeKey = "ga";
			break;
		case 1:
			typeKey = "xf";
			break;
		case 2:
			typeKey = "jt";
			break;
		case 3:
			typeKey = "yl";
			break;
		case 4:
			typeKey = "fx";
			break;
		case 5:
			typeKey = "sc";
			break;
		case 6:
			typeKey = "fz";
			break;
		case 7:
			typeKey = "rf";
			break;
		case 8:
			typeKey = "sz";
			break;
		default:
			typeKey = "ga";
		}
		return typeKey;
	}

	/**
	 * 追加一个换行文本节点
	 * @param targetElem 目标元素
	 */
	private void appendLineBreak(Element targetElem){
		if (targetElem == null) {
			return ;
		}
		// A DOM node can have only one parent, so each break is a fresh shallow clone; appending
		// lineBreak itself would move the single node instead.
		targetElem.appendChild(this.lineBreak.cloneNode(false));
	}		
}
