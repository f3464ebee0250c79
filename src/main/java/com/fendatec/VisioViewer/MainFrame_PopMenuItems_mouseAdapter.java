package com.fendatec.VisioViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 右键弹出菜单各项的响应,按菜单项序号分派
 */
class MainFrame_PopMenuItems_mouseAdapter implements ActionListener {
    MainFrame adaptee;
    /**
     * Fixed when the popup item is built; it selects the handler below.
     */
    int selectedItem;
    MainFrame_PopMenuItems_mouseAdapter(MainFrame adaptee, int selectedItem) {
        this.adaptee = adaptee;
        this.selectedItem = selectedItem;
    }
    public void actionPerformed(ActionEvent e) {

        // Numbers 1 to 6 map to undo, redo, view, layout, save and clear; any other number does
        // nothing.
        switch (selectedItem) {
        case 1:
            adaptee.undoBtn_mouseClicked();
            break;
        case 2:
            adaptee.redoBtn_mouseClicked();
            break;
        case 3:
            adaptee.ViewItem_mouseClicked();
            break;
        case 4:
            adaptee.LayoutBtn_mouseClicked();
            break;
        case 5:
            adaptee.SaveBtn_mouseClicked();
            break;
        case 6:
            adaptee.clearBtn_mouseClicked();
            break;
        }
    }
}
