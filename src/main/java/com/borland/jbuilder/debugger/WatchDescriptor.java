/*
 * Holds one debugger watch: its expression, its display label and, for location watches, the
 * class, method, thread and group where it was made, plus per-watch display options. Symbol
 * watches carry only an expression and a description, while location watches also record their
 * context, either from a live StackFrame or from saved text. createSaveString and createFromString
 * form a round trip through one comma-separated line, escaping the free-text fields with
 * DebugSaveTreeNode. getExprEx prepares the expression for evaluation.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.sun.jdi.Location;
import com.sun.jdi.StackFrame;
import com.sun.jdi.TypeComponent;

public class WatchDescriptor
    implements Cloneable {

    private String expression; // Watch expression
    private String description; // short description used for display
    /**
     * True for watches with no method context; it decides whether the context fields are saved and
     * whether getExprEx may qualify "this".
     */
    private boolean symbolWatch; // is this one of the symbol watches
    private boolean referenceWatch; // is this a reference watch

    // Watch context
    private String className; // Name of the declaring class
    private String methodName; // Simple name of method
    private String methodSignature; // Method signature describing arguments and return type
    private String threadName; // Thread name
    private String threadGroupName; // Thread group containing the thread

    // Display information
    private boolean displayInHex = false;
    /**
     * Both ends stay at -1 until setArrayDisplayRange is called.
     */
    private int arrayDisplayStart = -1;
    private int arrayDisplayEnd = -1;

    /**
     * Captures the context of the frame's current location; the expression is not set here and the
     * description starts empty. The frame's thread must belong to a group, since the group's name
     * is read.
     */
    public WatchDescriptor(StackFrame stackFrame) {
        Location location = stackFrame.location();
        TypeComponent method = location.method();
        className = location.declaringType().name();
        methodName = method.name();
        methodSignature = method.signature();
        threadName = stackFrame.thread().name();
        threadGroupName = stackFrame.thread().threadGroup().name();
        symbolWatch = false;
        referenceWatch = false;
        description = "";
    }

    public WatchDescriptor(String anExpression, String aDescription, String theClassName, String aMethodName,
                           String aMethodSignature, String aThreadName, String aThreadGroupName, boolean isReference) {
        expression = anExpression;
        className = theClassName;
        methodName = aMethodName;
        methodSignature = aMethodSignature;
        threadName = aThreadName;
        threadGroupName = aThreadGroupName;
        symbolWatch = false;
        referenceWatch = isReference;
        // Goes through setDescription so that an empty description is replaced.
        setDescription(aDescription);
    }

    public WatchDescriptor(String anExpression, String aDescription) {
        expression = anExpression;
        symbolWatch = true;
        referenceWatch = false;
        setDescription(aDescription);
    }

    /**
     * A blank symbol watch; createSaveString returns null for it until an expression is set.
     */
    public WatchDescriptor() {
        expression = "";
        description = "";
        symbolWatch = true;
    }

    /**
     * The number of commas in a location watch's save string: one before the flag and one before
     * each of the eight fields after it, as createSaveString writes them.
     */
    public static int getItemCount() {
        return 9;
    }

    /**
     * Parses one saved line and adds the resulting watch to the model only if the line is well
     * formed; malformed or incomplete lines are dropped without any message. Element 0 of the
     * separator array is read as the comma count and the elements after it as comma positions, so
     * field k lies between positions k and k+1.
     */
    public static void createFromString(String aString, WatchTreeModel model) {
        WatchDescriptor watchDescriptor = null;
        int[] separatorPositions = DebugSaveTreeNode.findSeparators(aString, ',');
        if (separatorPositions.length > 0) {
            int componentCount = separatorPositions[0];
            // Fewer than three commas cannot hold a flag, an expression and a description.
            if (componentCount <= 2) {
                // Incorrect number of arguments or empty entry
            }
            else {
                // For ",1,x+y,sum", with commas at 0, 2 and 6, the flag read here is "1", the
                // expression is "x+y" and the description is "sum".
                boolean isSymbolWatch = "1".equals(aString.substring(separatorPositions[1] + 1, separatorPositions[2]));
                String expression = DebugSaveTreeNode.unescape(aString.substring(separatorPositions[2] + 1, separatorPositions[3]));
                if (isSymbolWatch) {
                    // A symbol watch needs exactly three commas and a non-empty expression; its
                    // description runs to the end of the line.
                    if (componentCount == getSymbolWatchItemCount() && !expression.equals("")) {
                        String description = DebugSaveTreeNode.unescape(aString.substring(separatorPositions[3] + 1));
                        watchDescriptor = new WatchDescriptor(expression, description);
                        model.addWatch(watchDescriptor, null);
                    }
                }
                else if (!JBuilderInfo.isProEnabled() || componentCount != getItemCount()) {
                    // Location watches are only restored when Pro features are enabled
                }
                else {
                    String description = DebugSaveTreeNode.unescape(aString.substring(separatorPositions[3] + 1, separatorPositions[4]));
                    // Class, method and signature are read without unescaping, matching
                    // createSaveString, which writes them raw.
                    String className = aString.substring(separatorPositions[4] + 1, separatorPositions[5]);
                    String methodName = aString.substring(separatorPositions[5] + 1, separatorPositions[6]);
                    String methodSignature = aString.substring(separatorPositions[6] + 1, separatorPositions[7]);
                    String threadName = DebugSaveTreeNode.unescape(aString.substring(separatorPositions[7] + 1, separatorPositions[8]));
                    String threadGroupName = DebugSaveTreeNode.unescape(aString.substring(separatorPositions[8] + 1, separatorPositions[9]));
                    // The reference flag is the last field, so it runs to the end of the line.
                    boolean isReference = "1".equals(aString.substring(separatorPositions[9] + 1));
                    if (expression.equals("") || className.equals("") || methodName.equals("") || methodSignature.equals("")) {
                        // Required properties are empty
                    }
                    else {
                        watchDescriptor = new WatchDescriptor(expression, description, className, methodName,
                            methodSignature, threadName, threadGroupName, isReference);
                        model.addWatch(watchDescriptor, null);
                    }
                }
            }
        }
    }

    // Same as getItemCount, but for symbol watches
    public static int getSymbolWatchItemCount() {
        return 3;
    }

    // Take the object contents and write it as CSV
    public String createSaveString() {
        // A blank watch yields null, so there is nothing to save for it.
        if (getExpr().equals("")) { // Check object state
            return null;
        }
        StringBuffer readableForm = new StringBuffer();
        // The leading comma makes the line start with an empty field, which gives 3 commas for a
        // symbol watch and 9 for a location watch, the counts createFromString checks.
        readableForm.append(',');
        readableForm.append(isSymbolWatch() ? '1' : '0');
        readableForm.append(',');
        readableForm.append(DebugSaveTreeNode.escape(getExpr()));
        readableForm.append(',');
        readableForm.append(DebugSaveTreeNode.escape(getDescription()));
        if (!isSymbolWatch()) {
            readableForm.append(',');
            readableForm.append(getClassName());
            readableForm.append(',');
            readableForm.append(getMethodName());
            readableForm.append(',');
            readableForm.append(getMethodSignature());
            readableForm.append(',');
            readableForm.append(DebugSaveTreeNode.escape(getThreadName()));
            readableForm.append(',');
            readableForm.append(DebugSaveTreeNode.escape(getThreadGroupName()));
            readableForm.append(',');
            readableForm.append(isReferenceWatch() ? '1' : '0');
        }
        return readableForm.toString();
    }

    public boolean getDisplayInHex() {
        return displayInHex;
    }

    public void setDisplayInHex(boolean newValue) {
        displayInHex = newValue;
    }

    /**
     * A new two-element array is built on each call, so changing it does not alter this watch.
     */
    public int[] getArrayDisplayRange() {
        return new int[]{arrayDisplayStart, arrayDisplayEnd};
    }

    public void setArrayDisplayRange(int start, int end) {
        arrayDisplayStart = start;
        arrayDisplayEnd = end;
    }

    public void setReferenceWatch(boolean isReferenceWatch) {
        referenceWatch = isReferenceWatch;
    }

    public void setExpression(String newValue) {
        expression = newValue;
    }

    public void setDescription(String newDescription) {
        // The argument must be non-null, because equals is called on it.
        if (newDescription.equals("")) {
            newDescription = "expression"; // Description cannot be empty
        }
        description = newDescription;
    }

    public boolean isReferenceWatch() {
        return referenceWatch;
    }

    public boolean isSymbolWatch() {
        return symbolWatch;
    }

    public String getThreadGroupName() {
        return threadGroupName;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getMethodSignature() {
        return methodSignature;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public String getExpr() {
        return expression;
    }

    // Returns expression ready for evaluation
    public String getExprEx() {
        // Only non-symbol watches starting with the keyword "this" are qualified. For example,
        // "this.count" in class "a.B" becomes "a.B.this.count".
        if (symbolWatch || !expression.startsWith("this")
            || (expression.length() > 4 && Character.isJavaIdentifierPart(expression.charAt(4)))) {
            // Reached for symbol watches and for names such as "thisCount", where the fifth
            // character continues an identifier; a plain "this" would instead become "a.B.this".
            return expression;
        }
        else {
            return className + '.' + expression;
        }
    }

    // Create a new WatchDescriptor that clones the context (and display options) of the object
    public WatchDescriptor duplicate(String newExpression) {
        WatchDescriptor watchDescriptor;
        try {
            // The class implements Cloneable, so clone normally succeeds and copies every field
            // shallowly; the catch branch copies the context and display options by hand.
            watchDescriptor = (WatchDescriptor) clone();
        }
        catch (CloneNotSupportedException e) {
            // Copy the fields by hand if cloning fails
            watchDescriptor = new WatchDescriptor();
            // Symbol watches have no context, so only location watches copy these fields.
            if (!symbolWatch) {
                watchDescriptor.className = className;
                watchDescriptor.methodName = methodName;
                watchDescriptor.methodSignature = methodSignature;
                watchDescriptor.threadName = threadName;
                watchDescriptor.threadGroupName = threadGroupName;
            }
            watchDescriptor.symbolWatch = symbolWatch;
            watchDescriptor.referenceWatch = referenceWatch;
            watchDescriptor.arrayDisplayStart = arrayDisplayStart;
            watchDescriptor.arrayDisplayEnd = arrayDisplayEnd;
            watchDescriptor.displayInHex = displayInHex;
        }
        // On both paths the new expression replaces the copied one.
        watchDescriptor.expression = newExpression;
        return watchDescriptor;
    }
}
