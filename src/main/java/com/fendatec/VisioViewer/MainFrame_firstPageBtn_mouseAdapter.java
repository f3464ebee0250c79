/*
 * Hands each mouse click on the component it is registered with to the frame's
 * firstPageBtn_mouseClicked, event included; other mouse events do nothing.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_firstPageBtn_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_firstPageBtn_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;

	}

	public void mouseClicked(MouseEvent e) {
		adaptee.firstPageBtn_mouseClicked(e);
	}
}
