/*
 * Calls the frame's undoBtn_mouseClicked on each mouse click, dropping the event because that
 * handler takes no argument; other mouse events do nothing.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_undoBtn_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_undoBtn_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;

	}

	public void mouseClicked(MouseEvent e) {
		adaptee.undoBtn_mouseClicked();
	}
}
