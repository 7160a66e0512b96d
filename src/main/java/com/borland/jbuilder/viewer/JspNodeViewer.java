package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.io.File;

import javax.swing.JComponent;

/**
 * Provides HTML viewing capabilities for JSP nodes
 */
public class JspNodeViewer extends AbstractNodeViewer {
    /**
     * These defaults form the URL until setHttpAddress replaces them. The constructor may narrow
     * path.
     */
    private String host = "localhost";
    private int port = Integer.parseInt("8080");
    private String path = "";
    private String address;

    /**
     * JspNodeViewer Constructor
     */
    public JspNodeViewer(Context aContext) {
        super(aContext);

        // The doc base comes from run configuration 0 of the node's project.
        Project theProject = aContext.getNode().getProject();
        RunConfiguration theConfiguration = new RunConfiguration(theProject, 0);
        theConfiguration.readProperties();
        String docbase = JspRunner.DOCBASE.getValue(theConfiguration.getMap());
        // Strip off the document base from the path
        path = aContext.getNode().getLongDisplayName();
        // The path is trimmed only when the display name starts with the doc base and is longer
        // than it. For example, base "C:\web" and name "C:\web\sub\a.jsp" give "\sub\a.jsp", then
        // "/sub/a.jsp". Otherwise the full display name is kept.
        if (path.length() > docbase.length() && path.indexOf(docbase) == 0) {
            path = path.substring(docbase.length());
            if (File.separatorChar != '/') {
                path = path.replace(File.separatorChar, '/');
            }
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
    }

    /**
     * Return the title for this view
     */
    public String getViewerTitle() {
        return StringResources.getString(46);
    }

    /**
     * Return the description for this view
     */
    public String getViewerDescription() {
        return StringResources.getString(35);
    }

    /**
     * Allows the viewer to add panels to the right/left side of the browser
     */
    public JComponent createStructureComponent() {
        return null;
    }

    public void setHttpAddress(String host, int port, String path) {
        this.host = host;
        this.port = port;
        this.path = path;
        // Before the component exists, only the fields are stored. createViewerComponent reads
        // them later.
        if (viewerComponent != null)
            ((HTMLViewerComponent) viewerComponent).setInternalURL("http://" + this.host + ":" + this.port + this.path);
    }

    public JComponent createViewerComponent() {
        HTMLViewerComponent viewer = new HTMLViewerComponent(context);

        Node theNode = context.getNode();
        // only do this if theNode is an HTMLFileNode
        if (theNode instanceof HTMLFileNode) {
            // Other node types get an empty viewer, and message 9 is printed to standard error.
            viewer.setInternalURL("http://" + host + ":" + port + path);
        } else {
            System.err.println(StringResources.getString(9));
        }
        return viewer;
    }

    /**
     * Called when the viewer is being made visible
     *
     * @param becomingActive whether the viewer is becoming active
     */
    public void viewerActivated(boolean becomingActive) {
        if (viewerComponent != null) {
            // Focus is requested only on activation, but checkUpdate runs in both directions.
            if (becomingActive) {
                viewerComponent.requestFocus();
            }
            ((HTMLViewerComponent) viewerComponent).checkUpdate();
        }
    }

    /**
     * Called when the wrapper is being made visible
     */
    public void browserActivated() {
        if (viewerComponent != null) {
            ((HTMLViewerComponent) viewerComponent).checkUpdate();
        }
    }

    /**
     * Called when the viewer is being swapped out
     */
    public void releaseViewer() {
        if (viewerComponent != null) {
            ((HTMLViewerComponent) viewerComponent).releaseViewer();
        }
    }

    /**
     * Returns null until the viewer component has been created.
     */
    public String getHTMLParsedSource() {
        if (viewerComponent != null) {
            return ((HTMLViewerComponent) viewerComponent).getHTMLParsedSource();
        }
        return null;
    }

}
