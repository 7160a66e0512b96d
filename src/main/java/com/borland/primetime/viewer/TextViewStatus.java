/*
 * A status bar for one editor. It shows a file name, the caret position as line and column or as a
 * raw offset, a modified or read-only mark, and the insert or overwrite mode. Caret change events
 * feed updatePosition, which skips work when the offset has not changed since the last update.
 * doLayout hides the mode label, then the mark, when the bar is too narrow. TextView sets the file
 * name, mode and tooltip from outside.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ui.LowBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class TextViewStatus
    extends JPanel
    implements MouseListener, ChangeListener, CaretListener {
  /**
   * One border instance shared by the file name label, the position panel and both status labels.
   */
  LowBorder border;
  JLabel insertLabel;
  JLabel modifiedLabel;
  JLabel positionLabel;
  JLabel lineLabel;
  JLabel separatorLabel;
  JPanel positionPanel;
  JLabel filenameLabel;

  public static final String OverwriteStatus;
  public static final String InsertStatus;
  public static final String ReadOnlyStatus;
  public static final String ModifiedStatus = ResourceStrings.getString(ResourceStrings.MODIFIED);

  /**
   * Widths passed to ViewStatusLabel. The mode label reuses modifiedWidth, and the position label
   * reuses lineWidth.
   */
  private static final int modifiedWidth = 64;
  private static final int lineWidth = 30;
  private static final int separatorWidth = 5;
  private static final int numberWidth = 30;

  /**
   * False shows line and column; true shows the word pos and the raw document offset.
   */
  boolean showingPosition = false;
  /**
   * No caret offset is negative, so -1 guarantees the next updatePosition redraws the labels.
   */
  int lastPosition = -1;
  EditorPane editor;
  static {
    ReadOnlyStatus = ResourceStrings.getString(ResourceStrings.READONLY);
    InsertStatus = ResourceStrings.getString(ResourceStrings.INSERT);
    OverwriteStatus = ResourceStrings.getString(ResourceStrings.OVERWRITE);
  }

  /**
   * Shift-click on any part of the position display toggles the mode. lastPosition is reset first
   * so the unchanged caret offset is not skipped.
   */
  public void mouseClicked(MouseEvent e) {
    if (e.isShiftDown()) {
      Object src = e.getSource();
      if (src == lineLabel || src == positionLabel || src == separatorLabel) {
        showingPosition = !showingPosition;
        lastPosition = -1;
        updatePosition(editor.getCaret().getDot());
      }
    }
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    // Every label and the position panel register this listener, so pressing anywhere on the bar
    // returns focus to the editor.
    editor.requestFocus();
  }

  public void mouseReleased(MouseEvent e) {}

  public void stateChanged(ChangeEvent e) {
    // A ChangeEvent carries no position, so the dot is read from the caret itself.
    updatePosition(editor.getCaret().getDot());
  }

  public void caretUpdate(CaretEvent e) {
    updatePosition(e.getDot());
  }

  /**
   * Example: with the caret at offset 25 on the third line, which starts at offset 20, the line
   * label becomes 3. The column label becomes the tabbed position of the 5 characters before the
   * caret plus 1, since both labels count from 1.
   */
  private void updatePosition(int offset) {
    if (lastPosition == offset){
      return;
    }
    lastPosition = offset;
    if (showingPosition) {
      lineLabel.setText("pos");
      positionLabel.setText(Integer.toString(offset));
      positionLabel.setToolTipText("pos: " + offset);
    }
    else {
      try {
        Element root = editor.getDocument().getDefaultRootElement();
        int lineIndex = root.getElementIndex(offset);
        Element lineElement = root.getElement(lineIndex);
        // If the offset is not before the line element's end, both labels keep their previous
        // text, though the tooltip is still cleared.
        if (lineElement.getEndOffset() > offset) {
          int lineStart = lineElement.getStartOffset();
          lineLabel.setText(Integer.toString(lineIndex + 1));
          int position = TextUtilities.
              getTabbedTextPosition(editor, lineElement,
                                    EditorManager.getTabSize(),
                                    offset - lineStart) + 1;
          positionLabel.setText(Integer.toString(position));
        }
        // Clears the offset tooltip left by the other display mode.
        positionLabel.setToolTipText(null);
      }
      catch (BadLocationException exc) {
        exc.printStackTrace();
      }
    }
  }

  public void setBoldFont(final boolean isBold) {
  }

  public void setInsertMode(boolean isInsertMode) {
    insertLabel.setText(isInsertMode ? InsertStatus : OverwriteStatus);
  }

  public void setReadOnly(boolean readOnly) {
    // setReadOnly and setModified write the same label, so the later call wins; setReadOnly(false)
    // also removes a Modified mark.
    modifiedLabel.setText(readOnly ? ReadOnlyStatus : " ");
  }

  public void setModified(boolean modified) {
    modifiedLabel.setText(modified ? ModifiedStatus : " ");
  }

  /**
   * The tooltip lives on the file name label. TextView's copy constructor uses this pair to copy
   * it between views.
   */
  public void setToolTipText(String text) {
    filenameLabel.setToolTipText(text);
  }

  public String getToolTipText() {
    return filenameLabel.getToolTipText();
  }

  public void setFilename(String filename) {
    filenameLabel.setText(filename);
  }

  public String getFilename() {
    return filenameLabel.getText();
  }

  /**
   * Example: a width of 300, with preferred widths of 150 for the name, 60 for the position and 64
   * for each status label, gives a total of 338, so the mode label hides. Name, position and mark
   * total 274, which still fits, so the mark stays. The name and position never hide, and hidden
   * labels are still measured so they return once space allows.
   */
  public void doLayout() {
    Dimension size = getSize();
    int width = size.width;
    int nameWidth = filenameLabel.getPreferredSize().width;
    int numWidth = positionPanel.getPreferredSize().width;
    int modWidth = modifiedLabel.getPreferredSize().width;
    int insWidth = insertLabel.getPreferredSize().width;

    if (width < (nameWidth + numWidth + modWidth + insWidth)) {
      insertLabel.setVisible(false);
      if (width < (nameWidth + numWidth + modWidth)) {
        modifiedLabel.setVisible(false);
      }
      else {
        modifiedLabel.setVisible(true);
      }
    }
    else {
      modifiedLabel.setVisible(true);
      insertLabel.setVisible(true);
    }
    super.doLayout();
  }

  public void setVisible(final boolean visible) {
    super.setVisible(visible);
    // Re-runs the width check so label visibility matches the current size.
    doLayout();
  }

  public void release() {
    // Removes the caret listener the constructor added; TextView.release calls this.
    editor.getCaret().removeChangeListener(this);
  }

  /**
   * Only the file name has a horizontal weight, so it takes all spare width while the other cells
   * keep their preferred size against the right edge.
   */
  private void buildLayout() {
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    filenameLabel.setBorder(border);
    positionPanel.setBorder(border);
    modifiedLabel.setBorder(border);
    insertLabel.setBorder(border);
    positionPanel.setLayout(new GridBagLayout());
    positionPanel.add(lineLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    positionPanel.add(separatorLabel,
                      new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                             GridBagConstraints.CENTER, GridBagConstraints.
                                             HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
    positionPanel.add(positionLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    filenameLabel.addMouseListener(this);
    modifiedLabel.addMouseListener(this);
    insertLabel.addMouseListener(this);
    positionPanel.addMouseListener(this);
    lineLabel.addMouseListener(this);
    positionLabel.addMouseListener(this);
    separatorLabel.addMouseListener(this);


    add(filenameLabel, new GridBagConstraints(0, 0, 1, 1, .1, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 1), 0, 0));
    add(positionPanel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                              GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 1), 0, 0));
    add(modifiedLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 1), 0, 0));
    add(insertLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));

    // Replaces the Modified text the label was created with, so a new bar starts unmarked.
    setModified(false);
  }

  public TextViewStatus(EditorPane editor) {
    border = new LowBorder();
    this.editor = editor;
    filenameLabel = new ViewStatusLabel(null, "Untitled", SwingConstants.LEFT, 10, new String[] {""});
    positionPanel = new PositionPanel(null);
    separatorLabel =  new ViewStatusLabel(null, ":", SwingConstants.CENTER, separatorWidth, 
      new String[] {":"});
    lineLabel = new ViewStatusLabel(null, "1", SwingConstants.RIGHT, lineWidth, 
      new String[] {"9999"});
    positionLabel = new ViewStatusLabel(null, "1", SwingConstants.LEFT, lineWidth, 
      new String[] {"9999"});
    modifiedLabel =  new ViewStatusLabel(null, ModifiedStatus, SwingConstants.CENTER, modifiedWidth, 
      new String[] {ModifiedStatus, ReadOnlyStatus});
    insertLabel =  new ViewStatusLabel(null, InsertStatus, SwingConstants.CENTER, modifiedWidth, 
      new String[] {InsertStatus, OverwriteStatus});
    setLayout(new GridBagLayout());
    editor.getCaret().addChangeListener(this);
    buildLayout();
    // The mode starts from EditorManager's current setting; later changes arrive through
    // TextView.propertyChange.
    setInsertMode(EditorManager.isInsertMode());
  }

}
