/*
 * Runs a Java process and shows it as one tab in a JTabbedPane: the tab's text area collects
 * everything the process sends, typed keys go to its input, a popup gesture stops it, and on exit
 * the title reports the exit code and the area turns read-only. The object also serves as the
 * tab's zero-size icon, which is how indexOfTab finds the tab again.
 */
package com.borland.jbuilder.runtime;

import java.awt.Component;
import java.awt.Graphics;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

class ProcessOutputTab implements JavaProcessListener, Icon {
    private JavaProcess process;
    private JTabbedPane tabs;
    private JTextArea output = new JTextArea();
    // accessors used by the tab's mouse and key listeners
    static JTextArea getOutput(ProcessOutputTab tab) {
        return tab.output;
    }
    static JavaProcess getProcess(ProcessOutputTab tab) {
        return tab.process;
    }
    /**
     * The icon has zero size and paints nothing; it exists only so that this object can serve as
     * the tab's icon.
     */
    public int getIconHeight() {
        return 0;
    }
    public int getIconWidth() {
        return 0;
    }
    public void paintIcon(Component c, Graphics g, int x, int y) {}
    public void javaProcessResumed(JavaProcess sender) {
    }
    public void javaProcessSent(JavaProcess sender, String text,
                                boolean echo) {
        // Output is appended in arrival order; the echo flag is not consulted.
        output.append(text);
    }
    public void javaProcessStopped(JavaProcess sender, int exitCode) {
        // The title becomes Stopped for exit code 0 and otherwise includes the code, for example
        // Stopped.  Error #1 for exit code 1.
        tabs.setTitleAt(tabs.indexOfTab(this),
                        exitCode == 0 ?
                        "Stopped" :
                        ("Stopped.  Error #" + exitCode));
        // The area becomes read-only once the process has stopped.
        output.setEditable(false);
        tabs.repaint(100);
    }
    public void javaProcessPaused(JavaProcess sender) {
    }
    public void javaProcessStarted(JavaProcess sender) {
    }
    public ProcessOutputTab(UnitTest parent, String params, JTabbedPane tabs) {
        this.tabs = tabs;
        output.addMouseListener(new ProcessPopupListener(this));
        output.addKeyListener(new ConsoleKeyListener(this));
        process = new RunJavaProcess();
        // Registering before start lets this tab receive events from the very beginning of the
        // run.
        process.addJavaProcessListener(this);
        // Starts from the running JVM's java.home directory with the given parameters; the other
        // four arguments are null.
        process.start(
            new File(System.getProperties().getProperty("java.home")),
            params, null, null, null, null);

        // The tab is added after the start with the placeholder title Running..., then selected by
        // looking it up through this icon.
        tabs.addTab("Running...", this, output);
        tabs.setSelectedIndex(tabs.indexOfTab(this));
        tabs.repaint(100);
    }
}
