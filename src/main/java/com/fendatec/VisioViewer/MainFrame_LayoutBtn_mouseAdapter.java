package com.fendatec.VisioViewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 鼠标点击工具栏按钮响应 布局调整
 */
class MainFrame_LayoutBtn_mouseAdapter extends MouseAdapter {
   MainFrame adaptee;

  MainFrame_LayoutBtn_mouseAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Shares its handler with the popup item POPMENUITEM_LAYOUT; the mouse event is dropped.
   */
  public void mouseClicked(MouseEvent e) {
    adaptee.LayoutBtn_mouseClicked();
  }
}
