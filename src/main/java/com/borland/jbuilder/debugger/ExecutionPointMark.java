/*
 * Chooses and places the highlight for the execution point in an editor. It keeps an execution
 * marker, markers for lines with an enabled or a disabled breakpoint, and a backtrace marker for
 * stack frames. currentMarker holds the one last used, so clearExecutionPoint clears that one. The
 * two shared styles are registered once in the editor style context.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.ide.GutterIcons;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ExecutionPointMark {

  private ExecPointGutterMark currentMarker;

  /**
   * The static initializer runs before any instance field initializer, so backtraceStyle is
   * already set here.
   */
  private ExecPointGutterMark backtraceMarker = new ExecPointGutterMark(null, backtraceStyle);
  
  private ExecPointGutterMark disabledBreakpointMarker;
  private ExecPointGutterMark breakpointMarker;
  private ExecPointGutterMark executionMarker =
    new ExecPointGutterMark(GutterIcons.ICON_EXECPOINT, executionPointStyle);
  
  private static Style executionPointStyle;
  private static Style backtraceStyle;

  static {
    StyleContext sc = EditorManager.getStyleContext();

    executionPointStyle = sc.addStyle("execution_point", null);
    executionPointStyle.addAttribute("DisplayName", DebuggerStrings.getString(141));
    StyleConstants.setForeground(executionPointStyle, Color.white);
    StyleConstants.setBackground(executionPointStyle, new Color(0, 0, 128));

    backtraceStyle = sc.addStyle("execution_backtrace", null);
    backtraceStyle.addAttribute("DisplayName", DebuggerStrings.getString(140));
    StyleConstants.setForeground(backtraceStyle, Color.darkGray);
    StyleConstants.setBackground(backtraceStyle, new Color(255, 255, 0));
  }
  
  public ExecPointGutterMark getCurrentMarker() {
    return currentMarker;
  }

  /**
   * When the gutter change hits the marked line in the marked document, the point is redrawn on
   * that same line. It keeps backtrace mode if the backtrace marker was in use and execution mode
   * otherwise.
   */
  public void checkUpdateExecutionPoint(Gutter g, int markLine)  {
    if(currentMarker.getMarkLine() == markLine) {
      if(currentMarker.getMarkedDocument() == g.getEditor().getDocument()) {
        boolean temp = (currentMarker != backtraceMarker);
        clearExecutionPoint();
        setExecutionPoint(g.getEditor(), markLine, temp);
      }
    }
  }
  
  public void setExecutionPoint(EditorPane ep, int line, boolean execPoint) {
    
    // A negative line is ignored, and currentMarker stays unchanged.
    if(line >= 0) {
      if(execPoint) {
        EditorDocument xdf = (EditorDocument)ep.getDocument();
        // Line marks are looked up at line - 1.
        LineMark lm[] = xdf.getLineMarks(line - 1);
            
        boolean found = false;
        boolean disabled = false;
        if(lm != null) {
          // The loop stops at the first enabled breakpoint, while disabled ones are only noted, so
          // enabled wins. For example, a line holding one disabled and one enabled breakpoint gets
          // breakpointMarker.
          for(int i = 0; i < lm.length && !found; i++) {
            if(lm[i] instanceof BreakpointMark) {
              if(((BreakpointMark)lm[i]).isEnabled()) {
                found = true;
              } else {
                if(!disabled) {
                  disabled = true;
                }
              }
            }
          }
        }
        if(found) {
          currentMarker = breakpointMarker;
        } else if(disabled) { 
          currentMarker = disabledBreakpointMarker;
        } else {
          currentMarker = executionMarker;
        }
      } else { // for stack display
        currentMarker = backtraceMarker;
      }
      currentMarker.setExecPoint(ep, line);
    }
  }
  
  public void clearExecutionPoint() {
    currentMarker.clearExecPoint();
  }
  
  public ExecutionPointMark() {
    breakpointMarker = new ExecPointGutterMark(GutterIcons.ICON_EXECBPCHECK, executionPointStyle);
    disabledBreakpointMarker = new ExecPointGutterMark(GutterIcons.ICON_EXECDBPDISABLED, executionPointStyle);
    currentMarker = executionMarker;
    
  }
}
