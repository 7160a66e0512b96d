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

/**
 * Debugger tree node for one primitive value. It is always a leaf. Char and integral values can be
 * shown in hex.
 */
public class PrimitiveTreeNode extends DebugTreeNode
{
    private Variable variable;
    private PrimitiveValue value;
    private boolean displayInHex;
    private WatchDescriptor descriptor;

    public PrimitiveTreeNode(Variable variable, PrimitiveValue primitiveValue,
            WatchDescriptor watchDescriptor)
    {
        this.variable = variable;
        value = primitiveValue;
        descriptor = watchDescriptor;
        displayInHex = false;
        // A primitive has no children, so the node starts with the empty child array instead of
        // building children lazily.
        setNodes(LazyTreeNode.EMPTY_NODES);
    }

    /**
     * These package-level static accessors expose private state to other classes in this package.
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

    static void applyDisplayInHex(PrimitiveTreeNode primitiveTreeNode,
            DebugJavaProcessTracker tracker, boolean flag)
    {
        primitiveTreeNode.updateDisplayInHex(tracker, flag);
    }

    static void applyPrimitiveValue(PrimitiveTreeNode primitiveTreeNode,
            DebugJavaProcessTracker tracker, PrimitiveValue primitiveValue)
    {
        primitiveTreeNode.setValue(tracker, primitiveValue);
    }

    public static char parseChar(String s)
            throws Exception
    {
        String s1 = DebuggerStrings.getString(293);
        boolean flag = false;
        char c = '\0';
        char ac[] = s.toCharArray();
        int i = ac.length;
        if(i > 1 && ac[0] == '\'' && ac[i - 1] == '\'')
        {
            if(i == 2)
            {
                s1 = DebuggerStrings.getString(125);
            } else
            if(i == 3)
            {
                c = ac[1];
                flag = true;
            } else
            if(ac[1] == '\\')
            {
                if(i == 8)
                {
                    if(ac[2] == 'u')
                        try
                        {
                            c = (char)Integer.parseInt(new String(ac, 3, 4), 16);
                            flag = true;
                        }
                        catch(NumberFormatException _ex)
                        {
                            s1 = DebuggerStrings.getString(166);
                        }
                } else
                if(i == 4)
                {
                    flag = true;
                    switch(ac[2])
                    {
                    default:
                        s1 = DebuggerStrings.getString(166);
                        flag = false;
                        break;

                    case 39: // '\''
                    case 92: // '\\'
                        c = ac[2];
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
            int j;
            // A malformed hex number passes on its own NumberFormatException, not the localized
            // message.
            if(s.startsWith("0x") || s.startsWith("0X"))
            {
                j = Integer.parseInt(s.substring(2), 16);
            } else
            {
                try
                {
                    j = Integer.parseInt(s);
                }
                catch(Exception _ex)
                {
                    throw new Exception(s1);
                }
            }
            // Numbers below 0 or above 65535 do not fit a char and fall through to the error.
            if(j >= 0 && j <= 65535)
            {
                c = (char)j;
                flag = true;
            }
        }
        if(!flag)
            throw new Exception(s1);
        else
            return c;
    }

    /**
     * Converts typed text into a mirror in the type's VM. Returns null when parsing fails or the
     * type is none of these, so callers must check for null.
     */
    public static PrimitiveValue toPrimitiveValue(Type type, String s)
    {
        PrimitiveValue primitiveValue = null;
        VirtualMachine vm = type.virtualMachine();
        try
        {
            if(type instanceof IntegerType)
            {
                // Only int, short and long accept the 0x prefix. Byte, float and double take plain
                // text only.
                if(s.startsWith("0x") || s.startsWith("0X"))
                {
                    long h = Long.parseLong(s.substring(2), 16);
                    if(h < Integer.MIN_VALUE || h > 0xffffffffL)
                        throw new NumberFormatException(s);
                    primitiveValue = vm.mirrorOf((int)h);
                } else
                    primitiveValue = vm.mirrorOf(Integer.parseInt(s));
            } else
            if(type instanceof ShortType)
            {
                if(s.startsWith("0x") || s.startsWith("0X"))
                {
                    int h = Integer.parseInt(s.substring(2), 16);
                    if(h < Short.MIN_VALUE || h > 0xffff)
                        throw new NumberFormatException(s);
                    primitiveValue = vm.mirrorOf((short)h);
                } else
                    primitiveValue = vm.mirrorOf(Short.parseShort(s));
            } else
            if(type instanceof LongType)
            {
                if(s.startsWith("0x") || s.startsWith("0X"))
                {
                    String h = s.substring(2);
                    primitiveValue = vm.mirrorOf(h.startsWith("-") ? Long.parseLong(h, 16) : Long.parseUnsignedLong(h, 16));
                } else
                    primitiveValue = vm.mirrorOf(Long.parseLong(s));
            } else
            if(type instanceof ByteType)
                primitiveValue = vm.mirrorOf(Byte.parseByte(s));
            else
            if(type instanceof FloatType)
                primitiveValue = vm.mirrorOf(Float.parseFloat(s));
            else
            if(type instanceof DoubleType)
                primitiveValue = vm.mirrorOf(Double.parseDouble(s));
            else
            if(type instanceof BooleanType)
            {
                if(!s.equalsIgnoreCase("true") && !s.equalsIgnoreCase("false"))
                    throw new IllegalArgumentException(s);
                primitiveValue = vm.mirrorOf(Boolean.valueOf(s).booleanValue());
            } else
            if(type instanceof CharType)
                primitiveValue = vm.mirrorOf(parseChar(s));
        }
        catch(Exception _ex) { }
        return primitiveValue;
    }

    public static String toString(Value value, boolean flag)
    {
        String s = value.toString();
        Type type = value.type();
        if(type instanceof CharType)
        {
            char c = s.charAt(0);
            if(flag)
            {
                s = toUnicodeLiteral(c);
            } else
            {
                switch(c)
                {
                case 8: // '\b'
                    s = "'\\b'";
                    break;

                case 9: // '\t'
                    s = "'\\t'";
                    break;

                case 10: // '\n'
                    s = "'\\n'";
                    break;

                case 12: // '\f'
                    s = "'\\f'";
                    break;

                case 13: // '\r'
                    s = "'\\r'";
                    break;

                case 39: // '\''
                    s = "'\\''";
                    break;

                case 92: // '\\'
                    s = "'\\\\'";
                    break;

                default:
                    if(c < '\0' || c > '\037')
                    {
                        char ac[] = {
                            '\'', c, '\''
                        };
                        s = new String(ac, 0, 3);
                    } else
                    {
                        s = toUnicodeLiteral(c);
                    }
                    break;
                }
            }
        } else
        if(flag)
        {
            try
            {
                String s1 = "0x";
                if(type instanceof IntegerType)
                    s = s1 + Integer.toHexString(Integer.valueOf(s).intValue());
                else
                if(type instanceof ShortType)
                {
                    // Short widens to int with sign extension, so -1 gives "ffffffff". Keeping the
                    // last 4 digits yields "0xffff". Byte keeps 2 digits, so -1 gives "0xff".
                    String s2 = Integer.toHexString(Short.valueOf(s).intValue());
                    int i = s2.length();
                    if(i > 4)
                        s2 = s2.substring(i - 4);
                    s = s1 + s2;
                } else
                if(type instanceof ByteType)
                {
                    String s3 = Integer.toHexString(Byte.valueOf(s).intValue());
                    int j = s3.length();
                    if(j > 2)
                        s3 = s3.substring(j - 2);
                    s = s1 + s3;
                } else
                if(type instanceof LongType)
                    s = s1 + Long.toHexString(Long.valueOf(s).longValue());
            }
            catch(NumberFormatException _ex) { }
        }
        return s;
    }

    private static String toUnicodeLiteral(char c)
    {
        char ac[] = new char[8];
        ac[0] = '\'';
        ac[1] = '\\';
        ac[2] = 'u';
        ac[3] = Hex.chars[c >> 12 & 0xf];
        ac[4] = Hex.chars[c >> 8 & 0xf];
        ac[5] = Hex.chars[c >> 4 & 0xf];
        ac[6] = Hex.chars[c & 0xf];
        ac[7] = '\'';
        return new String(ac, 0, 8);
    }

    /**
     * Only char and integral types have a hex form. Float, double and boolean never do.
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
        return variable.getDescription() + " = " + toString(value, displayInHex);
    }

    /**
     * The watch descriptor is kept in step with the node's hex setting.
     */
    public void setDisplayInHex(boolean flag)
    {
        displayInHex = flag;
        descriptor.setDisplayInHex(flag);
    }

    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree debugTree)
    {
        ActionGroup actiongroup = new ActionGroup();
        actiongroup.add(new AddWatchAction4(this, tracker));
        if(variable instanceof FieldVariable)
            actiongroup.add(new AddFieldBreakpointAction2(this, tracker));
        actiongroup.add(new SetPrimitiveValueAction(this, tracker));
        if(canDisplayInHex(value.type()))
            actiongroup.add(new ToggleNodeAction(this, tracker));
        return actiongroup;
    }

    public Icon getIcon()
    {
        return BrowserIcons.ICON_PRIMITIVE;
    }

    /**
     * The node keeps its old value when the variable rejects the write, and the returned message
     * goes to the status line. On success, tabs refresh and cached tooltips are dropped so none
     * shows the old value.
     */
    private void setValue(DebugJavaProcessTracker tracker, PrimitiveValue primitiveValue)
    {
        String s = variable.setValue(primitiveValue);
        if(s == null)
        {
            value = primitiveValue;
            tracker.forceUpdateTabs();
            tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
        } else
        {
            tracker.setStatus(s);
        }
    }

    /**
     * toString reads the flag, so the tree node must be redrawn after it changes.
     */
    private void updateDisplayInHex(DebugJavaProcessTracker tracker, boolean flag)
    {
        setDisplayInHex(flag);
        tracker.updateTreeNode(this);
    }

    public PrimitiveValue promptForPrimitive(Type type)
    {
        PrimitiveValue primitiveValue = null;
        // Returns null if the dialog is cancelled or the text does not parse. 3 is
        // JOptionPane.QUESTION_MESSAGE.
        String s = JOptionPane.showInputDialog(Browser.getActiveBrowser(), Strings.format(DebuggerStrings.getString(128), type.name()), DebuggerStrings.getString(67), 3);
        if(s != null)
            primitiveValue = toPrimitiveValue(type, s);
        return primitiveValue;
    }

}
