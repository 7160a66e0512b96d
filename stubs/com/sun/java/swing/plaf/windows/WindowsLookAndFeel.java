package com.sun.java.swing.plaf.windows;

/*
 * Stand-in for the JDK's Windows look and feel, which is shipped only on Windows: the
 * cross-platform (Metal) look and feel takes its place.
 */
public class WindowsLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
}
