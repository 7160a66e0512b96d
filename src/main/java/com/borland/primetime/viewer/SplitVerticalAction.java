/*
 * Splits the source's text view vertically when its viewer component allows another split; the
 * action is enabled only when pro features are on and the viewer component can still split.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SplitVerticalAction extends UpdateAction {
  SplitVerticalAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    TextView textView = TextView.getTextView(event.getSource());
    // The check is repeated on invocation, because enabled state only reflects the last update
    // call.
    if (textView != null && textView.viewerComponent.canSplitFurther(textView)) {
      textView.splitVertical();
    }

  }

  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    if (textView != null && JBuilderInfo.isProEnabled()) {
      this.setEnabled(textView.viewerComponent.canSplitFurther(textView));
    } else {
      this.setEnabled(false);
    }

  }
}
