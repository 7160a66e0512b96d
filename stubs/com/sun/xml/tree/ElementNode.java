package com.sun.xml.tree;

/*
 * Stand-in for the element class of Sun's "Project X" XML library (com.sun.xml.tree). The
 * elements of an XmlDocument are the JDK's own DOM elements, so callers use them through
 * org.w3c.dom.Element; this type only keeps the name that callers test against.
 */
public abstract class ElementNode implements org.w3c.dom.Element {
}
