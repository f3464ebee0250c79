/*
 * Forwards a mouse click to SavePanel.cancelBtn_mouseClicked, which hands control back to
 * MainFrame through saveOver.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SavePanel_cancelBtn_mouseAdapter extends MouseAdapter {
	SavePanel adaptee;
	SavePanel_cancelBtn_mouseAdapter(SavePanel adaptee) {this.adaptee = adaptee;}	
	public void mouseClicked(MouseEvent e) {
		this.adaptee.cancelBtn_mouseClicked(e);
	}
}
