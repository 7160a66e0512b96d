/*
 * Exports the text of an editor pane as a colored HTML page. saveToHtml picks a line range: all
 * lines, or, when enabled, those touched by the selection. It builds the whole page in one
 * StringBuffer and writes it with an OutputStreamWriter in the platform default encoding. Each
 * style run becomes text inside FONT COLOR tags, wrapped in bold or italic tags according to the
 * run's font, while the inBlockComment field tracks doc comments across runs. findLineForOffset,
 * escapeAngleBrackets and padToTwoDigits serve the range, the text and the color codes.
 */
package com.borland.primetime.printer;

import com.borland.jbuilder.wizard.common.CharsetName;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.MasterStyleContext;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class JBHtmlPrinter
{
  boolean printOnlySelectedText;
  boolean inBlockComment = false;

  static final String LINE_SEPARATOR = System.getProperty("line.separator");
  EditorPane editorPane;

  /**
   * Reused for every getText call in the run loop.
   */
  protected Segment lineBuffer = new Segment();

  public void enablePrintOnlySelectedText(boolean enablePrintOnlySelectedText)
  {
    this.printOnlySelectedText = enablePrintOnlySelectedText;
  }

  public boolean isPrintOnlySelectedTextEnabled() {
    return this.printOnlySelectedText;
  }

  private int findLineForOffset(int pos) {
    Element root = this.editorPane.getDocument().getDefaultRootElement();
    int numLines = root.getElementCount();

    int currLine = 0;
    int offset = 0;
    while (currLine < numLines) {
      EditorDocument.StyledLeafElement elem = (EditorDocument.StyledLeafElement)root.getElement(currLine);
      offset += elem.getText().length();
      if (offset > pos) {
        break;
      }
      currLine++;
    }

    return currLine;
  }

  /**
   * Replaces every '<' and '>', e.g. "a<b>" becomes "a&LT;b&GT;"; the entities hold neither
   * bracket, so the loop ends.
   */
  private String escapeAngleBrackets(String input) {
    int ltPos = input.indexOf("<");
    int gtPos = input.indexOf(">");

    StringBuffer buffer = new StringBuffer();

    while ((ltPos >= 0) || (gtPos >= 0)) {
      if (ltPos >= 0) {
        if (ltPos == 0) {
          input = new StringBuffer("&LT;").append(input.substring(1)).toString();
        } else {
          buffer = new StringBuffer(input.substring(0, ltPos));
          buffer.append("&LT;").append(input.substring(ltPos + 1));
          input = buffer.toString();
        }
        ltPos = input.indexOf("<");
      }
      gtPos = input.indexOf(">");
      if (gtPos >= 0) {
        if (gtPos == 0) {
          input = new StringBuffer("&GT;").append(input.substring(1)).toString();
        } else {
          buffer = new StringBuffer(input.substring(0, gtPos));
          buffer.append("&GT;").append(input.substring(gtPos + 1));
          input = buffer.toString();
        }
        gtPos = input.indexOf(">");
        ltPos = input.indexOf("<");
      }
    }
    return input;
  }

  private String padToTwoDigits(String hexValue) {
    // Integer.toHexString gives one digit below 16, so 10 becomes "a" and is padded to "0a"; three
    // channels then make a six-digit code such as ff0a00 for (255,10,0).
    if (hexValue.length() > 1) return hexValue;
    return new StringBuffer("0").append(hexValue).toString();
  }

  public void saveToHtml(String fileName)
    throws FileNotFoundException
  {
    MasterStyleContext styleContext = EditorManager.getStyleContext();
    StringBuffer buffer = new StringBuffer();

    Document doc = this.editorPane.getDocument();

    Element root = doc.getDefaultRootElement();

    int startLine = 0;
    int endLine = 0;

    // Lines from the selection start's line through the line holding the selection's last
    // character; an empty selection writes the whole document.
    if (isPrintOnlySelectedTextEnabled()) {
      startLine = findLineForOffset(this.editorPane.getSelectionStart());
      // Uses selectionEnd - 1, the last selected character, so a selection ending at the start of
      // a line does not pull that line in.
      endLine = (this.editorPane.getSelectionEnd() > this.editorPane.getSelectionStart())
        ? findLineForOffset(this.editorPane.getSelectionEnd() - 1) + 1 : startLine;
      endLine -= startLine;
      if (endLine == 0) {
        startLine = 0;
        endLine = root.getElementCount();
      }
      endLine += startLine;
    } else {
      endLine = root.getElementCount();
    }
    OutputStreamWriter outputStreamWriter = null;
    try {
      // Opening the stream creates or truncates the file before any content exists.
      outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fileName));

      buffer.append("<HTML>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<HEAD>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<TITLE>");
      buffer.append(ResourceStrings.getResourceString(12));
      buffer.append(" - ");
      // The title and both banners use only the last path segment of the active node's long
      // display name.
      String nodeName = new File(Browser.getActiveBrowser().getActiveNode().getLongDisplayName()).getName();
      buffer.append(nodeName);
      buffer.append("</TITLE>");
      buffer.append(LINE_SEPARATOR);

      // The charset declaration is emitted only when CharsetName finds an IANA name for
      // file.encoding.
      String convertedHtmlEncoding = CharsetName.javaToIANA(System.getProperty("file.encoding"));
      if (convertedHtmlEncoding != null) {
        buffer.append(MessageFormat.format("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">", new String[] { convertedHtmlEncoding }));
        buffer.append(LINE_SEPARATOR);
      }

      buffer.append("<META NAME=\"KEYWORDS\" CONTENT=\"JBuilderHtml\">");
      buffer.append(LINE_SEPARATOR);
      buffer.append("</HEAD>");
      buffer.append(LINE_SEPARATOR);

      EditorDocument.StyledLeafElement e = (EditorDocument.StyledLeafElement)root.getElement(1);
      Color bg;
      try
      {
        // The page background comes from style 1 of line element 1; any exception while reading it
        // falls back to white.
        bg = StyleConstants.getBackground(e.getStyle(1)); } catch (Exception ex) {
        bg = Color.white;
      }

      StringBuffer bodyTag = new StringBuffer();
      bodyTag.append("<BODY BGCOLOR=\"#");
      // Each channel becomes two hex digits, so white gives #ffffff.
      bodyTag.append(padToTwoDigits(Integer.toHexString(bg.getRed())));
      bodyTag.append(padToTwoDigits(Integer.toHexString(bg.getGreen())));
      bodyTag.append(padToTwoDigits(Integer.toHexString(bg.getBlue())));
      bodyTag.append("\">").append(LINE_SEPARATOR);

      buffer.append(bodyTag.toString());

      buffer.append("<TABLE CELLSPACING=0 CELLPADDING=5 COLS=1 WIDTH=\"100%\" BGCOLOR=\"#C0C0C0\" >");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<TR><TD><CENTER>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
      buffer.append(LINE_SEPARATOR);
      buffer.append(nodeName);
      buffer.append("</FONT>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("</center><FONT SIZE=-2>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
      buffer.append(LINE_SEPARATOR);
      buffer.append(ResourceStrings.getResourceString(10));
      buffer.append(" <a href=\"");
      buffer.append(ResourceStrings.getResourceString(35));
      buffer.append("\">");
      buffer.append(ResourceStrings.getResourceString(12));
      buffer.append("</a>");
      buffer.append("</FONT>");
      buffer.append("</FONT>");
      buffer.append("</TD></TR></TABLE>");
      buffer.append("</FONT>");
      buffer.append(LINE_SEPARATOR);

      buffer.append("<PRE>");

      Color currentColor = null;
      boolean firstForLine = true;

      // firstForLine and currentColor carry over between lines, so a FONT tag is closed only when
      // a run's color differs, not at each line end.
      for (int linei = startLine; linei < endLine; linei++) {
        EditorDocument.StyledLeafElement ele = (EditorDocument.StyledLeafElement)root.getElement(linei);

        int start = ele.getStartOffset();
        int end = ele.getEndOffset();

        int currentPos = start;

        while (currentPos < end) {
          int endPos = ele.getEndOfRun(currentPos);

          // getEndOfRun may report -1 or a position past the line; both are clamped to the line
          // end so the loop terminates.
          if ((endPos > end) || (endPos == -1)) endPos = end;
          try
          {
            doc.getText(currentPos, endPos - currentPos, this.lineBuffer);

            Style style = ele.getStyle(currentPos);
            Color c = StyleConstants.getForeground(style);

            // Colors are compared by reference, so an equal color held in a distinct object still
            // closes and reopens a FONT tag.
            if (c != currentColor) {
              // The first tag closes no earlier tag.
              if (!firstForLine) {
                buffer.append("</FONT>");
              }
              firstForLine = false;

              StringBuffer fontTag = new StringBuffer();
              fontTag.append("<FONT COLOR=\"#");
              fontTag.append(padToTwoDigits(Integer.toHexString(c.getRed())));
              fontTag.append(padToTwoDigits(Integer.toHexString(c.getGreen())));
              fontTag.append(padToTwoDigits(Integer.toHexString(c.getBlue())));
              fontTag.append("\">");

              buffer.append(fontTag);
              currentColor = c;
            }

            Font f = styleContext.getFont(style);
            int weight = f.getStyle();

            String fragment = this.lineBuffer.toString();
            String testString = fragment.trim();
            // The trimmed text decides the doc-comment state, so leading indentation does not hide
            // the marker.
            if (testString.startsWith("/**") && !testString.endsWith("*/")) {
              this.inBlockComment = true;
            }

            if (testString.startsWith("*/")) {
              this.inBlockComment = false;
            }

            if (!this.inBlockComment)
              fragment = escapeAngleBrackets(fragment);
            else
              fragment = fragment.toString();

            // A trailing newline is replaced by LINE_SEPARATOR.
            if (fragment.endsWith("\n")) {
              fragment = new StringBuffer(fragment.substring(0, fragment.length() - 1)).append(LINE_SEPARATOR).toString();
            }

            // Font.BOLD is 1 and Font.ITALIC is 2; bold italic (3) and plain text get no wrapper.
            switch (weight) {
            case 1:
              buffer.append("<B>").append(fragment).append("</B>");
              break;
            case 2:
              buffer.append("<I>").append(fragment).append("</I>");
              break;
            default:
              buffer.append(fragment); break;
            }

            currentPos = endPos;
          }
          catch (BadLocationException e1) {
            // On a bad offset the method returns before writing anything, and finally closes the
            // already truncated file, leaving it empty.
            return;
          }
        }
      }

      // Closes the last FONT tag opened in the loop.
      buffer.append("</FONT>");

      buffer.append(LINE_SEPARATOR);
      buffer.append("</PRE>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<TABLE CELLSPACING=0 CELLPADDING=5 COLS=1 WIDTH=\"100%\" BGCOLOR=\"#C0C0C0\" >");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<TR><TD><CENTER>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
      buffer.append(LINE_SEPARATOR);
      buffer.append(nodeName);
      buffer.append("</FONT\n>");

      buffer.append("</CENTER><FONT SIZE=-2>");
      buffer.append(LINE_SEPARATOR);
      buffer.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
      buffer.append(ResourceStrings.getResourceString(10));
      buffer.append(" <a href=\"");
      buffer.append(ResourceStrings.getResourceString(35));
      buffer.append("\">");
      buffer.append(ResourceStrings.getResourceString(12));
      buffer.append("</a>");
      buffer.append("</FONT>");

      buffer.append("</FONT>");
      buffer.append("</TD></TR></TABLE>");
      buffer.append("</FONT>");
      buffer.append("</BODY>");
      buffer.append("</HTML>");

      outputStreamWriter.write(buffer.toString());
      outputStreamWriter.close();
    }
    catch (FileNotFoundException fe) {
      // Both failures are reported as FileNotFoundException with one fixed message, matching the
      // declared throws clause; the underlying exception is not attached.
      throw new FileNotFoundException("Problem saving HTML file.");
    } catch (IOException io) {
      throw new FileNotFoundException("Problem saving HTML file.");
    } finally {
      if (outputStreamWriter != null) {
        try {
          outputStreamWriter.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * This pane is the only source of text, styles and selection for saveToHtml.
   */
  public JBHtmlPrinter(EditorPane ed)
  {
    this.editorPane = ed;
  }
}
