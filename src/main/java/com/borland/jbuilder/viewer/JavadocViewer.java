package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.AbstractNodeViewer;

import javax.swing.JComponent;

/**
 * Provides HTML viewing capabilities for Java sources
 */
public class JavadocViewer extends AbstractNodeViewer {
    /**
     * JavadocViewer Constructor
     */
    public JavadocViewer(Context aContext) {
        // JavadocViewer shows the generated HTML page for the class in the current Java source or
        // class file node.
        super(aContext);
    }

    /**
     * Return the title for this view
     */
    public String getViewerTitle() {
        return StringResources.getString(34);
    }

    /**
     * Allows the viewer to add panels to the right/left side of the browser
     */
    public JComponent createStructureComponent() {
        return null;
    }

    /**
     * Create our viewer
     */
    public JComponent createViewerComponent() {
        // The two casts below are outside the try block, so a node that is not a FileNode in a
        // JBProject throws here and no viewer is returned.
        HTMLViewerComponent viewer = new HTMLViewerComponent(context);

        FileNode theNode = (FileNode) context.getNode();
        JBProject theProject = (JBProject) theNode.getProject();

        try {
            // Now that we have this node, we need to find whether this is a java, or
            // class file node.
            Url[] sourcePath = null;
            // Java sources are matched against the source path and class files against the class
            // path. Any other node gets an empty path, so the loop is skipped and the viewer stays
            // empty.
            if (theNode instanceof JavaFileNode) {
                sourcePath = theProject.getPaths().getFullSourcePath();
            } else if (theNode instanceof ClassFileNode) {
                sourcePath = theProject.getPaths().getFullClassPath();
            } else {
                sourcePath = Url.EMPTY_ARRAY;
            }

            for (int i = 0; i < sourcePath.length; ++i) {
                // A non-null relative path means the node lies under this root. The first matching
                // root wins.
                String relativePath = sourcePath[i].getRelativePath(theNode.getUrl(), true);
                if (relativePath != null) {
                    // The extension is dropped and slashes become dots, e.g. "com/acme/Foo.java"
                    // gives "com/acme/Foo" and then "com.acme.Foo".
                    relativePath = relativePath.substring(0, relativePath.lastIndexOf('.'));
                    String className = relativePath.replace('/', '.');
                    Url docUrl = findDocUrl(theProject, className);
                    viewer.setBuffer(VFS.getBuffer(docUrl));
                    break;
                }
            }
        } catch (Exception e) {
            // On any failure the viewer is still returned, just without a buffer.
            e.printStackTrace();
        }
        return viewer;
    }

    /**
     * Find the Url for the javadoc
     */
    private Url findDocUrl(JBProject project, String className) {
        // Returns null only when an exception is thrown. Otherwise it always returns a page, using
        // the fallback page if nothing else is found.
        Url url = null;
        try {
            Url[] docPath = project.getPaths().getFullDocPath();

            // If we change the structure for the javadoc, this will need to change
            String fileName = className.replace('.', '/') + ".html";
            // The nested layout is tried first, e.g. com.acme.Foo gives com/acme/Foo.html. Then
            // the flat name com.acme.Foo.html is tried.
            url = project.findPathUrl(docPath, fileName);

            // If we couldn't find that, try fully dot-qualified filename
            if (null == url) {
                fileName = className + ".html";
                url = project.findPathUrl(docPath, fileName);
            }

            // If nothing has been found
            // set the default page of NoJavadoc.html
            if (null == url) {
                // This fallback page is resolved against the install root, not the project's doc
                // path.
                url = PropertyManager.getInstallRootUrl().getRelativeUrl("doc/NoJavadoc.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Return the description for this view
     */
    public String getViewerDescription() {
        return StringResources.getString(33);
    }

    /**
     * Called when the viewer is activated or deactivated
     */
    public void viewerActivated(boolean activated) {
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
}
