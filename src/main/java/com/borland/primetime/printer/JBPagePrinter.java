/*
 * Prints an editor document through java.awt.print, laying its lines out as rows that can be
 * numbered and wrapped, across one to eight sections per sheet, with an optional header box,
 * section dividers, section numbers and a border. The constructor stores the editor and page
 * format and runs init, which copies the PrintSettings values and measures the header and code
 * fonts. calculateNumberOfPages must run before printing, because it fills pageInfoVector and
 * numPages, which print, getPrintable, getPageFormat and the %n header token all read. print draws
 * one sheet: the header, then each line through drawLineFromEditor, then dividers, numbers and
 * border on top. Row placement runs through the shared counter currentLineInPageCount:
 * drawLineOnPage advances it, and whichSectionInPage, getLineXPos and getLineYPos turn it into a
 * section and coordinates.
 */
package com.borland.primetime.printer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.MasterStyleContext;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

/**
 * Serves as the Printable, as the Pageable for a whole job (returning itself for every valid page)
 * and as the TabExpander handed to drawTabbedText. Row capacity and columns per row are computed
 * on first use and cached in lineCountForFirstPage, lineCountForOtherPages and
 * maxPrintedCharsPerLine.
 */
public class JBPagePrinter implements TabExpander, Printable, Pageable {
  /**
   * Width of the line-number column in character cells; formatLineNumber fills four of them, so
   * two cells separate the number from the code.
   */
  protected static final int LINE_NUMBERING_GAP = 6;
  /**
   * Static, so every instance shares one PageFormat: each constructor replaces it, and line layout
   * and getPageFormat read it, while print passes its own pf to the header, divider and border
   * drawing.
   */
  protected static PageFormat pageFormat = new PageFormat();
  protected String jobName = ResourceStrings.getResourceString(12);
  /**
   * Counts print calls over the life of the instance; isFirstPage treats the first two calls as
   * first-page calls.
   */
  protected int callCounter = 0;
  /**
   * Cache for calculateMaxCharsPerLine; 0 means not yet computed, and once positive it is returned
   * unchanged.
   */
  protected int maxPrintedCharsPerLine = 0;
  protected int numPages;
  /**
   * One IntPair per page: first is the first document line index on the page, second is one past
   * its last line; calculateNumberOfPages rebuilds it.
   */
  protected Vector pageInfoVector = new Vector();
  protected EditorPane editor;
  protected String filename = "";

  protected int headerFontSize;
  protected String headerFontName;
  protected FontMetrics headerFontMetrics;
  protected int codeFontSize;
  protected FontMetrics codeFontMetrics;
  protected String codeFontName;
  protected int headerHeight;
  protected int charWidth;
  /**
   * Printed-row counter for the page being drawn: print resets it to 0, drawLineOnPage adds one
   * per row, and it picks the section and position of the next row.
   */
  protected int currentLineInPageCount = 0;
  /**
   * X from which tab stops are measured; print sets it to the page's imageable X.
   */
  protected int tabBase;
  protected boolean printOnlySelectedTextEnabled = true;
  protected boolean useSmartWrapping;
  protected boolean showHeadersOnFirstPageOnly;
  protected boolean headerTitleEnabled = true;
  protected boolean headerEnabled;
  protected boolean drawBorderEnabled = true;
  protected boolean lineNumberingEnabled;
  protected boolean sectionNumberingEnabled;
  /**
   * Only line numbers divisible by this are printed; formatLineNumber uses it as a modulus, so it
   * must not be 0.
   */
  protected int lineNumberingInterval;
  /**
   * Index of the page print was last called with; isFirstPage reads it.
   */
  protected int pageIndex = 0;
  protected boolean lineWrapEnabled;
  protected boolean colorEnabled;
  protected boolean firstPage = true;
  protected Color lineNumberColor = Color.cyan;
  /**
   * Sections per sheet; the layout switches handle 1, 2, 3, 4, 6 and 8, and
   * calculateMaxCharsPerLine yields 0 for any other value.
   */
  protected int pagesPerSheet = PrintSettings.sectionsPerPage.getInteger();
  /**
   * Gap between sections in code-font units: getCenterMarginWidth multiplies it by the X width,
   * getCenterMarginHeight by the font height, and getLinesPerPage subtracts it as rows per
   * section.
   */
  protected int centerMargin = 2;
  protected boolean syntaxPrintEnabled;
  protected boolean showWraparoundSymbol = true;
  protected Color headerShadingColor = new Color(223, 223, 223);
  protected boolean headerShading;
  /**
   * Caches for getLinesPerPage, one for the first page and one for the rest; 0 means not yet
   * computed, and nothing in this class sets them back to 0.
   */
  protected int lineCountForFirstPage = 0;
  protected int lineCountForOtherPages = 0;
  /**
   * Fill colour behind the section number boxes in drawSectionNumbers.
   */
  private Color numberBoxColor = Color.white;

  /**
   * This is a Segment class that caches a chunk of document text to be
   * drawn.
   */
  protected Segment lineBuffer = new Segment();

  /**
   * Header templates with % tokens, loaded from PrintSettings in init and expanded for each page
   * by formatHeaders.
   */
  String unFormattedPageHeader;
  String unFormattedDateHeader;
  String unFormattedTitleHeader;


  /**
   * Takes the width of 'X' as the cell width for every character, the same measure
   * calculateMaxCharsPerLine divides by.
   */
  private int getCharCellWidth(FontMetrics fm) {
    return fm.charWidth('X');
  }

  public void setLineNumberingEnabled(boolean lineNumberingEnabled) {
    this.lineNumberingEnabled = lineNumberingEnabled;
  }

  public boolean isLineNumberingEnabled() {
    return lineNumberingEnabled;
  }

  public boolean isLineWrapEnabled() {
    return lineWrapEnabled;
  }

  public void setLineWrapEnabled(boolean lineWrapEnabled) {
    this.lineWrapEnabled = lineWrapEnabled;
  }

  public void setColorEnabled(boolean colorEnabled) {
    this.colorEnabled = colorEnabled;
  }

  public boolean isColorEnabled() {
    return colorEnabled;
  }

  public Color getLineNumberColor() {
    return lineNumberColor;
  }

  public void setLineNumberColor(Color lineNumberColor) {
    this.lineNumberColor = lineNumberColor;
  }

  /**
   * Draws the wrap marker at the end of a wrapped row, in the line-number colour when colour is
   * on, then restores the font and colour it changed.
   */
  private void drawWrapSymbol(Graphics g, int xpos, int baseLineY) {
    Font       originalFont  = g.getFont();
    Color      originalColor = g.getColor();
    StringBuffer symbol=new StringBuffer("");
    // On Windows the marker is a character from the ZapfDingbats font; elsewhere it is a backslash
    // in Monospaced, both at the code font size.
    boolean isWindows = System.getProperty("os.name").indexOf("Windows") != -1;

    Color c = isColorEnabled()
              ? getLineNumberColor()
              : Color.black;

    if (isColorEnabled()) {
      g.setColor(getLineNumberColor());
    }

    if (isWindows) {
      g.setFont(new Font("ZapfDingbats", Font.PLAIN, getCodeFontSize()));
      symbol.append((char)195);// can only draw a subset of these, not  a black triangle but looks ok
    } else {
      g.setFont(new Font("Monospaced", Font.PLAIN, getCodeFontSize()));
      symbol.append("\\");
    }
    // Drawn 2 pixels left of xpos, which the caller places at the last character cell of the row.
    g.drawString(symbol.toString(), xpos - 2, baseLineY);
    g.setFont(originalFont);
    g.setColor(originalColor);
  }

  /**
   * Draws the header box for one page: the page text right-aligned on the bottom line, the date
   * text left-aligned on the bottom line, and the title on the top line when enabled. Without a
   * title the box is one font height tall, so page and date share that single row.
   */
  private void drawHeader(Graphics g, PageFormat pf, int pageNumber) {
    int pageWidth;
    int xPosition = (int)pf.getImageableX();
    int yPosition = (int)pf.getImageableY();
    pageWidth  = (int)pf.getImageableWidth();

    String SpaceString =" ";

    g.setFont(new Font(getHeaderFontName(), Font.BOLD, getHeaderFontSize()));
    // The shading is filled before the outline so the black rectangle stays visible on top of it.
    if (isHeaderShadingEnabled()){
      g.setColor(getHeaderShadingColor());
      g.fillRect(xPosition, yPosition, pageWidth - 1, getHeaderHeight());
    }

    g.setColor(Color.black);
    g.drawRect(xPosition, yPosition, pageWidth - 1, getHeaderHeight());

    g.setColor(Color.black);

    // The trailing space plus the 3-pixel inset keeps the page text off the right edge of the box;
    // e.g. on a 500-pixel page a 60-pixel string starts at x + 437.
    String pageString = formatHeaders(pageNumber, this.getUnFormattedPageHeader());
    pageString = pageString.concat(SpaceString);
    g.drawString(pageString,
                 xPosition + (pageWidth - 3) - getHeaderFontMetrics().stringWidth(pageString),
                 yPosition + getHeaderHeight() - getHeaderFontMetrics().getDescent());

    if (isHeaderTitleEnabled()){
      String title = formatHeaders(pageNumber, this.getUnFormattedTitleHeader());
      title = SpaceString.concat(title);
      // The title baseline is one ascent below the box top, which places it on the first row of
      // the two-row header.
      g.drawString(title, xPosition, yPosition + getHeaderFontMetrics().getAscent());
    }

    String dateString = formatHeaders(pageNumber, this.getUnFormattedDateHeader());
    dateString = SpaceString.concat(dateString);
    g.drawString(dateString, xPosition, yPosition + getHeaderHeight() - getHeaderFontMetrics().getDescent());
  }

  /**
   * Outlines the imageable area; print draws it last, so it lies over the text and the dividers.
   */
  private void drawPageBorder(Graphics g, PageFormat pf) {
    int pageWidth;
    int pageHeight;
    int xPosition = (int)pf.getImageableX();
    int yPosition = (int)pf.getImageableY();
    pageWidth  = (int)pf.getImageableWidth();
    pageHeight = (int)pf.getImageableHeight();
    g.setColor(Color.black);
    g.drawRect(xPosition, yPosition, pageWidth - 1, pageHeight);
  }

  /**
   * Draws a small numbered box in the bottom-right corner of every section, numbering sections
   * across sheets: sheet p with n sections shows p*n-n+1 through p*n. pageNumber is 1-based, since
   * print passes pageIndex + 1, and positions come from the static pageFormat.
   */
  private void drawSectionNumbers(Graphics g, int pageNumber) {
    int marginWidth;
    int numberWidth;
    int xPos;
    int yPos;
    int pageWidth;
    int pageHeight;
    int boxWidth;
    int boxHeight;

    int initialPos;

    marginWidth = 2;
    boxHeight = codeFontMetrics.getAscent() + 1;
    // Boxes are sized for the widest number on the sheet, its last one: e.g. sheet 3 with 4
    // sections ends at 12, two X widths.
    numberWidth = codeFontMetrics.charWidth('X') * (Integer.toString(pageNumber * getSectionsPerPage())).length();

    boxWidth = 4;
    xPos = (int)pageFormat.getImageableX();
    yPos = (int)pageFormat.getImageableY();
    pageWidth  = (int)pageFormat.getImageableWidth() - 1;
    pageHeight = (int)pageFormat.getImageableHeight() - 1;
    int headerHeight = this.getHeaderHeightForPage(isFirstPage());
    Color currentColor = g.getColor();
    // A single section gets no number.
    switch (getSectionsPerPage()) {
      case 1:
        return;
      case 2:
        yPos = yPos + pageHeight - boxHeight - 1;
        initialPos = 2 * pageNumber - 2;
        for (int i = 1; i <= 2; i ++) {
          initialPos ++;
          // Box i ends numberWidth left of the right edge of column i: on a 500-pixel-wide area
          // with 2 sections, pageWidth is 499 and the columns end at 249 and 499.
          xPos =  (int)(pageFormat.getImageableX() + i * (pageWidth) / 2 - numberWidth);
          g.setColor(numberBoxColor);
          // A white fill first, so the box covers any code text beneath it, then a black outline
          // and the number.
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        g.setColor(currentColor);
        return;
      case 3:
        yPos = yPos + pageHeight - boxHeight - 1;
        initialPos = 3 * pageNumber - 3;
        for (int i = 1; i <= 3; i ++) {
          initialPos ++;
          xPos =  (int)(pageFormat.getImageableX() + i * (pageWidth) / 3 - numberWidth);
          g.setColor(numberBoxColor);
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        g.setColor(currentColor);
        return;
      case 4:
      case 6:
        // Two-row layouts: the first row of boxes sits just above the horizontal midline of the
        // area below the header, and the second sits at the bottom of the page.
        yPos = (int)(pageFormat.getImageableY() + headerHeight + (pageHeight - headerHeight)/2 - boxHeight - 1);
        // For 4 or 6 sections the first half of the numbers goes on the top row and the second
        // half on the bottom row, left to right.
        initialPos = getSectionsPerPage() * pageNumber - getSectionsPerPage();
        for (int i = 1; i <= getSectionsPerPage() / 2; i ++) {
          initialPos ++;
          xPos =  (int)(pageFormat.getImageableX() + i * pageWidth / (getSectionsPerPage() / 2) - numberWidth);
          g.setColor(numberBoxColor);
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        yPos = (int)(pageFormat.getImageableY() + pageHeight - boxHeight - 1);
        for (int i = 1; i <= getSectionsPerPage() / 2; i ++) {
          initialPos ++;
          xPos =  (int)(pageFormat.getImageableX() + i * pageWidth / (getSectionsPerPage() / 2) - numberWidth);
          g.setColor(numberBoxColor);
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        g.setColor(currentColor);
        return;
      case 8:
        yPos = (int)(pageFormat.getImageableY() + headerHeight + (pageHeight - headerHeight)/2 - boxHeight - 1);
        initialPos = 8 * pageNumber - 8;
        for (int i = 1; i <= 4; i ++) {
          initialPos ++;
          xPos =  (int)(pageFormat.getImageableX() + i * pageWidth / 4 - numberWidth);
          g.setColor(numberBoxColor);
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        yPos = (int)(pageFormat.getImageableY() + pageHeight - boxHeight - 1);
        for (int i = 1; i <= 4; i ++) {
          initialPos ++;
          xPos =  (int)(pageFormat.getImageableX() + i * pageWidth / 4 - numberWidth);
          g.setColor(numberBoxColor);
          g.fillRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.setColor(Color.black);
          g.drawRect(xPos - marginWidth, yPos, numberWidth + marginWidth, boxHeight + 1);
          g.drawString(Integer.toString(initialPos), xPos, yPos + boxHeight);
        }
        g.setColor(currentColor);
    }
  }

  /**
   * Draws the lines between sections: vertical lines at the column boundaries and, for 4, 6 and 8
   * sections, one horizontal line halfway down the area below the header. Other counts, including
   * 1, draw nothing.
   */
  private void drawSectionDividers(Graphics g, PageFormat pf, int sectionsPerPage) {
    int xPosition = (int)pf.getImageableX();
    int yPosition = (int)pf.getImageableY();
    int pageWidth  = (int)pf.getImageableWidth() - 1;
    int pageHeight = (int)pf.getImageableHeight() - 1;
    int headerHeightForPage = this.getHeaderHeightForPage(isFirstPage());
    g.setColor(Color.black);
    switch (sectionsPerPage) {
      case 2:
        // The vertical line starts at the bottom of this page's header, as returned by
        // getHeaderHeightForPage.
        g.drawLine(xPosition + (pageWidth) / 2,
                   yPosition + headerHeightForPage,
                   xPosition + (pageWidth) / 2,
                   yPosition + headerHeightForPage + pageHeight);
        return;
      case 3:
        g.drawLine(xPosition + (pageWidth) / 3,
                   yPosition + headerHeightForPage,
                   xPosition + (pageWidth) / 3,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition + (pageWidth) * 2 / 3,
                   yPosition + getHeaderHeight(),
                   xPosition + (pageWidth) * 2 / 3,
                   yPosition + headerHeightForPage + pageHeight);
        return;
      case 4:
        g.drawLine(xPosition + (pageWidth) / 2,
                   yPosition + headerHeightForPage,
                   xPosition + (pageWidth) / 2,
                   yPosition + headerHeightForPage + pageHeight);
        // The horizontal divider sits at the midpoint of the space under the header: with a
        // 700-pixel-high area and a 26-pixel header it lands at y + 26 + 336.
        g.drawLine(xPosition,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2,
                   xPosition + pageWidth,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2);
        return;
      case 6:
        g.drawLine(xPosition + (pageWidth) / 3,
                   yPosition + headerHeightForPage,
                   xPosition + (pageWidth) / 3,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition + (pageWidth) * 2 / 3,
                   yPosition + getHeaderHeight(),
                   xPosition + (pageWidth) * 2 / 3,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2,
                   xPosition + pageWidth,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2);
        return;
      case 8:
        g.drawLine(xPosition + (pageWidth) / 2,
                   yPosition + getHeaderHeight(),
                   xPosition + (pageWidth) / 2,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition + (pageWidth) / 4,
                   yPosition + getHeaderHeight(),
                   xPosition + (pageWidth) / 4,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition + (pageWidth) * 3 / 4,
                   yPosition + getHeaderHeight(),
                   xPosition + (pageWidth) * 3 / 4,
                   yPosition + headerHeightForPage + pageHeight);
        g.drawLine(xPosition,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2,
                   xPosition + pageWidth,
                   yPosition + headerHeightForPage + (pageHeight - headerHeightForPage) / 2);
    }
  }

  /**
   * Measures the bold header font at the current name and size through the editor component, so
   * editor must be set before this runs; both header font setters call it.
   */
  protected void updateHeaderFontMetrics() {
    Font font = new Font(headerFontName, Font.BOLD, getHeaderFontSize());
    headerFontMetrics = editor.getFontMetrics(font);
  }

  public FontMetrics getHeaderFontMetrics() { return headerFontMetrics;  }

  public void setHeaderFontSize(int headerFontSize) {
    this.headerFontSize = headerFontSize;
    updateHeaderFontMetrics();
  }

  public int getHeaderFontSize() {
    return headerFontSize;
  }

  public void setHeaderFontName(String headerFontName) {
    this.headerFontName = headerFontName;
    updateHeaderFontMetrics();
  }

  public String getHeaderFontName() {
    return headerFontName;
  }

  /**
   * Measures the bold face of the code font, while drawing uses plain or the run's own style;
   * every layout width and height is taken from these metrics.
   */
  public void updateCodeFontMetrics() {
    Font font = new Font(codeFontName, Font.BOLD, getCodeFontSize());
    codeFontMetrics = editor.getFontMetrics(font);
  }

  public FontMetrics getCodeFontMetrics() {
    return codeFontMetrics;
  }

  /**
   * Refreshes codeFontMetrics; the cached maxPrintedCharsPerLine and line counts are not cleared
   * here.
   */
  public void setCodeFontSize(int codeFontSize) {
    this.codeFontSize = codeFontSize;
    updateCodeFontMetrics();
  }

  public int getCodeFontSize() {
    return codeFontSize;
  }

  public void setCodeFontName(String codeFontName) {
    this.codeFontName = codeFontName;
    updateCodeFontMetrics();
  }

  public String getCodeFontName() {
    return codeFontName;
  }

  public Color getHeaderShadingColor() {
    return headerShadingColor;
  }

  public void setHeaderShadingColor(Color headerShadingColor) {
    this.headerShadingColor = headerShadingColor;
  }

  public void setHeaderShadingEnabled(boolean headerShading){
    this.headerShading = headerShading;
  }

  public boolean isHeaderShadingEnabled(){
    return this.headerShading;
  }

  /**
   * Splits the print range into pages by printed rows and returns their count, storing each page's
   * line range in pageInfoVector and the count in numPages. A line adds one row, or one plus one
   * per wrap step when wrapping is on and it is longer than maxCharsPerLine. Capacity is the
   * first-page row count until the first page closes, and the other-page count after that.
   */
  public int calculateNumberOfPages() {
    int charsInPageCount = 0;
    int linesInPageCount = 0;
    int linesPerPage     = getLinesPerPage(true);  // always start with first page
    int linesInPrintRange = 0;
    int printRangeStartLine = 0;
    int printRangeEndLine = 0;
    Element map = editor.getDocument().getDefaultRootElement();
    int maxCharsPerLine = 0;

    pageInfoVector = new Vector();
    maxCharsPerLine = calculateMaxCharsPerLine();

    if (isPrintOnlySelectedTextEnabled()) {
      printRangeStartLine = findLineIndexForOffset(editor.getSelectionStart());
      printRangeEndLine = (editor.getSelectionEnd() > editor.getSelectionStart())
        ? findLineIndexForOffset(editor.getSelectionEnd() - 1) + 1 : printRangeStartLine;
      linesInPrintRange = printRangeEndLine - printRangeStartLine;
      // The range runs through the line holding the selection's last character; an empty
      // selection prints the whole document.
      if (linesInPrintRange == 0) {
        // no selected lines: print the whole document
        printRangeStartLine = 0;
        linesInPrintRange = map.getElementCount();
      }
      printRangeEndLine = printRangeStartLine + linesInPrintRange;
    } else {
      printRangeStartLine = 0;
      printRangeEndLine = map.getElementCount();
    }
    int lineIndex = printRangeStartLine;
    int pageFirstLineIndex = printRangeStartLine;
    while (lineIndex < printRangeEndLine) {
      int calculatedWrappedLineCount = 0; // No wrapped line
      EditorDocument.StyledLeafElement line = (EditorDocument.StyledLeafElement)map.getElement(lineIndex);
      // Wrap steps use the same findWrapIndex cut as drawLineFromEditor. E.g. with maxCharsPerLine
      // 10, the wrap symbol on and smart wrapping off, a 25-character line is cut at 9 twice (25,
      // 16, 7), giving 3 rows.
      if ((line.getText().length() > maxCharsPerLine) && isLineWrapEnabled()) {
        String lineString = line.getText();
        linesInPageCount ++; // increament for the actual line
        calculatedWrappedLineCount ++; // and increment to return count of total of actual and wrapped
        while (lineString.length() > maxCharsPerLine) {
          lineString = lineString.substring( findWrapIndex(lineString, maxCharsPerLine) );
          linesInPageCount ++;
          calculatedWrappedLineCount ++;
        }
      } else {
        linesInPageCount ++;
      }
      if (linesInPageCount > linesPerPage && lineIndex > pageFirstLineIndex) {
        // Store the first & last line indices of page; the current line is counted again on the next page
        IntPair pair = new IntPair(pageFirstLineIndex, lineIndex);
        pageInfoVector.addElement(pair);
        pageFirstLineIndex = lineIndex ;
        linesInPageCount = 0; // Zero for the next page;
        // Every page after the first uses the other-page capacity, which differs from the first
        // when headers are shown on the first page only.
        linesPerPage = getLinesPerPage(false);
        continue;
      }
      lineIndex++;
    } // for each EditorDoc line in the map

    // Lines left after the loop form the last page; an empty range adds no page, so numPages can
    // be 0.
    if ( lineIndex > pageFirstLineIndex) {
      // Handle the last page;
      IntPair pair = new IntPair(pageFirstLineIndex, lineIndex );
      pageInfoVector.addElement(pair);
    }
    numPages=pageInfoVector.size();
    return numPages;
  }

  /**
    * Returns the number of Lines that would fit on the page defined by PageFormat.
    * (ignores line wrap)
    */
  private int getLinesPerPage(boolean isFirstPage) {
    // Derives rows per page from the code font height and the space under this page's header, then
    // caches the result for that page kind. Multi-section layouts multiply by the number of
    // side-by-side sections and subtract centerMargin rows per section.
    int linesPerPage = 0;

    if (isFirstPage) {
      if (lineCountForFirstPage > 0)
        return lineCountForFirstPage;
    } else {
      if (lineCountForOtherPages > 0)
        return lineCountForOtherPages;
    }

    int headerHeightForPage = this.getHeaderHeightForPage(isFirstPage);

    switch (getSectionsPerPage()) {
      case 1:
        // E.g. 700 pixels high, a 26-pixel header and a 13-pixel font give 674 / 13 = 51 rows.
        linesPerPage = ((int)pageFormat.getImageableHeight() - headerHeightForPage) / getFontHeight(codeFontMetrics);
        break;
      case 2:
      case 3:
        linesPerPage = (int)pageFormat.getImageableHeight() - headerHeightForPage;
        // With 2 sections: 2 * 674 / 13 = 103, minus 2 * 2, gives 99 rows, which
        // whichSectionInPage splits across the two columns.
        linesPerPage = getSectionsPerPage() * linesPerPage / getFontHeight(codeFontMetrics) - getSectionsPerPage() * getCenterMargin();
        break;
      default:
        linesPerPage = (int)pageFormat.getImageableHeight() - headerHeightForPage;
        linesPerPage = linesPerPage / getFontHeight(codeFontMetrics);
        // Here the full height in rows counts once per column, because the two stacked sections of
        // a column share it: with 4 sections, 674 / 13 = 51 and 2 * 51 - 2 * 2 = 98 rows, 24 per
        // section.
        linesPerPage = getSectionsPerPage() / 2 * linesPerPage - (getSectionsPerPage() / 2) * getCenterMargin();
        break;
    }
    if (isFirstPage) {
      lineCountForFirstPage = linesPerPage;
      return lineCountForFirstPage;
    } else {
      lineCountForOtherPages = linesPerPage;
      return lineCountForOtherPages;
    }
  }

  /**
   * Returns 0 only when headers are on, limited to the first page, and this is not the first page;
   * otherwise it returns getHeaderHeight, which is itself 0 when headers are off.
   */
  private int getHeaderHeightForPage(boolean isFirstPage) {
    return this.isHeaderEnabled() &&
           this.isHeaderOnFirstPageOnlyEnabled() &&
           !isFirstPage ? 0 : this.getHeaderHeight();
  }

  /**
    * Finds line index in the document given offset of the character
    */
  private int findLineIndexForOffset(int offset) {
    Element map = editor.getDocument().getDefaultRootElement();
    int elementCount = map.getElementCount();
    int totalCharacterCount = 0;
    int lineCount = 0;
    for (lineCount = 0 ; lineCount < elementCount; lineCount++) {
      EditorDocument.StyledLeafElement line = (EditorDocument.StyledLeafElement)map.getElement(lineCount);
      totalCharacterCount += line.getText().length();
      if (totalCharacterCount > offset)
        break;
    }
    return lineCount;
  }

  /**
    * Returns the height of the header box, or 0 when headers are disabled.
    */
  private int getHeaderHeight() {
    // With a title the box holds two rows: e.g. an ascent of 10 plus a descent of 3 gives 13 per
    // row and 26 for the box.
    if (isHeaderEnabled()) {
      if (isHeaderTitleEnabled()) {
        return 2 * getFontHeight(getHeaderFontMetrics());
      }
      return getFontHeight(getHeaderFontMetrics());
    }
    return 0;
  }

  /**
   * Returns how many characters of str go on the current row; callers draw that prefix and carry
   * on with str.substring(result). When the wrap symbol is shown the cut moves one cell left,
   * leaving the last cell for the symbol.
   */
  private int findWrapIndex(String str, int maxCharsPerLine) {
    if (str.length() <= maxCharsPerLine) {
      return str.length() - 1 ;  //  added -1 because the last char position is length of string - 1, not length of string
    }

    if( isSmartWrappingEnabled()) {
      boolean whiteSpaceFound     = false;
      boolean operatorFound       = false;
      char ch = 0;
      int startOffset = 0;
      if (showWraparoundSymbol)
        startOffset ++;
      int offset = startOffset;
      // Scans back at most 19 positions from the wrap column, starting one further back when the
      // symbol is shown, looking for whitespace or one of , + ) = - *. The scan never goes below
      // index 1, so narrow columns stay within the string.
      for (; offset < 20 && offset < maxCharsPerLine; offset ++) {
        ch = str.charAt(maxCharsPerLine - offset);
        if ((ch == ' ') || (ch == '\t')) {
          whiteSpaceFound = true;
          break;
        }
        if ((ch == ',') || (ch == '+')   || (ch == ')') || (ch == '=')) {
          operatorFound = true;
          break;
        }
        if ((ch == '-') || (ch == '*')) {
          operatorFound = true;
          break;
        }
      }
      // No break character nearby: cut at the plain column, as when smart wrapping is off.
      if (operatorFound == false && whiteSpaceFound == false) {
        return isWrapAroundSymbolEnabled()
          ? maxCharsPerLine -1
          : maxCharsPerLine;
      }

      // Whitespace stays at the end of the current row, while an operator starts the next row.
      // E.g. with max 10, the symbol on and "abcdefg hijklmn", offset 3 hits the space at index 7,
      // so 10 - 3 + 1 = 8 and the row is "abcdefg "; had index 7 been '+', the cut would be 7 and
      // the next row would start with "+hijklmn".
      if (whiteSpaceFound) {
        return isWrapAroundSymbolEnabled()
          ? maxCharsPerLine - offset + 1
          : maxCharsPerLine - offset + 1;
      } else {
        return isWrapAroundSymbolEnabled()
          ? maxCharsPerLine - offset
          : maxCharsPerLine - offset;
      }
    }

    // Smart wrapping is not enabled
    return isWrapAroundSymbolEnabled()
      ? maxCharsPerLine - 1 // added -1 because the last char position is length of string - 1, not length of string
      : maxCharsPerLine;
  }

  private String formatLineNumber(int lineNumber) {

    if (lineNumber%getLineNumberingInterval() !=0)
      return "    ";

    String stringToPrint = Integer.toString(lineNumber);

    switch (stringToPrint.length()) {
      case 0:
        return "????";
      case 1:
        return "   " + stringToPrint;
      case 2:
        return "  " + stringToPrint;
      case 3:
        return " " + stringToPrint;
      case 4:
        return stringToPrint;
      default:
        return stringToPrint;
    }
  }

  /**
   * Row height for all layout: ascent plus descent, with no leading.
   */
  private int getFontHeight(FontMetrics fontMetrics) {
    return fontMetrics.getAscent() + fontMetrics.getDescent();
  }

  /**
  * Return the numbering column length;
  */
  protected int getLineNumberingWidth() {
    // Six X widths when numbering is on, e.g. 6 * 6 = 36 pixels; otherwise 0, so the code starts
    // at the section edge. It also refreshes the charWidth field as a side effect.
    if (isLineNumberingEnabled()) {
      charWidth=codeFontMetrics.charWidth('X');
      return charWidth * LINE_NUMBERING_GAP;
    }
    return 0;
  }
  /**
    * Return the width available for drawing a letter in number of of "charWidth"
    */
  protected int calculateMaxCharsPerLine() {
    if (maxPrintedCharsPerLine > 0)
      return maxPrintedCharsPerLine;
    int result = 0;
    charWidth=codeFontMetrics.charWidth('X');
    // Each section's share of the imageable width, after removing the centre margins between
    // sections and the numbering column, divided by the X width. E.g. with width 500, X width 6,
    // numbering on and centerMargin 2, one section gives (500 - 36) / 6 = 77, and two give ((500 -
    // 12) / 2 - 36) / 6 = 34.
    switch (getSectionsPerPage()) {
      case 1:
        result = ((int)pageFormat.getImageableWidth() - getLineNumberingWidth()) / charWidth;
        break;
      case 2:
      case 4:
        int hMargin = getCenterMarginWidth();
        result = (((int)pageFormat.getImageableWidth() - hMargin) / 2 - getLineNumberingWidth()) / charWidth;
        break;
      case 3:
      case 6:
        hMargin = 2 * getCenterMarginWidth();
        result = (((int)pageFormat.getImageableWidth() - hMargin) / 3- getLineNumberingWidth()) / charWidth;
        break;
      case 8:
        hMargin = 3 * getCenterMarginWidth();
        result = (((int)pageFormat.getImageableWidth() - hMargin) / 4- getLineNumberingWidth()) / charWidth;
        break;
    }
    // The cache works only when the result is positive: a 0 result, e.g. from an unlisted section
    // count, is computed again on the next call.
    maxPrintedCharsPerLine = result;
    return result;
  }

  public void setHeaderEnabled(boolean headerEnabled) {
    this.headerEnabled = headerEnabled;
  }

  public void setSmartWrappingEnabled(boolean useSmartWrapping) {
    this.useSmartWrapping = useSmartWrapping;
  }

  public boolean isSmartWrappingEnabled() {
    return useSmartWrapping;
  }

  public boolean isHeaderEnabled() {
    return headerEnabled;
  }

  /**
   * Returns pagesPerSheet; every layout method treats it as the number of sections on one printed
   * sheet.
   */
  public int getSectionsPerPage() {
    return pagesPerSheet;
  }

  public void setPagesPerSheet(int pagesPerSheet) {
    this.pagesPerSheet = pagesPerSheet;
  }

  public void setSyntaxPrintEnabled(boolean syntaxPrintEnabled) {
    this.syntaxPrintEnabled = syntaxPrintEnabled;
  }

 public boolean isWrapAroundSymbolEnabled() {
    return showWraparoundSymbol;
  }

  public void setWrapAroundSymbolEnabled(boolean wrapAroundSymbolEnabled) {
    showWraparoundSymbol = wrapAroundSymbolEnabled;
  }

  public void setLineNumberingInterval (int lineNumberingInterval) {
    this.lineNumberingInterval = lineNumberingInterval;
  }

  public int getLineNumberingInterval () {
    return this.lineNumberingInterval;
  }

  public boolean isSyntaxPrintEnabled() {
    return syntaxPrintEnabled;
  }

  public void setDrawBorderEnabled(boolean drawBorderEnabled) {
    this.drawBorderEnabled = drawBorderEnabled;
  }

  public void setSectionNumberingEnabled(boolean sectionNumberingEnabled) {
    this.sectionNumberingEnabled = sectionNumberingEnabled;
  }

  public boolean isSectionNumberingEnabled() {
    return sectionNumberingEnabled;
  }

  public boolean isDrawBorderEnabled() {
    return drawBorderEnabled;
  }

  public void enablePrintOnlySelectedText(boolean printOnlySelectedText) {
    this.printOnlySelectedTextEnabled = printOnlySelectedText;
  }

  public boolean isPrintOnlySelectedTextEnabled() {
    return printOnlySelectedTextEnabled;
  }

  public String getFilename() {
    if (filename == null) {
      // Filled from the active browser node only when null; the constructor already sets it from
      // that node.
      filename = Browser.getActiveBrowser().getActiveNode().getLongDisplayName();
    }
    return filename;
  }

  /**
   * Expands header tokens: %p page (page is zero-based, so page+1 is printed), %n total pages, %f full
   * name, %g name part of the file, %u user name, %d long date, %s short date and %t short time.
   * %n relies on numPages from calculateNumberOfPages.
   */
  public String formatHeaders(int page, String format) {
    int       pos;
    // %g uses only the last path element of getFilename.
    File      f = new File(getFilename());
    StringBuffer bufferA = null;

    // Tokens are replaced one kind at a time in the order p, n, f, g, u, d, s, t, each until none
    // is left, so text inserted by an earlier token is scanned for later ones: a file name
    // containing %u would get the user name. E.g. "Page %p of %n" with page 0 and numPages 3 gives
    // "Page 1 of 3".
    StringBuffer result = new StringBuffer(format);

    pos = result.toString().indexOf("%p");   // page number
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + Integer.toString(page + 1) + result.substring(pos + 2));
      pos = result.toString().indexOf("%p");
    }

    pos = result.toString().indexOf("%n");  // total number of pages
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + Integer.toString(getNumberOfPages()) +
                                result.substring(pos + 2));
      pos = result.toString().indexOf("%n");
    }

    pos = result.toString().indexOf("%f");  // file name & path
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + getFilename() + result.substring(pos + 2));
      pos = result.toString().indexOf("%f");
    }

    pos = result.toString().indexOf("%g");  // file name
    while (pos >= 0) {
      bufferA = new StringBuffer(result.substring(0, pos) + ((f.getName() == null)
                                                             ? ResourceStrings.getResourceString(99)
                                                             : f.getName()));
      bufferA.append(result.substring(pos + 2));
      result = new StringBuffer(bufferA.toString());
      pos = result.toString().indexOf("%g");
    }

    pos = result.indexOf("%u");   // username
    String user = System.getProperties().getProperty("user.name");
    if (user == null) {
      user = ResourceStrings.getResourceString(98);
    }
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + user + result.substring(pos + 2));
      pos = result.indexOf("%u");
    }

    // The long date and the time use the default time zone explicitly, while the short date uses
    // the formatter's own default.
    DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    longDateFormat.setTimeZone(TimeZone.getDefault());
    String longDateString = longDateFormat.format(new Date());

    DateFormat shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    shortTimeFormat.setTimeZone(TimeZone.getDefault());
    String timeString = shortTimeFormat.format(new Date());

    DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    String shortDateString = shortDateFormat.format(new Date());

    pos = result.indexOf("%d");   // long date format
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + longDateString + result.substring(pos + 2));
      pos = result.indexOf("%d");
    }

    pos = result.indexOf("%s");   // short date format
    while (pos >= 0) {
      result = new StringBuffer(result.substring(0, pos) + shortDateString + result.substring(pos + 2));
      pos = result.indexOf("%s");
    }

    pos = result.indexOf("%t");
    while (pos >= 0) { // time
      result = new StringBuffer(result.substring(0, pos) + timeString + result.substring(pos + 2));
      pos = result.indexOf("%t");
    }

    return result.toString();
  }

  public void setUnFormattedTitleHeader(String unFormattedTitleHeader) {
    this.unFormattedTitleHeader = unFormattedTitleHeader;
  }

  public String getUnFormattedTitleHeader() {
    return unFormattedTitleHeader;
  }

  public void setUnFormattedDateHeader(String unFormattedDateHeader) {
    this.unFormattedDateHeader = unFormattedDateHeader;
  }

  public String getUnFormattedDateHeader() {
    return unFormattedDateHeader;
  }

  public void setUnFormattedPageHeader(String unFormattedPageHeader) {
    this.unFormattedPageHeader = unFormattedPageHeader;
  }

  public String getUnFormattedPageHeader() {
    return unFormattedPageHeader;
  }

  /**
   * centerMargin rows of code-font height; getYOrigin moves bottom-row sections down by half of
   * it.
   */
  public int getCenterMarginHeight() {
    return centerMargin * getFontHeight(codeFontMetrics);
  }

  /**
   * centerMargin X widths, e.g. 2 * 6 = 12 pixels, the gap left between side-by-side sections.
   */
  public int getCenterMarginWidth() {
    return centerMargin * codeFontMetrics.charWidth('X');
  }

  public int getCenterMargin() {
    return centerMargin ;
  }

  public void setCenterMargin(int centerMargin) {
    this.centerMargin = centerMargin;
    return;
  }
  public void setHeaderOnFirstPageOnlyEnabled(boolean showHeadersOnFirstPageOnly) {
    this.showHeadersOnFirstPageOnly = showHeadersOnFirstPageOnly;
  }

  public boolean isHeaderOnFirstPageOnlyEnabled() {
    return showHeadersOnFirstPageOnly;
  }

  public void setHeaderTitleEnabled(boolean headerTitleEnabled) {
    this.headerTitleEnabled = headerTitleEnabled;
  }

  public boolean isHeaderTitleEnabled() {
    return headerTitleEnabled;
  }

  /**
    * Draws the line with the passed in index, wrapping it if needed, and returns
    * the number of printed rows it took (0 on a bad location).
    */
  protected int drawLineFromEditor(int lineIndex, Graphics g) {
    try {
      EditorDocument    doc  = (EditorDocument)editor.getDocument();
      // The line's leaf element is both the text source, through getText, and the style source
      // passed to drawLineOnPage.
      EditorDocument.StyledLeafElement map     = (EditorDocument.StyledLeafElement)doc.getDefaultRootElement().getElement(lineIndex);
      int                 pageStartChar   = map.getStartOffset();
      int                 causeStartChar   = map.getEndOffset();
      // The last line's end offset reaches one past the document length, so the end is clamped to
      // getLength.
      int                 pageEndChar   = Math.min(doc.getLength(), causeStartChar);
      int                 maxCharsPerLine = calculateMaxCharsPerLine();
      int                 wrappedLineCount = 0;

      // The number is drawn only on the line's first row, at the section edge; wrapped
      // continuation rows get none.
      if(lineNumberingEnabled) {
        g.setFont(new Font(getCodeFontName(), Font.PLAIN, getCodeFontSize()));
        if (isColorEnabled()) {
          g.setColor( getLineNumberColor() );
        } else {
          g.setColor(Color.black);
        }
        // Document line indices are 0-based, while printed numbers are 1-based.
        g.drawString(formatLineNumber(lineIndex + 1), getLineXPos( currentLineInPageCount ) ,
                     getLineYPos( currentLineInPageCount ));
      }

      // Each loop step draws one row of wrapIndex characters from startingCharInWrappedLine and
      // advances by the same count; what remains after the loop goes on a final row.
      if ((pageEndChar - pageStartChar > maxCharsPerLine) && isLineWrapEnabled()) {
        String lineString = map.getText();
        wrappedLineCount ++; // increament for the actual line
        int startingCharInWrappedLine = pageStartChar;
        while (lineString.length() > maxCharsPerLine) {
          int wrapIndex = findWrapIndex(lineString, maxCharsPerLine);
          drawLineOnPage(g, map, startingCharInWrappedLine, startingCharInWrappedLine + wrapIndex);
          startingCharInWrappedLine += wrapIndex;
          // The y uses currentLineInPageCount - 1 because drawLineOnPage has already advanced the
          // counter; the x is the cell maxCharsPerLine - 1 past the numbering column.
          if ((wrapIndex < lineString.length() - 1) && isWrapAroundSymbolEnabled()) {
            drawWrapSymbol(g, getLineXPos( currentLineInPageCount )
                           + getLineNumberingWidth() + getCharCellWidth(getCodeFontMetrics()) * (maxCharsPerLine - 1),
                           getLineYPos( currentLineInPageCount - 1));
          }
          lineString = lineString.substring(wrapIndex);
          wrappedLineCount ++;
        }
        drawLineOnPage(g, map, startingCharInWrappedLine, pageEndChar);
      } else {
        wrappedLineCount ++;
        drawLineOnPage(g, map, pageStartChar, pageEndChar);
      }
      return wrappedLineCount;
    }
    catch (BadLocationException ex) {
    }
    // Reached only after a BadLocationException, which drops the line and reports 0 rows.
    return 0;
  }

  /**
  * Draws the given character range of a line, one style run at a time, and moves on to the next printed row.
  */
  protected void drawLineOnPage(Graphics g, EditorDocument.StyledLeafElement map,
                                int startingCharInWrappedLine, int endingCharInWrappedLine)
    throws BadLocationException {
    AbstractDocument doc            = (EditorDocument)editor.getDocument();
    MasterStyleContext       theStyleContext = EditorManager.getStyleContext();
    // Text starts after the numbering column, at the section edge of the current row.
    int                  xMargin         = getLineXPos( currentLineInPageCount ) + getLineNumberingWidth();
    int                  chunkEndPos;
    // Scan for all the attributes in this line, and draw them separately
    int                  seg             = startingCharInWrappedLine;

    // Each pass draws one style run, cut short at the range end; getEndOfRun returning -1 also
    // ends the run at the range end.
    while (seg < endingCharInWrappedLine) {
      // Go from one attribute to the next
      chunkEndPos = map.getEndOfRun(seg);
      if ((chunkEndPos > endingCharInWrappedLine) || (chunkEndPos == -1)) {
        chunkEndPos = endingCharInWrappedLine;
      }
      // The shared lineBuffer is refilled for every run, so it holds only the run being drawn.
      lineBuffer = this.lineBuffer;
      doc.getText(seg, chunkEndPos - seg, lineBuffer);
      // lineBuffer now holds line of text to print
      // Get the style from the attribute record
      Style attr = map.getStyle(seg);

      if (isColorEnabled()) {
        Color color = StyleConstants.getForeground(attr);
        // White text is printed black so that it stays visible on the page.
        if (color.getRGB() == Color.white.getRGB()) {
          color = Color.black;
        }
        g.setColor(color);
      } else {
        g.setColor(Color.black);
      }

      // Only the style bits of the run's font, bold and italic, are used; the face and size come
      // from the code font settings.
      int fontMods = theStyleContext.getFont(attr).getStyle();
      if (!isSyntaxPrintEnabled()) {
        fontMods = Font.PLAIN;  // turn off style if no syntax printing
      }

      // drawTabbedText returns the x after the run, so the next run continues where this one
      // ended; passing this object makes nextTabStop expand the tabs.
      g.setFont(new Font(getCodeFontName(), fontMods, getCodeFontSize()));

      // Draw this line segment in the appropriate font and color
      xMargin = Utilities.drawTabbedText(lineBuffer, xMargin, getLineYPos(currentLineInPageCount), g, this, seg);
      // Go to next attribute if necessary
      seg = chunkEndPos;
    }
    // The counter advances once per call, so each call uses exactly one row, even for an empty
    // range.
    currentLineInPageCount ++;
  }

  /**
   * Tab stops fall every tabSize units from tabBase: with tabBase 72 and tabSize 32, x = 100 gives
   * 104 and x = 104 gives 136. A tab size of 0 leaves x unchanged.
   */
  public float nextTabStop(float x, int tabOffset) {
    int tabSize = EditorManager.getTabSize();
    if (tabSize == 0) {
      return x;
    }
    int tabNum = (((int)x - tabBase)/tabSize);
    return tabBase + (tabNum + 1)*tabSize;
  }

  /**
   * True for page index 0, and also during the first two print calls of this instance, whatever
   * page they ask for.
   */
  protected boolean isFirstPage() {
    return (pageIndex == 0 || callCounter < 3)
           ? true
           : false ;
  }

  /**
   * Maps a row number on the page to a 1-based section: rows fill section 1, then 2 and so on,
   * linesPerPage / sections rows each, with any overflow kept in the last section. E.g. 99 rows
   * over 2 sections gives 49 per section; row 49 is in section 2, and row 98, which would be
   * section 3, is clamped to 2.
   */
  protected int whichSectionInPage(int lineIndex) {
    int result = 1 + lineIndex / (getLinesPerPage(isFirstPage()) / getSectionsPerPage());
    return (result > getSectionsPerPage())
           ? getSectionsPerPage()
           : result;
  }
  /**
   * Left edge of the section holding the given row. Sections run left to right, and for 4, 6 and 8
   * sections the numbering continues on the bottom row, so section 3 of 4 is bottom-left. Columns
   * after the first are shifted by half the centre margin: with 2 sections, width 500 and margin
   * 12, the second column starts (500 + 12) / 2 = 256 pixels in.
   */
  protected int getXOrigin (int lineIndex) {
    int result   = (int)pageFormat.getImageableX();

    switch (getSectionsPerPage()) {
      // 0 and 1 sections both start one pixel inside the imageable area.
      case 0:
      case 1:
        result = (int)pageFormat.getImageableX() + 1;
        return result;
      case 2:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
            result = (int)pageFormat.getImageableX() + 1;
            return result;
          case 2:
            result = (int)pageFormat.getImageableX() +
                     ((int)pageFormat.getImageableWidth() + getCenterMarginWidth() ) / 2;
            break;
          default:
            return result;
        }
        break;
      case 3:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
            result = (int)pageFormat.getImageableX() + 1;
            return result;
          case 2:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() * 1 / 3 +
                     getCenterMarginWidth() / 2;
            break;
          case 3:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() * 2 / 3 +
                     getCenterMarginWidth() / 2;
            break;
          default:
            return result;
        }
        break;
      case 4:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 3:
            result = (int)pageFormat.getImageableX() + 1;
            return result;
          case 2:
          case 4:
            result = (int)pageFormat.getImageableX() +
                     ((int)pageFormat.getImageableWidth() + getCenterMarginWidth() ) / 2;
            break;
          default:
            return result;
        }
        break;
      case 6:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 4:
            result = (int)pageFormat.getImageableX() + 1;
            return result;
          case 2:
          case 5:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() * 1 / 3 +
                     getCenterMarginWidth() / 2;
            break;
          case 3:
          case 6:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() * 2 / 3 +
                     getCenterMarginWidth() / 2;
            break;
          default:
            return result;
        }
        break;
      case 8:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 5:
            result = (int)pageFormat.getImageableX() + 1;
            return result;
          case 2:
          case 6:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() / 4 +
                     getCenterMarginWidth() / 2;
            break;
          case 3:
          case 7:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() / 2 +
                     getCenterMarginWidth() / 2;
            break;
          case 4:
          case 8:
            result = (int)pageFormat.getImageableX() + (int)pageFormat.getImageableWidth() * 3 / 4 +
                     getCenterMarginWidth() / 2;
            break;
          default:
            return result;
        }
        break;
    }
    return result;
  }

  /**
   * Returns the section edge: the numbering column, when on, starts here, and the code starts
   * getLineNumberingWidth further right.
   */
  protected int getLineXPos(int lineIndex) {
    return getXOrigin(lineIndex);
  }

  /**
   * The row's position within its section times the font height, added to the section's first
   * baseline. E.g. with 49 rows per section and a 13-pixel font, row 50 is row 1 of section 2, so
   * it sits 13 pixels below that section's origin.
   */
  protected int getLineYPos(int lineIndex) {
    int linesInSection = getLinesPerPage(isFirstPage()) / getSectionsPerPage();
    int lineIndexInSection = lineIndex - linesInSection * (whichSectionInPage( lineIndex ) - 1);
    int result = lineIndexInSection * getFontHeight(codeFontMetrics)   // Top of the line at fonts baseline
                 + getYOrigin( lineIndex );
    return result;
  }

  /**
   * First-row baseline of the section holding the given row. Top-row sections start just under the
   * header, e.g. 26 + 72 + 13 = 111 with a 26-pixel header, imageable Y 72 and a 13-pixel font.
   * Bottom-row sections of the 4, 6 and 8 layouts start halfway down the space under the header
   * plus half the centre margin height, raised by the font descent.
   */
  protected int getYOrigin(int lineIndex) {
    int result = 0;
    int headerHeight = getHeaderHeightForPage(this.isFirstPage());
    switch (getSectionsPerPage()) {
      case 1:
        result = headerHeight + (int)pageFormat.getImageableY() ;
        break;
      case 2:
      case 3:
        result = headerHeight + (int)pageFormat.getImageableY() ;
        break;
      case 4:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 2:
            result = headerHeight + (int)pageFormat.getImageableY()  ;
            break;
          case 3:
          case 4:
            result = (int)(pageFormat.getImageableHeight() -
                           this.getHeaderHeightForPage(isFirstPage()));
            // E.g. height 700, header 26, Y 72 and a margin height of 26 give 674 / 2 + 72 + 13 +
            // 26 = 448, minus a descent of 3 for 445, before the final font height is added.
            result = (int)(result / 2 + pageFormat.getImageableY() + getCenterMarginHeight() / 2 + headerHeight);
            result = result - codeFontMetrics.getDescent();
            break;
          default:
            break;
        }
        break;
      case 6:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 2:
          case 3:
            result = headerHeight + (int)pageFormat.getImageableY() ;
            break;
          case 4:
          case 5:
          case 6:
            result = (int)(pageFormat.getImageableHeight() -
                           this.getHeaderHeightForPage(isFirstPage()));
            result = (int)(result / 2 + pageFormat.getImageableY() + getCenterMarginHeight() / 2 + headerHeight);
            result = result - codeFontMetrics.getDescent();
            break;
          default:
            break;
        }
        break;
      case 8:
        switch (whichSectionInPage(lineIndex)) {
          case 1:
          case 2:
          case 3:
          case 4:
            result = headerHeight + (int)pageFormat.getImageableY() ;
            break;
          case 5:
          case 6:
          case 7:
          case 8:
            result = (int)(pageFormat.getImageableHeight() -
                           this.getHeaderHeightForPage(isFirstPage()));
            result = (int)(result / 2 + pageFormat.getImageableY() + getCenterMarginHeight() / 2 + headerHeight);
            result = result - codeFontMetrics.getDescent();
            break;
          default:
            break;
        }
        break;
    }
    return result + getFontHeight(codeFontMetrics); // Adjust to Height going from bottom to top
  }

  /**
   * Draws one page, relying on pageInfoVector and numPages from calculateNumberOfPages; without
   * that call numPages stays 0 and every page reports NO_SUCH_PAGE.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
    int     pFrom;
    int     pUpto;

    // pageIndex and callCounter are set first because isFirstPage, and through it every
    // header-height and layout lookup, reads them.
    this.pageIndex = pageIndex;
    callCounter++;
    // Rows restart at the top of the first section on every page.
    currentLineInPageCount = 0;

    if (pageIndex >= numPages || pageIndex < 0) {
      return NO_SUCH_PAGE;
    }

    // Tab stops are measured from the left edge of the imageable area, not from each section's
    // edge.
    tabBase = (int)pf.getImageableX();
    Element map = editor.getDocument().getDefaultRootElement();

    pFrom = ((IntPair)pageInfoVector.elementAt(pageIndex)).first ;
    pUpto = ((IntPair)pageInfoVector.elementAt(pageIndex)).second;

    // This follows the same first-page rule as getHeaderHeightForPage, so rows start below a
    // header only on pages where one is drawn.
    if (isHeaderEnabled() && (!isHeaderOnFirstPageOnlyEnabled() || isFirstPage() )) {
      drawHeader(g, pf, pageIndex);
    }

    // Lines run from the page's first index up to, but not including, its second.
    for (int i = pFrom; i < pUpto; i ++) {
      drawLineFromEditor( i, g );
    }

    // Dividers, numbers and the border come after the text so they are drawn over it.
    drawSectionDividers(g, pf, getSectionsPerPage());

    if (isSectionNumberingEnabled())
      drawSectionNumbers(g, pageIndex + 1);

    if (isDrawBorderEnabled())
      drawPageBorder(g, pf);

    return PAGE_EXISTS;
  }

  /**
   * The same object prints every valid page; an index outside 0 to numPages - 1 throws.
   */
  public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
    if (pageIndex < numPages && pageIndex >= 0)
      return this;
    throw new IndexOutOfBoundsException();
  }

  /**
   * All pages share the static pageFormat.
   */
  public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
    if (pageIndex < numPages && pageIndex >= 0)
      return pageFormat;
    throw new IndexOutOfBoundsException();
  }

  public int getNumberOfPages() {
    return numPages;
  }

  /**
   * Copies the print options from PrintSettings into the fields; it runs in the constructor after
   * editor is set, because the final metric updates measure fonts through the editor.
   */
  public void init() {
    unFormattedPageHeader = PrintSettings.unFormattedPageHeader.getValue();
    unFormattedDateHeader = PrintSettings.unFormattedDateHeader.getValue();
    unFormattedTitleHeader = PrintSettings.unFormattedTitleHeader.getValue();
    showHeadersOnFirstPageOnly = PrintSettings.showHeadersOnFirstPageOnly.getBoolean();
    // wrapSettings is read as a three-way choice: 0 turns wrapping off, 1 turns on smart wrapping,
    // and any other value wraps at the plain column.
    if (PrintSettings.wrapSettings.getInteger() == 1)
      useSmartWrapping = true;
    else
      useSmartWrapping = false;
    this.lineNumberingEnabled = PrintSettings.lineNumberingEnabled.getBoolean();
    sectionNumberingEnabled = PrintSettings.sectionNumberingEnabled.getBoolean();
    if (PrintSettings.wrapSettings.getInteger() == 0)
      lineWrapEnabled = false;
    else
      lineWrapEnabled = true;
    headerEnabled = PrintSettings.headerEnabled.getBoolean();
    colorEnabled = PrintSettings.colorEnabled.getBoolean();
    syntaxPrintEnabled = PrintSettings.syntaxPrintEnabled.getBoolean();
    headerFontName = PrintSettings.headerFontName.getValue();
    headerShading = PrintSettings.showHeadersInShadedBox.getBoolean();
    headerFontSize = PrintSettings.headerFontSize.getInteger();
    codeFontSize = PrintSettings.codeFontSize.getInteger();
    lineNumberingInterval = PrintSettings.lineNumberingInterval.getInteger();
    codeFontName = PrintSettings.codeFontFace.getValue();
    // On Windows the code font is replaced by Courier New unless the default locale's language is
    // Japanese, Korean or Chinese, which keep the configured face.
    boolean isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
    if (isWindows) {
      String language = Locale.getDefault().getLanguage();
      if (!(language.equals("ja") || language.equals("ko") || language.equals("zh")))
        codeFontName = "Courier New";
    }
    drawBorderEnabled = PrintSettings.drawBorderEnabled.getBoolean();
    // The metrics are refreshed last, once both font names and sizes are loaded.
    updateHeaderFontMetrics();
    updateCodeFontMetrics();
  }

  /**
   * Replaces the static page format shared by all instances and takes the file name from the
   * active browser node before init loads the settings; pages are not counted here.
   */
  public JBPagePrinter(EditorPane editor, PageFormat pf) {
    this.editor = editor;
    pageFormat = pf;
    filename =  Browser.getActiveBrowser().getActiveNode().getLongDisplayName();
    init();
  }
}
