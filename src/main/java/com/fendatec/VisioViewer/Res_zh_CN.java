/*
 * Maps string keys to Chinese display text for menus, toolbar buttons, dialog titles, the about
 * box lines and the steps of a multi-step file conversion dialog. ResourceBundle lookups read the
 * table through getContents and return the value stored beside each key. Several entries are
 * fragments that open or close a quotation mark, so they only read as a full sentence when joined
 * with text placed between them. The "Font" entry holds a font name rather than text shown to the
 * user.
 */
package com.fendatec.VisioViewer;

import java.util.ListResourceBundle;

/**
 * Chinese (China) strings, picked by ResourceBundle.getBundle for the zh_CN locale when the base
 * name is com.fendatec.VisioViewer.Res. Keys must match the other locale bundles exactly. A key
 * missing here falls back to the parent bundle.
 */
public class Res_zh_CN extends ListResourceBundle{
	/**
	 * Each row is a pair, with the key String at index 0 and its text at index 1;
	 * ListResourceBundle rejects a row whose key or value is null. Because the array is created as
	 * String[][], storing a non-String value into a row at run time throws ArrayStoreException,
	 * even though the field is typed Object[][]. Rows are grouped by the screen that uses them.
	 */
	static final Object[][] contents = new String[][]{
		//Menu and menu items.
    {"Title", "Visio文档跨平台网络浏览器--Universal VisioViewer 1.0"},
    {"FileMenu", "文件"},
    {"TransItem", "转换"},
    {"ViewItem", "打开"},
    {"SaveItem", "保存"},
    {"PrintItem", "打印"},
    {"ClearItem", "关闭"},
    {"ExitItem", "退出"},
    {"EditMenu", "编辑"},
    {"CutItem", "删除"},
    {"UndoItem", "撤销"},
    {"RedoItem", "恢复"},
    {"ViewMenu", "显示"},
    {"IncreaseItem", "放大"},
    {"DecreaseItem", "缩小"},
    {"RotatelItem", "左转"},
    {"RotaterItem", "右转"},
    {"RotatenItem", "正角"},
    {"LayoutItem", "平铺"},
    {"NextPageItem", "下一页"},
    {"PreviousPageItem", "上一页"},
    {"FirstPageItem", "第一页"},
    {"LastPageItem", "尾页"},
    {"ColorItem", "前景色"},
    {"HelpMenu", "帮助"},
    {"TopicItem", "帮助主题"},
    {"AboutItem", "关于"},
    //toolBar buttons.
    {"HelpBtn", "帮助主题"},
    {"AboutBtn", "版权声明"},
    {"SaveBtn", "另存为图形文件"},
    {"colorBtn", "设置背景色"},
    //various popup dialogues'title
    {"ViewItem_mouseClicked_Title", "选择欲浏览的XML或VDX文件"},
    {"colorBtn_mouseClicked_Title", "选择窗口背景颜色"},
    {"AboutDialog_Title", "关于Visio文档跨平台网络浏览器"},
    //content for AboutDialog
    {"AboutDialog_Content1", "    本系统由示例软件开发单位"},
    {"AboutDialog_Content2", "研制，软件著作权登记号：2007SR12111."},
    {"AboutDialog_Content3", "    本软件相关技术受到中国专利保护，不能"},
    {"AboutDialog_Content4", "被用于商业目的，除非获得发明人的书面许可."},
    {"AboutDialog_Content5", "联系电话：000-00000000，00000000000"},
    {"AboutDialog_Content6", "Email：contact@mail.example,support@vendor.example"},
    {"AboutDialog_Content7", "注册与技术支持：http://www.vendor.example"},
    //content for TransStepsDialog
    {"TransStepsDialog_StepIllus1", "第一步："},
    {"TransStepsDialog_StepIllus2", "第二步："},
    {"TransStepsDialog_StepIllus3", "第三步："},
    {"TransStepsDialog_StepIllus4", "第四步："},
    {"TransStepsDialog_StepIllus5", "第五步："},
    {"TransStepsDialog_ContentIllus1", "系统将把Visio输出的XML文件格式转换成本系统内部的XML文件格式，请单击“下一步”选择源文件..."},
    {"TransStepsDialog_ContentIllus2", "请在文件对话框中选择欲转换的VVisio XML文件，确认后点击“下一步”，否则请点击“上一步”..."},
    {"TransStepsDialog_ContentIllus21", "源文件为：“"},
    {"TransStepsDialog_ContentIllus22", "”，确认请点击“下一步”，否则点击“上一步”..."},
    {"TransStepsDialog_ContentIllus3", "请在文件对话框中选择或键入目标XML文件名，确认后点击“转换”，否则请点击“上一步”..."},
    {"TransStepsDialog_ContentIllus31", "源文件为：“"},
    {"TransStepsDialog_ContentIllus32", "”，目标文件为：“"},
    {"TransStepsDialog_ContentIllus33", "”，点击“下一步”设定选项..."},
    {"TransStepsDialog_ContentIllus4", "设定转换选项，确认后点击“转换”..."},
    {"TransStepsDialog_ContentIllus5", "系统正在进行转换，可能耗时很长，请稍候..."},
    {"TransStepsDialog_ContentIllus_Success", "XML文件转换工作已经完成，请点击“完成”返回到系统主窗口..."},
    {"TransStepsDialog_ContentIllus_failure", "XML文件转换遇到错误，请点击“完成”返回到系统主窗口..."},
    {"TransStepsDialog_SourceFileDlgTitle", "选择欲转换的Visio XML文件"},
    {"TransStepsDialog_TargetFileDlgTitle", "选择或键入转换后的目标XML文件"},
    {"TransStepsDialog_Option1", "忽略Visio中的文字"},
    {"TransStepsDialog_Option2", "保持Visio图形的横纵比例"},
    {"TransStepsDialog_StepIllus_Success", "转换完成："},
    {"TransStepsDialog_StepIllus_failure", "转换失败："},
    {"ProcessDialog_Title", "系统处理提示"},
    {"ProcessDialog_Illus", "系统正在进行文件转换，请稍候..."},
    	
		{"OK", "确定"},
		{"Cancel", "取消"},
		{"Next", "下一步"},
		{"Previous", "上一步"},
		{"TransformStart", "转换"},
		{"Transformed", "完成"},	
		{"Font", "宋体"},
		{"SaveAsDlg_Title", "保存为图形文件"},
		{"GraphicSize_Label", "图形大不"},
		{"GraphicSize_Customed", "自定义"},
		{"GraphicFormat_Label", "文件类型"},
		{"FileName_Label", "文件名"},
		{"Save_failure", "保存失败："},
		{"comes here", "here"}
	};

	/**
	 * Returns the shared static array itself, without copying it. ListResourceBundle reads it
	 * once, on the first key lookup, and copies the pairs into its own map, so later edits to the
	 * array are not seen by that bundle instance.
	 */
	public Object[][] getContents() {
		return contents;
	}//getContents

}
