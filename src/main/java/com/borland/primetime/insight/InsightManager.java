package com.borland.primetime.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;

import java.util.ArrayList;

/**
 * Keeps the registered insight factories and hands each file the Insight of the first factory that
 * supports it; other files, and a null file, get an insight that does nothing.
 */
public class InsightManager {
  private static InsightManager instance = new InsightManager();
  private ArrayList factories = new ArrayList();

  private static final Insight NO_INSIGHT = new Insight() {
    public void activate(EditorPane editor, Context context, Object data) {
    }

    public void release(EditorPane editor) {
    }
  };

  public static InsightManager getInstance() {
    return instance;
  }

  public void registerInsight(InsightFactory factory) {
    factories.add(factory);
  }

  public Insight getInsight(FileNode fileNode) {
    if (fileNode != null) {
      for (int i = 0; i < factories.size(); i++) {
        InsightFactory factory = (InsightFactory)factories.get(i);
        if (factory.isSupported(fileNode)) {
          Insight insight = factory.getInsight(fileNode);
          if (insight != null)
            return insight;
        }
      }
    }
    return NO_INSIGHT;
  }
}
