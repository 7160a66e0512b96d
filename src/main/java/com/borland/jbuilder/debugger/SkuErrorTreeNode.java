/*
 * A leaf tree node whose label is an error message chosen by an edition code, always drawn with
 * the invalid-error icon. The edition names fill the placeholders of the message strings.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;

import java.util.ArrayList;

import javax.swing.Icon;

public class SkuErrorTreeNode extends DebugTreeNode {
  private int sku;
  private static ArrayList skuNames = new ArrayList();
  static {
    skuNames.add("Standard");
    skuNames.add("Professional");
    skuNames.add("Enterprise");
  }

  public static final int STD_SKU = 0;
  public static final int PRO_SKU = 1;
  public static final int ENT_SKU = 2;

  public String toString() {
    String errMsg = "";
    // STD_SKU gives an empty label. PRO_SKU fills string 143 with the Professional and Enterprise
    // names, ENT_SKU fills string 144 with Enterprise, and any other code falls back to string
    // 145.
    switch (sku) {
      case STD_SKU:
        break;
      case PRO_SKU:
        errMsg = Strings.format(DebuggerStrings.getString(143), skuNames.get(PRO_SKU), skuNames.get(ENT_SKU));
        break;
      case ENT_SKU:
        errMsg = Strings.format(DebuggerStrings.getString(144), skuNames.get(ENT_SKU));
        break;
      default:
        errMsg = DebuggerStrings.getString(145);
        break;
    }
    return errMsg;
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_INVALID_ERROR;
  }

  public SkuErrorTreeNode(int skuType) {
    sku = skuType;
    // Empty child nodes keep the node from expanding.
    setNodes(LazyTreeNode.EMPTY_NODES);
  }
}
