package com.borland.jbuilder.wizard.idlappgen;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.File;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 ** A JList cell renderer that shortens the displayed value so that it will
 ** fit within the JViewport that it is in.
 **/
public class ClipMiddleRenderer extends JLabel implements ListCellRenderer 
{
	/**
	 * The value clipping algorithm to use.
	 */
	private boolean clipMiddle;

	/**
	 * The empty border set on the renderer.
	 */
  protected static Border noFocusBorder = new EmptyBorder(1,1,1,1);

  /**
   * paint will fit the text into the enclosing JViewport when the label is
   * painted by a CellRendererPane, otherwise it fits it into its own width.
   * <p>
   * @param g a Graphics
   */
  public void paint(Graphics g)
  {
  	String sText;
  	int iWidth;
  	String sNewText;
    Component c;
    
    // Inside a CellRendererPane the label is only as wide as the cell, so the text is fitted to
    // the enclosing JViewport instead, which is the area the user can see.
    c = getParent();
    sText = getText();
    iWidth = getWidth();

    // Traverse up to the JViewport.
    if( (c != null) && (c instanceof CellRendererPane) )
    {
      // If no JViewport is found above the pane, iWidth keeps the label's own width.
      while( c != null )
      {
        if( c instanceof JViewport )
        {
          iWidth = c.getWidth();
          break;
        }

        c = c.getParent();
      }
    }

    // If we have a non-zero width and more than 5 characters.
    if( (iWidth > 0) && (sText.length() > 5) )
    {
      FontMetrics fm;

      fm = g.getFontMetrics( getFont() );

      if( fm != null )
      {
        // If the string wouldn't fit.
        if( SwingUtilities.computeStringWidth(fm, sText) > iWidth )
        {
          if( clipMiddle )
          {
          	sNewText = abbreviateMiddle(fm, sText, iWidth);
          }
          else
          {
          	sNewText = null;
          }

          // The text is replaced before super.paint so the shortened form is drawn;
          // getListCellRendererComponent sets the full value again for every cell.
          setText(sNewText);
        }
      }
    }

  	super.paint(g);
  }

  /**
   * This method will shorten the given text by replacing its middle portion
   * with an ellipsis ("..."), cutting both ends at a file separator where
   * possible.<br>
   * Each iteration uses shorter ends until the result is no wider than the
   * given width; if no result fits, the text is returned unchanged.
   *
   * @param fm The FontMetrics used to measure the width of the text.
   * @param sText The string to shorten.
   * @param lWidth The desired maximum width of the string.
   * 
   * @return the String data of the shortened text.
   */
	private String abbreviateMiddle(FontMetrics fm, String sText, int lWidth)
	{
    String sStart;
    String sEnd;
    String sTest;
    int iLastSep;
    int iTextLen;
    
    iTextLen = sText.length();

    // Each pass keeps (len - i)/3 characters at the start and (len - i)*2/3 at the end; for a 30
    // character text the first pass keeps 9 and 19, the next keeps 9 and 18.
    for(int i=1; i<iTextLen; i++)
    {
      // Nothing left to keep at the start.
      if((iTextLen - i)/3 == 0)
        break;

      sStart = sText.substring(0, (iTextLen - i)/3);
      // The start is cut just after its last separator, but only when that separator is neither
      // the first nor the last character.
      if((iLastSep = sStart.lastIndexOf(File.separator)) > 0 && 
      		iLastSep < sStart.length()-1)
      	sStart = sStart.substring(0, iLastSep + File.separator.length());

      sEnd = sText.substring(sText.length() - (iTextLen - i) * 2/3);
      // The end is cut at its first separator, and the separator is kept so it follows the "...".
      if((iLastSep = sEnd.indexOf(File.separator)) > 0)
        sEnd = sEnd.substring(iLastSep);
    
      sTest = sStart + "..." + sEnd;
    
      // If the string will fit.
      if(lWidth >= SwingUtilities.computeStringWidth(fm, sTest))
      {
      	sText = sTest;
    	  break;
      }
    }

    // If no shortened form fits, the text comes back unchanged.
    return sText;
	}

  /**
   * getListCellRendererComponent sets up the JLabel correctly for fitting text.
   * <p>
   * @param list
   * @param value
   * @param index
   * @param isSelected
   * @param cellHasFocus
   */
	public Component getListCellRendererComponent(
		JList list, 
		Object value, 
		int index, 
		boolean isSelected, 
		boolean cellHasFocus)
	{
		if(isSelected) 
    {
		  setBackground(list.getSelectionBackground());
		  setForeground(list.getSelectionForeground());
		}
		else 
    {
		  setBackground(list.getBackground());
		  setForeground(list.getForeground());
		}
    
		setFont(list.getFont());
		setText((value == null) ? "" : value.toString());
		
		return this;
	}

  /**
   * @param bClipMiddle - true if text that doesn't fit should be shortened
   *                      in the middle, otherwise such text is cleared.
   */                
	public ClipMiddleRenderer(boolean bClipMiddle)
	{
		clipMiddle = bClipMiddle;

    setOpaque(true);
    setBorder(noFocusBorder);
	}
}
