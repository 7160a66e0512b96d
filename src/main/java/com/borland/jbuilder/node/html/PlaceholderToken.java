package com.borland.jbuilder.node.html;

/**
 * Pseudo HTML tag used as a place holder
 */
class PlaceholderToken extends TagToken
{
    /**
     * Only this class can call the private constructor, and TokenFactory has no case for it.
     */
    private PlaceholderToken(HTMLParser parser)
    {
	super(parser);
    }
}
