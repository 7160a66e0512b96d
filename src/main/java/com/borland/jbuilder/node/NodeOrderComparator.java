/*
 * Sorts Node objects by the number the given JPRProjectStorage assigns them, so lists follow the
 * storage order.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.Node;

import java.util.Comparator;

/**
 * Orders nodes by their number in the project storage.
 */
class NodeOrderComparator implements Comparator {

    final JPRProjectStorage storage;

    NodeOrderComparator(JPRProjectStorage source) {
        storage = source;
    }

    /**
     * Compares explicitly instead of subtracting, so large or negative numbers cannot overflow.
     * Nodes numbered 3 and 7 give -1.
     */
    public int compare(Object node1, Object node2) {
        int n1 = JPRProjectStorage.nodeNumberOf(storage, (Node)node1);
        int n2 = JPRProjectStorage.nodeNumberOf(storage, (Node)node2);
        return (n1 < n2) ? -1 : (n1 > n2 ? 1 : 0);
    }
}
