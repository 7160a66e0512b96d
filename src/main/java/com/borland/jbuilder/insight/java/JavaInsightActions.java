/*
 * Holds four shared editor actions, each fixed to one feature number that JavaInsight.invoke
 * dispatches on: 2 members, 1 parameters, 8 symbol, 4 class browser. Performing one finds the
 * editor from the event, then the file node it shows, then that node's insight. It does nothing if
 * any of these is missing or the insight is not a JavaInsight.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.ActionEvent;

/**
 * The editor actions the CodeInsight keymaps bind: each runs one feature of the Java insight of
 * the file shown in the editor.
 */
public class JavaInsightActions {
  public static final EditorAction ACTION_InsightInvokeMembers = new InsightAction("insight-members", 2);
  public static final EditorAction ACTION_InsightInvokeParameters = new InsightAction("insight-parameters", 1);
  public static final EditorAction ACTION_InsightInvokeSymbol = new InsightAction("insight-symbol", 8);
  public static final EditorAction ACTION_InsightInvokePackage = new InsightAction("insight-package", 4);

  static class InsightAction extends EditorAction {
    private int feature;

    InsightAction(String name, int feature) {
      super(name);
      this.feature = feature;
    }

    public void actionPerformed(ActionEvent e) {
      EditorPane editor = getEditorTarget(e);
      if (editor == null)
        return;
      FileNode node = NodeViewMap.getNode(editor);
      // Without a node, no insight lookup is made.
      Insight insight = node == null ? null : InsightManager.getInstance().getInsight(node);
      // Also false for a null insight. The call passes auto as 0, meaning it was run by keystroke
      // rather than by the popup timer, and passes no data.
      if (insight instanceof JavaInsight)
        ((JavaInsight)insight).invoke(editor, feature, 0, null);
    }
  }

  /**
   * Not instantiable; the actions are reached as static fields.
   */
  private JavaInsightActions() {
  }
}
