/*
 * Represents one primitive value of the debugged program as a childless tree node, labelled with
 * the variable's description, " = " and the value in decimal or hex. The static helpers do two
 * jobs. They turn typed text into a JDI PrimitiveValue made by the target VM's mirrorOf, and they
 * turn a Value back into display text, so editing and display share one literal syntax. A new
 * value flows from promptForPrimitive through toPrimitiveValue into setValue. setValue writes it
 * to the variable and refreshes the tracker only if the write reports no error. The hex choice is
 * kept both on the node and in its WatchDescriptor.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Hex;
import com.borland.primetime.util.Strings;
import com.sun.jdi.BooleanType;
import com.sun.jdi.ByteType;
import com.sun.jdi.CharType;
import com.sun.jdi.DoubleType;
import com.sun.jdi.FloatType;
import com.sun.jdi.IntegerType;
import com.sun.jdi.LongType;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ShortType;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class PrimitiveTreeNode extends DebugTreeNode
{
    private Variable variable;
    private PrimitiveValue value;
    /**
     * Chooses hex formatting in toString(Value, boolean); false until setDisplayInHex changes it,
     * and ignored there for float, double and boolean values.
     */
    private boolean displayInHex;
    /**
     * Watch descriptor for this node; setDisplayInHex writes the hex choice into it as well as
     * into displayInHex.
     */
    private WatchDescriptor descriptor;

    public PrimitiveTreeNode(Variable variable, PrimitiveValue primitiveValue,
            WatchDescriptor watchDescriptor)
    {
        this.variable = variable;
        value = primitiveValue;
        descriptor = watchDescriptor;
        displayInHex = false;
        // A primitive has no children, so the node starts with the shared empty child array.
        setNodes(LazyTreeNode.EMPTY_NODES);
    }

    /**
     * Static accessors give package code read access to the private fields of a given node; each
     * one returns the field as is.
     */
    static boolean isDisplayInHex(PrimitiveTreeNode primitiveTreeNode)
    {
        return primitiveTreeNode.displayInHex;
    }

    static Variable getVariable(PrimitiveTreeNode primitiveTreeNode)
    {
        return primitiveTreeNode.variable;
    }

    static PrimitiveValue getValueOf(PrimitiveTreeNode primitiveTreeNode)
    {
        return primitiveTreeNode.value;
    }

    static WatchDescriptor getDescriptor(PrimitiveTreeNode primitiveTreeNode)
    {
        return primitiveTreeNode.descriptor;
    }

    /**
     * Package entry points into the private update methods: this one sets hex mode and asks the
     * tracker to redraw the node, and the next one writes a new value into the debugged variable.
     */
    static void applyDisplayInHex(PrimitiveTreeNode primitiveTreeNode,
            DebugJavaProcessTracker tracker, boolean inHex)
    {
        primitiveTreeNode.updateDisplayInHex(tracker, inHex);
    }

    static void applyPrimitiveValue(PrimitiveTreeNode primitiveTreeNode,
            DebugJavaProcessTracker tracker, PrimitiveValue primitiveValue)
    {
        primitiveTreeNode.setValue(tracker, primitiveValue);
    }

    /**
     * Parses a char as typed by a user: a quoted single char such as 'a', a quoted escape such as
     * '\n', '\\' or '\'', a quoted unicode escape with exactly four hex digits, or an unquoted
     * decimal or 0x-prefixed hex number from 0 to 65535. Any other form throws an Exception with a
     * localized message; message 293 is the default, and empty quotes and bad escapes pick other
     * ones.
     */
    public static char parseChar(String text)
            throws Exception
    {
        String errorMessage = DebuggerStrings.getString(293);
        boolean parsed = false;
        char c = '\0';
        char chars[] = text.toCharArray();
        int length = chars.length;
        // Quoted forms need a quote at both ends; a lone quote of length 1 goes to the numeric
        // branch and fails there with the default message.
        if(length > 1 && chars[0] == '\'' && chars[length - 1] == '\'')
        {
            // Two quotes with nothing between them get their own message.
            if(length == 2)
            {
                errorMessage = DebuggerStrings.getString(125);
            } else
            if(length == 3)
            {
                c = chars[1];
                parsed = true;
            } else
            if(chars[1] == '\\')
            {
                // A unicode escape is quote, backslash, u, four digits, quote: eight chars, with
                // the four digits read as base 16. Lengths 5 to 7, or length 8 without the u,
                // leave parsed false and end in the default message.
                if(length == 8)
                {
                    if(chars[2] == 'u')
                        try
                        {
                            c = (char)Integer.parseInt(new String(chars, 3, 4), 16);
                            parsed = true;
                        }
                        catch(NumberFormatException _ex)
                        {
                            errorMessage = DebuggerStrings.getString(166);
                        }
                } else
                if(length == 4)
                {
                    parsed = true;
                    switch(chars[2])
                    {
                    default:
                        errorMessage = DebuggerStrings.getString(166);
                        parsed = false;
                        break;

                    case 39: // '\''
                    case 92: // '\\'
                        c = chars[2];
                        break;

                    case 110: // 'n'
                        c = '\n';
                        break;

                    case 114: // 'r'
                        c = '\r';
                        break;

                    case 116: // 't'
                        c = '\t';
                        break;

                    case 98: // 'b'
                        c = '\b';
                        break;

                    case 102: // 'f'
                        c = '\f';
                        break;
                    }
                }
            }
        } else
        {
            int number;
            // Unquoted text is a numeric char code. A malformed hex string throws
            // NumberFormatException directly, while a malformed decimal one is rethrown with
            // errorMessage.
            if(text.startsWith("0x") || text.startsWith("0X"))
            {
                number = Integer.parseInt(text.substring(2), 16);
            } else
            {
                try
                {
                    number = Integer.parseInt(text);
                }
                catch(Exception _ex)
                {
                    throw new Exception(errorMessage);
                }
            }
            // Numbers below 0 or above 65535 do not fit a char and fall through to the error.
            if(number >= 0 && number <= 65535)
            {
                c = (char)number;
                parsed = true;
            }
        }
        if(!parsed)
            throw new Exception(errorMessage);
        else
            return c;
    }

    /**
     * Converts text to a mirror of the given primitive type in that type's own VM. Every exception
     * is swallowed, including those from parseChar, so any parse failure returns null. A type that
     * matches none of the branches also yields null.
     */
    public static PrimitiveValue toPrimitiveValue(Type type, String text)
    {
        PrimitiveValue primitiveValue = null;
        VirtualMachine vm = type.virtualMachine();
        try
        {
            if(type instanceof IntegerType)
            {
                // Int accepts 0x hex up to 32 unsigned bits and wraps it into the signed range:
                // 0xffffffff parses as the long 4294967295, passes the check and casts to -1. A
                // minus after the prefix is allowed, so 0x-80000000 gives Integer.MIN_VALUE, while
                // 0x-80000001 is rejected.
                if(text.startsWith("0x") || text.startsWith("0X"))
                {
                    long h = Long.parseLong(text.substring(2), 16);
                    if(h < Integer.MIN_VALUE || h > 0xffffffffL)
                        throw new NumberFormatException(text);
                    primitiveValue = vm.mirrorOf((int)h);
                } else
                    primitiveValue = vm.mirrorOf(Integer.parseInt(text));
            } else
            if(type instanceof ShortType)
            {
                // Short hex follows the same pattern on 16 bits: 0xffff is 65535, within bounds,
                // and casts to -1.
                if(text.startsWith("0x") || text.startsWith("0X"))
                {
                    int h = Integer.parseInt(text.substring(2), 16);
                    if(h < Short.MIN_VALUE || h > 0xffff)
                        throw new NumberFormatException(text);
                    primitiveValue = vm.mirrorOf((short)h);
                } else
                    primitiveValue = vm.mirrorOf(Short.parseShort(text));
            } else
            if(type instanceof LongType)
            {
                // Long hex digits without a sign parse as unsigned 64 bits, so 0xffffffffffffffff
                // gives -1; a leading minus switches to signed parsing.
                if(text.startsWith("0x") || text.startsWith("0X"))
                {
                    String h = text.substring(2);
                    primitiveValue = vm.mirrorOf(h.startsWith("-") ? Long.parseLong(h, 16) : Long.parseUnsignedLong(h, 16));
                } else
                    primitiveValue = vm.mirrorOf(Long.parseLong(text));
            } else
            if(type instanceof ByteType)
                primitiveValue = vm.mirrorOf(Byte.parseByte(text));
            else
            if(type instanceof FloatType)
                primitiveValue = vm.mirrorOf(Float.parseFloat(text));
            else
            if(type instanceof DoubleType)
                primitiveValue = vm.mirrorOf(Double.parseDouble(text));
            else
            if(type instanceof BooleanType)
            {
                // Boolean.valueOf maps any text other than true to false, so other text is
                // rejected first rather than silently stored as false.
                if(!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
                    throw new IllegalArgumentException(text);
                primitiveValue = vm.mirrorOf(Boolean.valueOf(text).booleanValue());
            } else
            if(type instanceof CharType)
                primitiveValue = vm.mirrorOf(parseChar(text));
        }
        catch(Exception _ex) { }
        return primitiveValue;
    }

    /**
     * Formats a value as a Java-style literal. In normal mode chars become quoted literals with
     * escapes; in hex mode they become the unicode form. In hex mode, int, short, byte and long
     * become 0x-prefixed two's-complement hex. Everything else keeps the value's own toString
     * text, as does a number whose text fails to reparse.
     */
    public static String toString(Value value, boolean inHex)
    {
        String text = value.toString();
        Type type = value.type();
        if(type instanceof CharType)
        {
            // The char is taken as the first character of the value's text.
            char c = text.charAt(0);
            if(inHex)
            {
                text = toUnicodeLiteral(c);
            } else
            {
                switch(c)
                {
                case 8: // '\b'
                    text = "'\\b'";
                    break;

                case 9: // '\t'
                    text = "'\\t'";
                    break;

                case 10: // '\n'
                    text = "'\\n'";
                    break;

                case 12: // '\f'
                    text = "'\\f'";
                    break;

                case 13: // '\r'
                    text = "'\\r'";
                    break;

                case 39: // '\''
                    text = "'\\''";
                    break;

                case 92: // '\\'
                    text = "'\\\\'";
                    break;

                default:
                    // Since char is unsigned, only the upper bound matters here. Chars above 31
                    // (octal 37) are quoted as they are, and other control chars, such as 7, get
                    // the unicode form.
                    if(c < '\0' || c > '\037')
                    {
                        char chars[] = {
                            '\'', c, '\''
                        };
                        text = new String(chars, 0, 3);
                    } else
                    {
                        text = toUnicodeLiteral(c);
                    }
                    break;
                }
            }
        } else
        if(inHex)
        {
            try
            {
                String hexPrefix = "0x";
                // Negative ints print as their unsigned 32-bit pattern, so -1 shows as 0xffffffff.
                if(type instanceof IntegerType)
                    text = hexPrefix + Integer.toHexString(Integer.valueOf(text).intValue());
                else
                if(type instanceof ShortType)
                {
                    // Integer.toHexString of a negative short gives eight digits: -1 gives
                    // ffffffff. Keeping the last four yields 0xffff, the short's own bit pattern.
                    String hexDigits = Integer.toHexString(Short.valueOf(text).intValue());
                    int length = hexDigits.length();
                    if(length > 4)
                        hexDigits = hexDigits.substring(length - 4);
                    text = hexPrefix + hexDigits;
                } else
                if(type instanceof ByteType)
                {
                    // The same trimming for bytes, with two digits: -1 becomes 0xff.
                    String hexDigits = Integer.toHexString(Byte.valueOf(text).intValue());
                    int length = hexDigits.length();
                    if(length > 2)
                        hexDigits = hexDigits.substring(length - 2);
                    text = hexPrefix + hexDigits;
                } else
                if(type instanceof LongType)
                    text = hexPrefix + Long.toHexString(Long.valueOf(text).longValue());
            }
            catch(NumberFormatException _ex) { }
        }
        return text;
    }

    /**
     * Builds an eight-char literal: a quote, a backslash, u, the four nibbles of c from the high
     * one down, each looked up in Hex.chars, and a closing quote.
     */
    private static String toUnicodeLiteral(char c)
    {
        char chars[] = new char[8];
        chars[0] = '\'';
        chars[1] = '\\';
        chars[2] = 'u';
        chars[3] = Hex.chars[c >> 12 & 0xf];
        chars[4] = Hex.chars[c >> 8 & 0xf];
        chars[5] = Hex.chars[c >> 4 & 0xf];
        chars[6] = Hex.chars[c & 0xf];
        chars[7] = '\'';
        return new String(chars, 0, 8);
    }

    /**
     * Hex display covers these integral types plus char; the popup menu offers the hex toggle only
     * for them.
     */
    public static boolean canDisplayInHex(Type type)
    {
        return type instanceof CharType ||
                type instanceof IntegerType ||
                type instanceof ShortType ||
                type instanceof ByteType ||
                type instanceof LongType;
    }

    public String toString()
    {
        // The label joins the variable's description with the formatted value, honouring the
        // current hex flag.
        return variable.getDescription() + " = " + toString(value, displayInHex);
    }

    /**
     * Records the choice on the node and in the watch descriptor. It does not redraw anything;
     * updateDisplayInHex adds that through the tracker.
     */
    public void setDisplayInHex(boolean inHex)
    {
        displayInHex = inHex;
        descriptor.setDisplayInHex(inHex);
    }

    /**
     * The watch and set-value actions are always offered; the field breakpoint is offered only for
     * fields, and the hex toggle only for hex-capable types.
     */
    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree debugTree)
    {
        ActionGroup group = new ActionGroup();
        group.add(new AddWatchAction4(this, tracker));
        if(variable instanceof FieldVariable)
            group.add(new AddFieldBreakpointAction2(this, tracker));
        group.add(new SetPrimitiveValueAction(this, tracker));
        if(canDisplayInHex(value.type()))
            group.add(new ToggleNodeAction(this, tracker));
        return group;
    }

    public Icon getIcon()
    {
        return BrowserIcons.ICON_PRIMITIVE;
    }

    /**
     * Writes the new value through the variable, which returns an error message or null. Only on
     * null is the cached value replaced and the tabs and tooltip cache refreshed. A rejected write
     * leaves the node showing the old value and puts the message in the tracker's status.
     */
    private void setValue(DebugJavaProcessTracker tracker, PrimitiveValue primitiveValue)
    {
        String errorMessage = variable.setValue(primitiveValue);
        if(errorMessage == null)
        {
            value = primitiveValue;
            tracker.forceUpdateTabs();
            tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
        } else
        {
            tracker.setStatus(errorMessage);
        }
    }

    private void updateDisplayInHex(DebugJavaProcessTracker tracker, boolean inHex)
    {
        setDisplayInHex(inHex);
        tracker.updateTreeNode(this);
    }

    /**
     * Asks the user for text, with the type's name in the prompt, and parses it with
     * toPrimitiveValue for that same type.
     */
    public PrimitiveValue promptForPrimitive(Type type)
    {
        PrimitiveValue primitiveValue = null;
        // Returns null if the dialog is cancelled or the text does not parse.
        String text = JOptionPane.showInputDialog(Browser.getActiveBrowser(), Strings.format(DebuggerStrings.getString(128), type.name()), DebuggerStrings.getString(67), JOptionPane.QUESTION_MESSAGE);
        if(text != null)
            primitiveValue = toPrimitiveValue(type, text);
        return primitiveValue;
    }

}
