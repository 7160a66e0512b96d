package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeCellRenderer;

/**
 * One line in a message pane tab. Activating the message (double click, Enter, next/prior
 * message) calls messageAction, which hands an ActionEvent whose source is the browser to the
 * message's ActionListener, if any. Subclasses override messageAction, selectAction, helpAction
 * and fetchChildren (for lazily filled children) as they need.
 */
public class Message {
  private String text;
  private Icon icon;
  private ActionListener actionListener;
  private TreeCellRenderer cellRenderer;
  private String toolTipText;
  private Action contextAction;
  private boolean lazyFetchChildren;

  public Message(String text) {
    this(text, null, null);
  }

  public Message(String text, Icon icon) {
    this(text, icon, null);
  }

  public Message(String text, ActionListener actionListener) {
    this(text, null, actionListener);
  }

  public Message(String text, Icon icon, ActionListener actionListener) {
    this.text = text;
    this.icon = icon;
    this.actionListener = actionListener;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /**
   * Null keeps the tree's font; subclasses return another to stand out.
   */
  public Font getFont() {
    return null;
  }

  public Color getBackground() {
    return null;
  }

  public Color getForeground() {
    return null;
  }

  public TreeCellRenderer getCellRenderer() {
    return cellRenderer;
  }

  public void setCellRenderer(TreeCellRenderer cellRenderer) {
    this.cellRenderer = cellRenderer;
  }

  public String getToolTipText() {
    return toolTipText;
  }

  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }

  /**
   * The answer to the help delegate while this message is selected: it calls helpAction.
   */
  public Action getHelpAction() {
    return new BrowserAction() {
      public void actionPerformed(Browser browser) {
        helpAction(browser);
      }
    };
  }

  public Action getContextAction() {
    return contextAction;
  }

  public void setContextAction(Action contextAction) {
    this.contextAction = contextAction;
  }

  public boolean isLazyFetchChildren() {
    return lazyFetchChildren;
  }

  public void setLazyFetchChildren(boolean lazyFetchChildren) {
    this.lazyFetchChildren = lazyFetchChildren;
  }

  /**
   * Called the first time a message with lazy children is expanded; adds the children through
   * the browser's MessageView.
   */
  public void fetchChildren(Browser browser) {}

  public void messageAction(Browser browser) {
    if (actionListener != null)
      actionListener.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, text));
  }

  public void selectAction(Browser browser) {}

  public void helpAction(Browser browser) {}

  public String toString() {
    return text;
  }
}
