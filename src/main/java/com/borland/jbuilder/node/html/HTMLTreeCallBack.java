/*
 * Builds a tree of structure nodes from parser callbacks. Start tags add a child and descend into
 * it, matching end tags climb back, text becomes a quoted leaf, and attributes become children of
 * their tag. nodeStack holds the ancestors of currentNode, pushed in startHTMLTag and popped in
 * endHTMLTag, so the calls must arrive in document order.
 */
package com.borland.jbuilder.node.html;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * This class implements the HTMLParserCallBack interface for the HTMLStructure visitor methods
 */
class HTMLTreeCallBack implements HTMLParserCallBack 
{
    private HTMLStructure.HTMLStructureNode    currentNode;
    private HTMLStructure.HTMLStructureNode    rootNode;
    private ArrayList                          nodeStack;

    final HTMLStructure structure;

    /**
     * Trims the text and turns each run of space, CR, LF or tab into one space; for example, "a \n
     * b" becomes "a b". The inner loop stops one short of the end, which still reaches the last
     * character because trimmed text never ends in whitespace.
     */
    private String collapseWhitespace(String text)
	{
		String trimmed = text.trim();
		StringBuffer returnText = new StringBuffer();

		for (int i = 0;i < trimmed.length(); i++){
			if (isWhitespace(trimmed.charAt(i))){
				returnText.append(' ');
				while (i < trimmed.length()-1 && isWhitespace(trimmed.charAt(i))) i++;
			}
			
			if (i < trimmed.length())
				returnText.append(trimmed.charAt(i));
		}
		
		return returnText.toString();
	}

	private boolean isBlank(String text)
	{
		for (int i = 0;i != text.length(); i++)
			if (!isWhitespace(text.charAt(i)))
				return false;
		
		return true;
	}
	
	private boolean isWhitespace(char chr)
	{
		return (chr == 0x20) || (chr == 0x0D) || (chr == 0x0A) || (chr == 0x09);
	}

	/**
	 * Throws when an unmatched end tag is one of the listed structural tags, naming that tag and
	 * the end tag the current node expects. Any other stray end tag passes.
	 */
	private void checkEndTag(String tag, String lastTag, int lineIndex, int colIndex) throws HTMLParseException {
	    if(tag.toUpperCase().equals("/APPLET")||
			tag.toUpperCase().equals("/SERVLET")||
			tag.toUpperCase().equals("/OBJECT")||
			tag.toUpperCase().equals("/FORM")||
			tag.toUpperCase().equals("/FONT")||
			tag.toUpperCase().equals("/PRE")||
			tag.toUpperCase().equals("/TABLE")||
			tag.toUpperCase().equals("/DIV")||
			tag.toUpperCase().equals("/HTML")||
			tag.toUpperCase().equals("/HEAD")||
			tag.toUpperCase().equals("/BODY")||
			tag.toUpperCase().equals("/H1")||
			tag.toUpperCase().equals("/H2")||
			tag.toUpperCase().equals("/H3")||
			tag.toUpperCase().equals("/H4")||
			tag.toUpperCase().equals("/H5")||
			tag.toUpperCase().equals("/H6")||
			tag.toUpperCase().equals("/A")){
			String errMessage = MessageFormat.format(Messages.getMessage(6), new String[] {
				tag,
				"/" + lastTag
			});

			throw new HTMLParseException(errMessage, lineIndex, colIndex);
		}
	} 

	//implementation of HTMLParserCallBack methods
	public void endText(String text){
	}

	public void startText(String text, int lineIndex, int colIndex){
		// Whitespace-only and empty text is dropped. Other text becomes a type 2 leaf, labelled
		// with its collapsed form in double quotes.
		if (!isBlank(text)){
	    	HTMLStructure.HTMLStructureNodeUserObject uo = new HTMLStructure.HTMLStructureNodeUserObject(null, lineIndex, colIndex, String.valueOf(new StringBuffer("\"").append(collapseWhitespace(text)).append("\"")));
	    	HTMLStructure.HTMLStructureNode node = new HTMLStructure.HTMLStructureNode(null, uo);
	    	
	    	// text node
	    	node.setType(2);
	
	    	currentNode.add(node);
		}
	}

	public void endHTMLTag(String tagName, int lineIndex, int colIndex) throws HTMLParseException {
		//if "</"+ currentNode then leave current node to the parent node
	      String open = currentNode.toString().toUpperCase();
	      // Compares case-insensitively against the current node's string form, whether or not
	      // tagName carries the leading slash. A match pops the parent back off nodeStack.
	      if ( tagName.toUpperCase().equals( open ) || tagName.toUpperCase().equals( "/" + open ) ) {
		  currentNode = (HTMLStructure.HTMLStructureNode)this.nodeStack.remove( this.nodeStack.size() - 1 );
	      } else {
		// A mismatched end tag either throws from checkEndTag or is kept as a type 0 leaf, leaving
		// the current node open.
		checkEndTag(tagName, currentNode.toString().toUpperCase(), lineIndex, colIndex);
		HTMLStructure.HTMLStructureNodeUserObject uo = new HTMLStructure.HTMLStructureNodeUserObject(null, lineIndex, colIndex, tagName);
            
		HTMLStructure.HTMLStructureNode node = new HTMLStructure.HTMLStructureNode(null, uo);
            
		// tag node
		node.setType(0);
            
		currentNode.add(node);
	      }
	}

	public void startHTMLTag(String tagName, ArrayList attribs, int lineIndex, int colIndex){
		if( tagName == null ) tagName = "";
	    int offset = tagName.length();
	    
	    //append new start node and make it the current node
	    HTMLStructure.HTMLStructureNodeUserObject uo = new HTMLStructure.HTMLStructureNodeUserObject(null, lineIndex, colIndex, tagName);
	    
	    HTMLStructure.HTMLStructureNode node = new HTMLStructure.HTMLStructureNode(null, uo);
	    
	    // tag node
	    node.setType(0);
	    
	    currentNode.add(node);
	    
	    this.nodeStack.add( this.currentNode );
	    currentNode = node;
	    
	    // attributes come in triples: name, value, coordinates
	    for (int i=0 ; i != attribs.size(); i+=3){
			String tmpName = (String)attribs.get(i);
			String tmpValue = (String)attribs.get(i+1);
			Dimension tmpCoords = (Dimension)attribs.get(i+2);
		
			if (tmpCoords.height > 0)
			    offset = 0;
			
			if (tmpValue != null)
			    tmpName += "=" + tmpValue;
			
			uo = new HTMLStructure.HTMLStructureNodeUserObject(null, lineIndex + tmpCoords.height, colIndex + offset + tmpCoords.width, tmpName);
			
			HTMLStructure.HTMLStructureNode attnode;
			attnode = new HTMLStructure.HTMLStructureNode(null, uo);
			
			// attribute node
			attnode.setType(1);
			
			node.add(attnode);
	    }
	}
    
    //constructor
	public HTMLTreeCallBack(HTMLStructure struct, HTMLStructure.HTMLStructureNode rootNode)
	{
	    this.structure = struct;
	    this.rootNode = rootNode;
	    this.currentNode = this.rootNode;
	    this.nodeStack = new ArrayList();
	}
}
