/*
 * Shows a wait dialog with a wait image, a message label and one cancel button, each placed at
 * absolute pixel positions. Texts come from the parent frame's resource bundle. Pressing the
 * button, by mouse or keyboard, asks the frame to stop its threads and then closes the dialog. The
 * dialog also closes itself on any update once the frame reports its threads stopped. setLabelText
 * lets a caller replace the wait message while the dialog is shown.
 */
package com.fendatec.VisioViewer;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for processing.
 */
public class ProcessDialog extends JDialog
{

	// Parent.
	MainFrame mainFrm = null;

	JPanel processPanel = new JPanel();

	XYLayout xYLayout1 = new XYLayout();

	JButton processBtn = new JButton();

	JLabel processLabel = new JLabel();

	JLabel jLabel1 = new JLabel();

	JLabel jLabel2 = new JLabel();

	/**
	 * Constructor.
	 */
	public ProcessDialog(MainFrame mfrm, String title, boolean modal)
	{
		super(mfrm, title, modal);
		// Must be assigned before initComponents runs, because that method chooses the resource
		// bundle from it.
		mainFrm = mfrm;
		try
		{
			initComponents();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Constructor.
	 */
	public ProcessDialog()
	{
		// Builds an unowned, non-modal dialog; with no frame, the button only closes it.
		this(null, "", false);
	}

	private void initComponents() throws Exception
	{
		// The path resolves against this class's package on the class path. If the image is
		// absent, constructing the icon fails; the constructor then only prints the trace, and the
		// dialog is left partly built.
		ImageIcon ic = new ImageIcon(ProcessDialog.class
				.getResource("Image/wait.gif"));
		// Without a parent the texts come from the program's default, Chinese, bundle.
		ResourceBundle res = mainFrm != null ? mainFrm.getBundledResource()
				: ResourceBundle.getBundle("com.fendatec.VisioViewer.Res", new Locale("zh", "CN", ""));

		/**
		 * Set contentpane
		 */
		processPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		processPanel.setMaximumSize(new Dimension(350, 191));
		processPanel.setMinimumSize(new Dimension(350, 191));
		processPanel.setLayout(xYLayout1);
		setContentPane(processPanel);

		setResizable(false);
		setTitle(res.getString("ProcessDialog_Title"));
		processPanel.setFont(new Font("Dialog", Font.PLAIN, 14));

		/**
		 * Add components to panel
		 */
		processPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		processBtn.setFont(new Font("Dialog", Font.PLAIN, 14));
		processBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		processBtn.setActionCommand(res.getString(
				"OK"));
		processBtn.setText(res.getString("Cancel"));
		processBtn.addMouseListener(new processDialog_processBtn_mouseAdapter(
				this));
		// Activating the focused button from the keyboard cancels as a click does.
		processBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processBtn_mouseClicked(null);
			}
		});
		processLabel.setText(res.getString(
				"ProcessDialog_Illus"));
		processLabel.setRequestFocusEnabled(true);
		processLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		jLabel2.setPreferredSize(new Dimension(93, 70));
		jLabel2.setIcon(ic);
		jLabel2.setText("");
		processPanel.add(processBtn, new XYConstraints(167, 158, -1, -1));
		processPanel.add(jLabel1, new XYConstraints(101, 215, 286, 22));
		processPanel.add(processLabel, new XYConstraints(27, 87, 213, -1));
		processPanel.add(jLabel2, new XYConstraints(264, 70, 101, -1));

		setSize(390, 240);
	}

	// Close this dialog and stop threads.
	void processBtn_mouseClicked(MouseEvent e)
	{
		if (mainFrm != null)
			mainFrm.stopThreads();
		dispose();
	}

	/**
	 * Update.
	 */
	public void update(Graphics g)
	{
		super.update(g);
		// Because update runs when the dialog is repainted, a caller can close the dialog after
		// its threads end just by repainting it.
		if (mainFrm != null && mainFrm.ifThreadsStoped())
			dispose();
	}

	/**
	 * Set label text.
	 */
	public void setLabelText(String s)
	{
		processLabel.setText(s);
	}
}
