package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * Tree node for an object reference. An array expands into a window of its elements, an object
 * into its instance fields, and null has no children.
 */
public class ReferenceTreeNode extends DebugTreeNode
    implements DelegateHandler
{
    private Variable variable;
    private int rangeStart;
    private int rangeEnd;
    private boolean displayInHex;
    private ObjectReference reference;
    private WatchDescriptor descriptor;
    private static ObjectReference sharedReference;

    public ReferenceTreeNode(Variable variable, ObjectReference objectreference,
            WatchDescriptor watchDescriptor)
    {
        // The default array window covers elements 0 up to 50, end exclusive.
        rangeStart = 0;
        rangeEnd = 50;
        displayInHex = false;
        this.variable = variable;
        reference = objectreference;
        descriptor = watchDescriptor;
        // Only a null reference starts with empty children. Any other reference is expanded
        // through createNodes.
        if(objectreference == null)
            setNodes(LazyTreeNode.EMPTY_NODES);
    }

    static Variable getVariable(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.variable;
    }

    static ObjectReference getReference(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.reference;
    }

    static WatchDescriptor getDescriptor(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.descriptor;
    }

    static int getRangeStart(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.rangeStart;
    }

    static int setRangeStart(ReferenceTreeNode referenceTreeNode, int i)
    {
        referenceTreeNode.rangeStart = i;
        return i;
    }

    static int getRangeEnd(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.rangeEnd;
    }

    static int setRangeEnd(ReferenceTreeNode referenceTreeNode, int i)
    {
        referenceTreeNode.rangeEnd = i;
        return i;
    }

    static boolean isDisplayInHex(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.displayInHex;
    }

    static boolean setDisplayInHexFlag(ReferenceTreeNode referenceTreeNode, boolean flag)
    {
        referenceTreeNode.displayInHex = flag;
        return flag;
    }

    static void applyReference(ReferenceTreeNode referenceTreeNode,
            DebugJavaProcessTracker tracker, ObjectReference objectreference)
    {
        referenceTreeNode.setReferenceValue(tracker, objectreference);
    }

    /**
     * One static slot shared by every instance of this class.
     */
    static ObjectReference getSharedReference()
    {
        return sharedReference;
    }

    static ObjectReference setSharedReference(ObjectReference objectreference)
    {
        sharedReference = objectreference;
        return objectreference;
    }

    public static String parseString(String s)
            throws Exception
    {
        char ac[] = s.toCharArray();
        String s1 = DebuggerStrings.getString(166);
        int i = ac.length;
        // Output overwrites the input array in place. This works because the write index j never
        // passes the read index k: each step reads at least as many chars as it writes.
        char ac1[] = ac;
        int j = 0;
        boolean flag = true;
        if(i > 1 && ac[0] == '"' && ac[i - 1] == '"')
        {
            // i now points at the closing quote, so the loop stops before it.
            i--;
            int k = 1;
            do
            {
                if(k >= i || !flag)
                    break;
                if(ac[k] == '"')
                {
                    flag = false;
                    s1 = DebuggerStrings.getString(293);
                } else
                if(ac[k] == '\\')
                {
                    k++;
                    if(k < i)
                    {
                        switch(ac[k])
                        {
                        default:
                            flag = false;
                            break;

                        case 34: // '"'
                        case 39: // '\''
                        case 92: // '\\'
                            ac1[j++] = ac[k];
                            break;

                        case 110: // 'n'
                            ac1[j++] = '\n';
                            break;

                        case 114: // 'r'
                            ac1[j++] = '\r';
                            break;

                        case 116: // 't'
                            ac1[j++] = '\t';
                            break;

                        case 98: // 'b'
                            ac1[j++] = '\b';
                            break;

                        case 102: // 'f'
                            ac1[j++] = '\f';
                            break;

                        case 117: // 'u'
                            flag = false;
                            if(k + 4 < i)
                                try
                                {
                                    ac1[j++] = (char)Integer.parseInt(new String(ac, k + 1, 4), 16);
                                    k += 4;
                                    flag = true;
                                }
                                catch(Exception _ex) { }
                            break;
                        }
                        k++;
                    } else
                    {
                        flag = false;
                    }
                } else
                {
                    ac1[j++] = ac[k++];
                }
            } while(true);
        } else
        {
            flag = false;
            s1 = DebuggerStrings.getString(293);
        }
        if(!flag)
            throw new Exception(s1);
        else
            return new String(ac1, 0, j);
    }

    /**
     * Examples: an int array of 10 shows as "int[10]", a string as "\"text\"", a class object as
     * "<class Name>", and any other object as "{Type@hex}".
     */
    public static String toString(ObjectReference objectreference)
    {
        String s;
        if(objectreference == null)
            s = "null";
        else
        if(objectreference instanceof ArrayReference)
        {
            ArrayReference arrayreference = (ArrayReference)objectreference;
            s = ((ArrayType)arrayreference.type()).componentTypeName() + '[' + arrayreference.length() + ']';
        } else
        if(objectreference instanceof StringReference)
            s = '"' + ((StringReference)objectreference).value() + '"';
        else
        if(objectreference instanceof ClassObjectReference)
        {
            ClassObjectReference classobjectreference = (ClassObjectReference)objectreference;
            s = "<class " + classobjectreference.reflectedType().name() + '>';
        } else
        {
            s = '{' + objectreference.type().name() + '@' + Integer.toHexString(objectreference.hashCode()) + '}';
        }
        return s;
    }

    public String toString()
    {
        String s = variable == null ? "" : variable.getDescription() + " = ";
        return s + toString(reference);
    }

    public TreeNode[] createNodes()
    {
        if(reference instanceof ArrayReference)
            return createArrayNodes((ArrayReference)reference);
        if(reference != null)
            return createObjectNodes();
        else
            return LazyTreeNode.EMPTY_NODES;
    }

    public String getStringForPath()
    {
        return variable == null ? "" : variable.getDescription();
    }

    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree debugTree)
    {
        ActionGroup actiongroup = new ActionGroup();
        actiongroup.add(Browser.DELEGATE_Cut);
        actiongroup.add(Browser.DELEGATE_Copy);
        actiongroup.add(Browser.DELEGATE_Paste);
        ActionGroup actiongroup1 = new ActionGroup();
        actiongroup1.add(actiongroup);
        if(variable != null && !(variable instanceof WatchReferenceVariable))
            actiongroup1.add(new AddWatchAction3(this, tracker));
        if(reference != null)
        {
            WatchReferenceVariable watchreferencevariable = new WatchReferenceVariable(reference);
            actiongroup1.add(new AddVariableWatchAction(this, watchreferencevariable, tracker));
        }
        if(variable instanceof FieldVariable)
            actiongroup1.add(new AddFieldBreakpointAction(this, tracker));
        // Offered based on the variable's declared type, not on the referenced object.
        if(variable != null && variable.getType() != null && "java.lang.String".equals(variable.getType().name()))
            actiongroup1.add(new CreateStringValueAction(this, tracker));
        if(reference instanceof ArrayReference)
        {
            actiongroup1.add(new SetArrayRangeAction(this, tracker));
            try
            {
                // The hex toggle is offered only when element 0 has a hex-capable type. An empty
                // array throws here and a null element yields null, so neither gets the toggle.
                Value value = ((ArrayReference)reference).getValue(0);
                if(value != null && PrimitiveTreeNode.canDisplayInHex(value.type()))
                    actiongroup1.add(new ToggleHexDisplayAction(this, tracker));
            }
            catch(Exception _ex) { }
        }
        return actiongroup1;
    }

    public Icon getIcon()
    {
        if(reference instanceof ArrayReference)
            return BrowserIcons.ICON_ARRAY;
        if(reference != null)
            return BrowserIcons.ICON_OBJECTS;
        else
            return BrowserIcons.ICON_NULL;
    }

    /**
     * Cut needs a variable and a non-null reference, Copy is always available, and Paste needs a
     * variable. Other delegates get null.
     */
    public Action getAction(DelegateAction delegateaction)
    {
        if(variable != null && reference != null && delegateaction == Browser.DELEGATE_Cut)
            return new ReferenceResetAction(this);
        if(delegateaction == Browser.DELEGATE_Copy)
            return new ResetReferenceAction(this);
        if(variable != null && delegateaction == Browser.DELEGATE_Paste)
            return new ReevaluateNodeAction(this);
        else
            return null;
    }

    private void setReferenceValue(DebugJavaProcessTracker tracker, ObjectReference objectreference)
    {
        String s = variable.setValue(objectreference);
        if(s == null)
        {
            reference = objectreference;
            tracker.forceUpdateTabs();
            tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
        } else
        {
            tracker.setStatus(s);
        }
    }

    public void setDisplayInHex(boolean flag)
    {
        displayInHex = flag;
    }

    /**
     * Ignored unless the reference is an array.
     */
    public void setArrayDisplayRange(int i, int j)
    {
        if(reference instanceof ArrayReference)
        {
            rangeStart = i;
            rangeEnd = j;
        }
    }

    /**
     * Shows elements from rangeStart up to min(rangeEnd, length), with a boundary marker at each
     * end where elements are hidden. Example: length 120 and range 50..100 gives 50 elements plus
     * two markers, 52 nodes.
     */
    public TreeNode[] createArrayNodes(ArrayReference arrayreference)
    {
        int i = arrayreference.length();
        int j = rangeEnd <= i ? rangeEnd : i;
        int k = rangeStart == 0 ? 0 : 1;
        int l = j == i ? 0 : 1;
        // An empty window gives no children at all, not even markers.
        if(rangeStart >= j)
            return new TreeNode[0];
        List list = null;
        try
        {
            // Reads all elements in one call. If that fails, list stays null and each element is
            // read on its own below.
            list = arrayreference.getValues(rangeStart, j - rangeStart);
        }
        catch(Exception _ex) { }
        TreeNode atreenode[] = new TreeNode[(j - rangeStart + k) + l];
        for(int j1 = 0; j1 < j - rangeStart; j1++)
        {
            ArrayComponentVariable arraycomponentvariable = new ArrayComponentVariable(arrayreference, rangeStart + j1);
            // The child's watch expression is the parent's plus the index, e.g. "arr[3]".
            atreenode[j1 + k] = createValueNode(arraycomponentvariable, list == null ? arraycomponentvariable.getValue() : (Value)list.get(j1), descriptor.duplicate(descriptor.getExpr() + '[' + (rangeStart + j1) + ']'), null);
            ((com.borland.jbuilder.debugger.DebugTreeNode)atreenode[j1 + k]).setDisplayInHex(displayInHex);
        }
        if(k == 1)
            atreenode[0] = new ArrayBoundaryTreeNode(null, true);
        if(l == 1)
            atreenode[atreenode.length - 1] = new ArrayBoundaryTreeNode(null, false);
        return atreenode;
    }

    /**
     * The first child is the class node. Instance fields follow, ordered by
     * DeclaringTypeFieldComparator. Static fields are left out.
     */
    public TreeNode[] createObjectNodes()
    {
        TreeNode adebugtreenode[] = null;
        Map map = null;
        Type type = reference.type();
        List list = reference.referenceType().visibleFields();
        int i = list.size();
        ArrayList arraylist = new ArrayList();
        for(int j = 0; j < i; j++)
        {
            Field field = (Field)list.get(j);
            if(!field.isStatic())
                arraylist.add(field);
        }

        Collections.sort(arraylist, new DeclaringTypeFieldComparator(type));
        try
        {
            // If the bulk read fails, map stays null and each field is read on its own.
            map = reference.getValues(arraylist);
        }
        catch(Exception _ex) { }
        adebugtreenode = new TreeNode[arraylist.size() + 1];
        adebugtreenode[0] = new ClassTreeNode((ReferenceType)reference.type());
        for(int k = 1; k < adebugtreenode.length; k++)
        {
            Field field1 = (Field)arraylist.get(k - 1);
            Variable variable1 = new FieldVariable(reference, field1);
            com.borland.jbuilder.debugger.DebugTreeNode debugtreenode = createValueNode(variable1, map == null ? variable1.getValue() : (Value)map.get(field1), descriptor.duplicate(descriptor.getExpr() + '.' + field1.name()), null);
            // Fields declared in a supertype get style 1, unlike fields of the runtime type
            // itself.
            if(!field1.declaringType().equals(type))
                debugtreenode.setStyle(1);
            adebugtreenode[k] = debugtreenode;
        }

        return adebugtreenode;
    }

}
