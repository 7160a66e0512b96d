package com.borland.primetime.node;

import com.borland.primetime.util.AssertionException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.Icon;

/**
 * Node is the base class used for all nodes in the Project tree. This class
 * provides the generic support for all nodes.
 */
public abstract class Node implements Comparable {

    /**
     * Empty array of Nodes, used to give {@link #getChildren} its array type.
     */
    public static final Node[] EMPTY_ARRAY = new Node[0];

    /** The Project that owns this node. */
    private Project project;

    /**
     * The parent node of this node, or null.
     */
    private Node parent;

    /**
     * An identifier for this node, assigned by its Project.
     */
    private int nodeId;

    /**
     * Cached hash code, formed from the project, the parent's id and the node
     * id; -1 means it has not been computed yet.
     */
    private int hashCodeCache = -1;

    /**
     * List of listeners to this node; changes to the node's name will be
     * broadcast to node listeners.
     */
    protected ArrayList nodeListeners;

    /**
     * Provides a concise (one-line) description of this node, including its
     * type, name, and id. This is intended to spot the node quickly in debug
     * output.
     */
    @Override
    public String toString() {
        String className = getClass().getName();

        className = className.substring(className.lastIndexOf('.') + 1);
        if (parent == null) {
            // For example: #7 in #2: FileNode "A.java"; a root omits the " in #n" part.
            return "#" + nodeId + ": " + className + " \"" + getDisplayName() + "\"";
        } else {
            return "#" + nodeId + " in #" + parent.nodeId + ": " + className + " \"" + getDisplayName() + "\"";
        }
    }

    @Override
    public int hashCode() {
        if (hashCodeCache == -1) {
            // XOR of the project hash, the parent id (-1 for a root) and the node id. For example,
            // project hash 16, parent id 3 and node id 5 give 16^3^5 = 22. The value changes with
            // the parent, so setParent clears this cache.
            hashCodeCache = ((project == null) ? 0 : project.hashCode()) ^ ((parent == null) ? (-1) : (parent.nodeId)) ^ nodeId;

            // -1 means "not computed", so a real result of -1 is stored as -2 to avoid recomputing
            // on every call.
            if (hashCodeCache == -1) {
                hashCodeCache = -2;
            }
        }

        return hashCodeCache;
    }

    /**
     * Returns true if the object at hand is the same as this one.
     */
    @Override
    public boolean equals(Object o) {
        // Identity equality: two nodes are equal only if they are the same object.
        return this == o;
    }

    /**
     * Compare a node to this one; this method sorts the nodes by
     * {@link #getDisplaySequence displayed sequence}, then
     * by display name (ignoring case), and then by the node id, if those
     * values are not found to be unique. This method is used when sorting nodes
     * for display in a folder listing.
     * @see #compareByParent
     */
    @Override
    public int compareTo(Object o) {
        // Any node sorts after null.
        if (o == null) {
            return 1;
        }

        // compare the display sequence; if they do not match,
        // then it is good enough information to compare just on
        // them. See the Javadoc for Node.getDisplaySequence() for
        // information about these.

        Node node = (Node) o;

        // Lower sequences come first, so default nodes (400) come before file nodes (500).
        int rslt = getDisplaySequence() - node.getDisplaySequence();

        if (rslt != 0) {
            return rslt;
        }

        // if the nodes have the same display sequence, then compare
        // them using the display names; we need to deal with null
        // display names, however.

        String p1 = getDisplayName();
        String p2 = node.getDisplayName();

        // Identical or both-null names fall through to the node id; a null name sorts before any
        // non-null name.
        if (p1 == p2) {
            // equal
        } else if (p1 == null) {
            return -1;
        } else if (p2 == null) {
            return 1;
        } else // use normal string comparison

        if ((rslt = p1.compareToIgnoreCase(p2)) != 0) {
            return rslt;
        }

        // the display name is the same; compare according to
        // their node ids.

        return nodeId - node.nodeId;
    }

    /**
     * Compare the parent of this node to the parent of the provided node;
     * otherwise behaves like {@link #compareTo}. This method is only intended
     * to be used when sorting different sets of nodes. This method accepts
     * Nodes or Integer values; the integer value should represent the nodeId
     * of the parent being compared against.
     */
    int compareByParent(Object o) {
        // With an Integer, only the parent id is compared, and the result is never 0: an equal id
        // gives 1. A root's parent counts as Integer.MIN_VALUE, so roots sort first.
        if (o instanceof Integer) {
            int id = ((Integer) o).intValue();
            return ((parent == null) ? Integer.MIN_VALUE : parent.nodeId) < id ? -1 : 1;
        } else {
            Node p1 = parent;
            Node p2 = ((Node) o).getParent();
            int parentId = (p1 == null) ? Integer.MIN_VALUE : p1.nodeId;
            int otherParentId = (p2 == null) ? Integer.MIN_VALUE : p2.nodeId;

            if (parentId < otherParentId) {
                return -1;
            } else if (parentId > otherParentId) {
                return 1;
            }
        }

        // Only nodes with the same parent get here; they are then ordered as in compareTo.
        return compareTo(o);
    }

    /**
     * Sends notification to interested listeners that this node's user-visible
     * name has been changed.
     * @see #addNodeListener
     */
    public synchronized void fireNodeRenamed() {
        // we must clone the nodeListeners in order to avoid
        // the possibility of an exception while firing the events.

        if (nodeListeners != null) {
            // A copy is iterated, so a listener may add or remove listeners while being notified.
            for (Iterator i = ((ArrayList) nodeListeners.clone()).iterator(); i.hasNext();) {
                ((NodeListener) i.next()).nodeRenamed(this);
            }
        }

        if (project != null) {
            // The project is told after this node's own listeners.
            project.fireNodeChanged(this);
        }
    }

    /**
     * Removes the NodeListener from the set of listeners for events on this
     * node.
     * @see #addNodeListener
     */
    public synchronized void removeNodeListener(NodeListener listener) {
        if (nodeListeners == null) {
            return;
        }

        nodeListeners.remove(listener);

        // small optimization, make this null so that firings
        // of listeners happen a little quicker.
        if (nodeListeners.isEmpty()) {
            // null means "no listeners"; addNodeListener creates the list again when needed.
            nodeListeners = null;
        }
    }

    /**
     * Adds the NodeListener to the set of listeners for events for this node.
     * If the listener is already registered, the event will be received twice.
     * @see #removeNodeListener
     */
    public synchronized void addNodeListener(NodeListener listener) {
        if (nodeListeners == null) {
            nodeListeners = new ArrayList(2);
        }

        nodeListeners.add(listener);
    }

    /**
     * Returns a sorted copy of the properties stored for this node in its
     * Project.
     */
    public SortedMap getProperties() {
        // A sorted copy: changes to the returned map are not written back to the project.
        return new TreeMap(getProject().getNodeProperties(nodeId));
    }

    /**
     * Sets a property in the "sys" category.
     */
    public void setProperty(String property, String value) {
        setProperty("sys", property, value, null);
    }

    /**
     * Sets a property in the specified category.
     */
    public void setProperty(String category, String property, String value) {
        setProperty(category, property, value, null);
    }

    /**
     * Sets a property in the specified category; a value that is null or
     * equal to the default value is stored as null.
     */
    public synchronized void setProperty(String category, String property, String value, String defaultValue) {
        // A value equal to the default is passed on as null, so for example "true" with default
        // "true" stores null, the same as clearing it.
        getProject().setNodeProperty(nodeId, category, property, value != null && !value.equals(defaultValue) ? value : null);
    }

    /**
     * Gets a property in the "sys" category, or null if it is not set.
     */
    public String getProperty(String property) {
        return getProperty("sys", property, null);
    }

    /**
     * Gets a property in the "sys" category, or the default value if it is
     * not set.
     */
    public String getProperty(String property, String defaultValue) {
        return getProperty("sys", property, defaultValue);
    }

    /**
     * Gets a property in the specified category, or the default value if it
     * is not set.
     */
    public synchronized String getProperty(String category, String property, String defaultValue) {
        String value = getProject().getNodeProperty(nodeId, category, property);
        // A stored null and a missing property both give the default.
        return value == null ? defaultValue : value;
    }

    /**
     * Constructs a node for the specified project and with the associated
     * parent. The node will automatically be assigned a node id within its
     * Project, but it will not be added to the project.
     */
    Node(Project project, Node parent) {
        this.project = project;
        this.parent = parent;
        // The id is taken from the project here, although the node is added to the project only by
        // the subclass constructors.
        nodeId = project.nextNodeId();
    }

    /**
     * Constructs a node without a project, parent or node id.
     */
    Node() {
    }

    /**
     * Returns the Project associated with this node.
     * @see Project
     */
    public Project getProject() {
        return project;
    }

    /**
     * Returns the user-visible name of this node.
     */
    public abstract String getDisplayName();

    /**
     * Returns the long version of the user-visible name for this node. By
     * default this is the same as the display name.
     * @see #getDisplayName
     */
    public String getLongDisplayName() {
        return getDisplayName();
    }

    /**
     * Returns 400, the default display sequence. This value should be
     * overridden to place the node elsewhere.
     * @see #compareTo
     */
    public int getDisplaySequence() {
        return 400;
    }

    /**
     * By default, this method returns the same as the parent, or false if it
     * has no parent.
     */
    public boolean isPersistant() {
        // A root is never persistent; any other node inherits from its parent chain.
        return parent == null ? false : (parent.isPersistant());
    }

    /**
     * Returns true if this node has unsaved changes (a dirty flag) associated
     * with it, or false otherwise.
     */
    public boolean isModified() {
        return false;
    }

    /**
     * Checks this node against its underlying state. Does nothing by default.
     */
    public void check() {
    }

    /**
     * Returns true if this node has displayable children.
     * @see #getDisplayChildren
     */
    public boolean hasDisplayChildren() {
        return getDisplayChildren().length > 0;
    }

    /**
     * Returns the displayable children of this Node, that is, the subset that
     * should be visible in the node hierarchies. By default, this method
     * return the value of {@link #getChildren}.
     * @see #hasDisplayChildren
     */
    public Node[] getDisplayChildren() {
        return getChildren();
    }

    /**
     * Checks to see if this node has children in the project.
     * @return {@code true} if it has children, otherwise return {@code false}
     * @see #getChildren
     */
    public boolean hasChildren() {
        return getChildren().length > 0;
    }

    /**
     * Gets all the Nodes that are children of this node, as held by the
     * Project.
     * @see #getParent
     * @see #setParent(Node)
     * @see #getDisplayChildren
     */
    public Node[] getChildren() {
        return (Node[]) getProject().getNodesWithSameId(this).toArray(EMPTY_ARRAY);
    }

    /**
     * Changes the parent of this node. The node is removed from and added to
     * its project again, and the project is told that the children of the old
     * and the new parent have changed.
     * @exception AssertionException thrown if the node could not be removed
     * from or added to its project.
     * @see #getParent
     */
    public void setParent(Node newParent) {
        // Setting the same parent again does nothing and fires no events.
        if (parent == newParent) {
            return;
        }

        Node oldParent = parent;

        synchronized (project) {
            // A node that is not in the project is an AssertionException, with the parent
            // unchanged.
            boolean result = project.removeNode(this);

            if (!result) {
                throw new AssertionException();
            }

            // The hash depends on the parent, so it is reset after removal and before re-adding;
            // the project then files the node under its new hash.
            hashCodeCache = -1;
            parent = newParent;

            try {
                project.addNode(this);
            } catch (DuplicateNodeException e) {
                e.printStackTrace(System.err);
                throw new AssertionException();
            }
        }

        // Since this project was modified, we need to
        // signal to the viewers that they need to validate
        // the tree again.

        if (oldParent != null) {
            // Events are fired outside the lock, old parent first, then new parent.
            project.fireChildrenChanged(oldParent);
        }

        if (newParent != null) {
            project.fireChildrenChanged(newParent);
        }
    }

    /**
     * Returns the parent node of this node, or null if this node is a root.
     * @see #setParent
     */
    public Node getParent() {
        return parent;
    }

    /**
     * Outputs the node hierarchy of the underlying node tree to the standard
     * output stream, for debugging purposes.
     */
    public void dumpNodes() {
        dumpNodes(false);
    }

    /**
     * Outputs the node hierarchy of the underlying node tree to the standard
     * output stream. If the parameter is true, then it will dump only the
     * nodes visible to the user (referred to as display children).
     * @param onlyDisplayNodes controls whether only displayable nodes are
     * displayed.
     */
    public void dumpNodes(boolean onlyDisplayNodes) {
        System.out.println("--- " + this + " dumpNodes() ---");
        dumpNodes("", onlyDisplayNodes);
    }

    /**
     * Dump all children of the current node to the standard output stream,
     * each prefixed with the given indent.
     * @see #dumpNodes
     */
    public void dumpNodes(String indent, boolean onlyDisplayNodes) {
        Node[] subnodes = onlyDisplayNodes ? getDisplayChildren() : getChildren();

        for (int i = 0; i < subnodes.length; ++i) {
            // Each level indents one more space beneath the level above.
            System.out.println(" " + indent + subnodes[i]);
            subnodes[i].dumpNodes(indent + " ", onlyDisplayNodes);
        }
    }

    /**
     * Gets the integer id that the Project assigned to this node.
     * @see #getParent
     * @see #getProject
     */
    public int getNodeID() {
        return nodeId;
    }

    /**
     * The icon that will be displayed to the user for this node.
     */
    public abstract Icon getDisplayIcon();

}
