/*
 * A base class that launches a Java program as a child process and relays its output to listeners;
 * subclasses supply startJavaProcess, stopJavaProcess and getProcessExitCode. start stores the
 * launch settings and calls restart, which closes any old streams, starts the process and wraps
 * its stdin, stdout and stderr. restart then fires started, echoes the command line as output and
 * starts a 250 ms Swing timer. On each tick, actionPerformed polls the exit code: while it is
 * STILL_RUNNING it only drains available output, and once it changes it stops the timer, fires
 * stopped, drains the rest and closes the streams. The class also builds VM option strings that
 * keep left-only options first.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Timer;

public abstract class JavaProcess implements ActionListener
{
	public JavaProcess()
	{
	    // The streams stay null until a launch succeeds, which makes sendInput and readOutput do
	    // nothing before then.
	    stdinWriter = null;
	    stdoutReader = null;
	    stderrReader = null;
	    commandLine = "";
	    leftOnlyParams = null;
	    // Built-in left-only options; buildLeftOnlyParams appends the global setting's tokens
	    // after these.
	    defaultParams = (new String[]{
	        "-classic", "-native", "-green"
	    });
	}

    /**
     * A null result counts as a failed launch: restart fires stopped with -1 and starts no timer.
     */
    public abstract Process startJavaProcess(File workingDir, String vmParams, String classpath, String mainClassName, String programArgs, String extraParams);

    public abstract void stopJavaProcess();

    /**
     * Must return STILL_RUNNING while the process runs, because the timer uses that value to
     * decide whether to keep polling.
     */
    public abstract int getProcessExitCode();

    public void start(File workingDir, String vmParams, String classpath, String mainClassName, String programArgs, String extraParams)
    {
        this.workingDir = workingDir;
        this.vmParams = vmParams;
        this.classpath = classpath;
        this.programArgs = programArgs;
        this.mainClassName = mainClassName;
        this.extraParams = extraParams;
        // Keeping the settings in fields lets restart relaunch later with the same values.
        restart();
    }

    public void restart()
    {
        // Releases the previous process's streams before new ones are assigned.
        closeStreams();
        Process process = startJavaProcess(workingDir, vmParams, classpath, mainClassName, programArgs, extraParams);
        if(process == null)
        {
            fireJavaProcessStopped(-1);
        } else
        {
            fireJavaProcessStarted();
            if(process.getOutputStream() != null)
                stdinWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            if(process.getInputStream() != null)
                stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if(process.getErrorStream() != null)
                stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // The command line goes out as stdout text (isStderr false), ahead of any output from
            // the process itself.
            fireJavaProcessSent(getCommandLine(), false);
            outputTimer.start();
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        int exitCode = getProcessExitCode();
        if(exitCode != STILL_RUNNING)
        {
            outputTimer.stop();
            fireJavaProcessStopped(exitCode);
        }
        // Output is drained after the stopped event, so listeners get the process's last output
        // after being told it stopped. The streams close only after this final read, so that
        // output is not lost.
        readOutput();
        if(exitCode != STILL_RUNNING)
            closeStreams();
    }

    private void closeStreams()
    {
        // Each close has its own try, so one failing stream does not leave the others open.
        try { if(stdinWriter != null) stdinWriter.close(); } catch(IOException ioexception) { }
        try { if(stdoutReader != null) stdoutReader.close(); } catch(IOException ioexception) { }
        try { if(stderrReader != null) stderrReader.close(); } catch(IOException ioexception) { }
        stdinWriter = null;
        stdoutReader = null;
        stderrReader = null;
    }

    public void stop()
    {
        // Fires nothing itself; the stopped event comes from the first timer tick that sees an
        // exit code other than STILL_RUNNING.
        stopJavaProcess();
    }

    /**
     * Inserts param after any leading left-only options, because those must come first. For
     * example, params "-classic -Xmx64m" with param "-Dx=1" gives "-classic -Dx=1 -Xmx64m". When
     * every option is left-only, param is appended with a trailing space: "-green" gives
     * "-green -Dx=1 ". An empty or null param returns params unchanged.
     */
    protected String insertVMParamOnLeft(String params, String param)
    {
        int offset = 0;
        int skipped = 0;
        if(param == null || param.length() == 0)
            return params;
        if(params == null)
            params = "";
        // Each pass skips spaces plus one left-only option, so offset ends at the first option
        // that is not left-only.
        while((skipped = skipLeftOnlyParam(params.substring(offset))) != 0)
            offset += skipped;
        if(offset >= params.length())
            return params + " " + param + " " + params.substring(offset);
        else
            return params.substring(0, offset) + param + " " + params.substring(offset);
    }

    /**
     * Built once per instance and cached, so later changes to the global setting are not seen by
     * this object. A setting of "-server -foo" gives the list -classic, -native, -green, -server,
     * -foo.
     */
    String[] buildLeftOnlyParams()
    {
        if(leftOnlyParams == null)
        {
            String settingValue = leftOnlyVMParams.getValue();
            StringTokenizer tokens = new StringTokenizer(settingValue, " ");
            leftOnlyParams = new String[defaultParams.length + tokens.countTokens()];
            int i;
            for(i = 0; i != defaultParams.length; i++)
                leftOnlyParams[i] = defaultParams[i];

            for(; tokens.hasMoreTokens(); i++)
                leftOnlyParams[i] = tokens.nextToken();

        }
        return leftOnlyParams;
    }

    /**
     * Returns the count of leading spaces plus the length of the first left-only option that
     * params starts with. Matching is by prefix, so "-classicX" matches "-classic". The result is
     * 0 only when params has no leading space and no match, which ends the loop in
     * insertVMParamOnLeft().
     */
    protected int skipLeftOnlyParam(String params)
    {
        int skipped = 0;
        for(; skipped < params.length() && params.charAt(skipped) == ' '; skipped++);
        boolean matched = false;
        params = params.substring(skipped);
        String leftOnly[] = buildLeftOnlyParams();
        // Options are tried in list order, and the first prefix match is taken.
        for(int j = 0; j != leftOnly.length && !matched; j++)
            if(params.startsWith(leftOnlyParams[j]))
            {
                skipped += leftOnlyParams[j].length();
                matched = true;
            }

        return skipped;
    }

    public void sendInput(String text)
    {
        // Flushing after each write delivers the text to the child at once; write errors are
        // dropped.
        if(stdinWriter != null)
            try
            {
                stdinWriter.write(text);
                stdinWriter.flush();
            }
            catch(IOException ioexception) { }
    }

    public void readOutput()
    {
        // Within one tick, stdout is reported before stderr, as separate events.
        if(stdoutReader != null)
            drainReader(stdoutReader, false);
        if(stderrReader != null)
            drainReader(stderrReader, true);
    }

    /**
     * Reads only while ready(), so the timer thread never blocks. Chunks of up to 4096 characters
     * are joined into one event per stream. isStderr is true for stderr.
     */
    private void drainReader(Reader reader, boolean isStderr)
    {
        try
        {
            if(reader.ready())
            {
                StringBuffer output = new StringBuffer();
                char buffer[] = new char[4096];
                do
                {
                    int count = reader.read(buffer);
                    // A count of -1 means end of stream, which ends the loop even if ready()
                    // reported otherwise.
                    if(count <= 0)
                        break;
                    output.append(buffer, 0, count);
                } while(reader.ready());
                if(output.length() > 0)
                    fireJavaProcessSent(output.toString(), isStderr);
            }
        }
        catch(IOException ioexception) { }
    }

    /**
     * Builds " -classpath <path> " with spaces on both sides so it can be spliced into a command
     * line, and quotes the path on Windows so entries with spaces survive. Gives an empty string
     * when no classpath is stored.
     */
    protected String formatClasspath(String classpathString)
    {
        boolean windows = System.getProperty("os.name").indexOf("Windows") != -1;
        StringBuffer option = new StringBuffer();
        if(classpath != null)
        {
            option.append(windows ? " -classpath \"" : " -classpath ");
            option.append(classpath);
            option.append(windows ? "\" " : " ");
        }
        return option.toString();
    }

    public static String getJavaLauncher()
    {
        String osName = System.getProperty("os.name");
        boolean windows = osName.indexOf("Windows") != -1;
        // On Windows, javaw starts the VM without a console window.
        return windows ? "javaw" : "java";
    }

    public synchronized void removeJavaProcessListener(JavaProcessListener listener)
    {
        if(listeners == null)
            return;
        listeners.remove(listener);
        // An empty list is dropped to null, so the fire methods return at once.
        if(listeners.isEmpty())
            listeners = null;
    }

    public synchronized void addJavaProcessListener(JavaProcessListener listener)
    {
        if(listeners == null)
            listeners = new ArrayList(2);
        listeners.add(listener);
    }

    public synchronized void fireJavaProcessStopped(int exitCode)
    {
        if(listeners == null)
            return;
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // disturbing this loop. Callbacks run while this object's lock is held.
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener listener = (JavaProcessListener)iterator.next();
            listener.javaProcessStopped(this, exitCode);
        } while(true);
    }

    public synchronized void fireJavaProcessStarted()
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener listener = (JavaProcessListener)iterator.next();
            listener.javaProcessStarted(this);
        } while(true);
    }

    public synchronized void fireJavaProcessPaused()
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener listener = (JavaProcessListener)iterator.next();
            listener.javaProcessPaused(this);
        } while(true);
    }

    public synchronized void fireJavaProcessSent(String text, boolean isStderr)
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener listener = (JavaProcessListener)iterator.next();
            listener.javaProcessSent(this, text, isStderr);
        } while(true);
    }

    public synchronized void fireJavaProcessResumed()
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener listener = (JavaProcessListener)iterator.next();
            listener.javaProcessResumed(this);
        } while(true);
    }

    /**
     * Set this before start or restart, since restart echoes it to listeners.
     */
    public void setCommandLine(String line)
    {
        commandLine = line;
    }

    public String getCommandLine()
    {
        return commandLine;
    }

    private ArrayList listeners;
    private String extraParams;
    private String programArgs;
    private String mainClassName;
    private String classpath;
    private String vmParams;
    private File workingDir;
    private BufferedWriter stdinWriter;
    private BufferedReader stdoutReader;
    private BufferedReader stderrReader;
    /**
     * Polling interval of the output timer, in milliseconds.
     */
    private static final int TIMER_DELAY = 250;
    /**
     * A Swing timer, so the polling and the events it fires run on the event dispatch thread.
     */
    private Timer outputTimer = new Timer(TIMER_DELAY, this);
    /**
     * Equals Integer.MIN_VALUE and serves as the exit code for a process that has not yet ended.
     */
    public static final int STILL_RUNNING = 0x80000000;
    private String commandLine;
    /**
     * Null until buildLeftOnlyParams first runs.
     */
    private String leftOnlyParams[];
    private String defaultParams[];
    /**
     * Extra left-only options, separated by spaces, read from the global runtime "firstParams"
     * setting; empty by default.
     */
    public static final GlobalProperty leftOnlyVMParams = new GlobalProperty("runtime", "firstParams", "");

}
