/*
 * A panel that puts one EditorPane in a scroll pane, with a Gutter as row header and a
 * TextViewStatus bar beneath it, and forwards split and close requests to the owning
 * TextViewerComponent. Shared static actions are built from ResourceStrings and nested into the
 * groups each view's popup menu is built from. They are also mapped from Browser delegate actions
 * so getAction can answer for the browser. Listener callbacks from the editor and EditorManager
 * keep the status bar, the gutter font and the component's focused view current, and release
 * undoes those registrations.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.editor.BookmarkManager;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;

public class TextView
    extends JPanel
    implements PropertyChangeListener, MouseListener, FocusListener, DelegateHandler {
  /**
   * Empty in this class but nested into GROUP_Context, from which each view's popup menu is built.
   */
  public static final ActionGroup GROUP_ExtraContext = new ActionGroup();
  protected static final ActionGroup GROUP_Properties = new ActionGroup();
  protected static final ActionGroup GROUP_Splitter = new ActionGroup();
  protected static final ActionGroup GROUP_Clipboard = new ActionGroup();
  protected static final ActionGroup GROUP_Context = new ActionGroup();

  /**
   * Maps each Browser delegate action to the Action a TextView answers with. It is filled once by
   * the static block below and read by getDelegatedAction.
   */
  private static HashMap delegatedActions = new HashMap();

  /**
   * Each action is built from its label, the first character of its KEY string and its CONTEXT
   * string. An empty KEY string makes charAt(0) throw while the class initializes.
   */
  public static AbstractAction ACTION_Undo = new UndoAction(
      ResourceStrings.getString(ResourceStrings.UNDO),
      ResourceStrings.getString(ResourceStrings.UNDOKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.UNDOCONTEXT),
      BrowserIcons.ICON_UNDO
      );

  public static AbstractAction ACTION_Redo = new RedoAction(
      ResourceStrings.getString(ResourceStrings.REDO),
      ResourceStrings.getString(ResourceStrings.REDOKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.REDOCONTEXT),
      BrowserIcons.ICON_REDO
      );

  public static AbstractAction ACTION_Cut = new CutAction(
      ResourceStrings.getString(ResourceStrings.CUT),
      ResourceStrings.getString(ResourceStrings.CUTKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.CUTCONTEXT),
      BrowserIcons.ICON_CUT
      );

  public static AbstractAction ACTION_Copy = new CopyAction(
      ResourceStrings.getString(ResourceStrings.COPY),
      ResourceStrings.getString(ResourceStrings.COPYKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.COPYCONTEXT),
      BrowserIcons.ICON_COPY
      );

  public static AbstractAction ACTION_Paste = new PasteAction(
      ResourceStrings.getString(ResourceStrings.PASTE),
      ResourceStrings.getString(ResourceStrings.PASTEKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.PASTECONTEXT),
      BrowserIcons.ICON_PASTE
      );

  public static AbstractAction ACTION_DeleteSelection = new DeleteSelectionAction(
      ResourceStrings.getString(ResourceStrings.DELETESELECTION),
      ResourceStrings.getString(ResourceStrings.DELETESELECTIONKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.DELETESELECTIONCONTEXT),
      BrowserIcons.ICON_DELETE
      );

  public static AbstractAction ACTION_SearchReplace = new ReplaceAction(
      ResourceStrings.getString(ResourceStrings.SEARCHREPLACE),
      ResourceStrings.getString(ResourceStrings.SEARCHREPLACEKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.SEARCHREPLACECONTEXT),
      BrowserIcons.ICON_REPLACE
      );

  public static AbstractAction ACTION_SearchAgain = new SearchAgainAction(
      ResourceStrings.getString(ResourceStrings.SEARCHAGAIN),
      ResourceStrings.getString(ResourceStrings.SEARCHAGAINKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.SEARCHAGAINCONTEXT),
      BrowserIcons.ICON_FINDAGAIN
      );

  public static AbstractAction ACTION_CloseNode = new CloseNodeAction(
      ResourceStrings.getString(ResourceStrings.CLOSENODE),
      ResourceStrings.getString(ResourceStrings.CLOSENODEKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.CLOSENODECONTEXT),
      BrowserIcons.ICON_CLOSE
      );

  public static AbstractAction ACTION_CloseView = new CloseViewAction(
      ResourceStrings.getString(ResourceStrings.CLOSEVIEW),
      ResourceStrings.getString(ResourceStrings.CLOSEVIEWKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.CLOSEVIEWCONTEXT)
      );

  public static AbstractAction ACTION_CloseOtherViews = new ViewAlternateAction(
      ResourceStrings.getString(ResourceStrings.OTHERVIEW),
      ResourceStrings.getString(ResourceStrings.OTHERVIEWKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.OTHERVIEWCONTEXT)
      );

  public static AbstractAction ACTION_NextView = new ViewAction(
      ResourceStrings.getString(ResourceStrings.NEXTVIEW),
      ResourceStrings.getString(ResourceStrings.NEXTVIEWKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.NEXTVIEWCONTEXT)
      );

  public static AbstractAction ACTION_SplitHorizontal = new SplitHorizontalAction(
      ResourceStrings.getString(ResourceStrings.SPLITHORIZONTAL),
      ResourceStrings.getString(ResourceStrings.SPLITHORIZONTALKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.SPLITHORIZONTALCONTEXT),
      BrowserIcons.ICON_TILE
      );

  public static AbstractAction ACTION_SplitVertical = new SplitVerticalAction(
      ResourceStrings.getString(ResourceStrings.SPLITVERTICAL),
      ResourceStrings.getString(ResourceStrings.SPLITVERTICALKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.SPLITVERTICALCONTEXT),
      BrowserIcons.ICON_TILEVERTICAL
      );

  public static AbstractAction ACTION_EditProperties = new EditPropertiesAction(
      ResourceStrings.getString(ResourceStrings.PROPERTIES),
      ResourceStrings.getString(ResourceStrings.PROPERTIESKEY).charAt(0),
      ResourceStrings.getString(ResourceStrings.PROPERTIESCONTEXT),
      BrowserIcons.ICON_OPTIONS
      );

  public static AbstractAction ACTION_ContextMenu = new ShowPopupAction();

  static {
    // Static initializers run in textual order, so this block must stay below the ACTION_ fields;
    // placed above them, it would store nulls. Select All and Find reuse the shared EditorActions
    // instead of actions defined here.
    delegatedActions.put(Browser.DELEGATE_Undo, ACTION_Undo);
    delegatedActions.put(Browser.DELEGATE_Redo, ACTION_Redo);
    delegatedActions.put(Browser.DELEGATE_Cut, ACTION_Cut);
    delegatedActions.put(Browser.DELEGATE_Copy, ACTION_Copy);
    delegatedActions.put(Browser.DELEGATE_Paste, ACTION_Paste);
    delegatedActions.put(Browser.DELEGATE_Delete, ACTION_DeleteSelection);
    delegatedActions.put(Browser.DELEGATE_SelectAll, EditorActions.ACTION_SelectAll);
    delegatedActions.put(Browser.DELEGATE_SearchFind, EditorActions.ACTION_SearchDialog);
    delegatedActions.put(Browser.DELEGATE_SearchAgain, ACTION_SearchAgain);
    delegatedActions.put(Browser.DELEGATE_SearchReplace, ACTION_SearchReplace);
    delegatedActions.put(Browser.DELEGATE_ContextMenu, ACTION_ContextMenu);
  }

  static {
    // GROUP_Context holds the other groups in the order they are added here: clipboard, splitter,
    // extra, then properties.
    GROUP_Clipboard.add(ACTION_Cut);
    GROUP_Clipboard.add(ACTION_Copy);
    GROUP_Clipboard.add(ACTION_Paste);

    GROUP_Splitter.add(ACTION_CloseNode);
    GROUP_Splitter.add(ACTION_CloseView);
    GROUP_Splitter.add(ACTION_SplitVertical);
    GROUP_Splitter.add(ACTION_SplitHorizontal);

    GROUP_Properties.add(ACTION_EditProperties);

    GROUP_Context.add(GROUP_Clipboard);
    GROUP_Context.add(GROUP_Splitter);
    GROUP_Context.add(GROUP_ExtraContext);
    GROUP_Context.add(GROUP_Properties);
  }

  /**
   * Returns null for a delegate action with no entry in the map.
   */
  public static Action getDelegatedAction(DelegateAction delegateAction) {
    return (Action) delegatedActions.get(delegateAction);
  }

  /**
   * Get the delegated action for the given DelegateAction
   * @param delegate The DelegateAction
   */
  public Action getAction(DelegateAction delegate) {
    return getDelegatedAction(delegate);
  }

  /**
   * A TextView is returned as is, and an EditorPane goes through NodeViewMap.getView. Anything
   * else, null included, falls back to the editor EditorAction reports as focused, giving null
   * when there is none.
   */
  public static TextView getTextView(Object module) {
    if (module instanceof TextView) {
      return (TextView) module;
    }
    if (module instanceof EditorPane) {
      return  (TextView) NodeViewMap.getView((EditorPane) module);
    }

    else {
      Object editor = EditorAction.getFocusedEditor();
      if (editor != null)
        return (TextView)
            NodeViewMap.getView( (EditorPane) editor);
      else
        return null;
    }
  }


/*
 * PropertyChangeListener implemementation
 */
  public void propertyChange(PropertyChangeEvent e) {
    // Only insertMode and font matter here: the insert mode goes to the status bar and a new font
    // to the gutter. Every other property is ignored.
    String key = e.getPropertyName();

    if (key.equals("insertMode")) {
      status.setInsertMode( ( (Boolean) e.getNewValue()).booleanValue());
    }

    else if (key.equals("font")) {
      Font newFont = (Font) e.getNewValue();
      gutter.setFont(newFont);
    }
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {
    // Both pressed and released check isPopupTrigger because platforms differ on which of the two
    // events triggers a popup. The menu is not in this panel's component tree, so
    // updateComponentTreeUI applies any look-and-feel change made since the menu was built.
    if (e.isPopupTrigger()) {
      SwingUtilities.updateComponentTreeUI(popupMenu);
      showPopup(e.getPoint());
    }
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      SwingUtilities.updateComponentTreeUI(popupMenu);
      showPopup(e.getPoint());
    }
  }

/*
 * FocusListener implemementation
 */

  public void focusLost(FocusEvent e) {
    status.setBoldFont(false);
  }

  public void focusGained(FocusEvent e) {
    status.setBoldFont(true);
    // focusLost does not clear this, so the component's focused view stays the one whose editor
    // last gained focus.
    viewerComponent.setFocusedView(this);
  }

/*
 * TextView implementation
 */

  public void showPopup() {
    // Places the menu at x equal to the gutter's width and y 0 in this panel's coordinates, just
    // right of the gutter at the top.
    popupMenu.show(this, gutter.getWidth(), 0);
  }

  protected void showPopup(Point p) {
    // The point comes from a mouse listener on the editor, so it is in editor coordinates and the
    // menu is shown relative to the editor.
    popupMenu.show(editor, p.x, p.y);
  }

  /**
   * Undoes this view's focus, mouse and EditorManager registrations and the status bar's caret
   * listener. It also removes the editor itself from EditorManager, a registration this class
   * never makes. It clears the static focused editor when that is this view's editor, so no stale
   * pane stays focused.
   */
  public void release(Browser mainFrame) {
    BookmarkManager.clearBookmarks(mainFrame, editor);
    status.release();
    editor.removeFocusListener(this);
    editor.removeMouseListener(this);
    EditorManager.removePropertyChangeListener(this);
    EditorManager.removePropertyChangeListener(editor);

    if (EditorAction.getFocusedEditor() == editor) {
      EditorAction.setFocusedEditor(null);
    }
  }

  public void close() {
    // The owning component finds this view's node in its split tree; a view not in the tree is
    // left where it is.
    viewerComponent.closeView(this);
  }

  public void splitVertical() {
    viewerComponent.splitVertical(this);
  }

  public void splitHorizontal() {
    viewerComponent.splitHorizontal(this);
  }

  /**
   * Reads into a fresh document from EditorManager's kit, not the kit this editor was created
   * with, and createDefaultDocument must return an EditorDocument for the cast. Undo history is
   * discarded so the load cannot be undone, and the document is installed only after a full read.
   * The stream is always closed; if reading fails, the error is printed and the editor keeps its
   * previous document.
   */
  public void openStream(InputStream is) {
    EditorKit kit = EditorManager.getEditorKit();
    try {
      try {
        EditorDocument doc = (EditorDocument) kit.createDefaultDocument();
        kit.read(is, doc, 0);
        doc.getUndoManager().discardAllEdits();
        editor.setDocument(doc);
      } finally {
        is.close();
      }
    } catch (BadLocationException e) {
      e.printStackTrace(System.err);
    } catch (IOException e) {
      e.printStackTrace(System.err);
    }
  }
/*
 * Contructor and component initialization
*/
  TextViewerComponent viewerComponent;

  public TextView(TextViewerComponent viewerComponent, TextView otherView) {
    this(viewerComponent);
    // Passes otherView's document object itself, so both views edit the same text and share its
    // undo manager. The filename and tooltip are copied from the other view's status bar.
    editor.setDocument(otherView.editor.getDocument());
    status.setFilename(otherView.getStatus().getFilename());
    status.setToolTipText(otherView.getStatus().getToolTipText());
  }

  public TextView(TextViewerComponent viewerComponent) {
    this.viewerComponent = viewerComponent;

    setLayout(new BorderLayout());
    // This must run before the status bar is built, since createEditScroller assigns editor, which
    // TextViewStatus needs. The gutter is already set by its field initializer, which runs before
    // this body.
    add(createEditScroller(viewerComponent.getEditorKit()), BorderLayout.CENTER);
    status = new TextViewStatus(editor);
    add(status, BorderLayout.SOUTH);

    popupMenu = new ActionPopupMenu(this, TextView.GROUP_Context);
  }

  ActionPopupMenu popupMenu;

  public TextViewStatus getStatus() {
    return status;
  }

  public Gutter getGutter() {
    return gutter;
  }

  public EditorPane getEditor() {
    return editor;
  }

  Gutter gutter = new Gutter();
  TextViewStatus status;
  EditorPane editor;

  /**
   * Besides returning the scroller, this assigns the editor field and wires the gutter to it.
   */
  protected JScrollPane createEditScroller(final TextEditorKit kit) {
    TextScrollPane scroller = new TextScrollPane();
    editor = EditorManager.createEditor(kit);
    gutter.setEditor(editor);
    scroller.setRowHeaderView(gutter);
    scroller.setDoubleBuffered(false);
    scroller.setBorder(UIManager.getBorder("TextField.border"));
    JViewport vp = scroller.getViewport();
    vp.setDoubleBuffered(false);
    vp.setBackingStoreEnabled(false);
    // The viewport fires change events when its view scrolls, so the gutter can follow scrolling.
    vp.addChangeListener(gutter);
    vp.add(editor);
    editor.addFocusListener(this);
    editor.addMouseListener(this);
    EditorManager.addPropertyChangeListener(this);
    return scroller;
  }

  public void updateUI() {
    super.updateUI();
    // Cleared after every look-and-feel update because super.updateUI can install a panel border
    // from the new look and feel.
    setBorder(null);
  }
}
