/*
 * Runs an external command as one build step and turns its output into a BuildReport. invoke joins
 * the command parts, starts the process and starts a poll timer. While the process runs,
 * actionPerformed drains stdout and stderr into one shared buffer. After the process exits, invoke
 * drains the rest, splits the buffer into lines and adds each as a BuildMessage, through
 * errorParser when one is given. The report, buffer, process and streams are per-instance fields
 * reset at the start of each invoke.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class CommandMaker implements ExternalMaker, ActionListener
{
  /**
   * Equals Integer.MIN_VALUE; exitCode returns it while the process has not yet exited.
   */
  public static final int STILL_RUNNING = 0x80000000;
  private String[] tokenize(String str)
  {
    ArrayList list = new ArrayList();
    // Space is not a delimiter, so each token is a whole line, and runs of line breaks give no
    // empty tokens. For example, "a b\n\nc" gives ["a b", "c"].
    StringTokenizer st = new StringTokenizer(str, "\t\n\r\f", false);
    while(st.hasMoreTokens())
    {
      list.add(st.nextToken());
    }
    return (String[])list.toArray(new String[list.size()]);
  }
  private ParseError errorParser;
  private OutputPollTimer outputPollTimer = new OutputPollTimer(this);
  private String command;
  private Process process;
  private BufferedWriter stdinWriter;
  private BufferedReader stderrReader;
  private BufferedReader stdoutReader;
  private BuildReport report;
  /**
   * Output from both streams is appended here in the order it was read.
   */
  private StringBuffer outputBuffer = new StringBuffer();
  public CommandMaker(String command)
  {
    super();
    this.command = command;
  }
  public CommandMaker(String command, ParseError errorParser)
  {
    super();
    this.command = command;
    this.errorParser = errorParser;
  }
  private void reportOutput()
  {
    if (outputBuffer.length() > 0)
    {
      // Success is decided once from the exit code. Without a parser, each line gets type 1 on
      // exit code 0 and type 2 otherwise.
      boolean success = exitCode() == 0;
      String[] tokens = tokenize(outputBuffer.toString());
      for(int i=0; i< tokens.length; i++)
      {
        String token = tokens[i];
        BuildMessage buildMessage;
        if (errorParser != null)
        {
          buildMessage = errorParser.parseErrorLine(token, success);
        }
        else
        {
          int msgType = success ? 1 : 2;
          buildMessage = new BuildMessage(token, msgType);
        }
        report.addBuildMessage(buildMessage);
      }
    }
  }
  private void readAvailable(Reader reader, boolean isStdError)
  {
    try
    {
      // Reads only while ready() reports data, in 4096-char chunks, so a poll never waits on a
      // silent process; an IOException ends the read quietly.
      if (reader.ready())
      {
        char[] buffer = new char[4096];
        while (true)
        {
          int bytesRead = reader.read(buffer);
          if (bytesRead <= 0) break;
          outputBuffer.append(buffer, 0, bytesRead);
          if (!reader.ready()) break;
        }
      }
    }
    catch(IOException e)
    {
    }
  }
  private void drainStreams()
  {
    //Function used by timer handler as well as at end of make to capture
    //all remaining output for processing.
    if (stdoutReader != null) readAvailable(stdoutReader, false);
    if (stderrReader != null) readAvailable(stderrReader, true);
  }
  private void closeStreams()
  {
    try { if (stdinWriter != null) stdinWriter.close(); } catch(IOException e) {}
    try { if (stdoutReader != null) stdoutReader.close(); } catch(IOException e) {}
    try { if (stderrReader != null) stderrReader.close(); } catch(IOException e) {}
  }
  private int exitCode()
  {
    // -1 means no process has been started.
    if (process == null) return -1;
    try
    { return process.exitValue(); }
    catch(IllegalThreadStateException e)
    { return STILL_RUNNING; }
  }
  public void actionPerformed(ActionEvent e)
  {
    //timer handler
    if (exitCode() != STILL_RUNNING)
    { outputPollTimer.stopTimer(); }
    else drainStreams();
  }
  public BuildReport invoke(String[] cmdSpec)
  {
    report = new BuildReport();
    outputBuffer.setLength(0);
    String cmd = "";
    // Parts are joined with single spaces, for example {"javac", "-g", "A.java"} gives "javac -g
    // A.java". Runtime.exec(String) then splits this again on whitespace.
    for(int i=0; i<cmdSpec.length; i++){
      cmd+=cmdSpec[i];
      if( (i+1) != cmdSpec.length ) cmd+=" ";
    }
    Runtime rtime = Runtime.getRuntime();
    try
    {
      process = rtime.exec(cmd);
      stdinWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
      stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      outputPollTimer.start();
      process.waitFor();
      // The final drain picks up any output written after the last timer tick.
      drainStreams();
      if (exitCode() != 0)
      {
        // On a nonzero exit, the joined command line is added as a type 0 message ahead of the
        // output lines.
        report.addBuildMessage(new BuildMessage(cmd, 0));
      }
      reportOutput();
      outputPollTimer.stopTimer();
    }
    catch(Exception e)
    {
      // On any exception, such as exec failing, the joined command is added as a message and the
      // constructor's command string as a build error.
      report.addBuildMessage(new BuildMessage(cmd, 0));
      report.addBuildError(new BuildMessage(command, 2));
    }
    finally
    {
      // Runs in every case, closing any of the three streams that were opened.
      closeStreams();
    }
    return report;
  }
}
