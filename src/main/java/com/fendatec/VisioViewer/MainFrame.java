/*
 * Runs the main window of a diagram viewer: a Swing frame whose menu bar, tool bar and right-click
 * popup menu all take their labels from the Res resource bundle in the chosen language. The
 * constructor works out homeDir, reads the saved language from env.properties there and then calls
 * buildUi, which creates the controls once and, on a language switch, relabels them on fresh bars.
 * Opening files creates a VisioViewer and a PaintPanel on demand; XML files go straight to the
 * viewer, while other files are converted by a VisioXMLParser thread into a cached XML under
 * homeDir/tmpVisioDoc and reach the viewer later through addDoc. The CENTER of the content pane
 * holds the paint panel, the TransSteps wizard or the SavePanel in turn, and the wizard and save
 * views hide both bars. After most actions ctrlCombState recomputes which buttons and menu items
 * are enabled from the viewer's container, so it is the one place to change when a control's
 * availability rule changes.
 */
package com.fendatec.VisioViewer;

import com.fendatec.Visio.Interface.VisioPanel;
import com.fendatec.Visio.Util.MD5;
import com.fendatec.Visio.Viewer.VisioViewer;
import com.fendatec.Visio.Xml.VisioXMLParser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

public class MainFrame extends JFrame implements VisioPanel {
    /**
     * Codes handed to MainFrame_PopMenuItems_actionAdapter so that one adapter type can tell which
     * of the six popup items fired; buildUi uses each constant for exactly one item.
     */
    protected static final int POPMENUITEM_UNDO = 1;
    protected static final int POPMENUITEM_REDO = 2;
    protected static final int POPMENUITEM_VIEW = 3;
    protected static final int POPMENUITEM_LAYOUT = 4;
    protected static final int POPMENUITEM_SAVE = 5;
    protected static final int POPMENUITEM_CLEAR = 6;
    /**
     * Bundle for the current language, loaded again on each buildUi run; other classes reach it
     * through getBundledResource.
     */
    ResourceBundle res;
	BorderLayout borderLayout = new BorderLayout();
	Border border1;
	JPanel contentPane = null;
    JMenuBar myMenuBar = new JMenuBar();
	JMenu FileMenu = new JMenu();
	JMenuItem TransItem = new JMenuItem();
	JMenuItem ViewItem = new JMenuItem();
	JMenuItem ExitItem = new JMenuItem();
	JMenu HelpMenu = new JMenu();
	JMenuItem TopicItem = new JMenuItem();
	JMenu EditMenu = new JMenu();
	JMenuItem CutItem = new JMenuItem();
	JMenuItem UndoItem = new JMenuItem();
	JMenuItem RedoItem = new JMenuItem();
	JMenuItem ClearItem = new JMenuItem();
	JMenuItem SaveItem = new JMenuItem();
	JMenuItem PrintItem = new JMenuItem();
	JMenuItem AboutItem = new JMenuItem();
	JMenu ViewMenu = new JMenu();
	JMenuItem IncreaseItem = new JMenuItem();
	JMenuItem DecreaseItem = new JMenuItem();
	JMenuItem LayoutItem = new JMenuItem();
	JMenuItem NextPageItem = new JMenuItem();
	JMenuItem PreviousPageItem = new JMenuItem();
	JMenuItem ColorItem = new JMenuItem();
	JMenuItem RotaterItem = new JMenuItem();
	JMenuItem RotatelItem = new JMenuItem();
	JMenuItem RotatenItem = new JMenuItem();
	JMenu LanguageMenu = new JMenu();
	JMenuItem EnglishItem = new JMenuItem();
	JMenuItem ChineseItem = new JMenuItem();
	JToolBar myToolBar = new JToolBar();
	JButton TransBtn = new JButton();
	JButton ViewBtn = new JButton();
	JButton AboutBtn = new JButton();
	JButton HelpBtn = new JButton();
	JButton clearBtn = new JButton();
	JButton cutBtn = new JButton();
	JButton undoBtn = new JButton();
	JButton redoBtn = new JButton();
	JButton SaveBtn = new JButton();
	JButton LayoutBtn = new JButton();
	JButton colorBtn = new JButton();
	JButton incBtn = new JButton();
	JButton decBtn = new JButton();
	JButton rotrBtn = new JButton();
	JButton rotlBtn = new JButton();
	JButton rotnBtn = new JButton();
	JButton firstPageBtn = new JButton();
	JButton lastPageBtn = new JButton();
	JButton nextPageBtn = new JButton();
	JButton previousPageBtn = new JButton();

	//popup menu parts ==>
	private static PopupMenu popMenu = null;
	/**
	 * The popup items are static and so shared by every MainFrame. buildUi makes a new PopupMenu
	 * on each run but relabels and re-adds these same item objects, which is why their listeners
	 * are attached only on the first build.
	 */
	private static MenuItem popUndoItem = new MenuItem();
	private static MenuItem popRedoItem = new MenuItem();
	private static MenuItem popViewItem = new MenuItem();
	private static MenuItem popLayoutItem = new MenuItem();
	private static MenuItem popClearItem = new MenuItem();
	private static MenuItem popSaveItem = new MenuItem();
	//<== popup menu parts

	private TransSteps transSteps;
	/**
	 * Null until the first View action and again after a clear. Many handlers check it before
	 * acting, and ctrlCombState treats null as nothing to show.
	 */
	private PaintPanel paintPanel = null;
	/**
	 * Created together with the paint panel in ViewItem_mouseClicked and dropped by
	 * panelItem_filled; handlers that act on the current object return early while it is null.
	 */
	private VisioViewer viewer = null;
	private SavePanel savePanel;
	/**
	 * Cleared before the colour dialog opens and set only by actionPerformed, the dialog's OK
	 * listener, so colorBtn_mouseClicked can tell OK from cancel.
	 */
	private boolean colorChosen = false;
	/**
	 * Background used both by the paint panel and as the fill of saved images.
	 */
	private Color panelBkColor;
	/**
	 * Both defaults are replaced in the constructor by the running system's values; osName is kept
	 * in upper case.
	 */
	private String osName = "WINDOWS";
	private String homeDir = null;
	private String fileSeparator = "\\";
	/**
	 * Folder of the first file picked last time, so the next chooser opens there; null until a
	 * file has been chosen.
	 */
	private String lastDirectory = null;
	/**
	 * Modal progress dialog of the running conversion; addDoc disposes it and sets this back to
	 * null.
	 */
	private ProcessDialog processDialog = null;
	/**
	 * Conversion thread of the current VDX file, or null when none is held; stopThreads and
	 * ifThreadsStoped inspect it.
	 */
	private VisioXMLParser xmlParser = null;
	/**
	 * Locale parts used to load the bundle. The defaults hold until loadEnvProperties finds saved
	 * values, and the language menu items change them.
	 */
	private String language = "zh";
	private String country = "CN";
	public MainFrame() {
	    // On Windows, user.dir is the home directory; the branch below replaces it on other
	    // systems.
	    homeDir = System.getProperty("user.dir");
	    fileSeparator = System.getProperty("file.separator");
	    osName = System.getProperty("os.name");
	    // Upper-casing lets the plain indexOf test below match a name such as "Windows 10".
	    osName = osName.toUpperCase();
	    // On systems other than Windows the home directory comes from where envi.properties was
	    // loaded, not from user.dir. The resource must sit next to this class, because getResource
	    // returns null when it is absent and toString would then throw. The URL is decoded, so a
	    // space in the folder stays a space rather than "%20".
	    if(osName.indexOf("WINDOWS")<0){
		    String homeDirStr = URI.create(this.getClass().getResource("envi.properties").toString())
		            .getSchemeSpecificPart();
		    // Drops the prefix before the first slash, such as "file:". Example:
		    // "file:/opt/app/lib/v.jar!/com/fendatec/VisioViewer/envi.properties" becomes
		    // "/opt/app/lib/v.jar!/com/fendatec/VisioViewer/envi.properties".
		    int index = homeDirStr.indexOf("/");
		    if(index>=0){
		        homeDirStr = homeDirStr.substring(index);
		    }
		    // Cuts at the package root. The jar example gives "/opt/app/lib/v.jar!", and a class
		    // folder "/opt/app/classes/com/fendatec/VisioViewer/envi.properties" gives
		    // "/opt/app/classes".
		    index = homeDirStr.indexOf("/com/fendatec");
		    if(index>0){
		        homeDirStr = homeDirStr.substring(0,index);
		    }
		    // Goes up one more folder: the jar example ends as "/opt/app/lib" and the class folder
		    // example as "/opt/app", so env.properties, the help pages and the samples folder are
		    // looked for beside the jar or the classes folder.
		    index = homeDirStr.lastIndexOf("/");
		    if(index>0){
		        homeDirStr = homeDirStr.substring(0,index);
		    }
		    homeDir = homeDirStr;
	    }

	    // homeDir must be final before this call, since env.properties is read from it. The call
	    // must also come before buildUi, which picks the bundle from the language and country set
	    // here.
	    loadEnvProperties();

        // Lets processWindowEvent receive window events even though no WindowListener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure while building, such as a missing bundle key, is only printed, so the frame
		// can still come up with part of its controls missing.
		try {
		  buildUi(true);
		}catch(Exception e) {
		  e.printStackTrace();
		}
	}

	/**
	 * Builds or rebuilds the frame's controls. On the first call (isInit true) it takes the
	 * content pane, sets its layout and attaches every listener. On a later call it first discards
	 * the open view through panelItem_filled, empties the content pane and makes a new tool bar,
	 * menu bar and four menus. It keeps every button and menu item object and only sets their text
	 * again, so their listeners stay attached and none is added twice. Exceptions such as a
	 * missing bundle key propagate to the caller.
	 */
	private void buildUi(boolean isInit)throws Exception{
	    if(isInit){
			contentPane = (JPanel) this.getContentPane();
	    }else{
	        // This drops the viewer and the paint panel, so a language switch closes the documents
	        // on show.
	        panelItem_filled();
	        contentPane.removeAll();
	        myToolBar = new JToolBar();
	        myMenuBar = new JMenuBar();
	        FileMenu = new JMenu();
	        EditMenu = new JMenu();
	        ViewMenu = new JMenu();
	        HelpMenu = new JMenu();
	    }
        this.border1 = BorderFactory.createLineBorder(Color.white,1);
        Toolkit theToolKit = this.getToolkit();
        // The frame's own locale is always zh_CN; only the bundle below follows the chosen
        // language.
        setLocale(new Locale("zh","CN",""));
		// getString on this bundle throws MissingResourceException for an absent key, which leaves
		// buildUi stopped part way through.
		res = ResourceBundle.getBundle("com.fendatec.VisioViewer.Res",new Locale(this.language,this.country,""));
		// The frame is placed one eighth of the screen in from the top-left corner and gets three
		// quarters of the screen's width and height, which centres it. On a 1920 by 1080 screen
		// that is position 240,135 and size 1440 by 810.
		int vxpos = theToolKit.getScreenSize().width/8;
		int vypos = theToolKit.getScreenSize().height/8;
		this.setSize(new Dimension(theToolKit.getScreenSize().width*3/4,theToolKit.getScreenSize().height*3/4));
		this.setBounds(vxpos,vypos,theToolKit.getScreenSize().width*3/4,theToolKit.getScreenSize().height*3/4);
		this.setState(JFrame.NORMAL);
		this.setTitle(res.getString("Title"));
		this.setResizable(true);
		if(isInit){
			contentPane.setLayout(borderLayout);
		}

		//{{INIT_MENUS
		FileMenu.setBackground(SystemColor.control);
		FileMenu.setText(res.getString("FileMenu"));
		TransItem.setText(res.getString("TransItem"));
		// Listeners are added only on the first build. The same items survive a rebuild, so adding
		// them again would run each action once per build.
		if(isInit)
			TransItem.addMouseListener(new MainFrame_TransItem_mouseAdapter(this));
		ViewItem.setText(res.getString("ViewItem"));
		if(isInit)
			ViewItem.addMouseListener(new MainFrame_ViewItem_mouseAdapter(this));
		ExitItem.setText(res.getString("ExitItem"));
		if(isInit)
			ExitItem.addMouseListener(new MainFrame_ExitItem_mouseAdapter(this));
		EditMenu.setBackground(SystemColor.control);
		EditMenu.setText(res.getString("EditMenu"));
		// Cut, undo, redo and most tool buttons start disabled; ctrlCombState enables them once
		// the viewer has something to act on.
		CutItem.setEnabled(false);
		CutItem.setText(res.getString("CutItem"));
		if(isInit)
			CutItem.addMouseListener(new MainFrame_CutItem_mouseAdapter(this));
		if(isInit)
			CutItem.addMenuKeyListener(new MainFrame_CutItem_menuKeyAdapter(this));
		UndoItem.setEnabled(false);
		UndoItem.setText(res.getString("UndoItem"));
		if(isInit)
			UndoItem.addMouseListener(new MainFrame_UndoItem_mouseAdapter(this));
		RedoItem.setEnabled(false);
		// The font name itself comes from the bundle, so each language can name a font that has
		// its glyphs.
		RedoItem.setFont(new Font(res.getString("Font"), Font.PLAIN, 12));
		RedoItem.setDoubleBuffered(false);
		RedoItem.setText(res.getString("RedoItem"));
		if(isInit)
			RedoItem.addMouseListener(new MainFrame_RedoItem_mouseAdapter(this));
		HelpMenu.setBackground(SystemColor.control);
		HelpMenu.setText(res.getString("HelpMenu"));
		TopicItem.setText(res.getString("TopicItem"));
		if(isInit)
			TopicItem.addMouseListener(new MainFrame_TopicItem_mouseAdapter(this));
		if(isInit){
			this.contentPane.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			this.contentPane.setActionMap(null);
		}
		myMenuBar.setBackground(SystemColor.control);
		myMenuBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		myMenuBar.setAlignmentY(Component.TOP_ALIGNMENT);
		myMenuBar.setBorder(border1);
		myMenuBar.setToolTipText("");
		AboutItem.setActionCommand(res.getString("AboutItem"));
		AboutItem.setText(res.getString("AboutItem"));
		if(isInit)
			AboutItem.addMouseListener(new MainFrame_AboutItem_mouseAdapter(this));
		//}}

		LanguageMenu.setText("Language");
		LanguageMenu.setBackground(SystemColor.control);
		EnglishItem.setText("English");
		if(isInit)
			EnglishItem.addMouseListener(new MainFrame_EnglishItem_mouseAdapter(this));
		ChineseItem.setText("Simplified Chinese");
		if(isInit)
			ChineseItem.addMouseListener(new MainFrame_ChineseItem_mouseAdapter(this));
		//{{INIT_CONTROLS
		myToolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		myToolBar.setAlignmentY(Component.TOP_ALIGNMENT);
		myToolBar.setBorder(BorderFactory.createRaisedBevelBorder());
		myToolBar.setFloatable(false);
		TransBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		TransBtn.setDebugGraphicsOptions(0);
		TransBtn.setMaximumSize(new Dimension(29, 27));
		TransBtn.setMinimumSize(new Dimension(29, 27));
		TransBtn.setToolTipText(res.getString("TransItem"));
		TransBtn.setActionCommand("TransBtn");
		TransBtn.setBorderPainted(true);
		TransBtn.setText("");
		if(isInit)
			TransBtn.addMouseListener(new MainFrame_TransBtn_mouseAdapter(this));
		ViewBtn.setText("");
		if(isInit)
			ViewBtn.addMouseListener(new MainFrame_ViewBtn_mouseAdapter(this));
		HelpBtn.setText("");
		if(isInit)
			HelpBtn.addActionListener(new MainFrame_HelpBtn_actionAdapter(this));
		AboutBtn.setText("");
		if(isInit)
			AboutBtn.addActionListener(new MainFrame_AboutBtn_actionAdapter(this));
		// Icons are found by getResource relative to this class's package, in its Image folder.
		ImageIcon image2 = new ImageIcon(MainFrame.class.getResource("Image/trans.gif"));
		this.TransBtn.setIcon(image2);
		ImageIcon image3 = new ImageIcon(MainFrame.class.getResource("Image/view.gif"));
		this.ViewBtn.setMaximumSize(new Dimension(29, 27));
		this.ViewBtn.setMinimumSize(new Dimension(29, 27));
		this.ViewBtn.setToolTipText(res.getString("ViewItem"));
		this.ViewBtn.setIcon(image3);
		ImageIcon image4 = new ImageIcon(MainFrame.class.getResource("Image/help.jpg"));
		this.HelpBtn.setMaximumSize(new Dimension(29, 27));
		this.HelpBtn.setMinimumSize(new Dimension(29, 27));
		this.HelpBtn.setToolTipText(res.getString("HelpBtn"));
		this.HelpBtn.setIcon(image4);
		this.HelpBtn.setMnemonic('0');
		ImageIcon image5 = new ImageIcon(MainFrame.class.getResource("Image/about.jpg"));
		this.AboutBtn.setMaximumSize(new Dimension(29, 27));
		this.AboutBtn.setMinimumSize(new Dimension(29, 27));
		this.AboutBtn.setToolTipText(res.getString("AboutBtn"));
		this.AboutBtn.setIcon(image5);
		ImageIcon image6 = new ImageIcon(MainFrame.class.getResource("Image/clear.jpg"));
		// Clear, save and the page, edit and view buttons below start disabled. TransBtn, ViewBtn,
		// HelpBtn, AboutBtn and colorBtn are not disabled here.
		this.clearBtn.setEnabled(false);
		this.clearBtn.setMaximumSize(new Dimension(29, 27));
		this.clearBtn.setMinimumSize(new Dimension(29, 27));
		this.clearBtn.setToolTipText(res.getString("ClearItem"));
		this.clearBtn.setIcon(image6);
		this.clearBtn.setText("");
		if(isInit)
			clearBtn.addMouseListener(new MainFrame_clearBtn_mouseAdapter(this));
		ImageIcon image7 = new ImageIcon(MainFrame.class.getResource("Image/cut.jpg"));
		ImageIcon image8 = new ImageIcon(MainFrame.class.getResource("Image/undo.jpg"));
		ImageIcon image9 = new ImageIcon(MainFrame.class.getResource("Image/redo.jpg"));
		ImageIcon image10 = new ImageIcon(MainFrame.class.getResource("Image/save.jpg"));
		ImageIcon image11 = new ImageIcon(MainFrame.class.getResource("Image/layout.jpg"));
		ImageIcon image12 = new ImageIcon(MainFrame.class.getResource("Image/color.jpg"));
		ImageIcon image13 = new ImageIcon(MainFrame.class.getResource("Image/increase.jpg"));
		ImageIcon image14 = new ImageIcon(MainFrame.class.getResource("Image/decrease.jpg"));
		ImageIcon image15 = new ImageIcon(MainFrame.class.getResource("Image/rotater.jpg"));
		ImageIcon image16 = new ImageIcon(MainFrame.class.getResource("Image/rotatel.jpg"));
		ImageIcon image17 = new ImageIcon(MainFrame.class.getResource("Image/rotaten.jpg"));
		ImageIcon image18 = new ImageIcon(MainFrame.class.getResource("Image/first.jpg"));
		ImageIcon image19 = new ImageIcon(MainFrame.class.getResource("Image/last.jpg"));
		ImageIcon image20 = new ImageIcon(MainFrame.class.getResource("Image/next.jpg"));
		ImageIcon image21 = new ImageIcon(MainFrame.class.getResource("Image/previous.jpg"));
		this.SaveBtn.setEnabled(false);
		this.SaveBtn.setMaximumSize(new Dimension(29, 27));
		this.SaveBtn.setMinimumSize(new Dimension(29, 27));
		this.SaveBtn.setToolTipText(res.getString("SaveBtn"));
		this.SaveBtn.setIcon(image10);
		this.SaveBtn.setText("");
		if(isInit)
			SaveBtn.addMouseListener(new MainFrame_SaveBtn_mouseAdapter(this));
		// Page buttons start disabled; ctrlCombState turns them on only for a selected document
		// with more than one page.
		this.firstPageBtn.setEnabled(false);
		this.firstPageBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.firstPageBtn.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.firstPageBtn.setMaximumSize(new Dimension(29, 27));
		this.firstPageBtn.setMinimumSize(new Dimension(29, 27));
		this.firstPageBtn.setOpaque(true);
		this.firstPageBtn.setToolTipText(res.getString("FirstPageItem"));
		this.firstPageBtn.setIcon(image18);
		this.firstPageBtn.setMargin(new Insets(2, 14, 2, 14));
		this.firstPageBtn.setRolloverEnabled(false);
		this.firstPageBtn.setText("");
		if(isInit)
			firstPageBtn.addMouseListener(new MainFrame_firstPageBtn_mouseAdapter(this));
		this.lastPageBtn.setEnabled(false);
		this.lastPageBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.lastPageBtn.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.lastPageBtn.setMaximumSize(new Dimension(29, 27));
		this.lastPageBtn.setMinimumSize(new Dimension(29, 27));
		this.lastPageBtn.setOpaque(true);
		this.lastPageBtn.setToolTipText(res.getString("LastPageItem"));
		this.lastPageBtn.setIcon(image19);
		this.lastPageBtn.setMargin(new Insets(2, 14, 2, 14));
		this.lastPageBtn.setRolloverEnabled(false);
		this.lastPageBtn.setText("");
		if(isInit)
			lastPageBtn.addMouseListener(new MainFrame_lastPageBtn_mouseAdapter(this));
		this.nextPageBtn.setEnabled(false);
		this.nextPageBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.nextPageBtn.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.nextPageBtn.setMaximumSize(new Dimension(29, 27));
		this.nextPageBtn.setMinimumSize(new Dimension(29, 27));
		this.nextPageBtn.setOpaque(true);
		this.nextPageBtn.setToolTipText(res.getString("NextPageItem"));
		this.nextPageBtn.setIcon(image20);
		this.nextPageBtn.setMargin(new Insets(2, 14, 2, 14));
		this.nextPageBtn.setRolloverEnabled(false);
		this.nextPageBtn.setText("");
		// The next and previous page buttons use the same adapter types as NextPageItem and
		// PreviousPageItem, while the first and last page buttons have adapters of their own.
		if(isInit)
			nextPageBtn.addMouseListener(new MainFrame_NextPageItem_mouseAdapter(this));
		this.previousPageBtn.setEnabled(false);
		this.previousPageBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.previousPageBtn.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.previousPageBtn.setMaximumSize(new Dimension(29, 27));
		this.previousPageBtn.setMinimumSize(new Dimension(29, 27));
		this.previousPageBtn.setOpaque(true);
		this.previousPageBtn.setToolTipText(res.getString("PreviousPageItem"));
		this.previousPageBtn.setIcon(image21);
		this.previousPageBtn.setMargin(new Insets(2, 14, 2, 14));
		this.previousPageBtn.setRolloverEnabled(false);
		this.previousPageBtn.setText("");
		if(isInit)
			previousPageBtn.addMouseListener(new MainFrame_PreviousPageItem_mouseAdapter(this));
		this.cutBtn.setEnabled(false);
		this.cutBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.cutBtn.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.cutBtn.setMaximumSize(new Dimension(29, 27));
		this.cutBtn.setMinimumSize(new Dimension(29, 27));
		this.cutBtn.setOpaque(true);
		this.cutBtn.setToolTipText(res.getString("CutItem"));
		this.cutBtn.setIcon(image7);
		this.cutBtn.setMargin(new Insets(2, 14, 2, 14));
		this.cutBtn.setRolloverEnabled(false);
		this.cutBtn.setText("");
		if(isInit)
			cutBtn.addMouseListener(new MainFrame_cutBtn_mouseAdapter(this));
		this.undoBtn.setEnabled(false);
		this.undoBtn.setMaximumSize(new Dimension(29, 27));
		this.undoBtn.setMinimumSize(new Dimension(29, 27));
		this.undoBtn.setPreferredSize(new Dimension(33, 31));
		this.undoBtn.setToolTipText(res.getString("UndoItem"));
		this.undoBtn.setActionCommand("");
		this.undoBtn.setIcon(image8);
		this.undoBtn.setMnemonic('0');
		this.undoBtn.setText("");
		if(isInit)
			undoBtn.addMouseListener(new MainFrame_undoBtn_mouseAdapter(this));
		this.redoBtn.setEnabled(false);
		this.redoBtn.setMaximumSize(new Dimension(29, 27));
		this.redoBtn.setMinimumSize(new Dimension(29, 27));
		this.redoBtn.setToolTipText(res.getString("RedoItem"));
		this.redoBtn.setIcon(image9);
		this.redoBtn.setMnemonic('0');
		this.redoBtn.setText("");
		if(isInit)
			redoBtn.addMouseListener(new MainFrame_redoBtn_mouseAdapter(this));
		this.ClearItem.setEnabled(false);
		this.ClearItem.setText(res.getString("ClearItem"));
		if(isInit)
			this.ClearItem.addMouseListener(new MainFrame_ClearItem_mouseAdapter(this));
		this.LayoutBtn.setEnabled(false);
		this.LayoutBtn.setMaximumSize(new Dimension(29, 27));
		this.LayoutBtn.setMinimumSize(new Dimension(29, 27));
		this.LayoutBtn.setPreferredSize(new Dimension(29, 27));
		this.LayoutBtn.setToolTipText(res.getString("LayoutItem"));
		this.LayoutBtn.setIcon(image11);
		this.LayoutBtn.setText("");
		if(isInit)
			LayoutBtn.addMouseListener(new MainFrame_LayoutBtn_mouseAdapter(this));
		this.SaveItem.setEnabled(false);
		this.SaveItem.setText(res.getString("SaveItem"));
		if(isInit)
			this.SaveItem.addMouseListener(new MainFrame_SaveItem_mouseAdapter(this));
		this.PrintItem.setEnabled(false);
		this.PrintItem.setText(res.getString("PrintItem"));
		if(isInit)
			this.PrintItem.addMouseListener(new MainFrame_PrintItem_mouseAdapter(this));
		// colorBtn and ColorItem are never disabled, so a background colour can be picked before
		// any document is open; colorBtn_mouseClicked copes with a missing paint panel.
		this.colorBtn.setMaximumSize(new Dimension(29, 27));
		this.colorBtn.setMinimumSize(new Dimension(29, 27));
		this.colorBtn.setPreferredSize(new Dimension(29, 27));
		this.colorBtn.setToolTipText(res.getString("colorBtn"));
		this.colorBtn.setIcon(image12);
		this.colorBtn.setMnemonic('0');
		this.colorBtn.setText("");
		if(isInit)
			colorBtn.addMouseListener(new MainFrame_colorBtn_mouseAdapter(this));
		this.incBtn.setEnabled(false);
		this.incBtn.setMaximumSize(new Dimension(29, 27));
		this.incBtn.setMinimumSize(new Dimension(29, 27));
		this.incBtn.setPreferredSize(new Dimension(29, 27));
		this.incBtn.setToolTipText(res.getString("IncreaseItem"));
		this.incBtn.setIcon(image13);
		this.incBtn.setText("");
		if(isInit)
			incBtn.addMouseListener(new MainFrame_incBtn_mouseAdapter(this));
		this.decBtn.setEnabled(false);
		this.decBtn.setMaximumSize(new Dimension(29, 27));
		this.decBtn.setMinimumSize(new Dimension(29, 27));
		this.decBtn.setPreferredSize(new Dimension(29, 27));
		this.decBtn.setToolTipText(res.getString("DecreaseItem"));
		this.decBtn.setIcon(image14);
		this.decBtn.setText("");
		if(isInit)
			decBtn.addMouseListener(new MainFrame_decBtn_mouseAdapter(this));
		this.ViewMenu.setBackground(SystemColor.control);
		this.ViewMenu.setText(res.getString("ViewMenu"));
		this.IncreaseItem.setEnabled(false);
		this.IncreaseItem.setText(res.getString("IncreaseItem"));
		if(isInit)
			IncreaseItem.addMouseListener(new MainFrame_IncreaseItem_mouseAdapter(this));
		this.DecreaseItem.setEnabled(false);
		this.DecreaseItem.setText(res.getString("DecreaseItem"));
		if(isInit)
			DecreaseItem.addMouseListener(new MainFrame_DecreaseItem_mouseAdapter(this));
		this.LayoutItem.setEnabled(false);
		this.LayoutItem.setText(res.getString("LayoutItem"));
		if(isInit)
			this.LayoutItem.addMouseListener(new MainFrame_LayoutItem_mouseAdapter(this));
		this.NextPageItem.setEnabled(false);
		this.NextPageItem.setText(res.getString("NextPageItem"));
		if(isInit)
			this.NextPageItem.addMouseListener(new MainFrame_NextPageItem_mouseAdapter(this));
		this.PreviousPageItem.setEnabled(false);
		this.PreviousPageItem.setText(res.getString("PreviousPageItem"));
		if(isInit)
			this.PreviousPageItem.addMouseListener(new MainFrame_PreviousPageItem_mouseAdapter(this));
		this.ColorItem.setText(res.getString("ColorItem"));
		if(isInit)
			this.ColorItem.addMouseListener(new MainFrame_ColorItem_mouseAdapter(this));
		this.rotrBtn.setEnabled(false);
		this.rotrBtn.setMaximumSize(new Dimension(29, 27));
		this.rotrBtn.setMinimumSize(new Dimension(29, 27));
		this.rotrBtn.setPreferredSize(new Dimension(29, 27));
		this.rotrBtn.setToolTipText(res.getString("RotaterItem"));
		this.rotrBtn.setIcon(image15);
		this.rotrBtn.setText("");
		if(isInit)
			rotrBtn.addMouseListener(new MainFrame_rotrBtn_mouseAdapter(this));
		this.rotlBtn.setEnabled(false);
		this.rotlBtn.setMaximumSize(new Dimension(29, 27));
		this.rotlBtn.setMinimumSize(new Dimension(29, 27));
		this.rotlBtn.setPreferredSize(new Dimension(29, 27));
		this.rotlBtn.setToolTipText(res.getString("RotatelItem"));
		this.rotlBtn.setIcon(image16);
		this.rotlBtn.setText("");
		if(isInit)
			rotlBtn.addMouseListener(new MainFrame_rotlBtn_mouseAdapter(this));
		this.RotaterItem.setEnabled(false);
		this.RotaterItem.setText(res.getString("RotaterItem"));
		if(isInit)
			this.RotaterItem.addMouseListener(new MainFrame_RotaterItem_mouseAdapter(this));
		this.RotatelItem.setEnabled(false);
		this.RotatelItem.setDoubleBuffered(false);
		this.RotatelItem.setText(res.getString("RotatelItem"));
		if(isInit)
			this.RotatelItem.addMouseListener(new MainFrame_RotatelItem_mouseAdapter(this));
		this.rotnBtn.setEnabled(false);
		this.rotnBtn.setMaximumSize(new Dimension(29, 27));
		this.rotnBtn.setMinimumSize(new Dimension(29, 27));
		this.rotnBtn.setPreferredSize(new Dimension(29, 27));
		this.rotnBtn.setToolTipText(res.getString("RotatenItem"));
		this.rotnBtn.setIcon(image17);
		this.rotnBtn.setText("");
		if(isInit)
			rotnBtn.addMouseListener(new MainFrame_rotnBtn_mouseAdapter(this));
		this.RotatenItem.setEnabled(false);
		this.RotatenItem.setContentAreaFilled(true);
		this.RotatenItem.setText(res.getString("RotatenItem"));
		if(isInit)
			RotatenItem.addMouseListener(new MainFrame_RotatenItem_mouseAdapter(this));
		//}}

		this.myToolBar.add(TransBtn, null);
		this.myToolBar.add(ViewBtn, null);
		this.myToolBar.add(SaveBtn, null);
		this.myToolBar.add(clearBtn,null);
		this.myToolBar.addSeparator();
		this.myToolBar.add(firstPageBtn, null);
		this.myToolBar.add(previousPageBtn, null);
		this.myToolBar.add(nextPageBtn, null);
		this.myToolBar.add(lastPageBtn, null);
		this.myToolBar.addSeparator();
		this.myToolBar.add(cutBtn, null);
		this.myToolBar.add(incBtn, null);
		this.myToolBar.add(decBtn, null);
		this.myToolBar.add(rotlBtn, null);
		this.myToolBar.add(rotrBtn, null);
		this.myToolBar.add(rotnBtn, null);
		this.myToolBar.add(undoBtn, null);
		this.myToolBar.add(redoBtn, null);
		this.myToolBar.add(LayoutBtn, null);
		this.myToolBar.add(colorBtn, null);
		this.myToolBar.addSeparator();
		this.myToolBar.add(HelpBtn, null);
		this.myToolBar.add(AboutBtn, null);

		FileMenu.add(TransItem);
		FileMenu.add(ViewItem);
		FileMenu.add(SaveItem);
		FileMenu.add(PrintItem);
		FileMenu.add(ClearItem);
		FileMenu.addSeparator();
		FileMenu.add(ExitItem);
		HelpMenu.add(TopicItem);
		HelpMenu.addSeparator();
		HelpMenu.add(AboutItem);
		LanguageMenu.add(EnglishItem);
		LanguageMenu.add(ChineseItem);
		myMenuBar.add(FileMenu);
		myMenuBar.add(EditMenu);
		myMenuBar.add(ViewMenu);
        myMenuBar.add(HelpMenu);
        myMenuBar.add(LanguageMenu);
		// The tool bar takes NORTH. CENTER is left for the paint panel, the TransSteps wizard or
		// the SavePanel, which the handlers swap in and out.
		contentPane.add(myToolBar, BorderLayout.NORTH);
		EditMenu.add(CutItem);
		EditMenu.addSeparator();
		EditMenu.add(UndoItem);
		EditMenu.add(RedoItem);
		ViewMenu.add(IncreaseItem);
		ViewMenu.add(DecreaseItem);
		ViewMenu.add(RotatelItem);
		ViewMenu.add(RotaterItem);
		ViewMenu.add(RotatenItem);
		ViewMenu.add(LayoutItem);
		ViewMenu.addSeparator();
		ViewMenu.add(NextPageItem);
		ViewMenu.add(PreviousPageItem);
		ViewMenu.addSeparator();
		ViewMenu.add(ColorItem);
		// On a rebuild this puts the new menu bar in place of the old one.
		this.setJMenuBar(myMenuBar);

		// Resets the background to light grey (224,224,224) on every build, so a language switch
		// also drops a colour picked earlier.
		this.panelBkColor = new Color(224,224,224);
		//{{INIT_POPUPMENUS
		popMenu = new PopupMenu();
		popUndoItem.setLabel(res.getString("UndoItem"));
		popRedoItem.setLabel(res.getString("RedoItem"));
		popViewItem.setLabel(res.getString("ViewItem"));
		popLayoutItem.setLabel(res.getString("LayoutItem"));
		popSaveItem.setLabel(res.getString("SaveItem"));
		popClearItem.setLabel(res.getString("ClearItem"));
		//}}
		//{{REGISTER_POPUPMENUS
		if(isInit)
			popUndoItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_UNDO));
		if(isInit)
			popRedoItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_REDO));
		if(isInit)
			popViewItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_VIEW));
		if(isInit)
			popLayoutItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_LAYOUT));
		if(isInit)
			popSaveItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_SAVE));
		if(isInit)
			popClearItem.addActionListener(new MainFrame_PopMenuItems_actionAdapter(this, POPMENUITEM_CLEAR));
		//}}
		popMenu.add(popUndoItem);
		popMenu.add(popRedoItem);
		popMenu.addSeparator();
		popMenu.add(popViewItem);
		popMenu.add(popLayoutItem);
		popMenu.addSeparator();
		popMenu.add(popSaveItem);
		popMenu.add(popClearItem);
		popMenu.setEnabled(true);
	}

	public VisioViewer getViewer(){
		return this.viewer;
	}

    /**
     * Returns null while no document view is open.
     */
    public Component getPanel(){
      return this.paintPanel;
    }
    /**
     * Completes a background conversion. It closes the progress dialog, which also lets a blocked
     * modal show in transVdxFile return, then forgets the parser, asks for garbage collection,
     * restores the normal cursor and hands the converted XML file to the viewer. The viewer must
     * already exist when this runs.
     */
    public void addDoc(String fileName){
		if(processDialog!=null)
			this.processDialog.dispose();
        this.xmlParser = null;
		this.processDialog = null;
        Runtime.getRuntime().gc();
		this.setCursor(Frame.DEFAULT_CURSOR);
        this.viewer.addDocument(fileName);
    }

    /**
     * Stops the conversion thread only while it is alive and not interrupted, and then drops the
     * reference. A parser that has already finished stays referenced; ifThreadsStoped still
     * reports it as stopped.
     */
    public void stopThreads(){
        if(this.xmlParser!=null)
            if(this.xmlParser.isAlive())
                if(!this.xmlParser.isInterrupted()){
					this.xmlParser.stop();
					this.xmlParser = null;
					Runtime.getRuntime().gc();
				}
    }
    /**
     * Reports true when no parser is held, or when the held one has ended or been interrupted; it
     * returns false only for a live, uninterrupted parser.
     */
    public boolean ifThreadsStoped(){
		if(this.xmlParser==null)
			return true;
		if(this.xmlParser.isAlive()&&(!this.xmlParser.isInterrupted()))
			return false;
		return true;
    }

	/**
	 * Closing the window ends the whole program once the default handling has run.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

    /**
     * Opens the conversion wizard. The current view is dropped first, then the TransSteps panel
     * fills CENTER while ctrlCombState(true,...) hides both bars; TransItem_filled is the way
     * back.
     */
    void TransItem_mouseReleased(MouseEvent e) {
        this.panelItem_filled();
        this.transSteps = new TransSteps(this);
        this.ctrlCombState(true,false);
		contentPane.add(transSteps,BorderLayout.CENTER);
		this.validate();
    }
	/**
	 * Leaves the wizard, showing the bars again before the panel is removed. Since
	 * panelItem_filled ran on entry, the refresh here finds no paint panel and leaves the document
	 * controls off.
	 */
	void TransItem_filled(){
		this.ctrlCombState(false,true);
		this.contentPane.remove(this.transSteps);
		this.transSteps = null;

		this.xmlParser = null;
        Runtime.getRuntime().gc();
		this.validate();
	}
    /**
     * Discards the viewer and the paint panel. The popup is removed from the panel before the
     * panel goes, so its parent becomes null again and mouseReleased can attach it to the next
     * panel. The control refresh then finds no panel and turns the document controls off.
     */
    void panelItem_filled(){
        this.viewer = null;
        if(this.paintPanel!=null){
            this.paintPanel.remove(popMenu);
            contentPane.remove(paintPanel);
            this.paintPanel = null;
            contentPane.repaint();
        }

        this.ctrlCombState(false,false);
        Runtime.getRuntime().gc();
    }
    public ResourceBundle getBundledResource(){
      return this.res;
    }
	void ExitItem_mouseReleased(MouseEvent e) {
        System.exit(0);
	}
    void TransBtn_mouseClicked(MouseEvent e) {
        this.TransItem_mouseReleased(e);
    }
    /**
     * Shows a multi-select chooser filtered to XML and VDX names, starting in the last used
     * folder, or else in the samples folder under homeDir. Cancel returns with nothing changed.
     * Otherwise the viewer and the paint panel are made if missing, and each chosen file is added
     * or converted in turn.
     */
    void ViewItem_mouseClicked() {
        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setDialogTitle(res.getString("ViewItem_mouseClicked_Title"));
        fileChooser.setMultiSelectionEnabled(true);
        if(this.lastDirectory != null)
            fileChooser.setCurrentDirectory(new File(this.lastDirectory));
        else
            fileChooser.setCurrentDirectory(new File(this.homeDir +
                    this.fileSeparator + "samples"));
        TheFileFilter filter = new TheFileFilter();
        filter.addExtension("XML");
        filter.addExtension("VDX");
        filter.setDescription("XML & VDX Files");
        fileChooser.setFileFilter(filter);

        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;
        if(this.viewer==null){
           viewer = new VisioViewer(this);
		   viewer.setLanguage(this.language);
        }
        if(this.paintPanel==null){
            // The panel is given this frame. Once made, it stays in CENTER until a clear, the
            // wizard, the save view or a language switch removes it.
            this.paintPanel = new PaintPanel(this ,"");

            contentPane.add(paintPanel,BorderLayout.CENTER);
        }
        // Remembering the first file's folder means the next chooser opens where these files came
        // from.
        File[] fileList = fileChooser.getSelectedFiles();
        if(fileList.length>0)
          this.lastDirectory = fileList[0].getParent();
		for(int i = 0; i < fileList.length; i++){
		    String fileName = fileList[i].getAbsolutePath();

            // A name ending in XML in any letter case goes straight to the viewer; every other
            // name, for example "plan.vdx", is converted first.
            if(fileName.toUpperCase().endsWith("XML")){
                this.viewer.addDocument(fileName);
            } else {
                transVdxFile(fileList[i]);
            }
		}
        // Refreshes the controls once after all files are handled; converted files that arrive
        // later through addDoc do not pass here.
        this.ctrlCombState(false,false);
		this.validate();
    }
    /**
     * Converts one file, or reuses an earlier conversion. The cache name is the getMD5ofStr result
     * for the absolute path, a dash and the file's modification time in milliseconds, with ".XML"
     * appended, under homeDir/tmpVisioDoc. Opening an unchanged file again finds that XML and adds
     * it at once. Editing the file changes its time and so its name, which forces a new
     * conversion. A null or missing file is ignored.
     */
    void transVdxFile(File vdxFile){
        if(vdxFile==null)
            return;
        if(vdxFile.exists()){
            String vdxFileName = vdxFile.getAbsolutePath();
            MD5 md5 = new MD5();
            String destFileName = md5.getMD5ofStr(vdxFileName + "-" + Long.toString(vdxFile.lastModified()));
            destFileName = this.homeDir + this.fileSeparator +
                    "tmpVisioDoc" + this.fileSeparator + destFileName + ".XML";
            if((new File(destFileName)).exists()){
                this.viewer.addDocument(destFileName);
            } else {
                File caching = new File(this.homeDir + this.fileSeparator +
                                        "tmpVisioDoc");
                // mkdir makes only this last folder, so homeDir itself has to exist.
                if(!caching.exists())
                    caching.mkdir();
				this.paintPanel.repaint();
                this.setCursor(Frame.WAIT_CURSOR);
                Toolkit theToolKit = this.getToolkit();
                int swidth = theToolKit.getScreenSize().width;
                int sheight = theToolKit.getScreenSize().height;
				// addNotify gives the dialog its real size before getBounds reads it. The reshape
				// then centres it on the screen; for example, a 400 pixel wide dialog at x 0 on a
				// 1920 pixel screen moves to x 760.
				processDialog = new ProcessDialog(this, "" , true);
				processDialog.addNotify();
                Rectangle frmSize = processDialog.getBounds();
                processDialog.reshape(frmSize.x + (swidth - frmSize.width) / 2,
                                      frmSize.y + (sheight - frmSize.height) / 2,
                                      frmSize.width, frmSize.height);

                // The parser is given the source and target names and started as a thread;
                // ThreadMonitor gets the same parser and target name.
                xmlParser = VisioXMLParser.getInstance();
                xmlParser.setTransFile(vdxFileName,destFileName);
                xmlParser.setTransMode(true,true);
                xmlParser.start();
                ThreadMonitor tm = new ThreadMonitor(this,xmlParser,destFileName);
                tm.start();
                // The modal dialog is shown only while the parser is still live. show blocks here
                // until the dialog is disposed, so when several files are chosen the next one is
                // not started until this dialog closes.
                if(!this.ifThreadsStoped())  processDialog.show(true);
            }
        }
    }
    void ViewBtn_mouseClicked(MouseEvent e) {
        this.ViewItem_mouseClicked();
    }
    void clearBtn_mouseClicked() {
        panelItem_filled();
    }
	/**
	 * After the page moves, the controls are recomputed, since which page buttons are on depends
	 * on the current page.
	 */
	void firstPageBtn_mouseClicked(MouseEvent e){
		if(this.viewer==null)
			 return ;
		this.viewer.firstPageCurrentObj();
		this.ctrlCombState(false,false);
	}
    void lastPageBtn_mouseClicked(MouseEvent e){
		if(this.viewer==null)
			 return ;
		this.viewer.lastPageCurrentObj();
		this.ctrlCombState(false,false);
    }
    /**
     * Removing the selected object changes what is selected and what can be undone, so the
     * controls are recomputed from the container afterwards.
     */
    void cutBtn_mouseClicked(MouseEvent e) {
        if(this.viewer==null)
             return ;
        this.viewer.removeCurrentObj();
        this.ctrlCombState(false,false);
    }
	void undoBtn_mouseClicked(){
        if(this.viewer==null)
             return ;
        this.viewer.unDo();
        this.ctrlCombState(false,false);
	}
	void redoBtn_mouseClicked(){
        if(this.viewer==null)
             return ;
        this.viewer.reDo();
        this.ctrlCombState(false,false);
	}
	void ClearItem_mouseReleased(MouseEvent e) {
		clearBtn_mouseClicked();
	}
	void CutItem_mouseReleased(MouseEvent e) {
		cutBtn_mouseClicked(e);
	}
	void UndoItem_mouseReleased(MouseEvent e) {
		undoBtn_mouseClicked();
	}
	void RedoItem_mouseReleased(MouseEvent e) {
		redoBtn_mouseClicked();
	}
    /**
     * Layout leaves the selection and pages as they were, so no control refresh follows.
     */
    void LayoutBtn_mouseClicked() {
        if(this.viewer==null)
             return ;
        this.viewer.layoutObj();
    }
	/**
	 * Prints the selected document, or the first one when nothing is selected. The viewer itself
	 * is the Printable in a Book of totalPage_i pages using the printer's default page format. The
	 * current page is saved first and set back in finally, so the screen shows the same page after
	 * printing or after a print error. Cancelling the print dialog prints nothing.
	 */
	void PrintBtn_mouseClicked(){
        if(this.paintPanel==null)
        return;
        int currPage_i = 0;
        int totalPage_i = 0;
        if(this.viewer == null || this.viewer.getContainer()==null||
                this.viewer.getContainer().getLength()<1)
			return;
        // A negative index means no selection here, and the first document is used instead.
        int cursor_i = this.viewer.getContainer().getSelectedIndex();
        if(cursor_i<0)
            cursor_i = 0;
        currPage_i = this.viewer.getContainer().
            getVisioObj(cursor_i).getVisioDoc().getCurrentPage();
		totalPage_i = this.viewer.getContainer().
            getVisioObj(cursor_i).getVisioDoc().getPagesCount();

        PrinterJob job = PrinterJob.getPrinterJob();
        Book book = new Book();
        book.append(viewer,job.defaultPage(),totalPage_i);
        job.setPageable(book);
        job.setCopies(1);
        boolean ok = job.printDialog();
        if (ok){
            try {
				job.print();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
                this.viewer.getContainer().
                    getVisioObj(cursor_i).getVisioDoc().setPage(currPage_i);
            }
        }
	}
	/**
	 * Exports the view as a JPEG image. The modal SaveAsDlg is centred like the other dialogs and,
	 * when confirmed, supplies the file name and the pixel size.
	 */
	void SaveBtn_mouseClicked(){
		if(this.paintPanel==null)
			return;
        if(this.viewer == null || this.viewer.getContainer()==null||
                this.viewer.getContainer().getLength()<1)
			return;
		Toolkit theToolKit = this.getToolkit();
        int swidth = theToolKit.getScreenSize().width;
        int sheight = theToolKit.getScreenSize().height;


		SaveAsDlg saveDiag = new SaveAsDlg(this, "", true);
		saveDiag.addNotify();
        Rectangle frmSize = saveDiag.getBounds();
        saveDiag.reshape(frmSize.x + (swidth - frmSize.width) / 2,
                         frmSize.y + (sheight - frmSize.height) / 2,
                         frmSize.width, frmSize.height);
		saveDiag.show(true);
		if(saveDiag.getDlgState()){
            int widthPixel =1024;
			int heightPixel = 768;

            Point imageSize = saveDiag.getImageSize();
            String theFile = saveDiag.getFileName();

			// A size of zero or less keeps the default, so a dialog that gives (0,600) yields a
			// 1024 by 600 image.
			if (imageSize.x>0)
				widthPixel=imageSize.x;
			if (imageSize.y>0)
				heightPixel=imageSize.y;

			// The background is filled first, since a new RGB image starts out black.
			BufferedImage bufferedimg = new BufferedImage(widthPixel,heightPixel,BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = bufferedimg.createGraphics();
            g2d.setBackground(this.getPanelBkColor());
            g2d.setColor(this.getPanelBkColor());
            g2d.fillRect(0,0,bufferedimg.getWidth(),bufferedimg.getHeight());
			// The documents are laid out into the image less a 5 pixel margin: position 5,5 and
			// size 1014 by 758 for a 1024 by 768 image. The finally block restores the on-screen
			// layout whether writing succeeded or not.
			viewer.layoutObj(new Rectangle(5,5,widthPixel-10,heightPixel-10),
                    viewer.getContainer());
			viewer.draw(g2d);

			bufferedimg.flush();
			boolean saved = false;
			try {
				// write returns false when no JPEG writer is found. That case and any exception
				// both lead to the failure message with the file name. The name is used as typed,
				// with no extension added.
				saved = ImageIO.write(bufferedimg, "JPEG", new File(theFile));
            }catch(Exception e){
				e.printStackTrace();
			}finally{
			    viewer.layoutObj();
			}
			if(!saved)
				JOptionPane.showMessageDialog(this,
						res.getString("Save_failure") + theFile);
   		}
		saveDiag.dispose();
	}
	/**
	 * Returns from the save panel. It puts the paint panel back into CENTER if one still exists,
	 * shows both bars again, refreshes the controls and repaints.
	 */
	void saveOver(){
        this.contentPane.remove(this.savePanel);
        this.savePanel = null;
		if(this.paintPanel!=null)
			this.contentPane.add(paintPanel,BorderLayout.CENTER);
        this.ctrlCombState(false,true);
        this.validate();
		if(this.paintPanel!=null)
			this.paintPanel.repaint();

	}
    /**
     * Lets the user pick the panel background. createDialog registers this frame as the OK
     * listener and no cancel listener, and the modal show blocks until the dialog closes. getColor
     * returns the chooser's colour even after cancel, so the colorChosen flag, cleared before and
     * set by actionPerformed on OK, decides whether the colour is applied. A new colour is kept
     * even when no panel is open, and saved images use it.
     */
    void colorBtn_mouseClicked(MouseEvent e) {
		JColorChooser jcc = new JColorChooser(this.panelBkColor);
        JDialog colorBkDlg = jcc.createDialog(this,res.getString("colorBtn_mouseClicked_Title"),true,
                jcc,this,null);
		this.colorChosen = false;
		colorBkDlg.addNotify();
		colorBkDlg.show();
		Color nc = jcc.getColor();
		colorBkDlg.dispose();
		if(this.colorChosen){
            this.panelBkColor = nc;
			if(this.paintPanel!=null)
				this.paintPanel.setBkColor(this.panelBkColor);
		}
    }

    /**
     * OK listener of the colour dialog; it only raises the flag that colorBtn_mouseClicked checks
     * after the dialog closes.
     */
    public void actionPerformed(ActionEvent e){
	    this.colorChosen = true;
	}
    public Color getPanelBkColor (){
	    return this.panelBkColor;
	}
    /**
     * Scaling keeps the selection, so no control refresh follows.
     */
    void incBtn_mouseClicked(MouseEvent e) {
        if(this.viewer==null)
            return ;
        this.viewer.increaseCurrentObj();
    }
    void decBtn_mouseClicked(MouseEvent e) {
        if(this.viewer==null)
            return ;
        this.viewer.decreaseCurrentObj();
    }
	/**
	 * Sets bar visibility and which controls are enabled. With isOnStepView true, both bars are
	 * hidden and nothing else changes; the wizard and save views use this. Otherwise showTheViewer
	 * true makes both bars visible again, and false leaves their visibility as it is. The enable
	 * states are then recomputed from the paint panel, the viewer and its container.
	 */
	void ctrlCombState(boolean isOnStepView,boolean showTheViewer){

        if(isOnStepView){
		  this.myMenuBar.setVisible(false);
          this.myToolBar.setVisible(false);
          return;
        }        
        if(showTheViewer){
          this.myMenuBar.setVisible(true);
          this.myToolBar.setVisible(true);
        }

		// With nothing to act on, every document control is off except clear, which stays on while
		// an empty paint panel exists so that it can be closed. The null tests run left to right,
		// so getContainer is never called on a null viewer.
		if(this.paintPanel==null||this.viewer==null||
				this.viewer.getContainer()==null||
				this.viewer.getContainer().getLength()==0){
			this.SaveBtn.setEnabled(false);
			this.SaveItem.setEnabled(false);
			this.PrintItem.setEnabled(false);
			this.clearBtn.setEnabled(this.paintPanel!=null);
			this.ClearItem.setEnabled(this.paintPanel!=null);
            this.cutBtn.setEnabled(false);
			this.CutItem.setEnabled(false);
			this.rotrBtn.setEnabled(false);
			this.rotlBtn.setEnabled(false);
			this.rotnBtn.setEnabled(false);

			this.RotatelItem.setEnabled(false);
			this.RotaterItem.setEnabled(false);
			this.RotatenItem.setEnabled(false);

			// Undo and redo still follow the container whenever one exists, even when it holds no
			// documents.
			boolean undoValid = false;
			if(this.viewer !=null && this.viewer.getContainer()!=null)
			  undoValid = this.viewer.getContainer().ifUndoValidate();
			this.undoBtn.setEnabled(undoValid);
			this.UndoItem.setEnabled(undoValid);

			boolean redoValid = false;
			if(this.viewer !=null && this.viewer.getContainer()!=null)
			  redoValid = this.viewer.getContainer().ifRedoValidate();

			this.redoBtn.setEnabled(redoValid);
			this.RedoItem.setEnabled(redoValid);

			this.incBtn.setEnabled(false);
			this.IncreaseItem.setEnabled(false);
			this.decBtn.setEnabled(false);
			this.DecreaseItem.setEnabled(false);
			this.LayoutBtn.setEnabled(false);
			this.LayoutItem.setEnabled(false);

			this.firstPageBtn.setEnabled(false);
			this.lastPageBtn.setEnabled(false);

			this.nextPageBtn.setEnabled(false);
			this.NextPageItem.setEnabled(false);
			this.previousPageBtn.setEnabled(false);
			this.PreviousPageItem.setEnabled(false);
		}else{
			this.SaveBtn.setEnabled(true);
			this.SaveItem.setEnabled(true);
			this.PrintItem.setEnabled(true);
			this.clearBtn.setEnabled(true);
			this.ClearItem.setEnabled(true);
			this.LayoutBtn.setEnabled(true);
			this.LayoutItem.setEnabled(true);

            // Object edits (cut, rotate, scale) need a selected document, that is, a selected
            // index of 0 or more.
            boolean currObjSelected = false;
			if(this.viewer.getContainer().getSelectedIndex()>-1)
                currObjSelected = true;

			this.cutBtn.setEnabled(currObjSelected);
			this.CutItem.setEnabled(currObjSelected);
            this.rotrBtn.setEnabled(currObjSelected);
			this.rotlBtn.setEnabled(currObjSelected);
			this.rotnBtn.setEnabled(currObjSelected);
			this.RotatelItem.setEnabled(currObjSelected);
			this.RotaterItem.setEnabled(currObjSelected);
			this.RotatenItem.setEnabled(currObjSelected);
			this.incBtn.setEnabled(currObjSelected);
			this.IncreaseItem.setEnabled(currObjSelected);
			this.decBtn.setEnabled(currObjSelected);
			this.DecreaseItem.setEnabled(currObjSelected);

            // Page controls need a selection and at least two pages. Pages count from 0, so with 3
            // pages, page 0 turns next and last on and previous and first off, page 2 does the
            // reverse, and page 1 turns all four on. First and last page have buttons only, no
            // menu items.
            if(currObjSelected&&
			  this.viewer.getContainer().getCurrentVisioObj().getVisioDoc().getPagesCount()>1){
			  if(this.viewer.getContainer().getCurrentVisioObj().getVisioDoc().getCurrentPage() <
					 this.viewer.getContainer().getCurrentVisioObj().getVisioDoc().getPagesCount()-1){
						this.NextPageItem.setEnabled(true);
						this.nextPageBtn.setEnabled(true);
						this.lastPageBtn.setEnabled(true);
			  }
			   else{
					this.NextPageItem.setEnabled(false);
					this.nextPageBtn.setEnabled(false);
					this.lastPageBtn.setEnabled(false);
			   }
			   if(this.viewer.getContainer().getCurrentVisioObj().getVisioDoc().getCurrentPage()>0 ){
					this.PreviousPageItem.setEnabled(true);
					this.firstPageBtn.setEnabled(true);
					this.previousPageBtn.setEnabled(true);
			   }
			   else{
					this.PreviousPageItem.setEnabled(false);
					this.firstPageBtn.setEnabled(false);
					this.previousPageBtn.setEnabled(false);
			   }
			}else {
					this.firstPageBtn.setEnabled(false);
					this.NextPageItem.setEnabled(false);
					this.nextPageBtn.setEnabled(false);
					this.PreviousPageItem.setEnabled(false);
					this.previousPageBtn.setEnabled(false);
					this.lastPageBtn.setEnabled(false);
			}

			boolean undoValid = false;
			if(this.viewer !=null && this.viewer.getContainer()!=null)
			  undoValid = this.viewer.getContainer().ifUndoValidate();
			this.undoBtn.setEnabled(undoValid);
			this.UndoItem.setEnabled(undoValid);

			boolean redoValid = false;
			if(this.viewer !=null && this.viewer.getContainer()!=null)
			  redoValid = this.viewer.getContainer().ifRedoValidate();
			this.redoBtn.setEnabled(redoValid);
			this.RedoItem.setEnabled(redoValid);
		}
	}

	//public methods of reaction to popup menu call
	public void mouseClicked(MouseEvent e) {
		this.ctrlCombState(false,false);
    }
    public void mousePressed(MouseEvent e){
      this.ctrlCombState(false,false);
    }
    /**
     * A release with any button other than the first opens the popup at the pointer. The popup is
     * attached to the panel only while it has no parent yet, and the event is consumed so later
     * listeners skip it. An event that is already consumed shows no menu.
     */
    public void mouseReleased(MouseEvent e){
        this.ctrlCombState(false,false);
        if (!e.isConsumed()) {
          if (e.getButton() != MouseEvent.BUTTON1) {
            Point pt = e.getPoint();
            if(this.popMenu.getParent()==null)
            getPanel().add(this.popMenu);
            // The point comes from the event, so the popup is placed in paintPanel's own
            // coordinates.
            this.popMenu.show(this.paintPanel, pt.x, pt.y);
            e.consume();
          }
        }
    }
    public void mouseEntered (MouseEvent e){
  }
  public void mouseExited (MouseEvent e){
  }

    /**
     * Shows the save panel in place of the paint panel with the bars hidden; saveOver brings them
     * back.
     */
    void SaveItem_mousePressed(MouseEvent e) {
        // A disabled menu item still hands on the mouse, so as in SaveBtn_mouseClicked there must
        // be documents to list.
        if(this.paintPanel==null||this.viewer.getContainer().getLength()<1)
            return;
        this.savePanel = new SavePanel(this);
        this.ctrlCombState(true,false);
        // The bars are hidden first, and the paint panel stays in its field, so saveOver can put
        // the same panel back.
        this.contentPane.remove(this.paintPanel);
        this.contentPane.add(this.savePanel,BorderLayout.CENTER);
        this.validate();
    }
    void PrintItem_mousePressed(MouseEvent e) {
		PrintBtn_mouseClicked();
    }
    void ViewItem_mouseReleased(MouseEvent e) {
        ViewItem_mouseClicked();
    }
    void IncreaseItem_mouseReleased(MouseEvent e) {
        incBtn_mouseClicked(e);
    }
    void DecreaseItem_mouseReleased(MouseEvent e) {
        decBtn_mouseClicked(e);
    }
    void LayoutItem_mouseReleased(MouseEvent e) {
        LayoutBtn_mouseClicked();
    }
    /**
     * Moving a page changes which page controls apply, so they are recomputed.
     */
    void NextPageItem_mouseReleased(MouseEvent e) {
        if(this.viewer==null)
			 return ;
		this.viewer.nextPageCurrentObj();
		this.ctrlCombState(false,false);
    }
    void PreviousPageItem_mouseReleased(MouseEvent e) {
        if(this.viewer==null)
			 return ;
		this.viewer.previousPageCurrentObj();
		this.ctrlCombState(false,false);
    }
    void ColorItem_mouseReleased(MouseEvent e) {
        colorBtn_mouseClicked(e);
    }
    void HelpBtn_actionPerformed(ActionEvent e) {
		try{
			// The help page is opened through cmd, so this works only where cmd exists. Any
			// failure is ignored and nothing is shown. The page is one argument, so a space in
			// homeDir does not split it.
			if(this.language.equalsIgnoreCase("en"))
                Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", this.homeDir +
                        this.fileSeparator + "help-en.html"});
            else
                Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", this.homeDir +
                        this.fileSeparator + "help.html"});
        }catch(Exception genEx){
  		}
	}
    /**
     * Shows the modal about box, centred on the screen by the same formula as the progress dialog.
     * The event is not used, so callers pass null.
     */
    void AboutBtn_actionPerformed(ActionEvent e) {
		Toolkit theToolKit = this.getToolkit();
        int swidth = theToolKit.getScreenSize().width;
        int sheight = theToolKit.getScreenSize().height;
		AboutDialog about = new AboutDialog(this, "", true);
		about.addNotify();
        Rectangle frmSize = about.getBounds();
        about.reshape(frmSize.x + (swidth - frmSize.width) / 2,
                         frmSize.y + (sheight - frmSize.height) / 2,
                         frmSize.width, frmSize.height);
		about.show(true);
	}
	/**
	 * rotrBtn passes 1, rotlBtn 2 and rotnBtn 3 to rotateCurrentObj; the matching menu items call
	 * these handlers.
	 */
	void rotrBtn_mouseClicked(MouseEvent e) {
		if(this.viewer==null)
             return ;
        this.viewer.rotateCurrentObj(1);
        this.ctrlCombState(false,false);
    }
	void rotlBtn_mouseClicked(MouseEvent e) {
		if(this.viewer==null)
             return ;
        this.viewer.rotateCurrentObj(2);
        this.ctrlCombState(false,false);
	}
	void RotatelItem_mouseReleased(MouseEvent e) {
		rotlBtn_mouseClicked(e);
	}
	void RotaterItem_mouseReleased(MouseEvent e) {
		rotrBtn_mouseClicked(e);
	}
	void rotnBtn_mouseClicked(MouseEvent e) {
		if(this.viewer==null)
			 return ;
		this.viewer.rotateCurrentObj(3);
        this.ctrlCombState(false,false);
    }
	void RotatenItem_mouseReleased(MouseEvent e) {
		rotnBtn_mouseClicked(e);
	}

    void AboutItem_mouseReleased(MouseEvent e) {
		AboutBtn_actionPerformed(null);
	}

	/**
	 * Switches to English and does nothing if English is already set. The viewer is told first,
	 * then buildUi(false) rebuilds the labels, which also closes the open view. The choice is
	 * saved in finally, so it is written even when the rebuild fails, and loadEnvProperties picks
	 * it up on the next start.
	 */
	void EnglishItem_mouseReleased(MouseEvent e) {
        if(this.language.equalsIgnoreCase("en")) return;
		this.language = "en";
		this.country = "US";
		if(this.viewer!=null) this.viewer.setLanguage(this.language);
		try{
			this.buildUi(false);
			this.validate();
		}catch(Exception genEx){
			genEx.printStackTrace();
		}finally{
			this.saveEnvProperties();
		}
	}

	/**
	 * Mirror of EnglishItem_mouseReleased for the zh and CN values.
	 */
	void ChineseItem_mouseReleased(MouseEvent e) {
        if(this.language.equalsIgnoreCase("zh")) return;
		this.language = "zh";
		this.country = "CN";
		if(this.viewer!=null) this.viewer.setLanguage(this.language);
		try{
			this.buildUi(false);
			this.validate();
		}catch(Exception genEx){
			genEx.printStackTrace();
		}finally{
			this.saveEnvProperties();
		}
	}
	/**
	 * HelpBtn_actionPerformed ignores its event, so null is passed.
	 */
	void HelpItem_mouseReleased(MouseEvent e) {
		HelpBtn_actionPerformed(null);
	}
	/**
	 * Folder that holds env.properties, the help pages, the samples folder and the tmpVisioDoc
	 * cache.
	 */
	public String getHomeDir(){
	  return this.homeDir;
	}

	/**
	 * Reads Language and Country from homeDir/env.properties. A missing file keeps the current
	 * values, as does a missing key. Read errors are printed, and the stream is closed in finally
	 * either way.
	 */
	private void loadEnvProperties(){
        String propFile = this.homeDir + this.fileSeparator + "env.properties";
        FileInputStream in = null;
        try {
			File pf = new File(propFile);
			if(!pf.exists())
				return;
			Properties envProp = new Properties();
			in = new FileInputStream(pf);
			envProp.load(in);
			String value = envProp.getProperty("Language");
			if(value!=null)
                this.language = value;
			value = envProp.getProperty("Country");
			if(value!=null)
                this.country = value;
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(in!=null)
                    in.close();
            }catch(Exception e){
            }
        }
	}

	/**
	 * Writes both keys to homeDir/env.properties, replacing the whole file. Properties.store puts
	 * the given comment and a timestamp line above them. Failures to open, write or close are only
	 * printed, so the language still changes for this run.
	 */
	private void saveEnvProperties(){
        String propFile = this.homeDir + this.fileSeparator + "env.properties";
		Properties envProp = new Properties();
        envProp.setProperty("Language",this.language);
        envProp.setProperty("Country",this.country);
		FileOutputStream out = null;
		try{
			out = new FileOutputStream(propFile);
            envProp.store(out,"Language settings of VisioViewer 1.0");
		}catch(Exception e){
			e.printStackTrace();
		}finally{
            try{
                if(out!=null)
                    out.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
	}
}
