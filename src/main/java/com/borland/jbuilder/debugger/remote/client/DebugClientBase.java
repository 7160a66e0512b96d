package com.borland.jbuilder.debugger.remote.client;

import com.borland.jbuilder.debugger.RemoteDebugJavaProcess;

import javax.swing.SwingUtilities;

/**
 * The client side of a remote debug server, which starts a VM on another
 * machine for a RemoteDebugJavaProcess. The server's console output comes back
 * as process output, and a lost connection ends the process.
 */
public abstract class DebugClientBase
{
    protected RemoteDebugJavaProcess owner;

    protected DebugClientBase(RemoteDebugJavaProcess owner)
    {
        this.owner = owner;
    }

    /**
     * Opens the connection; returns null on success, else the text to report.
     */
    public abstract String init();

    /**
     * Asks the server to start mainClass. The result holds [0] a message or
     * null, [1] the port and [2] the transport the started VM can be attached at.
     */
    public abstract String[] launch(String mainClass, String classpath, String remoteClasspath,
                                    String vmParameters, String transport, String address,
                                    boolean stopOnLaunch);

    public abstract void sendInput(String input);

    public abstract void notifyConnected();

    public abstract void shutdown();

    /**
     * Output reaches the process listeners on the event thread, as local output does.
     */
    protected void outputReceived(final String text, final boolean isError)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                owner.fireJavaProcessSent(text, isError);
            }
        });
    }

    /**
     * Called on the client's own thread: the event thread may be waiting for the remote VM
     * to connect, and the owner's disconnectNotified ends that wait.
     */
    protected void disconnected(String message)
    {
        owner.disconnectNotified(message);
    }
}
