/*
 * Lets the user print the active editor's text to a printer or to an HTML file, with choices for
 * range, colour, syntax highlighting and paper size. Both constructors create every component,
 * then buildUi reads the stored PrintSettings, sets up listeners and layout, and calls
 * initDefaults to set the controls from those settings and the current selection. The Print
 * handler checks the destination radio: printToPrinter builds a PageFormat and starts a
 * PrintThread, while printToHtml asks for a file and writes it through JBHtmlPrinter. A successful
 * print writes the current choices back to PrintSettings, and toggle handlers keep the enabled
 * state and the preview icon in step with the controls.
 */
package com.borland.primetime.printer;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.ImageLoader;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.Element;

public class PrintDialog extends DefaultDialog {

    /**
     * Holds the Class object used to find the icon resources; the static initializer sets it on
     * first use and reuses it afterwards.
     */
    static Class dialogClass;
    /**
     * True when the os.name system property contains "Windows"; printToPrinter uses it to choose
     * the native print dialog and the margin adjustment.
     */
    boolean isWindows;
    GridBagLayout paperSizeLayout;
    JComboBox paperSizeCombo;
    JLabel paperSizeLabel;
    JPanel paperSizePanel;
    GridBagLayout rangeLayout;
    GridBagLayout destinationLayout;
    /**
     * Holds the thread started by the most recent printer job; each printer print replaces it.
     */
    PrintThread printThread;
    EditorPane editor;
    JButton pageSetupButton;
    ButtonGroup destinationGroup;
    ButtonGroup rangeGroup;
    JLabel iconLabel;
    GridBagLayout colorOptionsLayout;
    JRadioButton printerRadio;
    public JPanel mainPanel;
    JCheckBox syntaxCheckBox;
    JPanel colorOptionsPanel;
    JRadioButton htmlRadio;
    GridBagLayout mainLayout;
    JCheckBox colorCheckBox;
    JRadioButton selectionRadio;
    JRadioButton wholeDocRadio;
    JPanel destinationPanel;
    JPanel rangePanel;
    protected JButton helpButton;
    protected JButton cancelButton;
    protected JButton printButton;
    protected ButtonStrip buttons;
    public static final Icon waitIcon;
    public static final Icon colorsyntaxIcon;
    public static final Icon colornosyntaxIcon;
    public static final Icon nocolorsyntaxIcon;
    public static final Icon nocolornosyntaxIcon;

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
     * called from the static initializer's field expressions.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The HTML path closes the dialog only when the file was written; the printer path saves the
     * defaults but leaves closing to other code, since the PrintThread is handed this dialog. A
     * false result from either path leaves the dialog open with nothing saved.
     */
    void onPrint(ActionEvent e)
    {
        if(htmlRadio.isSelected())
        {
            if(printToHtml())
            {
                saveDefaults();
                closeDialog();
            }
        } else
        if(printToPrinter())
        {
            saveDefaults();
        }
    }

    void onHelp(ActionEvent e)
    {
        JBuilderHelp.TOPIC_DPrint.show(this);
    }

    void onCancel(ActionEvent e)
    {
        closeDialog();
    }

    /**
     * Both destination radios share one ButtonGroup, so this handler and onHtmlToggled compute the
     * same flag: options are on only for printer output.
     */
    void onPrinterToggled(ActionEvent e)
    {
        setOptionsEnabled(printerRadio.isSelected());
    }

    void onHtmlToggled(ActionEvent e)
    {
        setOptionsEnabled(!htmlRadio.isSelected());
    }

    /**
     * Opens the page layout dialog owned by this dialog, where the margins and orientation read
     * later by printToPrinter are edited.
     */
    void onPageSetup(ActionEvent e)
    {
        PageLayoutDialog dialog = new PageLayoutDialog(this, ResourceStrings.getResourceString(57), true);
        dialog.show();
    }

    void onColorChanged(ActionEvent e)
    {
        updateIcon();
    }

    void onSyntaxChanged(ActionEvent e)
    {
        updateIcon();
    }

    /**
     * Builds the page format from the stored orientation and margins and the chosen paper size,
     * sets up a JBPagePrinter for the editor, and submits it on a new PrintThread. Returns false
     * only when the Windows print dialog is cancelled.
     */
    protected boolean printToPrinter()
    {
        PageFormat pf = new PageFormat();
        if(PrintSettings.usePortraitOrientation.getBoolean())
            pf.setOrientation(PageFormat.PORTRAIT);
        else
            pf.setOrientation(PageFormat.LANDSCAPE);
        double leftMargin = PrintSettings.leftMargin.getFloat();
        double rightMargin = PrintSettings.rightMargin.getFloat();
        double topMargin = PrintSettings.topMargin.getFloat();
        double botMargin = PrintSettings.botMargin.getFloat();
        Paper p = pf.getPaper();
        double height = p.getHeight();
        double width = p.getWidth();
        // Sizes are in points at 72 per inch: 612 by 792 is 8.5 by 11 inches, 612 by 1008 is 8.5
        // by 14 inches, and 595 by 842 is about 8.26 by 11.69 inches. Any other index, such as -1
        // with no selection, keeps the default paper size of the PageFormat.
        switch(paperSizeCombo.getSelectedIndex()) {
            case 0:
                width = 612D;
                height = 792D;
                break;

            case 1:
                width = 612D;
                height = 1008D;
                break;

            case 2:
                width = 595D;
                height = 842D;
                break;
        }
        // margins are stored in inches (or centimetres); convert to points
        int conversionFactor = 72;
        double ulx = (double)conversionFactor * leftMargin;
        double uly = (double)conversionFactor * rightMargin;
        double lrx = (double)conversionFactor * topMargin;
        double lry = (double)conversionFactor * botMargin;
        // For centimetre values, multiplying by 72 and then dividing by 2.54 gives points. For
        // example, a 2.54 cm margin becomes 72 * 2.54 / 2.54 = 72 points, the same as a 1 inch
        // margin.
        if(!PrintSettings.useInchesUnits.getBoolean())
        {
            ulx /= (double)2.54F;
            uly /= (double)2.54F;
            lrx /= (double)2.54F;
            lry /= (double)2.54F;
        }
        // The paper is sized before the adjustment below, so the paper keeps its full size and
        // only the imageable area computed from width and height shrinks.
        p.setSize(width, height);
        // When the setting is on under Windows, 30 points are taken off both dimensions. For 612
        // by 792 paper with 72 point margins on each side, the portrait imageable width drops from
        // 468 to 438.
        if(isWindows && PrintSettings.useWin32Fudge.getBoolean() && isWindows)
        {
            width -= 30D;
            height -= 30D;
        }
        // In portrait the left and top margins give the origin and each pair of margins is taken
        // from its own dimension. In landscape the margin pairs change axes, so the top margin
        // sets x and the left and right margins are taken from the height.
        if(PrintSettings.usePortraitOrientation.getBoolean())
            p.setImageableArea(ulx, lrx, width - (ulx + uly), height - (lrx + lry));
        else
            p.setImageableArea(lrx, uly, width - (lrx + lry), height - (ulx + uly));
        pf.setPaper(p);
        JBPagePrinter printer = new JBPagePrinter(editor, pf);
        PrinterJob pj = PrinterJob.getPrinterJob();
        printer.enablePrintOnlySelectedText(selectionRadio.isSelected());
        printer.setSyntaxPrintEnabled(syntaxCheckBox.isSelected());
        printer.setColorEnabled(colorCheckBox.isSelected());
        // The page count is computed after the selection, syntax and colour options are set, since
        // those may change the layout, and before the printer is given to the job.
        printer.calculateNumberOfPages();
        String title = ResourceStrings.getResourceString(12);
        pj.setJobName(title + " - " + printer.getFilename());
        pj.setPrintable(printer, pf);
        // Both setPrintable and setPageable set what the job prints, and the later call replaces
        // the earlier, so the job prints through the printer's Pageable view.
        pj.setPageable(printer);
        // Only on Windows does the user see the native print dialog, and cancelling it returns
        // false without starting a thread. Elsewhere the job starts at once with no dialog.
        if(isWindows)
            if(pj.printDialog())
            {
                printThread = new PrintThread(pj, this);
                printThread.start();
                return true;
            } else
            {
                return false;
            }
        printThread = new PrintThread(pj, this);
        printThread.start();
        return true;
    }

    /**
     * Writes the editor text, or only the selection when chosen, to an HTML file picked in a save
     * chooser. Colour, syntax and paper options are not passed to the HTML printer.
     */
    protected boolean printToHtml()
    {
        JBHtmlPrinter printer = new JBHtmlPrinter(editor);
        printer.enablePrintOnlySelectedText(selectionRadio.isSelected());
        JFileChooser jfc = new JFileChooser();
        String dialogtitle = ResourceStrings.getResourceString(69);
        jfc.setDialogTitle(dialogtitle);
        jfc.setFileFilter(new HtmlFileFilter());
        // Suggests a file name from the active node's display name with the last extension swapped
        // for .html. For example, Foo.java becomes Foo.html, a.b.c becomes a.b.html, and a name
        // with no dot just gets .html added.
        String name = (new File(Browser.getActiveBrowser().getActiveNode().getLongDisplayName())).getName();
        int dot = name.lastIndexOf(".");
        if(dot >= 0)
            name = name.substring(0, dot);
        name = name + ".html";
        jfc.setSelectedFile(new File(name));
        int result = jfc.showSaveDialog(this);
        // A cancelled chooser or a file that can't be opened returns false,
        // which leaves the dialog open and the defaults unsaved.
        if(result == JFileChooser.APPROVE_OPTION)
            try
            {
                printer.saveToHtml(jfc.getSelectedFile().getPath());
                return true;
            }
            catch(FileNotFoundException fnfe)
            {
                JOptionPane.showMessageDialog(this, ResourceStrings.getResourceString(77), ResourceStrings.getResourceString(80), JOptionPane.WARNING_MESSAGE);
            }
        return false;
    }

    /**
     * Persists the colour, syntax and destination choices and writes the properties. The paper
     * size is stored only for indices 0 to 2, so a combo with no selection (-1) leaves the stored
     * value as it was.
     */
    protected void saveDefaults()
    {
        PrintSettings.colorEnabled.setBoolean(colorCheckBox.isSelected());
        PrintSettings.syntaxPrintEnabled.setBoolean(syntaxCheckBox.isSelected());
        PrintSettings.printToHtmlFile.setBoolean(htmlRadio.isSelected());
        int idx = paperSizeCombo.getSelectedIndex();
        if(idx > -1 && idx < 3)
            PrintSettings.paperSize.setInteger(idx);
        PrintSettings.writeProperties();
    }

    /**
     * Each of the four colour and syntax combinations maps to exactly one preview icon, and only
     * one of the four branches can match.
     */
    private void updateIcon()
    {
        if(colorCheckBox.isSelected() && syntaxCheckBox.isSelected())
        {
            iconLabel.setIcon(colorsyntaxIcon);
            return;
        }
        if(colorCheckBox.isSelected() && !syntaxCheckBox.isSelected())
        {
            iconLabel.setIcon(colornosyntaxIcon);
            return;
        }
        if(!colorCheckBox.isSelected() && syntaxCheckBox.isSelected())
        {
            iconLabel.setIcon(nocolorsyntaxIcon);
            return;
        }
        if(!colorCheckBox.isSelected() && !syntaxCheckBox.isSelected())
            iconLabel.setIcon(nocolornosyntaxIcon);
    }

    /**
     * Turns on or off the controls that only matter for printer output: the preview icon, colour,
     * syntax, page setup and paper size. The range radios stay usable because printToHtml also
     * uses the selection choice.
     */
    private void setOptionsEnabled(boolean enabled)
    {
        iconLabel.setEnabled(enabled);
        colorCheckBox.setEnabled(enabled);
        syntaxCheckBox.setEnabled(enabled);
        pageSetupButton.setEnabled(enabled);
        paperSizeLabel.setEnabled(enabled);
        paperSizeCombo.setEnabled(enabled);
    }

    /**
     * Sets the controls from the editor selection and the stored settings. It needs the combo
     * items already added, because setSelectedIndex fails on an empty combo.
     */
    public void initDefaults()
    {
        int selectionStartLine = getLineForOffset(editor.getSelectionStart());
        int selectionEndLine = getLineForOffset(editor.getSelectionEnd());
        int selectionDifference = selectionEndLine - selectionStartLine;
        if(selectionDifference > 1)
        {
            selectionRadio.setSelected(true);
            wholeDocRadio.setSelected(false);
        } else
        {
            wholeDocRadio.setSelected(true);
            selectionRadio.setEnabled(false);
        }
        colorCheckBox.setSelected(PrintSettings.colorEnabled.getBoolean());
        syntaxCheckBox.setSelected(PrintSettings.syntaxPrintEnabled.getBoolean());
        updateIcon();
        if(PrintSettings.printToHtmlFile.getBoolean())
        {
            htmlRadio.setSelected(true);
            setOptionsEnabled(false);
        } else
        {
            printerRadio.setSelected(true);
            setOptionsEnabled(true);
        }
        // Stored values 0 and 1 select the same index. Any other value, including an out-of-range
        // one, selects index 2.
        if(PrintSettings.paperSize.getInteger() == 0)
            paperSizeCombo.setSelectedIndex(0);
        else
        if(PrintSettings.paperSize.getInteger() == 1)
            paperSizeCombo.setSelectedIndex(1);
        else
            paperSizeCombo.setSelectedIndex(2);
    }

    private int getLineForOffset(int offset)
    {
        Element root = editor.getDocument().getDefaultRootElement();
        int lines = root.getElementCount();
        int pos = 0;
        int lineNum = 0;
        for(lineNum = 0; lineNum < lines; lineNum++)
        {
            Element line = root.getElement(lineNum);
            String text = ((com.borland.primetime.editor.EditorDocument.StyledLeafElement)line).getText();
            pos += text.length();
            if(pos > offset)
                return lineNum;
        }

        return lineNum;
    }

    /**
     * Hiding and then disposing the dialog releases its native window resources, so the instance
     * should not be shown again.
     */
    protected void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    void buildUi()
        throws Exception
    {
        // The settings are read first so that initDefaults, at the end of this method, sees the
        // stored values.
        PrintSettings.readProperties();
        rangePanel.setLayout(rangeLayout);
        rangePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(67)));
        destinationPanel.setLayout(destinationLayout);
        destinationPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(92)));
        wholeDocRadio.setText(ResourceStrings.getResourceString(21));
        wholeDocRadio.setMnemonic(ResourceStrings.getResourceString(22).charAt(0));
        wholeDocRadio.setHorizontalTextPosition(SwingConstants.RIGHT);
        selectionRadio.setText(ResourceStrings.getResourceString(82));
        selectionRadio.setMnemonic(ResourceStrings.getResourceString(83).charAt(0));
        colorCheckBox.setText(ResourceStrings.getResourceString(8));
        colorCheckBox.setMnemonic(ResourceStrings.getResourceString(9).charAt(0));
        colorCheckBox.addActionListener(new PrintDialogColorAction(this));
        htmlRadio.setText(ResourceStrings.getResourceString(31));
        htmlRadio.setMnemonic(ResourceStrings.getResourceString(32).charAt(0));
        htmlRadio.addActionListener(new PrintDialogHtmlAction(this));
        colorOptionsPanel.setLayout(colorOptionsLayout);
        colorOptionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(87)));
        paperSizePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(62)));
        paperSizePanel.setLayout(paperSizeLayout);
        syntaxCheckBox.setText(ResourceStrings.getResourceString(88));
        syntaxCheckBox.setMnemonic(ResourceStrings.getResourceString(89).charAt(0));
        syntaxCheckBox.addActionListener(new PrintDialogSyntaxAction(this));
        mainPanel.setLayout(mainLayout);
        printerRadio.setText(ResourceStrings.getResourceString(75));
        printerRadio.setMnemonic(ResourceStrings.getResourceString(76).charAt(0));
        printerRadio.addActionListener(new PrintDialogPrinterAction(this));
        iconLabel.setRequestFocusEnabled(false);
        // This starting icon is replaced when initDefaults calls updateIcon.
        iconLabel.setIcon(colornosyntaxIcon);
        pageSetupButton.addActionListener(new PrintDialogPageSetupAction(this));
        pageSetupButton.setText(ResourceStrings.getResourceString(61));
        pageSetupButton.setMnemonic(ResourceStrings.getResourceString(58).charAt(0));
        pageSetupButton.setToolTipText(ResourceStrings.getResourceString(59));
        printButton.setToolTipText(ResourceStrings.getResourceString(109));
        printButton.addActionListener(new PrintDialogPrintAction(this));
        cancelButton.addActionListener(new PrintDialogCancelAction(this));
        helpButton.addActionListener(new PrintDialogHelpAction(this));
        paperSizeLabel.setText(ResourceStrings.getResourceString(63));
        getContentPane().add(mainPanel, "Center");
        // Main grid: range in column 1 and destination in column 2 of row 0, paper size across
        // columns 0 to 2 in row 1, colour options in row 2, and the button strip in row 3.
        mainPanel.add(rangePanel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 8, 4, 4), 0, 0));
        rangePanel.add(wholeDocRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        rangePanel.add(selectionRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
        mainPanel.add(destinationPanel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(8, 0, 4, 8), 0, 0));
        destinationPanel.add(printerRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 0), 0, 0));
        destinationPanel.add(pageSetupButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
        destinationPanel.add(htmlRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 6, 0), 0, 0));
        buttons.add(printButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        mainPanel.add(paperSizePanel, new GridBagConstraints(0, 1, 3, 1, 0.0D, 0.0D
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
        paperSizePanel.add(paperSizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        paperSizePanel.add(paperSizeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
        mainPanel.add(colorOptionsPanel, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D
        ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
        colorOptionsPanel.add(syntaxCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.5D, 0.5D
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
        colorOptionsPanel.add(colorCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.5D, 0.5D
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        colorOptionsPanel.add(iconLabel, new GridBagConstraints(1, 0, 1, 2, 0.0D, 0.0D
        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        mainPanel.add(buttons, new GridBagConstraints(1, 3, 2, 1, 0.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
        setDefaultButton(printButton);
        setCancelButton(cancelButton);
        // Putting the radios in ButtonGroups makes each pair mutually exclusive, which the toggle
        // handlers and onPrint depend on.
        rangeGroup.add(wholeDocRadio);
        rangeGroup.add(selectionRadio);
        destinationGroup.add(printerRadio);
        destinationGroup.add(htmlRadio);
        // These items are added in the order that the index cases in printToPrinter and the index
        // rules in saveDefaults and initDefaults expect: 0, 1, 2.
        paperSizeCombo.addItem(ResourceStrings.getResourceString(97));
        paperSizeCombo.addItem(ResourceStrings.getResourceString(2));
        paperSizeCombo.addItem(ResourceStrings.getResourceString(0));
        // Called last, after every control exists and holds its items, so the defaults are applied
        // to a complete UI.
        initDefaults();
    }

    /**
     * Every component is created before buildUi because buildUi uses them all. If buildUi throws,
     * the stack trace is printed and pack is skipped, but the dialog is still constructed. The
     * Frame constructor below does the same work for a Frame owner.
     */
    public PrintDialog(Dialog dialog, String title, boolean modal, EditorPane editor)
    {
        super(dialog, title, modal);
        buttons = new ButtonStrip(2, 0);
        printButton = new JButton(ResourceStrings.getResourceString(68));
        cancelButton = new JButton(ResourceStrings.getResourceString(5));
        helpButton = new JButton(ResourceStrings.getResourceString(30));
        rangePanel = new JPanel();
        destinationPanel = new JPanel();
        wholeDocRadio = new JRadioButton();
        selectionRadio = new JRadioButton();
        colorCheckBox = new JCheckBox();
        mainLayout = new GridBagLayout();
        htmlRadio = new JRadioButton();
        colorOptionsPanel = new JPanel();
        syntaxCheckBox = new JCheckBox();
        mainPanel = new JPanel();
        printerRadio = new JRadioButton();
        colorOptionsLayout = new GridBagLayout();
        iconLabel = new JLabel();
        rangeGroup = new ButtonGroup();
        destinationGroup = new ButtonGroup();
        pageSetupButton = new JButton();
        destinationLayout = new GridBagLayout();
        rangeLayout = new GridBagLayout();
        paperSizePanel = new JPanel();
        paperSizeLabel = new JLabel();
        paperSizeCombo = new JComboBox();
        paperSizeLayout = new GridBagLayout();
        // Windows detection reads the os.name system property once, when the dialog is built.
        isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
        this.editor = editor;
        try
        {
            buildUi();
            pack();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public PrintDialog(Frame frame, String title, boolean modal, EditorPane editor)
    {
        super(frame, title, modal);
        buttons = new ButtonStrip(2, 0);
        printButton = new JButton(ResourceStrings.getResourceString(68));
        cancelButton = new JButton(ResourceStrings.getResourceString(5));
        helpButton = new JButton(ResourceStrings.getResourceString(30));
        rangePanel = new JPanel();
        destinationPanel = new JPanel();
        wholeDocRadio = new JRadioButton();
        selectionRadio = new JRadioButton();
        colorCheckBox = new JCheckBox();
        mainLayout = new GridBagLayout();
        htmlRadio = new JRadioButton();
        colorOptionsPanel = new JPanel();
        syntaxCheckBox = new JCheckBox();
        mainPanel = new JPanel();
        printerRadio = new JRadioButton();
        colorOptionsLayout = new GridBagLayout();
        iconLabel = new JLabel();
        rangeGroup = new ButtonGroup();
        destinationGroup = new ButtonGroup();
        pageSetupButton = new JButton();
        destinationLayout = new GridBagLayout();
        rangeLayout = new GridBagLayout();
        paperSizePanel = new JPanel();
        paperSizeLabel = new JLabel();
        paperSizeCombo = new JComboBox();
        paperSizeLayout = new GridBagLayout();
        isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
        this.editor = editor;
        try
        {
            buildUi();
            pack();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the preview and wait icons from resources next to this class. The first expression
     * sets dialogClass and the others reuse it; a missing class surfaces as NoClassDefFoundError
     * while the class is being initialized.
     */
    static 
    {
        colorsyntaxIcon = new ImageIcon(ImageLoader.loadFromResource("colorsyntax.gif", dialogClass == null ? (dialogClass = loadClass("com.borland.primetime.printer.PrintDialog")) : dialogClass));
        nocolornosyntaxIcon = new ImageIcon(ImageLoader.loadFromResource("nocolornosyntax.gif", dialogClass == null ? (dialogClass = loadClass("com.borland.primetime.printer.PrintDialog")) : dialogClass));
        colornosyntaxIcon = new ImageIcon(ImageLoader.loadFromResource("colornosyntax.gif", dialogClass == null ? (dialogClass = loadClass("com.borland.primetime.printer.PrintDialog")) : dialogClass));
        nocolorsyntaxIcon = new ImageIcon(ImageLoader.loadFromResource("nocolorsyntax.gif",  dialogClass == null ? (dialogClass = loadClass("com.borland.primetime.printer.PrintDialog")) : dialogClass));
        waitIcon = new ImageIcon(ImageLoader.loadFromResource("printer.gif",  dialogClass == null ? (dialogClass = loadClass("com.borland.primetime.printer.PrintDialog")) : dialogClass));
    }
}
