/*
 * Runs the client end of the line protocol: init opens the socket and starts a reader thread in
 * run, which decodes each line and either hands a launch reply to the thread blocked in launch or
 * passes output and exit notices to the base class. The two threads share launchReply and closing
 * under this object's monitor. init must succeed before requests go out, since send does nothing
 * while out is null.
 */
package com.borland.jbuilder.debugger.remote.client;

import com.borland.jbuilder.debugger.RemoteDebugJavaProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the remote debug server over a socket, one request or reply a line,
 * fields separated by tabs: the client sends "LAUNCH", "INPUT", "CONNECTED" and
 * "QUIT"; the server answers a launch with "LAUNCHED port transport" or
 * "ERROR message", and sends "OUT text", "ERR text" and "EXIT message" at will.
 * Tabs, newlines and backslashes inside a field are escaped with a backslash.
 */
public class DebugClientSocket extends DebugClientBase implements Runnable
{
    private int port;
    private String host;
    private Socket socket;
    private PrintWriter out;
    private BufferedReader in;
    private String[] launchReply;
    private boolean closing;

    public DebugClientSocket(int port, String host, RemoteDebugJavaProcess owner)
    {
        super(owner);
        this.port = port;
        this.host = host;
    }

    public String init()
    {
        try {
            socket = new Socket(host, port);
            // Auto-flush sends each println at once, so a request never sits in the buffer.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        }
        catch (IOException ex) {
            // A connect failure comes back as text for the caller to report, and no reader thread
            // starts.
            return ex.toString() + '\n';
        }
        Thread reader = new Thread(this, "Remote debug client");
        // As a daemon the reader does not keep the VM alive while the socket stays open.
        reader.setDaemon(true);
        reader.start();
        return null;
    }

    public synchronized String[] launch(String mainClass, String classpath, String remoteClasspath,
                                        String vmParameters, String transport, String address,
                                        boolean stopOnLaunch)
    {
        launchReply = null;
        send(new String[] {"LAUNCH", mainClass, classpath, remoteClasspath, vmParameters,
                           transport, address, String.valueOf(stopOnLaunch)});
        while (launchReply == null && !closing) {
            try {
                // wait releases the monitor, so the reader can store the reply and notify;
                // shutdown and a lost connection wake it through closing.
                wait();
            }
            catch (InterruptedException ex) {
                break;
            }
        }
        // An interrupt, or a close without a reply, yields the lost-connection message with no
        // port or transport.
        return launchReply != null ? launchReply : new String[] {"Connection to the debug server was lost\n", null, null};
    }

    public void sendInput(String input)
    {
        send(new String[] {"INPUT", input});
    }

    public void notifyConnected()
    {
        send(new String[] {"CONNECTED"});
    }

    public void shutdown()
    {
        synchronized (this) {
            if (closing)
                return;
            // Setting closing first lets run treat the end of stream caused by socket.close as
            // expected and skip the lost-connection report; notifyAll also releases a waiting
            // launch.
            closing = true;
            notifyAll();
        }
        send(new String[] {"QUIT"});
        try {
            socket.close();
        }
        catch (Exception ignore) {
        }
    }

    public void run()
    {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = split(line);
                if (fields[0].equals("LAUNCHED") || fields[0].equals("ERROR")) {
                    synchronized (this) {
                        // For example "LAUNCHED", "8000", "dt_socket" gives {null, "8000",
                        // "dt_socket"}, and "ERROR", "bad" gives {"bad", null, null}.
                        launchReply = fields[0].equals("ERROR")
                            ? new String[] {field(fields, 1), null, null}
                            : new String[] {null, field(fields, 1), field(fields, 2)};
                        notifyAll();
                    }
                }
                else if (fields[0].equals("OUT") || fields[0].equals("ERR"))
                    outputReceived(field(fields, 1), fields[0].equals("ERR"));
                else if (fields[0].equals("EXIT"))
                    disconnected(field(fields, 1));
            }
        }
        catch (IOException ex) {
        }
        // Reached on end of stream or a read error; the connection counts as lost only if shutdown
        // had not begun.
        boolean lost;
        synchronized (this) {
            lost = !closing;
            closing = true;
            notifyAll();
        }
        if (lost)
            disconnected("Connection to the debug server was lost\n");
    }

    private synchronized void send(String[] fields)
    {
        if (out == null)
            return;
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0)
                line.append('\t');
            // A null field goes out empty; escaping keeps each request on one line, so a, tab, b
            // is sent as a, backslash, t, b.
            String f = fields[i] == null ? "" : fields[i];
            for (int j = 0; j < f.length(); j++) {
                char c = f.charAt(j);
                if (c == '\\' || c == '\t')
                    line.append('\\').append(c == '\t' ? 't' : c);
                else if (c == '\n')
                    line.append("\\n");
                else if (c == '\r')
                    line.append("\\r");
                else
                    line.append(c);
            }
        }
        out.println(line);
    }

    private static String field(String[] fields, int index)
    {
        // Missing trailing fields read as empty, e.g. a bare "EXIT" gives an empty message.
        return index < fields.length ? fields[index] : "";
    }

    private static String[] split(String line)
    {
        java.util.ArrayList list = new java.util.ArrayList();
        StringBuffer f = new StringBuffer();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\t') {
                list.add(f.toString());
                f.setLength(0);
            }
            else if (c == '\\' && i + 1 < line.length()) {
                // Undoes send's escaping: an escaped t, n or r gives tab, newline or return, and
                // any other escaped character, such as a backslash, stands for itself; a backslash
                // ending the line is kept.
                char n = line.charAt(++i);
                f.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            }
            else
                f.append(c);
        }
        // Adding the last field after the loop means every line yields at least one field, so
        // fields[0] in run exists even for an empty line.
        list.add(f.toString());
        return (String[]) list.toArray(new String[list.size()]);
    }
}
