/*
 * Supplies editor tooltips that show an expression's value while a debug process is attached.
 * getToolTipText takes the selection under the mouse, or else the word at the mouse. It skips
 * comment, reserved word, number and string styles and asks JavaInsight for the enclosing class,
 * method and signature. It then evaluates the text in the suspended thread and returns "text =
 * value", or null when any step yields nothing. The enclosing-method context is cached in fields
 * together with the method's line range and the last line and file, so later hovers in the same
 * method skip the insight query.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.primetime.editor.EditorDocument.StyledLeafElement;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.editor.ToolTipProvider;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;

public class DebuggerToolTipProvider implements ToolTipProvider
{
    private boolean enabled;
    /**
     * Line range of the cached enclosing method. It stays at -1 until the first successful insight
     * query.
     */
    private int methodStart = -1;
    private int methodEnd = -1;
    private int lastLine = -1;
    private String lastFile;
    private String envClass;
    private String envMethod;
    private String envSignature;

    public String getToolTipText(MouseEvent event)
    {
        String str = null;
        // Returns null unless the provider is enabled, the mouse is over an EditorPane, and a
        // current tracker with a debug process exists.
        if (event != null && enabled && (event.getSource() instanceof EditorPane)&& (DebugJavaProcessTracker.getCurrent() != null)
            && (DebugJavaProcessTracker.getCurrent().getDebugJavaProcess() != null)
           )
        {
            EditorPane editorPane = (EditorPane) event.getSource();
            int position = -1;
            int selStart = editorPane.getSelectionStart();
            int selEnd = editorPane.getSelectionEnd();
            boolean doSelection = selStart < selEnd;
            if (doSelection)
            {
                // A selection is used only when the mouse lies inside it, end inclusive. position
                // then moves to selStart, so the style check below reads the selection's first
                // character.
                position = editorPane.getUI().viewToModel(editorPane, event.getPoint());
                if (position >= selStart && position <= selEnd)
                {
                    try
                    {
                        str = editorPane.getDocument().getText(selStart, selEnd - selStart);
                        position = selStart;
                    }
                    catch (BadLocationException ble) { }
                }
            }
            if (str == null || str.equals(""))
            {
                // position is still -1 only when there was no selection. If the mouse was outside
                // a selection, the offset already computed above is reused.
                if (position == -1)
                {
                    position = editorPane.getUI().viewToModel(editorPane, event.getPoint());
                }
                if (position >= 0)
                {
                    str = TextUtilities.ripTextAt(editorPane, position,
                        " ,;:?+-/*(){}[]<>=%&|!^@#\n\t~",
                        " ,;:?+-/*(){}[]<>=%&|.!^@#\n\t~");
                }
            }


            if ((str != null) && !str.equals(""))
            {

                Element myRoot = editorPane.getDocument().getDefaultRootElement();
                // The cast requires the document's default root to hold StyledLeafElement
                // children. The style at the text's start offset decides whether to evaluate at
                // all.
                StyledLeafElement lEle = (StyledLeafElement) myRoot.
                    getElement(myRoot.getElementIndex(position));
                Style style = lEle.getStyle(position);
                String styleName = style.getName();
                if (!styleName.equals("comment") && !styleName.equals("reserved_word") &&
                    !styleName.equals("number") && !styleName.equals("string"))
                {
                    boolean stillValid = false;
                    FileNode fileNode = (FileNode)NodeViewMap.getNode(editorPane);
                    int line = editorPane.getLineNumber(position);
                    String currentFile = fileNode.getUrl().getFile();
                    if (line != lastLine && (line < methodStart || line > methodEnd) || !currentFile.equals(lastFile))
                    {
                        Insight insight = NodeViewMap.getNodeViewer(editorPane).getInsight(fileNode);
                        if (insight instanceof JavaInsight)
                        {
                            SymbolContext cxt = ((JavaInsight)insight).invokeSymbolInsight(editorPane, line,
                                editorPane.getColumnNumber(position), 1, null);
                            if (cxt != null)
                            {
                                if (cxt.envClass != null)
                                {
                                    envClass = cxt.envClass;
                                    envMethod = cxt.envMethod;
                                    envSignature = cxt.envSignature;
                                    // The shift drops the low ten bits of the insight positions,
                                    // and the results are compared with editor line numbers in the
                                    // check above.
                                    methodStart = cxt.envMethodStart >> 10;
                                    methodEnd = cxt.envMethodEnd >> 10;
                                    // The cache is replaced only when insight returns an enclosing
                                    // class. After a failed query the old context stays and
                                    // stillValid stays false, so no tooltip is shown.
                                    lastLine = line;
                                    lastFile = currentFile;
                                    stillValid = true;
                                }
                            }
                        }
                    }
                    else
                    {
                        stillValid = true;
                    }


                    if (stillValid)
                    {
                        DebugJavaProcess jp = DebugJavaProcessTracker.getCurrent().getDebugJavaProcess();
                        String val = "";
                        // Any exception from the evaluator is swallowed and leaves val empty,
                        // which produces no tooltip rather than an error.
                        try
                        {
                            val = jp.getJavaEvaluator().evalTooltip(str, envClass, envMethod, envSignature,
                                 jp.getSuspendedThread());
                        }
                        catch (Exception e){ }
                        // Example: text "count" with value "5" yields the tooltip "count = 5".
                        if (!val.equals(""))
                        {
                            StringBuffer buf = new StringBuffer("");
                            buf.append(str);
                            buf.append(" = ");
                            buf.append(val);
                            str = buf.toString();
                        }
                        else
                        {
                            str = null;
                        }
                    }
                    else
                    {
                        str = null;
                    }
                }
                else
                {
                    str = null;
                }
            }
            else
            {
                str = null;
            }
        }
        return str;
    }

    /**
     * enabled is fixed here and has no setter, so a disabled provider always returns null.
     */
    public DebuggerToolTipProvider(boolean enabled)
    {
        this.enabled = enabled;
    }

}
