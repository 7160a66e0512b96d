/*
 * Builds and caches fixed member lists that serve as sample popup content. Each sample accessor
 * creates its list on the first call, fills it from one or both add methods, and sorts it. It
 * returns that same instance on every later call, so all callers share one list per kind.
 */
package com.borland.jbuilder.insight.java;

public class SampleData {

  static MemberItemList memberData = null;
  static MemberItemList parameterData = null;
  
  private static void addComponentMembers(MemberItemList list) {
    list.addElement(4, "label", "java.lang.String", null, null, false, 0);
    list.addElement(4, "tooltip", "java.lang.String", null, null, false, 0);
    list.addElement(1, "offset", "int", null, null, false, 0);
    list.addElement(1, "currentItem", "java.lang.String", null, null, false, 0);
    list.addElement(2, "component", "javax.swing.JComponent", null, null, false, 0);
  }

  /**
   * Each method entry's parameter array has two rows, types first and names second, matched by
   * index; invoke's new String[2][0] gives two empty rows, so it lists no parameters.
   */
  static void addButtonMembers(MemberItemList list) {
    list.addElement(8, "createButton", "javax.swing.Button",
                                  new String[][] {new String[] {"java.lang.String", "java.awt.Dimension"}, new String[] {"title", "size"}}, 
                                  null, true, 0);
    list.addElement(8, "findParent", "javax.swing.JComponent",
                                  new String[][] {{"javax.swing.JComponent"}, {"component"}},
                                  null, false, 65536);
    list.addElement(8, "getChars", "int",
                                  new String[][] {{"int","int","char[]","int"}, {"srcBegin","srcEnd","dst","dstBegin"}},
                                  null, true, 0);
    list.addElement(8, "getCustomButton", "com.borland.util.Custom$Button",
                                  new String[][] {{"java.lang.String","java.awt.Dimension"},
                                                               {"buttonLabel","size"}},
                                  null, true, 0);
    list.addElement(8, "invoke", "void", new String[2][0],
                                  null, false, 0);
    list.addElement(8, "setText", "void",
                                  new String[][] {{"java.lang.String"},{"text"}},
                                  null, true, 0);                                  
  }
  
 static MemberItemList memberSamples() {
    // The member samples hold five component entries plus six button entries, eleven in all,
    // sorted once after both sets are added.
    if (memberData == null) {
      memberData = new MemberItemList();
      addComponentMembers(memberData);
      addButtonMembers(memberData);
      memberData.sortItems();
    }
    return memberData;
  }

  static MemberItemList parameterSamples() {
    // The parameter samples hold only the six button entries, sorted once.
    if (parameterData == null) {
      parameterData = new MemberItemList();
      addButtonMembers(parameterData);
      parameterData.sortItems();
    }
    return parameterData; 
  }
}
