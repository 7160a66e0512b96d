/*
 * A Swing property page that edits the idl2java settings stored on an IDL file node. The
 * constructor creates every control and then calls buildUI, which wires the process checkbox to
 * its listener and lays the options out in two tabs under that checkbox. readProperties copies the
 * node's stored values into the controls and enables or disables them. writeProperties stores them
 * back, with booleans as "true" or "false" and the symbol list joined with ';'. Both touch the
 * node only when it is an IDLFileNode and JBuilderInfo.isEntEnabled() holds, and the separate
 * listener class reaches the page through the two static accessors.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class VisiBrokerIDLPropertyPage extends PropertyPage {

  /**
   * This checkbox is created at field initialization rather than in the constructor; buildUI adds
   * its listener, so it and every other control below must exist before the constructor calls
   * buildUI.
   */
  private JCheckBox processCheck = new JCheckBox();
  private JCheckBox strictCheck, exampleCheck, tieCheck, commentCheck,smartStubsCheck;
  private JCheckBox deprecatedSkeletonCheck;
  private JLabel includeLabel;
  private IncludePathPanel includePanel;
  private IDLPackagePanel packagePanel;
  private IDLSymbolsPanel symbolsPanel;
  private JTextField additionalField;
  private JLabel additionalLabel;

  private JTextField idlFileField;
  private JLabel idlFileLabel;

  private JTextField idl2PackageField;
  private JLabel idl2PackageLabel;

  /**
   * The object being edited is typed as Object, and anything other than an IDLFileNode leaves the
   * page disabled once it is read.
   */
  private Object node;

  /**
   * The tab title is read from the resource strings when the class loads.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(133);

  /**
   * Shows the page in a demo frame with the String "test" as its node; readProperties is never
   * called, so every option starts enabled through setUIEnabled(true).
   */
  public static void main(String[] args) {
    try {
      VisiBrokerIDLPropertyPage vipp;
      ExitOnCloseDemoFrame tf;
      BorderLayout fbl;

      tf = new ExitOnCloseDemoFrame();
      fbl = new BorderLayout();
      tf.getContentPane().setLayout(fbl);
      vipp = new VisiBrokerIDLPropertyPage("test");
      tf.getContentPane().add(vipp, BorderLayout.CENTER);
      vipp.setUIEnabled(true);
      tf.pack();
      tf.setVisible(true);
      tf = null;
      fbl =null;
      vipp = null;
    }catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Caps the preferred width at 560 pixels and keeps the height, so a preferred size of 700 x 300
   * becomes 560 x 300.
   */
  public Dimension getPreferredSize(){
    Dimension d;

    d = super.getPreferredSize();

    if(d.width > 560){
      d.width = 560;
    }

    return d;
  }

  // accessors used by the listener class
  static void setUIEnabled(VisiBrokerIDLPropertyPage page, boolean yes) {
    // Lets code outside the class reach the private instance method of the same name.
    page.setUIEnabled(yes);
  }

  static JCheckBox getProcessCheck(VisiBrokerIDLPropertyPage page) {
    // Gives code outside the class the private process checkbox.
    return page.processCheck;
  }

  /**
   * Switches every option control on or off but leaves processCheck itself untouched, so that
   * checkbox can still turn processing back on.
   */
  private void setUIEnabled(boolean yes) {
    packagePanel.enableUI(yes);
    strictCheck.setEnabled(yes);
    exampleCheck.setEnabled(yes);
    tieCheck.setEnabled(yes);
    commentCheck.setEnabled(yes);
    smartStubsCheck.setEnabled(yes);
    deprecatedSkeletonCheck.setEnabled(yes);
    includeLabel.setEnabled(yes);
    includePanel.enableUI(yes);
    additionalLabel.setEnabled(yes);
    additionalField.setEnabled(yes);
    // A disabled text field takes the label background so it looks inactive; the two fields below
    // follow the same rule.
    additionalField.setBackground(javax.swing.UIManager.getColor(yes ?
        "TextField.background" : "Label.background"));
    idlFileLabel.setEnabled(yes);
    idlFileField.setEnabled(yes);
    idlFileField.setBackground(javax.swing.UIManager.getColor(yes ?
        "TextField.background" : "Label.background"));
    idl2PackageLabel.setEnabled(yes);
    idl2PackageField.setEnabled(yes);
    idl2PackageField.setBackground(javax.swing.UIManager.getColor(yes ?
        "TextField.background" : "Label.background"));
    symbolsPanel.enableUI(yes);
  }

  private void addListeners(){
    // The listener is given this page, which it reaches through the static accessors above.
    processCheck.addActionListener(new com.borland.jbuilder.build.
                                   VisiBrokerIDLPropertyPageListener(this));
  }

  private void buildUI() {
    // This must run once, after the constructor has created every control, because each one is
    // dereferenced here.
    addListeners();

    this.setLayout(new BorderLayout());

    javax.swing.JTabbedPane tabset = new JTabbedPane();

    JPanel idlpane = new JPanel();

    idlpane.setLayout(new GridBagLayout());

    processCheck.setText(ResourceStrings.getString(198));
    // Each mnemonic is the first character of its resource string, so those strings must be
    // non-empty or charAt(0) throws.
    processCheck.setMnemonic(ResourceStrings.getString(199).charAt(0));
    strictCheck.setText(ResourceStrings.getString(124));
    strictCheck.setMnemonic(ResourceStrings.getString(125).charAt(0));
    exampleCheck.setText(ResourceStrings.getString(122));
    exampleCheck.setMnemonic(ResourceStrings.getString(123).charAt(0));
    tieCheck.setText(ResourceStrings.getString(129));
    tieCheck.setMnemonic(ResourceStrings.getString(130).charAt(0));
    commentCheck.setText(ResourceStrings.getString(114));
    commentCheck.setMnemonic(ResourceStrings.getString(115).charAt(0));
    // These two checkboxes get text but no mnemonic.
    smartStubsCheck.setText(ResourceStrings.getString(229));
    deprecatedSkeletonCheck.setText(ResourceStrings.getString(84));
    includeLabel.setText(ResourceStrings.getString(85));
    includeLabel.setDisplayedMnemonic(ResourceStrings.getString(86).charAt(0));
    // Binding the label to the panel's text field lets the label's mnemonic move focus into that
    // field.
    includeLabel.setLabelFor(includePanel.getTextField());
    additionalLabel.setText(ResourceStrings.getString(0));
    additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    additionalLabel.setLabelFor(additionalField);

    idlFileLabel.setText(ResourceStrings.getString(120));
    idlFileLabel.setDisplayedMnemonic(ResourceStrings.getString(121).charAt(0));
    idlFileLabel.setLabelFor(idlFileField);

    idl2PackageLabel.setText(ResourceStrings.getString(192));
    idl2PackageLabel.setDisplayedMnemonic(ResourceStrings.getString(193).charAt(
        0));
    idl2PackageLabel.setLabelFor(idl2PackageField);

    // The process checkbox sits alone in row 0 of the outer pane, above the tab set in row 1.
    idlpane.add(processCheck,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,8,4,3), 0,0));

    JPanel pane = new JPanel();

    pane.setBorder(new EmptyBorder(8,8,8,8));
    pane.setLayout(new GridBagLayout());
    // Rows: 0 package panel, 1 to 3 two columns of checkboxes, 4 include path, 6 additional
    // options, 7 to 9 the idl2package panel; the empty row 5 takes no height.
    int y = 0;
    // The package panel spans all four columns, and the checkboxes below take two columns each,
    // forming two side-by-side columns.
    pane.add(packagePanel,
                  new GridBagConstraints(0, y, 4, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,0,0), 0,0));
    y++;
    pane.add(strictCheck,
                   new GridBagConstraints(0, y, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));

    pane.add(exampleCheck,
                   new GridBagConstraints(0, y+1, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));

    pane.add(commentCheck,
                   new GridBagConstraints(2, y, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));
    pane.add(tieCheck,
                   new GridBagConstraints(2, y+1, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));
    pane.add(smartStubsCheck,
                   new GridBagConstraints(0, y+2, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));
    pane.add(deprecatedSkeletonCheck,
                   new GridBagConstraints(2, y+2, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));
    y += 3;
    pane.add(includeLabel,
                   new GridBagConstraints(0, y, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0,0));

    // RELATIVE puts the include panel right after its label in row 4; the post-increment leaves y
    // at 5, and ++y then moves the additional-options row to 6.
    pane.add(includePanel, new GridBagConstraints(GridBagConstraints.RELATIVE,y++,4,1,0,0
                                                  , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                  , new Insets(6,4,0,0)
                                                  , 0,0));
      pane.add(additionalLabel,
              new GridBagConstraints(0,++y,1,1,0,0
                    ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(6,0,0,0),0,0));
      // A horizontal weight of 1.0 lets the grid give spare width to the columns this field spans.
      pane.add(additionalField,
              new GridBagConstraints(GridBagConstraints.RELATIVE,y++,4,1,1.0,0.0
                  ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(6,4,0,0),0,0));

    JPanel idl2javapanel;
    idl2javapanel = new JPanel();
    idl2javapanel.setBorder(new TitledBorder(ResourceStrings.getString(127)));
    idl2javapanel.setLayout(new GridBagLayout());

    JPanel idl2pkgpanel = new JPanel();
    idl2pkgpanel.setBorder(new TitledBorder(ResourceStrings.getString(128)));
    idl2pkgpanel.setLayout(new GridBagLayout());
    // The inner panel uses rows 0 and 2, and the empty row 1 takes no height.
    idl2pkgpanel.add(idlFileLabel,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,8,0,0), 0, 0));
    idl2pkgpanel.add(idlFileField,
                     new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,4,0,8), 0, 0));
    idl2pkgpanel.add(idl2PackageLabel,
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,8,0,0), 0, 0));
    idl2pkgpanel.add(idl2PackageField,
                     new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6,4,8,8), 0, 0));
    // The idl2package panel starts at row 7, after the post-increment above, and spans all four
    // columns.
    pane.add(idl2pkgpanel
                     ,new GridBagConstraints(0,y,4,3,0.0,0.0,
                                             GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                                             new Insets(8,0,5,0),0,0));

    // The titles set below address tabs by index, so this add order decides which title each tab
    // gets: 0 for the options pane and 1 for the symbols panel.
    tabset.add(pane);
    symbolsPanel.setBorder(new EmptyBorder(8,8,8,8));
    // The symbols panel forms the second tab on its own, with an 8-pixel margin on each side.
    tabset.add(symbolsPanel);

    tabset.setTitleAt(0,ResourceStrings.getString(66));
    tabset.setTitleAt(1, ResourceStrings.getString(71));

    idlpane.add(tabset,new GridBagConstraints(0, 1, 1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(4,3,0,3),0,0));
    // The pane is added at NORTH so any extra page height stays below the controls instead of
    // stretching them.
    add(idlpane,BorderLayout.NORTH);

  }



  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DVisibrokerIDLProps;
  }


  /**
   * Nothing is stored unless the node is an IDLFileNode and readProperties loaded it (while
   * JBuilderInfo.isEntEnabled() holds); a disabled page keeps the stored values.
   */
  public void writeProperties() {
    if ( node instanceof IDLFileNode && JBuilderInfo.isEntEnabled()) {
        IDLFileNode fileNode = (IDLFileNode)node;
        if(processCheck.isSelected()){
          IDLBuilder.PROPKEY_PROCESS_IDL.setValue(fileNode,"true");
        }

      // The value is stored as the string "true" or "false", and readProperties treats any value
      // other than "true" as unchecked.
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(fileNode,(processCheck.isSelected() ? "true" : "false"));

      IDLBuilder.PROPKEY_STRICT_IDL.setValue(fileNode,(strictCheck.isSelected() ?
          "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(fileNode,(exampleCheck.isSelected() ?
          "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_TIE.setValue(fileNode,(tieCheck.isSelected() ?
          "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_COMMENT.setValue(fileNode,(commentCheck.isSelected() ?
          "true" : "false"));

      IDLBuilder.PROPKEY_SMART_STUBS.setValue(fileNode,(smartStubsCheck.isSelected() ?
          "true" : "false"));

      IDLBuilder.PROPKEY_DEPRECATED_SKELETON.setValue(fileNode,(
          deprecatedSkeletonCheck.isSelected() ?
          "true" : "false"));

      // The include path is stored only when the panel returns non-null text; the other fields are
      // stored as they are, even when empty.
      String includePath = includePanel.getText();
      if(includePath != null){
        IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(fileNode, includePath);
      }

      String symbolString;

      String ps = packagePanel.getTextField().getText();
      // An empty package is stored as is, and generateArgs then adds no -package option.
      IDLBuilder.PROPKEY_PACKAGE.setValue(fileNode,ps);

      String additionalParams = additionalField.getText();
      IDLBuilder.PROPKEY_ADDITIONAL.setValue(fileNode,additionalParams);

      // The idl2package IDL file and package are stored separately; generateArgs adds -idl2package
      // only when the IDL file value is non-empty.
      String idlfile = idlFileField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.setValue(fileNode, idlfile);

      String idlpack = idl2PackageField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.setValue(fileNode, idlpack);

      // Joins the list entries with ';', so "A" and "B=1" become "A;B=1" and an empty list becomes
      // ""; an entry containing ';' comes back as two entries on the next read.
      DefaultListModel model = (DefaultListModel)symbolsPanel.getSymbolList().
                               getModel();
      symbolString = "";
      for(int i = 0; i < model.size(); i++){
        String newSymbol = (String)model.getElementAt(i);
        if(symbolString.length() > 0){
          symbolString += ";";
        }
        symbolString += newSymbol;
      }
      IDLBuilder.PROPKEY_SYMBOLS.setValue(fileNode, symbolString);
    }
  }

  /**
   * Loads the node's stored values into the controls; for any other node, or without enterprise
   * support, it unchecks and disables everything, processCheck included.
   */
  public void readProperties() {
    if (node instanceof IDLFileNode && JBuilderInfo.isEntEnabled()) {
        IDLFileNode fileNode = (IDLFileNode)node;

        boolean processIDL;

      if("true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(fileNode))){
        processIDL = true;
      }else {
        processIDL = false;
      }
      processCheck.setSelected(processIDL);
      // When IDLBuilder reports no IDL compiler for the project, processing is forced off and the
      // options are disabled; the second setSelected makes the checkbox show that effective state,
      // so a later writeProperties stores "false".
      if(!IDLBuilder.isIDLCompilerAvailable(fileNode.getProject())){
        processIDL = false;
      }
      setUIEnabled(processIDL);
      processCheck.setSelected(processIDL);
      // Only the exact string "true" checks a box, and a null or other value leaves it unchecked.
      strictCheck.setSelected("true".equals(IDLBuilder.PROPKEY_STRICT_IDL.
          getValue(fileNode)));
      exampleCheck.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_EXAMPLE.
          getValue(fileNode)));
      tieCheck.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_TIE.
          getValue(fileNode)));
      commentCheck.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_COMMENT.
          getValue(fileNode)));

      smartStubsCheck.setSelected("true".equals(IDLBuilder.PROPKEY_SMART_STUBS.getValue(fileNode)));

      deprecatedSkeletonCheck.setSelected("true".equals(IDLBuilder.PROPKEY_DEPRECATED_SKELETON.getValue(fileNode)));

      packagePanel.getTextField().setText(IDLBuilder.PROPKEY_PACKAGE.getValue(fileNode));

      includePanel.setText(IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(fileNode));

      additionalField.setText(IDLBuilder.PROPKEY_ADDITIONAL.getValue(fileNode));

      idlFileField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(fileNode));

      idl2PackageField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.getValue(fileNode));

      String sl = IDLBuilder.PROPKEY_SYMBOLS.getValue(fileNode);
      // Entries are appended to whatever the list model already holds, and an empty stored string
      // adds none.
      if( sl.length() > 0){
        DefaultListModel model = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
        StringTokenizer tokenizer = new StringTokenizer(sl,";",false);

        while(tokenizer.hasMoreTokens()){
          model.addElement(tokenizer.nextToken());
        }
      }
    }else {
      processCheck.setSelected(false);
      processCheck.setEnabled(false);
      setUIEnabled(false);
    }
  }

  // construct entry
  public VisiBrokerIDLPropertyPage(Object node) {
    // Every control is created before buildUI, which dereferences all of them; no stored values
    // are loaded here, so readProperties must run before the controls show the node's settings.
    super();
    strictCheck = new JCheckBox();
    exampleCheck = new JCheckBox();
    tieCheck = new JCheckBox();
    commentCheck = new JCheckBox();
    smartStubsCheck = new JCheckBox();
    deprecatedSkeletonCheck = new JCheckBox();
    includePanel = new IncludePathPanel();
    includeLabel = new JLabel();
    additionalField = new JTextField();
    additionalLabel = new JLabel();
    idlFileField = new JTextField();
    idlFileLabel = new JLabel();
    idl2PackageField = new JTextField();
    idl2PackageLabel = new JLabel();
    packagePanel = new IDLPackagePanel();
    symbolsPanel = new IDLSymbolsPanel();
    this.node = node;
    buildUI();
  }
}
