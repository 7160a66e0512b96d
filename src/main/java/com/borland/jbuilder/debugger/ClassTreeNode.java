/*
 * Builds the lazily expanded children of one loaded class or interface in the debugger's class
 * browser. The children are the supertypes first, then the static fields that this type itself
 * declares, sorted by name and shown with their current values. The icon also reflects whether the
 * type is prepared.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.java.JavaStructureIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ClassTreeNode extends DebugTreeNode {
  private ReferenceType type;


  public String toString() {
    return type.name();
  }


  /**
   * An unprepared type has no reliable members, so it gets no children until it is prepared.
   */
  public TreeNode[] createNodes() {
    if (!type.isPrepared())
      return LazyTreeNode.EMPTY_NODES;
    else {
      ArrayList nodes = new ArrayList();

      if (type instanceof ClassType) {
        ClassType superclass = ((ClassType) type).superclass();
        if (superclass != null)
          nodes.add(new ClassTreeNode(superclass));
      }

      List interfaces = null;
      if (type instanceof ClassType) {
        interfaces = ((ClassType) type).interfaces();
      } else if (type instanceof InterfaceType) {
        interfaces = ((InterfaceType) type).superinterfaces();
      }

      if (interfaces != null) {
        int numInterfaces = interfaces.size();
        for (int i = 0; i < numInterfaces; i++)
          nodes.add(new ClassTreeNode((ReferenceType) interfaces.get(i)));
      }

      // visibleFields also returns inherited fields. The declaringType check keeps only statics
      // declared here, so an inherited static appears under its own type's node.
      List fields = type.visibleFields();
      int numFields = fields.size();
      ArrayList staticFields = new ArrayList();
      for (int i = 0; i < numFields; i++) {
        Field field = (Field) fields.get(i);

        if (field.isStatic() && field.declaringType().equals(type))
          staticFields.add(field);
      }

      Collections.sort(staticFields, new FieldNameComparator());

      Map fieldValues = null;
      try {
        // The values are fetched in one batch. If that throws, fieldValues stays null and each
        // field falls back to reading its own value through its Variable below.
        fieldValues = type.getValues(staticFields);
      } catch (Exception e) {
        // ignore
      }

      WatchDescriptor descriptor = new WatchDescriptor();

      numFields = staticFields.size();
      for (int i = 0; i < numFields; i++) {
        Field field = (Field) staticFields.get(i);
        Variable variable = new StaticFieldVariable(type, field);

        // Each watch descriptor is a copy named like "Outer.count", built from the type name and
        // the field name.
        nodes.add(createValueNode(variable,
                                  fieldValues == null? variable.getValue() : (Value) fieldValues.get(field),
                                  descriptor.duplicate(type.name() + '.' + field.name()),
                                  null));
      }

      return (TreeNode[]) nodes.toArray(new TreeNode[nodes.size()]);
    }
  }


  public Icon getIcon() {
    // Prepared and unprepared types pick different entries from the same icon array.
    int prepared = type.isPrepared()? 3 : 0;
    return type instanceof ClassType? JavaStructureIcons.classIcons[prepared] : JavaStructureIcons.interfaceIcons[prepared];
  }


  public ClassTreeNode(ReferenceType type) {
    this.type = type;
  }
}
