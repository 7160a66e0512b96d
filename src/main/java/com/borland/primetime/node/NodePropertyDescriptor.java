package com.borland.primetime.node;

/**
 * Identifies a property of a node by node id, category and property name.
 * The category and property names are interned, so descriptors compare them
 * by identity.
 */
public class NodePropertyDescriptor implements Comparable {

    /**
     * Name fields are interned by initialize, so equals can compare them by identity.
     */
    private int nodeId;

    private String category;

    private String property;

    /**
     * This hashcode is an exclusive-or combination of the category and
     * property hashcodes and the nodeId.
     */
    private int hashCodeCache = -1;

    public int hashCode() {
        if (hashCodeCache == -1) {
            final int catlen = (category == null ? 0 : category.hashCode());
            final int proplen = (property == null ? 0 : property.hashCode());

            // XOR of the property hash, the category hash and the node id; -1 means "not
            // computed", so a result of -1 becomes -2.
            hashCodeCache = proplen ^ catlen ^ nodeId;
            if (hashCodeCache == -1) {
                hashCodeCache = -2;
            }
        }

        return hashCodeCache;
    }

    public boolean equals(Object o) {
        if (!(o instanceof NodePropertyDescriptor)) {
            return false;
        }

        NodePropertyDescriptor that = (NodePropertyDescriptor) o;

        // The identity comparison holds only because initialize interns both names.
        return this.nodeId == that.nodeId && this.category == that.category && this.property == that.property;
    }

    public String toString() {
        return "NodePropertyDescription: " + category + "." + property;
    }

    public int compareTo(Object o) {
        if (o == null) {
            // null is rejected with ClassCastException rather than being ordered.
            throw new ClassCastException();
        }

        NodePropertyDescriptor npd = (NodePropertyDescriptor) o;
        // Ordered by node id, then category, then property, with null names before non-null ones.
        int rslt = this.nodeId - npd.nodeId;

        if (rslt != 0) {
            return rslt;
        }

        rslt = (this.category == npd.category) ? 0 : (this.category == null) ? (-1) : (npd.category == null) ? (1) : (this.category.compareTo(npd.category));

        if (rslt != 0) {
            return rslt;
        }

        return (this.property == npd.property) ? 0 : (this.property == null) ? (-1) : ((npd.property == null) ? (1) : (this.property.compareTo(npd.property)));
    }

    /**
     * Returns the property name associated with this descriptor.
     */
    public String getProperty() {
        return property;
    }

    /**
     * Returns the category associated with this descriptor, or null for none.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Returns the NodeID associated with this descriptor.
     */
    public int getNodeID() {
        return nodeId;
    }

    /**
     * Initializes this node description with the specified identifiers.
     */
    public void initialize(int nodeId, String category, String property) {
        this.nodeId = nodeId;
        this.category = (category == null ? null : category.intern());
        this.property = (property == null ? null : property.intern());
        // A descriptor can be reused; do not call initialize while it is a key in a hash-based
        // map, or it will be filed under its old hash.
        this.hashCodeCache = -1; // signals recalculation.
    }

    /**
     * Constructs a new descriptor with the specified identifiers.
     */
    public NodePropertyDescriptor(int nodeId, String category, String property) {
        initialize(nodeId, category, property);
    }

    /**
     * Leaves node id 0 and null names until initialize is called.
     */
    public NodePropertyDescriptor() {
    }
}
