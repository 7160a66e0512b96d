/*
 * An undecorated window listing candidate methods through a ParameterRenderer, which it tells
 * which parameter is current. show stores a context rectangle and places the window from it with
 * computePosition: above the rectangle if it fits, otherwise below, clamped to the screen's width.
 * Font and colours come from JavaInsightSettings when custom display is on, or from the tooltip
 * defaults otherwise; the window listens to the settings and restyles, re-placing itself if
 * visible. jbInit builds the list, renderer and border before the first style is applied.
 */
package com.borland.jbuilder.insight.java;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ParameterPopup extends JWindow implements  ChangeListener {


    public ParameterPopup() { this(null, null); }
    public ParameterPopup(Component invoker, JavaInsight argInsight ) {
        // The owner is the nearest Frame in the invoker's parent chain, or null if there is none.
        super( getParentFrame(invoker) );
        insight = argInsight;
        try {
            jbInit();
	    }
	    catch(Exception ex) {
	        ex.printStackTrace();
        }

    }

    /**
     * Walks up the parents; returns null for a null component or when no Frame ancestor exists.
     */
    static Frame getParentFrame(Component comp) {
        while (!(comp instanceof Frame) && comp != null) {
            comp = comp.getParent();
        }
        return (Frame)comp;
    }

    private JavaInsight insight;

    private JList list;
    /**
     * Kept so a style change can re-place a visible popup from the same rectangle.
     */
    private Rectangle contextRect;
    /**
     * Left thickness of the line border, used to shift the window so its list text lines up with
     * the context rectangle's x.
     */
    private int borderInset;
    private ParameterRenderer renderer;

    public void show( Rectangle ctxRect) {
        setContextRectangle(ctxRect);
        setVisible( true );
    }
    public void setContextRectangle(Rectangle ctxRect) {
        contextRect = ctxRect;
        setLocation(computePosition( contextRect) );
    }

    public ListModel getListModel() {return list.getModel();}
    public void setListModel(ListModel elems) {
        list.setModel(elems);
    }
    /**
     * The index goes to the renderer and the list is repainted to show the new highlight.
     */
    void highlightParameter( int index) {
        renderer.setCurrentParameter(index);
        list.repaint();
    }

    void handleKeyEvent(KeyEvent e) {
    }
    // places the popup above the context rectangle, or below it if there is no room, kept on screen
    protected Point computePosition(Rectangle ctxRect) {
        Point location = new Point(ctxRect.x, ctxRect.y);
        // Packing first makes the preferred size reflect the current model and font.
        pack();
        Dimension daPackedSize = getPreferredSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        location.y = ctxRect.y - daPackedSize.height;
        // With a rectangle at (50, 100) of height 16 and a 300 by 120 popup, 100 - 120 is -20, so
        // the popup goes below at y = 116 and x = 49 after the border shift.
        if (location.y < 0) {
            location.y = ctxRect.y + ctxRect.height;
        }
        location.x -= borderInset;
        if (location.x < 0) {
            location.x = 0;
        } else if (location.x + daPackedSize.width > screenSize.getWidth()) {
            location.x = (int)(screenSize.getWidth() - daPackedSize.width);
        }
        return location;
    }

    private void applyStyle( boolean custom, String fontName, int fontSize, Color foreground, Color background) {
        // Custom display uses the configured family and size in plain style; otherwise the tooltip
        // font and colours apply.
        Font baseFont = custom ? new Font( fontName, Font.PLAIN, fontSize) : UIManager.getFont("ToolTip.font" );
        renderer.setBaseFont( baseFont );
        Color newFg = custom ? foreground : UIManager.getColor( "ToolTip.foreground");
        Color newBg = custom ? background : UIManager.getColor( "ToolTip.background");
        list.setForeground( newFg );
        list.setBackground( newBg );
        // Only a visible popup is re-placed, since its size may have changed with the new font.
        if( isVisible() ) {
            setLocation( computePosition(contextRect) );
        }
    }
    private void refreshStyle() {
        final JavaInsightSettings settings = JavaInsightSettings.getInstance();
        applyStyle( settings.CUSTOM_PARAMETER_DISPLAY.getBoolean(),
                    settings.PARAM_FONTFAMILY.getString(),
                    settings.PARAM_FONTSIZE.getInteger(),
                    settings.PARAM_FOREGROUND.getColor(),
                    settings.PARAM_BACKGROUND.getColor());
    }
    public void stateChanged(ChangeEvent ce) {
        // Called by JavaInsightSettings whenever a setting changes.
        refreshStyle();
    }

    protected void jbInit() throws Exception {

        list = new JList();

        JLabel icon = new JLabel();
        GridBagLayout gbl1 = new GridBagLayout();
        JPanel panel = new JPanel();
        JScrollPane scroll = new JScrollPane();
        BorderLayout borderLayout1 = new BorderLayout();
        BorderLayout borderLayout2 = new BorderLayout();

        getContentPane().setLayout(borderLayout2);
        Border lineBorder1 = BorderFactory.createLineBorder(Color.black,1);
        panel.setBorder(lineBorder1);
        panel.setLayout(borderLayout1);

        // The renderer is created after the list because its constructor sets the list's font.
        renderer = new ParameterRenderer( list);
        list.setCellRenderer( renderer);
        // A one-pixel line border gives a left inset of 1.
        borderInset = lineBorder1.getBorderInsets(list).left;
        getContentPane().add(panel, BorderLayout.CENTER);
        panel.add(list, BorderLayout.CENTER);
        
        refreshStyle();
        // The popup registers with the shared settings instance so later style changes reach it.
        JavaInsightSettings.getInstance().addChangeListener( this );
        pack();
    }

    /**
     * Mouse listeners go to the list rather than the window, so clicks on the listed items reach
     * them.
     */
    public void removeMouseListener(MouseListener ml ) {
        list.removeMouseListener( ml );
    }
    public void addMouseListener(MouseListener ml ) {
        list.addMouseListener( ml );
    }
    public static final String TRACE = "ParameterPopup";

}
