/*
 * Shows every class loaded in the tracked VM as a package tree. rebuild must be called after the
 * tracker is set.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ReferenceType;

import java.util.Arrays;
import java.util.List;

public class ClassesTree extends DebugTree {
  public void rebuild() {
    List referenceTypeList = tracker.virtualMachine().allClasses();
    ReferenceType[] referenceTypes = (ReferenceType[]) referenceTypeList.toArray(new ReferenceType[referenceTypeList.size()]);
    // Sorting places classes of the same package next to each other, so PackageTreeNode can group
    // them by index range.
    Arrays.sort(referenceTypes);

    // The root covers the whole array, from index 0 to length - 1.
    treeModel.setRoot(new PackageTreeNode(referenceTypes, 0, 0, referenceTypes.length - 1));
    setModel(treeModel);
  }


  public ClassesTree(DebugJavaProcessTracker tracker) {
    setTracker(tracker);
  }
}
