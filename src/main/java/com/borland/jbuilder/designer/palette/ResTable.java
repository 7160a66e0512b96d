/*
 * Supplies the component palette's user-interface text as a resource bundle whose entries are
 * found by array position.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.primetime.util.StringArrayResourceBundle;

/** <p>Resource strings of the component palette, looked up by index.</p>
  */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Entries are addressed by position, so inserting or removing one shifts every later index;
    // the trailing comments record each index. Repeated texts such as "Properties..." stay
    // separate because each position is its own entry. The table is built in the constructor, so
    // every instance holds the full set.
    strings = new String[] {
      "Add...", //0
      "A", //1
      "Add components", //2
      "Select a library which contains the components you wish to install.  ", //3
      "This will construct a classpath which you browse to select the exact components to install.  ", //4
      "You can repeat the process as many times as needed if multiple libraries are involved.", //5
      "Add components to a Component Palette page.", //6
      "Add Page", //7
      "Added ", //8
      "Bean Chooser", //9
      "Bean Chooser", //10
      "JavaBean:", //11
      "Browse...", //12
      "B", //13
      "Browse for Class", //14
      "Select File", //15
      "Cancel", //16
      "Components:", //17
      "o", //18
      "Configure palette...", //19
      "n", //20
      "Configure component palette", //21
      "Create library...", //22
      "C", //23
      "Help", //24
      "H", //25
      "Icon:", //26
      "Initialization String:", //27
      "I", //28
      "Install...", //29
      "I", //30
      "Item Properties", //31
      "Properties...", //32
      "P", //33
      "Customize Palette", //34
      "Location:", //35
      "Move Down", //36
      "D", //37
      "Move Up", //38
      "U", //39
      "OK", //40
      "Limit availabilty to current project scope", //41
      "Pages:", //42
      "g", //43
      "Page name:", //44
      "Page Properties", //45
      "Pages", //46
      "Palette Properties", //47
      "Properties...", //48
      "P", //49
      "Properties...", //50
      "Remove", //51
      "R", //52
      "Results", //53
      "OK", //54
      "Select...", //55
      "Select Image", //56
      "S", //57
      "Select library:", //58
      "b", //59
      "Select palette page:", //60
      "p", //61
      "Selection Tool", //62
      "Selection Tool", //63
      "Use JavaBean Icon", //64
      "J" //65
    };
  }
}
