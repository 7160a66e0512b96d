package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings are looked up by array index, so inserting, removing or reordering an entry shifts every
 * later key.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // The size must equal the highest index plus one; a larger size leaves null entries, and a
    // smaller one throws ArrayIndexOutOfBoundsException here.
    String[] res = new String[87];
    res[0] = "Align Bottom";  // render only -- no localization required
    res[1] = "Align Center";  // render only -- no localization required
    res[2] = "Align Left";  // render only -- no localization required
    res[3] = "Align Middle";  // render only -- no localization required
    res[4] = "Align Right";  // render only -- no localization required
    res[5] = "Align Top";  // render only -- no localization required
    // The {n} placeholders are filled positionally, so a translation may move them but must keep
    // every number.
    res[6] = "Adding live component failed. Child={0} Container={1} {2}";
    res[7] = "Align Bottom";
    res[8] = "Align bottom edges ";
    res[9] = "Align Center";
    res[10] = "Align center ";
    res[11] = "Align Left";
    res[12] = "Align left edges";
    res[13] = "Align Middle";
    res[14] = "Align Middle ";
    res[15] = "Align Right";
    res[16] = "Align right edges ";
    res[17] = "Align Top";
    res[18] = "h";  // mnemonic; must exist in label
    res[19] = "Align top edges ";
    res[20] = "Anchor";
    res[21] = "BorderLayout - sizing has no effect";
    res[22] = "Both";  // render only -- no localization required
    res[23] = "Bottom:";  // render only -- no localization required
    res[24] = "CardLayout - sizing has no effect";
    res[25] = "C";  // mnemonic; must exist in label
    res[26] = "Container Layout Constraints";
    res[27] = "Constraints...";  // mnemonic used; must exist in label
    res[28] = "Show constraints dialog for the selected item(s)";
    res[29] = "Failed to create live visual subcomponent {0} as {1}; creating a red component in its place";
    res[30] = "Customizer...";  // mnemonic used; must exist in label
    res[31] = "Invoke Customizer";
    // SelectNib.resizeAction formats this entry with the width first and the height second.
    res[32] = "width: {0} height: {1}";
    res[33] = "<default layout>";
    res[34] = " (Empty)";
    res[35] = "Exception during paint(): {0}";
    res[36] = "Exception during validateTree(): {0}";
    res[37] = "E";  // mnemonic; must exist in label
    res[38] = "Even Space Horizontal";
    res[39] = "Even Space Horizontal";
    res[40] = "Even Space Vertical";
    res[41] = "Even Space Vertical";
    res[42] = "External Insets";
    res[43] = "FlowLayout - sizing has no effect";
    res[44] = "Fill";
    res[45] = "GridLayout - sizing has no effect";
    res[46] = "Grid Position";
    res[47] = "Height:";  // render only -- no localization required
    res[48] = "Horizontal";  // render only -- no localization required
    res[49] = "Look and Feel";
    res[50] = "layout manager";
    res[51] = "Container Layout Manager";
    res[52] = "Left:";  // render only -- no localization required
    // UIDesigner uses this entry as the designer's model name.
    res[53] = "UI";
    res[54] = "Move to First";
    res[55] = "Place at top of the Z-order";
    res[56] = "Move to Last";
    res[57] = "Place at end of the Z-order";
    res[58] = "<no subcomponent>";
    res[59] = "None";
    res[60] = "N";  // mnemonic; must exist in label
    res[61] = "NE";
    res[62] = "NW";
    res[63] = "Paste from Designer's Clipboard";
    res[64] = "Paste";
    res[65] = "P";  // mnemonic; must exist in label
    res[66] = "Cannot change design on a readonly file";
    res[67] = "Container {0} has too many children; removed {1}";
    res[68] = "Right:";  // render only -- no localization required
    res[69] = "Same Size Horizontal";
    res[70] = "Make each selected object the same width as the first one ";
    res[71] = "Same Size Vertical";
    res[72] = "Make each selected object the same height as the first one ";
    res[73] = "Serialize...";
    res[74] = "Serialize component";
    res[75] = "Size Padding";
    res[76] = "S";  // mnemonic, must exist in label
    res[77] = "SE";  // must exist in label
    res[78] = "SW";  // must exist in label
    // SplitPaneLayoutAssistant returns this entry as its resize status.
    res[79] = "SplitPaneLayout - sizing has no effect";
    // TabbedPaneLayoutAssistant returns this entry as its resize status.
    res[80] = "TabbedPaneLayout - sizing has no effect";
    res[81] = "Top:"; // render only -- no localization required
    // UIDesigner reads this entry as its label.
    res[82] = "UI Designer";
    res[83] = "Vertical"; // render only -- no localization required
    res[84] = "Weight";
    res[85] = "W"; // must exist in label
    res[86] = "Width:";  // render only -- no localization required
    // Lookups see the table only after this assignment, so it must stay the last step.
    strings = res;
  }
}
