package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A KeyListener that starts or stops the auto popup timer of the insight
 * as keys are typed in an editor.
 */
class JavaInsightKeyListener extends KeyAdapter {

  // our insight
  final JavaInsight insight;

  JavaInsightKeyListener(JavaInsight insight) {
    this.insight = insight;
  }

  /**
   * @param event a KeyEvent describing the key being typed
   */
  public void keyTyped(KeyEvent event) {
    // Only key events from an EditorPane drive the timer; events from any other source are
    // ignored.
    if(! (event.getSource() instanceof EditorPane)) {
      return;
    }
    EditorPane edit = (EditorPane)event.getSource();
    char key = event.getKeyChar();
    switch(key) {
      // An opening parenthesis starts the timer with argument 1, whatever modifiers are held.
      case '(' :
        insight.startAutoPopupTimer(edit,
                                    1,
                                    key);
        break;

      case '\n' : //allow the event to propagate
        break;

      case '.' :
      case ' ' :
        // A dot or space starts the timer with argument 2 only when no modifier is held; otherwise
        // control falls into default.
        if(event.getModifiers() == 0) {
          insight.startAutoPopupTimer(edit,
                                      2,
                                      key);
          break;
        }
        // with modifiers it is handled like any other key

      default : // stop the timer
        // The timer stops only for plain or shift-only keys, and only once a timer exists.
        if(((event.getModifiers() == 0) || (event.getModifiers() == InputEvent.SHIFT_MASK))
            && (JavaInsight.getPopupTimer(insight) != null)) {
          JavaInsight.getPopupTimer(insight).stop();
        }
        break;
    }
  }
}
