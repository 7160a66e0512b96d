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

/**
 * Runs a child JVM and reports its life and output to listeners. A Swing timer polls every 250 ms
 * on the event thread. Subclasses must return STILL_RUNNING from getProcessExitCode() while the
 * process is alive.
 */
public abstract class JavaProcess implements ActionListener
{
	public JavaProcess()
	{
	    stdinWriter = null;
	    stdoutReader = null;
	    stderrReader = null;
	    commandLine = "";
	    leftOnlyParams = null;
	    // These options are always treated as left-only, together with the tokens of the global
	    // firstParams setting.
	    defaultParams = (new String[]{
	        "-classic", "-native", "-green"
	    });
	}

    public abstract Process startJavaProcess(File workingDir, String vmParams, String classpath, String mainClassName, String programArgs, String extraParams);

    public abstract void stopJavaProcess();

    public abstract int getProcessExitCode();

    public void start(File workingDir, String vmParams, String classpath, String mainClassName, String programArgs, String extraParams)
    {
        this.workingDir = workingDir;
        this.vmParams = vmParams;
        this.classpath = classpath;
        this.programArgs = programArgs;
        this.mainClassName = mainClassName;
        this.extraParams = extraParams;
        restart();
    }

    /**
     * Reuses the arguments from the last start(). A null process is reported as stopped with code
     * -1. Each new process replaces the stream readers and writer.
     */
    public void restart()
    {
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
            // The command line reaches listeners as ordinary stdout text.
            fireJavaProcessSent(getCommandLine(), false);
            outputTimer.start();
        }
    }

    /**
     * A stop is reported before the last read, so output still buffered when the process ends is
     * delivered after the stopped event.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        int i = getProcessExitCode();
        if(i != STILL_RUNNING)
        {
            outputTimer.stop();
            fireJavaProcessStopped(i);
        }
        readOutput();
        if(i != STILL_RUNNING)
            closeStreams();
    }

    private void closeStreams()
    {
        try { if(stdinWriter != null) stdinWriter.close(); } catch(IOException ioexception) { }
        try { if(stdoutReader != null) stdoutReader.close(); } catch(IOException ioexception) { }
        try { if(stderrReader != null) stderrReader.close(); } catch(IOException ioexception) { }
        stdinWriter = null;
        stdoutReader = null;
        stderrReader = null;
    }

    public void stop()
    {
        stopJavaProcess();
    }

    /**
     * Inserts s1 after any leading left-only options, because those must come first. For example,
     * s "-classic -Xmx64m" with s1 "-Dx=1" gives "-classic -Dx=1 -Xmx64m". When every option is
     * left-only, s1 is appended with a trailing space: "-green" gives "-green -Dx=1 ". An empty or
     * null s1 returns s unchanged.
     */
    protected String insertVMParamOnLeft(String s, String s1)
    {
        int i = 0;
        int j = 0;
        if(s1 == null || s1.length() == 0)
            return s;
        if(s == null)
            s = "";
        while((j = skipLeftOnlyParam(s.substring(i))) != 0)
            i += j;
        if(i >= s.length())
            return s + " " + s1 + " " + s.substring(i);
        else
            return s.substring(0, i) + s1 + " " + s.substring(i);
    }

    /**
     * Built once per instance. Later changes to the global setting are not seen by this object.
     */
    String[] buildLeftOnlyParams()
    {
        if(leftOnlyParams == null)
        {
            String s = leftOnlyVMParams.getValue();
            StringTokenizer stringtokenizer = new StringTokenizer(s, " ");
            leftOnlyParams = new String[defaultParams.length + stringtokenizer.countTokens()];
            int i;
            for(i = 0; i != defaultParams.length; i++)
                leftOnlyParams[i] = defaultParams[i];

            for(; stringtokenizer.hasMoreTokens(); i++)
                leftOnlyParams[i] = stringtokenizer.nextToken();

        }
        return leftOnlyParams;
    }

    /**
     * Returns the count of leading spaces plus the length of the first left-only option that s
     * starts with. Matching is by prefix, so "-classicX" matches "-classic". The result is 0 only
     * when s has no leading space and no match, which ends the loop in insertVMParamOnLeft().
     */
    protected int skipLeftOnlyParam(String s)
    {
        int i = 0;
        for(; i < s.length() && s.charAt(i) == ' '; i++);
        boolean flag = false;
        s = s.substring(i);
        String as[] = buildLeftOnlyParams();
        for(int j = 0; j != as.length && !flag; j++)
            if(s.startsWith(leftOnlyParams[j]))
            {
                i += leftOnlyParams[j].length();
                flag = true;
            }

        return i;
    }

    /**
     * No line separator is added. Flushing makes the text reach the child at once. Write errors
     * are ignored.
     */
    public void sendInput(String s)
    {
        if(stdinWriter != null)
            try
            {
                stdinWriter.write(s);
                stdinWriter.flush();
            }
            catch(IOException ioexception) { }
    }

    public void readOutput()
    {
        if(stdoutReader != null)
            drainReader(stdoutReader, false);
        if(stderrReader != null)
            drainReader(stderrReader, true);
    }

    /**
     * Reads only while ready(), so the timer thread never blocks. Chunks of up to 4096 characters
     * are joined into one event per stream. flag is true for stderr.
     */
    private void drainReader(Reader reader, boolean flag)
    {
        try
        {
            if(reader.ready())
            {
                StringBuffer stringbuffer = new StringBuffer();
                char ac[] = new char[4096];
                do
                {
                    int i = reader.read(ac);
                    if(i <= 0)
                        break;
                    stringbuffer.append(ac, 0, i);
                } while(reader.ready());
                if(stringbuffer.length() > 0)
                    fireJavaProcessSent(stringbuffer.toString(), flag);
            }
        }
        catch(IOException ioexception) { }
    }

    /**
     * The result starts and ends with a space and is empty when no class path is set. On Windows
     * the path is quoted so that entries with spaces stay one argument, e.g. " -classpath
     * \"C:\a;C:\b\" ".
     */
    protected String formatClasspath(String s)
    {
        boolean flag = System.getProperty("os.name").indexOf("Windows") != -1;
        StringBuffer stringbuffer = new StringBuffer();
        if(classpath != null)
        {
            stringbuffer.append(flag ? " -classpath \"" : " -classpath ");
            stringbuffer.append(classpath);
            stringbuffer.append(flag ? "\" " : " ");
        }
        return stringbuffer.toString();
    }

    public static String getJavaLauncher()
    {
        String s = System.getProperty("os.name");
        boolean flag = s.indexOf("Windows") != -1;
        // javaw runs without opening a console window on Windows.
        return flag ? "javaw" : "java";
    }

    /**
     * The list is null whenever no listener is registered.
     */
    public synchronized void removeJavaProcessListener(JavaProcessListener javaprocesslistener)
    {
        if(listeners == null)
            return;
        listeners.remove(javaprocesslistener);
        if(listeners.isEmpty())
            listeners = null;
    }

    public synchronized void addJavaProcessListener(JavaProcessListener javaprocesslistener)
    {
        if(listeners == null)
            listeners = new ArrayList(2);
        listeners.add(javaprocesslistener);
    }

    /**
     * Every fire method iterates over a copy, so a listener may add or remove listeners during its
     * callback.
     */
    public synchronized void fireJavaProcessStopped(int i)
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener javaprocesslistener = (JavaProcessListener)iterator.next();
            javaprocesslistener.javaProcessStopped(this, i);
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
            JavaProcessListener javaprocesslistener = (JavaProcessListener)iterator.next();
            javaprocesslistener.javaProcessStarted(this);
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
            JavaProcessListener javaprocesslistener = (JavaProcessListener)iterator.next();
            javaprocesslistener.javaProcessPaused(this);
        } while(true);
    }

    public synchronized void fireJavaProcessSent(String s, boolean flag)
    {
        if(listeners == null)
            return;
        Iterator iterator = ((ArrayList)listeners.clone()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            JavaProcessListener javaprocesslistener = (JavaProcessListener)iterator.next();
            javaprocesslistener.javaProcessSent(this, s, flag);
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
            JavaProcessListener javaprocesslistener = (JavaProcessListener)iterator.next();
            javaprocesslistener.javaProcessResumed(this);
        } while(true);
    }

    public void setCommandLine(String s)
    {
        commandLine = s;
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
    private static final int TIMER_DELAY = 250;
    private Timer outputTimer = new Timer(250, this);
    /**
     * Equals Integer.MIN_VALUE and is used as a sentinel, so no real exit code may be reported
     * with this value.
     */
    public static final int STILL_RUNNING = 0x80000000;
    private String commandLine;
    private String leftOnlyParams[];
    private String defaultParams[];
    /**
     * A space-separated list of extra options that must stay at the front of the VM parameters.
     */
    public static final GlobalProperty leftOnlyVMParams = new GlobalProperty("runtime", "firstParams", "");

}
