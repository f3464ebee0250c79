/*
 * Fills the panel with one background color, then has the main frame's viewer draw over it when
 * there is one. The color is taken from the frame at construction, and setBkColor replaces it and
 * repaints at once.
 */
package com.fendatec.VisioViewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel for painting.
 */
public class PaintPanel extends JPanel
{

	private MainFrame mainFrame = null;
	// Title.
	private String title = null;

	// Background color.
	private Color bkColor;

	/**
	 * Constructor.
	 */
	public PaintPanel(MainFrame mfrm, String s)
	{
		mainFrame = mfrm;
		title = s;
		try
		{
			initColors();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The viewer receives both mouse and motion events, and the frame receives mouse events as
		// well. If the frame has no viewer at this point, AWT ignores the two null registrations.
		addMouseListener(mainFrame.getViewer());
		addMouseMotionListener(mainFrame.getViewer());
		addMouseListener(mainFrame);
	}

	private void initColors() throws Exception
	{
		bkColor = mainFrame.getPanelBkColor();
		setBackground(bkColor);
		setForeground(bkColor);
	}

	/**
	 * Paint.
	 */
	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;

		/**
		 * Paint background.
		 */
		g.setColor(bkColor);
		g.fillRect(0, 0, getWidth(), getHeight());

		/**
		 * Draw visio viewer.
		 */
		if (mainFrame.getViewer() != null)
			mainFrame.getViewer().draw(g2d);
	}

	/**
	 * Update.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Set background color.
	 */
	public void setBkColor(Color c)
	{
		bkColor = c;
		setBackground(bkColor);
		setForeground(bkColor);
		repaint();
	}

}
