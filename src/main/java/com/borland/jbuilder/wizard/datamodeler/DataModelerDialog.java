/*
 * Runs a modal data modeler dialog: it builds the menus and toolbar, wires them to listener and
 * action objects that call back into this dialog, and most handlers pass the work on to the query
 * panel or field picker component held by the shared info object. The constructor must run buildUi
 * first, then create info, load the panel, register as tree selection listener, reset info,
 * optionally load a file, and finally show the dialog, which blocks because it is modal. Closing
 * always goes through confirmClose, which asks to save and then calls releaseResources; that
 * unhooks everything, nulls info and panel, and disposes the dialog, so no handler that uses info
 * may run afterwards.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Main dialog class for the data modeler
 */
public class DataModelerDialog extends JDialog implements TreeSelectionListener{
  /**
   * When true, loadFile adds one query after each successful load.
   */
  private boolean addDefaultQuery;
  /**
   * Chooses the close path: when true confirmClose asks confirmSave with saveAs false and
   * afterwards passes the server module file name to onServerModule; confirmSave clears it when
   * info reports bad IDL.
   */
  private boolean generateIdl = false;
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar toolBar = new JToolBar();
  JMenuBar menuBar = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenuItem openItem = new JMenuItem();
  JMenuItem saveItem = new JMenuItem();
  JMenuItem saveAsItem = new JMenuItem();
  JMenuItem closeItem = new JMenuItem();
  JMenu databaseMenu = new JMenu();
  JMenuItem newFileItem = new JMenuItem();
  JMenuItem openConnectionItem = new JMenuItem();
  JMenuItem closeConnectionItem = new JMenuItem();
  JMenu queryMenu = new JMenu();
  JMenuItem queryItem = new JMenuItem();
  JMenu editMenu = new JMenu();
  JMenu toolsMenu = new JMenu();
  JMenuItem editTransactionsItem = new JMenuItem();
  JCheckBoxMenuItem useItsCheckBox = new JCheckBoxMenuItem();
  JMenu projectMenu = new JMenu();
  JMenuItem exitItem = new JMenuItem();
  /**
   * allowITS resets allowIts to false whenever itsLocked is false, so allowIts only takes effect
   * while itsLocked is true.
   */
  static boolean itsLocked;
  static boolean allowIts = false;
  /**
   * Fills the center of the content pane; it is loaded with info in the constructor and in
   * loadFile, and is null after releaseResources.
   */
  PanelDataModeler panel = new PanelDataModeler();
  /**
   * The listener instances are kept in fields so releaseResources can remove exactly the objects
   * added in buildUi.
   */
  ActionListener exitListener;
  ActionListener queryListener;
  ActionListener editTransactionsListener;
  ActionListener closeListener;
  ActionListener saveAsListener;
  ActionListener saveListener;
  ActionListener openListener;
  ActionListener closeConnectionListener;
  ActionListener openConnectionListener;
  ActionListener newFileListener;
  /**
   * Each action backs both an Edit menu item and a toolbar button, so one enableX call changes
   * both controls.
   */
  Action removeQueryAction;
  Action addQueryAction;
  Action removeLinkAction;
  Action addLinkAction;
  JButton removeQueryButton;
  JButton addQueryButton;
  JButton removeLinkButton;
  JButton addLinkButton;
  JButton openButton;
  /**
   * Shared state for nearly every handler; it is created in the constructor after buildUi and set
   * to null in releaseResources.
   */
  DataModelerInfo info;

  /**
   * Empty hooks, one per menu key adapter registered in buildUi; a key on a menu reaches only
   * these bodies.
   */
  void onKey1(KeyEvent e){};
  void onKey2(KeyEvent e){};
  void onKey3(KeyEvent e){};
  void onKey4(KeyEvent e){};
  void onKey5(KeyEvent e){};
  void onKey6(KeyEvent e){};

  /**
   * The result of allowITS is passed to the options dialog, which is placed relative to this
   * dialog.
   */
  void showOptions(ActionEvent e){
    OptionsDialog dialog = new OptionsDialog(info.getFrame(), allowITS());
    dialog.setLocationRelativeTo(this);
    dialog.show();
  }

  void showHelp(ActionEvent e){
    JBuilderHelp.TOPIC_DDataModeler.show(this);
  }

  public boolean isHelpKey(int keyCode){
    return false;
  }

  public void saveInfo(){
    panel.save();
  }

  /**
   * With nothing dirty, or with no file name and no saved queries, it returns true without asking.
   * Otherwise a Yes/No/Cancel prompt decides: Yes saves in place and returns true only if save
   * succeeds, No returns true without saving, and Cancel or closing the prompt returns false.
   */
  boolean confirmSave(boolean saveAs){

    // if dirty and (file name or saved queries) then show save dialog
    boolean doIt = true;
    boolean ok = false;
    int which=0;
    if(!info.isDirty() ||
             (info.isFileNameEmpty() &&
              !info.hasSavedQueries())){
      doIt = false;
      ok = true;
      if(saveAs){
        saveAs = !info.isFileNameEmpty() && info.hasSavedQueries();
      }
    }
    if(doIt){
      switch (javax.swing.JOptionPane.showConfirmDialog(
          info.getFrame(), Messages.text(147),
          Messages.text(146),
          javax.swing.JOptionPane.YES_NO_CANCEL_OPTION)) {
        case JOptionPane.YES_OPTION:
          if(save(false)){
            ok = true;
            saveAs = false;
          }
        break;
        case JOptionPane.NO_OPTION:
          ok=true;
        break;
      }
    }
    // This check runs on every path, even after Cancel, so a later confirmClose will not call
    // onServerModule once info reports bad IDL.
    if(!info.isGoodIDL()){
      generateIdl = false;
    }
    return ok;
  }

  /**
   * Empty hook that confirmClose calls after release when generateIdl is set.
   */
  void onServerModule(String fileName){};


  /**
   * The file name is read before releaseResources, because release sets info to null and the name
   * would no longer be reachable.
   */
  boolean confirmClose(){
    boolean ok = confirmSave(!generateIdl);
    if(ok){
      String fileName= info.getServerModuleFileName();

      releaseResources();
      if(generateIdl){
        onServerModule(fileName);
      }
    }
    return ok;
  }
  /**
   * These edit handlers pass the event to the query panel held by info; they need info to be
   * non-null, which holds only before release.
   */
  void addQuery(ActionEvent e){
    info.getPanelQueries().onAddQuery(e);
  }
  void removeQuery(ActionEvent e){
    info.getPanelQueries().onRemoveQuery(e);
  }
  void addLink(ActionEvent e){
    info.getPanelQueries().onAddLink(e);
  }
  void removeLink(ActionEvent e){
    info.getPanelQueries().onRemoveLink(e);
  }
  void editQuery(ActionEvent e){
    info.getPanelQueries().onEditQuery(e);
  }
  void editTransactions(ActionEvent e){
    info.getPanelQueries().onManageTransactions(e);
  }
  /**
   * After the connection changes, updateButtons recomputes which of the open and close connection
   * items are enabled.
   */
  void closeConnection(ActionEvent e){
    info.getFieldPickerComponent().closeConnection();
    updateButtons();
  }
  void openConnection(ActionEvent e){
    info.getFieldPickerComponent().openConnection();
    updateButtons();
  }
  void newUrl(ActionEvent e){
    info.getFieldPickerComponent().newURL();
  }
  /**
   * The result is ignored: if the user cancels, the dialog simply stays open.
   */
  void closeAction(ActionEvent e){
    confirmClose();
  }

  /**
   * The refresh is queued whether or not the save succeeded.
   */
  void saveAsAndRefresh(ActionEvent e){
    save(true);
    refreshLater();
  }

  void saveAndRefresh(ActionEvent e){
    save(false);
    refreshLater();
  }

  /** File action: Save As (DataModelerDialogAbstractAction1). */
  void onAbstractAction1(ActionEvent e){
    saveAsAndRefresh(e);
  }

  /** File action: Exit (DataModelerDialogAbstractAction2). */
  void onAbstractAction2(ActionEvent e){
    closeAction(e);
  }

  /**
   * invokeLater posts the runner to the Swing event queue, so it runs after the current event has
   * been handled.
   */
  void refreshLater(){
    SwingUtilities.invokeLater(new DataModelerDialogFrontRunner(this));
  }

  /**
   * Loops until a load succeeds or the file prompt returns false; after a failed load fileName is
   * set to null, so the next prompt does not receive the same name again. Returns true only after
   * a load that threw nothing.
   */
  boolean loadFile(String fileName){
    boolean ok = false;
    boolean cancelled = false;
    while(!ok && !cancelled){
      if(info.promptForFile(false, fileName)){
        try{
          // ok is set before loading so that a load without an exception ends the loop; the catch
          // puts it back to false.
          ok = true;
          info.setTitle();
          panel.load(info);
          if(addDefaultQuery){
            info.getPanelQueries().addQuery();
          }
        }catch(Exception ex){
          ok = false;
          fileName = null;
          JOptionPane.showMessageDialog(info.getFrame(),
                 Strings.format(Messages.text(66),
                                                 info.getFileName()),
                                                 Messages.text(171), JOptionPane.INFORMATION_MESSAGE);
        }
      }else{
        cancelled = true;
      }
    }
    return ok;
  }

  /**
   * Nothing is loaded unless the pending changes were saved or discarded first.
   */
  void openFileAction(ActionEvent e){
    if(confirmSave(false)){
      loadFile(null);
    }
  }

  /**
   * info is reset only when confirmSave returns true; after Cancel the current model stays.
   */
  void newFile(ActionEvent e){
    if(confirmSave(false)){
      info.reset();
    }
  }

  /**
   * The prompt appears only when the picker lists no databases, or exactly one that DatabaseInfo
   * reports as an incomplete tutorial.
   */
  void offerNewUrl(){
    // if empty file load: offer openurl dialog
    DatabaseInfo[] dbList = ((ExplorerBean)info.getFieldPickerComponent()).getDatabases();
    // && binds tighter than ||, so this reads as length 0, or (length 1 and that entry is an
    // incomplete tutorial).
    if((dbList.length ==0)||
       (dbList.length == 1)&& DatabaseInfo.isIncompleteDatabaseTutorial(dbList[0])){
      String[] options = new String[] {
                         Messages.text(7),
                         Messages.text(38)};
      // showOptionDialog returns the index of the chosen option and YES_OPTION is 0, so only the
      // first label leads to newURL; closing the prompt returns -1 and does nothing.
      if (JOptionPane.showOptionDialog(info.getFrame(),
               DBUtilities.getWrappedText(Messages.text(115)),
                                       Messages.text(11),
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.QUESTION_MESSAGE, null, options,
                                       null) ==
          JOptionPane.YES_OPTION) {
        info.getFieldPickerComponent().newURL();
      }
    }
  }

  /**
   * Returning before super when confirmClose fails swallows the closing event, which keeps the
   * dialog open after a Cancel.
   */
  protected void processWindowEvent(WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      if(!confirmClose()){
        return;
      }
    }else if(e.getID()==WindowEvent.WINDOW_OPENED){
      // The divider is set on open, when the split pane has a size, so 0.35 puts it at 35 percent
      // of the real width.
      panel.splitPane.setDividerLocation(0.35);
      offerNewUrl();
    }
    super.processWindowEvent(e);
  }

  /**
   * The preference is written first, while the checkbox still exists; the menus, listeners and
   * toolbar buttons are then detached, and dispose comes last.
   */
  private void releaseResources(){
    com.borland.jbuilder.wizard.datamodeler.Preferences.useIts.setBoolean(useItsCheckBox.isSelected());
    setVisible(false);
    if(getJMenuBar() != null){
      // remove the menus from the menu bar
      JMenuBar mb = getJMenuBar();
      // Removing from the highest index down keeps the lower indices valid while menus are taken
      // off.
      for(int i=mb.getMenuCount()-1; i>=0; i--){
        mb.remove(mb.getMenu(i));
      }
      setJMenuBar(null);
    }
    menuBar = null;
    newFileItem.removeActionListener(newFileListener);
    openConnectionItem.removeActionListener(openConnectionListener);
    closeConnectionItem.removeActionListener(closeConnectionListener);
    openItem.removeActionListener(openListener);
    saveItem.removeActionListener(saveListener);
    saveAsItem.removeActionListener(saveAsListener);
    closeItem.removeActionListener(closeListener);
    editTransactionsItem.removeActionListener(editTransactionsListener);
    queryItem.removeActionListener(queryListener);
    exitItem.removeActionListener(exitListener);
    getContentPane().removeAll();
    toolBar.remove(openButton);
    toolBar.remove(addQueryButton);
    toolBar.remove(removeQueryButton);
    toolBar.remove(addLinkButton);
    toolBar.remove(removeLinkButton);
    toolBar = null;
    newFileListener = null;
    openConnectionListener = null;
    closeConnectionListener = null;
    openListener = null;
    saveListener = null;
    saveAsListener = null;
    closeListener = null;
    editTransactionsListener = null;
    queryListener = null;
    exitListener = null;
    openButton = null;
    addQueryButton = null;
    removeQueryButton = null;
    addLinkButton = null;
    removeLinkButton = null;
    addQueryAction = null;
    removeQueryAction = null;
    addLinkAction = null;
    removeLinkAction = null;

    ((ExplorerBean)info.getFieldPickerComponent()).getTree().removeTreeSelectionListener(this);
    info.shutDown();
    info = null;
    removeAll();
    panel = null;
    dispose();
  }

  /**
   * Walks up this dialog's own parent chain and returns the first Frame found; with none, it
   * returns the active Browser.
   */
  Frame findFrame(Component comp){
    Component parent = getParent();
    while(parent != null){
      if(parent instanceof Frame){ return (Frame)parent; }
      parent = parent.getParent();
    }
    return Browser.getActiveBrowser();
  }

  public static boolean allowITS(){
    if(!itsLocked){ allowIts = false; };
    return allowIts;
  }

  /**
   * Only the first selected object counts: if it is a DatabaseInfo, Open is enabled when the
   * database is closed and Close when it is open. For example, a selected open database gives Open
   * off and Close on; a null or empty selection, or any other object, disables both.
   */
  void updateButtons(){
    Object[] objs = ((ExplorerBean)info.getFieldPickerComponent()).getSelectedObjects();
    boolean isDB = false;
    boolean isOpen=false;
    if(objs != null && objs.length > 0){
      if(objs[0] instanceof DatabaseInfo) {
        isDB=true;
        isOpen = ((DatabaseInfo)objs[0]).isOpen();
      }
    }
    if(isDB){
      openConnectionItem.setEnabled(!isOpen);
      closeConnectionItem.setEnabled(isOpen);
    }else{
      openConnectionItem.setEnabled(false);
      closeConnectionItem.setEnabled(false);
    }
  }

  public void valueChanged(TreeSelectionEvent e){
    updateButtons();

  }

  /**
   * A wait cursor is shown while writing; dirty is cleared only when writeFile returns true, and a
   * thrown exception is printed and leaves the result false. The default cursor is restored in
   * both cases.
   */
  public boolean save(boolean saveAs){
    boolean rv = false;
    try {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (info.writeFile(saveAs)) {
        info.setDirty(false);
        rv = true;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return rv;
  }

  public JCheckBoxMenuItem getUseITS(){
    return useItsCheckBox;
  }
  public void enableEditTransactions(boolean enable){
    editTransactionsItem.setEnabled(enable);
  }
  /**
   * The actions are created in buildUi, so these enable methods must not be called before it runs
   * or after releaseResources has set the actions to null.
   */
  public void enableRemoveLink(boolean enable){
    removeLinkAction.setEnabled(enable);
  }
  public void enableLink(boolean enable){
    addLinkAction.setEnabled(enable);
  }
  public void enableRemoveQuery(boolean enable){
    removeQueryAction.setEnabled(enable);
  }
  public void enableAddQuery(boolean enable){
    addQueryAction.setEnabled(enable);
  }

  /**
   * Each action gets a menu item showing text and mnemonic with the icon removed, and a toolbar
   * button showing only the icon with pressed and rollover images. Mnemonics take the first
   * character of a message, so an empty message would throw StringIndexOutOfBoundsException.
   */
  void buildUi() throws Exception{
    toolBar.setFloatable(false);
    setJMenuBar(menuBar);
    // The open action is held only locally; afterwards it is reachable through openButton and the
    // File menu item.
    DataModelerDialogOpenFileAction openAction = new DataModelerDialogOpenFileAction(this, "", new ImageIcon(getClass().getResource("image/openFile.gif")));
    addLinkAction = new DataModelerDialogAddLinkAction(this, "", new ImageIcon(getClass().getResource("image/addLink.gif")));
    removeLinkAction = new DataModelerDialogRemoveLinkAction(this, "", new ImageIcon(getClass().getResource("image/removeLink.gif")));

    addQueryAction = new DataModelerDialogAddQueryAction(this, "", new ImageIcon(getClass().getResource("image/addQuery.gif")));

    removeQueryAction = new DataModelerDialogRemoveQueryAction(this, "", new ImageIcon(getClass().getResource("image/removeQuery.gif")));

    fileMenu.setText(Messages.text(83));
    fileMenu.setMnemonic(Messages.text(84).charAt(0));
    openItem.setText(Messages.text(89));
    openItem.setMnemonic(Messages.text(90).charAt(0));
    saveItem.setText(Messages.text(103));
    saveItem.setMnemonic(Messages.text(106).charAt(0));
    saveAsItem.setText(Messages.text(104));
    saveAsItem.setMnemonic(Messages.text(105).charAt(0));
    closeItem.setText(Messages.text(81));
    closeItem.setMnemonic(Messages.text(82).charAt(0));
    databaseMenu.setText(Messages.text(77));
    databaseMenu.setMnemonic(Messages.text(78).charAt(0));
    newFileItem.setText(Messages.text(71));
    newFileItem.setMnemonic(Messages.text(72).charAt(0));
    newFileListener = new
        DataModelerDialogListenerJ(this);
    newFileItem.addActionListener(newFileListener);
    openConnectionItem.setText(Messages.text(92));
    openConnectionItem.setMnemonic(Messages.text(93).charAt(0));
    openConnectionListener = new
        DataModelerDialogListenerI(this);
    openConnectionItem.addActionListener(openConnectionListener);
    closeConnectionItem.setText(Messages.text(73));
    closeConnectionItem.setMnemonic(Messages.text(74).charAt(0));
    closeConnectionListener = new
        DataModelerDialogListenerH(this);
    closeConnectionItem.addActionListener(closeConnectionListener);
    queryMenu.setText(Messages.text(85));
    queryMenu.setMnemonic(Messages.text(86).charAt(0));
    queryItem.setText(Messages.text(75));
    queryItem.setMnemonic(Messages.text(76).charAt(0));
    editMenu.setText(Messages.text(97));
    editMenu.setMnemonic(Messages.text(98).charAt(0));
    toolsMenu.setText(Messages.text(107));
    toolsMenu.setMnemonic(Messages.text(108).charAt(0));
    editTransactionsItem.setText(Messages.text(79));
    editTransactionsItem.setMnemonic(Messages.text(80).charAt(0));
    useItsCheckBox.setText(Messages.text(109));
    useItsCheckBox.setMnemonic(Messages.text(110).charAt(0));
    // The checkbox starts from the stored preference, and releaseResources writes its state back
    // on close.
    useItsCheckBox.setSelected(Preferences.useIts.getBoolean());
    projectMenu.setText(Messages.text(111));
    projectMenu.setMnemonic(Messages.text(112).charAt(0));
    exitItem.setText(Messages.text(95));
    exitItem.setMnemonic(Messages.text(96).charAt(0));
    // add dynamic listeners
    openListener = new
        DataModelerDialogListenerO(this);
    openItem.addActionListener(openListener);
    saveListener = new
        DataModelerDialogAction6Listener(this);
    saveItem.addActionListener(saveListener);
    saveAsListener = new
        DataModelerDialogAction5Listener(this);
    saveAsItem.addActionListener(saveAsListener);
    closeListener = new DataModelerDialogAction4Listener(
        this);
    closeItem.addActionListener(closeListener);
    editTransactionsListener = new
        DataModelerDialogAction3Listener(this);
    editTransactionsItem.addActionListener(editTransactionsListener);
    getContentPane().setLayout(borderLayout1);
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(panel, BorderLayout.CENTER);
    menuBar.add(fileMenu);
    fileMenu.add(openItem);
    AbstractButton tmpAbstractButton;
    // JMenu.add(Action) returns the new item, which is then changed to show text without an icon.
    tmpAbstractButton = fileMenu.add(openAction);
    tmpAbstractButton.setText(Messages.text(91));
    tmpAbstractButton.setMnemonic(Messages.text(94).charAt(0));
    tmpAbstractButton.setIcon(null);
    openButton = toolBar.add(openAction);
    openButton.setPressedIcon(new ImageIcon(getClass().getResource("image/openFilePressed.gif")));
    openButton.setRolloverIcon(new ImageIcon(getClass().getResource("image/openFileRollover.gif")));
    openButton.setBorderPainted(false);
    openButton.setFocusPainted(false);
    openButton.setRequestFocusEnabled(false);
    openButton.setToolTipText(Messages.text(91));
    fileMenu.addSeparator();
    fileMenu.add(saveItem);
    fileMenu.add(saveAsItem);
    fileMenu.addSeparator();
    fileMenu.add(closeItem);
    menuBar.add(editMenu);
    tmpAbstractButton = editMenu.add(addQueryAction);
    tmpAbstractButton.setText(Messages.text(69));
    tmpAbstractButton.setMnemonic(Messages.text(70).charAt(0));
    tmpAbstractButton.setIcon(null);
    addQueryButton = toolBar.add(addQueryAction);
    addQueryButton.setPressedIcon(new ImageIcon(getClass().getResource("image/addQueryPressed.gif")));
    addQueryButton.setRolloverIcon(new ImageIcon(getClass().getResource("image/addQueryRollover.gif")));
    addQueryButton.setBorderPainted(false);
    addQueryButton.setFocusPainted(false);
    addQueryButton.setRequestFocusEnabled(false);
    addQueryButton.setToolTipText(Messages.text(69));
    tmpAbstractButton = editMenu.add(removeQueryAction);
    tmpAbstractButton.setText(Messages.text(101));
    tmpAbstractButton.setMnemonic(Messages.text(102).charAt(0));
    tmpAbstractButton.setIcon(null);
    removeQueryButton = toolBar.add(removeQueryAction);
    removeQueryButton.setPressedIcon(new ImageIcon(getClass().getResource("image/removeQueryPressed.gif")));
    removeQueryButton.setRolloverIcon(new ImageIcon(getClass().getResource("image/removeQueryRollover.gif")));
    removeQueryButton.setBorderPainted(false);
    removeQueryButton.setFocusPainted(false);
    removeQueryButton.setRequestFocusEnabled(false);
    removeQueryButton.setToolTipText(Messages.text(101));
    editMenu.addSeparator();
    tmpAbstractButton = editMenu.add(addLinkAction);
    tmpAbstractButton.setText(Messages.text(87));
    tmpAbstractButton.setMnemonic(Messages.text(88).charAt(0));
    tmpAbstractButton.setIcon(null);
    addLinkButton = toolBar.add(addLinkAction);
    addLinkButton.setPressedIcon(new ImageIcon(getClass().getResource("image/addLinkPressed.gif")));
    addLinkButton.setRolloverIcon(new ImageIcon(getClass().getResource("image/addLinkRollover.gif")));
    addLinkButton.setBorderPainted(false);
    addLinkButton.setFocusPainted(false);
    addLinkButton.setRequestFocusEnabled(false);
    addLinkButton.setToolTipText(Messages.text(87));
    tmpAbstractButton = editMenu.add(removeLinkAction);
    tmpAbstractButton.setText(Messages.text(99));
    tmpAbstractButton.setMnemonic(Messages.text(100).charAt(0));
    tmpAbstractButton.setIcon(null);
    removeLinkButton = toolBar.add(removeLinkAction);
    queryMenu.addKeyListener(new DataModelerDialogKey6Adapter(this));
    databaseMenu.addKeyListener(new DataModelerDialogKey5Adapter(this));
    toolsMenu.addKeyListener(new DataModelerDialogKey4Adapter(this));
    projectMenu.addKeyListener(new DataModelerDialogKey3Adapter(this));
    editMenu.addKeyListener(new DataModelerDialogKey2Adapter(this));
    fileMenu.addKeyListener(new DataModelerDialogKey1Adapter(this));
    queryListener = new DataModelerDialogAction2Listener(this);
    queryItem.addActionListener(queryListener);
    removeLinkButton.setPressedIcon(new ImageIcon(getClass().getResource("image/removeLinkPressed.gif")));
    removeLinkButton.setRolloverIcon(new ImageIcon(getClass().getResource("image/removeLinkRollover.gif")));
    removeLinkButton.setBorderPainted(false);
    removeLinkButton.setFocusPainted(false);
    removeLinkButton.setRequestFocusEnabled(false);
    removeLinkButton.setToolTipText(Messages.text(99));
    menuBar.add(projectMenu);
    projectMenu.add(exitItem);
    exitListener = new
        DataModelerDialogAction1Listener(this);
    exitItem.addActionListener(exitListener);

    // The Tools menu, with Edit Transactions and the checkbox, is added only when allowITS returns
    // true; otherwise those items are never on the menu bar.
    if(allowITS()){
      menuBar.add(toolsMenu);
      toolsMenu.add(editTransactionsItem);
      toolsMenu.add(useItsCheckBox);
    }
    menuBar.add(databaseMenu);
    databaseMenu.add(newFileItem);
    databaseMenu.add(openConnectionItem);
    databaseMenu.add(closeConnectionItem);
    menuBar.add(queryMenu);
    queryMenu.add(queryItem);
  }

  /**
   * Builds the modal dialog, centers it and shows it. If a start file is given but loading fails
   * or is cancelled, the dialog is disposed and the constructor returns without showing it.
   */
  public DataModelerDialog(Browser frame, String startFileName,
                           boolean generateIdl, boolean addDefaultQuery,
                           String initialFileName)
      throws Exception {
    super(frame, Messages.text(161), true);
    this.generateIdl = generateIdl;
    this.addDefaultQuery = addDefaultQuery;
    // An exception from buildUi is printed and not rethrown, so construction goes on with whatever
    // parts of the UI were built.
    try {
      buildUi();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // info is created only after buildUi, so no handler that uses info may be called from inside
    // buildUi.
    info = new DataModelerInfo();
    info.setBrowser(frame);
    info.setFrame(frame);
    info.setDataModelerDialog(this);
    panel.load(info);
    this.setResizable(true);
    DBExceptionHandler.getInstance().setAllowExit(false);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // pack runs before getPreferredSize is read; on a 1280 by 1024 screen, a 600 by 400 dialog
    // lands at (340, 312).
    pack();
    Dimension frameSize = this.getPreferredSize();
    setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);
    ((ExplorerBean)info.getFieldPickerComponent()).getTree().addTreeSelectionListener(this);
    // Resetting before any load gives the file loaded next a fresh model to load into.
    info.reset();
    if(startFileName != null){
      if(!loadFile(startFileName)){
        dispose();
        return;
      }else{
        // A file that loads with no queries gets one added so the model starts with at least one
        // query.
        boolean hasQuery = info.getQueryInfoList().size()>0;
        if(!hasQuery){info.getPanelQueries().addQuery();}
      }
    }else if(initialFileName != null){
      info.setFileName(initialFileName);
      info.setTitle();
    }
    panel.setRootPane(getRootPane());
    ((ExplorerBean)info.getFieldPickerComponent()).getTree().requestFocus();
    // show on a modal dialog blocks until the dialog is hidden, so the constructor returns only
    // after the dialog closes.
    show();
  }
}
