package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.UserDataCollector;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 Base class for the source model elements. Each element refers to the
 region [startPosition, endPosition) of its text buffer.
 */
class SrcBaseElement implements CotSourceElement, CotMarker {

    // general flags

    public static final boolean SHOW_MODIFIED = false;
    public static final boolean SHOW_UNMODIFIED = false;
    public static final boolean SHOW_PARSE = false;
    public static final boolean FULL_PARSE = false;

    // the source text associated with the model element

    String text;
    int startPosition;
    int endPosition;

    /**
     * Set by setModified, which also flags each ancestor up to the first one already modified.
     */
    boolean modified;

    // other links

    SrcFile srcFile;
    SrcBaseElement parent;

    // exterior members

    Object[] userData;
    /**
     * Zero means unset: getIndentLevel then copies the nearest non-zero level from an ancestor.
     */
    int indentLevel;

    // constants

    static String LINE_SEPARATOR = System.getProperty("line.separator","\n") ;
    private static final String SIMPLE_NAME = "SrcSimpleElement";

    /**
        Looks for the first non-zero indentLevel among the parent elements.

        Note: the value found is cached in indentLevel
    */
    int inheritedIndentLevel() {
        // Stops at the first ancestor with a non-zero level. When none has one, returns 0 and
        // leaves indentLevel unchanged.
        int parentLevel = 0;
        SrcBaseElement p = parent;
        while (p!=null) {
            if (p.indentLevel != 0) {
                indentLevel = p.indentLevel;
                parentLevel = indentLevel;
                break;
            }
            else {
                p = p.parent;
            }
        }
        return parentLevel;
    }

    final void touch() {}

    final void setDisplayName(String name) {
    }

    final void initDisplayName() {
        String cname = getClass().getName();
        setDisplayName(cname.substring(cname.lastIndexOf('.')+1));
    }

    /**
        Appends the text of this element to the specified buffer.
        Subclasses override this method to generate their own output.
    */
    protected void out(StringBuffer Out) {
        Out.append(getText());
    }

    /**
        Accessor to determine whether the content has
        been parsed. By default, this returns
        'true', subclasses can decide for themselves if they
        parse.
    */
    protected boolean parse() {
        return true;
    }

    /**
        Reads the whole stream into the text buffer and clears
        the modified flag.
    */
    protected void read(InputStream in) throws IOException {
        // Content read from a stream starts out unmodified.
        modified = false;
        text = null;

        // read entire stream into the text buffer

        int aLength = in.available();
        // available() is a byte count; it only sizes the buffer, and reading continues to end of stream.
        char[] aBuffer = new char[Math.max(aLength, 8192)];

        InputStreamReader aReader = new InputStreamReader(in);
        // Decoding can give fewer chars than bytes, so the string is built from each numRead rather
        // than aLength.
        StringBuffer aText = new StringBuffer(aBuffer.length);
        int numRead;
        while ((numRead = aReader.read(aBuffer, 0, aBuffer.length)) != -1)
            aText.append(aBuffer, 0, numRead);

        text = aText.toString();


        startPosition = 0;
        endPosition = text.length();
        return ;
    }

    protected void setModified() {
        // The walk up the parents ends at the first parent already flagged.
        if (!modified) {
            modified = true ;
            if (parent!=null && !parent.isModified()) {
                parent.setModified();
            }
        }
    }


    /**
        Returns the source file that owns this element.
        @return source file in the parent chain
    */
    protected SrcFile getSrcFile() {
        // Caches the first SrcFile found, starting with this element itself. When none is found it
        // stays null, and the walk repeats on the next call.
        if (srcFile==null) {
            SrcBaseElement p = this;
            while (p!=null) {
                if (p instanceof SrcFile) {
                    srcFile = (SrcFile)p;
                    break;
                }
                else
                    p = p.parent;
            }
        }
        return srcFile ;
    }

//------------------------------------------------------------------------------
//  Exported model methods
//------------------------------------------------------------------------------

    public String toExplanationString() {
        return JotNames.getShortClassName(getClass().getName()) + " <"+getDisplayText()+"> "+(modified ? "modified" : "!modified, indent="+indentLevel+", hash="+hashCode());
    }

    /**
    * @return the explanation
    */
    public String toString() {
        return toExplanationString();
    }

    /**
    * Returns the standard whitespace indentation for the indent level
    * of this element.
    *
    * @return the indent as whitespace characters
    */
    public String getIndentWhitespace() {
        return CotCodeGen.getIndentWhitespace(getIndentLevel());
    }

    /**
        Increments the indent level for this element.
    */
    public int addIndentLevel() {
        // increment by one
        indentLevel = getIndentLevel() + 1;
        // One more than the own or inherited level: a parent at 2 gives 3, which is then stored
        // here.
        return indentLevel;
    }

    /**
        Sets the indent level for this element.
    */
    public void setIndentLevel(int level)
    {
        // Setting 0 restores inheritance on the next getIndentLevel.
        indentLevel = level;
    }

    /**
        Returns the indent level for this element.
        If no indent level is set on this element, the parent
        elements are examined for one.
    */
    public int getIndentLevel()
    {
        // see if this has been defined
        if (indentLevel == 0) {
            // The inherited value is cached, so later changes to ancestor levels are not seen
            // here.
            indentLevel = inheritedIndentLevel();
        }
        return indentLevel;
    }

    /**
        Returns the user data object associated with the specified
        key.
    */
    public Object getUserData(Object key)
    {
        return UserDataCollector.retrieve(userData,key);
    }

    /**
        Associates the specified object with the specified key.
    */
    public void addUserData(Object key, Object object)
    {
        userData = UserDataCollector.add(userData, key, object);
    }

//------------------------------------------------------------------------------
//  Exported CotMarker methods
//------------------------------------------------------------------------------

    /**
    * Returns the end character offset of this element.
    *
    * @return the end offset
    */
    public int getEndPosition() {
        return endPosition;
    }

    /**
    * Returns the start character offset of this element.
    *
    * @return the start offset
    */
    public int getStartPosition() {
        return startPosition;
    }

    /**
       Source elements keep no file position.

       @return always <tt>null</tt>
    */
    public CotFilePosition getFilePosition() {
        return null;
    }

    /**
    * Source elements provide no comparable location.
    *
    * @return always -1
    */
    public int getComparableLocation(CotMarker other) {
        return -1;
    }

//------------------------------------------------------------------------------
//  exported model methods
//------------------------------------------------------------------------------

    /**
        Sets the text for this SrcBaseElement to the specified text, and sets
        the startPosition to 0 and endPosition to the length of text. For internal
        use by the model.

        The specified text is not parsed by the model; this method should not
        be called in the majority of cases.
    */
    public void setText(String text) {
        // The element then refers to this string alone, with offsets covering all of it, even if
        // it shared a larger buffer before.
        this.text = text;
        startPosition = 0;
        endPosition = text.length();
        setModified();
    }

    public String getText() {
        /*
            The subsequence starts at startPosition and extends to the character at endPosition - 1,
            thus the length of the subsequence is endPosition-startPosition.
        */
        return text.substring(startPosition, endPosition);
    }

    public void setModified(boolean modified) {
        if (modified)
            setModified();
    }

    /**
        Returns the current modified state. These methods are to be
        used only by the model.
        @return true if the SrcBaseElement has been modified, otherwise false.
    */
    public boolean isModified() {
        return modified;
    }


    public String getCharText() {
        StringBuffer chars = new StringBuffer();
        String elementText = getText();
        int size = elementText.length();
        for (int i=0;i<size;i++) {
            // Gives char codes separated by spaces, e.g. "ab" gives "97 98".
            if ( i > 0 )
                chars.append(" ");
            chars.append(String.valueOf((int) elementText.charAt(i)) + "");
        }
        return chars.toString();
    }

    public String getDisplayText() {
        String elementText = getText();
        int size = elementText.length();
        // Longer texts show the first 19 and last 19 chars around "...", 41 chars in all.
        if ( size > 40 ) {
            return elementText.substring(0,19) + "..." + elementText.substring(elementText.length()-19);
        } else {
            return elementText;
        }
    }

    /**
        Returns this SrcBaseElement's parent, if any.
        @return the parent SrcBaseElement of this element.
    */
    public CotSourceElement getParent() {
        // A parent that is not a CotSourceElement is reported as no parent.
        if (parent instanceof CotSourceElement)
            return (CotSourceElement)parent;
        else
            return null;
    }

//------------------------------------------------------------------------------
//  constructors
//------------------------------------------------------------------------------

    /**
        Constructs an element referring to a region of the specified text.

        @param aParent the parent element
        @param aText the text buffer containing the element
        @param startPos the start of the region
        @param endPos the end of the region
    */
    SrcBaseElement(
        SrcBaseElement aParent,
        String aText, int startPos, int endPos
        ) {
        // Offsets are stored as given, without checking them against aText.
        parent = aParent;
        text = aText;
        startPosition = startPos;
        endPosition = endPos;
    }

    /**
        Constructs a newly allocated SrcBaseElement model element from
        the specified text String; the element is marked modified.
        @param aParent the parent element
        @param aText the text of the SrcBaseElement.
    */
    SrcBaseElement(SrcBaseElement aParent, String aText) {
        this(aParent);

        text = aText;
        startPosition = 0;
        endPosition = text.length();
        // A new element counts as modified and flags its ancestors through setModified.
        setModified();
    }

    /**
        Constructs a newly allocated SrcBaseElement model element from the
        specified InputStream.

        @param aParent the parent element
        @param aStream the InputStream from which to read the SrcBaseElement
            contents.
        @exception java.io.IOException if an error occurs reading from
            the specified Stream.
    */
    SrcBaseElement(SrcBaseElement aParent, InputStream aStream) throws IOException {
        this(aParent);
        // read sets the offsets to cover the whole stream and clears modified.
        read(aStream);
    }

    SrcBaseElement(SrcBaseElement aParent) {
        parent = aParent;
        text = null;
        startPosition = 0;
        // text stays null until it is set; getText needs it set.
        endPosition = 0;
    }
}
