package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Moves the caret left to the previous tab or block-indent stop; it never extends the selection.
 */
public class EditorActions$PreviousIndentAction
  extends EditorAction {
  private boolean useBlockIndent;

  public void actionPerformed(ActionEvent paramActionEvent) {
    JTextComponent jTextComponent = getEditorTarget(paramActionEvent);
    if (jTextComponent != null) {
      try {
        jTextComponent.getDocument();
        int tabSize = useBlockIndent ? EditorManager.getBlockIndent() :
            EditorManager.getTabSize();
        // Columns are always measured with the tab size, even when stepping by block indent.
        int tabInDocument = EditorManager.getTabSize();


        int cPos = jTextComponent.getCaretPosition();

        Element elem = TextUtilities.getLineElement(jTextComponent, cPos);

        int start = elem.getStartOffset();

        int pos =
            TextUtilities.getTabbedTextPosition(jTextComponent, elem,
            tabInDocument, cPos - start);

        // Finds the previous stop strictly left of the column: with size 4, column 8 or 6 both go
        // to 4, and column 0 gives -1, which is clamped to 0.
        pos = pos % tabSize == 0 ? pos / tabSize - 1 : pos / tabSize;
        pos = Math.max(pos, 0);

        jTextComponent.setCaretPosition(start + pos * tabSize);
      }
      catch (Exception e) {
        // Failures are only printed, and the caret stays.
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates a previous-indent action.
   * @param name The action name
   * @param paramBoolean Should the block indent be used instead of the tab size?
   */
  public EditorActions$PreviousIndentAction(String name, boolean
                                            paramBoolean) {
    super(name);
    this.useBlockIndent = paramBoolean;
  }
}
