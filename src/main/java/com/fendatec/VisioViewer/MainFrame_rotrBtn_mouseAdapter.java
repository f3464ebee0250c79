/*
 * Hands each mouse click on the component it is registered with to the frame's
 * rotrBtn_mouseClicked, event included; other mouse events do nothing.
 */
package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_rotrBtn_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_rotrBtn_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;

	}

	public void mouseClicked(MouseEvent e) {
		adaptee.rotrBtn_mouseClicked(e);
	}
}
