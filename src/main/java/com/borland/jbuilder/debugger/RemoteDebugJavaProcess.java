/*
 * Connects the debugger to a JVM running elsewhere, either by attaching to a given host, port and
 * transport (attach mode) or by having a remote debug client start the target and then attaching
 * to it or accepting its connection (launch mode). The constructor used fixes the mode.
 * startJavaProcess works through a three-slot commandLine array: slot 0 carries a message to show
 * (null means carry on), and the code reads slot 1 as the port and slot 2 as the transport name. A
 * non-null vm at the end means success. The debugClient and listener fields are shared with the
 * disconnect, death and stop handlers, and each of those ends by shutting the client down. Errors
 * go to listeners through fireJavaProcessSent rather than being thrown.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.debugger.remote.client.DebugClientBase;
import com.borland.jbuilder.debugger.remote.client.DebugClientSocket;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.VirtualMachineManager;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.ListeningConnector;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Common code for remote launch and attach debugging.
 *
 */

public class RemoteDebugJavaProcess extends DebugJavaProcess
{
    // Members
    private DebugClientBase debugClient;
    private ListeningConnector listeningConnector;
    /**
     * Kept in a field next to listeningConnector so that disconnectNotified can stop the listener
     * with the same map that started it, for as long as listeningConnector is still set.
     */
    private Map connectorArguments;

    private int port;
    private String host;
    private boolean attachMode;
    private boolean stopOnLaunch;
    private String attachTransport;
    private String launchClasspath;
    private String launchOptions;


    public void disconnectNotified(String message)
    {
        // The message is sent before any teardown. Exceptions raised while stopping the listener
        // or the client are swallowed.
        super.fireJavaProcessSent(message, true);
        try {
            if (listeningConnector != null)
            {
                listeningConnector.stopListening(connectorArguments);
                listeningConnector = null;
            }
            shutdownClient();
        } catch (Exception ignore) {
        }
    }


    public void handleVMDisconnectEvent()
    {
        super.handleVMDisconnectEvent();
        shutdownClient();
    }


    public void handleVMDeathEvent()
    {
        super.handleVMDeathEvent();
        shutdownClient();
    }


    public void stopJavaProcess()
    {
        // Only in attach mode, and only while a vm is connected, the temporary breakpoint is
        // removed before the superclass stop runs.
        if (attachMode && vm != null)
            removeTemporaryBreakpoint();
        super.stopJavaProcess();

        shutdownClient();
    }


    public Process startJavaProcess(
        File                    javaPath,
        String                  mainClass,
        String                  classpath,
        String                  defaultClasspath,
        String                  vmParameters,
        String                  programParameters)
    {
        String                  errorMsg = null;
        String                  commandLine[] = null;

        // When set, launch mode also attaches to the target that the client launches, instead of
        // listening locally and accepting its connection.
        boolean alternateMethod = DebugPropertyGroup.REMOTE_ALTERNATE_METHOD.getBoolean();

        if (attachMode) {
            commandLine = new String[3];
            commandLine[0] = null; // no message
            commandLine[1] = Integer.toString(port);
            commandLine[2] = attachTransport;
        } else {
            // An empty host is an error. The port must lie strictly between 1024 and 65535, so
            // 1025 to 65534 pass, while 1024 gives the message "1024" followed by string 169.
            if (host.equals(""))
                errorMsg = DebuggerStrings.getString(167);
            else if ((port > 1024) && (port < 65535))
            {
                debugClient = new DebugClientSocket(port,
                                                host,
                                                this);
                // init returns null on success, and anything else is an error message that skips
                // the launch.
                errorMsg = debugClient.init();
            }
            else
                errorMsg = Integer.toString(port) + DebuggerStrings.getString(169);
            if (errorMsg == null)
            {
                // With the alternate method the client launches the target now and returns the
                // array to attach with. Otherwise a placeholder with a null message lets the flow
                // reach the listening branch, where the launch happens once a listener address
                // exists.
                if (alternateMethod)
                    commandLine = debugClient.launch
                                (mainClass,
                                    classpath,
                                    launchClasspath,
                                    vmParameters,
                                    "dt_socket",
                                    "", stopOnLaunch);
                else
                {
                    commandLine = new String[3];
                    commandLine[0] = null; // no message
                }
            }
            else
                fireJavaProcessSent(errorMsg, true);
        }

        if (commandLine != null)
        {
            // A non-null slot 0 is shown as a message, and no connection is attempted.
            if (commandLine[0] != null)
                fireJavaProcessSent(commandLine[0], true);
            else
            {
                try {
                    VirtualMachineManager   vmm = Bootstrap.virtualMachineManager();
                    List                connectors;
                    int                 count;

                    if (alternateMethod || attachMode)
                    {
                        connectors = vmm.attachingConnectors();
                        AttachingConnector  attachingConnector = null;

                        // Scans from the end of the list. If no transport matches,
                        // attachingConnector is left at the first connector and attach is still
                        // tried with it. attachingConnector stays null only when the list is empty.
                        for (count = connectors.size(); count > 0; )
                        {
                            attachingConnector = (AttachingConnector)connectors.get(--count);
                            if (attachingConnector.transport().name().equals(commandLine[2]))
                                break;
                        }

                        if (attachingConnector != null)
                        {
                            Map arguments = attachingConnector.defaultArguments();

                            // In launch mode the same host field names the remote machine, and the
                            // port comes from the array the client returned.
                            setArgument(arguments, "hostname", host);
                            setArgument(arguments, "port", commandLine[1]);
                            vm = attachingConnector.attach(arguments);
                        }
                    }
                    else
                    {
                        connectors = vmm.listeningConnectors();
                        listeningConnector = null;
                        // As in the attach scan, this walks from the end of the list looking for
                        // dt_socket. With no match the first connector is used, and null remains
                        // only for an empty list.
                        for (count = connectors.size(); count > 0;)
                        {
                            listeningConnector = (ListeningConnector)connectors.get(--count);
                            if (listeningConnector.transport().name().equals("dt_socket"))
                                break;
                        }

                        if (listeningConnector != null)
                        {
                            connectorArguments = listeningConnector.defaultArguments();
                            // The address returned by startListening is handed to the client's
                            // launch, so the remote target can connect back to it.
                            String address = listeningConnector.startListening(connectorArguments);

                            // Any launch or accept failure is reported here and leaves vm null.
                            // The finally block always stops listening, so the local port is
                            // released in every case.
                            try {
                                commandLine = debugClient.launch
                                    (mainClass,
                                        classpath,
                                        launchClasspath,
                                        vmParameters,
                                        "dt_socket",
                                        address,
                                        stopOnLaunch);
                                if (commandLine[0] != null)
                                    fireJavaProcessSent(commandLine[0], true);
                                else
                                {
                                    vm = listeningConnector.accept(connectorArguments);
                                    // The client is told only after accept has returned a
                                    // connected vm.
                                    notifyClientConnected();
                                }
                            } catch(Exception e) {
                                fireJavaProcessSent(DebuggerStrings.getString(52), true);
                                fireJavaProcessSent(e.toString() + '\n', true);
                            } finally {
                                if (listeningConnector != null)
                                {
                                    listeningConnector.stopListening(connectorArguments);
                                    listeningConnector = null;
                                }
                                connectorArguments = null;
                            }
                        }
                    }

                    // On success the event manager and queue are taken from the new vm, the
                    // process is marked suspended with no thread, exitCode is reset to
                    // Integer.MIN_VALUE, and leftover step requests are cleared before a handle is
                    // returned.
                    if (vm != null)
                    {
                        eventRequestManager = vm.eventRequestManager();
                        eventQueue = vm.eventQueue();

                        suspended = true;
                        suspendedThread = null;
                        exitCode = Integer.MIN_VALUE;

                        ensureDeadThreadStepRequestsDeleted();

                        return new DebugJavaRemoteProcess();
                    }
                } catch (IllegalConnectorArgumentsException ex) {
                            // Bad connector arguments, I/O failures and any other exception each
                            // get their own message string, followed by the exception text.
                            fireJavaProcessSent(DebuggerStrings.getString(54),
                                            true);
                            fireJavaProcessSent(ex.toString() + '\n', true);
                } catch (IOException ex) {
                            fireJavaProcessSent(DebuggerStrings.getString(131),
                                            true);
                            fireJavaProcessSent(ex.toString() + '\n', true);
                } catch (Exception ex) {
                            fireJavaProcessSent(DebuggerStrings.getString(52),
                                            true);
                            fireJavaProcessSent(ex.toString() + '\n', true);
                }
            }
        }
        // Reached for every failure path: an error message, a message in slot 0, or no vm
        // obtained.
        return null;
    }

    // methods of input reader

    public void readOutput()
    {
    }

    /**
     * Input is forwarded only while a client exists, and is dropped silently otherwise.
     */
    public void sendInput(String message)
    {
        // used to supply optional remote debug input
        if (debugClient != null)
            debugClient.sendInput(message);
    }

    private void notifyClientConnected()
    {
        if (debugClient != null)
            debugClient.notifyConnected();
    }

    /**
     * Clearing the field makes repeated calls from the stop, death and disconnect handlers shut
     * the client down at most once.
     */
    private void shutdownClient()
    {
        if (debugClient != null) {
            debugClient.shutdown();
            debugClient = null;
        }
    }


    //--- Constructors ---

    public RemoteDebugJavaProcess(int portNumber,
                                String machineName,
                                String transport) {
        // Attach mode never creates a debug client, so launchClasspath and stopOnLaunch keep their
        // defaults.
        port = portNumber;
        host = machineName;
        attachTransport = transport;
        attachMode = true;
        debugClient = null;
    }

    public RemoteDebugJavaProcess(int portNumber,
                                String machineName,
                                String commandOptions,
                                String pathOptions,
                                boolean autoLaunch) {
        // In launch mode the client is only created later, in startJavaProcess, once the host and
        // port have been checked.
        port = portNumber;
        host = machineName;
        launchOptions = commandOptions;
        launchClasspath = pathOptions;
        stopOnLaunch = autoLaunch;
        attachMode = false;
        debugClient = null;
    }
}
