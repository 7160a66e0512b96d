/*
 * Creates tokens for one type code fixed at construction. Codes needing special body or closing
 * handling get their own subclass; any other code gets a plain HTMLToken.
 */
package com.borland.jbuilder.node.html;

/**
 * Factory for HTMLToken's of one token type
 */
class TokenFactory 
{
    final HTMLParser parser;
    private int type;
    private boolean needsClose;

    /**
     * this is a factory method for HTMLToken's
     */
    public HTMLToken makeToken(String literal)
    {
	HTMLToken tmp;

	switch(type){
	case 8: tmp = new InputToken(this.parser);break;
	case 9: tmp = new TextAreaToken(this.parser); break;
	case 11: tmp = new SelectToken(this.parser);break;
	case 14: tmp = new FormToken(this.parser);break;
	case 16: tmp = new ServletToken(this.parser);break;
	case 18: tmp = new ParamToken(this.parser);break;
	case 32: tmp = new AppletToken(this.parser);break;
	// Only here is the literal used, and it becomes the tag name.
	default: tmp = new HTMLToken(this.parser, type, literal);
	}

        // Decides whether a plain tag is closed right after it opens.
        tmp.setNeedsClose(needsClose);

        return tmp;
    }


    /**
     * Constructor
     */
    TokenFactory(HTMLParser parser, int type){
	this(parser, type, false);
    }
    
    /**
     * Constructor
     */
    TokenFactory(HTMLParser parser, int type, boolean needsClose){
	this.parser = parser;
        this.type = type;
	this.needsClose = needsClose;
    }
}
