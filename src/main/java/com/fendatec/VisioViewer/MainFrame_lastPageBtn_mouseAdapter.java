/*
 * Hands each mouse click on the component it is registered with to the frame's
 * lastPageBtn_mouseClicked, event included; other mouse events do nothing.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_lastPageBtn_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_lastPageBtn_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;

	}

	public void mouseClicked(MouseEvent e) {
		adaptee.lastPageBtn_mouseClicked(e);
	}
}
