/*
 * Forwards editor gutter events to the breakpoint tree model of a project. initOpenTool registers
 * one instance through Gutter.addStaticGutterListener; linesChanged and lineClicked each find the
 * project behind the event's editor and pass the event on, doing nothing when no project is found.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.GutterListener;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.MouseEvent;

public class BreakpointDispatcher implements GutterListener {
    @Override // com.borland.primetime.editor.GutterListener
    public void linesChanged(Gutter source) {
        // Line changes are forwarded only when the editor maps to a file node with a project; the
        // model gets the path part of that node's URL.
        FileNode node = NodeViewMap.getNode(source.getEditor());
        if (node != null) {
            JBProject project = (JBProject) node.getProject();
            if (project != null) {
                project.getDebugInfoManager().getBreakpointTreeModel().linesChanged(source, node.getUrl().getFile());
            }
        }
    }

    @Override // com.borland.primetime.editor.GutterListener
    public void lineClicked(Gutter source, int lineCount, MouseEvent e, LineMark[] marks) {
        JBProject project;
        // A click in an editor with no node falls back to the active project of the editor's
        // browser.
        Node node = NodeViewMap.getNode(source.getEditor());
        if (node != null) {
            project = (JBProject) node.getProject();
        } else {
            project = (JBProject) NodeViewMap.getBrowser(source.getEditor()).getProjectView().getActiveProject();
        }
        if (project != null) {
            project.getDebugInfoManager().getBreakpointTreeModel().lineClicked(source, lineCount, e);
        }
    }

    public static void initOpenTool(byte major, byte minor) {
        Gutter.addStaticGutterListener(new BreakpointDispatcher());
        // Creating these marks loads their classes, so BreakpointMark's static block adds its
        // styles when the tool initializes.
        BreakpointMark bm = new BreakpointMark(-1, null);
        ExecutionPointMark epm = new ExecutionPointMark();
    }
}
