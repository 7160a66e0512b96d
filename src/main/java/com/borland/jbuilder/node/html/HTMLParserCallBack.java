/*
 * Receives start and end events for text and tags from the parser, with line and column positions;
 * only endHTMLTag may throw HTMLParseException.
 */
package com.borland.jbuilder.node.html;

import java.util.ArrayList;

public interface HTMLParserCallBack {

    public void endText(String content);

    public void startText(String content, int lineIndex, int colIndex);

    public void endHTMLTag(String content, int lineIndex, int colIndex) throws HTMLParseException;

    public void startHTMLTag(String content, ArrayList attributes, int lineIndex, int colIndex);
}
