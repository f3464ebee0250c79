/*
 * Calls the frame's redoBtn_mouseClicked on each mouse click, dropping the event because that
 * handler takes no argument; other mouse events do nothing.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_redoBtn_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_redoBtn_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;

	}

	public void mouseClicked(MouseEvent e) {
		adaptee.redoBtn_mouseClicked();
	}
}
