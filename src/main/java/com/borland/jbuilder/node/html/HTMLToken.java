/*
 * Represents one lexed piece of HTML (text, a comment or a tag) with its source position and a
 * numeric type code, and replays itself to the parser's callback when parse is called. Subclasses
 * for tags with bodies override parse and pull further tokens from the parser, using isFinalToken
 * to stop at the end of input.
 */
package com.borland.jbuilder.node.html;

/**
 * This class represents a parsed HTML Token
 */

class HTMLToken
{
    final HTMLParser parser;
    private String literal;
    private int lineIndex;
    private int colIndex;
    private int sourceIndex;
    private int sourceLength;
    private String tagName;
    private boolean needsClose;
    /**
     * Type code: 13 marks the final token, 2 marks text and 3 marks a comment.
     */
    protected int _type;

    public boolean isEndNoEditmarker()
    {
        // Type 21 counts both as a no-edit marker and as the end of one, so it satisfies this
        // method and isNoEditmarker.
        return _type == 20 || _type == 21;
    }

    public boolean isNoEditmarker()
    {
        return _type == 19 || _type == 21;
    }

    public boolean isFinalToken()
    {
        return _type == 13;
    }

    public void parse() throws HTMLParseException
    {
	if (HTMLParser.getCallBack(parser) != null){
	    // 2: text, 3: comment
	    if (getType() == 2)
	        HTMLParser.getCallBack(parser).startText(getLiteral(), getLineIndex(), getColIndex());
	    else if (getType() == 3){
		// The closing '>' is appended to the reported text, and the text is sent before the '--'
		// check, so the callback sees it even when the exception follows.
		HTMLParser.getCallBack(parser).startText(getLiteral() + ">", getLineIndex(), getColIndex());
	        if (!getLiteral().endsWith("--")){
		    String errMessage = Messages.getMessage(1);
		    throw new HTMLParseException(errMessage, getLineIndex(), getColIndex());

		}
	    }else if (tagName.startsWith("/"))
	    	HTMLParser.getCallBack(parser).endHTMLTag(tagName, getLineIndex(), getColIndex());
	    else{
		// Tags that need no separate close are opened and closed at once, so every start gets a
		// matching end.
		startTag(tagName);
		if (!needsClose){
		    endTag(tagName);
		}
	    }
	}
    }

    public void endTag(String name) throws HTMLParseException
    {
	if (HTMLParser.getCallBack(parser) != null)
	    HTMLParser.getCallBack(parser).endHTMLTag(name, getLineIndex(), getColIndex());   
    }

    public void startTag(String name)
    {
	// Attributes are parsed from the whole literal on each call. Without a callback, both this
	// method and endTag do nothing.
	if (HTMLParser.getCallBack(parser) != null)
	    HTMLParser.getCallBack(parser).startHTMLTag(name, HTMLParser.parseAttributes(parser, getLiteral()), getLineIndex(), getColIndex());
    }

    public void setNeedsClose(boolean value)
    {
        needsClose = value;
    }

    public boolean getNeedsClose()
    {
        return needsClose;
    }

    public String getLiteral()
    {
        return literal;
    }

    public void setLiteral(String value)
    {
        literal = value;
    }

    public void setColIndex(int value)
    {
        colIndex = value;
    }

    public int getColIndex()
    {
        return colIndex;
    }

    public void setLineIndex(int value)
    {
        lineIndex = value;
    }

    public int getLineIndex()
    {
        return lineIndex;
    }

    public void setSourceLength(int value)
    { 
	sourceLength = value;
    }

    public int getSourceLength()
    { 
	return sourceLength;
    }

    public void setSourceIndex(int value)
    { 
	sourceIndex = value;
    }

    public int getSourceIndex()
    {
        return sourceIndex;
    }

    public void setType(int value)
    { 
	_type = value;
    }

    public int getType()
    {
        return _type;
    }

    /**
     * Constructor
     */
    public HTMLToken(HTMLParser parser, int type, String name)
    {
        this.parser = parser;
        _type = type;
        tagName = name;
    }

    /**
     * Constructor
     */
    public HTMLToken(HTMLParser parser, int type){
	this(parser, type, "");
    }

    /**
     * Constructor
     */
    public HTMLToken(HTMLParser parser){
        this.parser = parser;
    }
}
