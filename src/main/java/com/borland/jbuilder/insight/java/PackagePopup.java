/*
 * A dialog showing a tree whose confirmed selection becomes its result. The constructor creates
 * the components, replacing the plain JTree with a PackagePopupBrowserTree when a project is
 * given, then initComponents lays them out, labels the buttons, attaches listeners and the dialog
 * is packed. confirmSelection stores the tree's selected path and disposes; cancelSelection stores
 * null and disposes; the caller reads getResult after the dialog closes. handleDialogKey maps
 * Enter to confirm and Escape to cancel, and isKeyboardQuit cancels on whatever key the editor
 * keymap binds to the keyboard-quit action.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.editor.emacs.EmacsActions.KeyboardQuitAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class PackagePopup  extends DefaultDialog {

    /**
     * Shows a stand-alone dialog with no owner and no project, so the plain JTree is used, with
     * its root hidden.
     */
    public static void main(String[] args) {
        PackagePopup popup = new  PackagePopup();
        popup.tree.setRootVisible(false);
        popup.tree.setShowsRootHandles(true);
        popup.setTreeSelectionRow(0);
        popup.setVisible(true);
    }

    BorderLayout panelLayout;
    JTree tree;
    JScrollPane treeScroll;
    JButton okButton;
    JButton cancelButton;
    JPanel treePanel;
    ButtonStrip buttonStrip;
    JPanel mainPanel;
    BorderLayout mainLayout = new BorderLayout();

    /**
     * Returns null whenever the tree is not a PackageBrowserTree, so callers must check.
     */
    PackageBrowserTree getPackageTree() {
        if (tree instanceof PackageBrowserTree) {
            return (PackageBrowserTree) tree;
        } else {
            return null;
        }
    }

    /**
     * The key is matched against the global editor keymap, unwrapping a tracking action first, so
     * the user's own quit binding works here; the event is consumed so nothing else acts on it.
     */
    boolean isKeyboardQuit(KeyEvent ke) {
        KeyStroke k = KeyStroke.getKeyStroke( ke.getKeyCode(), ke.getModifiers());
        Action action = EditorManager.getKeymap().getAction(k);

        if (action instanceof TrackingKeymap.TrackingAction) {
            action = ((TrackingKeymap.TrackingAction) action).getAction();
        }
        if( action instanceof KeyboardQuitAction) {
            ke.consume();
            cancelSelection();
            return true;
        }
        return false;
    }
    boolean handleDialogKey(KeyEvent ke) {
        // '\n' is Enter and '\033' is Escape; true tells the caller the key was handled.
        if( ke.getKeyChar() == '\n' ) {
            confirmSelection();
            return true;
        } else if( ke.getKeyChar() == '\033' ) {
            cancelSelection();
            return true;
        }
        return false;
    }

    void confirmSelection() {
        // Result is null if nothing is selected in the tree.
        result = tree.getSelectionPath();
        dispose();
    }
    void onOkAction(ActionEvent ae) {
        confirmSelection();
    }
    void cancelSelection() {
        // Resetting to null keeps a reused dialog from reporting an earlier pick after a cancel.
        result = null;
        dispose();
    }
    void onCancelAction(ActionEvent ae) {
        cancelSelection();
    }
    public TreePath getResult() { return result; }
    /**
     * Holds the last confirmed path, or null before any confirm and after a cancel.
     */
    private TreePath result;
    public void setTreeSelectionRow(int n) {
        tree.setSelectionRow(n);
    }
    /**
     * Relies on the constructor having created every component and layout field first, including
     * the final tree.
     */
    void initComponents() throws Exception {
        // buttons
        okButton.setText(Messages.get(65));
        okButton.addActionListener(new  PackagePopupCommandListener(this));
        cancelButton.setText(Messages.get(11));
        cancelButton.addActionListener(new  PackagePopupFilterListener(this));
        // layout
        treePanel.setLayout(panelLayout);
        treePanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

        mainPanel.setLayout(mainLayout);
        // The tree goes into the scroll pane's viewport, so large package trees scroll within the
        // 400 by 300 preferred area.
        treeScroll.getViewport().add(tree);
        treePanel.add(treeScroll, BorderLayout.CENTER);
        mainPanel.add(treePanel, BorderLayout.CENTER);
        mainPanel.add(buttonStrip, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        treeScroll.setPreferredSize(new Dimension(400, 300));

        // add key bindings
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        // The key listener is attached to the tree that is actually shown, which is why the tree
        // swap happens before initComponents.
        tree.addKeyListener( new  PackagePopupKeyListener( this));
        addFocusListener( new PackagePopupFocusListener( this ));

    }

    public PackagePopup() {
        this(null, "", null);
    }

    /**
     * The dialog is created modal through the third super argument.
     */
    public PackagePopup(Component owner, String title, Project project ) {
        super(owner, title, true);
        mainPanel = new JPanel();
        buttonStrip = new ButtonStrip();
        treePanel = new JPanel();
        tree = new JTree();
        okButton = new JButton();
        cancelButton = new JButton();
        treeScroll = new JScrollPane();
        panelLayout = new BorderLayout();
        // With a project, the plain JTree made just above is replaced before any layout uses it.
        if( project != null ) {
            tree = new PackagePopupBrowserTree( this, project );
        }

        // Construction errors are printed rather than thrown, so a dialog object is still
        // returned.
        try {
            initComponents();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public PackagePopup(Frame owner, String title) {
        this(owner, title, null);
    }
}
