package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;

import java.util.List;

import javax.swing.Icon;

/**
 * <p>Breakpoint tree node implementation for breakpoints tied to a line.</p>
 *
 * <p>If a breakpoint's line number changes, its project is marked
 *    as modified.</p>
 *
 */
public class LineBreakpointTreeNode extends BreakpointTreeNode implements BrowserListener {
    private String className = "";		     // Class which contains this breakpoint
    /**
     * The empty string means "not known yet". resolveFileName, goToBreakpointInFile and findGutter
     * fill it in only while it is empty, and they call equals on it, so it must not become null.
     */
    private String fileName = "";
    /**
     * -1 means "no line". hasAllNecessaryInfo accepts 0 and up, but createFromString only accepts
     * lines of 1 and up.
     */
    private int    line = -1;			     // The location of the breakpoint

    private boolean valid = true;		     // Is the breakpoint valid
    private boolean verified = false;		     // Is the breakpoint verified

    /**
     * This is null whenever no gutter mark is held for this breakpoint. browserNodeActivated
     * relies on null to decide whether to re-add the mark.
     */
    private BreakpointMark lineMark = null;
    private Browser listenedBrowser;		     // The browser told of this node's closed files

    private boolean coreInfoModifiable = true;

    private String describe() {
        return Strings.format (DebuggerStrings.getString(175), getClassName(), Integer.toString(getLine()));
    }

    /**
     * Set the line mark that denotes the line and whether it's a valid breakpoint.
     *
     * @param lineMark The mark showing the breakpoint.
     */
    public void setLineMark(BreakpointMark lineMark) {
        // The new mark immediately shows the current enabled, valid and verified state. A null
        // mark skips the update.
        this.lineMark = lineMark;
        updateLineMark();
    }

    /*
     * Get the line mark object.
     *
     * @return mark on the line.
     */
    public BreakpointMark getLineMark() {
        return lineMark;
    }

    /**
     *  Has the breakpoint been verified?
     *
     *  @return true if the breakpoint has been verified
     */
    public boolean isVerified() {
        return verified;
    }

    /*
     * Set the verified state of this breakpoint.
     *
     * @param verified true if the breakpoint has been verified
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     *  Is this a valid breakpoint?
     *
     *  @return true if the breakpoint is valid
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Set the value of the valid status of this break point.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Set the name of the file containing the breakpoint.
     *
     * @param fileName the file name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Get the file name where the class can be found.
     *
     * @return The file name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Set the name of the class this breakpoint is associated with.
     *
     * @param className The fully qualified name of the class that this breakpoint belongs to.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Get the name of the breakpoints class.
     *
     * @return The name (the fully qualified name), of the class this breakpoint belongs.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Set the line number of the breakpoint.
     *
     * @param line The line where the breakpoint should be set.
     */
    public void setLine(int line) {
        this.line = line;
    }

    /**
     * Get the line number of the breakpoint.
     *
     * @return The line number of the breakpoint.
     */
    public int getLine() {
        return line;
    }

    /**
     * Checks to see if two LineBreakpoints are equal based the line at which they occur
     *  and the file in which they occur.
     *
     * @param line The line number of the breakpoint to check.
     * @param fileName The name of the file that the breakpoint is defined in.
     *
     * @return boolean - true if the two are equal.
     */
    public boolean equalsFileName(int line, String fileName) {
        return (this.line == line && this.fileName.equals(fileName));
    }

    /**
     * Checks to see if two LineBreakpoints are equal based the line at which they occur
     *  and the class in which they occur.
     *
     * @param line The line number of the breakpoint to check.
     * @param className The name of the class that the breakpoint is defined in.
     *
     * @return boolean - true if the two are equal.
     */
    public boolean equalsClassName(int line, String className) {
        return (this.line == line && this.className.equals(className));
    }

    /**
     * Get the URL based on the class name.
     *
     * @return Url - a valid URL or null if it cannot be created.
     */
    public Url getUrlFromClassName() {
        // A nested class name such as "a.B$C" is cut at the first '$', so the lookup uses "a.B",
        // the top-level class whose source file also holds the nested one.
        int end = getClassName().indexOf('$');

        String classFile;
        if (end >= 0) {
            classFile = getClassName().substring(0, end);
        } else {
            classFile = (String)getClassName();
        }

        Url url = null;
        JBProject project = this.getModel().getProject();
        // Without a project the result is null, which callers treat as "nothing to open".
        if (project != null) {
            url = project.getJotPackages().getUrl(classFile, 2);
        }
        return url;
    }

    /**
     * We may not have the file name yet, so determine if it is necessary and
     * possible to resolve it based on what we do know.
     *
     * If an editor pane is given, the file name is taken from its node;
     * otherwise it is derived from the class name.
     */
    private void resolveFileName (EditorPane pane) {
        // Only derive the file name if it's not there...
        if (getFileName().equals("")) {
            String fileName = null;
            // An editor pane takes priority over the class name. A node that is not a TextFileNode
            // leaves the name empty.
            if (pane != null) {
                /* try and get a FileNode from the given editor */
                FileNode node = (FileNode)NodeViewMap.getNode(pane);
                if (node != null && node instanceof TextFileNode) {
                    TextFileNode textNode = (TextFileNode)node;
                    Url url = textNode.getUrl();
                    fileName = url.getFile();
                }
            } else {
                Url url = getUrlFromClassName();
                if (url != null) {
                    fileName = url.getFile();
                }
            }
            // On failure the name stays empty, so a later call tries again.
            if (fileName != null) {
                setFileName(fileName);
            }
        }
    }

    /**
     * Take the file name and resolve it into a Url.
     *
     * @return Url relative to the path of the current project.
     */
    private Url resolveUrl() {
        Url url = null;
        // A stored file name is resolved against the project path. Otherwise the class-name lookup
        // is used, which may return null.
        if (!getFileName().equals("")) {
            // Calculate a url for this file.
            String fileName = getFileName();
            JBProject p = getModel().getProject();
            Url projectPath = p.getProjectPath();
            url = projectPath.getRelativeUrl(fileName);
        } else {
            url = this.getUrlFromClassName();
        }
        return url;
    }

    /**
     * Brings the associated file into a text viewer, and forces the line corresponding to
     *  the breakpoint into view.
     */
    public void goToBreakpointInFile() {
        // Open up the file.
        Browser browser = Browser.getActiveBrowser();
        Url url = resolveUrl();
        if (url == null) {
            return;
        }
        if (browser == null) {
            return;
        }

        // The name derived from the class is cached so close and activate events can match this
        // file.
        if (getFileName().equals("")) {
            setFileName(url.getFile());
        }

        FileNode node = getModel().getProject().getNode(url);
        // Nodes other than Java source nodes are ignored.
        if (!(node instanceof JavaFileNode)) {
            return;
        }

        try {
            if (!browser.isOpenNode(node)) {
                browser.setActiveNode(node, true);
            }
            // The second check makes sure the node is really open before a viewer is fetched.
            if (browser.isOpenNode(node)) {
                browser.setActiveNode(node, true);

                // Make sure we have a text viewer
                NodeViewer viewer = browser.getViewerOfType(node, TextNodeViewer.class);
                TextNodeViewer textViewer = (TextNodeViewer)viewer;
                browser.setActiveViewer(node, textViewer, true);

                // The main view of the TextNodeViewer
                ((TextViewerComponent)textViewer.getViewerComponent()).getMainView();

                // position the cursor on the breakpoint line
                textViewer.getEditor().gotoPosition(getLine(), 1, false, 2);
            }
        } catch (Exception ex) {
            // Failures are printed; the caller gets no error.
            ex.printStackTrace();
        }
    }

    /**
     * Method to alter the reference mark in the gutter.
     *
     * @param add add = true, remove = false.
     * @param gutter the gutter to add the mark to (may be null).
     * @param mustOpen must the file be opened? True if so.
     *
     * @returns true if a mark was added to the gutter.
     */
    private boolean applyLineMark(boolean add, Gutter gutter, boolean mustOpen, Browser browser) {
        boolean markSet = false;

        if (gutter == null) { // we have no gutter to work on.
            gutter = findGutter(add, mustOpen, browser, false);
        }

        if (gutter != null) {
            // the mark object to manage line marks.
            BreakpointMark mark;

            if (add == true) {
                // Filling the file name first lets later close and activate events match this file
                // by name.
                resolveFileName(gutter.getEditor());
                mark = new BreakpointMark(getLine(), gutter.getEditor());
                try {
                    // If addMark throws, the mark is not stored and markSet stays false.
                    gutter.addMark(getLine(), mark);
                    setLineMark(mark);
                    markSet = true;
                } catch (Exception ex) {
                    // The mark could not be added; the breakpoint stays unmarked.
                }
            } else { // remove = true;
                if (getLineMark() != null) {
                    gutter.removeMark(getLineMark());
                    setLineMark(null);
                }
            }
            // Only while the debugged process is suspended is the tracker asked to recheck the
            // execution point for this gutter and line.
            DebugJavaProcessTracker tracker = getModel().getTracker();
            if (tracker != null && tracker.debugJavaProcessIsSuspended()) {
                tracker.checkUpdateExecutionPoint(gutter, getLine());
            }
        } else {
            // With no gutter, a removal still clears the stored mark so a later activation re-adds
            // it. A failed add changes nothing.
            if (!add) {
                // Can't find the gutter. Set our mark object to null, use the line info.
                setLineMark(null);
            }
        }
        return markSet;
    }

    /* Use to find the line mark IMMEDIATELY after the node has been closed. Otherwise
     * we don't have access to the viewer.
     *
     * @returns the gutter of the previously active viewer. This is the one that should
     *	       hold the line mark.
     */
    public Gutter getGutterForClosedNode(Browser browser) {
        // the active project could be a contextual project.
        Project project = browser.getActiveProject();
        // When the browser's active project is non-null and is not this breakpoint's project, the
        // file node is looked up in the active project instead.
        return findGutter(false, false, browser, (getModel().getProject() != project && project != null));
    }

    /**
     * Fetches the gutter the line mark belongs in. Does not actually alter the mark, just checks
     * in such a way that we have access to it.
     *
     * @param add true if a mark is about to be added.
     * @param mustOpen The file will be opened; when adding, the viewer is also navigated to this line.
     * @param uniqueId true to look up the file in the browser's active project.
     *
     * @return Gutter for the Text Editor for the file specified in fileName member.
     */
    private Gutter findGutter(boolean add, boolean mustOpen, Browser browser, boolean uniqueId) {
        Gutter gutter = null;

        if (browser == null) {
            browser = Browser.getActiveBrowser();
        }

        Url url = resolveUrl();
        if (url == null || browser == null) {
            return null;
        }

        if (getFileName().equals("")) {
            setFileName(url.getFile());
        }

        FileNode node = null;
        if (uniqueId == false) {
            node = getModel().getProject().getNode(url);
        } else {
            node = browser.getActiveProject().getNode(url);
        }
        // Only Java file nodes are handled
        if (!(node instanceof JavaFileNode)) {
            return null;
        }

        try {
            // The node is activated only when mustOpen is true. Without it, a file that is not
            // already open yields no gutter.
            if (mustOpen) {
                browser.setActiveNode (node, true);
            }
            if (browser.isOpenNode(node)) {

                // the viewer we work with for getting the gutter
                TextNodeViewer textViewer;

                // Make sure we have a text viewer
                NodeViewer viewer = browser.getViewerOfType(node, TextNodeViewer.class);

                textViewer = (TextNodeViewer)viewer;

                // The main view to manage the gutter
                TextView mainView = ((TextViewerComponent)textViewer.
                                                 getViewerComponent()).getMainView();

                // The cursor moves only when adding with mustOpen, so re-marking on node
                // activation (mustOpen false) does not move the cursor.
                if (add && mustOpen) {
                    // position the cursor on the breakpoint line
                    textViewer.getEditor().gotoPosition(getLine(), 1, false, 2);
                }

                // Get the gutter for this editor
                gutter = mainView.getGutter();
            }
        } catch (Exception ex) {
            // Any failure is printed and null is returned, which callers treat as "no gutter".
            ex.printStackTrace();
        }
        return gutter;
    }

    //--- ACCESSOR METHODS ---

    static String describeOf(LineBreakpointTreeNode lineBreakpointTreeNode) {
        return lineBreakpointTreeNode.describe();
    }

    static void resolveFileNameOf (LineBreakpointTreeNode lineBreakpointTreeNode,
                        EditorPane pane) {
        lineBreakpointTreeNode.resolveFileName(pane);
    }

    static String classNameOf(LineBreakpointTreeNode lineBreakpointTreeNode) {
        return lineBreakpointTreeNode.className;
    }

    //--- CONSTRUCTOR METHODS ---

    /**
     * Creates a single line breakpoint tree item.
     *
     * @param className Name of the class where the break point occurs.
     * @param line The line the breakpoint occurs on.
     */
    public LineBreakpointTreeNode(String className, int line) {
        //
        // This constructor does NOT add the browser listener.
        //
        super();
        // This constructor registers no browser listener, so the node does not follow file close
        // and activate events.
        this.className = className;
        this.line = line;
    }

    /**
     * Creates a single line breakpoint tree item that belongs to a model.
     *
     * @param className Name of the class where the break point occurs.
     * @param line The line the breakpoint occurs on.
     */
    public LineBreakpointTreeNode(String className, int line, BreakpointTreeModel breakpointTreeModel) {
        //
        // This constructor adds the browser listener.
        //
        super(breakpointTreeModel);
        this.className = className;
        this.line = line;

        // We need to know when the Nodes are closed so we can reset the breakpoint markers
        Browser browser = Browser.getActiveBrowser();
        // When no browser is active, the first one is used. With none at all, no listener is
        // registered.
        if (browser == null) {
            Browser browsers[] = Browser.getBrowsers();
            if (browsers != null && browsers.length > 0) {
                browser = browsers[0];
            }
        }
        if (browser != null) {
            browser.addBrowserListener(this);
        }
        listenedBrowser = browser;
    }

    /**
     * Implement the BrowserListener interface so we can monitor when files
     *    are closed.
     */
    public void browserOpened(Browser browser) {
    }
    public void browserClosing(Browser browser) throws VetoException {
    }
    public void browserClosed(Browser browserArg) {
    }
    public void browserProjectActivated(Browser browser, Project project) {
    }
    public void browserProjectClosed(Browser browserArg, Project projectArg) {
    }
    public void browserActivated(Browser browser) {
    }
    public void browserDeactivated(Browser browser) {
    }
    public void browserViewerDeactivating(Browser browser, Node node, NodeViewer nodeViewer) throws VetoException {
    }
    public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeViewer) {
    }

    /**
     * When a Node is closed the line mark of this breakpoint is removed,
     * as the mark will not be active until the document along with its
     * viewer is reopened.
     *
     * @param browser The browser instance.
     * @param node the Node just closed.
     *
     */
    public void browserNodeClosed(Browser browser, Node node) {
        // we are only interested in Java file nodes.
        if (node instanceof JavaFileNode) {
            // make sure we are watching the right file.
            if (((JavaFileNode)node).getUrl().getFile().equals(getFileName())) {
                // make sure we are watching the right project.
                if (getModel().getProject() == ((JavaFileNode)node).getProject()) {
                    // when there is no more mark we don't need to look anymore.
                    if (getLineMark() != null) {
                        // The gutter is fetched here, while the closed node's viewer can still be
                        // reached, and only then is the mark dropped. This leaves the mark null,
                        // so browserNodeActivated re-adds it.
                        applyLineMark(false, getGutterForClosedNode(browser), false, browser);
                    }
                }
            }
        }
    }

    /**
     * Keeps in sync the file node, and the line mark aspect of the breakpoint.
     * If the activated node is this breakpoint's file in its project, the
     * line mark is re-added if it has been removed; if the file belongs to
     * another project, the line mark is removed.
     *
     * @param browser The browser instance.
     * @param node the Node just activated.
     *
     */
    public void browserNodeActivated(Browser browser, Node node) {
        // we are only interested in Java file nodes.
        if (node instanceof JavaFileNode) {
            // make sure we are watching the right file.
            if (((JavaFileNode)node).getUrl().getFile().equals(getFileName())) {
                // make sure we are watching the right project.
                if (getModel().getProject() == ((JavaFileNode)node).getProject()) {
                    // If the mark was removed via a Node closing, re-add it.
                    if (getLineMark() == null) {
                        // A null gutter makes applyLineMark look one up. mustOpen is false so the
                        // node is not re-activated from inside this event.
                        applyLineMark(true, (Gutter)null, false, browser);
                    }
                } else {
                    // if Node context does not match.
                    if (getLineMark() != null) {
                        // then ensure mark is not present.
                        applyLineMark(false, (Gutter)null, false, browser);
                    }
                }
            }
        }
    }

    //------------- On Demand Derived Information from Element State -------//


    /**
     * Converts the line breakpoint to a string for the BreakpointDialog
     * @return The state of the breakpoint as a string
     */
    public String toString() {
        StringBuffer buff = new StringBuffer("");

        buff.append (DebuggerStrings.getString(72));
        buff.append(getClassName());
        buff.append("; line ");
        buff.append(getLine());

        if (!isValid()) {
            buff.append(DebuggerStrings.getString(165));
        }
        if (!isVerified()) {
            buff.append(DebuggerStrings.getString(295));
        }
        buff.append(super.toString());
        return buff.toString();
    }

    /** Allows subclasses to add items to the popup menu */
    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker,
                                           DebugTree tree) {
        ActionGroup actionGroup = new ActionGroup();
        actionGroup.add(new GoToBreakpointAction((LineBreakpointTreeNode)this));
        actionGroup.add(super.getPopupActionGroup(tracker, tree));
        return actionGroup;
    }

    public Icon getIcon() {
        ImageListIcon retIcon;

        // The order sets precedence: disabled, then disabled for this configuration, then invalid,
        // then verified.
        if (!isEnabled()) {
            retIcon = BrowserIcons.ICON_BREAKPOINTDISABLED;
        } else if (this.isBreakpointDisabledForCurrentConfiguration()) {
            retIcon = BrowserIcons.ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
        } else if (!isValid()) {
            retIcon = BrowserIcons.ICON_BREAKPOINTINVALID;
        } else {
            // verified flag is meaningless if the breakpoint isn't valid
            if (isVerified()) {
                retIcon = BrowserIcons.ICON_BREAKPOINTVERIFIED;
            } else {
                retIcon = BrowserIcons.ICON_BREAKPOINT;
            }
        }
        return retIcon;
    }

    //--- DATA GATHERING METHODS usually called in createFromString ---

    /**
     * Create a breakpoint tree node from a properly formatted string.
     *
     * @param saveString The properly formatted string. Must contain the data necessary
     *  to create the breakpoint. (See createSaveString for the format.)
     */
    static public void createFromString(String saveString, BreakpointTreeModel model) {
        // findSeparators puts the separator count in pos[0] and the comma offsets in pos[1..8].
        // For example, "0,a.B,src/a/B.java,12,1,c,a,k,n" has 8 commas: the class sits between
        // pos[1] and pos[2], and the line between pos[3] and pos[4].
        int [] pos = DebugSaveTreeNode.findSeparators(saveString, ',');
        // The first entry holds the number of separators found
        if (pos.length <= 0 || pos[0] != getItemCount()) {
            return;
        } //end if malformed string

        String className = saveString.substring(pos[1] + 1, pos[2]);
        String fileName = saveString.substring(pos[2]+1, pos[3]);
        int line = -1;
        try {
           // A non-numeric line leaves -1, which the check below rejects.
           line = Integer.valueOf(saveString.substring(pos[3] + 1, pos[4])).intValue();
        } catch (Exception ex) {
        }

        // Construct the breakpoint
        if (!className.equals("") && line > 0 && !fileName.equals("")) {
            LineBreakpointTreeNode bnode = model.createLineBreakpoint(null,
                                                                      className,
                                                                      line,
                                                                      null);
            // The saved path is relative to the project file's directory and is turned back into a
            // full file path here.
            bnode.setFileName(model.getProject().getUrl().getParent().getRelativeUrl(unescape(fileName)).getFile());

            bnode.setEnabled( "1".equals(saveString.substring(pos[4]+1, pos[5])) );
            bnode.setDisabledConfigurationsFromString( saveString.substring(pos[5]+1, pos[6]) );
            bnode.setAction(BreakpointTreeNode.parseAction(saveString.substring(pos[6]+1, pos[7])));
            bnode.setCondition(unescape(saveString.substring(pos[7]+1, pos[8])));
            // The count is everything after the eighth comma.
            bnode.setCount(BreakpointTreeNode.parseCount(saveString.substring(pos[8]+1)));
        }
    }

    /**
     * Get the number of separators this breakpoint creates in the save string
     * @return Number of separators in the save string
     */
    static public int getItemCount() {
        // This must equal the number of commas createSaveString writes, because createFromString
        // rejects an entry with any other count.
        return 8;
    }

    /**
     * Convert the breakpoint information to a string for storage.
     */
    public String createSaveString() {
        StringBuffer buff = new StringBuffer();	// the string to return
        // The leading 0 is the type tag for a line breakpoint; method breakpoints write 2.
        buff.append(0);	// indicate it is a line-based breakpoint
        buff.append(',');
        buff.append(getClassName());
        buff.append(',');
        Url pathUrl = getModel().getProject().getUrl().getParent();
        // The name is resolved first so the relative path is computed from a filled-in name. A
        // null path leaves the field empty, and createFromString then skips the entry.
        resolveFileName((EditorPane)null);	// make sure file name is set
        String relFileName = pathUrl.getRelativePath(pathUrl.getRelativeUrl(getFileName()));
        if (relFileName != null) {
            buff.append(escape(relFileName));
        }
        buff.append(',');
        buff.append(getLine());
        buff.append(',');
        buff.append( (isEnabled()) ? '1' : '0' );
        buff.append(',');
        buff.append(getDisabledConfigurationsAsString());
        buff.append(',');
        buff.append(getAction());
        buff.append(',');
        buff.append(escape(getCondition()));
        buff.append(',');
        buff.append(getCount());

        return buff.toString();
    }

    //
    // DebugBreakpoint Tree node implementation
    //
    public boolean hasAllNecessaryInfo() {
        // Line 0 passes here, although createFromString requires a line of at least 1.
        return( !getClassName().equals("") && (getLine() > -1));
    }

    /**
     * Reset the breakpoint into an unchecked state
     */
    public void reset() {
        // This returns the node to valid and unverified, the state before connect checks it.
        setValid(true);
        setVerified(false);
        updateVisualBreakpoint();
    }

    /**
     * Remove any event requests from the virtual machine when the debugger is closing
     *
     * @param machine current virtual machine
     */
    public void disconnect(VirtualMachine machine) {
        removeClassPrepareRequest(machine);
        removeEventRequest(machine);
        removePassCount(machine);
    }

    /**
     * Start monitoring execution by adding event requests
     *
     * @param machine current virtual machine
     */
    public void connect(VirtualMachine machine) {
        // Nothing is requested without a machine or when disabled for the current configuration.
        if (machine == null || isBreakpointDisabledForCurrentConfiguration()) {
            return;
        }

        resetPassCount(machine);
        //Check for the class we want
        List classList = machine.classesByName(className);
        int sz = classList.size();

        if (sz>0) {
            ReferenceType classType = null;
            // Only a type whose name matches exactly is used.
            for (int i = 0; i< sz; i++) {
                ReferenceType t = (ReferenceType)classList.get(i);
                if (t.name().equals(className)) {
                    classType = t;
                    break;
                }
            }

            // Line locations can only be asked of a prepared class. Otherwise a class-prepare
            // request defers the breakpoint until the class loads.
            if (classType != null &&
                           classType.isPrepared()) {
                // If there is a line, go ahead and set the breakpoint
                boolean isInvalid = true;
                try {
                    // Only the first location reported for the line gets a breakpoint request.
                    List locs = classType.locationsOfLine(line);
                    if (!locs.isEmpty()) {
                        Location loc = (Location)locs.get(0);

                        addBreakpointRequest(loc);
                        isInvalid = false;
                   }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A line with no code, or a failed lookup, marks the breakpoint invalid. That also
                // sets verified.
                if (isInvalid) {
                    indicateInvalidBreakpoint();
               }
               // Returning here means a prepared class never also gets a class-prepare request,
               // whether or not the line was valid.
               return;
           }
        }

        // The class hasn't been prepared; create the request for the class
        addLoadedClassRequest(machine);
    }

    /**
     * Query if the breakpoint is currently connected to a virtual machine
     * @return true if connected, false if not
     */
    public boolean isConnected(VirtualMachine machine) {
        // Connected means an event request is stored for this machine.
        return getEventRequest(machine) != null;
    }

    /**
     * Get the enabled/disable state of the breakpoint
     */
    public boolean isBreakpointEnabled() {
        return isEnabled();
    }

    /**
     * Called by the breakpoint view when the breakpoint is enabled or disabled
     *
     * @param machine current virtual machine
     * @param value new state of the breakpoint
     */
    public void setBreakpointEnabled(VirtualMachine machine, boolean value) {
        setEnabled(value);
        // The stored flag always changes, but the VM request follows only when one exists for this
        // machine.
        if (isConnected(machine)) {
            BreakpointRequest request = (BreakpointRequest)getEventRequest(machine);
            request.setEnabled(value);
        }
        updateVisualBreakpoint();
    }

    /**
     * Remove the breakpoint's requests from the virtual machine
     * @param machine current virtual machine
     */
    public void deleteBreakpoint(VirtualMachine machine) {
        if (isConnected(machine)) {
            // The VM request is deleted first, and then disconnect clears this node's own records.
            machine.eventRequestManager().deleteEventRequest(getEventRequest(machine));
            disconnect(machine);
        } else {
            // Only get here if the breakpoint has not been verified
            ClassPrepareRequest request = getClassPrepareRequest(machine);
            if (request != null) {
                machine.eventRequestManager().deleteEventRequest(request);
                removeClassPrepareRequest(machine);
            }
        }
        // stop listening for changes to the project structure, on the browser the constructor
        // listened to
        if (listenedBrowser != null) {
            listenedBrowser.removeBrowserListener((BrowserListener)this);
        }
    }

    /** check if the user has somehow changed the line number of this breakpoint
        by dragging the line mark */
    public boolean checkLineChanged() {
        boolean isBad = false;

        if (lineMark != null) {
            int line = lineMark.getMarkLine();
            // A mark line of -1 means the marked line is gone. That is reported as bad and the
            // stored line is kept.
            if (line == -1) isBad = true;
            else if (line != getLine()) {
                // A dragged mark moves the breakpoint, and the project is flagged as modified so
                // the new line is saved.
                setLine(line);
                // Mark the project as modified.
                DebugPropertyGroup.projectModified( this.getModel().getProject() );
            }
        }

        return isBad;
    }

    public void setCoreInfoModifiable(boolean value) {
        coreInfoModifiable = value;
    }

    public boolean isCoreInfoModifiable() {
        return coreInfoModifiable;
    }

   /**
    * Issue a check for the breakpoint’s class when that class is prepared
    *
    * @param machine Virtual machine context to create the request in.
    */
    public void addLoadedClassRequest(VirtualMachine machine) {
        EventRequestManager erm = machine.eventRequestManager();
        ClassPrepareRequest request = erm.createClassPrepareRequest();
        // The filter uses fixedInnerClassName(className), not the raw name.
        request.addClassFilter(fixedInnerClassName(className));
        request.putProperty(DebugEventDelegate.KEY,
                new ClassPrepareDelegate((LineBreakpointTreeNode)this));
        // The delegate property is set before enable() so any prepare event that arrives finds it.
        request.enable();
        addClassPrepareRequest(request);
    }

    /**
     * Called when a class has been prepared: set the actual breakpoint request.
     *
     * @param location location where the breakpoint occurs
     */
    public void addBreakpointRequest(Location location) {
        // The node is marked verified before the request exists.
        indicateVerifiedBreakpoint();
        EventRequestManager erm =
                (EventRequestManager)location.virtualMachine().eventRequestManager();
        EventRequest request = erm.createBreakpointRequest(location);
        request.putProperty(DebugEventDelegate.KEY,
                 new LineBreakpointEventDelegate((LineBreakpointTreeNode)this));
        // The request is registered even when disabled and follows the enabled flag.
        // setBreakpointEnabled toggles it later.
        request.setEnabled(isEnabled());
        addEventRequest(request);
        updateLineMark();
    }

    public void updateVisualBreakpoint() {
        getModel().nodeChanged((BreakpointTreeNode)this);
        getModel().reload((BreakpointTreeNode)this);
        updateLineMark();
    }

    public void indicateVerifiedBreakpoint() {
        // The visual refresh runs only when the state actually changes.
        if (!isVerified()) {
            setVerified(true);
            updateVisualBreakpoint();
        }
    }

    public void indicateInvalidBreakpoint() {
        if (isValid()) {
            setValid(false);
            // An invalid breakpoint counts as checked, so toString does not add the unverified
            // text as well.
            if (!isVerified()) {
                setVerified(true);
            }
            updateVisualBreakpoint();
        }
    }

    /**
     * Update the line mark in the gutter.
     */
    public void updateLineMark() {
        if (getLineMark() != null) {
            getLineMark().update(isEnabled(), isValid(), isVerified());
        }
    }

    /**
     * Change the way the line's marked.
     *
     * @param enabled - true to add the mark, false to remove it
     * @param mustOpen - if we add a new mark, should the viewer also be opened?
     */
    public boolean markLine(boolean enabled, Gutter gutter, boolean mustOpen) {
        // A null browser makes findGutter fall back to the active browser.
        return applyLineMark(enabled, gutter, mustOpen, null);
    }
}
