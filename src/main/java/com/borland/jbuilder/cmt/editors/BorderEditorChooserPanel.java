/*
 * Builds a Swing panel for editing a Border-typed property of a designer subcomponent: a border
 * kind (empty, line, etched, bevel, matte color, matte icon), its colors or width in a two-column
 * property table, four insets, an optional title and an optional second border to compound with.
 * The constructor creates the widgets and runs buildUi, then init, which creates the
 * EditorPropertyState rows, seeds default bevel colors, reads the current border and its source
 * expression in loadFromProperty, and fills one table model per kind. itemStateChanged swaps the
 * table model whenever a kind radio is selected. getLiveValue turns the widgets into a Border
 * object for the preview swatch. getValue turns them into Java source text, registers class-scope
 * subcomponents when the literal source radio is chosen, and returns the resulting Border. isDirty
 * compares the widgets against a snapshot taken at load time.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbValue;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.inspector.PropertyNameRenderer;
import com.borland.jbuilder.designer.inspector.PropertyValueChoiceEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueOutEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueRenderer;
import com.borland.jbuilder.designer.inspector.PropertyValueTextEditor;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotTags;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeCellRenderer;

public class BorderEditorChooserPanel extends JPanel implements java.awt.event.ItemListener {
  /**
   * Guards init so the property states and table rows are built only once; init sets it before
   * creating anything.
   */
  boolean initialized;
  javax.swing.JTable table;
  JScrollPane scrollPane;
  /**
   * Line-width row, backed by integerEditor, so integerEditor.getAsText in getValue reads the same
   * width; it appears only in lineModel.
   */
  EditorPropertyState widthState;
  com.borland.jbuilder.cmt.editors.EditorPropertyState iconState;
  /**
   * Both shadow states appear only in bevelModel, as its third and fourth rows.
   */
  com.borland.jbuilder.cmt.editors.EditorPropertyState shadowOuterState;
  com.borland.jbuilder.cmt.editors.EditorPropertyState shadowInnerState;
  com.borland.jbuilder.cmt.editors.EditorPropertyState highlightOuterState;
  /**
   * A single state object shared by the bevel, etched, line and matte color models;
   * itemStateChanged renames it to suit whichever model is showing.
   */
  com.borland.jbuilder.cmt.editors.EditorPropertyState highlightInnerState;
  /**
   * Each model holds (label, state) rows for one border kind, and the table is pointed at one of
   * them at a time; emptyModel has column identifiers but no rows.
   */
  javax.swing.table.DefaultTableModel bevelModel;
  javax.swing.table.DefaultTableModel matteColorModel;
  javax.swing.table.DefaultTableModel matteIconModel;
  javax.swing.table.DefaultTableModel lineModel;
  javax.swing.table.DefaultTableModel emptyModel;
  javax.swing.table.DefaultTableModel etchedModel;
  PropertyValueTextEditor textEditor;
  PropertyValueOutEditor outEditor;
  PropertyValueChoiceEditor choiceEditor;
  DesignerViewer viewer;
  FocusListener focusHandler;
  MouseListener mouseHandler;
  /**
   * Bevel-type and source radio selections captured at the end of init; isDirty compares them by
   * identity with the groups' current selections.
   */
  ButtonModel typeSelection;
  ButtonModel sourceSelection;
  GridBagLayout panelLayout;
  /**
   * Flipped on every swatch click and on the call from loadFromProperty; it decides whether the
   * swatch label paints its darker background.
   */
  boolean swatchOpaque = false;
  JLabel swatch;
  JPanel swatchPanel;
  java.awt.GridLayout sourceLayout;
  JRadioButton nullRadio;
  JRadioButton literalRadio;
  JRadioButton existingRadio;
  TitledBorder sourceBorder;
  JPanel sourcePanel;
  JLabel rightSpacerLabel;
  JLabel leftSpacerLabel;
  JTextField leftField;
  JTextField rightField;
  JTextField bottomField;
  JTextField topField;
  JLabel separatorLabel;
  /**
   * Component against which the template borders resolve their default colors; init falls back to
   * this panel when the subcomponent's live instance is not a Component.
   */
  Object liveInstance;
  java.awt.GridLayout tableLayout;
  String editorText;
  /**
   * The saved* fields and editorText are the load-time snapshot read by isDirty; both exits of
   * loadFromProperty fill them.
   */
  int savedTypeIndex;
  String savedRightText;
  String savedLeftText;
  String savedBottomText;
  String savedTopText;
  PropertyEditor integerEditor;
  SubcomponentChoiceEditor subcomponentEditor;
  IconEditor iconEditor;
  JLabel hiddenLabel;
  Object savedShadowOuter;
  Object savedShadowInner;
  Object savedHighlightOuter;
  Object savedHighlightInner;
  Border tableBorder;
  JPanel tablePanel;
  /**
   * Set first thing in removeNotify and reported by isDisposed.
   */
  boolean disposed;
  /**
   * Once true it stays true: isDirty returns early and never clears it, and only the constructor
   * and init reset it.
   */
  boolean dirty;
  BorderEditor editor;
  /**
   * Holds the generated source text when getValue neither creates a variable nor reassigns the
   * existing one.
   */
  String pendingText;
  /**
   * Variable that currently holds the border, found by loadFromProperty; when it is null the
   * existing radio is disabled, which is what lets getValue and getLiveValue dereference it
   * whenever that radio is selected.
   */
  CmtSubcomponent subcomponent;
  CmtPropertyState propertyState;
  /**
   * Starts as the editor's current value and drives loadFromProperty; getLiveValue and getValue
   * clear it, and getValue stores its result here.
   */
  Border border;
  JRadioButton loweredRadio;
  JRadioButton raisedRadio;
  JPanel typePanel;
  /**
   * Default-constructed borders used only to ask for default highlight and shadow colors resolved
   * against liveInstance.
   */
  javax.swing.border.EtchedBorder etchedTemplate;
  javax.swing.border.BevelBorder bevelTemplate;
  JTextField titleField;
  String savedTitleText;
  JLabel leftInsetLabel;
  JLabel rightInsetLabel;
  GridBagLayout insetsLayout;
  JLabel titleLabel;
  GridBagLayout mainLayout;
  java.awt.GridLayout typeLayout;
  java.awt.GridLayout radioLayout;
  JRadioButton matteIconRadio;
  JRadioButton matteColorRadio;
  JRadioButton lineRadio;
  JRadioButton bevelRadio;
  JRadioButton etchedRadio;
  JRadioButton emptyRadio;
  JPanel radioPanel;
  JPanel insetsPanel;
  TitledBorder insetsBorder;
  JLabel typeLabel;
  JLabel bottomInsetLabel;
  JLabel topInsetLabel;
  /**
   * Built from subcomponentEditor's tags; index 0 means no compound, and each later entry is a
   * subcomponent name whose live instance becomes the inner border.
   */
  JComboBox compoundCombo;
  ButtonGroup sourceGroup;
  ButtonGroup bevelTypeGroup;
  ButtonGroup borderGroup;
  BorderLayout borderLayout1 = new BorderLayout();
  static final String BORDER = "Border";

  /**
   * Resets the field to "0" and beeps when its text is not an int: "" or "12x" become "0", "-5" is
   * kept, and a value too large for int such as "99999999999" is reset as well.
   */
  void validateNumericField(FocusEvent event) {
    JTextField source = (JTextField)event.getComponent();
    String entry = source.getText();

    // verify that we can parse the entry
    try {
      Integer.parseInt(entry);
    } catch (NumberFormatException e) {
      source.setText("0");
      getToolkit().beep();
    }
  }

  void onSwatchClicked(MouseEvent event) {
    // The event is never read, so loadFromProperty can call this with null; each call flips the
    // opacity, so the load-time call turns it from false to true.
    swatchOpaque = ! swatchOpaque;
    swatch.setOpaque(swatchOpaque);
    // The preview is rebuilt from the widgets through getLiveValue, which does not touch the
    // generated source.
    swatchPanel.setBorder(getLiveValue());
    swatchPanel.validate();
  }

  // change the table model based on border type
  public void itemStateChanged(ItemEvent event) {
    // The kind radios are in one ButtonGroup, so a switch fires a deselect on the old model and a
    // select on the new one; acting only on SELECTED updates the table once per switch.
    if (event.getStateChange() != ItemEvent.SELECTED) {
      return;
    }

    // Editing stops before the model is replaced, so an open cell editor is not left bound to a
    // row of the old model.
    if (table.isEditing()) {
      table.removeEditor();
    }
    // Listeners were added to the radios' ButtonModels in buildUi, so the source is compared with
    // each radio's model rather than the radio.
    Object type = event.getSource();
    if (type == this.emptyRadio.getModel()) {
      table.setModel(this.emptyModel);
      // The raised/lowered pair is enabled only for the etched and bevel kinds.
      loweredRadio.setEnabled(false);
      raisedRadio.setEnabled(false);

    } else if (type == this.lineRadio.getModel()) {
      table.setModel(this.lineModel);
      // highlightInnerState is shared between models, so its name is reset to the label used by
      // the model now showing.
      this.highlightInnerState.setName(ResourceStrings.get(38));
      loweredRadio.setEnabled(false);
      raisedRadio.setEnabled(false);

    } else if (type == this.etchedRadio.getModel()) {
      table.setModel(this.etchedModel);
      loweredRadio.setEnabled(true);
      raisedRadio.setEnabled(true);

      try {
        // Switching to etched replaces the two colors with the etched template's defaults for
        // liveInstance, discarding edits made under another kind; the etched shadow color goes
        // into highlightOuterState, the second etchedModel row. Any exception leaves the previous
        // colors and names.
        this.highlightInnerState.setValue(this.etchedTemplate.getHighlightColor((Component)this.liveInstance));
        this.highlightOuterState.setValue(this.etchedTemplate.getShadowColor((Component)this.liveInstance));
        this.highlightInnerState.setName(ResourceStrings.get(77));
        this.highlightOuterState.setName(ResourceStrings.get(164));
      } catch (Exception ex) {}

    } else if (type == this.bevelRadio.getModel()) {
      table.setModel(this.bevelModel);
      try {
        // Same for bevel: the two highlight colors become the lowered bevel template's defaults,
        // while the shadow states keep their values.
        this.highlightInnerState.setValue(this.bevelTemplate.getHighlightInnerColor((Component)this.liveInstance));
        this.highlightOuterState.setValue(this.bevelTemplate.getHighlightOuterColor((Component)this.liveInstance));
        this.highlightInnerState.setName(ResourceStrings.get(78));
        this.highlightOuterState.setName(ResourceStrings.get(79));
      } catch (Exception ex) {}
      this.loweredRadio.setEnabled(true);
      this.raisedRadio.setEnabled(true);

    } else if (type == this.matteColorRadio.getModel()) {
      table.setModel(this.matteColorModel);
      this.highlightInnerState.setName(ResourceStrings.get(38));
      this.loweredRadio.setEnabled(false);
      this.raisedRadio.setEnabled(false);

    } else if (type == this.matteIconRadio.getModel()) {
      table.setModel(this.matteIconModel);
      this.loweredRadio.setEnabled(false);
      this.raisedRadio.setEnabled(false);
    }
    // The panel is revalidated because the new model may have a different number of rows; dirty is
    // set for any selection, including those made programmatically by loadFromProperty, which is
    // why init clears dirty afterwards.
    tablePanel.validate();
    dirty = true;
  }

  /**
   * Configures the widgets the constructor created (texts, layouts, button groups, listeners, grid
   * positions) and is called once from the constructor before init.
   */
  void buildUi() throws Exception {
    table.setOpaque(false);
    this.sourceBorder = new TitledBorder(ResourceStrings.get(147));
    this.swatch.setHorizontalAlignment(SwingConstants.CENTER);
    this.swatchPanel.setLayout(panelLayout);
    this.swatch.setText(ResourceStrings.get(181));
    this.swatch.setOpaque(this.swatchOpaque);
    this.swatch.setBackground(SystemColor.control.darker());
    this.sourceLayout.setRows(3);
    // Clicks anywhere on the swatch panel reach the mouse adapter, which is created with this
    // panel as its owner.
    this.mouseHandler = new OwnerMouseAdapter(this);
    this.swatchPanel.addMouseListener(mouseHandler);
    this.sourcePanel.setLayout(sourceLayout);
    this.nullRadio.setText(ResourceStrings.get(131));
    this.literalRadio.setText(ResourceStrings.get(45));
    this.sourcePanel.setBorder(this.sourceBorder);
    this.separatorLabel.setText(" ");
    this.topField.setText("0");
    // The four inset fields share one focus adapter, and removeNotify detaches that same instance.
    this.focusHandler = new OwnerFocusAdapter(this);
    this.topField.addFocusListener(this.focusHandler);
    this.leftField.setText("0");
    this.leftField.addFocusListener(this.focusHandler);
    this.bottomField.setText("0");
    this.bottomField.addFocusListener(this.focusHandler);
    this.rightField.setText("0");
    this.rightField.addFocusListener(this.focusHandler);
    this.leftSpacerLabel.setText(" ");
    this.rightSpacerLabel.setText(" ");
    // The subcomponent editor needs the property state before its tags are read;
    // setSelectedIndex(0) then needs at least one tag, since JComboBox rejects index 0 on an empty
    // list.
    this.subcomponentEditor.setPropertyState(propertyState);
    this.compoundCombo =  new JComboBox(this.subcomponentEditor.getTags());
    this.compoundCombo.setSelectedIndex(0);
    this.tableBorder = javax.swing.BorderFactory.createTitledBorder(ResourceStrings.get(133));

    this.tablePanel.setLayout(tableLayout);
    this.tablePanel.setBorder(tableBorder);
    this.insetsPanel.setBorder(insetsBorder);
    this.radioPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(27)));
    typePanel.setLayout(typeLayout);
    typePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(26)));
    this.setLayout(mainLayout);

    this.topInsetLabel.setText(ResourceStrings.get(195));
    this.bottomInsetLabel.setText(ResourceStrings.get(28));
    this.typeLabel.setText(ResourceStrings.get(85));
    this.radioPanel.setLayout(radioLayout);
    this.insetsPanel.setLayout(insetsLayout);
    this.emptyRadio.setText(ResourceStrings.get(66));
    // All six kind radios register this panel on their ButtonModel, and removeNotify removes the
    // same six registrations.
    this.emptyRadio.getModel().addItemListener(this);
    this.etchedRadio.setText(ResourceStrings.get(70));
    this.tableLayout.setColumns(2);
    // borderGroup makes the six kinds exclusive, sourceGroup the existing/literal/null radios, and
    // bevelTypeGroup the raised/lowered pair.
    this.borderGroup.add(this.etchedRadio);
    this.borderGroup.add(this.emptyRadio);
    this.borderGroup.add(this.bevelRadio);
    this.borderGroup.add(this.matteColorRadio);
    this.sourceGroup.add(this.existingRadio);
    this.sourceGroup.add(this.literalRadio);
    this.sourceGroup.add(this.nullRadio);
    this.borderGroup.add(this.lineRadio);
    this.borderGroup.add(this.matteIconRadio);
    this.bevelTypeGroup.add(this.loweredRadio);
    this.bevelTypeGroup.add(this.raisedRadio);
    // Lowered starts selected, so bevelTypeGroup always has a selection for init to capture.
    this.loweredRadio.setSelected(true);
    this.etchedRadio.getModel().addItemListener(this);
    this.lineRadio.setText(ResourceStrings.get(90));
    this.lineRadio.getModel().addItemListener(this);
    this.bevelRadio.setText(ResourceStrings.get(25));
    this.bevelRadio.getModel().addItemListener(this);
    this.matteColorRadio.setText(ResourceStrings.get(109));
    this.matteColorRadio.getModel().addItemListener(this);
    this.matteIconRadio.setText(ResourceStrings.get(110));
    this.matteIconRadio.getModel().addItemListener(this);
    this.radioLayout.setColumns(2);
    this.radioLayout.setRows(4);
    this.titleLabel.setText(ResourceStrings.get(194));
    this.rightInsetLabel.setText(ResourceStrings.get(154));
    this.leftInsetLabel.setText(ResourceStrings.get(89));
    this.loweredRadio.setText(ResourceStrings.get(150));
    this.raisedRadio.setText(ResourceStrings.get(99));
    sourcePanel.add(existingRadio, null);
    sourcePanel.add(literalRadio, null);
    sourcePanel.add(nullRadio, null);

    // Main grid: source radios in row 0, kind radios and insets in row 2, bevel type and property
    // table in row 3, title in row 6, compound combo in row 8, and the swatch in row 9, whose
    // weighty of 1 gives it spare vertical space.
    this.add(sourcePanel,  new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

    this.add(radioPanel,   new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 20, 0));

    radioPanel.add(emptyRadio, null);
    radioPanel.add(lineRadio, null);
    radioPanel.add(etchedRadio, null);
    radioPanel.add(bevelRadio, null);
    radioPanel.add(matteColorRadio, null);
    radioPanel.add(matteIconRadio, null);

    this.add(insetsPanel,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 10, 10), 0, 0));

    // The inset fields form a cross: top at (2,1), left at (1,2), right at (3,2), bottom at (2,4),
    // with separatorLabel in the centre cell and spacer labels padding the corners.
    this.insetsPanel.add(topInsetLabel,   new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    this.insetsPanel.add(bottomInsetLabel,   new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


    this.insetsPanel.add(topField,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.insetsPanel.add(separatorLabel,   new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 12, 0, 12), 8, 0));

    this.insetsPanel.add(leftField,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.insetsPanel.add(bottomField,   new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.insetsPanel.add(rightField,   new GridBagConstraints(3, 2, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.insetsPanel.add(rightInsetLabel,   new GridBagConstraints(4, 2, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));

    this.insetsPanel.add(leftInsetLabel,   new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));

    this.insetsPanel.add(leftSpacerLabel,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 12), 8, 0));

    this.insetsPanel.add(rightSpacerLabel,   new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 11), 8, 0));

    this.add(typePanel,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 50, 30));
    typePanel.add(raisedRadio, null);
    typePanel.add(loweredRadio, null);


    this.add(tablePanel,  new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
    tablePanel.add(table, null);

    this.add(titleLabel,   new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 10, 0, 4), 0, 0));

    this.add(titleField,   new GridBagConstraints(1, 6, 6, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 0, 10), 0, 0));

    this.add(typeLabel,  new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 4), 0, 0));
    this.add(compoundCombo,  new GridBagConstraints(1, 8, 4, 1, 0.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 4, 10), 0, 0));
    this.swatchPanel.add(swatch,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 50, 50));
    this.add(swatchPanel,  new GridBagConstraints(0, 9, 4, 1, 1.0, 1.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));

  }

  // peek at a value from a constructor or method call
  JotExpression argumentAt(int index, JotExpression valueExpr) {
    // Returns argument 0 or 1 of a constructor or method call that has exactly two arguments,
    // replacing a variable-reference argument with that variable's initializer; any other shape, a
    // null input or an unknown variable gives null. For example, on createCompoundBorder(a, b),
    // index 0 gives the initializer of a.
    JotExpression expr = null;
    if (valueExpr != null) {
      JotExpression[] args = null;
      // The tag decides which Jot type the expression is cast to before its arguments are read; a
      // tag matching neither leaves args null.
      if (((JotTags)valueExpr).getTag() == 524321) {
        args = ((JotNew)valueExpr).getArguments();
      } else if (((JotTags)valueExpr).getTag() == 524320) {
        args = ((JotMethodCall)valueExpr).getArguments();
      }
      if (args != null && args.length == 2) {
        expr = args[index];
        // An argument with this tag is handled as a variable name, as in loadFromProperty.
        if (expr != null && ((JotTags)expr).getTag() == 524333) {
          // see if there is a variable for this value
          expr = resolveSubcomponentInit(expr);
        }
      }
    }
    return expr;
  }

  // populate ui from border instance
  void loadFromProperty() {
    // Reads the property back into the widgets from two sources at once: instanceof checks on the
    // live Border decide the kind and give colors, while the matching Jot source expression gives
    // literal texts for insets, width and icon path. It must run after init has created the
    // property states, and any exception is printed and leaves the widgets partly loaded.
    try {
      Border current = this.border;
      // Both bevel-type radios start disabled; only the bevel and etched branches enable them
      // again.
      this.raisedRadio.setEnabled(false);
      this.loweredRadio.setEnabled(false);

      // no border yet: default to a literal empty border
      if (current == null) {
        existingRadio.setEnabled(false);
        this.existingRadio.setText(
            Strings.format(ResourceStrings.get(118),""));
        literalRadio.setSelected(true);
        this.highlightInnerState.setValue(SystemColor.controlText);
        this.emptyRadio.setSelected(true);
        // Same snapshot as at the end of the method, repeated because of the early return; isDirty
        // calls savedTitleText.equals, so the snapshot must exist before it runs.
        savedHighlightInner = highlightInnerState.getValue();
        savedHighlightOuter = highlightOuterState.getValue();
        savedShadowInner = shadowInnerState.getValue();
        savedShadowOuter = shadowOuterState.getValue();
        savedTitleText = titleField.getText();
        savedTopText = topField.getText();
        savedBottomText = bottomField.getText();
        savedLeftText = leftField.getText();
        savedRightText = rightField.getText();
        savedTypeIndex = compoundCombo.getSelectedIndex();
        editorText = this.iconState.getEditor().getAsText();
        return;
      }
      JotExpression initExpr = null;
      // A setting with no method call means the property value text names a variable of the outer
      // component.
      JbPropertySetting value = (JbPropertySetting)this.propertyState.getPropertySetting();

      // if the property value has no call, must be a subcomponent reference
      if (value == null) {
        // The value text is looked up as a subcomponent name, and that variable's initializer
        // becomes the expression to parse.
        subcomponent = propertyState.getSubcomponent().getOuterComponent().getSubcomponent(propertyState.getValueText());
        if (subcomponent != null) {
          // extract knowledge of the initializer
          initExpr = subcomponent.getInitializer();
        }
      } else {
        CmtValue[] values;
        if (value == null) {
          values = new CmtValue[0];
        } else {
          // With a single argument, that argument is the border expression; any other count leaves
          // initExpr null, and the source-dependent fields keep their defaults.
          values = value.getMethodCall().getArguments();
        }

        if (values.length == 1) {
          initExpr = values[0].getExpression();

          // is the first argument a variable reference?
          if (((JotTags)initExpr).getTag() == 524333) {
            // find the subcomponent for this variable
            String locName = initExpr.getText();
            subcomponent = propertyState.getSubcomponent().getOuterComponent().getSubcomponent(locName);
            // use the variable's initializer, or null if there is no such variable
            initExpr = resolveSubcomponentInit(initExpr);
          }
        }
      }
      // The existing radio is usable only when a variable was found, and its label is formatted
      // with that variable's name.
      if (subcomponent == null) {
        existingRadio.setEnabled(false);
        this.existingRadio.setText(Strings.format(ResourceStrings.get(118),""));
        this.literalRadio.setSelected(true);
      } else {
        existingRadio.setText(Strings.format(ResourceStrings.get(118),subcomponent.getName()));
        existingRadio.setSelected(true);
      }

      // if this border is compound, extract the component parts
      Border outside = current;
      // Only one compound level is unwrapped: the outside border goes on to the checks below, and
      // the inside one is read as insets or matched against the compound combo.
      if (outside instanceof CompoundBorder) {
        Border inside = ((CompoundBorder)outside).getInsideBorder();
        outside = ((CompoundBorder)outside).getOutsideBorder();

        // an empty inner border carries the insets, read them from the second argument
        if (inside instanceof EmptyBorder && !(outside instanceof MatteBorder)) {
          JotExpression[] outArgs = null;
          JotExpression paddingExpr = argumentAt(1, initExpr);
          if (paddingExpr != null && ((JotTags)paddingExpr).getTag() == 524321) {
            outArgs = ((JotNew)paddingExpr).getArguments();
          } else if (paddingExpr != null && ((JotTags)paddingExpr).getTag() == 524320) {
            outArgs = ((JotMethodCall)paddingExpr).getArguments();
          }
          if (outArgs != null && outArgs.length == 4) {
            topField.setText(outArgs[0].getText());
            leftField.setText(outArgs[1].getText());
            bottomField.setText(outArgs[2].getText());
            rightField.setText(outArgs[3].getText());
          }
        } else {
          this.selectMatchingBorder(inside);
        }

        // initExpr moves to the outside argument, so the branches below read the arguments of the
        // outer border.
        initExpr = argumentAt(0, initExpr);
      }

      // deal with outside border
      if (outside instanceof TitledBorder) {
        // A title is peeled next: its text fills the title field, the wrapped border goes on to
        // the kind checks, and initExpr moves to the first argument of the two-argument
        // TitledBorder expression.
        titleField.setText(((TitledBorder)outside).getTitle());
        outside = ((TitledBorder)outside).getBorder();
        initExpr = argumentAt(0, initExpr);
      }

      // is it a matte border?
      if(outside instanceof MatteBorder) {
        Object attribute = null;
        this.loweredRadio.setEnabled(false);
        this.raisedRadio.setEnabled(false);
        JotExpression[] valueExpressions = null;
        if (initExpr != null) {
          if (((JotTags)initExpr).getTag() == 524321) {
            valueExpressions = ((JotNew)initExpr).getArguments();
          } else if (((JotTags)initExpr).getTag() == 524320) {
            valueExpressions = ((JotMethodCall)initExpr).getArguments();
          }
          if (valueExpressions != null && valueExpressions.length == 5) {
            this.topField.setText(valueExpressions[0].getText());
            this.leftField.setText(valueExpressions[1].getText());
            this.bottomField.setText(valueExpressions[2].getText());
            this.rightField.setText(valueExpressions[3].getText());
            // 5th argument is a color?
            attribute = JbValue.getValue(valueExpressions[4], "java.awt.Color", propertyState.getSubcomponent().getOuterComponent());
          }
          // if we don't know it yet, it's an Icon
          if (valueExpressions != null && attribute == null && valueExpressions.length > 0) {
            // unwind the icon expression
            if (((JotTags)valueExpressions[valueExpressions.length - 1]).getTag() == 524320) {
              valueExpressions = ((JotMethodCall)valueExpressions[valueExpressions.length - 1]).getArguments();
            } else if (((JotTags)valueExpressions[valueExpressions.length - 1]).getTag() == 524321) {
              valueExpressions = ((JotNew)valueExpressions[valueExpressions.length - 1]).getArguments();
              if (((JotTags)valueExpressions[valueExpressions.length - 1]).getTag() == 524320) {
                valueExpressions = ((JotMethodCall)valueExpressions[valueExpressions.length - 1]).getArguments();
              }
            }
            attribute = JbValue.getValue(valueExpressions[0],"java.lang.String",propertyState.getSubcomponent().getOuterComponent());
            if (attribute == null) {
              attribute = valueExpressions[valueExpressions.length - 1].getText();
            }
          }
        }

        // color or icon?
        if (attribute instanceof java.awt.Color) {
          this.highlightInnerState.setValue(attribute);
          this.matteColorRadio.getModel().setSelected(true);
        } else {
          this.matteIconRadio.getModel().setSelected(true);
          // A path String is pushed into the icon editor. Any other value, or a path the editor
          // rejects, leaves the editor unchanged but still selects the icon type.
          if (attribute instanceof String) {
            // load the icon editor with the same path used to assign it
            iconState.getEditor().getTags();
            try {
              iconState.getEditor().setAsText((String)attribute);
            } catch (IllegalArgumentException ex) {}
          }
        }
      }
      // is it a line border?
      else if(outside instanceof LineBorder) {
        // The kind radio is selected before the color is set, because selecting it fires
        // itemStateChanged on the same shared state.
        this.lineRadio.getModel().setSelected(true);
        Object attribute = ((LineBorder)outside).getLineColor();
        this.highlightInnerState.setValue(attribute);
        // Width defaults to 2 and is then overwritten by the text of the second source argument;
        // for createLineBorder(Color.red, 3) the editor gets "3", and a one-argument call gives
        // "2".
        this.widthState.setValue(new Integer(2));
        loweredRadio.setEnabled(false);
        raisedRadio.setEnabled(false);

        JotExpression[] valueExpressions = null;
        if (initExpr != null) {
          if (((JotTags)initExpr).getTag() == 524321) {
            valueExpressions = ((JotNew)initExpr).getArguments();
          } else if (((JotTags)initExpr).getTag() == 524320) {
            valueExpressions = ((JotMethodCall)initExpr).getArguments();
          }
          if (valueExpressions != null && valueExpressions.length > 1) {
            attribute = valueExpressions[1].getText();
            this.widthState.getEditor().setAsText((String)attribute);
          } else {
            this.widthState.getEditor().setAsText("2");
          }
        }
      }
      // bevel?
      else if(outside instanceof BevelBorder) {
        // The radio is selected before the colors are read because selecting it fires
        // itemStateChanged, which loads template defaults into the same states; reading colors
        // first would have them overwritten.
        this.bevelRadio.getModel().setSelected(true);
        Object attribute = null;
        try {
          // Colors are resolved against the property's own live instance; if that is not a
          // Component the cast fails, the exception is swallowed, and the template defaults stay.
          java.awt.Component comp = (java.awt.Component) propertyState.getSubcomponent().getLiveInstance();
          attribute = ((BevelBorder)outside).getHighlightInnerColor(comp);
          this.highlightInnerState.setValue(attribute);
          attribute = ((BevelBorder)outside).getHighlightOuterColor(comp);
          this.highlightOuterState.setValue(attribute);
          attribute = ((BevelBorder)outside).getShadowInnerColor(comp);
          this.shadowInnerState.setValue(attribute);
          attribute = ((BevelBorder)outside).getShadowOuterColor(comp);
          this.shadowOuterState.setValue(attribute);
        } catch (Exception ex) {}
        raisedRadio.setEnabled(true);
        loweredRadio.setEnabled(true);
        // raisedRadio is paired with LOWERED here, and getLiveValue and getValue use the same
        // pairing, so a load-then-save round trip keeps the bevel type.
        if (((BevelBorder)outside).getBevelType() == BevelBorder.LOWERED) {
          raisedRadio.getModel().setSelected(true);
        } else {
          loweredRadio.getModel().setSelected(true);
        }
      }
      // etched?
      else if(outside instanceof EtchedBorder) {
        Object attribute = null;
        this.etchedRadio.getModel().setSelected(true);

        try {
          java.awt.Component comp = (java.awt.Component) propertyState.getSubcomponent().getLiveInstance();
          // The etched highlight goes into highlightInnerState and the shadow into
          // highlightOuterState, matching the two etchedModel rows and the argument order getValue
          // writes.
          attribute = ((EtchedBorder)outside).getHighlightColor(comp);
          this.highlightInnerState.setValue(attribute);
          attribute = ((EtchedBorder)outside).getShadowColor(comp);
          this.highlightOuterState.setValue(attribute);
        } catch (Exception ex) {}
        raisedRadio.setEnabled(true);
        loweredRadio.setEnabled(true);

        // Same pairing as for bevel: LOWERED selects raisedRadio.
        if (((EtchedBorder)outside).getEtchType() == EtchedBorder.LOWERED) {
          raisedRadio.getModel().setSelected(true);
        } else {
          loweredRadio.getModel().setSelected(true);
        }
      }
      // empty?
      else if(outside instanceof EmptyBorder) {
        JotExpression[] valueExpressions = null;
        this.emptyRadio.getModel().setSelected(true);
        this.loweredRadio.setEnabled(false);
        this.raisedRadio.setEnabled(false);

        // The four arguments of the empty border's call become the inset fields in top, left,
        // bottom, right order.
        if (initExpr != null && ((JotTags)initExpr).getTag() == 524321) {
          valueExpressions = ((JotNew)initExpr).getArguments();
        } else if (initExpr != null && ((JotTags)initExpr).getTag() == 524320) {
          valueExpressions = ((JotMethodCall)initExpr).getArguments();
        }
        if (valueExpressions != null && valueExpressions.length == 4) {
          this.topField.setText(valueExpressions[0].getText());
          this.leftField.setText(valueExpressions[1].getText());
          this.bottomField.setText(valueExpressions[2].getText());
          this.rightField.setText(valueExpressions[3].getText());
        }
      }
      // save the initial values so we can check for changes
      savedHighlightInner = highlightInnerState.getValue();
      savedHighlightOuter = highlightOuterState.getValue();
      savedShadowInner = shadowInnerState.getValue();
      savedShadowOuter = shadowOuterState.getValue();
      savedTitleText = titleField.getText();
      savedTopText = topField.getText();
      savedBottomText = bottomField.getText();
      savedLeftText = leftField.getText();
      savedRightText = rightField.getText();
      savedTypeIndex = compoundCombo.getSelectedIndex();
      editorText = this.iconState.getEditor().getAsText();
      // The preview is drawn from the freshly loaded widgets; this also flips swatchOpaque.
      this.onSwatchClicked((MouseEvent)null);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // create the models for each border type
  void setupTableModels() {
    // Fills every per-kind model with (label, state) rows that share the state objects, so a color
    // edited under bevel is the same object seen under etched or line. addRow appends, so this
    // must run only once, which init's guard ensures, and after the states exist.
    Vector rowData = new Vector();
    rowData.add("name");
    rowData.add("value");
    // The identifiers only name the columns; the table keeps the fixed column model set in the
    // constructor because it does not create columns from the model.
    bevelModel.setColumnIdentifiers(rowData);
    // bevel border
    bevelModel.addRow(new Object[]{ResourceStrings.get(78), highlightInnerState});
    highlightInnerState.setName(ResourceStrings.get(78));
    bevelModel.addRow(new Object[]{ResourceStrings.get(79), highlightOuterState});
    highlightOuterState.setName(ResourceStrings.get(79));
    bevelModel.addRow(new Object[]{ResourceStrings.get(165), shadowInnerState});
    shadowInnerState.setName(ResourceStrings.get(165));
    bevelModel.addRow(new Object[]{ResourceStrings.get(166), shadowOuterState});
    shadowOuterState.setName(ResourceStrings.get(166));
    // etched border
    etchedModel.setColumnIdentifiers(rowData);
    etchedModel.addRow(new Object[]{ResourceStrings.get(77), highlightInnerState});
    etchedModel.addRow(new Object[]{ResourceStrings.get(164), highlightOuterState});
    // line border
    lineModel.setColumnIdentifiers(rowData);
    lineModel.addRow(new Object[]{ResourceStrings.get(38), highlightInnerState});
    lineModel.addRow(new Object[]{ResourceStrings.get(91), widthState});
    // empty border
    emptyModel.setColumnIdentifiers(rowData);
    // matte border
    matteColorModel.setColumnIdentifiers(rowData);
    matteColorModel.addRow(new Object[]{ResourceStrings.get(38), highlightInnerState});

    matteIconModel.setColumnIdentifiers(rowData);
    matteIconModel.addRow(new Object[]{ResourceStrings.get(83), iconState});

    this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  // get the initializer for a local variable
  JotExpression resolveSubcomponentInit(JotExpression valueExpr) {
    // Uses the expression's text as a variable name in the outer component and returns that
    // variable's initializer, or null when there is no such variable.
    String locName = valueExpr.getText();
    CmtSubcomponent sc = this.propertyState.getSubcomponent().getOuterComponent().getSubcomponent(locName);
    if (sc == null) {
      return null;
    }
    return sc.getInitializer();
  }

  // select border on the compound options, no match leaves the selection alone
  void selectMatchingBorder(Border border) {
    // Compares the border by identity with the live instance of each named subcomponent in the
    // combo, starting at index 1 because index 0 is the no-compound entry; the first match is
    // selected.
    if (border == null) {
      return;
    }
    ComboBoxModel model = this.compoundCombo.getModel();

    // get handle to the form so we can resolve local names
    CmtComponent outer = propertyState.getSubcomponent().getOuterComponent();
    CmtSubcomponent sc1;

    // compare each possible compound option border to selected border
    int max= model.getSize();
    for(int i= 1; i<max; i++){
      String name = (String) model.getElementAt(i);
      sc1 = outer.getSubcomponent(name);
      if (sc1 != null && border == sc1.getLiveInstance()) {
        model.setSelectedItem(name);
        break;
      }
    }
  }

  /**
   * Builds a preview Border from the widgets without touching source: the chosen kind, padded with
   * an inner empty border for nonzero insets when untitled, then titled, then compounded with the
   * chosen subcomponent's border. With title true it returns right after titling, skipping padding
   * and compounding, which is what getValue stores on an existing titled variable.
   */
  public Border getLiveValue(boolean title) {
    border = null;
    Border liveBorder = null;
    CmtComponent outer = this.propertyState.getSubcomponent().getOuterComponent();
    CmtComponentSource src = (CmtComponentSource)outer;

    // should we add a titled border to the result?
    String title1 = this.titleField.getText();
    // An empty title field means no title, unless the existing variable already holds a
    // TitledBorder.
    boolean addTitle = title1.length() > 0;
    // must use existing variable if there's already a titled border
    if (this.existingRadio.isSelected()) {
      if (this.subcomponent.getLiveInstance() instanceof TitledBorder) {
        addTitle = true;
      }
    }

    boolean usedInsets = false;
    Insets insets = new Insets(0, 0, 0, 0);
    String insetsValue;

    // create an empty border?
    if (this.emptyRadio.getModel().isSelected()) {
      // formatInsets fills the Insets only when they sum to nonzero, so all-zero fields give
      // createEmptyBorder(0,0,0,0).
      insetsValue = formatInsets(insets);
      usedInsets = true;
      liveBorder = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    } else {
      Object etchRaised = null;
      // etched or bevel border?
      if (this.etchedRadio.getModel().isSelected() || this.bevelRadio.getModel().isSelected()) {
          if (this.etchedRadio.getModel().isSelected()) {
            // raisedRadio gives the two-color BorderFactory etched border, which is LOWERED, and
            // the other choice gives RAISED, matching loadFromProperty's pairing.
            if(this.raisedRadio.isSelected()) {
              etchRaised = BorderFactory.createEtchedBorder((java.awt.Color)this.highlightInnerState.getValue(),
                                                                 (java.awt.Color)this.highlightOuterState.getValue());
            } else {
              etchRaised = new EtchedBorder(EtchedBorder.RAISED,
                                                                 (java.awt.Color)this.highlightInnerState.getValue(),
                                                                 (java.awt.Color)this.highlightOuterState.getValue());
            }
          } else if (this.raisedRadio.getModel().isSelected()) {
            // bevel
            etchRaised = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                                                  (java.awt.Color) this.highlightInnerState.getValue(),
                                                                  (java.awt.Color) this.highlightOuterState.getValue(),
                                                                  (java.awt.Color) this.shadowInnerState.getValue(),
                                                                  (java.awt.Color) this.shadowOuterState.getValue());
          } else {
          // bevel
            etchRaised = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                                                       (java.awt.Color) this.highlightInnerState.getValue(),
                                                                       (java.awt.Color) this.highlightOuterState.getValue(),
                                                                       (java.awt.Color) this.shadowInnerState.getValue(),
                                                                       (java.awt.Color) this.shadowOuterState.getValue());

            }
          // Etched, bevel and line borders are padded with the insets only when untitled; a titled
          // one is padded after titling instead, so the insets are applied once either way.
          liveBorder = this.padBorder((Border)etchRaised, addTitle);

      } else if (this.lineRadio.getModel().isSelected()) {
        // lined border?
        liveBorder = this.padBorder(BorderFactory.createLineBorder((java.awt.Color) this.highlightInnerState.getValue(), ((Integer) this.widthState.getValue()).intValue()), addTitle);
      } else if (this.matteColorRadio.getModel().isSelected()) {
        // matte border - color
        usedInsets = true;
        // The 4-pixel default survives only when the fields sum to zero; otherwise formatInsets
        // overwrites it, so fields 1,2,3,4 give a matte of those sizes.
        insets = new Insets(4, 4, 4, 4);
        insetsValue = formatInsets(insets);
        liveBorder = BorderFactory.createMatteBorder(insets.top, insets.left, insets.bottom,
                                                           insets.right, (Color)this.highlightInnerState.getValue());
      } else if (this.matteIconRadio.getModel().isSelected()) {
        // matte border - icon
        usedInsets = true;
        insetsValue = this.formatInsets(insets);
        // With all-zero insets the icon-only MatteBorder constructor is used, which takes its
        // sizes from the icon.
        if (insetsValue != null) {
          liveBorder = BorderFactory.createMatteBorder(insets.top, insets.left, insets.bottom, insets.right, (Icon)this.iconEditor.getValue());
        } else {
          liveBorder = new MatteBorder((Icon)this.iconEditor.getValue());
        }
      }
    }
    // titled?
    if (addTitle) {
      liveBorder = new TitledBorder(liveBorder, title1);
      if (title) {
        return liveBorder;
      }
      // pad with empty
      if (!usedInsets) {
        // Insets are padded inside the title by compounding the titled border with an empty one,
        // unless the kind already used the fields as its own insets.
        liveBorder = this.padBorder(liveBorder, false);
      }
    }
    // did a compound match get selected?
    if (compoundCombo.getSelectedIndex() > 0) {
      // The built border is the outside and the chosen subcomponent's live border the inside,
      // matching the compound order loadFromProperty unwraps.
      liveBorder = BorderFactory.createCompoundBorder(liveBorder, (Border)this.propertyState.getSubcomponent().getOuterComponent().getSubcomponent((String)this.compoundCombo.getSelectedItem()).getLiveInstance());
    }
    return liveBorder;

  }

  public Border getLiveValue() {
    return getLiveValue(false);
  }

  /**
   * Produces Java source text by the same decision path as getLiveValue, then commits it according
   * to the source radio. With literal selected, each stage (base, title, padding, compound)
   * becomes a new class-scope Border subcomponent whose assignment is the text and whose name
   * replaces the text for the next stage, so each call adds at least one subcomponent. With
   * existing selected, the found variable's assignment is replaced; otherwise the text is kept in
   * pendingText. Returns the live Border.
   */
  public Object getValue() {
    border = null;
    CmtComponent outer = this.propertyState.getSubcomponent().getOuterComponent();
    CmtSubcomponent addedSubcomponent = null;
    CmtComponentSource src = (CmtComponentSource)outer;
    String initText = null;

    // should we add a titled border to the result?
    String title1 = this.titleField.getText();
    boolean addTitle = title1.length() > 0;
    // Captured up front; it is later also set for an existing titled variable so the final step
    // treats that variable like a created one.
    boolean isLiteral = this.literalRadio.isSelected();

    // must use existing variable if there's already a titled border
    if (this.existingRadio.isSelected()) {
      if (this.subcomponent.getLiveInstance() instanceof TitledBorder) {
        addTitle = true;
      }
    }

    String borderClass = "javax.swing.border.Border";
    boolean usedInsets = false;

    // create an empty border?
    if (this.emptyRadio.isSelected()) {
      // A null argument asks formatInsets for text only; null back means all insets are zero.
      String insetsValue = this.formatInsets((Insets)null);
      usedInsets = true;
      if (insetsValue == null) {
        // Zero insets give the no-argument factory call; fields 2,0,2,0 give
        // "BorderFactory.createEmptyBorder(2,0,2,0)".
        initText = "BorderFactory.createEmptyBorder()";
      } else {
        initText ="BorderFactory.createEmptyBorder(" + insetsValue + ')';
      }
    } else {

      // etched border?
      if (this.etchedRadio.isSelected()) {
        if(this.raisedRadio.isSelected()) {
          // Each color editor supplies its color as a Java expression, so the text carries the
          // colors shown in the table.
          initText = "BorderFactory.createEtchedBorder(" + this.highlightInnerState.getEditor().getJavaInitializationString() + "," +
              this.highlightOuterState.getEditor().getJavaInitializationString() + ')';
        } else {
          initText = "new EtchedBorder(EtchedBorder.RAISED," + this.highlightInnerState.getEditor().getJavaInitializationString() + "," +
              this.highlightOuterState.getEditor().getJavaInitializationString() + ')';
        }
        initText = this.padBorderSource(initText, addTitle);
      } else if (this.lineRadio.isSelected()) {
        // lined border?
        initText = "BorderFactory.createLineBorder(" + this.highlightInnerState.getEditor().getJavaInitializationString() + "," +
            this.integerEditor.getAsText() + ')';
        initText = this.padBorderSource(initText, addTitle);
      } else if (this.bevelRadio.isSelected()) {
        // bevel
      if (this.raisedRadio.getModel().isSelected()) {
        initText = "BorderFactory.createBevelBorder(BevelBorder.LOWERED," + this.highlightInnerState.getEditor().getJavaInitializationString() + "," +
                   this.highlightOuterState.getEditor().getJavaInitializationString() + "," +
                   this.shadowInnerState.getEditor().getJavaInitializationString()  + "," +
                   this.shadowOuterState.getEditor().getJavaInitializationString() + ')';
      } else {
        initText = "BorderFactory.createBevelBorder(BevelBorder.RAISED," + this.highlightInnerState.getEditor().getJavaInitializationString() + "," +
            this.highlightOuterState.getEditor().getJavaInitializationString() + "," +
            this.shadowInnerState.getEditor().getJavaInitializationString()  + "," +
            this.shadowOuterState.getEditor().getJavaInitializationString() + ')';

        }
        initText = this.padBorderSource(initText, addTitle);
      } else if (this.matteColorRadio.isSelected()) {
        // matte border - color
        String insetsValue = this.formatInsets((null));
        if (insetsValue == null) {
          // Same 4-pixel default as getLiveValue, so source and preview agree when the fields are
          // zero.
          insetsValue = "4,4,4,4";
        }
        usedInsets = true;
        initText = "BorderFactory.createMatteBorder(" + insetsValue + "," +
            this.highlightInnerState.getEditor().getJavaInitializationString() + ')';
      } else if (this.matteIconRadio.getModel().isSelected()) {
        // matte border - icon
        String insetsValue = this.formatInsets((Insets)null);
        usedInsets = true;
        if (insetsValue != null) {
          initText = "BorderFactory.createMatteBorder(" + insetsValue + "," +
              this.iconState.getEditor().getJavaInitializationString() + ')';
        } else {
          initText ="new MatteBorder(" + this.iconState.getEditor().getJavaInitializationString() + ')';
        }
      }
    }
    if (isLiteral) {
      // The base border becomes a new class-scope variable: its initializer is cleared, the text
      // goes in as its assignment, and its generated name stands in for the text from here on.
      addedSubcomponent = src.addSubcomponent(borderClass, null, CmtSubcomponent.CLASS_SCOPE);
      addedSubcomponent.setInitializer((String)null);
      addedSubcomponent.setAssignment(initText);
      initText = addedSubcomponent.getName();
      DesignerViewer.addNode(addedSubcomponent);
    } else {
      // With no new variable, only the Border type is added to the file's imports.
      src.getSourceFile().addImport(borderClass);
    }
    // titled?
    if (addTitle) {
      // escape the title so it stays a valid Java string literal
      String escapedTitle = title1.replace("\\", "\\\\").replace("\"", "\\\"");
      // Example: a title of say "hi" is written as "say \"hi\"" inside the literal, and a
      // backslash is doubled first so it cannot escape the closing quote.
      initText = "new TitledBorder(" + initText + ",\"" + escapedTitle + "\")";
      // Under the literal source the titled expression becomes a second variable, typed
      // TitledBorder, that wraps the first variable by name.
      if (isLiteral) {
        borderClass = "javax.swing.border.TitledBorder";
        addedSubcomponent = src.addSubcomponent(borderClass, null, CmtSubcomponent.CLASS_SCOPE);
        addedSubcomponent.setInitializer((String)null);
        addedSubcomponent.setAssignment(initText);
        initText = addedSubcomponent.getName();
        DesignerViewer.addNode(addedSubcomponent);
      } else {
        borderClass = "javax.swing.border.TitledBorder";
        src.getSourceFile().addImport(borderClass);
      }

      // must use existing variable if there's already a titled border
      if (this.existingRadio.isSelected()) {
        if (this.subcomponent.getLiveInstance() instanceof TitledBorder) {
          this.subcomponent.setAssignment(initText);
          initText = this.subcomponent.getName();
          isLiteral = true;
          border = this.getLiveValue(true);
          this.subcomponent.setLiveInstance(border);
        }
      }

      // pad with empty
      if (!usedInsets) {
        // Padding is detected by comparing lengths: padBorderSource changes the text only for
        // nonzero insets, and only then is another variable created.
        int textLen = initText.length();
        initText = this.padBorderSource(initText, false);
        if (initText.length() != textLen) {
          if (isLiteral) {
            addedSubcomponent = src.addSubcomponent("javax.swing.border.Border", null, CmtSubcomponent.CLASS_SCOPE);
            addedSubcomponent.setInitializer((String)null);
            addedSubcomponent.setAssignment(initText);
            initText = addedSubcomponent.getName();
            DesignerViewer.addNode(addedSubcomponent);
          }
        }
      }
    }
    // did a compound match get selected?
    if (this.compoundCombo.getSelectedIndex() > 0) {
      // The selected combo item is a variable name, so it goes into the text as-is, as the inner
      // argument.
      initText = "BorderFactory.createCompoundBorder(" + initText + "," + this.compoundCombo.getSelectedItem() + ')';
      borderClass = "javax.swing.border.Border";
      if (this.literalRadio.isSelected()) {
        addedSubcomponent = src.addSubcomponent(borderClass, null, CmtSubcomponent.CLASS_SCOPE);
        addedSubcomponent.setInitializer((String)null);
        addedSubcomponent.setAssignment(initText);
        DesignerViewer.addNode(addedSubcomponent);
      }
    }
    // For literal output the returned border is the live instance of the last subcomponent added;
    // if none was added in this pass, such as for an existing titled variable with no padding or
    // compound, the getLiveValue(true) result is kept.
    if (isLiteral) {
      if (addedSubcomponent != null) {
        border = (Border)addedSubcomponent.getLiveInstance();
      }
    } else {
      if (this.existingRadio.isSelected()) {
        this.subcomponent.setAssignment(initText);
        border = getLiveValue();
        this.subcomponent.setLiveInstance(border);
      } else {
        // if its not going in as a variable, act as if the getLiveValue was called
        pendingText = initText;
        // The preview border is returned for this case while the text waits in pendingText.
        border = getLiveValue();
      }
    }
    return border;
  }

  public void selectionChangeHandler(javax.swing.event.ListSelectionEvent event) {
    // force the value column to be selected
    table.getSelectionModel().getAnchorSelectionIndex();
    // Whenever the column anchor is anything but 1, it is moved to the value column, so the value
    // column stays the anchor.
    int column = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
    if (column != 1) {
      table.getColumnModel().getSelectionModel().setAnchorSelectionIndex(1);
    }
  }

  // return a comma delimited list of the insets values, or null if all are zero
  String formatInsets(Insets insets) {
    // Parses the four inset fields, counting unparsable text as 0. If they sum to 0 it returns
    // null and leaves the given Insets untouched; otherwise it fills them when non-null and
    // returns "top,left,bottom,right". Fields 1,2,3,4 give "1,2,3,4", and 2,-2,0,0 also sum to 0
    // and give null.
    int top = 0;
    int left = 0;
    int bottom = 0;
    int right = 0;

    try {
      top = Integer.parseInt(this.topField.getText());
    } catch (NumberFormatException e) {
    }
    try {
      left = Integer.parseInt(this.leftField.getText());
    } catch (NumberFormatException e) {
    }
    try {
      bottom = Integer.parseInt(this.bottomField.getText());
    } catch (NumberFormatException e) {
    }
    try {
      right = Integer.parseInt(this.rightField.getText());
    } catch (NumberFormatException e) {
    }
    if ((top + left + bottom + right) == 0) {
      return null;
    }
    if (insets != null) {
      insets.top = top;
      insets.bottom = bottom;
      insets.left = left;
      insets.right = right;
    }
    // The order top,left,bottom,right matches the parameter order of BorderFactory's
    // createEmptyBorder and createMatteBorder.
    return new Integer(top).toString() + "," + left + "," + bottom + "," + right;
  }

  // if border has no title, then pad it with an empty border for
  // any specified insets
  Border padBorder(Border border, boolean isTitled) {
    // Returns the border unchanged when titled or when all insets are zero; otherwise it returns a
    // compound whose outside is the border and whose inside is an empty border of the field
    // insets, so fields 2,2,2,2 give compound(border, empty(2,2,2,2)).
    if (isTitled ) {
      return border;
    }

    Insets insets = new Insets(0, 0, 0, 0);
    String insetsValue = this.formatInsets(insets);
    if (insetsValue == null) {
      return border;
    } else {
      return BorderFactory.createCompoundBorder(border,
          BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    }
  }

  // if border has no title, then pad it with an empty border for
  // any specified insets
  String padBorderSource(String border, boolean hasTitled) {
    // Source counterpart of padBorder: "X" with fields 1,1,1,1 becomes
    // "BorderFactory.createCompoundBorder(X,BorderFactory.createEmptyBorder(1,1,1,1))", and titled
    // or all-zero input comes back unchanged.
    if (hasTitled ) {
      return border;
    }
    String insetsValue = this.formatInsets((Insets)null);
    if (insetsValue == null) {
      return border;
    } else {
      return "BorderFactory.createCompoundBorder(" + border + ",BorderFactory.createEmptyBorder(" +
          this.formatInsets((Insets)null) + "))";
    }
  }

  public boolean isDirty() {
    // A true result is cached, so later calls return at once without re-comparing.
    if (this.dirty) {
      return this.dirty;
    }
    if (this.highlightInnerState != null) {
      // Colors are compared by reference, so an equal but distinct Color object set into a state
      // counts as a change.
      this.dirty = this.savedHighlightInner != highlightInnerState.getValue();
    } else {
      this.dirty = this.savedHighlightInner != null;
    }
    if (this.highlightOuterState != null) {
      this.dirty |= this.savedHighlightOuter != highlightOuterState.getValue();
    } else {
      this.dirty |= this.savedHighlightOuter != null;
    }
    if (this.propertyState != null) {
      this.dirty |= this.savedShadowInner != shadowInnerState.getValue();
    } else {
      this.dirty |= this.savedShadowInner != null;
    }
    if (this.shadowOuterState != null) {
      this.dirty |= this.savedShadowOuter != shadowOuterState.getValue();
    } else {
      this.dirty |= this.savedShadowOuter != null;
    }
    // Texts are compared with equals; savedTitleText must already be set by loadFromProperty or
    // this throws.
    this.dirty |= !this.savedTitleText.equals(this.titleField.getText());
    this.dirty |= !this.topField.getText().equals(savedTopText);
    this.dirty |= !this.bottomField.getText().equals(savedBottomText);
    this.dirty |= !this.leftField.getText().equals(savedLeftText);
    this.dirty |= !this.rightField.getText().equals(savedRightText);
    this.dirty |= this.compoundCombo.getSelectedIndex() != this.savedTypeIndex;
    this.dirty |= !this.iconState.getEditor().getAsText().equals(this.editorText);
    // Source and bevel-type choices are compared by the identity of the selected ButtonModel
    // captured at the end of init.
    this.dirty |= this.sourceSelection != sourceGroup.getSelection();
    this.dirty |= this.typeSelection != bevelTypeGroup.getSelection();
    return dirty;
  }

  /**
   * @return true once the panel has been removed from its parent
   */
  public boolean isDisposed()  {
    return this.disposed;
  }

  /**
   * Marks the panel disposed, removes its children, detaches every listener buildUi registered on
   * the fields, swatch and kind radio models, and drops the editor, property state, subcomponent
   * and helper editors. getValue, getLiveValue and init dereference propertyState, so they require
   * a panel that has not been removed.
   */
  public void removeNotify() {
    disposed = true;
    super.removeNotify();
    removeAll();
    this.swatchPanel.removeMouseListener(this.mouseHandler);
    this.rightField.removeFocusListener(this.focusHandler);
    this.leftField.removeFocusListener(this.focusHandler);
    this.topField.removeFocusListener(this.focusHandler);
    this.bottomField.removeFocusListener(this.focusHandler);
    // The icon editor's property state and context are cleared before the panel drops its
    // reference to it.
    this.iconEditor.setPropertyState((com.borland.jbuilder.cmt.CmtPropertyState)null);
    this.iconEditor.setContext(null);
    this.emptyRadio.getModel().removeItemListener(this);
    this.etchedRadio.getModel().removeItemListener(this);
    this.lineRadio.getModel().removeItemListener(this);
    this.bevelRadio.getModel().removeItemListener(this);
    this.matteColorRadio.getModel().removeItemListener(this);
    this.matteIconRadio.getModel().removeItemListener(this);
    propertyState = (CmtPropertyState) null;
    liveInstance = null;
    subcomponent = (CmtSubcomponent) null;
    editor = (BorderEditor) null;
    subcomponentEditor = null;
    iconEditor = null;
  }

  /**
   * Creates the property states and loads the panel from the property value.
   */
  public void init() {
    // Runs once; when the constructor had no property state it falls back to the editor's, so a
    // later call can complete setup.
    if (initialized) return;
    if (propertyState == null) {
      propertyState = editor.getPropertyState();
      viewer = editor.viewer;
    }
    initialized = true;
    // Six states over the same subcomponent: four colors, the width over integerEditor, and the
    // icon over iconEditor.
    this.highlightInnerState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                                       new ColorEditor(),null,viewer);
    this.highlightOuterState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                                       new ColorEditor(),null,viewer);
    this.shadowInnerState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                                    new ColorEditor(),null,viewer);
    this.shadowOuterState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                                    new ColorEditor(),null,viewer);
    this.widthState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                              this.integerEditor,null,viewer);
    // create an icon editor instance
    this.iconState = new EditorPropertyState(this.propertyState.getSubcomponent(),
                                             this.iconEditor,null,viewer);
    try {
      // get the bevel border's defaults
      liveInstance = this.propertyState.getSubcomponent().getLiveInstance();
      // The template colors need a Component, so this panel stands in when the property's live
      // instance is not one.
      if (!(liveInstance instanceof java.awt.Component)) {
        liveInstance = this;
      }
      // All four color states start with the lowered bevel template's defaults and keep them
      // unless loadFromProperty replaces them.
      this.highlightInnerState.setValue(bevelTemplate.getHighlightInnerColor((java.awt.Component)liveInstance));
      this.highlightOuterState.setValue(bevelTemplate.getHighlightOuterColor((java.awt.Component)liveInstance));
      this.shadowInnerState.setValue(bevelTemplate.getShadowInnerColor((java.awt.Component)liveInstance));
      this.shadowOuterState.setValue(bevelTemplate.getShadowOuterColor((java.awt.Component)liveInstance));
      // icon editor
      iconEditor.setPropertyState(this.propertyState);
      iconEditor.setContext(viewer);

      // line width defaults to 1
      this.widthState.getEditor().setAsText("1");
      // use the property's value to load the fields
      loadFromProperty();
      // Selecting radios in loadFromProperty fires itemStateChanged, which sets dirty, so it is
      // cleared after loading.
      dirty = false;
      // define models for each border type
      setupTableModels();
      // Captured after loading, so isDirty measures changes from the loaded state.
      this.sourceSelection = this.sourceGroup.getSelection();
      this.typeSelection = this.bevelTypeGroup.getSelection();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates every widget before buildUi configures them, then reads the editor's property state,
   * current value and viewer, sets up the table's fixed columns, and runs init when a property
   * state is present. Any exception is printed and leaves the panel partly built.
   */
  public BorderEditorChooserPanel(BorderEditor editor) {
    borderGroup = new ButtonGroup();
    bevelTypeGroup = new ButtonGroup();
    sourceGroup = new ButtonGroup();
    topInsetLabel = new JLabel();
    bottomInsetLabel = new JLabel();
    typeLabel = new JLabel();
    insetsBorder = new TitledBorder(ResourceStrings.get(86));
    insetsPanel = new JPanel();
    radioPanel = new JPanel();
    emptyRadio = new JRadioButton();
    etchedRadio = new JRadioButton();
    bevelRadio = new JRadioButton();
    lineRadio = new JRadioButton();
    matteColorRadio = new JRadioButton();
    matteIconRadio = new JRadioButton();
    radioLayout = new java.awt.GridLayout();
    typeLayout = new java.awt.GridLayout(2, 1);
    mainLayout = new GridBagLayout();
    titleLabel = new JLabel();
    insetsLayout = new GridBagLayout();
    rightInsetLabel = new JLabel();
    leftInsetLabel = new JLabel();
    titleField = new JTextField();
    bevelTemplate = (BevelBorder)BorderFactory.createLoweredBevelBorder();
    etchedTemplate = (EtchedBorder)BorderFactory.createEtchedBorder();
    typePanel = new JPanel();
    raisedRadio = new JRadioButton();
    loweredRadio = new JRadioButton();
    dirty = false;
    disposed = false;
    tablePanel = new JPanel();
    hiddenLabel = new JLabel();
    iconEditor = new IconEditor();
    subcomponentEditor = new SubcomponentChoiceEditor();
    integerEditor = new IntegerEditor();
    tableLayout = new java.awt.GridLayout();
    separatorLabel = new JLabel();
    topField = new JTextField(new NumericDocument(this),"0",0);
    bottomField = new JTextField(new NumericDocument(this),"0",0);
    rightField = new JTextField(new NumericDocument(this),"0",0);
    leftField = new JTextField(new NumericDocument(this),"0",0);
    leftSpacerLabel = new JLabel();
    rightSpacerLabel = new JLabel();
    sourcePanel = new JPanel();
    existingRadio = new JRadioButton();
    literalRadio = new JRadioButton();
    nullRadio = new JRadioButton();
    sourceLayout = new java.awt.GridLayout();
    swatchPanel = new JPanel();
    swatch = new JLabel();
    swatchOpaque = false;
    panelLayout = new GridBagLayout();
    matteColorModel = new javax.swing.table.DefaultTableModel();
    emptyModel = new javax.swing.table.DefaultTableModel();
    lineModel = new javax.swing.table.DefaultTableModel();
    matteIconModel = new javax.swing.table.DefaultTableModel();
    etchedModel = new javax.swing.table.DefaultTableModel();
    bevelModel = new javax.swing.table.DefaultTableModel();
    scrollPane = new JScrollPane();
    table = new BorderEditorTable(this);
    initialized = false;

    try {
      this.editor = editor;
      propertyState = editor.getPropertyState();
      // The editor's value is cast to Border; any other type throws and is caught at the end,
      // skipping the rest of setup.
      border = (Border)editor.getValue();
      viewer = editor.viewer;
      // Width starts at 2; init later sets the same editor's text to "1".
      integerEditor.setValue(new Integer(2));

      // set up the main table
      table.setAutoCreateColumnsFromModel(false);
      TableColumnModel columnModel = new DefaultTableColumnModel();
      TableColumn col1 = new TableColumn();
      col1.setPreferredWidth(100);
      col1.setCellRenderer(new PropertyNameRenderer());
      TableColumn col2 = new TableColumn();
      // The first column keeps the default model index 0 (the label), and the second reads index 1
      // (the state object).
      col2.setModelIndex(1);
      col2.setPreferredWidth(150);
      col2.setCellRenderer(new PropertyValueRenderer());

      columnModel.addColumn(col1);
      columnModel.addColumn(col2);

      table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      table.setColumnModel(columnModel);
      table.setRowSelectionAllowed(true);
      table.getSelectionModel().addListSelectionListener(new OwnerSelectionListener2(this));
      table.getColumnModel().getSelectionModel().addListSelectionListener(new OwnerSelectionListener(this));

      buildUi();

      dirty = false;
      choiceEditor = new PropertyValueChoiceEditor(null);
      // Row height is taken from a default JTree cell renderer's preferred height and also given
      // to the choice editor.
      int rowHeight = ((DefaultTreeCellRenderer) new JTree().getCellRenderer()).getPreferredSize().height;

      table.setRowHeight(rowHeight);
      choiceEditor.setPreferredHeight(rowHeight);
      outEditor = new PropertyValueOutEditor(null,table);
      textEditor = new PropertyValueTextEditor(null);
      // Without a property state, init is deferred; it can be called later and then reads the
      // state from the editor.
      if (propertyState != null) {
        init();
      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
