/*
 * Describes javax.swing.JTree to a bean introspector. The constructor resolves the JTree class,
 * caching it in a static field after the first lookup, and stores it as the bean class. It then
 * marks the bean as not a container and lists its properties, each with a description fetched from
 * Res. getDefaultIconResource builds icon paths from that stored bean class, so it relies on the
 * constructor having run first. classForName turns a failed lookup into an Error, so the
 * constructor needs no checked-exception handling.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

/**
 * This BeanInfo class will be used by the introspector to format
 * the bean's properties, events, methods, etc, for display in the
 * JBuilder IDE
 */

public class JTreeBeanInfo extends BasicBeanInfo implements java.io.Serializable {

    /**
     * Helper method for reflection operations for classForName()
     **/
    static Class classForName (String className) {
        // The checked ClassNotFoundException cannot escape here, because the constructor that
        // calls this declares no exceptions.
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException ex) {
            // NoClassDefFoundError is an unchecked Error, so a missing class surfaces at
            // construction time. Only the original message is carried over; the original exception
            // is not attached as the cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    } /* End classForName( String . . . ) */


    /**
     * Null until the first constructor call resolves it; every later instance reuses the same
     * Class object instead of looking the name up again.
     */
    static Class jTreeClass;

    /**
     * Builds the path from the simple name of beanClass plus a suffix for the icon kind. For JTree
     * with ICON_COLOR_16x16, this gives "beaninfo/images/JTreeColor16.gif". It needs
     * super.beanClass to be already set, which the constructor does.
     */
    protected String getDefaultIconResource (int iconKind) {
        // lastIndexOf returns -1 for a name without a dot, and adding 1 makes the substring start
        // at 0, so an unqualified name is kept whole. For "javax.swing.JTree" it keeps "JTree".
        String resorcePrifix = (String) ("beaninfo/images/"+super.beanClass.getName().
                                         substring(super.beanClass.getName().lastIndexOf('.')+1));
        // There is no default branch, so any other icon kind keeps the bare prefix and yields
        // "beaninfo/images/JTree.gif".
        switch (iconKind) {
            case (BeanInfo.ICON_COLOR_16x16):
                resorcePrifix += "Color16";
                break;
            case (BeanInfo.ICON_COLOR_32x32):
                resorcePrifix += "Color32";
                break;
            case (BeanInfo.ICON_MONO_16x16):
                resorcePrifix += "Mono16";
                break;
            case (BeanInfo.ICON_MONO_32x32):
                resorcePrifix += "Mono32";
                break;
        }
        // The ".gif" extension is appended in every case, after the optional suffix.
        return (resorcePrifix+".gif");
    }

    // constructor
    public JTreeBeanInfo() {
        // Set the bean's class pointer..............................
        super.beanClass = jTreeClass == null ?
                          (jTreeClass = classForName("javax.swing.JTree")):
                          jTreeClass;

        // Set the class attributes for this bean....................
        super.namedAttributes = new Object[][] {
                                { "isContainer",
                                  Boolean.FALSE}
                                };


        // Each row starts with the property name, a description from Res.getString, and two empty
        // strings. Rows vary from four to seven entries. Where a fifth entry is present, it is
        // either null or a class name, as for debugGraphicsOptions. Sixth and seventh entries are
        // the strings "true" or "false". Rows that stop early leave those positions out entirely
        // rather than filling them here, and the "model" row stops after an explicit null.
        super.propertyDescriptors = new String[][] {
                                    { "background", Res.getString(132), "", "" },
                                    { "componentOrientation",
                                      Res.getString(136), "", "", null, "false", "true"},
                                    { "cursor", Res.getString(137), "", "", null, "false", "true" },
                                    { "dropTarget", Res.getString(140), "", "", null, "false", "true" },
                                    { "enabled", Res.getString(141), "", "" },
                                    { "font", Res.getString(142), "", "" },
                                    { "foreground", Res.getString(143), "", "" },
                                    { "locale", Res.getString(145), "", "", null, "false", "true" },
                                    { "visible", Res.getString(162), "", "", null, "false", "true" },
                                    { "alignmentX", Res.getString(129), "", "", null, "true" },
                                    { "alignmentY", Res.getString(130), "", "", null, "true" },
                                    { "autoscrolls", Res.getString(131), "", "", null, "true" },
                                    { "border", Res.getString(133), "", "" },
                                    { "debugGraphicsOptions",
                                      Res.getString(138),
                                     "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" },
                                    { "doubleBuffered",
                                      Res.getString(139), "", "", null, "true" },
                                    { "maximumSize", Res.getString(146), "", "" },
                                    { "minimumSize", Res.getString(147), "", "" },
                                    { "nextFocusableComponent",
                                      Res.getString(149), "", "" },
                                    { "opaque", Res.getString(150), "", "", null, "true" },
                                    { "preferredSize", Res.getString(159), "", "" },
                                    { "requestFocusEnabled",
                                      Res.getString(160), "", "", null, "true" },
                                    { "toolTipText", Res.getString(161), "", "" },
                                    { "cellEditor", Res.getString(112), "", "", null, "true" },
                                    { "cellRenderer", Res.getString(113), "", "", null, "true" },
                                    { "editable", Res.getString(114), "", "" },
                                    { "invokesStopCellEditing",
                                      Res.getString(125), "", "", null, "false", "true" },
                                    { "largeModel", Res.getString(115), "", "", null, "false", "true" },
                                    { "model", Res.getString(116), "", "", null},
                                    { "rootVisible", Res.getString(117), "", "" },
                                    { "rowHeight", Res.getString(118), "", "" },
                                    { "scrollsOnExpand", Res.getString(119), "", "" },
                                    { "selectionModel", Res.getString(120), "", "", null, "true" },
                                    { "selectionPath", Res.getString(121), "", "", null, "false", "true" },
                                    { "selectionPaths", Res.getString(122), "", "", null, "false", "true" },
                                    { "selectionRows", Res.getString(123), "", "", null, "false", "true" },
                                    { "showsRootHandles", Res.getString(124), "", "" },
                                    { "visibleRowCount", Res.getString(45), "", "", null, "false", "true"}
            };
    }
}
