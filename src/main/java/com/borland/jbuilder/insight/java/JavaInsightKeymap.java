package com.borland.jbuilder.insight.java;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A set of keystrokes for the CodeInsight features, bound into the editor keymaps while active.
 */
public interface JavaInsightKeymap {
  public void registerJavaInsightKeyStrokes();

  public void unregisterJavaInsightKeyStrokes();

  public JPanel getInformationPanel();

  public String getDisplayName();

  public String getShortDescription();

  public String getLongDescription();

  public KeyStroke getMembersKeystroke();

  public KeyStroke getParametersKeystroke();

  public KeyStroke getSymbolKeystroke();

  public KeyStroke getPackageKeystroke();

  public void startEditing();

  public boolean stopEditing(boolean commit);

  public void defaultButtonAction();
}
