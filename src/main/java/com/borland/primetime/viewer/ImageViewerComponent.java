/*
 * Panel that shows an image in a scrollable ImagePanel, with a one-row control bar below it. The
 * bar holds a size label, a scale slider with its percent label, a reset button and a background
 * button. The image, the scale and the controls are package fields, and each listener class is
 * given this component in the constructor.
 */
package com.borland.primetime.viewer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

public class ImageViewerComponent extends JPanel {
    Image image;
    /**
     * Zoom factor where 1.0 is full size, matching the slider's starting value of 100.
     */
    float scale = 1.0f;
    /**
     * Range 10 to 500 starting at 100, read as percent: 10 is one tenth of full size and 500 is
     * five times full size.
     */
    JSlider scaleSlider = new JSlider(JSlider.HORIZONTAL, 10, 500, 100);
    /**
     * Starting texts come from ResTable entries 16 and 17, "Image: 100 x 100 pixels." and "100%".
     * They are fixed text, not this image's real size.
     */
    JLabel sizeLabel = new JLabel(ResourceStrings.getString(16));
    JLabel scaleLabel = new JLabel(ResourceStrings.getString(17));
    JPanel imageCanvas;

    public ImageViewerComponent(Image image) {
        imageCanvas = new ImagePanel(this);
        this.image = image;
        // The return value is ignored. Passing imageCanvas as the ImageObserver means the canvas
        // is notified when the width becomes known, because AWT may still be loading the image.
        image.getWidth(imageCanvas);
        scaleSlider.setSnapToTicks(false);
        scaleSlider.setPaintTicks(false);

        scaleSlider.getModel().addChangeListener(new ZoomChangeListener(this));
        JButton resetButton = new JButton(ResourceStrings.getString(47));
        resetButton.addActionListener(new ResetZoomListener(this));
        JButton backButton = new JButton(ResourceStrings.getString(0));
        backButton.addActionListener(new ChooseBackgroundListener(this));

        JPanel controlPanel = new JPanel(new GridBagLayout());
        // All six controls sit in row 0, in columns 0 to 5. Only the slider has weightx 1.0 and
        // horizontal fill, so it takes any extra width.
        controlPanel.add(sizeLabel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
        controlPanel.add(new JLabel(ResourceStrings.getString(48)),
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        controlPanel.add(scaleSlider,new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 6), 0, 0));
        controlPanel.add(scaleLabel,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
        controlPanel.add(resetButton,new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
        controlPanel.add(backButton,new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 0, 0));
        // The canvas sits in a scroll pane in the center, so an enlarged image can be scrolled
        // while the controls stay along the bottom.
        setLayout(new BorderLayout());
        add(new JScrollPane(imageCanvas), BorderLayout.CENTER);
        add(controlPanel , BorderLayout.SOUTH);
    }
}
