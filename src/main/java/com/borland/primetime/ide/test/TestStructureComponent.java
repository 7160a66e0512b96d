/*
 * Supplies the structure pane of a TestNodeViewer: a tabbed pane with two tabs, plus a delegate
 * handler that answers the browser's cut delegate with one StructureCutAction built for this
 * component.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Test structure component: a tabbed pane whose cut delegate is enabled on every tab but the
 * first.
 */
public class TestStructureComponent extends JPanel implements DelegateHandler
{
  TestNodeViewer nodeViewer;
  JTabbedPane tabbedPane = new JTabbedPane();
  StructureCutAction cutAction = new StructureCutAction(this);

  public TestStructureComponent(TestNodeViewer nodeViewer)
  {
    super(new BorderLayout());
    this.nodeViewer = nodeViewer;
    tabbedPane.addTab("Structure", new JLabel("No cut here"));
    tabbedPane.addTab("Monkey", new JLabel("Monkey!!!"));
    add(tabbedPane, BorderLayout.CENTER);
  }

  public Action getAction(DelegateAction action)
  {
    // Every delegate other than cut gets null, so this component handles cut alone.
    return action == Browser.DELEGATE_Cut ? cutAction : null;
  }
}
