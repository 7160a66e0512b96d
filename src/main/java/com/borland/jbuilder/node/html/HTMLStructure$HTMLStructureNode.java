package com.borland.jbuilder.node.html;

import com.borland.primetime.ui.MergeTreeNode;

/**
 * Tree node tagged with one of the type codes below; new nodes start as ELEMENT.
 */
public class HTMLStructure$HTMLStructureNode extends MergeTreeNode {
    public static final int ELEMENT = 0;
    public static final int ATTRIBUTE = 1;
    public static final int TEXT = 2;
    public static final int COMMENT = 3;
    public static final int ERROR = 4;
    public static final int ERRORFLDR = 5;
    public static final int OTHER = 6;
    private int type = 0;

    public HTMLStructure$HTMLStructureNode(HTMLStructure structure, Object object) {
        super(object);

        type = 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        type = i;
    }

    // Tags keep their document order.
    public void sortChildren() {}

    /**
     * Left empty so no sort can reorder nodes away from document order.
     */
    public void sortDescendants() {}
}
