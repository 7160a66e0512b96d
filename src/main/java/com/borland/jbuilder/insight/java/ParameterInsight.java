/*
 * Shows stacked parameter-hint popups for method calls at the caret, one per nested call. invoke
 * asks the helper for candidate methods and the call's position, finds the opening parenthesis,
 * fills in missing parameter names from the owning class, then pushes a new ParameterPopupNode
 * onto a linked stack headed by topEntry and shows its popup beside the argument list. While any
 * popup is open this object listens to the editor: caret moves re-highlight the current argument
 * or pop the entry once the caret leaves the list, Escape or the keyboard-quit binding pops one
 * entry, and a permanent focus loss pops them all. Listeners are added with the first entry and
 * removed when the last is popped.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.build.UrlStorage;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.editor.emacs.EmacsActions.KeyboardQuitAction;
import com.borland.primetime.vfs.Url;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ParameterInsight implements FocusListener, KeyListener, CaretListener, JavaInsightConstants {

    private static String timingsKey = "ParameterInsight:Timings";
    private static String traceName = "ParameterInsight";

    /**
     * Top of the popup stack; each node's next is the entry it covered, and its index is the
     * offset just after that call's '('.
     */
    private ParameterPopupNode topEntry;
    private JavaInsightHelper helper;
    private EditorPane editor;
    private JavaInsight insight;

    /**
     * Static access to popTopEntry for other classes in this package.
     */
    static void popEntryOf(ParameterInsight pi) {
        pi.popTopEntry();
    }

    public void focusLost(FocusEvent ev) {
        // Temporary focus changes are ignored; only a permanent loss closes every popup.
        if (!ev.isTemporary()) {
            hideAllPopups();
        }
    }

    public void focusGained(FocusEvent ev) {
    }

    public void hideAllPopups() {
        while (topEntry != null) {
            popTopEntry();
        }
    }

    /*
     * hides the top popup and shows the one below it, if any;
     * listeners are removed when the last popup closes
     */
    private void popTopEntry() {
        if (topEntry != null) {
            topEntry.popup.setVisible(false);
            topEntry = topEntry.next;
            if (topEntry != null) {
                topEntry.popup.setVisible(true);
                updateCurrentParam();
            } else {
                editor.removeCaretListener(this);
                editor.removeKeyListener(this);
                editor.removeFocusListener(this);
            }
        }
    }

    // counts the arguments between the call's opening token and the caret; -1 if none can be found
    public int getCurrentParam(int token, int caret) {
        editor.getUI();
        if (caret < token) {    // caret left of the argument list
            return -1;
        }
        int ret = -1;
        try {
            // The text between the token and the caret is trimmed, turned into bytes with the
            // platform charset and counted by the helper; any exception, such as a bad range,
            // leaves the result at -1.
            byte[] bytes = editor.getText(token, caret - token).trim().getBytes();
            ret = helper.countArgs(bytes);
        } catch (Exception exc) {
        }
        return ret;
    }

    /*
     * Highlights the parameter at the caret in the top popup,
     * or closes it if the caret has left the argument list
     */
    public void updateCurrentParam() {
        if (topEntry != null) {

            editor.getUI();
            int caret = editor.getCaret().getDot();
            // The top entry's stored offset is the start of its argument list.
            int token = topEntry.index;
            ParameterPopup popup = topEntry.popup;
            int currentParam = getCurrentParam(token, caret);
            if (currentParam < 0) { // pop if the caret moved left of the argument list
                popTopEntry();
            } else {
                popup.highlightParameter(currentParam);
            }

        }
    }

    public void caretUpdate(CaretEvent e) {
        updateCurrentParam();
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void keyPressed(KeyEvent e) {
        boolean exit = false;
        switch (e.getKeyCode()) {
            // Escape closes only the top popup and is consumed so the editor does not also act on
            // it.
            case KeyEvent.VK_ESCAPE:
                e.consume();
                exit = true;
                popTopEntry();
                break;
        }

        if( !exit ) {
            // Any other key is looked up in the editor's keymap, unwrapping a tracking action, so
            // the user's keyboard-quit binding also closes one popup.
            KeyStroke k = KeyStroke.getKeyStroke( e.getKeyCode(), e.getModifiers());
            Action action = editor.getKeymap().getAction(k);
            if (action instanceof TrackingKeymap.TrackingAction) {
                action = ((TrackingKeymap.TrackingAction) action).getAction();
            }
            if( action instanceof KeyboardQuitAction) {
                e.consume();
                popTopEntry();
            }
        }
    }

    public void keyTyped(KeyEvent ev) {
    }

    /**
     * main action entry-point
     */
    public Object invoke(EditorPane newEditor, JBProject project, int _method) {
        // The editor is replaced on every call, and listeners are later removed from whichever
        // editor is stored then.
        editor = newEditor;
        try {
            Object returnValue = null;

            int caret = editor.getCaretPosition();
            int line = editor.getLineNumber(caret);
            int lineStart = editor.calcCaretPosition(line, 1);
            // The column is 1-based because calcCaretPosition(line, 1) gives the line's start
            // offset.
            int column = caret - lineStart + 1;

            long start = System.currentTimeMillis();

            MemberItemList mil = new MemberItemList();
            // The helper fills mil with candidate methods and returns the call position as an
            // Integer, or null on error.
            returnValue = helper.invoke( mil, 1, line, column,
                    0, null);
            if (returnValue == null) {
                return null; // in case of error
            }

            // the result packs the line above the low 10 bits and the column in them
            int caretHigh = ((Integer) returnValue).intValue() >> 10, caretLow = ((Integer) returnValue).intValue() & 0x3ff;
            int caretPos = editor.calcCaretPosition(caretHigh, caretLow);
            if (mil.getSize() > 0) {

                char buffer[] = editor.getTextLine(caretHigh).toCharArray();

                // find the opening parenthesis of the call
                int bufferIdx = caretLow - 1;
                // The scan starts at caretLow - 1, the 0-based index of the reported column, and
                // stops at the first '(' or at the line's end.
                for (; bufferIdx < buffer.length && buffer[bufferIdx] != '('; bufferIdx++) {
                }

                // caretPos sits at index caretLow - 1, so adding bufferIdx + 2 - caretLow lands on
                // index bufferIdx + 1; with column 10 and '(' at index 12 that is caretPos + 4,
                // index 13.
                int tokenPos = caretPos + (bufferIdx + 2 - caretLow); // position just after the opening parenthesis
                if (topEntry != null) {
                    if (tokenPos == topEntry.index) {    // already shown for this call
                        return null;
                    }
                }

                // Items are sorted before duplicates go; the argument is true when the settings
                // exclude deprecated methods.
                mil.sortItems();
                mil.eliminateDuplicates(!JavaInsightSettings.getInstance().PARAMS_INCLUDE_DEPRECATED.getBoolean());

                // needsMethodsNamed is rechecked on each pass, so the loop ends as soon as the
                // list no longer needs names.
                for (int nMi = 0; mil.needsMethodsNamed() && nMi < mil.getSize(); nMi++) {
                    MemberItem mi = mil.getMemberAt(nMi);
                    if (!mi.getParametersNamed()) {
                        try {
                            String cls = mi.getOwnerClassName();
                            // A nested class name is cut at its first '$' so the top-level class
                            // is the one looked up.
                            int dollar = cls.indexOf('$');
                            if( dollar >= 0 ) {
                                cls = cls.substring( 0, dollar);
                            }
                            Url urlClass = project.getJotPackages().getUrl(cls, 2);
                            if (urlClass != null) {
                                UrlStorage storage = new UrlStorage(urlClass);
                                start = System.currentTimeMillis();
                                insight.getClassPath();
                                // The reader works on the class's storage and reuses the existing
                                // helper to fill names for this member.
                                JavaInsightHelper helper_reader = new JavaInsightHelper(
                                        storage,
                                        helper);
                                helper_reader.fillParameterNames(mil, mi.getOwnerClassName(), mi.getName());
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }

                if( topEntry!=null ) {
                    // The covered popup is hidden while the new one is on top, and popTopEntry
                    // shows it again later.
                    topEntry.popup.setVisible(false);
                }
                ParameterPopup newPopup = new ParameterPopup(editor, insight);
                // The popup is anchored to a zero-width rectangle one font height tall at the
                // start of the argument list, in screen coordinates.
                Rectangle rf = editor.getUI().modelToView( editor, tokenPos);
                Point p1 = new Point( rf.x, rf.y);
                SwingUtilities.convertPointToScreen(p1, editor);
                Rectangle r1 = new Rectangle( p1.x, p1.y, 0, editor.getFontHeight());
                // If the caret is already outside the argument list, no new popup is shown.
                int currentParam = getCurrentParam( tokenPos, editor.getCaret().getDot() );
                if( currentParam < 0 ) {
                    return null;
                }

                newPopup.highlightParameter(currentParam);
                newPopup.setListModel(mil);
                //
                // add listeners as we open the first topEntry,
                // remove as we close the last one

                if (topEntry == null) {
                    editor.addCaretListener(this);
                    editor.addKeyListener(this);
                    editor.addFocusListener( this );
                }
                // The new node is pushed with the previous top as its next entry.
                topEntry = new ParameterPopupNode(null, topEntry, newPopup, tokenPos, mil);

                newPopup.addMouseListener( new ParameterInsightMouseListener( this));
                newPopup.show(r1);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }


        return null;
    }

    /**
     * Formats an offset for messages as "[line, column]" with a 1-based column.
     */
    static String describePosition(EditorPane editor, int caretPos) {
        int line = editor.getLineNumber(caretPos);
        int column = caretPos + 1 - editor.calcCaretPosition(line, 1);
        return "[" + line + ", " + column + "]";
    }

    /**
     * The helper passed in is shared with every reader created in invoke.
     */
    ParameterInsight(JavaInsight insightParent, JavaInsightHelper helperParent) {
        helper = helperParent;
        insight = insightParent;
    }
}
