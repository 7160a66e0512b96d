/*
 * A leaf tree node that shows an error message, prefixed by the variable's description when one is
 * given. Its error icon depends on whether that variable's value is an ExpressionValue.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.Icon;

public class ErrorTreeNode extends DebugTreeNode
{
    private String text;
    private Variable variable;

    public String toString()
    {
        if (variable == null)
            return text;
        else
            return variable.getDescription() + " = " + text;
    }

    public Icon getIcon()
    {
        if (variable != null && variable.getValue() instanceof ExpressionValue)
            return BrowserIcons.ICON_EXPRESSION_ERROR;
        else
            return BrowserIcons.ICON_INVALID_ERROR;
    }

    public ErrorTreeNode(Variable variable, String text)
    {
        this.variable = variable;
        this.text = text;
        // An empty child list makes the node a leaf that never expands.
        setNodes(LazyTreeNode.EMPTY_NODES);
    }
    public ErrorTreeNode(String text){
        this(null, text);
    }

}
