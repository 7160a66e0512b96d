/*
 * Shows an image file node. It reads the node's buffer as bytes, builds an AWT Image from them,
 * and wraps the image in an ImageViewerComponent; there is no structure pane. Other node types and
 * read failures give no viewer component.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.vfs.Buffer;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * An image viewer component.
 */
public class ImageNodeViewer extends AbstractNodeViewer {
    public JComponent createStructureComponent() {
        return null;
    }

    public JComponent createViewerComponent() {
        if (context.getNode() instanceof ImageFileNode) {
            try {
                Buffer buffer = ((ImageFileNode)context.getNode()).getBuffer();
                byte[] data = buffer.getBufferContent(buffer);
                Image image = Toolkit.getDefaultToolkit().createImage(data);
                // An empty buffer skips the wait, so a zero-length file still gets a component at
                // once.
                if (data.length > 0)
                    ImageLoader.waitForImage(image);
                return new ImageViewerComponent(image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for nodes that are not ImageFileNode and after an IOException.
        return null;
    }

    public String getViewerDescription() {
        // Index 23 in ResTable is "Image Viewer" and index 24 is "View".
        return ResourceStrings.getString(23);
    }

    public String getViewerTitle() {
        return ResourceStrings.getString(24);
    }

    public ImageNodeViewer(Context context) {
        super(context);
    }
}
