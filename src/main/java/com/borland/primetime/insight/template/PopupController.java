/*
 * Completes the template name at the editor caret, either by expanding it at once or through a
 * popup list. startExpansion isolates the word around the caret and binary-searches the sorted
 * templates. An exact match is expanded; otherwise doPopup shows the list and registers this
 * object as key, focus and document listener. While the popup is open, edits reselect the best
 * match, Enter expands the selection over the typed name, and Escape or a permanent focus loss run
 * hidePopup, which removes those listeners.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class PopupController
    implements KeyListener, FocusListener, DocumentListener {
  /**
   * This is the same set TemplateManager.isValidTemplateName rejects, so a valid name is never
   * split when it is isolated here.
   */
  public static final String TEMPLATE_DELIMITERS = TemplateManager.
      TEMPLATE_DELIMITERS;

  public void changedUpdate(DocumentEvent e) {
  }

  /**
   * Each deletion or insertion in the document reruns the match against the text at startPos.
   */
  public void removeUpdate(DocumentEvent e) {
    selectMatchingTemplate();
  }

  public void insertUpdate(DocumentEvent e) {
    selectMatchingTemplate();
  }

  public void focusLost(FocusEvent e) {
    if (!e.isTemporary()) {
      hidePopup();
    }
  }

  public void focusGained(FocusEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  /**
   * Every key press is consumed so the editor does not also act on it.
   */
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        e.consume();
        acceptCurrentSelection();
        hidePopup();
        break;
      case KeyEvent.VK_ESCAPE:
        e.consume();
        hidePopup();
        break;
      // Runs the editor's own backspace action for the same modifiers, so the character is deleted
      // and removeUpdate reselects, while the key press itself is still consumed.
      case KeyEvent.VK_BACK_SPACE: {
        // Executing expected key action.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
                                              e.getModifiers());
        ActionListener a = editorPane.getKeymap().getAction(ks);
        if (a != null) {
          a.actionPerformed(null);
        }
        e.consume();
        break;
      }
      default:
        templatePopup.captureKeyEvent(e);
        e.consume();
        break;
    }
  }

  public void keyTyped(KeyEvent e) {
    /* If the key is valid for templates ie alpha-numeric, fall through
       and let them be handled by the document change listener. */
    char keyChar = e.getKeyChar();
    // A delimiter would end the name, so it is swallowed instead of being typed in.
    if (TEMPLATE_DELIMITERS.indexOf(keyChar) != -1) {
      e.consume();
    }
  }

  public void acceptCurrentSelection() {
    CodeTemplate selected = templatePopup.getSelectedItem();
    if (selected != null) {
      // startPos is fixed; the end is recomputed from the length of what ripTextAt finds there
      // now, so the name as edited is what gets replaced.
      String ripped = TextUtilities.ripTextAt(editorPane,
                                              startPos, TEMPLATE_DELIMITERS);
      endPos = startPos + ripped.length();
      expandTemplate(editorPane, selected, startPos, endPos);
    }
  }

  /**
   * Picks an exact match, or else the entry at the insertion point if its name starts with the
   * typed text. With names for, if, while: 'fo' searches to -1, insertion point 0, and 'for' is
   * selected; 'z' gives -4, whose insertion point 3 is clamped to 2, and since 'while' does not
   * start with 'z', -4 is passed on unchanged.
   */
  private void selectMatchingTemplate() {
    String ripped = TextUtilities.ripTextAt(editorPane,
                                            startPos, TEMPLATE_DELIMITERS);
    int index = Arrays.binarySearch(templateMap, ripped);
    if (index >= 0) {
      templatePopup.setSelectedIndex(index);
    }
    else {
      int closest = Math.min( -index - 1, templateMap.length - 1);
      CodeTemplate template = templateMap[closest];
      if (ripped.length() > 0 &&
          template.getTemplateName().startsWith(ripped)) {
        templatePopup.setSelectedIndex(closest);
      }
      else {
        templatePopup.setSelectedIndex(index);
      }
    }
  }

  protected boolean isPopupVisible() {
    return (templatePopup != null && templatePopup.isVisible());
  }

  /**
   * Undoes each registration doPopup made and re-enables editor popups; it relies on doPopup
   * having set editorPane and templatePopup.
   */
  protected void hidePopup() {
    editorPane.removeKeyListener(this);
    editorPane.removeFocusListener(this);
    templatePopup.setVisible(false);
    editorPane.getDocument().removeDocumentListener(this);
    editorPane.setPopupEnabled(true);
  }

  protected void doPopup(EditorPane editorPane, int startPos, int endPos,
                         int templateIndex) throws BadLocationException {
    templatePopup = new TemplatePopup(editorPane, this, templateSet);
    this.startPos = startPos;
    this.endPos = endPos;
    // Popups stay off until hidePopup, and TemplateActions only starts an expansion while they are
    // enabled, so its key binding does nothing in the meantime.
    editorPane.setPopupEnabled(false);

    TextUI textUI = editorPane.getUI();

    Rectangle startRect = textUI.modelToView(editorPane, startPos);
    Rectangle endRect = textUI.modelToView(editorPane, endPos);

    Point insPos = new Point(startRect.x, startRect.y);
    SwingUtilities.convertPointToScreen(insPos, editorPane);
    // The rectangle covers the name on screen: its origin is startPos in screen coordinates, its
    // width is the pixel gap to endPos (x 40 and 64 give 24), and its height is one font height.
    Rectangle popupRect = new Rectangle(insPos.x, insPos.y,
                                        endRect.x - startRect.x,
                                        editorPane.getFontHeight());

    // The list is filled in array order, so list indices equal the indices binarySearch returns in
    // selectMatchingTemplate.
    DefaultListModel listModel = new DefaultListModel();
    for (int i = 0; i < templateMap.length; i++) {
      listModel.addElement(templateMap[i]);
    }
    templatePopup.setHostFont(editorPane.getFont());
    templatePopup.setListModel(listModel);
    templatePopup.setSelectedIndex(templateIndex);
    templatePopup.show(popupRect);
    editorPane.addKeyListener(this);
    editorPane.addFocusListener(this);

    editorPane.getDocument().addDocumentListener(this);
  }

  /**
   * Replaces startPos to endPos with the expansion in one undo group. In the expansion text, '|'
   * marks the caret and is dropped, a backslash before '|' gives a literal '|', and each newline
   * is followed by spaces up to the column of startPos. An exception is printed and ends the
   * expansion where it failed.
   */
  protected void expandTemplate(EditorPane editorPane, CodeTemplate template,
                                int startPos, int endPos) {
    try {
      Document doc = editorPane.getDocument();

      /******************************************************************
       * Figure out the line indentation.
       ******************************************************************/
      Element root = doc.getDefaultRootElement();
      Element line = root.getElement(root.getElementIndex(startPos));
      // One space per character from line start to startPos, tabs included: startPos 12 on a line
      // starting at 8 gives four spaces.
      int indentLen = startPos - line.getStartOffset();
      char[] indentBuf = new char[indentLen];
      for (int i = 0; i < indentBuf.length; i++) {
        indentBuf[i] = ' ';
      }
      String indent = new String(indentBuf);

      /******************************************************************
       * Erase old template name text.
       ******************************************************************/
      editorPane.startUndoGroup();
      int len = endPos - startPos;
      if (len > 0) {
        doc.remove(startPos, len);
      }
      char[] buf = template.getExpandedString().toCharArray();
      // bufPos is the first expansion character not yet inserted.
      int bufPos = 0;
      int caretPos = -1;
      int docPos = startPos;
      for (int i = 0; i < buf.length; i++) {

        switch (buf[i]) {

          case '|': {
            String str = new String(buf, bufPos, i - bufPos);

            doc.insertString(docPos, str, null);
            docPos += str.length();
            // With several '|' the last one wins; later inserts land at or after this offset, so
            // it needs no adjusting.
            caretPos = docPos;
            bufPos = i + 1;
            break;
          }

          case '\\': {
            // A backslash not followed by '|' stays in the pending text as an ordinary character.
            if (i + 1 < buf.length && buf[i + 1] == '|') {
              String str = new String(buf, bufPos, i - bufPos);
              str = str + '|';

              doc.insertString(docPos, str, null);
              docPos += str.length();
              i++;
              bufPos = i + 1;
            }
            break;
          }

          case '\n': {
            // The newline itself is inserted, then the indent. For 'if (|) {\n}' at column 4 this
            // inserts 'if (', puts the caret there, then ') {\n' plus four spaces, and finally '}'
            // after the loop.
            String str = new String(buf, bufPos, i - bufPos + 1);
            str = str + indent;

            doc.insertString(docPos, str, null);
            docPos += str.length();
            bufPos = i + 1;
            break;
          }
        }
      }
      if (bufPos < buf.length) {
        String str = new String(buf, bufPos, buf.length - bufPos);
        doc.insertString(docPos, str, null);
      }

      if (caretPos != -1) {
        editorPane.setCaretPosition(caretPos);
      }
      editorPane.endUndoGroup();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Exceptions are printed, not thrown; the name search stays within the caret's line.
   */
  void startExpansion(EditorPane editorPane) {
    this.editorPane = editorPane;
    try {
      /******************************************************************
       * Fetch the text for the current line from the doc.
       ******************************************************************/
      Document doc = editorPane.getDocument();
      Element root = doc.getDefaultRootElement();
      int caretPos = editorPane.getCaretPosition();
      Element line = root.getElement(root.getElementIndex(caretPos));
      int startPos = line.getStartOffset();
      int endPos = line.getEndOffset();
      Segment lineSeg = new Segment();
      doc.getText(startPos, endPos - startPos, lineSeg);

      /******************************************************************
       * Rip out the template name.
       ******************************************************************/
      int start = lineSeg.offset;
      int end = lineSeg.offset + lineSeg.count;
      // The caret becomes an index into lineSeg.array. For line '  for' at 100, caret 105 and
      // offset 0: the index is 5, the backward scan stops at the space at 1 so start is 2, and the
      // forward scan stops at the newline at 5, giving 'for' at 102 to 105.
      caretPos = caretPos - startPos + lineSeg.offset;
      for (int i = caretPos - 1; i >= start; i--) {
        if (TEMPLATE_DELIMITERS.indexOf(lineSeg.array[i]) >= 0) {
          start = i + 1;
          break;
        }
      }
      for (int i = caretPos; i < end; i++) {
        if (TEMPLATE_DELIMITERS.indexOf(lineSeg.array[i]) >= 0) {
          end = i;
          break;
        }
      }

      /******************************************************************
       * Expand the template if its valid, otherwise display a popup.
       ******************************************************************/
      String templateName = new String(lineSeg.array, start, end - start);
      int index = Arrays.binarySearch(templateMap, templateName);
      if (index >= 0) {
        expandTemplate(editorPane, templateMap[index],
                       start - lineSeg.offset + startPos,
                       end - lineSeg.offset + startPos);

      }
      else {
        // Uses the same prefix rule as selectMatchingTemplate; an empty name never qualifies, so
        // the negative result goes to the popup.
        int closest = Math.min( -index - 1, templateMap.length - 1);
        CodeTemplate template = templateMap[closest];
        if (templateName.length() > 0 &&
            template.getTemplateName().startsWith(templateName)) {
          index = closest;
        }
        doPopup(editorPane, start - lineSeg.offset + startPos,
                end - lineSeg.offset + startPos, index);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The binary searches assume getTemplates returns templates sorted in CodeTemplate.compareTo
   * order.
   */
  PopupController(TemplateSet templateFile) {
    templateSet = templateFile;
    templateMap = TemplateSet.getTemplates();
  }

  protected TemplateSet templateSet;
  protected CodeTemplate[] templateMap;

  private int endPos;
  /**
   * Document offsets of the name being completed; startPos stays fixed while the popup is open.
   */
  private int startPos;
  private TemplatePopup templatePopup;
  private EditorPane editorPane;
}
