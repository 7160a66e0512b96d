/*
 * Resolves the symbol at an editor position and can open its declaring class with the cursor on
 * the member. invoke fills a member list through the helper, then wraps the first match, or the
 * surrounding context alone, in a SymbolContext. It then looks up the class's URL in the project,
 * navigates the browser there, and picks a text or class viewer. Finally it jumps to the member
 * position that a second helper reports. memberList is one instance reused across calls.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.build.UrlStorage;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;

public class SymbolInsight implements JavaInsightConstants {
  /**
   * Viewer classes are loaded by name when first needed and cached in these static fields.
   */
  static Class textViewerClass;
  static Class classViewerClass;

  private JBProject project;
  private JavaInsightHelper helper;
  private EditorPane editor;
  private MemberItemList memberList;
  private JavaInsight insight;
  
  private static String timingKey = "SymbolInsight:Timings";
  private static String logName = "SymbolInsight";
  
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      // A missing viewer class becomes NoClassDefFoundError, which is an Error, so the Exception
      // catch blocks in invoke do not catch it.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Determine the name of the class and type that match the symbol
   * at the cursor point in the supplied editor pane.
   *
   * @returns the SymbolContext that refers to the class and type that
   * matches the specified editor.  Unless bit 1 of the type is set,
   * the class file that provides the member is opened in the
   * IDE and the editor is positioned on the member within the class.
   */
  public SymbolContext invoke(
    EditorPane editor, 
    int insertionPoint,
    int coalesceStart, 
    int type, 
    Object attrs) {
    
    this.editor = editor;
    SymbolContext ctx = null;
    try {
      long start = System.currentTimeMillis();
      helper.invoke(memberList, 8, insertionPoint, coalesceStart, type, attrs);
      // Only the first match is used; its first parameter row, when present, becomes
      // selectParameters.
      if (memberList.getSize() > 0) {
        MemberItem item = memberList.getMemberAt(0);
        ctx = new SymbolContext(memberList.getEnvClass(),
                                  memberList.getEnvMethod(),
                                  memberList.getEnvMethodStart(),
                                  memberList.getEnvMethodEnd(),
                                  memberList.getEnvParameters(),
                                  memberList.getEnvReturnType(),
                                  memberList.getEnvMethodSignature(),
                                  memberList.getClassName(),
                                  item.getName(),
                                  item.getType(),
                                  (item.getParameters() == null)
                                    ? null
                                    : item.getParameters()[0]);
      }
      else {
        // With no match, the context keeps the surrounding class and method but has no member, and
        // gets an empty parameter array.
        ctx = new SymbolContext(memberList.getEnvClass(),
                                  memberList.getEnvMethod(),
                                  memberList.getEnvMethodStart(),
                                  memberList.getEnvMethodEnd(),
                                  memberList.getEnvParameters(),
                                  memberList.getEnvReturnType(),
                                  memberList.getEnvMethodSignature(),
                                  memberList.getClassName(),
                                  null,
                                  null,
                                  new String[0]);
      }
      
      SymbolContext result = ctx;
      String className = result.className;
      // Returns without navigating when bit 1 of type is set or no class name was resolved; for
      // example, type 3 returns here, while type 2 goes on.
      if (
           ((type & 1) != 0) 
        || (className == null) 
        || (className.length() == 0)
      ) {
        return ctx;
      }
      Url url;
      // This first lookup sits outside the inner try, so its exceptions reach the outer catch and
      // ctx is returned without navigation; only the fallback lookup is caught locally.
      url = project.getJotPackages().getUrl(className, 2);
      try {
        if (url == null) {
          url = project.getJotPackages().getUrl(className, 0);
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      
      if (url != null) {
        try {
          int startPos = -1;
          if (result.className != null) {
            UrlStorage urlStorage = new UrlStorage(url);
            
            start = System.currentTimeMillis();
            insight.getClassPath();
            // A second helper reads the declaring class's storage, built with this.helper, and
            // reports the member's position there; this local shadows the field.
            JavaInsightHelper helper = new JavaInsightHelper(urlStorage, this.helper);
            startPos = 
              helper.getMemberLocation(
                memberList, 
                result.className, 
                result.selectMemberName, 
                result.selectParameters);
          }
          
          Browser browser = NodeViewMap.getBrowser(editor);
          FileNode fileNode = project.getNode(url);
          browser.navigateTo(fileNode);
          // A text viewer is preferred; the class viewer is tried only when the node has no text
          // viewer.
          Class utv = (textViewerClass == null) 
            ? (textViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer"))
                : textViewerClass;
          NodeViewer viewer = browser.getViewerOfType(fileNode, utv);
          if (viewer == null) {
            Class bnv = (classViewerClass == null) 
              ? (classViewerClass = loadClass("com.borland.jbuilder.viewer.ClassNodeViewer"))
                : classViewerClass;
            viewer = browser.getViewerOfType(fileNode, bnv);
          }
          if (viewer != null) {
            browser.setActiveViewer(fileNode, viewer, false);
            if (
                 (startPos != -1)
              && (viewer instanceof AbstractTextNodeViewer) 
            ) {
              // position is packed as line << 10 | column
              ((AbstractTextNodeViewer) viewer).getEditor().gotoPosition(startPos >> 10, startPos & 0x3FF, false, 2);
            }
          }
        }
        catch (Exception ex) {
          // Navigation failures are printed, and ctx is still returned.
          ex.printStackTrace();
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ctx;
  }

  /**
   * memberList is created once here and reused by every invoke call.
   */
  SymbolInsight(JavaInsight insight, JavaInsightHelper helper, JBProject theProject) {
    this.helper = helper;
    this.insight = insight;
    memberList = new MemberItemList();
    this.project = theProject;
  }

}
