/*
 * Represents an object reference of the debugged program as a tree node whose children come from
 * createNodes. For an array they are the elements within an adjustable index window; for an object
 * they are the class plus its instance fields. Each child is made by createValueNode with a copy
 * of this node's WatchDescriptor, its expression extended by [i] or .name, so each child carries
 * its own watch expression. Value edits go through setReferenceValue, which updates the node only
 * if the variable accepts the new reference. The label handles both a null reference and a null
 * variable, and these nulls change the label, the icon and the actions offered.
 */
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

public class ReferenceTreeNode extends DebugTreeNode
    implements DelegateHandler
{
    private Variable variable;
    /**
     * Array window: children are made for indexes from rangeStart up to, but not including,
     * rangeEnd, clamped to the array length. The defaults show the first 50 elements.
     */
    private int rangeStart;
    private int rangeEnd;
    /**
     * Hex flag for array elements; createArrayNodes copies it onto every element node it makes.
     */
    private boolean displayInHex;
    private ObjectReference reference;
    private WatchDescriptor descriptor;
    /**
     * A single static slot shared by all instances, read and written only through the static
     * accessors below.
     */
    private static ObjectReference sharedReference;

    public ReferenceTreeNode(Variable variable, ObjectReference objectReference,
            WatchDescriptor watchDescriptor)
    {
        rangeStart = 0;
        rangeEnd = 50;
        displayInHex = false;
        this.variable = variable;
        reference = objectReference;
        descriptor = watchDescriptor;
        // A null reference has no children, so the child list is set to the empty array at once;
        // for any other reference, children come from createNodes.
        if(objectReference == null)
            setNodes(LazyTreeNode.EMPTY_NODES);
    }

    /**
     * Static accessors and setters for package code; each setter returns the value it stored.
     */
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

    static int setRangeStart(ReferenceTreeNode referenceTreeNode, int start)
    {
        referenceTreeNode.rangeStart = start;
        return start;
    }

    static int getRangeEnd(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.rangeEnd;
    }

    static int setRangeEnd(ReferenceTreeNode referenceTreeNode, int end)
    {
        referenceTreeNode.rangeEnd = end;
        return end;
    }

    static boolean isDisplayInHex(ReferenceTreeNode referenceTreeNode)
    {
        return referenceTreeNode.displayInHex;
    }

    static boolean setDisplayInHexFlag(ReferenceTreeNode referenceTreeNode, boolean inHex)
    {
        referenceTreeNode.displayInHex = inHex;
        return inHex;
    }

    static void applyReference(ReferenceTreeNode referenceTreeNode,
            DebugJavaProcessTracker tracker, ObjectReference objectReference)
    {
        referenceTreeNode.setReferenceValue(tracker, objectReference);
    }

    static ObjectReference getSharedReference()
    {
        return sharedReference;
    }

    static ObjectReference setSharedReference(ObjectReference objectReference)
    {
        sharedReference = objectReference;
        return objectReference;
    }

    public static String parseString(String text)
            throws Exception
    {
        char chars[] = text.toCharArray();
        String errorMessage = DebuggerStrings.getString(166);
        int end = chars.length;
        // Output overwrites the input array in place. This works because writeIndex never passes
        // readIndex: each step reads at least as many chars as it writes.
        char output[] = chars;
        int writeIndex = 0;
        boolean valid = true;
        if(end > 1 && chars[0] == '"' && chars[end - 1] == '"')
        {
            // end now points at the closing quote, so the loop stops before it.
            end--;
            // Reading starts after the opening quote.
            int readIndex = 1;
            do
            {
                if(readIndex >= end || !valid)
                    break;
                // An unescaped quote inside the body would end the literal early, so it is
                // rejected.
                if(chars[readIndex] == '"')
                {
                    valid = false;
                    errorMessage = DebuggerStrings.getString(293);
                } else
                if(chars[readIndex] == '\\')
                {
                    readIndex++;
                    if(readIndex < end)
                    {
                        switch(chars[readIndex])
                        {
                        default:
                            valid = false;
                            break;

                        case 34: // '"'
                        case 39: // '\''
                        case 92: // '\\'
                            output[writeIndex++] = chars[readIndex];
                            break;

                        case 110: // 'n'
                            output[writeIndex++] = '\n';
                            break;

                        case 114: // 'r'
                            output[writeIndex++] = '\r';
                            break;

                        case 116: // 't'
                            output[writeIndex++] = '\t';
                            break;

                        case 98: // 'b'
                            output[writeIndex++] = '\b';
                            break;

                        case 102: // 'f'
                            output[writeIndex++] = '\f';
                            break;

                        case 117: // 'u'
                            valid = false;
                            // valid is cleared first and restored only if four chars remain before
                            // the closing quote and they parse as base 16. The readIndex++ after
                            // the switch then steps past the last digit.
                            if(readIndex + 4 < end)
                                try
                                {
                                    output[writeIndex++] = (char)Integer.parseInt(new String(chars, readIndex + 1, 4), 16);
                                    readIndex += 4;
                                    valid = true;
                                }
                                catch(Exception _ex) { }
                            break;
                        }
                        readIndex++;
                    } else
                    {
                        valid = false;
                    }
                } else
                {
                    output[writeIndex++] = chars[readIndex++];
                }
            } while(true);
        } else
        {
            valid = false;
            errorMessage = DebuggerStrings.getString(293);
        }
        if(!valid)
            throw new Exception(errorMessage);
        else
            return new String(output, 0, writeIndex);
    }

    /**
     * Short label for a reference. null gives null, and an array gives its element type and
     * length, such as int[10]. A string gives its content in double quotes without re-escaping,
     * and a class object gives <class Name>. Any other object gives braces around its type name, @
     * and the mirror's hashCode in hex.
     */
    public static String toString(ObjectReference objectReference)
    {
        String text;
        if(objectReference == null)
            text = "null";
        else
        if(objectReference instanceof ArrayReference)
        {
            ArrayReference array = (ArrayReference)objectReference;
            text = ((ArrayType)array.type()).componentTypeName() + '[' + array.length() + ']';
        } else
        if(objectReference instanceof StringReference)
            text = '"' + ((StringReference)objectReference).value() + '"';
        else
        if(objectReference instanceof ClassObjectReference)
        {
            ClassObjectReference classObject = (ClassObjectReference)objectReference;
            text = "<class " + classObject.reflectedType().name() + '>';
        } else
        {
            text = '{' + objectReference.type().name() + '@' + Integer.toHexString(objectReference.hashCode()) + '}';
        }
        return text;
    }

    public String toString()
    {
        // Nodes without a variable show only the reference text.
        String prefix = variable == null ? "" : variable.getDescription() + " = ";
        return prefix + toString(reference);
    }

    /**
     * Arrays and plain objects get their own child layouts; a null reference gets none.
     */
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

    /**
     * Builds the context menu. The Cut, Copy and Paste entries are delegates that getAction
     * resolves for this node. A watch on the variable is offered unless it already is a watch
     * reference, and a watch on the object itself whenever one exists. Fields add a field
     * breakpoint, a declared type of java.lang.String adds string creation, and arrays add a range
     * action plus a hex toggle.
     */
    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree debugTree)
    {
        ActionGroup editGroup = new ActionGroup();
        editGroup.add(Browser.DELEGATE_Cut);
        editGroup.add(Browser.DELEGATE_Copy);
        editGroup.add(Browser.DELEGATE_Paste);
        ActionGroup popupGroup = new ActionGroup();
        popupGroup.add(editGroup);
        if(variable != null && !(variable instanceof WatchReferenceVariable))
            popupGroup.add(new AddWatchAction3(this, tracker));
        if(reference != null)
        {
            WatchReferenceVariable watchVariable = new WatchReferenceVariable(reference);
            popupGroup.add(new AddVariableWatchAction(this, watchVariable, tracker));
        }
        if(variable instanceof FieldVariable)
            popupGroup.add(new AddFieldBreakpointAction(this, tracker));
        if(variable != null && variable.getType() != null && "java.lang.String".equals(variable.getType().name()))
            popupGroup.add(new CreateStringValueAction(this, tracker));
        if(reference instanceof ArrayReference)
        {
            popupGroup.add(new SetArrayRangeAction(this, tracker));
            // Hex mode is judged from element 0 alone. An empty array makes getValue(0) throw, and
            // a null first element gives a null value; both leave the toggle out.
            try
            {
                Value value = ((ArrayReference)reference).getValue(0);
                if(value != null && PrimitiveTreeNode.canDisplayInHex(value.type()))
                    popupGroup.add(new ToggleHexDisplayAction(this, tracker));
            }
            catch(Exception _ex) { }
        }
        return popupGroup;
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
     * Maps the shared edit delegates to this node. Cut gives ReferenceResetAction when there is a
     * variable and a non-null reference, Copy always gives ResetReferenceAction, and Paste gives
     * ReevaluateNodeAction when there is a variable. Any other case returns null.
     */
    public Action getAction(DelegateAction delegate)
    {
        if(variable != null && reference != null && delegate == Browser.DELEGATE_Cut)
            return new ReferenceResetAction(this);
        if(delegate == Browser.DELEGATE_Copy)
            return new ResetReferenceAction(this);
        if(variable != null && delegate == Browser.DELEGATE_Paste)
            return new ReevaluateNodeAction(this);
        else
            return null;
    }

    /**
     * Same pattern as for primitives: the node and views change only when the variable's write
     * returns no error message; otherwise the message goes to the status.
     */
    private void setReferenceValue(DebugJavaProcessTracker tracker, ObjectReference objectReference)
    {
        String errorMessage = variable.setValue(objectReference);
        if(errorMessage == null)
        {
            reference = objectReference;
            tracker.forceUpdateTabs();
            tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
        } else
        {
            tracker.setStatus(errorMessage);
        }
    }

    /**
     * Only stores the flag for the next createArrayNodes; unlike the primitive node, it does not
     * touch the descriptor.
     */
    public void setDisplayInHex(boolean inHex)
    {
        displayInHex = inHex;
    }

    /**
     * Ignored for non-array references. The values are not checked here: createArrayNodes clamps
     * the end to the length and yields no children when the start is not below the end.
     */
    public void setArrayDisplayRange(int start, int end)
    {
        if(reference instanceof ArrayReference)
        {
            rangeStart = start;
            rangeEnd = end;
        }
    }

    /**
     * For a 120-element array with the range 50 to 100, end is 100 and both a start marker and an
     * end marker are needed, so 52 nodes are made. Slot 0 holds the leading ArrayBoundaryTreeNode,
     * slots 1 to 50 hold elements 50 to 99, and slot 51 holds the trailing marker. With the
     * default range 0 to 50 on a 10-element array, end clamps to 10 and no markers appear.
     */
    public TreeNode[] createArrayNodes(ArrayReference array)
    {
        int length = array.length();
        int end = rangeEnd <= length ? rangeEnd : length;
        int startMarkers = rangeStart == 0 ? 0 : 1;
        int endMarkers = end == length ? 0 : 1;
        // This also covers an empty array and a start past the end: no children and no markers.
        if(rangeStart >= end)
            return new TreeNode[0];
        List list = null;
        try
        {
            // Fetches the whole window in one call; if that fails, list stays null and each
            // element is read through its own variable instead.
            list = array.getValues(rangeStart, end - rangeStart);
        }
        catch(Exception _ex) { }
        TreeNode nodes[] = new TreeNode[(end - rangeStart + startMarkers) + endMarkers];
        for(int index = 0; index < end - rangeStart; index++)
        {
            ArrayComponentVariable elementVariable = new ArrayComponentVariable(array, rangeStart + index);
            // Each element's watch expression is the parent's expression with its absolute index
            // appended, such as a[57].
            nodes[index + startMarkers] = createValueNode(elementVariable, list == null ? elementVariable.getValue() : (Value)list.get(index), descriptor.duplicate(descriptor.getExpr() + '[' + (rangeStart + index) + ']'), null);
            ((com.borland.jbuilder.debugger.DebugTreeNode)nodes[index + startMarkers]).setDisplayInHex(displayInHex);
        }
        if(startMarkers == 1)
            nodes[0] = new ArrayBoundaryTreeNode(null, true);
        if(endMarkers == 1)
            nodes[nodes.length - 1] = new ArrayBoundaryTreeNode(null, false);
        return nodes;
    }

    /**
     * Lists instance fields only, dropping static ones, and orders them with
     * DeclaringTypeFieldComparator for the runtime type. A ClassTreeNode for that type goes at
     * index 0, so the field at sorted position i sits at node i+1.
     */
    public TreeNode[] createObjectNodes()
    {
        TreeNode nodes[] = null;
        Map map = null;
        Type type = reference.type();
        List list = reference.referenceType().visibleFields();
        int count = list.size();
        ArrayList fields = new ArrayList();
        for(int j = 0; j < count; j++)
        {
            Field field = (Field)list.get(j);
            if(!field.isStatic())
                fields.add(field);
        }

        Collections.sort(fields, new DeclaringTypeFieldComparator(type));
        try
        {
            // One batch fetch of all field values; on failure, map stays null and each field is
            // read through its own FieldVariable.
            map = reference.getValues(fields);
        }
        catch(Exception _ex) { }
        nodes = new TreeNode[fields.size() + 1];
        nodes[0] = new ClassTreeNode((ReferenceType)reference.type());
        for(int k = 1; k < nodes.length; k++)
        {
            Field field = (Field)fields.get(k - 1);
            Variable fieldVariable = new FieldVariable(reference, field);
            com.borland.jbuilder.debugger.DebugTreeNode fieldNode = createValueNode(fieldVariable, map == null ? fieldVariable.getValue() : (Value)map.get(field), descriptor.duplicate(descriptor.getExpr() + '.' + field.name()), null);
            // Fields declared in a supertype are drawn faded, unlike fields of the runtime type
            // itself.
            if(!field.declaringType().equals(type))
                fieldNode.setStyle(FADED);
            nodes[k] = fieldNode;
        }

        return nodes;
    }

}
