package com.borland.primetime.node;

/**
 * Marks a node that other nodes can be placed in (a project, a folder).
 */
public interface NodeContainer {
}
