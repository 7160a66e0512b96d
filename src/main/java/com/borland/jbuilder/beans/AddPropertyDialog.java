package com.borland.jbuilder.beans;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 This class implements the add property dialog
 */

class AddPropertyDialog extends DefaultDialog implements ItemListener, DocumentListener, ActionListener {
  /**
   * Set by validateInput() and read by createProperty(). It is reset at the start of each
   * validation, so a confirmation applies to that one add only.
   */
  private boolean overrideConfirmed = false;
  private BeanDesign beanModel;
  private JLabel nameLabel = new JLabel(ResourceStrings.getString(123));
  private JTextField nameField = new JTextField();
  private JLabel typeLabel = new JLabel(ResourceStrings.getString(144));
  private JTextField typeField = new JTextField();
  private JButton browseButton = new JButton();
  private JLabel bindingLabel = new JLabel(ResourceStrings.getString(13));
  private JComboBox bindingComboBox = new JComboBox();
  private JCheckBox readMethodCheckBox = new JCheckBox();
  private JCheckBox writeMethodCheckBox = new JCheckBox();
  private JCheckBox exposedCheckBox = new JCheckBox();
  private JLabel displayNameLabel = new JLabel(ResourceStrings.getString(33));
  private JTextField displayNameField = new JTextField();
  private JLabel descriptionLabel = new JLabel(ResourceStrings.getString(31));
  private JTextField descriptionField = new JTextField();
  private JLabel editorLabel = new JLabel(ResourceStrings.getString(38));
  private JComboBox editorComboBox = new JComboBox();
  private JButton addCloseButton = new JButton(ResourceStrings.getString(103));
  private JButton cancelButton = new JButton(ResourceStrings.getString(16));
  private JButton helpButton = new JButton(ResourceStrings.getString(59));
  private JButton addNextButton = new JButton(ResourceStrings.getString(5));


  /**
          <p>Invoked when an item has been selected or deselected by the user.</p>
   */
  public void itemStateChanged(ItemEvent event) {
    // With no write method there is nothing to bind, so binding is disabled and reset to index 0,
    // the unbound choice in createProperty().
    if (event.getSource() == writeMethodCheckBox) {
      boolean enabled = writeMethodCheckBox.isSelected();
      bindingLabel.setEnabled(enabled);
      bindingComboBox.setEnabled(enabled);

      if (!enabled) {
        bindingComboBox.setSelectedIndex(0);
      }
    }

    if (event.getSource() == exposedCheckBox) {
      boolean enabled = exposedCheckBox.isSelected();
      displayNameLabel.setEnabled(enabled);
      displayNameField.setEnabled(enabled);
      descriptionLabel.setEnabled(enabled);
      descriptionField.setEnabled(enabled);
      editorLabel.setEnabled(enabled);
      editorComboBox.setEnabled(enabled);
    }
  }

  /**
   * Left empty: this event reports attribute changes, not text edits.
   */
  public void changedUpdate(DocumentEvent e) {

  }

  /**
   * Every edit of the name overwrites the display name and the description, losing anything typed
   * there.
   */
  public void removeUpdate(DocumentEvent e) {
    syncDisplayFields();
  }

  public void insertUpdate(DocumentEvent e) {
    syncDisplayFields();
  }

  /**
          <p>Invoked when an action occurs.</p>
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == browseButton) {
      browseClass();
    } else if (event.getSource() == addCloseButton) {
      // An empty name closes the dialog without validating or adding anything.
      if (nameField.getText().length() == 0) {
        // empty name field means no property
        closeDialog();
      } else {
        // only process valid fields
        if (validateInput()) {
          createProperty();
          closeDialog();
        }
      }
    } else if (event.getSource() == cancelButton) {
      closeDialog();
    } else if (event.getSource() == helpButton) {
      doHelp();
    } else if (event.getSource() == addNextButton) {
      // only process valid fields
      if (validateInput()) {
        createProperty();
        clearFields();

        nameField.requestFocus();
      }
    }
  }

  /**
   @return  The preferredSize value
   */
  public Dimension getPreferredSize() {
    // Keeps at least 450 pixels of width so the four command buttons fit.
    Dimension d = super.getPreferredSize();

    if (d.width < 450) {
      // Make it big enough for the buttons
      d.width = 450;
    }

    return d;
  }

  /**
          <p>Copies the name field into the display name and
                  description fields</p>
   */
  private void syncDisplayFields() {
    String name = nameField.getText();
    displayNameField.setText(name);
    descriptionField.setText(name);
  }

  /**
          <p>Launches the help system for the dialog</p>
   */
  protected void doHelp() {
    JBuilderHelp.TOPIC_DNewProperty.show(this);
  }

  /**
          <p>Clean up and close dialog</p>
   */
  protected void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
          <p>Displays the class browser</p>
   */
  protected void browseClass() {
    String result = PackageBrowserTree.browseClass(beanModel.getProject(), this, // Component parent,
        ResourceStrings.getString(135), // String title,
        null); // String selectedClass )

    // A null or empty result means the browser was cancelled; the type is kept.
    if (result != null && result.length() > 0) {
      typeField.setText(result);
      // Puts the caret at the start so a long class name shows its beginning.
      typeField.select(0, 0);
    }
  }

  /**
          <p>Creates a new property and adds it to the model</p>
   */
  private void createProperty() {
    BeanPropertyInfo info = new BeanPropertyInfo();

    info.inherited = false;
    // Decapitalize lowers only the first letter: "FooBar" becomes "fooBar", but a name starting
    // with two capitals, like "URL", is kept as it is.
    info.name = java.beans.Introspector.decapitalize(nameField.getText());
    info.type = beanModel.getFullType(typeField.getText());
    // The reader name takes the type as well as the name; the writer name takes the name only.
    info.readMethod = readMethodCheckBox.isSelected() ? CodeUtils.makeReaderName(info.name, info.type) : null;
    info.writeMethod = writeMethodCheckBox.isSelected() ? CodeUtils.makeWriterName(info.name) : null;

    // determine the bound property type
    switch (bindingComboBox.getSelectedIndex()) {
      case 0:

        // simple
        info.bound = false;
        info.constrained = false;

        break;

      case 1:

        // simple bound
        info.bound = true;
        info.constrained = false;

        break;

      case 2:

        // constrained bound
        info.bound = true;
        info.constrained = true;

        break;
    }

    info.exposed = exposedCheckBox.isSelected();

    // Display fields are copied only for exposed properties; otherwise they stay as
    // BeanPropertyInfo sets them.
    if (info.exposed) {
      info.displayName = displayNameField.getText();
      info.description = descriptionField.getText();
      // Requires a selected editor entry; a null selection would throw here.
      info.propertyEditorClass = editorComboBox.getSelectedItem().toString();
    }

    // Passes the confirmation from the most recent validateInput().
    beanModel.addProperty(info, overrideConfirmed);
  }

  /**
          <p>Ensures that the input is valid</p>

   @return    <code>true</code> if the input is validated.
   <code>false</code> if it isn't.
   */
  private boolean validateInput() {
    // Clears a confirmation left from an earlier add.
    overrideConfirmed = false;

    String name = java.beans.Introspector.decapitalize(nameField.getText());
    String type = typeField.getText();
    // Strip off array designations, if any `String[][] => String'
    while (type.endsWith("[]")) {
      type = type.substring(0, type.length() - 2);
    }

    // Checks run in order: name, empty type, type syntax, type existence, then name clashes. The
    // first failure is reported and focused.
    if (!JotNames.isValidIdentifier(name)) {
      BeanDesign.notifyUser(Strings.format(ResourceStrings.getString(80), name));
      nameField.selectAll();
      nameField.requestFocus();

      return false;
    }
    else if (type.length() == 0) {
      BeanDesign.notifyUser(ResourceStrings.getString(99));
      typeField.selectAll();
      typeField.requestFocus();

      return false;
    }
    else if (!JotNames.isValidClassName(type) && !beanModel.isPrimitiveType(type)) {
      BeanDesign.notifyUser(Strings.format(ResourceStrings.getString(83), type));
      typeField.selectAll();
      typeField.requestFocus();

      return false;
    }
    else if (!beanModel.typeExists(type)) {
      BeanDesign.notifyUser(Strings.format(ResourceStrings.getString(17), type));
      typeField.selectAll();
      typeField.requestFocus();

      return false;
    }

    // check for property of the same name
    BeanPropertyInfo property = beanModel.getPropertyInfo(name);

    // An existing inherited property may be overridden if the full type matches and the user
    // confirms. A property declared in this bean is always rejected.
    if (property != null) {
      if (property.inherited) {
        // ok to override an inherited property
        // must have same type
        String newType = beanModel.getFullType(typeField.getText());

        if (property.type.equals(newType) == false) {
          BeanDesign.notifyUser(Strings.format(ResourceStrings.getString(121), name));
          typeField.selectAll();
          typeField.requestFocus();

          return false;
        }

        // must confirm override
        if (BeanDesign.checkWithUser(Strings.format(ResourceStrings.getString(122), name))) {
          overrideConfirmed = true;

          return true;
        } else {
          return false;
        }
      } else {
        // no luck
        BeanDesign.notifyUser(Strings.format(ResourceStrings.getString(120), name));
        nameField.selectAll();
        nameField.requestFocus();

        return false;
      }
    }

    return true;
  }

  /**
          <p>Builds and localizes the UI</p>
   */
  private void buildUi() {
    // load icon image for browse buttons
    Image image = ImageLoader.loadFromResource("dotdotdot.gif", this, getClass());
    browseButton.setIcon(new ImageIcon(image));

    // sync static strings
    readMethodCheckBox.setText(ResourceStrings.getString(125));
    writeMethodCheckBox.setText(ResourceStrings.getString(145));
    exposedCheckBox.setText(ResourceStrings.getString(53));

    // The order of defaultBindings is the index order that createProperty() relies on.
    bindingComboBox.setModel(new DefaultComboBoxModel(BeanDesign.defaultBindings));
    editorComboBox.setModel(new DefaultComboBoxModel(beanModel.getEditorStrings()));

    JPanel namePanel = new JPanel(new GridBagLayout());
    namePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(119)));

    JPanel browsePanel = new JPanel(new BorderLayout());
    browsePanel.add(typeField, BorderLayout.CENTER);
    browsePanel.add(browseButton, BorderLayout.EAST);

    namePanel.add(nameLabel, new GridBagConstraints(0, 0, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(nameField, new GridBagConstraints(1, 0, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(typeLabel, new GridBagConstraints(0, 1, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(browsePanel, new GridBagConstraints(1, 1, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    //
    // options ui
    //
    namePanel.add(new FixedWidthLabel(), new GridBagConstraints(0, 2, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(readMethodCheckBox, new GridBagConstraints(1, 2, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(writeMethodCheckBox, new GridBagConstraints(1, 3, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(bindingLabel, new GridBagConstraints(0, 4, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    namePanel.add(bindingComboBox, new GridBagConstraints(1, 4, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    JPanel visualPanel = new JPanel(new GridBagLayout());
    visualPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(7)));

    visualPanel.add(new FixedWidthLabel(), new GridBagConstraints(0, 0, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(exposedCheckBox, new GridBagConstraints(1, 0, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(displayNameLabel, new GridBagConstraints(0, 1, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(displayNameField, new GridBagConstraints(1, 1, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(descriptionLabel, new GridBagConstraints(0, 2, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(descriptionField, new GridBagConstraints(1, 2, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(editorLabel, new GridBagConstraints(0, 3, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    visualPanel.add(editorComboBox, new GridBagConstraints(1, 3, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    // command button panel
    ButtonStrip commandPanel = new ButtonStrip();
    commandPanel.add(addCloseButton);
    commandPanel.add(cancelButton);
    commandPanel.add(helpButton);
    commandPanel.add(addNextButton);

    getContentPane().setLayout(new GridBagLayout());

    getContentPane().add(namePanel, new GridBagConstraints(0, 0, // x,y
        1, 1, // w,h
        1.0, 1.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.BOTH, // fill
        new Insets(8, 8, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    getContentPane().add(visualPanel, new GridBagConstraints(0, 1, // x,y
        1, 1, // w,h
        1.0, 1.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.BOTH, // fill
        new Insets(4, 8, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    getContentPane().add(commandPanel, new GridBagConstraints(0, 2, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(4, 0, 0, 0), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    // Listeners
    nameField.getDocument().addDocumentListener(this);
    writeMethodCheckBox.addItemListener(this);
    exposedCheckBox.addItemListener(this);
    addCloseButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    addNextButton.addActionListener(this);
    browseButton.addActionListener(this);

    // addNextButton is the default button.
    setDefaultButton(addNextButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  /**
          <p>Clears the field to default values</p>
   */
  private void clearFields() {
    nameField.setText("");
    displayNameField.setText("");
    descriptionField.setText("");
    // The editor goes back to the default editor entry rather than staying empty.
    editorComboBox.setSelectedItem(CodeUtils.defaultEditorString);
  }

  /**
          <p>Resets form to defaults</p>
   */
  private void resetDefaults() {
    // Listeners are already registered, so ticking the write and exposed boxes fires
    // itemStateChanged, which enables the binding and visual controls.
    typeField.setText("String");
    bindingComboBox.setSelectedIndex(0);
    readMethodCheckBox.setSelected(true);
    writeMethodCheckBox.setSelected(true);
    exposedCheckBox.setSelected(true);
    displayNameLabel.setEnabled(true);
    displayNameField.setEnabled(true);
    descriptionLabel.setEnabled(true);
    descriptionField.setEnabled(true);
    editorLabel.setEnabled(true);
    editorComboBox.setEnabled(true);

    clearFields();
  }

  /**
          <p>Creates a new dialog</p>

   @param  owner      the parent component
   @param  beanModel  the bean model
   */
  public AddPropertyDialog(Component owner, BeanDesign beanModel) {
    super(owner, ResourceStrings.getString(93), true);
    this.beanModel = beanModel;

    // buildUi() must run before resetDefaults(), which needs the combo box models and listeners.
    // pack() comes last so the size covers the final contents and the 450-pixel minimum.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // Localize and configure the ui
    buildUi();

    // Set fields to default values
    resetDefaults();

    // Compute the size of the dialog
    pack();
  }
}
