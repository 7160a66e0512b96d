/*
 * Runs a Java program under the debugger and drives the debugger panel for that session.
 * createJavaProcess picks a local process, an attach to a running remote VM or a launch of a new
 * remote VM. createTrackerComponent builds the toolbar and a tab pane whose first tab is the
 * console. The process callbacks steer everything else: start registers the tracker under its VM
 * in a static map, builds the thread, monitor, watch, classes, breakpoint and no-tracing trees and
 * their tabs, and listens to open Java documents; pause refreshes the trees and marks the
 * suspended line in an editor; stop undoes all of this and may restart the program. A static field
 * names the active tracker, and debugTabKind and showTab turn tab indexes into tree kinds when the
 * monitor tab is left out.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;
import com.borland.primetime.ui.EdgeBorder;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Field;
import com.sun.jdi.Location;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.MethodEntryRequest;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Also acts as a DocumentListener on the editors of open Java files, so any edit made during a
 * session sets documentDirty, which okToResume checks before the program continues.
 */
public class DebugJavaProcessTracker
        extends RunJavaProcessTracker
        implements DocumentListener {
    /**
     * Added to the tab pane in createTrackerComponent and removed, then nulled, in trackerClosing.
     */
    private ChangeListener tabListener;
    /**
     * Filled in the constructor from the context map's run configuration name; empty until then.
     */
    private String configurationName;
    // tab panel stuff
    private JTabbedPane tabs = new JTabbedPane(JTabbedPane.LEFT);

    /**
     * Stays null until createTrackerComponent runs, which is why updateResume checks it before
     * repainting.
     */
    private ActionToolBarPane toolBar;

    // process control stuff
    // selected action in tool bar
    public static final byte ACTION_STEPOUT = 5;
    public static final byte ACTION_STEPINTO = 4;
    public static final byte ACTION_STEPOVER = 3;
    public static final byte ACTION_PAUSE = 2;
    public static final byte ACTION_RUN = 1;
    /**
     * Value of action after construction; no method shown sets it back to this, so once a command
     * has run, action holds the last command issued.
     */
    public static final byte ACTION_NONE = 0;

    /**
     * Lazily filled by the ternary at each use site through loadClass and shared by every tracker,
     * so the class is looked up only once.
     */
    static Class textNodeViewerClass;
    /**
     * Same lazy cache as textNodeViewerClass, used only by openEditorForNode.
     */
    static Class abstractTextNodeViewerClass;

    // maintain listeners
    private boolean documentDirty;
    /**
     * When true, javaProcessStarted asks the VM for an event on entry to the main class so the
     * program stops there; set from PAUSE_AFTER_LAUNCH, by runOrStep and by setMainEntryPending.
     */
    private boolean mainEntryPending;
    /**
     * Set when the user agrees to recompile in okToResume; javaProcessStopped clears it and fires
     * resumeAction so the program starts again.
     */
    private boolean restartPending;

    // marks the lines in the source that can be set as breakpoints
    private ExecutableLineMark executableLineMark;
    // mark the current execution point in the editor for each tracker
    private ExecutionPointMark executionPointMark;

    // editor pane associated with execution point, if any
    private EditorPane editor;

    // tree pane for the threads
    private ThreadTree threadTree;

    // tree pane for the monitors
    private MonitorTree monitorTree;

    // tab page for  class tree
    private ClassesTree classesTree;
    // tab page for break points
    private BreakpointTree breakpointTree;

    // tab page for watches
    private WatchTree watchTree;
    // tab page for no tracing classes
    private NoTracingClassesTree noTracingClassesTree;

    /**
     * Toolbar actions, each built around this tracker in the constructor and grouped into the
     * toolbar by createTrackerComponent.
     */
    private UpdateAction stopAction2;
    private UpdateAction resumeAction;
    private UpdateAction pauseAction;
    private UpdateAction smartStepAction;
    private UpdateAction stepOverAction;
    private UpdateAction stepIntoAction;
    private UpdateAction stepOutAction;
    private UpdateAction addWatchAction;
    private UpdateAction showFrameAction;

    /**
     * Last control command issued, recorded by the step, resume and pause methods before they call
     * the process.
     */
    private byte action;
    /**
     * Shared by all trackers: set by the constructor and trackerActivated, and cleared only by the
     * tracker that holds it.
     */
    private static DebugJavaProcessTracker currentTracker = null;

    /**
     * Maps each live VirtualMachine to its tracker, filled in javaProcessStarted and emptied in
     * javaProcessStopped; every access synchronizes on the map itself because several trackers and
     * threads can touch it.
     */
    private static HashMap trackersByMachine = new HashMap();

    /**
     * Builds the marks and actions, makes the new tracker current before any process exists and
     * reads settings from the context map. Only the exact string "1" for PAUSE_AFTER_LAUNCH turns
     * on the main-entry pause; a missing or other value leaves it off, since "1".equals is false
     * for null.
     */
    public DebugJavaProcessTracker(Map contextMap) {
        executionPointMark = new ExecutionPointMark();
        executableLineMark = new ExecutableLineMark();
        documentDirty = false;
        restartPending = false;
        mainEntryPending = false;
        configurationName = "";
        action = ACTION_NONE;

        stopAction2 = new ResetProcessAction(this, DebuggerStrings.getString(205), (char) 0, DebuggerStrings.getString(206),
                                             BrowserIcons.ICON_PROGRAMSTOP);

        resumeAction = new RunResumeAction(this, DebuggerStrings.getString(233), (char) 0, "", BrowserIcons.ICON_PROGRAMRESUME);

        pauseAction = new PauseAction(this, DebuggerStrings.getString(202), (char) 0, DebuggerStrings.getString(203),
                                      BrowserIcons.ICON_PROGRAMPAUSE);

        smartStepAction = new ToggleSmartStepAction(this, DebuggerStrings.getString(255), (char) 0, "", BrowserIcons.ICON_SMARTSTEP_ON);

        stepOverAction = new TrackerEnableAction(this, DebuggerStrings.getString(275), (char) 0, DebuggerStrings.getString(276),
                                                 BrowserIcons.ICON_STEPOVER);

        stepIntoAction = new ProcessControlAction(this, DebuggerStrings.getString(265), (char) 0, DebuggerStrings.getString(266),
                                                  BrowserIcons.ICON_STEPINTO);

        stepOutAction = new StepOutAction(this, DebuggerStrings.getString(270), (char) 0, DebuggerStrings.getString(271),
                                          BrowserIcons.ICON_STEPOUT);

        addWatchAction = new AddWatchAction(this, DebuggerStrings.getString(27), (char) 0, DebuggerStrings.getString(28),
                                            BrowserIcons.ICON_ADDWATCH);

        showFrameAction = new ShowExecutionPointAction(this, DebuggerStrings.getString(244), (char) 0,
                                                       DebuggerStrings.getString(104),
                                                       BrowserIcons.ICON_SHOWFRAME);
        setCurrent();
        setCurrentConfigurationName(RunConfiguration.CONFIGURATION_NAME.getValue(contextMap));
        mainEntryPending = "1".equals(DebugInfoManager.PAUSE_AFTER_LAUNCH.getValue(contextMap));
    }

    /**
     * Takes no action; both arguments are ignored.
     */
    public static void initOpenTool(byte Message, byte Major) {
    }

    public void setCurrentConfigurationName(String name) {
        configurationName = name;
    }

    public String getCurrentConfigurationName() {
        return configurationName;
    }

    private void setRestartPending(boolean b) {
        restartPending = b;
    }

    private boolean getRestartPending() {
        return restartPending;
    }

    private void setDocumentDirty(boolean b) {
        documentDirty = b;
    }

    private boolean getDocumentDirty() {
        return documentDirty;
    }

    /**
     * Any text removal or insertion in a listened document marks the session dirty.
     */
    public void removeUpdate(DocumentEvent e) {
        setDocumentDirty(true);
    }

    /**
     * Attribute changes leave the source text unchanged, so they do not mark the session dirty.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        setDocumentDirty(true);
    }

    /**
     * Clears the dirty flag, then detaches this listener from each open JavaFileNode that has a
     * TextNodeViewer; nodes without such a viewer are skipped.
     */
    private void removeDocumentListeners() {
        setDocumentDirty(false);
        Node[] nodes = getBrowser().getAllOpenNodes();
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] instanceof JavaFileNode) {
                    JavaFileNode jfn = (JavaFileNode) nodes[i];
                    TextNodeViewer tnv = (TextNodeViewer) getBrowser().getViewerOfType(jfn,
                            textNodeViewerClass == null ?
                            (textNodeViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                            textNodeViewerClass);
                    if (tnv != null) {
                        tnv.getEditor().getDocument().removeDocumentListener(this);
                    }
                }
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so the lazy-cache ternaries at the call sites need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Mirror of removeDocumentListeners and also clears the dirty flag; it only reaches files open
     * at this moment, and files activated later are picked up by browserNodeActivated.
     */
    private void addDocumentListeners() {
        setDocumentDirty(false);
        Node[] nodes = getBrowser().getAllOpenNodes();
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] instanceof JavaFileNode) {
                    JavaFileNode jfn = (JavaFileNode) nodes[i];
                    TextNodeViewer tnv = (TextNodeViewer) getBrowser().getViewerOfType(jfn,
                            textNodeViewerClass == null ?
                            (textNodeViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                            textNodeViewerClass);
                    if (tnv != null) {
                        tnv.getEditor().getDocument().addDocumentListener(this);
                    }
                }
            }
        }
    }

    /**
     * Acts only while a debug process exists. The listener is removed before it is added because
     * Swing documents keep duplicate listeners, and a document already watched would otherwise
     * report each edit twice.
     */
    public void browserNodeActivated(Browser browser, Node node) {
        if (getDebugJavaProcess() != null) {
            if (node instanceof JavaFileNode) {
                JavaFileNode jfn = (JavaFileNode) node;
                TextNodeViewer tnv = (TextNodeViewer) getBrowser().getViewerOfType(jfn,
                        textNodeViewerClass == null ?
                        (textNodeViewerClass = loadClass(
                                "com.borland.primetime.viewer.TextNodeViewer")) :
                        textNodeViewerClass);
                if (tnv != null) {
                    javax.swing.text.Document doc = tnv.getEditor().getDocument();
                    doc.removeDocumentListener(this);
                    doc.addDocumentListener(this);
                }
            }
        }
    }

    public DebugInfoManager getDebugInfoManager() {
        return getProject().getDebugInfoManager();
    }

    public Icon getIcon() {
        return BrowserIcons.ICON_DEBUG;
    }

    /**
     * Always drops the previous editor first; null tool tip text turns its tool tips off, and
     * empty text on the new editor registers it for tool tips. When set is true, pane must not be
     * null.
     */
    private void setActiveEditor(boolean set, EditorPane pane) {
        if (editor != null) {
            // turn off tool tips for the active editor
            editor.setToolTipText(null);
            editor = null;
        }
        if (set) {
            editor = pane;
            // make sure tool tips are enabled
            editor.setToolTipText("");
        }
    }

    /**
     * Clears the execution point and marks the watch model dirty so watches are evaluated again at
     * the next pause.
     */
    public void javaProcessResumed(JavaProcess process) {
        super.javaProcessResumed(process);
        clearExecutionPoint();
        watchTree.getWatchTreeModel().markDirty();
        setActiveEditor(false, null);
    }

    public void javaProcessStopped(JavaProcess process, int exitCode) {
        // The VM is read once at the start and reused both to leave the tracker map and for
        // cleanUpAfterDebug further down.
        VirtualMachine vm = virtualMachine();
        synchronized (trackersByMachine) {
            trackersByMachine.remove(vm);
        }
        super.javaProcessStopped(process, exitCode);
        clearExecutionPoint();
        clearProcessLines(process);

        setActiveEditor(false, null);

        updateResume();
        getProject().getDebugInfoManager().cleanUpAfterDebug(vm);
        // tree nodes are not persisted so clean out debug tabs
        getProject().getDebugInfoManager().setLastDebugTabShown(tabs.getSelectedIndex());
        if (threadTree != null) {
            threadTree.cleanUp();
        }
        threadTree = null;
        if (monitorTree != null) {
            monitorTree.cleanUp();
        }
        monitorTree = null;
        if (watchTree != null) {
            watchTree.cleanUp();
        }
        watchTree = null;
        if (classesTree != null) {
            classesTree.cleanUp();
        }
        classesTree = null;
        if (breakpointTree != null) {
            breakpointTree.cleanUp();
        }
        breakpointTree = null;
        if (noTracingClassesTree != null) {
            noTracingClassesTree.cleanUp();
        }
        noTracingClassesTree = null;
        // Only the current tracker detaches the shared tree models, so stopping a background
        // session leaves the active session's models alone.
        if (currentTracker == this) {
            getProject().getDebugInfoManager().setAllTreeModelTracker(null);
        }
        // restore to one tab
        while (tabs.getTabCount() > 1) {
            tabs.removeTabAt(1);
        }
        tabs.revalidate();
        removeDocumentListeners();
        // Completes the recompile path from okToResume: once the old VM is gone, the resume action
        // starts a new run.
        if (getRestartPending()) {
            setRestartPending(false);
            resumeAction.actionPerformed(null);
        }
    }

    /**
     * Shows this tracker's message tab, refreshes every tree, brings the browser forward and marks
     * the suspended location as active.
     */
    public void javaProcessPaused(JavaProcess jp) {
        super.javaProcessPaused(jp);
        if (getBrowser().getMessageView().getActiveTab() != getMessageCategory()) {
            getBrowser().getMessageView().showTab(getMessageCategory());
        }
        forceUpdateTabs();
        getBrowser().toFront();
        getBrowser().requestFocus();
        Location loc = getDebugJavaProcess().getSuspendedLocation();
        if (loc != null) {
            showLocation(loc, true);
        }
    }

    /**
     * Removes the tab listener and gives up the current-tracker slot if it holds it.
     */
    public void trackerClosing() {
        super.trackerClosing();
        tabs.removeChangeListener(tabListener);
        tabListener = null;
        clearCurrent();
    }

    // called when tracker not the active one
    public void trackerDeactivated() {
        // Leaves currentTracker alone if another tracker already holds it.
        clearCurrent();
        clearExecutionPoint();
    }

    // called when tracker is active tracker
    public void trackerActivated() {
        // Checked before setAllTreeModelTracker so the test sees which tracker the watch model
        // served before this activation; only then are watches marked dirty and the tab redrawn.
        boolean refresh = watchTree != null && watchTree.getWatchTreeModel().getTracker() != this;
        getProject().getDebugInfoManager().setAllTreeModelTracker(this);
        setCurrent();
        if (refresh) {
            watchTree.getWatchTreeModel().markDirty();
            if (watchTree.updateCurrentExpandState()) {
                refreshSelectedTab();
            }
        }
    }

    /**
     * Order matters here: the tracker is registered under its VM first, then the evaluator and
     * trees are built and breakpoints are connected to the VM. Only after that are expand states
     * set and the tabs added, in the order thread, monitor, watch, classes, breakpoints, no
     * tracing, after the console.
     */
    public void javaProcessStarted(JavaProcess jp) {
        super.javaProcessStarted(jp);
        VirtualMachine vm = virtualMachine();
        synchronized (trackersByMachine) {
            trackersByMachine.put(vm, this);
        }

        ((DebugJavaProcess) jp).createJavaEvaluator(getProject());
        // managed tree tab pages
        threadTree = new ThreadTree(this);
        monitorTree = new MonitorTree(this);
        classesTree = new ClassesTree(this);
        DebugInfoManager dim = getProject().getDebugInfoManager();
        dim.getWatchTreeModel().setTracker(this);
        watchTree = new WatchTree(dim.getWatchTreeModel());
        watchTree.setTracker(this);
        dim.getBreakpointTreeModel().setTracker(this);
        breakpointTree = new BreakpointTree(dim.getBreakpointTreeModel());
        breakpointTree.setTracker(this);
        noTracingClassesTree = new NoTracingClassesTree(dim.getNoTracingClassesTreeModel());
        noTracingClassesTree.setTracker(this);
        dim.connectBreakpoints(vm);
        threadTree.initializeCurrentExpandState();
        monitorTree.initializeCurrentExpandState();
        watchTree.initializeCurrentExpandState();
        classesTree.initializeCurrentExpandState();
        breakpointTree.initializeCurrentExpandState();
        noTracingClassesTree.initializeCurrentExpandState();
        tabs.addTab("", BrowserIcons.ICON_THREAD, new JScrollPane(threadTree), DebuggerStrings.getString(286));
        // The monitor tab needs all three monitor capabilities; without it every later tab moves
        // down one index, which debugTabKind and showTab correct.
        if (vm.canGetCurrentContendedMonitor() &&
            vm.canGetOwnedMonitorInfo() &&
            vm.canGetMonitorInfo()) {
            tabs.addTab("", BrowserIcons.ICON_MONITORLOCK,
                        new JScrollPane(monitorTree), DebuggerStrings.getString(195));
        }
        tabs.addTab("", BrowserIcons.ICON_WATCH, new JScrollPane(watchTree), DebuggerStrings.getString(306));
        tabs.addTab("", BrowserIcons.ICON_VIEWLOADEDCLASSES, new JScrollPane(classesTree), DebuggerStrings.getString(82));
        tabs.addTab("", BrowserIcons.ICON_ATBREAKPOINT, new JScrollPane(breakpointTree), DebuggerStrings.getString(50));
        tabs.addTab("", BrowserIcons.ICON_NOTRACING,
                    new JScrollPane(noTracingClassesTree), DebuggerStrings.getString(199));
        tabs.revalidate();
        // Clamps the saved index to the tabs present: a saved 6 with no monitor tab, so tabs 0 to
        // 5, gives min(6, 5) = 5.
        tabs.setSelectedIndex(Math.min(getProject().getDebugInfoManager().getLastDebugTabShown(), tabs.getTabCount() - 1));
        // The request fires on entry to any method of the main class; MainClassStartedDelegate is
        // attached under DebugEventDelegate.KEY for the code that handles the event.
        if (mainEntryPending) {
            // get notified when the main class is entered
            MethodEntryRequest me = vm.eventRequestManager().createMethodEntryRequest();
            me.addClassFilter(getMainClassName());
            me.putProperty(DebugEventDelegate.KEY,
                           new MainClassStartedDelegate(this));
            me.enable();
        }
        // Starts listening for source edits only once the session is running; the dirty flag was
        // cleared inside this call.
        addDocumentListeners();
        setStatus(DebuggerStrings.getString(262));
    }

    public void javaProcessSent(JavaProcess process, String text, boolean isError) {
        super.javaProcessSent(process, text, isError);
        // flag new output on the console tab while another tab is shown
        if (tabs.getSelectedIndex() != 0) {
            // The icon is reset to the plain console icon by refreshSelectedTab when tab 0 is
            // selected again.
            tabs.setIconAt(0, isError ? BrowserIcons.ICON_CONSOLEERR : BrowserIcons.ICON_CONSOLEOUT);
        }
    }

    /**
     * Local debugging unless REMOTE_DEBUG is "1". For remote debugging, REMOTE_NEW "0" attaches to
     * a running VM and any other value launches a new one.
     */
    public JavaProcess createJavaProcess() {
        DebugJavaProcess process;
        if ("1".equals(DebugPropertyGroup.REMOTE_DEBUG.getValue(getProject()))) {
            if ("0".equals(DebugPropertyGroup.REMOTE_NEW.getValue(getProject()))) {
                // attach to an already running remote VM
                String host = DebugPropertyGroup.REMOTE_ATTACH_HOST.getValue(getProject());
                int address;
                try {
                    // A missing or non-numeric address, for example "abc", fails the parse and
                    // becomes -1.
                    address = Integer.valueOf(DebugPropertyGroup.REMOTE_ATTACH_ADDRESS.getValue(getProject())).intValue();
                } catch (Exception e) {
                    address = -1;
                }
                String transport = DebugPropertyGroup.REMOTE_ATTACH_TRANSPORT.getValue(getProject());
                process = new RemoteDebugJavaProcess(address, host, transport);
            } else {
                // launch a new remote VM
                String options = "";
                String host = DebugPropertyGroup.REMOTE_LAUNCH_HOST.getValue(getProject());
                int port;
                try {
                    // A port that cannot be parsed becomes -1, as for the attach address.
                    port = Integer.valueOf(DebugPropertyGroup.REMOTE_PORT.getValue(getProject())).intValue();
                } catch (Exception e) {
                    port = -1;
                }
                String classPath = DebugPropertyGroup.REMOTE_CLASSPATH.getValue(getProject());
                boolean translateClassPath = "1".equals(DebugPropertyGroup.TRANSLATE_REMOTE_CLASSPATH.getValue(getProject()));
                process = new RemoteDebugJavaProcess(port, host, options, classPath, translateClassPath);
            }
        } else {
            process = new DebugJavaProcess();
        }
        return process;
    }

    /**
     * Lays out the toolbar and status label along the bottom and the tabs above. The console tab
     * is added here, before any process starts, so it is always index 0.
     */
    public JComponent createTrackerComponent() {
        ActionGroup controlGroup = new ActionGroup();
        ActionGroup steppingGroup = new ActionGroup();
        ActionGroup watchGroup = new ActionGroup();

        controlGroup.add(stopAction2);
        controlGroup.add(resumeAction);
        controlGroup.add(pauseAction);

        steppingGroup.add(smartStepAction);
        steppingGroup.add(stepOverAction);
        steppingGroup.add(stepIntoAction);
        steppingGroup.add(stepOutAction);

        watchGroup.add(DebuggerActions.GROUP_AddBreakpoint);
        watchGroup.add(addWatchAction);
        watchGroup.add(showFrameAction);

        toolBar = new ActionToolBarPane(getBrowser());
        toolBar.addGroup(controlGroup);
        toolBar.addGroup(steppingGroup);
        toolBar.addGroup(watchGroup);

        JPanel base = new JPanel(new BorderLayout(8, 8));
        JPanel pane = new JPanel(new BorderLayout());

        tabs.addTab("", BrowserIcons.ICON_CONSOLE, new JScrollPane(getTextArea()), DebuggerStrings.getString(88));
        tabListener = new TrackerChangeListener(this);
        tabs.addChangeListener(tabListener);
        // panels
        base.setBorder(new EdgeBorder(15));

        base.add(toolBar, BorderLayout.WEST);
        base.add(getStatusLabel());
        pane.add(base, BorderLayout.SOUTH);
        pane.add(tabs);
        return pane;
    }

    // asks the user how to go on after sources were modified while debugging
    public boolean okToResume() {
        boolean retValue = true;
        // The flag is cleared whatever the user answers, so a batch of edits triggers at most one
        // prompt.
        if (getDocumentDirty()) {
            setDocumentDirty(false);
            if ("1".equals(RunPropertyGroup.COMPILE_ON_DEBUG.getValue(getProject()))) {
                int ret = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                        DebuggerStrings.getString(231),
                        DebuggerStrings.getString(93),
                        JOptionPane.YES_NO_OPTION);
                // Yes returns false so the caller does not resume; the process is terminated and
                // javaProcessStopped later restarts it because restartPending is set.
                if (ret == JOptionPane.YES_OPTION) {
                    retValue = false;
                    setRestartPending(true);
                    reset();
                }
            } else {
                // Without compile-on-debug the user is only warned, and the method still returns
                // true.
                JOptionPane.showMessageDialog(
                        Browser.getActiveBrowser(),
                        DebuggerStrings.getString(152),
                        DebuggerStrings.getString(93),
                        JOptionPane.WARNING_MESSAGE);
            }

        }
        return retValue;
    }

    public void turnOffShowTraceDisabledWarning() {
        // Writes "0", which makes showTraceDisabledWarning return false from then on.
        DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.setValue(getProject(), "0");
    }

    // true if the user is warned about traces disabled
    public boolean showTraceDisabledWarning() {
        return "1".equals(DebugPropertyGroup.
                          SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.getValue(getProject()));
    }

    public void toggleSmartStep() {
        // Only "0" switches smart step on; any other stored value, "1" or none, is written as "0".
        // A null value gives useSmartStep false and stores "0".
        boolean useSmartStep = "0".equals(DebugPropertyGroup.SMART_STEP.getValue(getProject()));
        DebugPropertyGroup.SMART_STEP.setValue(getProject(), (useSmartStep ? "1" : "0"));
    }

    public boolean useSmartStep() {
        return "1".equals(DebugPropertyGroup.SMART_STEP.getValue(getProject()));
    }

    private void clearExecutionPoint() {
        executionPointMark.clearExecutionPoint();
    }

    /**
     * Passes the gutter through to the execution point mark.
     */
    public void checkUpdateExecutionPoint(Gutter gutter, int minElemIndex) {
        executionPointMark.checkUpdateExecutionPoint(gutter, minElemIndex);
    }

    private void markExecutionPoint(EditorPane editor, int location, boolean setActive) {
        executionPointMark.setExecutionPoint(editor, location, setActive);
    }

    /**
     * Expects the process to be a DebugJavaProcess; it clears both the editor marks and the lines
     * the process holds.
     */
    private void clearProcessLines(JavaProcess jp) {
        executableLineMark.clearExecutableLines();
        ((DebugJavaProcess) jp).clearLines();
    }

    private void showExecutableLines(EditorDocument document) {
        // A null list leaves the executable line marks as they are.
        List list = getDebugJavaProcess().getExecutableLines();
        if (list != null) {
            executableLineMark.showExecutableLines(document, list);
        }
    }

    /**
     * Makes the node active without the extra flag set, finds its text viewer, activates it and
     * returns that viewer's editor; any exception is printed and null is returned.
     */
    private EditorPane openEditorForNode(FileNode node, boolean setActive) {
        EditorPane pane = null;
        try {
            Browser browser = getBrowser();
            browser.setActiveNode(node, false);
            AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(node,
                    abstractTextNodeViewerClass == null ?
                    (abstractTextNodeViewerClass = loadClass(
                            "com.borland.primetime.viewer.AbstractTextNodeViewer")) : abstractTextNodeViewerClass);
            browser.setActiveViewer(node, viewer, setActive);
            pane = viewer.getEditor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pane;
    }

    /**
     * Second lookup step for openEditorForLocation; it returns null here, so the search falls
     * through to the class path unless a subclass overrides it.
     */
    protected Url getSourcePathUrlFromClassName(String className, String sourceName) {
        return null;
    }

    /**
     * Builds a source path from the declaring class's package and the location's source name:
     * class "com.x.Foo$Inner" in "Foo.java" gives "com/x/Foo.java", and a class in no package
     * gives just "Foo.java". It tries the source path, then the hook, then "com/x/Foo.class" on
     * the class path; any exception, such as missing source information, ends the search with
     * null.
     */
    private EditorPane openEditorForLocation(Location location, boolean setActive) {
        EditorPane pane = null;
        try {
            if (location != null) {
                // try and get the name of the associated source file
                String className = location.declaringType().name();
                int i = className.lastIndexOf('.');
                String sourcePath = null;
                if (i == -1) {
                    sourcePath = location.sourceName();
                } else {
                    sourcePath = (className.substring(0, i + 1).replace('.', '/') + location.sourceName());
                }
                Url url = getProject().findSourcePathUrl(sourcePath);
                if (url == null) {
                    url = getSourcePathUrlFromClassName(className, location.sourceName());
                    if (url == null) {
                        i = sourcePath.lastIndexOf('.');
                        if (i != -1) {
                            String file = sourcePath.substring(0, i) + ".class";
                            url = getProject().findClassPathUrl(file);
                        }
                    }
                }
                if (url != null) {
                    FileNode node = getProject().getNode(url);
                    if ((node instanceof TextFileNode) || (node instanceof ClassFileNode)) {
                        pane = openEditorForNode(node, setActive);
                    }
                }
            }
        } catch (Exception e) {
        }
        return pane;
    }

    public void showLocation(Location loc, boolean setActive) {
        try {
            EditorPane pane = openEditorForLocation(loc, true);
            if (pane != null) {
                EditorDocument doc = (EditorDocument) pane.getDocument();
                if (doc != null) {
                    // only set viewer for TextFileNodes not ClassFileNodes
                    if (getBrowser().getActiveNode() instanceof TextFileNode) {
                        showExecutableLines(doc);
                        markExecutionPoint(pane, loc.lineNumber(), setActive);
                    } else {
                        markExecutionPoint(pane, 1, setActive);
                    }
                }
                setActiveEditor(true, pane);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * False when there is no process.
     */
    public boolean debugJavaProcessCanStep() {
        boolean retValue = false;
        DebugJavaProcess jp = (DebugJavaProcess) getJavaProcess();
        if (jp != null) {
            retValue = jp.canStep();
        }
        return retValue;
    }

    /**
     * Also false when there is no process, so it and debugJavaProcessIsSuspended are both false
     * before a session starts.
     */
    public boolean debugJavaProcessIsNotSuspended() {
        boolean retValue = false;
        DebugJavaProcess jp = (DebugJavaProcess) getJavaProcess();
        if (jp != null) {
            retValue = !jp.isSuspended();
        }
        return retValue;
    }

    public boolean debugJavaProcessIsSuspended() {
        boolean retValue = false;
        DebugJavaProcess jp = (DebugJavaProcess) getJavaProcess();
        if (jp != null) {
            // Counts as suspended only when a suspended thread is known as well.
            retValue = jp.isSuspended() && jp.getSuspendedThread() != null;
        }
        return retValue;
    }

    public DebugJavaProcess getDebugJavaProcess() {
        return (DebugJavaProcess) getJavaProcess();
    }

    /**
     * Only the thread, monitor and watch tabs redraw a single node; other tabs ignore the call.
     */
    public void updateTreeNode(DebugTreeNode node) {
        int tab = tabs.getSelectedIndex();
        switch (debugTabKind(tab)) {
        case 0:
            // text
            break;
        case 1:
            // thread
            threadTree.updateTreeNode(node);
            break;
        case 2:
            // monitor
            monitorTree.updateTreeNode(node);
            break;
        case 3:
            // watch
            watchTree.updateTreeNode(node);
            break;
        case 4:
            // classes
            break;
        case 5:
            // break points
            break;
        case 6:
            break;
        default:
            break;
        }
    }

    /**
     * Maps a tab index to its position in the full tab order, which includes the monitor tab.
     */
    private int debugTabKind(int index) {
        // Example: with no monitor tab, selected index 2 is the watch tab and maps to kind 3; with
        // the monitor tab, 2 stays 2. Before start and after stop monitorTree is null and no index
        // is shifted.
        if (index >= 2 && monitorTabMissing()) {
            return index + 1;
        }
        return index;
    }

    private boolean monitorTabMissing() {
        // The tree sits inside a scroll pane in the tabs, so it counts as present only if it is
        // somewhere in the tab pane's hierarchy.
        return monitorTree != null && !tabs.isAncestorOf(monitorTree);
    }

    public VirtualMachine virtualMachine() {
        VirtualMachine vm = null;
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            vm = jp.virtualMachine();
        }
        return vm;
    }

    /**
     * Returns a fresh list of the running trackers whose project is the given one, compared by
     * identity; an empty map gives an empty list.
     */
    public static ArrayList getTrackers(JBProject project) {
        DebugJavaProcessTracker tracker;
        synchronized (trackersByMachine) {
            int len = trackersByMachine.size();
            ArrayList list = new ArrayList(len);
            if (len != 0) {
                Iterator iter = trackersByMachine.keySet().iterator();
                while (iter.hasNext()) {
                    tracker = (DebugJavaProcessTracker) trackersByMachine.get(iter.next());
                    if (tracker.getProject() == project) {
                        list.add(tracker);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Null when the VM has no registered tracker, for example after javaProcessStopped.
     */
    public static DebugJavaProcessTracker findTracker(VirtualMachine vm) {
        synchronized (trackersByMachine) {
            return (DebugJavaProcessTracker) trackersByMachine.get(vm);
        }
    }

    /**
     * Puts a temporary breakpoint on the line of the last entry in the suspended method's line
     * location list. Methods without line information throw AbsentInformationException, and they
     * and line numbers of 0 or less set nothing.
     */
    public void runToEndOfMethod() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            Location loc = jp.getSuspendedLocation();
            if (loc != null) {
                try {
                    List list = loc.method().allLineLocations();
                    int len = list.size();
                    if (len > 0) {
                        Location lastLocation = (Location) list.get(len - 1);
                        int line = lastLocation.lineNumber();
                        if (line > 0) {
                            jp.createTemporaryBreakpoint(
                                    lastLocation.declaringType().name(), line,
                                    breakpointTree.getBreakpointTreeModel());
                        }
                    }
                } catch (AbsentInformationException e) {
                }
            }
        }
    }

    // sets a temporary breakpoint on the caret's line, in the class found there by insight
    public void runToCursor() {
        EditorPane pane;
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            Browser browser = getBrowser();
            Node node = browser.getActiveNode();
            if (node instanceof JavaFileNode) {
                JavaFileNode jfn = (JavaFileNode) node;
                TextNodeViewer tnv = (TextNodeViewer) browser.getViewerOfType(jfn,
                        (textNodeViewerClass == null) ?
                        (textNodeViewerClass =
                         loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                        textNodeViewerClass);
                pane = tnv.getEditor();
                int line, col;

                int pos = pane.getCaretPosition();
                javax.swing.text.Element elem = pane.getDocument().getDefaultRootElement();
                int index = elem.getElementIndex(pos) + 1;
                if (index > 0) {
                    String str = pane.getTextLine(index);
                    String trimmed = str.trim();
                    if (trimmed.length() > 0) {
                        // Column of the first non-blank character, one-based: "    int x;" gives
                        // offset 4 and col 5; blank lines set no breakpoint.
                        int offset = str.indexOf(trimmed.charAt(0));
                        int len = str.length();
                        col = offset + 1;
                        line = index;
                        Insight insight = tnv.getInsight(jfn);
                        if (insight instanceof JavaInsight) {
                            // Insight names the class whose body encloses that position; a null or
                            // empty name sets no breakpoint.
                            String envClass = ((JavaInsight) insight).
                                              invokeSymbolInsight(pane, line, col, 1, null).envClass;
                            if (envClass != null && !envClass.equals("")) {
                                jp.createTemporaryBreakpoint(envClass, line,
                                        breakpointTree.getBreakpointTreeModel());
                            }
                        }
                    }
                }
            }
        }
    }

    public void showExecutionPoint() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            // get location of current frame
            clearExecutionPoint();
            Location loc = jp.getSuspendedLocation();
            if (loc != null) {
                showLocation(loc, true);
            }
        }
    }

    public void stepOut() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            // Each command records its action and clears the status before calling the process.
            setAction(ACTION_STEPOUT);
            setStatus("");
            jp.stepOut();
        }
    }

    public void stepInto() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            setAction(ACTION_STEPINTO);
            setStatus("");
            jp.stepInto();
        }
    }

    public void stepOver() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            setAction(ACTION_STEPOVER);
            setStatus("");
            jp.stepOver();
        }
    }

    public void resume() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            setAction(ACTION_RUN);
            setStatus("");
            jp.resume();
        }
    }

    public void pause() {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp != null) {
            setAction(ACTION_PAUSE);
            jp.suspend();
            // The paused status is shown only if the suspend took effect at once.
            if (jp.isSuspended()) {
                setStatus(DebuggerStrings.getString(204));
            }
        }
    }

    /**
     * Does nothing when no process is running.
     */
    public void reset() {
        JavaProcess process = getJavaProcess();
        if (process != null) {
            terminate();
        }
    }

    public Action getShowCurrentFrameAction() {
        return showFrameAction;
    }

    /**
     * Without a process it turns on the main-entry pause and compiles and runs the project, so the
     * new session stops at main. With a steppable process, true steps over and false steps into;
     * otherwise it does nothing.
     */
    private void runOrStep(boolean step) {
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp == null) {
            mainEntryPending = true;
            RuntimeActionPool.compileAndRun(getProject(), getBrowser(), null, this, true, true);
        } else if (jp.canStep()) {
            if (step) {
                stepOver();
            } else {
                stepInto();
            }
        }
    }

    /**
     * Before a session it is true unless set to attach to a running remote VM; during one it
     * follows the process's canStep.
     */
    private boolean canStartOrStep() {
        boolean retValue = false;
        DebugJavaProcess jp = getDebugJavaProcess();
        if (jp == null) {
            // no start when attaching to a running remote VM
            retValue = !("1".equals(DebugPropertyGroup.REMOTE_DEBUG.getValue(getProject())) &&
                         "0".equals(DebugPropertyGroup.REMOTE_NEW.getValue(getProject())));
        } else {
            retValue = jp.canStep();
        }
        return retValue;
    }

    public void updateSmartStep() {
        smartStepAction.update(toolBar);
        toolBar.update(toolBar.getGraphics());
    }

    /**
     * Repaints the toolbar only when it exists and is on screen.
     */
    public void updateResume() {
        resumeAction.update(toolBar);
        if ((toolBar != null) && toolBar.isShowing()) {
            toolBar.update(toolBar.getGraphics());
        }
    }

    public void deleteWatch(WatchDescriptor desc) {
        watchTree.getWatchTreeModel().removeWatch(desc);
        // The selected tab is redrawn only when the expand state update reports a change.
        if (watchTree.updateCurrentExpandState()) {
            refreshSelectedTab();
        }
    }

    public void renameWatch(Component parent, WatchTreeNode selected) {
        // Pre-filled with the watch's current description; Cancel returns null and changes
        // nothing.
        Object newName = JOptionPane.showInputDialog(parent,
                DebuggerStrings.getString(129),
                DebuggerStrings.getString(68), JOptionPane.QUESTION_MESSAGE,
                null, null, selected.getDescriptor().getDescription());
        if (newName != null) {
            watchTree.getWatchTreeModel().renameWatch(selected, newName.toString());
            updateTreeNode(selected);
        }
    }

    public void editWatch(Component parent, WatchTreeNode selected) {
        // Pre-filled with the watch's expression; a new expression goes to the model and the node
        // is redrawn.
        Object newName = JOptionPane.showInputDialog(parent,
                DebuggerStrings.getString(130),
                DebuggerStrings.getString(69), JOptionPane.QUESTION_MESSAGE,
                null, null, selected.getDescriptor().getExpr());
        if (newName != null) {
            watchTree.getWatchTreeModel().editWatch(selected, newName.toString());
            updateTreeNode(selected);
        }
    }

    private void addWatchEntry(WatchDescriptor desc, Variable value) {
        watchTree.getWatchTreeModel().addWatch(desc, value);
        if (watchTree.updateCurrentExpandState()) {
            refreshSelectedTab();
        }
    }

    /**
     * Adds the watch with no value and without asking for a name.
     */
    public void createWatch(WatchDescriptor desc) {
        addWatchEntry(desc, null);
    }

    public void createWatch(Component parent, WatchDescriptor desc, Variable value) {
        // ask for name of watch.
        String newName = JOptionPane.showInputDialog(parent,
                DebuggerStrings.getString(129),
                DebuggerStrings.getString(30), JOptionPane.QUESTION_MESSAGE);
        // Cancel adds nothing; otherwise the chosen name becomes the description before the watch
        // is added.
        if (newName != null) {
            desc.setDescription(newName);
            addWatchEntry(desc, value);
        }
    }

    /**
     * The index counts the monitor tab, which a VM without monitor support does not have.
     */
    public void showTab(int index) {
        // Example: with no monitor tab, index 3 for the watch tab selects actual tab 2; indexes up
        // to 2 are used unchanged.
        tabs.setSelectedIndex(index > 2 && monitorTabMissing() ? index - 1 : index);
    }

    public void createFieldBreakpoint(Field f) {
        breakpointTree.getBreakpointTreeModel().createFieldBreakpoint(f);
    }

    public boolean canCreateFieldBreakpoints() {
        VirtualMachine vm = virtualMachine();
        // Either capability is enough; the VM must be running, since a null VM would throw here.
        return vm.canWatchFieldAccess() || vm.canWatchFieldModification();
    }

    private void refreshSelectedTab() {
        int index = tabs.getSelectedIndex();
        // Selecting the console clears the output flag from javaProcessSent even when no process
        // is running.
        if (index == 0) {
            tabs.setIconAt(0, BrowserIcons.ICON_CONSOLE);
        }
        if (getJavaProcess() == null) {
            // indicates not connected
            return;
        }
        // Only the selected tab's tree is rebuilt, looked up through the monitor-aware kind.
        switch (debugTabKind(index)) {
        case 0:
            // text
            break;
        case 1:
            // thread
            threadTree.updateTree();
            break;
        case 2:
            // monitor
            monitorTree.updateTree();
            break;
        case 3:
            // watch
            watchTree.updateTree();
            break;
        case 4:
            // classes
            classesTree.updateTree();
            break;
        case 5:
            // break points
            breakpointTree.updateTree();
            break;
        case 6:
            noTracingClassesTree.updateTree();
            break;
        default:
            break;
        }
    }

    /**
     * Updates the expand state of all six trees, then redraws only the selected one; the trees
     * must exist, so this runs only between start and stop.
     */
    public void forceUpdateTabs() {
        threadTree.updateCurrentExpandState();
        monitorTree.updateCurrentExpandState();
        watchTree.updateCurrentExpandState();
        classesTree.updateCurrentExpandState();
        breakpointTree.updateCurrentExpandState();
        noTracingClassesTree.updateCurrentExpandState();
        refreshSelectedTab();
    }

    public byte getAction() {
        return action;
    }

    private void setAction(byte action) {
        this.action = action;
    }

    public static DebugJavaProcessTracker getCurrent() {
        return currentTracker;
    }

    private void clearCurrent() {
        // Only the holder clears the slot, so an inactive tracker that closes cannot clear another
        // tracker's claim.
        if (currentTracker == this) {
            currentTracker = null;
        }
    }

    private void setCurrent() {
        currentTracker = this;
    }

    // Package-level access for the tracker's toolbar actions and tab listener.
    static void runOrStepOf(DebugJavaProcessTracker tracker, boolean step) {
        tracker.runOrStep(step);
    }

    static boolean canStartOrStepOf(DebugJavaProcessTracker tracker) {
        return tracker.canStartOrStep();
    }

    /**
     * Lets actions arm or disarm the main-entry pause before a run starts.
     */
    static void setMainEntryPending(DebugJavaProcessTracker tracker, boolean pending) {
        tracker.mainEntryPending = pending;
    }

    static ThreadTree getThreadTree(DebugJavaProcessTracker tracker) {
        return tracker.threadTree;
    }

    /**
     * Gives package code the tab pane itself, including the console tab at index 0.
     */
    static JTabbedPane getTabs2(DebugJavaProcessTracker tracker) {
        return tracker.tabs;
    }

    static void refreshSelectedTabOf(DebugJavaProcessTracker tracker) {
        tracker.refreshSelectedTab();
    }

}
