package com.borland.jbuilder.viewer;

import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.viewer.TextView;

import javax.swing.AbstractAction;

/**
 * Registers actions for the TextView.
 */
public class TextViewInit {
    /**
     * Browse Symbol at cursor action.
     */
    public static AbstractAction ACTION_BrowseSymbol;
    /**
     * Java scanner action.
     */
    public static AbstractAction ACTION_JavaScanner;
    /**
     * C++ scanner action.
     */
    public static AbstractAction ACTION_CPPScanner;
    /**
     * IDL scanner action.
     */
    public static AbstractAction ACTION_IDLScanner;
    /**
     * HTML scanner action.
     */
    public static AbstractAction ACTION_HTMLScanner;
    /**
     * SQL scanner action.
     */
    public static AbstractAction ACTION_SQLScanner;
    /**
     * No scanner action.  Do not syntax highlight.
     */
    public static AbstractAction ACTION_NullScanner;
    /**
     * Scanner option group.
     */
    public static final ActionGroup GROUP_Scanner;

    /**
     * Debugger actions.
     */
    public static final ActionGroup GROUP_Debugger;
    static Class lazyClassA;
    static Class lazyClassB;
    static Class lazyClassC;
    static Class lazyClassD;
    static Class lazyClassE;
    static Class lazyClassF;

    /**
     * Static construction.
     */
    static {

        // create Scanner group
        GROUP_Scanner = new ActionGroup(StringResources.getString(54), 's', true);

        // create Debugger group
        GROUP_Debugger = new ActionGroup();

        // create single actions
        ACTION_BrowseSymbol = new BrowseSymbolAction(StringResources.getString(3),
                (StringResources.getString(5)).charAt(0),
                StringResources.getString(4));

        // Each action takes a name, a mnemonic from the first character of a one-letter string,
        // a description and the editor kit whose scanner it applies (IDL is coloured as C++; None
        // is the plain text kit). An empty mnemonic string would throw during class
        // initialization.
        ACTION_JavaScanner = new ScannerAction(StringResources.getString(30),
                (StringResources.getString(32)).charAt(0),
                StringResources.getString(31), "com.borland.jbuilder.editor.JavaEditorKit");

        ACTION_CPPScanner = new ScannerAction(StringResources.getString(6),
                (StringResources.getString(8)).charAt(0),
                StringResources.getString(7), "com.borland.jbuilder.editor.CPPEditorKit");
        ACTION_IDLScanner = new ScannerAction(StringResources.getString(27),
                (StringResources.getString(29)).charAt(0),
                StringResources.getString(28), "com.borland.jbuilder.editor.CPPEditorKit");
        ACTION_HTMLScanner = new ScannerAction(StringResources.getString(19),
                (StringResources.getString(21)).charAt(0),
                StringResources.getString(20), "com.borland.jbuilder.editor.HTMLEditorKit");
        ACTION_SQLScanner = new ScannerAction(StringResources.getString(47),
                (StringResources.getString(49)).charAt(0),
                StringResources.getString(48), "com.borland.jbuilder.editor.SQLEditorKit");
        ACTION_NullScanner = new ScannerAction(StringResources.getString(37),
                (StringResources.getString(39)).charAt(0),
                StringResources.getString(38), "com.borland.primetime.editor.TextEditorKit");
    }


    /**
     * Loads a class by name.
     *
     * @param name Name of class to load
     * @return The class
     */
    static Class loadClass(String name) {
        // A missing class becomes an unchecked NoClassDefFoundError.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Adds the browse symbol action and the debugger group to the TextView context menu.
     *
     * @param major Major version number
     * @param minor Minor version number
     */
    public static void initOpenTool(byte major, byte minor) {

        // add components to context menu
        TextView.GROUP_ExtraContext.add(ACTION_BrowseSymbol);

        // build debugger menu
        TextView.GROUP_ExtraContext.add(GROUP_Debugger);

        // GROUP_Debugger was added to the context menu above. These calls fill that same group
        // object. Calling initOpenTool again would add the actions a second time.
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorToggleLineBreakpoint);
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorEnableBreakpoint);
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorShowBreakpointProperties);
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorRunToCursor);
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorEvaluateModify);
        GROUP_Debugger.add(DebuggerActions.ACTION_EditorAddWatch);
    }
}
