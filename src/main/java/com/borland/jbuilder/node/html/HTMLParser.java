package com.borland.jbuilder.node.html;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Top level parser class for HTML.
 */
public class HTMLParser {

    private static final String webbotPrefix = "!--WEBBOT";
    private static final String noeditEndTag = "!--/NOEDIT--";
    private static final String noeditTag = "!--NOEDIT--";
    private static final String valueName = "VALUE";
    private static final String nameName = "NAME";
    private static final String dashes = "--";
    private static final char lineFeed = '\n';
    private static final char carriageReturn = '\r';
    private static final char greaterThan = '>';
    private static final char lessThan = '<';

    private String source; // complete source buffer
    /**
     * Static, but rebuilt by initTagTable each time a parser is constructed. The only constructor
     * is private and is reached through getParser.
     */
    private static HashMap tagTable = null; // simple table of HTML tag names and their related tokens
    private int lineStart; // index where the current line starts as moving through the input

    //
    // Prime state as we traverse the input
    //
    private int lineNumber;
    /**
     * Cursor into tokens used by currentToken, nextToken and previousToken. tokenize resets it to
     * 0.
     */
    private int tokenIndex;
    private int charIndex;
    /**
     * After tokenize this always ends with two endOfInput tokens.
     */
    private Vector tokens;

    //
    // Constants to identify the type of token
    //
    private static final int endAnchorTagType = 43;
    private static final int anchorTagType = 42;

    private static final int endFontTagType = 41;
    private static final int fontTagType = 40;

    private static final int endListTagType = 39;
    private static final int listTagType = 38;

    private static final int endHeadingTagType = 37;
    private static final int headingTagType = 36;

    private static final int endTitleTagType = 35;
    private static final int titleTagType = 34;

    private static final int endAppletTagType = 33;
    private static final int appletTagType = 32;

    private static final int endDivTagType = 31;
    private static final int divTagType = 30;

    private static final int endBodyTagType = 29;
    private static final int bodyTagType = 28;

    private static final int endHeadMarkerTagType = 27;
    private static final int headTagType = 26;

    private static final int doctypeTagType = 25;

    private static final int endHtmlTagType = 24;
    private static final int htmlTagType = 23;

    private static final int entityType = 22;
    private static final int webbotCommentType = 21;
    private static final int endNoeditCommentType = 20;
    private static final int noeditCommentType = 19;
    private static final int paramTagType = 18;
    private static final int endServletTagType = 17;
    private static final int servletTagType = 16;
    private static final int endFormTagType = 15;
    private static final int formTagType = 14;
    private static final int endOfInputType = 13;
    private static final int endSelectTagType = 12;
    private static final int selectTagType = 11;
    private static final int endTextAreaTagType = 10;
    private static final int textAreaTagType = 9;
    private static final int inputTagType = 8;
    private static final int endTableTagType = 7;

    private static final int otherType = 6;
    private static final int errorFolderType = 5;
    private static final int tableTagType = 4;
    private static final int commentType = 3;
    private static final int textType = 2;
    private static final int attributeType = 1;
    /**
     * elementType, attributeType, textType, commentType, errorFolderType and otherType have the
     * same values as the matching HTMLStructure$HTMLStructureNode constants.
     */
    private static final int elementType = 0;

    private HTMLParserCallBack callBack;
    private static HTMLParser instance = null;

    /**
     * These static bridges let other classes in this package reach the private token cursor and
     * the attribute parser.
     */
    static HTMLParserCallBack getCallBack(HTMLParser x) {
        return x.callBack;
    }

    static HTMLToken advanceToken(HTMLParser x) {
        return x.nextToken();
    }

    static HTMLToken getCurrentToken(HTMLParser x) {
        return x.currentToken();
    }

    static HTMLToken getPreviousToken(HTMLParser x) {
        return x.previousToken();
    }

    static ArrayList parseAttributes(HTMLParser x, String attrString) {
        return x.parseAttributes(attrString);
    }

    /**
     * Only tokenizes; no token parse or callback runs. The bytes are decoded with the platform
     * default charset. This replaces source and tokens just as parse does, and any Throwable is
     * reported as no applet.
     */
    public synchronized boolean hasAppletTag(byte[] rawBytes) throws HTMLParseException {
        String string = new String(rawBytes);
        source = string;
        boolean foundApplet = false;
        try {
            tokenize();

            HTMLToken token = currentToken();
            // Stops at the first applet token or at the first token whose isFinalToken is true.
            while (!token.isFinalToken() && !foundApplet) {
                foundApplet = token.getType() == appletTagType;
                token = nextToken();
            }
        }
        catch (Throwable e) {
             // Assume no applet.
        }
        return foundApplet;
    }

    ////
    //// Major entry point
    ////
    public synchronized void parse(byte[] rawBytes) throws HTMLParseException {
        // Store data where all the parsers can get at it.
        String string = new String(rawBytes);
        // The whole pass keeps its state in fields of the one shared instance, which is why the
        // method is synchronized.
        source = string;

        // Get started
        long before = 0;
        before = System.currentTimeMillis();
        // The loop steps from the shared cursor, so any cursor movement made inside token.parse
        // carries over to the next step. An HTMLParseException thrown by a token leaves parse
        // immediately.
        tokenize();
        for (HTMLToken token = currentToken(); !token.isFinalToken();
             token = nextToken()) {
            token.parse();
        }
    }

    ////
    ////           Tokenizing
    ////
    private void tokenize() throws HTMLParseException {
        // A fresh list is made on every call, with capacity 200, growing by 200.
        tokens = new Vector(200, 200);

        String literal = "";
        charIndex = 0;
        tokenIndex = 0;
        lineNumber = 1;
        lineStart = 0;

        // Leading whitespace is dropped so the first token starts on a non-space character.
        skipSpaces();

        //
        // Main Lexer Loop
        //
        while (!isAtEnd()) {

            HTMLToken token;
            int literalTerminator; // character used to delineate literal data for tokens

            // The first character decides the token: '<' starts a tag, '&' an entity, and anything
            // else is text running to the next '<'.
            if (source.charAt(charIndex) == lessThan) {
                int tagStart = charIndex;
                token = readTag();
                literalTerminator = greaterThan;
                literal = source.substring(tagStart + 1, Math.min(charIndex, source.length()));
            } else if (source.charAt(charIndex) == '&') {
                token = readEntity();
                literalTerminator = greaterThan;
            } else {
                // If it's anything else it must be content text.
                token = new HTMLToken(this, textType);
                // Text tokens record their line and the 0-based column of their first character.
                token.setLineIndex(lineNumber);
                token.setColIndex(charIndex - lineStart);
                literalTerminator = lessThan;
            }

            //
            // Text tokens, and tags whose end has not been reached yet, take their
            // literal content up to the terminator.
            //
            if (token.getType() == textType || !isAtEnd()
                    && token.getType() != entityType && source.charAt(charIndex) != greaterThan) {
                // Text runs to the next '<'; an unfinished tag runs to the next '>'. With no
                // terminator the literal runs to the end of the source. Example: in "ab<p>" text
                // at 0 gives literalEnd 2 and literal "ab".
                int literalEnd = source.indexOf(literalTerminator, charIndex);
                if (literalEnd == -1) {
                    literalEnd = source.length();
                }

                literal = source.substring(charIndex, literalEnd);
                token.setLiteral(literal);
                // skipTo goes through advance, so line breaks inside the literal still update
                // lineNumber and lineStart.
                skipTo(literalEnd);
                if (literalTerminator != greaterThan) {
                    // Text stops on the '<' it found. Stepping back one lets the increment below
                    // land on that '<' instead of skipping it. For "ab<p>": 2, then 1, then back
                    // to 2.
                    charIndex--;
                }
            }

            // Steps past the '>' of a tag or the character ending an entity. After text, it lands
            // back on the '<'.
            charIndex++;
            skipSpaces();

            //
            // Make a pass over tokens that need to pre know their syntax.
            //
            switch (token.getType()) {
            // These types need their NAME attribute bound before token parse runs. Each bind
            // helper casts the token, so the factory for the type must produce the matching token
            // class.
            case selectTagType:

                bindNamedControl(token, literal);
                break;
            case textAreaTagType:

                bindNamedControl(token, literal);
                break;
            case servletTagType:

                bindServletName(token, literal);
                break;
            case inputTagType:

                bindInputName(token, literal);
                break;
            }

            // Append this token
            tokens.addElement(token);
        }

        // Add ending tokens
        tokens.addElement(new HTMLToken(this, endOfInputType));
        // Two terminators let one nextToken past the first still return a token. For empty or
        // all-whitespace input the list holds only these two.
        tokens.addElement(new HTMLToken(this, endOfInputType));
    }

    ////
    //// Private implementation (general). These should
    //// be called only from tokenize().
    ////----------------------------------
    private void skipSpaces() {
        // Goes through advance so line breaks are counted.
        while (!isAtEnd() && isWhitespace(peekChar())) {
            advance();
        }
    }

    //
    // Used while parsing attributes to make sure we keep
    // track of how many lines and columns we've passed over.
    // Handles Mac, MS and Unix line breaks.
    // @return the new string index
    //
    private int skipLineBreak(String source, Dimension currentPoint, int index) {
        // height counts lines passed and width is the column, reset to 0 on a break. It returns
        // the index of the break's last character: "\r\n" at 5 returns 6, and the caller adds 1.
        int lineAdvance = 0;

        if (source.charAt(index) == lineFeed) {
            lineAdvance++; // Line feed, optionally followed by a carriage return
            if (index + 1 < source.length()
                    && source.charAt(index + 1) == carriageReturn) {
                index++;
            }
            currentPoint.width = 0;
        } else if (source.charAt(index) == carriageReturn) {
            lineAdvance++; // Support for Mac line breaks
            if (index + 1 < source.length() && source.charAt(index + 1) == lineFeed) {
                index++;
            }
            currentPoint.width = 0;
        }
        currentPoint.height += lineAdvance;

        return index;
    }

    /**
     * Must run before charIndex moves past the current character. For "\r\n" or "\n\r" it consumes
     * the first character itself, so the pair counts as one line. Example: "\r\n" at 10 leaves
     * charIndex 11 and lineStart 12.
     */
    private void advanceLine() {
        //
        // Handle different line endings. Vanilla Microsoft stuff and Mac.
        //
        if (source.charAt(charIndex) == lineFeed) {
            lineNumber++;
            if (charIndex + 1 < source.length() && source.charAt(charIndex + 1) == carriageReturn) {
                charIndex++;
            }
            lineStart = charIndex + 1;
        } else if (source.charAt(charIndex) == carriageReturn) {
            lineNumber++;
            if (charIndex + 1 < source.length() && source.charAt(charIndex + 1) == lineFeed) {
                charIndex++;
            }
            lineStart = charIndex + 1;
        }
    }

    /**
     * Stops at the end of the source even if index lies beyond it.
     */
    private void skipTo(int index) {
        while (!isAtEnd() && charIndex < index)
        {
            advance();
        }
    }

    /**
     * Carriage return, line feed, tab or the given delimiter. With '"' as delimiter a space does
     * not stop the scan, so quoted names and values may contain spaces.
     */
    private boolean isWhitespaceOr(char x, char delim) {
        return x == delim || x == carriageReturn || x == lineFeed || x == 0x9;
    }

    private boolean isWhitespace(char ch) {
        return isWhitespaceOr(ch, ' ');
    }

    // Parses the attribute values, storing the name, value and position of each attribute
    // into the array list. AL index%3 will jump between name, value, pos.
    private ArrayList parseAttributes(String attrString) {
        // Produces triples of name, value, position. The name and value keep their quotes. The
        // value is null when there is no '='. The position is a Dimension with width as column and
        // height as lines from the start of attrString. Null input gives an empty list.
        ArrayList attributes = new ArrayList();
        Dimension currentPoint = new Dimension();
        try {
            if (attrString != null) {
                int index = 0; // next index to scan in this att string
                // Only one trailing '/' or '%' is dropped: "color=red/" yields the value "red".
                int lastPos = attrString.length(); // last possible position
                if (lastPos > 0 &&
                        (attrString.charAt(lastPos - 1) == '/'
                        || attrString.charAt(lastPos - 1) == '%')) {
                    // Must ignore the slash put in to XHTML tags like: <font/>
                    lastPos--;
                }
                StringBuffer attr = new StringBuffer();
                StringBuffer val = new StringBuffer();
                char end;

                //
                // Loop for each attribute.
                // [ attname [ = [" attvalue "] ] [ / | % ] ] ?
                while (index < lastPos) {
                    attr.setLength(0);
                    // Skip spaces
                    while (index < lastPos && isWhitespace(attrString.charAt(index))) {
                        index = skipLineBreak(attrString, currentPoint, index);
                        index++;  // By definition, if it's a line break, it's one character long. "\r\n" counts as a single line break.
                        currentPoint.width++;
                    }

                    // We assume (and allow for) that attributes can be space delimited. If there is a quote,
                    // the name runs to the matching quote.
                    if (index < lastPos && attrString.charAt(index) == '"') {
                        // A quoted name keeps its quotes in the stored text. An '=' still ends it
                        // even inside the quotes.
                        end = '"';
                        attr.append(end);
                        index++;
                    } else {
                        end = ' ';
                    }
                    // Scan the attribute name
                    while (
                           index < lastPos
                           && attrString.charAt(index) != '='
                           && !isWhitespaceOr(attrString.charAt(index), end)) {
                        // Append to the attribute, and make sure to break on
                        // the same delimiter as we started with
                        attr.append(attrString.charAt(index));
                        index++;
                    }
                    // If the index is on the trailing quote of the name, we're done here
                    if (index < lastPos && attrString.charAt(index) == '"') {
                        attr.append('"');
                        index++;
                    }
                    // Save the attribute.
                    attributes.add(attr.toString());

                    // Skip spaces, possibly across lines, e.g. <font
                    //                                              color
                    //                                                      =
                    //                                                          red>
                    while (index < lastPos && isWhitespace(attrString.charAt(index))) {
                        index = skipLineBreak(attrString, currentPoint, index);
                        index++;  // By definition, if it's a line break, it's one character long. "\r\n" counts as a single line break.
                    }
                    // Scan for next value, similar to the attribute
                    val.setLength(0);
                    int valSpaces = 0;
                    // A name followed by something other than '=' gets a null value, and the next
                    // word starts the next attribute.
                    if (index < lastPos && attrString.charAt(index) == '=') {
                        index++;
                        // Skip spaces, possibly across lines, e.g. <font
                        //                                              color
                        //                                                      =
                        //                                                          red>
                        while (index < lastPos && isWhitespace(attrString.charAt(index))) {
                            index = skipLineBreak(attrString, currentPoint, index);
                            index++;  // By definition, if it's a line break, it's one character long. "\r\n" counts as a single line break.
                            // Whitespace after '=' is counted so the width advance below includes
                            // it.
                            valSpaces++;
                        }
                        if (index < lastPos && attrString.charAt(index) == '"') {
                            end = '"';
                            val.append(end);
                            index++;
                        } else {
                            end = ' ';
                        }
                        // Scan the attribute value
                        while (index < lastPos && !isWhitespaceOr(attrString.charAt(index), end)) {
                            val.append(attrString.charAt(index));
                            index++;
                        }
                        if (index < lastPos && attrString.charAt(index) == '"') {
                            val.append('"');
                            index++;
                        }
                        String thing = val.toString();
                        attributes.add(thing);
                    }
                    else {
                        // There was no value (it's an inference like: <DL COMPACT>
                        attributes.add(null);
                    }

                    // Save the start point for that attribute and value.
                    attributes.add(new Dimension(currentPoint));
                    // Example: for a="x" b, a is recorded at width 0. The width then advances by
                    // 1+3+0+1 to 5, the space makes it 6, and b is recorded at 6, its index in the
                    // string.
                    currentPoint.width += attr.length() + val.length() + valSpaces + 1; // one for equals

                    // Now there must either be the next attribute, or a slash/percent, or the end-of-string
                    while (index < lastPos && isWhitespace(attrString.charAt(index))) {
                        index = skipLineBreak(attrString, currentPoint, index);
                        index++;  // By definition, if it's a line break, it's one character long. "\r\n" counts as a single line break.
                        currentPoint.width++;
                    }
                }
            }
        }
        catch (Exception ex) {
            // Problem parsing the attributes; return what was found so far.
        }

        return attributes;
    }

    ////
    ////------------------------
    //// Named control (e.g., server-side include)
    ////------------------------

    private void bindNamedControl(HTMLToken token, String literal) {
        ((TagToken) token).setName(getAttributeValue(nameName, literal));
    }

    ////
    ////------------------------
    //// Servlet tag and the name and parameter children
    ////------------------------
    private void bindServletName(HTMLToken token, String literal) {
        ((ServletToken) token).setName(getAttributeValue(nameName, literal));
    }

    ////
    ////------------------------
    //// Input tag and the name and parameter children
    ////------------------------
    private void bindInputName(HTMLToken token, String literal) {
        ((InputToken) token).setName(getAttributeValue(nameName, literal));
        literal.toUpperCase();
    }

    ////
    ////------------------------
    //// Find the value inside the tag that the attribute specifies.
    //// The attributeName should be an uppercase string. The value
    //// keeps its original case.
    ////------------------------
    private String getAttributeValue(String attributeName, String literal) {
        // Takes the first occurrence anywhere in the uppercased literal, so attributeName must
        // already be uppercase.
        int i = literal.toUpperCase().indexOf(attributeName);
        //
        // Done in three steps: find the "=", skip the spaces, take the value.
        //
        String ret = "";
        if (i != -1) {
            String rest = literal.substring(i);
            int len = rest.length();
            char ch;

            // Find the "="
            i = attributeName.length();
            // With no '=' after the name, i reaches len and "" is returned.
            while (i < len && rest.charAt(i) != '=') {
                i++;
            }
            // Skip whitespace after the "="
            if (i < len) {
                i++;
                // Only spaces are skipped here, not tabs or line breaks.
                while (i < len && rest.charAt(i) == ' ')
                    i++;
            }

            // Identify the token
            if (i < len) {
                // The terminator defaults to a space (32). A leading double quote switches it to
                // the closing quote (34).
                char nextChar = 32;
                switch (rest.charAt(i)) {
                    // Falls through on purpose so the quoted case shares the terminator search in
                    // default.
                    case '"':
                        nextChar = 34;
                        i++;
                    default:
                        ch = nextChar;
                        rest = rest.substring(i);
                        // Find the terminator
                        int j = rest.indexOf(ch);
                        // A carriage return (13) before the terminator also ends the value.
                        // Example: in type=text name="q1" size=3 the value found is q1.
                        int k = rest.indexOf(13);
                        if (k != -1 && (j == -1 || k < j)) {
                            j = k;
                        }
                        if (j != -1) {
                            rest = rest.substring(0, j);
                        }
                        ret = rest;
                        break;
                }
            }
        }

        return ret;
    }

    /**
     * Entered on '<'. For an ordinary tag it reads the name up to whitespace or '>', then walks to
     * the closing '>'; a '>' inside single or double quotes does not end the tag. An unclosed
     * quote runs to the end of the source.
     */
    private HTMLToken readTag() {
        // First, figure out if it's a comment
        int startCount = charIndex;
        char ch = peekChar();
        // The start position is saved first because scanning a tag may cross line breaks.
        int startLineNumber = lineNumber;
        int startLineStart = lineStart;

        int len = source.length();
        int endOfTagInSource = charIndex; // used for computing literals

        // For "<!--" charIndex stays on the '<', and the tag name is fixed to "!--". The comment
        // body is consumed further down.
        if (source.substring(charIndex).startsWith("<!--")) {
            // skip over the "<!--"
            endOfTagInSource = charIndex + 4;
        } else {
            while (ch != greaterThan && !isWhitespace(ch) && charIndex < len) {
                // Advance to end of this word. This may not be the closing tag. We allow for ">" in single or double quotes in the source.
                advance();
                endOfTagInSource++; // advance the exclusive literal end point
                ch = peekChar();
            }
            ch = peekChar();
            while (ch != greaterThan && charIndex < len) {
                // Walk quoted string values
                if ((ch == '"' || ch == '\'') && charIndex < len) {
                    advance();
                    while (charIndex != len && peekChar() != ch) {
                        advance();
                    }
                    // we're now on the closing quote
                }
                advance();
                if (charIndex < len) {
                    ch = peekChar();
                }
            }
        }

        // Unless this is a comment, charIndex now sits on the next greaterThan or the end of source stream
        String tagName = source.substring((startCount + 1), endOfTagInSource);
        String tagKey = tagName.toUpperCase();
        TokenFactory factory = (TokenFactory) tagTable.get(tagKey);

        // At this point, we don't know what the syntax of this token is, and we want
        // to avoid worrying about manually/continually advancing the character stream
        // to see where it ends. We'll make this first decision based only on it's name
        HTMLToken token;

        // Unknown names become generic tokens: elementType, or attributeType when they start with
        // '/'.
        if (factory == null) {
            int type = HTMLParser.elementType;
            if (tagKey.startsWith("/")) {
                type = HTMLParser.attributeType;
            }
            token = new HTMLToken(this, type, tagName);
        } else {
            token = factory.makeToken(tagName);
        }

        //
        // A tag key that begins with "!--" but was not recognized as a comment
        // is still treated as a comment.
        //
        // We recorded how many characters we read into the tag key
        // while locating the end tag, so we can knock off a few characters.
        //
        if (tagKey.startsWith("!--") && token.getType() != commentType) {
            // remember endOfTagInSource is an exclusive index
            token.setType(commentType);
            endOfTagInSource -= (tagKey.length() - 2);
        }

        // See if we already hit the end of tag, and if so track literal delimited thusly
        String literal = "";
        // The literal is the text between the name and '>', e.g. " color=red" for <font
        // color=red>. It is empty when no '>' is reached before the end of the source.
        if (charIndex < len && peekChar() == greaterThan) {
            // Exclude complexity of > at charIndex
            literal = source.substring(endOfTagInSource, charIndex);
        }

        // Now, for all comments, we may still need to consume the whole comment
        if (token.getType() == commentType && !literal.endsWith(dashes)) {
            // If this is a comment token and the literal does not stop with an inferred token, walk
            // up the charIndex to end of comment or source stream
            int endOfComment = source.indexOf("-->", charIndex);
            // With no "-->" the comment runs to the end of the source. Otherwise charIndex is left
            // on the '>', which tokenize steps past. Example: "<!-- x -->" at 0 gives the literal
            // "<!-- x --" and charIndex 9.
            if (endOfComment == -1) {
                // end of stream
                endOfComment = source.length();
            } else
                endOfComment +=2; // exclusive index
            literal += source.substring(charIndex, endOfComment);
            charIndex = endOfComment;
        }

        // For ordinary tags this is the index of the closing '>'.
        token.setSourceIndex(charIndex);
        token.setLiteral(literal);
        token.setSourceLength(endOfTagInSource - charIndex);
        token.setLineIndex(startLineNumber);
        // The column of the first character after '<': a tag at the start of a line gets column 1.
        token.setColIndex((startCount + 1) - startLineStart);

        return token;
    }

    //
    // pre: we're on the "&"
    // post: we're either on a whitespace or ";"
    //
    private HTMLToken readEntity() {
        // Entity tokens carry no literal. Scanning stops on whitespace, ';' or the end, and
        // tokenize's increment steps past that character.
        advance();
        char ch = peekChar();
        while (!isWhitespace(ch) && ch != ';' && !isAtEnd()) {
            advance();
            ch = peekChar();
        }

        return new HTMLToken(this, entityType);
    }

    //
    // Helpers to manipulate the tokenizer state
    //

    private char peekChar() {
        // Returns a space at the end so scanning loops treat the end like whitespace.
        return (!isAtEnd()) ? source.charAt(charIndex) : ' ';
    }

    /**
     * advanceLine runs before the increment, so one call consumes a whole "\r\n" pair.
     */
    private void advance() {
        if (!isAtEnd()) {
            advanceLine();
        }
        charIndex++;
    }

    private boolean isAtEnd() {
        return charIndex >= source.length();
    }

    private HTMLToken previousToken() {
        // Moves the cursor back before reading; at index 0 it throws.
        return((HTMLToken) tokens.elementAt(--tokenIndex));
    }

    private HTMLToken currentToken() {
        return((HTMLToken) tokens.elementAt(tokenIndex));
    }

    private HTMLToken nextToken() {
        // Moves the cursor forward before reading.
        return((HTMLToken) tokens.elementAt(++tokenIndex));
    }

    private int getTokenIndex() {
        return(tokenIndex);
    }


    /**
     * Keys must be uppercase because readTag looks up the uppercased name. Several names share one
     * type; for example, CENTER uses the DIV types.
     */
    private void initTagTable() {
        tagTable = new HashMap();

        // Comments
        tagTable.put("--", new TokenFactory(this, commentType));
        tagTable.put("!--", new TokenFactory(this, commentType));

        // Form Elements - Named
        tagTable.put("INPUT", new TokenFactory(this, inputTagType));
        tagTable.put("TEXTAREA", new TokenFactory(this, textAreaTagType, true));
        tagTable.put("/TEXTAREA", new TokenFactory(this, endTextAreaTagType));
        tagTable.put("SELECT", new TokenFactory(this, selectTagType, true));
        tagTable.put("/SELECT", new TokenFactory(this, endSelectTagType));

        tagTable.put("FORM", new TokenFactory(this, formTagType, true));
        tagTable.put("/FORM", new TokenFactory(this, endFormTagType));

        tagTable.put("SERVLET", new TokenFactory(this, servletTagType, true));
        tagTable.put("/SERVLET", new TokenFactory(this, endServletTagType));
        tagTable.put("PARAM", new TokenFactory(this, paramTagType));
        tagTable.put("TABLE", new TokenFactory(this, tableTagType, true));
        tagTable.put("/TABLE", new TokenFactory(this, endTableTagType));
        // Other comments
        tagTable.put("!--NOEDIT--", new TokenFactory(this, noeditCommentType));
        tagTable.put("!--/NOEDIT--", new TokenFactory(this, endNoeditCommentType));
        tagTable.put("!--WEBBOT", new TokenFactory(this, webbotCommentType));

        // Top level
        tagTable.put("HTML", new TokenFactory(this, htmlTagType, true));
        tagTable.put("/HTML", new TokenFactory(this, endHtmlTagType));
        tagTable.put("!DOCTYPE", new TokenFactory(this, doctypeTagType));

        tagTable.put("HEAD", new TokenFactory(this, headTagType, true));
        tagTable.put("ENDHEAD", new TokenFactory(this, endHeadMarkerTagType));
        tagTable.put("BODY", new TokenFactory(this, bodyTagType, true));
        tagTable.put("ENDBODY", new TokenFactory(this, endBodyTagType));
        tagTable.put("DIV", new TokenFactory(this, divTagType, true));
        tagTable.put("/DIV", new TokenFactory(this, endDivTagType));
        tagTable.put("CENTER", new TokenFactory(this, divTagType, true));
        tagTable.put("/CENTER", new TokenFactory(this, endDivTagType));
        tagTable.put("APPLET", new TokenFactory(this, appletTagType, true));
        tagTable.put("/APPLET", new TokenFactory(this, endAppletTagType));

        // Header Section
        tagTable.put("TITLE", new TokenFactory(this, titleTagType, true));
        tagTable.put("/TITLE", new TokenFactory(this, endTitleTagType));

        // Headings
        tagTable.put("H1", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H1", new TokenFactory(this, endHeadingTagType));
        tagTable.put("H2", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H2", new TokenFactory(this, endHeadingTagType));
        tagTable.put("H3", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H3", new TokenFactory(this, endHeadingTagType));
        tagTable.put("H4", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H4", new TokenFactory(this, endHeadingTagType));
        tagTable.put("H5", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H5", new TokenFactory(this, endHeadingTagType));
        tagTable.put("H6", new TokenFactory(this, headingTagType, true));
        tagTable.put("/H6", new TokenFactory(this, endHeadingTagType));
        tagTable.put("ADDRESS", new TokenFactory(this, headingTagType, true));
        tagTable.put("/ADDRESS", new TokenFactory(this, endHeadingTagType));
        tagTable.put("BLOCKQUOTE", new TokenFactory(this, headingTagType, true));
        tagTable.put("/BLOCKQUOTE", new TokenFactory(this, endHeadingTagType));
        tagTable.put("STRONG", new TokenFactory(this, headingTagType, true));
        tagTable.put("/STRONG", new TokenFactory(this, endHeadingTagType));
        tagTable.put("PRE", new TokenFactory(this, headingTagType, true));
        tagTable.put("/PRE", new TokenFactory(this, endHeadingTagType));
        tagTable.put("BOLD", new TokenFactory(this, headingTagType, true));
        tagTable.put("/BOLD", new TokenFactory(this, endHeadingTagType));

        // Font
        tagTable.put("FONT", new TokenFactory(this, fontTagType, true));
        tagTable.put("/FONT", new TokenFactory(this, endFontTagType));

        // Hyper Links
        tagTable.put("A", new TokenFactory(this, anchorTagType, true));
        tagTable.put("/A", new TokenFactory(this, endAnchorTagType));

        // Lists
        tagTable.put("UL", new TokenFactory(this, listTagType, true));
        tagTable.put("/UL", new TokenFactory(this, endListTagType));
        tagTable.put("OL", new TokenFactory(this, listTagType, true));
        tagTable.put("/OL", new TokenFactory(this, endListTagType));
        tagTable.put("DL", new TokenFactory(this, listTagType, true));
        tagTable.put("/DL", new TokenFactory(this, endListTagType));
        tagTable.put("DIR", new TokenFactory(this, listTagType, true));
        tagTable.put("/DIR", new TokenFactory(this, endListTagType));
        tagTable.put("MENU", new TokenFactory(this, listTagType, true));
        tagTable.put("/MENU", new TokenFactory(this, endListTagType));
    }

    /**
     * The parser is shared, so a callback stays set until it is replaced or cleared.
     */
    public void setCallBack(HTMLParserCallBack newCallBack) {
        callBack = newCallBack;
    }

    /**
     * Lazily creates the single shared parser; every caller gets the same instance and state.
     */
    public static HTMLParser getParser() {
        if (instance == null) {
            instance = new HTMLParser();
        }
        return instance;
    }

    private HTMLParser() {
        initTagTable();
    }
}
