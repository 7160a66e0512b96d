package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.ArrayList;

/**
 * <p>Breakpoint tree node implementation for breakpoints tied to a method.</p>
 *
 */
public class MethodBreakpointTreeNode extends ClassBreakpointTreeNode {
    private String methodName;
    private ArrayList argumentTypeNames = null;

    // a char we know will never collide with part of a valid Java identifier
    public static final char SAVE_ARGUMENT_TYPE_SEPARATOR = ';';

    private ArrayList getArgumentTypeNames() {
	return argumentTypeNames;
    }

    static String methodNameOf(MethodBreakpointTreeNode mbNode) {
	return mbNode.methodName;
    }

    static String describeOf(MethodBreakpointTreeNode mbNode) {
        return mbNode.describe();
    }

    private String describe() {
        return Strings.format (DebuggerStrings.getString(184), getMethodName(), getClassName());
    }

    static ArrayList argumentTypeNamesOf(MethodBreakpointTreeNode mbNode) {
        return mbNode.getArgumentTypeNames();
    }

    /**
     * Create a breakpoint tree node from a properly formatted string.
     *
     * @param str The properly formatted string. Must contain the data necessary
     *  to create the breakpoint. (See createSaveString for the format.)
     */
   static public void createFromString(String str, BreakpointTreeModel model) {
        // This is the same 8-comma layout as line breakpoints, with type tag 2, for example
        // "2,a.B,run,int;long,1,c,a,k,n".
        int [] pos = DebugSaveTreeNode.findSeparators(str, ','); // Find the separators
        // The first entry holds the number of separators found
        if (pos.length <= 0 || pos[0] != getItemCount()) {
            return;
        }

        String className = str.substring(pos[1] + 1, pos[2]);
        String methodName = str.substring(pos[2]+1, pos[3]);
        String methNameWithTypes = str.substring(pos[3] + 1, pos[4]);
        // A class and method name are required; an empty argument list is allowed.
        if (className.equals("") || methodName.equals("")) {
          return;
        }

        BreakpointTreeNode bnode =
		  model.createMethodBreakpoint(null,
                                             methodName,
                                             className,
                                             methNameWithTypes);

        // check this breakpoint by default if 1, off if 0
        bnode.setEnabled( "1".equals(str.substring(pos[4]+1, pos[5])) );
	bnode.setDisabledConfigurationsFromString( str.substring(pos[5]+1, pos[6]) );
	bnode.setAction(parseAction(str.substring(pos[6]+1, pos[7])));
	bnode.setCondition(unescape(str.substring(pos[7]+1, pos[8])));
	bnode.setCount(parseCount(str.substring(pos[8]+1)));
    }

    /**
     * Get the number of separators this breakpoint creates in the save string
     *
     * @return Number of separators in the save string
     */
    static public int getItemCount() {
        return 8;
    }

    /**
     * Convert the breakpoint information to a string for storage.
     */
     public String createSaveString() {
        StringBuffer str = new StringBuffer();
        str.append(2);
        str.append(',');
        str.append(getClassName());
        str.append(',');
        str.append(getMethodName());
        str.append(',');
        // Argument types are joined with ';' so they add no commas to the save string.
        str.append(getArgumentTypeNamesAsString(SAVE_ARGUMENT_TYPE_SEPARATOR));
        str.append(',');
        str.append( (isEnabled()) ? '1' : '0' );
        str.append(',');
	str.append(getDisabledConfigurationsAsString());
        str.append(',');
	str.append(getAction());
        str.append(',');
	str.append(escape(getCondition()));
        str.append(',');
	str.append(getCount());

        return str.toString();
    }


    /**
     * Check to verify the breakpoint tree node found its necessary information.
     *
     * @return A boolean indicating if all of the necessary fields are present.
     */
    public boolean hasAllNecessaryInfo() {
        // The method name is required in addition to the parent class's own checks.
        return( !getMethodName().equals("") && super.hasAllNecessaryInfo());
    }

    /**
     * Start monitoring execution by adding event requests
     *
     * @param machine current virtual machine
     */
    public void connect(VirtualMachine machine) {
        if (machine == null || isBreakpointDisabledForCurrentConfiguration()) {
            return;
        }

        resetPassCount(machine);
        EventRequestManager erm = machine.eventRequestManager();
        // The request filters only by class, so every method entry in that class is reported, not
        // just entries into methodName.
        MethodEntryRequest request = erm.createMethodEntryRequest();
	request.addClassFilter(fixedInnerClassName(getClassName()));
        request.putProperty(DebugEventDelegate.KEY,
                new MethodBreakpointEventDelegate((MethodBreakpointTreeNode)this));
        request.setEnabled(isEnabled());
        addEventRequest(request);
    }

    public void setArgumentTypeNamesFromString(String names, char sepChar) {
        // A null or empty string leaves the list as it was, which is null for a new node, not an
        // empty list.
        if (names != null && !names.equals("")) {
	    argumentTypeNames = new ArrayList();

	    // pos[0] is the separator count, and n separators give n+1 names. For
	    // "int;java.lang.String", pos is {1, 3}: i=1 gives "int", and i=2 gives "java.lang.String"
	    // from offset 4.
	    int[] pos = DebugSaveTreeNode.findSeparators(names, sepChar);
	    if (pos == null || pos.length <= 0) {
	        argumentTypeNames.add(names);
	    } else {
	        int i = 0;
		int numToAdd = pos[i];
		int start = 0;
	        if (numToAdd > 0) {
		    String aType = null;
		    for (i = 1; i <= numToAdd + 1; i++) {
		        // Only the last name is trimmed; earlier names keep any surrounding spaces.
		        aType = (i == numToAdd + 1) ? names.substring(start).trim() :
		  					     names.substring(start, pos[i]);
			argumentTypeNames.add(aType);
			if (i <= numToAdd) start = pos[i] + 1;
		    } // end for...
		} else {
	            // A string without separators becomes a single trimmed name.
	            argumentTypeNames.add(names.trim());
		}
	    }
	}
    }

    public String getArgumentTypeNamesAsString(char sepChar) {
        StringBuffer typeStr = new StringBuffer("");
	// A null or empty list gives "".
	if (getArgumentTypeNames() != null && argumentTypeNames.size() > 0) {
	    int numTypes = argumentTypeNames.size();
	    for (int i = 0; i < numTypes; i++) {
	        typeStr.append(argumentTypeNames.get(i).toString()).append(sepChar);
	    } // end for...
	    // The trailing separator is dropped, so ["int", "long"] becomes "int;long".
	    typeStr.deleteCharAt(typeStr.length() - 1);
	}

	return typeStr.toString();
    }

    public MethodBreakpointTreeNode(String methodName, String className,
		           String methodSig, BreakpointTreeModel model) {
        super(className, model);
        this.methodName = methodName;
	setArgumentTypeNamesFromString(methodSig, SAVE_ARGUMENT_TYPE_SEPARATOR);
    }

    /**
     * Converts the breakpoint to a string for the BreakpointDialog
     *
     */
    public String toString() {
        return(DebuggerStrings.getString(190) + getMethodName() +
               "; " + super.toString());
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String name) {
        methodName = name;
    }
}
