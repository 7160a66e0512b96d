package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.util.FastStringBuffer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A property editor for column edit masks.
 */
public class MaskEditor extends StringEditor 
    implements CmtPropertyEditor 
{

    /**
     * propertyState object for this property editor
     */
    protected CmtPropertyState propertyState;

    /**
     * current string value of this property editor
     */
    protected String value;

    /**
     * Set the propertyState object.
     */
    public void setPropertyState(final CmtPropertyState propertyState) {
        // May be null, in which case currentDataType reports 0.
        this.propertyState = propertyState;
    }

    /**
     * Holds at most one listener. Adding replaces it, and removing clears it whichever listener is
     * passed.
     */
    private PropertyChangeListener changeListener;

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeListener = null;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeListener = listener;
    }

    private void fireValueChanged() {
        if (changeListener!= null)
            changeListener.propertyChange(
                new PropertyChangeEvent(this, "StringEditor???", null, value));
    }

    /**
     * Parallel to escapeTags by index. '\n' appears twice, so both <NL> and <LF> decode to '\n',
     * while encoding stops at the first match and always writes <NL>.
     */
    private static  char[] escapeChars = new char[] {'\t', '\r', '\n', '\f', '<', '\n'};
    private static String[] escapeTags = new String[] {"<TAB>", "<CR>", "<NL>", "<FF>", "<<>", "<LF>"};

    /**
     *  displayTextToRawText
     *
     * @param displayText String
     * @return String
     */
    public static String displayTextToRaw(final String displayText) {

        FastStringBuffer in = new FastStringBuffer(displayText);
        FastStringBuffer out = new FastStringBuffer();

        // Turns tags back into characters, case-insensitively. "<<>" gives '<', "<41>" gives 'A'
        // through the hex fallback, "<zz>" and "<>" stay verbatim, and a '<' with no closing '>'
        // is copied as a literal.
        char ch = in.firstChar();
        while (ch != 0) {
            if (ch == '<') {
                int offset = in.getOffset();

                FastStringBuffer fsb = new FastStringBuffer();

                ch = in.nextChar();
                while (ch != 0) {
                    if (ch != '>') {
                        fsb.append(ch);
                        ch = in.nextChar();
                        continue;
                    }

                    String s = "<" + fsb.toString() + ">";

                    int i;
                    for (i = 0; i < escapeTags.length; i++) {
                        if (s.equalsIgnoreCase(escapeTags[i])) {
                            out.append(escapeChars[i]);
                            break;
                        }
                    }
                    if (i >= escapeTags.length) {
                        String sc = fsb.toString();
                        try {
                            // The parsed value is cast to char, so anything above FFFF keeps only
                            // its low 16 bits. "<10041>" yields 'A'.
                            out.append((char) Integer.valueOf(sc, 16).intValue());
                        } catch (Exception e) {
                            out.append(s);
                        }
                    }
                    break;
                }

                // didn't find a valid substitution; just use '<' and
                //  move back to original offset
                if (ch == 0) {
                    out.append('<');
                    in.setOffset(offset);
                }
            } else {
                out.append(ch);
            }
            ch = in.nextChar();
        }
        return out.toString();
    }

    /**
     * rawTextToDisplay
     *
     * @param rawText String
     * @return String
     */
    public static String rawTextToDisplay(final String rawText) {

        FastStringBuffer in = new FastStringBuffer(rawText);
        FastStringBuffer out = new FastStringBuffer();

        char ch = in.firstChar();
        while (ch != 0) {
            int i;
            for (i = 0; i < escapeChars.length; i++) {
                if (ch == escapeChars[i]) {
                    out.append(escapeTags[i]);
                    break;
                }
            }

            if (i >= escapeChars.length) {
                if (ch > 31 && MaskEditor.inCurrentCodePage(ch)) {
                    out.append(ch);
                } else {
                    String s = Integer.toString(ch, 16);
                    out.append("<" + s + ">");
                }
            }
            ch = in.nextChar();
        }
        return out.toString();
    }

    /**
     * inCurrentCodePage
     *
     * @param ch char
     * @return boolean
     */
    public static boolean inCurrentCodePage(final char ch) {
        // Round-trips the character through the platform default charset. An unmappable character
        // comes back as a replacement character, so the comparison fails.
        String str = String.valueOf(ch);
        byte[] b = str.getBytes();
        String roundTripped = new String(b);
        return (str.charAt(0) == roundTripped.charAt(0));
    }

    /**
     * Overridden so we can edit the whole string in an external editor.
     * @return true
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    MaskCustomPropertyEditor customEditor = null;
    /**
     * Return the mask custom property editor component.
     * @return the mask custom property editor component.
     */
    public Component getCustomEditor() {
        // A new panel is built on every call, and it is seeded with the data type of the live
        // column.
        customEditor = new MaskCustomPropertyEditor(value, currentDataType ());
        return customEditor;
    }

    int currentDataType () {
        // Stays 0 when there is no state or column, or when the lookup throws.
        // MaskCustomPropertyEditor treats 0 like any unknown type and uses the STRING masks.
        int dataType = 0;
        try {
          	if (propertyState != null) { 
                Column column = (Column)propertyState.getSubcomponent().getLiveInstance();       
                if (column != null) { 
                    dataType = column.getDataType();
                }
            }
        } catch (Exception e) {
        }
        return dataType;
       
    }

    /**
     * Our property editor does not support tags.
     * Our property is a String.
     * @return null
     */
    public String[] getTags() {
        return null;
    }

    /**
     * Set the property editor value from its display text.
     * @param text the String value
     */
    public void setAsText(final String text) throws IllegalArgumentException {
        // Display text may carry tags, and the stored value is the decoded raw text.
        value = (text == null) ? (String) null : displayTextToRaw(text);
        customEditor = null;
    }

    /**
     * Textual representation of a Java Source String constant
     */
    public static String textToSource(final String javaString) {
        return FastStringBuffer.textToSource(javaString, false).toString();
    }

    /**
     * the initialization string for JavaBeans: a Java source constant
     * representation for the property value.
     */
    public String getJavaInitializationString() {
        return textToSource(value);
    }

    /**
     * Get the String value with control characters shown as tags.
     * @return a String representing the value.
     */
    public String getAsText() {
        // Control characters are shown as tags so they stay visible and editable in a single-line
        // field.
        return value == null ?(String) null : rawTextToDisplay(value);
    }

    /**
     * Do nothing. We do not support a paintable sample representation.
     */
    public void paintValue(final Graphics g, final Rectangle r) {
    }

    /**
     * Return false. We do not support a paintable sample representation.
     */
    public boolean isPaintable() {
        return false;
    }

    /**
     * The property editor is an object containing a String
     * @return the String value
     */
    public Object getValue() {
        // Once a custom editor has been created, its mask field wins until a later setAsText;
        // setValue writes into that field.
        if(customEditor != null) {
            value = customEditor.getValue ();
        }
        return value;
    }

    /**
     * The property editor is an object containing a String
     * @param o the String value
     */
    public void setValue(final Object o) {
        value = (String) o;
        // An open custom editor shows the new value, so getValue reads it back from there.
        if (customEditor != null)
            customEditor.maskField.setText(value);
        // Only setValue notifies the listener. setAsText changes the value silently.
        fireValueChanged();
    }
}
