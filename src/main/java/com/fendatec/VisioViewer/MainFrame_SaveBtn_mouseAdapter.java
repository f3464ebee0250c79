package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 工具条上保存按钮响应
 */
class MainFrame_SaveBtn_mouseAdapter extends MouseAdapter {
    MainFrame adaptee;
    MainFrame_SaveBtn_mouseAdapter(MainFrame  adaptee) {
        this.adaptee = adaptee;
    }
    /**
     * Shares its handler with the popup item POPMENUITEM_SAVE; the mouse event is dropped.
     */
    public void mouseClicked(MouseEvent  e) {
        adaptee.SaveBtn_mouseClicked();
    }
}
