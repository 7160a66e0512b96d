/*
 * Process tracker whose createJavaProcess returns null; its constructor only sets up a text area,
 * an empty label and an output buffer.
 */
package com.borland.jbuilder.runtime;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class AppletRunJavaProcessTracker extends RunJavaProcessTracker {
  private JLabel label;
  private JTextArea textArea2;
  private StringBuffer output;

  public JavaProcess createJavaProcess() {
    return null;
  }

  public AppletRunJavaProcessTracker() {
    textArea2 = new JTextArea();
    label = new JLabel("");
    output = new StringBuffer();
  }
}
