/*
 * Builds a page layout editor over the PrintSettings properties. Each constructor reloads
 * PrintSettings, lays out two tabs of controls in buildUi, and fills them from the settings in
 * initValues. Listener objects on the controls call back into the handler methods, which keep
 * dependent controls enabled or disabled, check margin text when a field loses focus, and rescale
 * margins when the unit changes. The validMargins array and the marginsInInches flag are shared by
 * these handlers. Only acceptAndClose writes the controls back into PrintSettings and persists
 * them.
 */
package com.borland.primetime.printer;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Modal dialog that edits the page layout kept in PrintSettings: orientation and sections per
 * page, margins and their unit, page headers, line numbering, wrapping and fonts. OK stores the
 * choices; Cancel leaves PrintSettings as it was.
 */
public class PageLayoutDialog extends DefaultDialog {

    /**
     * Mark the recommended entries of the font combos.
     */
    public static final Icon starIcon;
    /**
     * Loaded together with starIcon in the static initializer when the class loads, so every
     * dialog shares the same two icon instances.
     */
    public static final Icon blankStarIcon;

    /**
     * Every label comes from ResourceStrings by index; these two radios share one ButtonGroup made
     * in buildUi.
     */
    JRadioButton portraitRadio = new JRadioButton(ResourceStrings.getResourceString(64));
    JRadioButton landscapeRadio = new JRadioButton(ResourceStrings.getResourceString(36));
    /**
     * All six sections-per-page radios share a single ButtonGroup; setOrientation enables only the
     * three that fit the orientation, and acceptAndClose maps the selected one to 1, 2, 4, 3, 6 or
     * 8.
     */
    JRadioButton panel1Radio = new JRadioButton(ResourceStrings.getResourceString(54));
    JRadioButton panel2Radio = new JRadioButton(ResourceStrings.getResourceString(95));
    JRadioButton panel4Radio = new JRadioButton(ResourceStrings.getResourceString(25));
    JRadioButton landscape3Radio = new JRadioButton(ResourceStrings.getResourceString(90));
    JRadioButton landscape6Radio = new JRadioButton(ResourceStrings.getResourceString(84));
    JRadioButton landscape8Radio = new JRadioButton(ResourceStrings.getResourceString(17));
    /**
     * Enabled only while the selected layout has more than one section per page.
     */
    JCheckBox sectionNumberingCheckBox = new JCheckBox(ResourceStrings.getResourceString(49));

    /**
     * These four fields hold margin text in the current unit, and their indexes 0 to 3 (left,
     * right, top, bottom) are used the same way by validMargins, convertMargins and
     * acceptAndClose.
     */
    JTextField leftMarginField = new JTextField(5);
    JTextField rightMarginField = new JTextField(5);
    JTextField topMarginField = new JTextField(5);
    JTextField bottomMarginField = new JTextField(5);
    /**
     * Choosing the other unit runs convertMargins through the inches or centimetres handler.
     */
    JRadioButton inchesRadio = new JRadioButton(ResourceStrings.getResourceString(33));
    JRadioButton centimetersRadio = new JRadioButton(ResourceStrings.getResourceString(6));
    JCheckBox borderCheckBox = new JCheckBox(ResourceStrings.getResourceString(15));

    /**
     * The two header options below are enabled only while this box is checked.
     */
    JCheckBox headerCheckBox = new JCheckBox(ResourceStrings.getResourceString(72));
    JCheckBox firstPageOnlyCheckBox = new JCheckBox(ResourceStrings.getResourceString(13));
    JCheckBox shadedBoxCheckBox = new JCheckBox(ResourceStrings.getResourceString(19));

    /**
     * The label, field and label after this box are enabled only while it is checked.
     */
    JCheckBox lineNumberingCheckBox = new JCheckBox(ResourceStrings.getResourceString(70));
    JLabel numberEveryLabel = new JLabel(ResourceStrings.getResourceString(51));
    /**
     * Read only in acceptAndClose, and only a whole number above 0 replaces the stored interval.
     */
    JTextField lineIntervalField = new JTextField(3);
    JLabel linesLabel = new JLabel(ResourceStrings.getResourceString(44));

    /**
     * acceptAndClose maps these to WRAP_NONE, WRAP_AT_END_OF_PAGE, or word breaks for
     * wordWrapRadio.
     */
    JRadioButton noWrapRadio = new JRadioButton(ResourceStrings.getResourceString(47));
    JRadioButton wordWrapRadio = new JRadioButton(ResourceStrings.getResourceString(105));
    JRadioButton pageWrapRadio = new JRadioButton(ResourceStrings.getResourceString(103));

    JRadioButton defaultFontRadio = new JRadioButton(ResourceStrings.getResourceString(100));
    JRadioButton selectFontRadio = new JRadioButton(ResourceStrings.getResourceString(41));
    /**
     * Each model is built with this dialog; its items are read through titleOf, so they hold a
     * face name or a size as text.
     */
    FontFaceComboModel codeFaceModel = new FontFaceComboModel(this);
    FontSizeComboModel codeSizeModel = new FontSizeComboModel(this);
    FontFaceComboModel headerFaceModel = new FontFaceComboModel(this);
    FontSizeComboModel headerSizeModel = new FontSizeComboModel(this);
    JComboBox codeFaceCombo = new JComboBox(codeFaceModel);
    JComboBox codeSizeCombo = new JComboBox(codeSizeModel);
    JComboBox headerFaceCombo = new JComboBox(headerFaceModel);
    JComboBox headerSizeCombo = new JComboBox(headerSizeModel);

    /**
     * Registered in buildUi as the dialog's default, cancel and help buttons.
     */
    JButton okButton = new JButton(ResourceStrings.getResourceString(53));
    JButton cancelButton = new JButton(ResourceStrings.getResourceString(5));
    JButton helpButton = new JButton(ResourceStrings.getResourceString(30));

    /**
     * The last accepted text of each margin field, put back when a field loses focus with a value
     * that is not a number of at least 0.
     */
    String[] validMargins = new String[4];

    /**
     * Called from the focus listener of the left margin field; the other three differ only in
     * field and index.
     */
    void validateLeftMargin(FocusEvent e)
    {
        validateMargin(leftMarginField, 0);
    }

    void validateRightMargin(FocusEvent e)
    {
        validateMargin(rightMarginField, 1);
    }

    void validateTopMargin(FocusEvent e)
    {
        validateMargin(topMarginField, 2);
    }

    void validateBottomMargin(FocusEvent e)
    {
        validateMargin(bottomMarginField, 3);
    }

    /**
     * Takes the trimmed text when it parses as a float of at least 0 and records it as the field's
     * last accepted value. Otherwise the field is reset. For example, with "0.5" accepted earlier,
     * typing "-1" or "abc" beeps and puts "0.5" back, while " 1.25 " is kept as "1.25".
     */
    private void validateMargin(JTextField field, int index)
    {
        try
        {
            float value = Float.parseFloat(field.getText().trim());
            if(value >= 0.0F)
            {
                validMargins[index] = field.getText().trim();
                return;
            }
        }
        catch(NumberFormatException ex)
        {
        }
        // Reached when parsing failed or the value was negative; empty text fails to parse and
        // ends here too.
        Toolkit.getDefaultToolkit().beep();
        field.setText(validMargins[index]);
    }

    /**
     * 1 / 2.54 gives about 0.3937, so 2.54 cm becomes 1.0 in.
     */
    void convertToInches(ActionEvent e)
    {
        convertMargins(1.0F / 2.54F);
    }

    /**
     * Going the other way, 1 in becomes 2.54 cm.
     */
    void convertToCentimeters(ActionEvent e)
    {
        convertMargins(2.54F);
    }

    /**
     * Scales the four margins, once per change of unit.
     */
    private void convertMargins(float factor)
    {
        // The unit listener runs on every action on a unit radio, even when the chosen unit is
        // unchanged, so comparing the radio with marginsInInches makes sure each change of unit
        // scales the margins once only.
        boolean inches = inchesRadio.isSelected();
        if(inches == marginsInInches)
            return;
        JTextField[] fields = { leftMarginField, rightMarginField, topMarginField, bottomMarginField };
        for(int i = 0; i < fields.length; i++)
        {
            // Scales the last accepted text and not the current field text, so an entry that has
            // not been checked yet is overwritten by the converted value.
            float value = Float.parseFloat(validMargins[i]) * factor;
            // Rounding happens on every switch. For example, 0.3 in gives 0.762, which is stored
            // as "0.76" cm, and 0.76 cm converts back to 0.2992, which is stored as "0.3" in.
            validMargins[i] = formatMargin(value);
            fields[i].setText(validMargins[i]);
        }
        // Set only after the fields are rewritten, so the next call sees the unit the fields now
        // hold.
        marginsInInches = inches;
    }

    /**
     * True while the margin fields hold inches, false for centimetres.
     */
    boolean marginsInInches;

    /**
     * Rounds to hundredths through an int. For example, 0.3937 times 100 rounds to 39, which gives
     * "0.39", and a whole value such as 1 prints as "1.0".
     */
    private static String formatMargin(float value)
    {
        return Float.toString(Math.round(value * 100.0F) / 100.0F);
    }

    /**
     * Sections are numbered only when a page holds more than one.
     */
    void select1PanelLayout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(false);
    }

    /**
     * Every layout except one section per page allows section numbering.
     */
    void select2PanelLayout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(true);
    }

    void select4PanelLayout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(true);
    }

    void selectLandscape3Layout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(true);
    }

    void selectLandscape6Layout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(true);
    }

    void selectLandscape8Layout(ActionEvent e)
    {
        sectionNumberingCheckBox.setEnabled(true);
    }

    /**
     * Portrait offers 1, 2 and 4 sections per page; landscape 3, 6 and 8.
     */
    void selectPortraitOrientation(ActionEvent e)
    {
        setOrientation(true);
    }

    void selectLandscapeOrientation(ActionEvent e)
    {
        setOrientation(false);
    }

    /**
     * Enables only the three section radios of the chosen orientation. Because all six share one
     * ButtonGroup, a selection left over from the other orientation is replaced by its first
     * choice. For example, going to landscape with 4 per page selected selects 3 per page.
     */
    private void setOrientation(boolean portrait)
    {
        panel1Radio.setEnabled(portrait);
        panel2Radio.setEnabled(portrait);
        panel4Radio.setEnabled(portrait);
        landscape3Radio.setEnabled(!portrait);
        landscape6Radio.setEnabled(!portrait);
        landscape8Radio.setEnabled(!portrait);
        if(portrait && !(panel1Radio.isSelected() || panel2Radio.isSelected() || panel4Radio.isSelected()))
            panel1Radio.setSelected(true);
        if(!portrait && !(landscape3Radio.isSelected() || landscape6Radio.isSelected() || landscape8Radio.isSelected()))
            landscape3Radio.setSelected(true);
        // setSelected does not fire action events, so the numbering box is updated here and not
        // through the layout handlers; it is disabled only when 1 per page ends up selected.
        sectionNumberingCheckBox.setEnabled(!panel1Radio.isSelected());
    }

    /**
     * Only the enabled state follows the header box; the checked state of both options is kept
     * either way.
     */
    void onHeaderToggled(ActionEvent e)
    {
        firstPageOnlyCheckBox.setEnabled(headerCheckBox.isSelected());
        shadedBoxCheckBox.setEnabled(headerCheckBox.isSelected());
    }

    /**
     * Like onHeaderToggled, this ignores its event, so initValues can call it with null.
     */
    void onLineNumberingToggled(ActionEvent e)
    {
        numberEveryLabel.setEnabled(lineNumberingCheckBox.isSelected());
        lineIntervalField.setEnabled(lineNumberingCheckBox.isSelected());
        linesLabel.setEnabled(lineNumberingCheckBox.isSelected());
    }

    void enableFontSelection(ActionEvent e)
    {
        setFontCombosEnabled(true);
    }

    /**
     * The default fonts: the recommended (starred) face and size, not to be changed.
     */
    void applyRecommendedFonts(ActionEvent e)
    {
        // Faces are found by the models' recommended index. Sizes are found by text through
        // indexOfSize, so a recommended size missing from a model selects its first entry.
        codeFaceModel.setSelectedItem(codeFaceModel.getElementAt(codeFaceModel.getRecommendedFontFaceIndex()));
        headerFaceModel.setSelectedItem(headerFaceModel.getElementAt(headerFaceModel.getRecommendedFontFaceIndex()));
        codeSizeModel.setSelectedItem(codeSizeModel.getElementAt(indexOfSize(codeSizeModel, codeSizeModel.getRecommendedFontSize())));
        headerSizeModel.setSelectedItem(headerSizeModel.getElementAt(indexOfSize(headerSizeModel, headerSizeModel.getRecommendedFontSize())));
        // The combos are disabled after being set, so the recommended fonts stay selected until
        // the select-font radio is chosen.
        setFontCombosEnabled(false);
    }

    private void setFontCombosEnabled(boolean enabled)
    {
        codeFaceCombo.setEnabled(enabled);
        codeSizeCombo.setEnabled(enabled);
        headerFaceCombo.setEnabled(enabled);
        headerSizeCombo.setEnabled(enabled);
    }

    /**
     * Compares each item's title with the size in decimal and returns the first match. For
     * example, 10 finds the item titled "10", and a size with no such item falls back to index 0.
     */
    private static int indexOfSize(FontSizeComboModel model, int size)
    {
        for(int i = 0; i < model.getSize(); i++)
        {
            if(titleOf(model.getElementAt(i)).equals(Integer.toString(size)))
                return i;
        }
        return 0;
    }

    /**
     * Works like indexOfSize but matches face names, and when no item matches it falls back to the
     * model's recommended face instead of the first entry.
     */
    private static int indexOfFace(FontFaceComboModel model, String face)
    {
        for(int i = 0; i < model.getSize(); i++)
        {
            if(titleOf(model.getElementAt(i)).equals(face))
                return i;
        }
        return model.getRecommendedFontFaceIndex();
    }

    /**
     * Treats every combo item as a Map and reads the String stored under "title"; acceptAndClose
     * parses the size titles as integers.
     */
    private static String titleOf(Object item)
    {
        return (String)((Map)item).get("title");
    }

    void showHelp(ActionEvent e)
    {
        JBuilderHelp.TOPIC_DPageLayout.show(this);
    }

    /**
     * Hides and disposes the dialog without writing anything, so PrintSettings keeps the values
     * read when the dialog was built.
     */
    void cancelDialog(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    /**
     * Stores every choice in PrintSettings and writes them out.
     */
    void acceptAndClose(ActionEvent e)
    {
        PrintSettings.usePortraitOrientation.setBoolean(portraitRadio.isSelected());
        // The chain checks the radios in turn and falls back to 1 when none of the others is
        // selected, which is the case for panel1Radio. For example, landscape6Radio stores 6.
        PrintSettings.sectionsPerPage.setInteger(panel2Radio.isSelected() ? 2 : panel4Radio.isSelected() ? 4
            : landscape3Radio.isSelected() ? 3 : landscape6Radio.isSelected() ? 6 : landscape8Radio.isSelected() ? 8 : 1);
        PrintSettings.sectionNumberingEnabled.setBoolean(sectionNumberingCheckBox.isSelected());
        // A field's focus listener runs only when that field loses focus, so all four are checked
        // again here. Text that was never checked is either accepted or replaced by its last
        // accepted value before it is stored.
        validateMargin(leftMarginField, 0);
        validateMargin(rightMarginField, 1);
        validateMargin(topMarginField, 2);
        validateMargin(bottomMarginField, 3);
        // The numbers are stored in whichever unit the fields show, and useInchesUnits, written
        // just below, records that unit.
        PrintSettings.leftMargin.setFloat(Float.parseFloat(validMargins[0]));
        PrintSettings.rightMargin.setFloat(Float.parseFloat(validMargins[1]));
        PrintSettings.topMargin.setFloat(Float.parseFloat(validMargins[2]));
        PrintSettings.botMargin.setFloat(Float.parseFloat(validMargins[3]));
        PrintSettings.useInchesUnits.setBoolean(inchesRadio.isSelected());
        PrintSettings.drawBorderEnabled.setBoolean(borderCheckBox.isSelected());
        PrintSettings.headerEnabled.setBoolean(headerCheckBox.isSelected());
        PrintSettings.showHeadersOnFirstPageOnly.setBoolean(firstPageOnlyCheckBox.isSelected());
        PrintSettings.showHeadersInShadedBox.setBoolean(shadedBoxCheckBox.isSelected());
        PrintSettings.lineNumberingEnabled.setBoolean(lineNumberingCheckBox.isSelected());
        try
        {
            // A non-number, 0 or a negative value is ignored, and the stored interval is left as
            // it was.
            int interval = Integer.parseInt(lineIntervalField.getText().trim());
            if(interval > 0)
                PrintSettings.lineNumberingInterval.setInteger(interval);
        }
        catch(NumberFormatException ex)
        {
        }
        PrintSettings.wrapSettings.setInteger(noWrapRadio.isSelected() ? PrintSettings.WRAP_NONE
            : pageWrapRadio.isSelected() ? PrintSettings.WRAP_AT_END_OF_PAGE : PrintSettings.WRAP_AT_WORD_BREAKS);
        // The faces and sizes below are stored in both modes; in default mode they are the
        // recommended ones set by applyRecommendedFonts.
        PrintSettings.fontSelectionSettings.setInteger(selectFontRadio.isSelected() ? PrintSettings.FONT_LET_ME_SELECT
            : PrintSettings.FONT_USE_DEFAULT_SIZE);
        PrintSettings.codeFontFace.setValue(titleOf(codeFaceModel.getSelectedItem()));
        PrintSettings.codeFontSize.setInteger(Integer.parseInt(titleOf(codeSizeModel.getSelectedItem())));
        PrintSettings.headerFontName.setValue(titleOf(headerFaceModel.getSelectedItem()));
        PrintSettings.headerFontSize.setInteger(Integer.parseInt(titleOf(headerSizeModel.getSelectedItem())));
        // Writes the settings out before the dialog is hidden and disposed.
        PrintSettings.writeProperties();
        setVisible(false);
        dispose();
    }

    /**
     * Loads every control from PrintSettings; buildUi calls it last, after the controls, models
     * and listeners are set up.
     */
    private void initValues()
    {
        boolean portrait = PrintSettings.usePortraitOrientation.getBoolean();
        portraitRadio.setSelected(portrait);
        landscapeRadio.setSelected(!portrait);
        // A stored value outside 2, 3, 4, 6 and 8 selects one section per page.
        switch(PrintSettings.sectionsPerPage.getInteger())
        {
            case 2: panel2Radio.setSelected(true); break;
            case 3: landscape3Radio.setSelected(true); break;
            case 4: panel4Radio.setSelected(true); break;
            case 6: landscape6Radio.setSelected(true); break;
            case 8: landscape8Radio.setSelected(true); break;
            default: panel1Radio.setSelected(true); break;
        }
        // Corrects a stored pair that does not fit together. For example, landscape with 2
        // sections selects panel2Radio, and setOrientation(false) then replaces it with
        // landscape3Radio.
        setOrientation(portrait);
        sectionNumberingCheckBox.setSelected(PrintSettings.sectionNumberingEnabled.getBoolean());

        // The loaded values count as the last accepted margins before any field has been checked.
        validMargins[0] = formatMargin(PrintSettings.leftMargin.getFloat());
        validMargins[1] = formatMargin(PrintSettings.rightMargin.getFloat());
        validMargins[2] = formatMargin(PrintSettings.topMargin.getFloat());
        validMargins[3] = formatMargin(PrintSettings.botMargin.getFloat());
        leftMarginField.setText(validMargins[0]);
        rightMarginField.setText(validMargins[1]);
        topMarginField.setText(validMargins[2]);
        bottomMarginField.setText(validMargins[3]);
        boolean inches = PrintSettings.useInchesUnits.getBoolean();
        inchesRadio.setSelected(inches);
        centimetersRadio.setSelected(!inches);
        // Keeping this flag in step with the unit radios means the first unit change converts
        // exactly once.
        marginsInInches = inches;
        borderCheckBox.setSelected(PrintSettings.drawBorderEnabled.getBoolean());

        headerCheckBox.setSelected(PrintSettings.headerEnabled.getBoolean());
        firstPageOnlyCheckBox.setSelected(PrintSettings.showHeadersOnFirstPageOnly.getBoolean());
        shadedBoxCheckBox.setSelected(PrintSettings.showHeadersInShadedBox.getBoolean());
        // Brings the enabled state of the dependent options in line with the loaded header choice.
        onHeaderToggled(null);

        lineNumberingCheckBox.setSelected(PrintSettings.lineNumberingEnabled.getBoolean());
        lineIntervalField.setText(Integer.toString(PrintSettings.lineNumberingInterval.getInteger()));
        onLineNumberingToggled(null);

        // Any stored value other than the two named constants selects word wrap.
        switch(PrintSettings.wrapSettings.getInteger())
        {
            case PrintSettings.WRAP_NONE: noWrapRadio.setSelected(true); break;
            case PrintSettings.WRAP_AT_END_OF_PAGE: pageWrapRadio.setSelected(true); break;
            default: wordWrapRadio.setSelected(true); break;
        }

        // Set before either branch, so in default mode the header size becomes 7 when the model
        // lists it, and otherwise its first entry.
        headerSizeModel.setRecommendedFontSize(7);
        if(PrintSettings.fontSelectionSettings.getInteger() == PrintSettings.FONT_LET_ME_SELECT)
        {
            selectFontRadio.setSelected(true);
            // A stored face or size that none of the models list falls back to the recommended
            // face or the first size.
            codeFaceModel.setSelectedItem(codeFaceModel.getElementAt(indexOfFace(codeFaceModel, PrintSettings.codeFontFace.getValue())));
            headerFaceModel.setSelectedItem(headerFaceModel.getElementAt(indexOfFace(headerFaceModel, PrintSettings.headerFontName.getValue())));
            codeSizeModel.setSelectedItem(codeSizeModel.getElementAt(indexOfSize(codeSizeModel, PrintSettings.codeFontSize.getInteger())));
            headerSizeModel.setSelectedItem(headerSizeModel.getElementAt(indexOfSize(headerSizeModel, PrintSettings.headerFontSize.getInteger())));
            enableFontSelection(null);
        }
        else
        {
            defaultFontRadio.setSelected(true);
            applyRecommendedFonts(null);
        }
    }

    /**
     * Makes a GridBagLayout panel whose border shows the resource string at the given index.
     */
    private static JPanel titledPanel(int title)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(title)));
        return panel;
    }

    private static void addRow(JPanel panel, int row, int column, JComponent component)
    {
        // The argument order is row and then column. Only column 0 gets horizontal weight, so
        // spare width goes to the first column, and each cell stays at its preferred size,
        // anchored west.
        panel.add(component, new GridBagConstraints(column, row, 1, 1, column == 0 ? 1.0D : 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    }

    /**
     * Puts all the buttons in one ButtonGroup and gives each button the first character of its
     * resource string as a mnemonic. Buttons past the end of the mnemonic array get none, so in
     * the font group selectFontRadio has no mnemonic.
     */
    private static void group(JRadioButton[] buttons, int[] mnemonics)
    {
        ButtonGroup group = new ButtonGroup();
        for(int i = 0; i < buttons.length; i++)
        {
            group.add(buttons[i]);
            if(i < mnemonics.length)
                buttons[i].setMnemonic(ResourceStrings.getResourceString(mnemonics[i]).charAt(0));
        }
    }

    void buildUi()
    {
        group(new JRadioButton[] { portraitRadio, landscapeRadio }, new int[] { 65, 37 });
        group(new JRadioButton[] { panel1Radio, panel2Radio, panel4Radio, landscape3Radio, landscape6Radio, landscape8Radio },
            new int[] { 55, 96, 26, 91, 85, 18 });
        group(new JRadioButton[] { inchesRadio, centimetersRadio }, new int[] { 34, 7 });
        group(new JRadioButton[] { noWrapRadio, wordWrapRadio, pageWrapRadio }, new int[] { 48, 106, 104 });
        group(new JRadioButton[] { defaultFontRadio, selectFontRadio }, new int[] { 101 });
        sectionNumberingCheckBox.setMnemonic(ResourceStrings.getResourceString(50).charAt(0));
        borderCheckBox.setMnemonic(ResourceStrings.getResourceString(16).charAt(0));
        headerCheckBox.setMnemonic(ResourceStrings.getResourceString(73).charAt(0));
        firstPageOnlyCheckBox.setMnemonic(ResourceStrings.getResourceString(14).charAt(0));
        shadedBoxCheckBox.setMnemonic(ResourceStrings.getResourceString(20).charAt(0));
        lineNumberingCheckBox.setMnemonic(ResourceStrings.getResourceString(71).charAt(0));

        // Each listener is built with this dialog so that it can call the handler methods above.
        portraitRadio.addActionListener(new PageLayoutPortraitAction(this));
        landscapeRadio.addActionListener(new PageLayoutEventRelaySix(this));
        panel1Radio.addActionListener(new PageLayoutEventRelayThree(this));
        panel2Radio.addActionListener(new PageLayoutEventRelayTwo(this));
        panel4Radio.addActionListener(new PageLayoutFourPanelAction(this));
        landscape3Radio.addActionListener(new PageLayoutEventRelayOne(this));
        landscape6Radio.addActionListener(new PageLayoutLandscape6Action(this));
        landscape8Radio.addActionListener(new PageLayoutLandscape8Action(this));
        leftMarginField.addFocusListener(new PageLayoutLeftMarginFocusLost(this));
        rightMarginField.addFocusListener(new PageLayoutRightMarginFocusLost(this));
        topMarginField.addFocusListener(new PageLayoutTopMarginFocusLost(this));
        bottomMarginField.addFocusListener(new PageLayoutBottomMarginFocusLost(this));
        inchesRadio.addActionListener(new PageLayoutInchesAction(this));
        centimetersRadio.addActionListener(new PageLayoutCentimetersAction(this));
        headerCheckBox.addActionListener(new PageLayoutHeaderAction(this));
        lineNumberingCheckBox.addActionListener(new PageLayoutLineNumberingAction(this));
        selectFontRadio.addActionListener(new PageLayoutEventRelayFour(this));
        defaultFontRadio.addActionListener(new PageLayoutEventRelayFive(this));
        helpButton.addActionListener(new PageLayoutEventRelaySeven(this));
        cancelButton.addActionListener(new PageLayoutEventRelayEight(this));
        okButton.addActionListener(new PageLayoutEventRelayNine(this));
        // The same renderer class serves face and size combos alike, and each instance is given
        // the combo it draws for.
        codeFaceCombo.setRenderer(new FontSizeCellRenderer(this, codeFaceCombo));
        codeSizeCombo.setRenderer(new FontSizeCellRenderer(this, codeSizeCombo));
        headerFaceCombo.setRenderer(new FontSizeCellRenderer(this, headerFaceCombo));
        headerSizeCombo.setRenderer(new FontSizeCellRenderer(this, headerSizeCombo));

        // The orientation radios sit in column 0, with the sections choices for that orientation
        // on the same row.
        JPanel layoutPanel = titledPanel(38);
        addRow(layoutPanel, 0, 0, portraitRadio);
        addRow(layoutPanel, 0, 1, panel1Radio);
        addRow(layoutPanel, 0, 2, panel2Radio);
        addRow(layoutPanel, 0, 3, panel4Radio);
        addRow(layoutPanel, 1, 0, landscapeRadio);
        addRow(layoutPanel, 1, 1, landscape3Radio);
        addRow(layoutPanel, 1, 2, landscape6Radio);
        addRow(layoutPanel, 1, 3, landscape8Radio);
        addRow(layoutPanel, 2, 0, new JLabel(ResourceStrings.getResourceString(81)));
        addRow(layoutPanel, 3, 0, sectionNumberingCheckBox);

        JPanel marginsPanel = titledPanel(45);
        marginsPanel.setToolTipText(ResourceStrings.getResourceString(11));
        addRow(marginsPanel, 0, 0, new JLabel(ResourceStrings.getResourceString(39)));
        addRow(marginsPanel, 0, 1, leftMarginField);
        addRow(marginsPanel, 0, 2, new JLabel(ResourceStrings.getResourceString(78)));
        addRow(marginsPanel, 0, 3, rightMarginField);
        addRow(marginsPanel, 1, 0, new JLabel(ResourceStrings.getResourceString(93)));
        addRow(marginsPanel, 1, 1, topMarginField);
        addRow(marginsPanel, 1, 2, new JLabel(ResourceStrings.getResourceString(3)));
        addRow(marginsPanel, 1, 3, bottomMarginField);
        addRow(marginsPanel, 2, 0, new JLabel(ResourceStrings.getResourceString(46)));
        addRow(marginsPanel, 2, 1, inchesRadio);
        addRow(marginsPanel, 2, 2, centimetersRadio);
        addRow(marginsPanel, 3, 0, borderCheckBox);

        JPanel layoutTab = new JPanel(new BorderLayout());
        layoutTab.add(layoutPanel, BorderLayout.NORTH);
        layoutTab.add(marginsPanel, BorderLayout.CENTER);

        JPanel headerPanel = titledPanel(56);
        addRow(headerPanel, 0, 0, headerCheckBox);
        addRow(headerPanel, 1, 0, firstPageOnlyCheckBox);
        addRow(headerPanel, 2, 0, shadedBoxCheckBox);

        JPanel numberingPanel = titledPanel(42);
        addRow(numberingPanel, 0, 0, lineNumberingCheckBox);
        addRow(numberingPanel, 1, 0, numberEveryLabel);
        addRow(numberingPanel, 1, 1, lineIntervalField);
        addRow(numberingPanel, 1, 2, linesLabel);

        JPanel wrapPanel = titledPanel(43);
        addRow(wrapPanel, 0, 0, noWrapRadio);
        addRow(wrapPanel, 1, 0, wordWrapRadio);
        addRow(wrapPanel, 2, 0, pageWrapRadio);

        JPanel fontPanel = titledPanel(24);
        addRow(fontPanel, 0, 0, defaultFontRadio);
        addRow(fontPanel, 1, 0, selectFontRadio);
        addRow(fontPanel, 2, 0, codeFaceCombo);
        addRow(fontPanel, 2, 1, new JLabel(ResourceStrings.getResourceString(86)));
        addRow(fontPanel, 2, 2, codeSizeCombo);
        addRow(fontPanel, 3, 0, new JLabel(ResourceStrings.getResourceString(28)));
        addRow(fontPanel, 4, 0, headerFaceCombo);
        addRow(fontPanel, 4, 1, new JLabel(ResourceStrings.getResourceString(86)));
        addRow(fontPanel, 4, 2, headerSizeCombo);

        // Arranges the four panels two by two through i % 2 and i / 2: headers top left, numbering
        // top right, wrapping bottom left, fonts bottom right.
        JPanel advancedTab = new JPanel(new GridBagLayout());
        Component[] advanced = { headerPanel, numberingPanel, wrapPanel, fontPanel };
        for(int i = 0; i < advanced.length; i++)
            advancedTab.add(advanced[i], new GridBagConstraints(i % 2, i / 2, 1, 1, 1.0D, 1.0D,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(ResourceStrings.getResourceString(38), layoutTab);
        tabs.addTab(ResourceStrings.getResourceString(1), advancedTab);

        ButtonStrip buttons = new ButtonStrip(2, 0);
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // DefaultDialog is told which buttons act as default, cancel and help.
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
        initValues();
    }

    public PageLayoutDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // The settings are reloaded before buildUi, because initValues reads them at the end of
        // it; pack runs once all content has been added.
        PrintSettings.readProperties();
        buildUi();
        pack();
    }

    public PageLayoutDialog(Dialog dialog, String title, boolean modal)
    {
        super(dialog, title, modal);
        PrintSettings.readProperties();
        buildUi();
        pack();
    }

    static
    {
        // Both images are loaded from resources found through PageLayoutDialog.class.
        starIcon = new ImageIcon(ImageLoader.loadFromResource("star.gif", PageLayoutDialog.class));
        blankStarIcon = new ImageIcon(ImageLoader.loadFromResource("blankstar.gif", PageLayoutDialog.class));
    }
}
