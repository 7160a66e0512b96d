/*
 * Acts as a security manager that overrides its checks with empty bodies so they pass, except that
 * exiting the virtual machine is refused while Beans reports design time. While a component is
 * being instantiated at design time, checkTopLevelWindow registers this object as a listener on
 * each new top-level window. The first activation of such a window then detaches the listener and
 * disposes the window, and a close event also detaches it.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.cmt.jb.JbSubcomponent;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.security.Permission;

/**
 * Permissive SecurityManager that only refuses exiting the virtual machine
 * at design time, and disposes top-level windows opened during design-time
 * instantiation of components as soon as they are activated.
 */
class DesignTimeSecurityManager extends SecurityManager implements WindowListener {

    /**
     * Both branches return true, so no window is refused. The design-time branch only attaches
     * this listener so that the window is disposed when it first activates. The cast assumes the
     * argument is a Window.
     */
    public boolean checkTopLevelWindow(Object window) {
        if (JbSubcomponent.isDesignTimeInstantiation()) {
            Window wnd = (Window)window;
            wnd.addWindowListener(this);
            return true;
        }
        return true;
    }

    /**
     * Throws only while Beans reports design time, so a component that calls System.exit from the
     * designer cannot end the virtual machine; at other times the method returns and the exit goes
     * ahead. The message is key 25 of ResTable.
     */
    public void checkExit(int status) {
        if (Beans.isDesignTime())
            throw new SecurityException(ResourceStrings.getString(25/*"System.exit() not allowed"*/));
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Handles the first activation of a window registered by checkTopLevelWindow. The listener is
     * removed before dispose, so no further events from this window reach this object.
     */
    public void windowActivated(WindowEvent e) {
        Window wnd = (Window)e.getComponent();
        wnd.removeWindowListener(this);
        wnd.dispose();
    }

    /**
     * A window closed before it was ever activated drops this listener here, so the manager stops
     * tracking it.
     */
    public void windowClosed(WindowEvent e) {
        ((Window)e.getComponent()).removeWindowListener(this);
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * This and the empty overrides below allow the operation by returning without throwing,
     * replacing the default SecurityManager checks.
     */
    public void checkSecurityAccess(String target) {
    }

    public void checkMemberAccess(Class clazz, int which) {
    }

    public void checkSetFactory() {
    }

    public void checkPackageDefinition(String pkg) {
    }

    public void checkPackageAccess(String pkg) {
    }

    public void checkPermission(Permission perm, Object context) {
    }

    public void checkPermission(Permission perm) {
    }

    public void checkAwtEventQueueAccess() {
    }

    public void checkSystemClipboardAccess() {
    }

    public void checkPrintJobAccess() {
    }

    public void checkPropertyAccess(String key, String def) {
    }

    public void checkPropertyAccess(String key) {
    }

    public void checkPropertiesAccess() {
    }

    public void checkMulticast(InetAddress maddr, byte ttl) {
    }

    public void checkMulticast(InetAddress maddr) {
    }

    public void checkAccept(String host, int port) {
    }

    public void checkListen(int port) {
    }

    public void checkConnect(String host, int port, Object context) {
    }

    public void checkConnect(String host, int port) {
    }

    public void checkDelete(String file) {
    }

    public void checkWrite(String file) {
    }

    public void checkWrite(FileDescriptor fd) {
    }

    public void checkRead(String file, Object context) {
    }

    public void checkRead(String file) {
    }

    public void checkRead(FileDescriptor fd) {
    }

    public void checkLink(String lib) {
    }

    public void checkExec(String cmd) {
    }

    public void checkAccess(ThreadGroup g) {
    }

    public void checkAccess(Thread t) {
    }

    public void checkCreateClassLoader() {
    }

}
