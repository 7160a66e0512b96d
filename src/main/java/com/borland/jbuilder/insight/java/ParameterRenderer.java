/*
 * Renders one candidate method per row of the parameter popup. Each call to
 * getListCellRendererComponent records the MemberItem being drawn and copies the list's colours,
 * and the renderer keeps the current parameter index along with a normal font and a bold font
 * derived from it. updateUI installs a ParameterLabelUI built on this renderer, and static
 * accessors expose both the per-instance state and the layout constants set when the class loads.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

public class ParameterRenderer extends DefaultListCellRenderer {
    private static Insets noInsets;
    private static int margin;
    private static int gap;
    private static int itemHeight;
    private static int maxWidth;
    private static int firstParameter;
    private static String headerText;
    /**
     * Read once at construction; later setting changes only apply through setUseStrikeThru.
     */
    private boolean useStrikeThru = JavaInsightSettings.getInstance().PARAMS_USE_STRIKE_THRU.getBoolean();
    /**
     * Index of the parameter to mark; previousParameter only lowers it while it is above 1, and
     * nextParameter has no upper limit.
     */
    private int currentParameter = 0;
    private Font boldFont, normalFont;
    private MemberItem currentItem;
    private JList list;

    public ParameterRenderer(JList _list) {
        list = _list;
        // The list must be stored before setBaseFont, which also sets the list's font.
        setBaseFont( UIManager.getFont("ToolTip.font" ));
    }

    // ListCellRenderer method
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        this.list = list;
        // The list's colours overwrite the selection colours set by super, so selected rows look
        // like the rest.
        this.setForeground(list.getForeground());
        this.setBackground(list.getBackground());
        // Values must be MemberItems; any other type fails the cast.
        currentItem = (MemberItem)value;
        return this;
    }


    // accessors
    public Font getBoldFont() { return boldFont; }
    public Font getNormalFont() { return normalFont; }
    public int getCurrentParameter() { return currentParameter; }
    public void previousParameter() { if( currentParameter > 1 ) currentParameter--; }
    public void nextParameter() { ++currentParameter; }
    public void setCurrentParameter(int index ) { currentParameter = index; }

    /**
     * Swing calls this when the look and feel is applied, so the custom label UI replaces the
     * default one each time.
     */
    public void updateUI() {
        ParameterLabelUI newUI = new ParameterLabelUI( this );
        setUI( newUI );
    }

    public boolean isUseStrikeThru() { return useStrikeThru; }
    public void setUseStrikeThru( boolean value ) { useStrikeThru = value; }

    public void setBaseFont(Font font) {
        // The bold font is rebuilt only when the font actually changes; a 12-point plain font
        // gives a 12-point bold one.
        if( normalFont == null || !font.equals( normalFont) ) {
            normalFont = font;
            boldFont = new Font( normalFont.getName(),
                                 normalFont.getStyle() | Font.BOLD,
                                 normalFont.getSize());
        }
        list.setFont( font );
    }
    /**
     * Uses the taller of the two fonts so a row fits bold text.
     */
    public int getFontHeight() {
        FontMetrics fm = getFontMetrics( getNormalFont() );
        FontMetrics fmBold = getFontMetrics( getBoldFont() );
        return Math.max(fm.getHeight(), fmBold.getHeight());
    }
    static String getHeaderText() { return headerText; }
    static int getFirstParameter() { return firstParameter; }
    static int getMaxWidth() { return maxWidth; }
    static int getItemHeight() { return itemHeight; }
    static int getGap() { return gap; }
    static int getMargin() { return margin; }
    static Insets getNoInsets() { return noInsets; }
    /**
     * Static readers of one renderer's state, for use by other classes in the package.
     */
    static MemberItem currentItemOf(ParameterRenderer pr) {return pr.currentItem;}
    static Font normalFontOf(ParameterRenderer pr) {return pr.normalFont;}
    static int currentParameterOf(ParameterRenderer pr) {return pr.currentParameter;}
    static boolean useStrikeThruOf(ParameterRenderer pr) {return pr.useStrikeThru;}

    static {
        headerText = Messages.get(64) ;
        firstParameter = 1;
        maxWidth = 400;
        itemHeight = 10;
        gap = 2;
        margin = 2;
        noInsets = new Insets(0,0,0,0);
    }

}
