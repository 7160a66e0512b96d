package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.build.JavaBuildTask;
import com.borland.jbuilder.build.UrlStorage;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.Timer;

/**
 * CodeInsight for one Java file: member, parameter and symbol insight and the class browser,
 * over a helper that parses the file's buffer, and the timer that pops them up while typing.
 */
public class JavaInsight implements Insight, JavaInsightConstants {
  private static HashMap instances = new HashMap();

  private FileNode node;
  private JBProject project;
  private JavaInsightHelper helper;
  private MemberInsight memberInsight;
  private ParameterInsight parameterInsight;
  private SymbolInsight symbolInsight;
  private PackageBrowser packageBrowser;
  private BuildListener buildListener;
  private Timer popupTimer;
  private ActionListener popupHandler;
  private KeyListener keyListener;
  private Browser browser;

  static JavaInsightHelper getHelper(JavaInsight ji) {
    return ji.helper;
  }

  static FileNode getNode(JavaInsight ji) {
    return ji.node;
  }

  static BuildListener getBuildListener(JavaInsight ji) {
    return ji.buildListener;
  }

  static Timer getPopupTimer(JavaInsight ji) {
    return ji.popupTimer;
  }

  static Timer setPopupTimer(JavaInsight ji, Timer timer) {
    return ji.popupTimer = timer;
  }

  static ActionListener getPopupHandler(JavaInsight ji) {
    return ji.popupHandler;
  }

  static ActionListener setPopupHandler(JavaInsight ji, ActionListener handler) {
    return ji.popupHandler = handler;
  }

  static KeyListener setKeyListener(JavaInsight ji, KeyListener listener) {
    return ji.keyListener = listener;
  }

  /**
   * The insight of a node; a closed node's insight is made anew.
   */
  public static synchronized JavaInsight getInstance(FileNode node) {
    JavaInsight ji = (JavaInsight)instances.get(node);
    if (ji == null || ji.popupTimer == null) {
      ji = new JavaInsight(node);
      instances.put(node, ji);
    }
    return ji;
  }

  private JavaInsight(FileNode node) {
    this.node = node;
    this.project = (JBProject)node.getProject();
    helper = new JavaInsightHelper(new UrlStorage(node.getUrl()), project);
    memberInsight = new MemberInsight(this, helper, project);
    parameterInsight = new ParameterInsight(this, helper);
    symbolInsight = new SymbolInsight(this, helper, project);
    packageBrowser = new PackageBrowser(this, project);
    buildListener = new BuildStartListener(this);
    BuildProcess.addStaticBuildListener(buildListener);
    popupHandler = new AutoCompleteAction(this);
    popupTimer = new Timer(0, popupHandler);
    popupTimer.setRepeats(false);
    keyListener = new JavaInsightKeyListener(this);
  }

  public void activate(EditorPane editor, Context context, Object data) {
    if (keyListener != null && editor != null) {
      editor.removeKeyListener(keyListener);
      editor.addKeyListener(keyListener);
    }
    if (browser == null && context != null && context.getBrowser() != null) {
      browser = context.getBrowser();
      browser.addBrowserListener(new NodeClosedListener(this));
    }
  }

  public void release(EditorPane editor) {
    if (popupTimer != null)
      popupTimer.stop();
    if (keyListener != null && editor != null)
      editor.removeKeyListener(keyListener);
  }

  /**
   * Runs a feature at the caret: 1 parameter insight, 2 member insight, 4 class browser, 8 symbol
   * insight. auto is 1 when the popup timer runs it.
   */
  public Object invoke(EditorPane editor, int feature, int auto, Object data) {
    switch (feature) {
    case 1:
      return parameterInsight.invoke(editor, project, auto);
    case 2:
      return memberInsight.invoke(editor, auto);
    case 4:
      return packageBrowser.invoke(editor);
    case 8:
      int caret = editor.getCaretPosition();
      int line = editor.getLineNumber(caret);
      int column = caret - editor.calcCaretPosition(line, 1) + 1;
      return invokeSymbolInsight(editor, line, column, 0, data);
    }
    return null;
  }

  /**
   * Resolves the symbol at a line and column (both from 1); with bit 1 of type set, only the
   * context is returned and nothing is opened.
   */
  public SymbolContext invokeSymbolInsight(EditorPane editor, int line, int column, int type, Object data) {
    return symbolInsight.invoke(editor, line, column, type, data);
  }

  /**
   * Pops up member (2) or parameter (1) insight after the delay set for it, if it is set to come
   * up by itself.
   */
  public void startAutoPopupTimer(EditorPane editor, int feature, int character) {
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    if (popupTimer == null)
      return;
    int delay;
    if (feature == 2) {
      if (!settings.AUTO_MEMBERS.getBoolean())
        return;
      delay = settings.MEMBER_DELAY.getInteger();
    } else {
      if (!settings.AUTO_PARAMS.getBoolean())
        return;
      delay = settings.PARAM_DELAY.getInteger();
    }
    AutoCompleteAction action = (AutoCompleteAction)popupHandler;
    action.setContext(editor, feature);
    action.setCharacter(character);
    popupTimer.setInitialDelay(delay);
    popupTimer.restart();
  }

  /** The class path of the node's project. */
  public String getClassPath() {
    return JavaBuildTask.pathFromUrls(project.getPaths().getFullClassPath());
  }
}
