package com.borland.primetime.node;

import com.borland.primetime.util.AssertionException;

import java.util.HashMap;
import java.util.Map;

/**
 * LightweightNode is a kind of node that exists to represent something to the
 * user by a name. Node classes are registered under a type string and can be
 * created from it.
 */
public abstract class LightweightNode extends Node {

    static Class projectClass;
    static Class stringClass;

    static Class nodeClass;

    static Class lightweightNodeClass;

    /**
     * This object maps node type strings to their node classes.
     */
    private static Map nodeClasses = new HashMap();

    /**
     * This object maps node classes to their node type strings.
     */
    private static Map nodeTypes = new HashMap();

    /** The name for this node, as it should be displayed. */
    private String name;

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the user-visible name of this node.
     */
    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * Creates a LightweightNode of the class registered for the specified type.
     */
    public static synchronized LightweightNode createLightweightNode(String type, Project project, Node parent, String name) {
        // An unregistered type gives null here and ends in the AssertionException below.
        Class nodeType = findLightweightNodeClass(type);
        if (nodeType != null) {
            try {
                // The registered class must have a public (Project, Node, String) constructor. Any
                // failure, including an exception from the constructor, is printed and then
                // becomes an AssertionException.
                return (LightweightNode) nodeType.getConstructor(((projectClass == null) ? (projectClass = loadClass("com.borland.primetime.node.Project")) : projectClass), ((nodeClass == null) ? (nodeClass = loadClass("com.borland.primetime.node.Node")) : nodeClass), ((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)).newInstance(new Object[]{project, parent, name});
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }

        throw new AssertionException();
    }

    /**
     * Finds the LightweightNodeClass for the specified node type.
     */
    public static synchronized Class findLightweightNodeClass(String type) {
        // Types are matched ignoring case, because they are stored in lower case.
        return (Class) nodeClasses.get(type.toLowerCase());
    }

    /**
     * Finds the node type for the specified node.
     */
    public static synchronized String findLightweightNodeType(Node node) {
        return (String) nodeTypes.get(node.getClass());
    }

    /**
     * Registers a LightweightNodeClass with the specified node type.
     */
    public static synchronized void registerLightweightNodeClass(String type, Class nodeClass) {
        nodeClasses.put(type.toLowerCase(), nodeClass);
        // The reverse map keeps the type as it was given, so findLightweightNodeType may return
        // "MyType" while the lookup key is "mytype". Re-registering a class overwrites its type.
        nodeTypes.put(nodeClass, type);
    }

    /**
     * Sets the name of this node, as it should be displayed.
     * @param nodeName the new name of this node.
     * @exception AssertionException thrown if this node is in an invalid state.
     */
    public void setName(String nodeName) {
        Project project = getProject();

        // As in FileNode.setUrl, the node is removed, renamed and re-added under the project lock.
        synchronized (project) {
            boolean b = project.removeNode(this);

            if (!b) {
                throw new AssertionException();
            }

            String oldName = name;
            name = nodeName;

            try {
                project.addNode(this);

                Node parent = getParent();

                if (parent != null) {
                    getProject().fireChildrenChanged(parent);
                }
            } catch (DuplicateNodeException e) {
                // A duplicate name surfaces as AssertionException, not DuplicateNodeException, after
                // the old name is restored and the node is added back.
                e.printStackTrace(System.err);
                name = oldName;
                try {
                    project.addNode(this);
                } catch (DuplicateNodeException e2) {
                    e2.printStackTrace(System.err);
                }
                throw new AssertionException();
            }
        }

        // Listeners are notified after the project lock has been released.
        fireNodeRenamed();
    }

    /**
     * Returns the name of this node, as it should be displayed.
     */
    public String getName() {
        return name;
    }

    /**
     * Whether or not the user can rename this node. Defaults to false.
     */
    public boolean isUserRenamable() {
        return false;
    }

    /**
     * Constructs a lightweight node from the specified name and adds it to the
     * project. The name can be modified later.
     */
    public LightweightNode(Project project, Node parent, String name) {
        super(project, parent);

        this.name = name;

        try {
            // A duplicate becomes an unchecked AssertionException, so this constructor declares no
            // checked exception.
            project.addNode(this);

            if (parent != null) {
                project.fireChildrenChanged(parent);
            }
        } catch (DuplicateNodeException e) {
            e.printStackTrace(System.err);
            throw new AssertionException();
        }
    }
}
