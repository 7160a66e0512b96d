package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog that lets the user keep a property's text as a string literal or move it into a
 * ResourceBundle, choosing the bundle, the key and how the key is suggested. The dialog listens to
 * itself. Radio changes pass through itemStateChanged to updateState, which enables controls and
 * asks the ResourceCallback for a suggested key. OK runs commitChanges, which asks the callback to
 * move the text and closes the dialog only when no error string comes back. Callers supply the
 * callback, bundle list, key and already-resourced state before showing it.
 */
public class ResourceDlg extends JDialog implements WindowListener, ItemListener, ActionListener {

  static boolean initFlag = false;

  GridLayout buttonLayout;
  GridBagLayout rootLayout;
  /**
   * Static, so the key-suggestion choice carries over to later dialogs; initComponents reads it to
   * preselect a radio.
   */
  static boolean resourceMode = false;
  Frame owner;
  /**
   * Captured by setAlreadyResourced; commitChanges compares against them to skip a move when
   * nothing changed.
   */
  String originalKey, originalResource;
  /**
   * When true, the key-suggestion radios are disabled and suggestions never overwrite the key
   * field.
   */
  boolean alreadyResourced;
  ResourceCallback callback;
  String initialKey;
  String dialogName;
  String defaultText;
  GridBagLayout choicePanelLayout;
  JPanel choicePanel;
  GridBagLayout radioPanelLayout;
  JPanel radioPanel;
  GridBagLayout contentLayout;
  JTextField keyField;
  JButton newButton;
  JLabel nameLabel;
  DefaultComboBoxModel choiceModel;
  JComboBox resourceChoice;
  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  ButtonGroup sourceGroup;
  ButtonGroup targetGroup;
  JPanel buttonPanel;
  JLabel choiceLabel;
  JRadioButton existingResourceRadio;
  JRadioButton newResourceRadio;
  JRadioButton useLiteralRadio;
  JRadioButton useResourceRadio;
  JPanel contentPanel;
  JPanel mainPanel;
  String className = "ResourceDlg";


  public void windowDeactivated(WindowEvent event) {}
  public void windowActivated(WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowIconified(WindowEvent event) {}
  public void windowClosed(WindowEvent event) {}
  public void windowOpened(WindowEvent event) {}
  /**
   * Closing the window acts like Cancel: the dialog is disposed without calling the callback.
   */
  public void windowClosing(WindowEvent event) {
    cancel();
  }






  /**
   * Fails on the first char above 127, so a key containing é (code 233) is rejected; empty text
   * passes.
   */
  private boolean isAscii(String text) {

    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) > 127)
        return false;
    }
    return true;
  }






  /**
   * Each switch between buttons in a group also fires DESELECTED for the old button; ignoring it
   * makes the handler run once per switch. Source radios toggle the whole bundle section, while
   * key-mode radios store the mode and recompute the suggestion.
   */
  public void itemStateChanged(ItemEvent event) {

    if(event.getStateChange() == ItemEvent.DESELECTED)
      return;


    if (event.getSource() == useResourceRadio || event.getSource() == useLiteralRadio) {
        onSourceModeChanged(useResourceRadio.isSelected());

    } else if (event.getSource() == existingResourceRadio || event.getSource() == newResourceRadio) {
        resourceMode = existingResourceRadio.isSelected();

        updateState(true);

    }

  }






  /**
   * A null name from createNewResource changes nothing. Otherwise the name is added if not already
   * listed, selected, used for a new key suggestion, and the dialog is re-packed to fit.
   */
  void addNewResource() {
    String newName = createNewResource();
    if (newName != null) {
    if (!isInChoice(choiceModel, newName)) {
      choiceModel.addElement(newName);
    }
    resourceChoice.setSelectedItem(newName);

    updateState(true);

    this.invalidate();
    this.pack();
    }
  }



  /**
   * Linear scan that returns true on the first element equal to name.
   */
  public static boolean isInChoice(DefaultComboBoxModel comboBox, String name) {

    for (int i = 0; i < comboBox.getSize(); i++) {
      if (comboBox.getElementAt(i).equals(name))
        return true;
    }

    return false;
  }





  /**
   * Section controls turn on only when enabled is true and at least one bundle is listed. With
   * resource mode on but no bundles, the New button stays usable so one can be created. Key-mode
   * radios also stay off for already-resourced text.
   */
  void setControlsEnabled(boolean enabled) {
  contentPanel.setEnabled(enabled);
  Component[] components = contentPanel.getComponents();

  boolean state = enabled && !(resourceChoice.getItemCount() == 0);

  for (int i = 0; i < components.length; i++) {
    components[i].setEnabled(state);
  }

  resourceChoice.setEnabled(state);

  choicePanel.setEnabled(enabled);
  newButton.setEnabled(enabled);
  newResourceRadio.setEnabled(state && !alreadyResourced);
  existingResourceRadio.setEnabled(state && !alreadyResourced);
  }




  /**
   * When the section is on, the text is not already resourced and a bundle is selected, the key
   * field is replaced by the callback's suggestion for that bundle and mode, discarding any typed
   * key.
   */
  void updateState(boolean checked) {


  setControlsEnabled(checked);

  if (checked &&  ! alreadyResourced &&
      callback != null &&
      resourceChoice.getSelectedItem() != null) {

    keyField.setText(callback.suggestResourceKey( (String) resourceChoice.getSelectedItem(),
                                                 isResourceMode()));
  }
  }




  /**
   * Switching to resource mode with an empty bundle list immediately asks for a new bundle.
   */
  void onSourceModeChanged(boolean checked) {

    updateState(checked);

    if (checked && resourceChoice.getItemCount() == 0) {
      addNewResource();
    }
  }




  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == okButton) {
        commitChanges();
    } else if (event.getSource() == cancelButton) {
        cancel();
    } else if (event.getSource() == helpButton) {
        help();
    } else if (event.getSource() == newButton) {
        addNewResource();
    }
  }



  public void help() {
    JBuilderHelp.TOPIC_DLocalizableProp.show(this);
  }


  public void cancel() {
    dispose();
  }



  /**
   * In resource mode, a non-ASCII key produces error 52. Otherwise the callback moves the text
   * only if it was not resourced yet or the bundle or key differs from the originals. For example,
   * text already in bundle Res under key k with both unchanged just closes the dialog. In literal
   * mode, the callback is called only for resourced text. A non-null error keeps the dialog open
   * and shows it in an error box; with no callback, nothing happens.
   */
  void commitChanges() {

    if (callback == null)
      return;

    String err = null;

    if (useResourceRadio.isSelected()) {

      if (!isAscii(keyField.getText())) {
        err = Strings.format(JbMessages.getMessage(52),
                             new String[] {keyField.getText()}
                            );
      } else if (!alreadyResourced ||
                 !originalResource.equals(resourceChoice.getSelectedItem())  ||
                 !originalKey.equals(keyField.getText())) {
        err = callback.moveToResource( (String) resourceChoice.getSelectedItem(),
                                      keyField.getText());
      }

    } else {
      if (alreadyResourced)
        err = callback.moveFromResourceToLiteral();
    }

    if (err != null)
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    err,
                                    JbMessages.getMessage(51),
                                    JOptionPane.ERROR_MESSAGE
                                   );
    else
      dispose();

  }


  /**
   * Sets labels, button groups and the GridBag layout, with radioPanel in row 0, the bundle
   * section in row 1 and the buttons in row 2 of mainPanel. OK, Cancel and Help listeners are
   * added here; the radio and New listeners are added in addNotify.
   */
  private void initComponents() throws Exception {


    newResourceRadio.setSelected( !resourceMode);
    existingResourceRadio.setSelected(resourceMode);

    choiceModel = (DefaultComboBoxModel) resourceChoice.getModel();

    this.setTitle(JbMessages.getMessage(60));
    contentPanel.setLayout(contentLayout);

    mainPanel.setSize(new Dimension(460, 298));
    contentPanel.setBorder(new TitledBorder(JbMessages.getMessage(50)));
    useResourceRadio.setLabel(JbMessages.getMessage(54));
    useLiteralRadio.setLabel(JbMessages.getMessage(53));
    choiceLabel.setText(JbMessages.getMessage(48));
    okButton.setLabel(JbMessages.getMessage(44));
    okButton.addActionListener(this);
    cancelButton.setLabel(JbMessages.getMessage(3));
    helpButton.setLabel(JbMessages.getMessage(33));
    nameLabel.setText(JbMessages.getMessage(58));
    newButton.setLabel(JbMessages.getMessage(59));

    buttonPanel.setLayout(buttonLayout);

    buttonLayout.setHgap(4);
    targetGroup.add(newResourceRadio);
    targetGroup.add(existingResourceRadio);
    sourceGroup.add(useResourceRadio);
    sourceGroup.add(useLiteralRadio);
    // Starts in literal mode; setAlreadyResourced may switch it later.
    useResourceRadio.setSelected(false);
    useLiteralRadio.setSelected(true);
    newResourceRadio.setLabel(JbMessages.getMessage(57));
    existingResourceRadio.setLabel(JbMessages.getMessage(56));
    radioPanel.setLayout(radioPanelLayout);
    choicePanel.setLayout(choicePanelLayout);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);


    mainPanel.setLayout(rootLayout);

    mainPanel.add(contentPanel,
    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                           , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                           new Insets(0, 4, 0, 4), 0, 0));
    contentPanel.add(choiceLabel,
    new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                           new Insets(5, 5, 0, 5), 0, 0));
    contentPanel.add(choicePanel,
    new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
                           , GridBagConstraints.CENTER,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(0, 5, 0, 5), 0, 0));
    choicePanel.add(resourceChoice,
    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                           , GridBagConstraints.CENTER,
                           GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5),
                           0, 0));
    choicePanel.add(newButton,
    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                           , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                           new Insets(0, 0, 0, 5), 0, 0));
    contentPanel.add(nameLabel,
    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                           new Insets(5, 5, 0, 5), 0, 0));
    contentPanel.add(keyField,
    new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                           , GridBagConstraints.WEST,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(0, 5, 10, 5), 0, 0));

    contentPanel.add(newResourceRadio,
    new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
                           , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                           new Insets(5,15,0,15), 0, 0));
    contentPanel.add(existingResourceRadio,
          new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
                           , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                           new Insets(0,15,5,15), 0, 0));

    mainPanel.add(buttonPanel,
    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                           , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                           new Insets(0, 0, 0, 4), 0, 0));

    // An ipadx of 175 widens the radio panel's minimum width by 175 pixels.
    mainPanel.add(radioPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                         , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0), 175, 0));
    radioPanel.add(useLiteralRadio,
    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                           new Insets(5, 10, 5, 10), 0, 0));
    radioPanel.add(useResourceRadio,
    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                           new Insets(5, 10, 5, 10), 0, 0));
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);

    this.addWindowListener(this);
  }


  /**
   * pack() in the constructor triggers this after initComponents, so the selections made there
   * fire no item events. Later selections, including those in setAlreadyResourced, do fire them.
   */
  public void addNotify() {
    super.addNotify();
    newResourceRadio.addItemListener(this);
    existingResourceRadio.addItemListener(this);
    newButton.addActionListener(this);

    useResourceRadio.addItemListener(this);

    useLiteralRadio.addItemListener(this);
  }




  /**
   * Centers the dialog on the screen after clipping its size to the screen. For example, a
   * 1024x768 screen and a 460x300 dialog give location (282, 234). It also refreshes the enabled
   * state for the current source mode.
   */
  public void setVisible(boolean show) {

    if (show) {
      Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frmSize = getSize();

      if (frmSize.height > dlgSize.height) {
        frmSize.height = dlgSize.height;
      }
      if (frmSize.width > dlgSize.width) {
        frmSize.width = dlgSize.width;
      }

      setLocation( (dlgSize.width - frmSize.width) / 2,
                  (dlgSize.height - frmSize.height) / 2);

      setControlsEnabled(useResourceRadio.isSelected());
    }

    super.setVisible(show);
  }

  /**
   * Reads the static field shared by all instances.
   */
  boolean isResourceMode() {
    return this.resourceMode;
  }


  public void setKeyText(String text) {
    if (keyField == null)
      keyField.setText("");
    else
      keyField.setText(text);
  }

  /**
   * Call this after selecting the bundle and setting the key, because those become the originals
   * that commitChanges compares. The flag is stored before the radios change, so the item event it
   * triggers runs updateState without overwriting the key.
   */
  public void setAlreadyResourced(boolean alreadyResourced) {

  this.alreadyResourced = alreadyResourced;
  existingResourceRadio.setEnabled(!alreadyResourced);
  newResourceRadio.setEnabled(!alreadyResourced);
  useResourceRadio.setSelected(alreadyResourced);
  useLiteralRadio.setSelected(!alreadyResourced);

  if (alreadyResourced) {
    originalResource =  (String) resourceChoice.getSelectedItem();
    originalKey = keyField.getText();
  }
  }



  /**
   * Asks the callback for a new resource bundle; returns its name or null.
   */
  public String createNewResource() {

    return (callback != null) ? callback.createNewResource() : null;
  }


  public void selectResource(String name) {
    if (name != null)
      resourceChoice.setSelectedItem(name);
  }
  /**
   * Clears the combo box and refills it through choiceModel, the combo's own model; a null array
   * leaves the list empty.
   */
  public void setResources(String[] resourceNames) {
    resourceChoice.removeAllItems();
    if (resourceNames != null) {
      for (int i = 0; i < resourceNames.length; i++)
        choiceModel.addElement(resourceNames[i]);
    }
  }

  public void setCallback(ResourceCallback callback) {
    this.callback = callback;
  }

  public ResourceDlg(Frame frame, String title) {
    this(frame, title, false);
  }

  public ResourceDlg(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public ResourceDlg(Frame frame) {
    this(frame, "", false);
  }

  /**
   * Creates every component before initComponents uses them. A setup failure is printed and leaves
   * the dialog partly built. The other constructors delegate here with an empty title or non-modal
   * defaults.
   */
  public ResourceDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    mainPanel = new JPanel();
    contentPanel = new JPanel();
    useResourceRadio = new JRadioButton();
    useLiteralRadio = new JRadioButton();


    newResourceRadio = new JRadioButton();
    existingResourceRadio = new JRadioButton();
    choiceLabel = new JLabel();
    buttonPanel = new JPanel();
    targetGroup = new ButtonGroup();
    sourceGroup = new ButtonGroup();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();

    resourceChoice = new JComboBox();
    nameLabel = new JLabel();
    newButton = new JButton();
    keyField = new JTextField();

    contentLayout = new GridBagLayout();

    radioPanel = new JPanel();
    radioPanelLayout = new GridBagLayout();
    choicePanel = new JPanel();
    choicePanelLayout = new GridBagLayout();
    rootLayout = new GridBagLayout();
    buttonLayout = new GridLayout();
    owner = frame;
    try {
      initComponents();
      this.getContentPane().add(mainPanel);
      this.pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
