package com.borland.jbuilder.designer;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.designer.palette.ComponentPalette;
import com.borland.jbuilder.designer.palette.ComponentPaletteManager;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.EventMulticaster;
import com.borland.primetime.vfs.Url;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** The <code>Designer</code> open tool that manages the other support classes. */
public class DesignerManager implements BuildListener, PropertyChangeListener {
	/** cached class reference */
	static Class cachedClass;
	/** maps to doc urls */
	private static String[][] javaDocMappings;
	/** maps to doc urls */
	private static String[][] docPackageMappings;
	/** should this tool be enabled */
	static boolean enabled;
	/**
	 * The collection of viewers currently being managed by the designer manager
	 */
	ArrayList viewers = new ArrayList();

	/** the designer manager singleton */
	private static DesignerManager instance;
	/**
	 * list of currently registered designers
	 */
	static ArrayList designers;
	/** the listeners to firing when Designers are releasing/released */
	static EventMulticaster releaseListeners;
	/** the listeners to fire when designers switch to various states */
	static EventMulticaster designerListeners;
	/** add mode */
	public static final int ADD_MODE = 3;
	/** select mode */
	public static final int SELECT_MODE = 2;
	/** run mode (regular mode) */
	public static final int RUN_MODE = 1;
	static boolean started = false;

	static boolean buildActive = false;
	/**
	 * the IDE's look and feel
	 */
	public static LookAndFeel jbuilderLF = UIManager.getLookAndFeel();
	/**
	 * the designer's current look and feel
	 */
	public static LookAndFeel designerLF = UIManager.getLookAndFeel();
	/** used to print component construction timings */
	public static final Object TIMING_TRACE = new Object();

	/**
	 * load a class by name, reporting a missing class as a <code>NoClassDefFoundError</code>
	 *
	 * @param className a <code>String</code> value
	 * @return a <code>Class</code> value
	 */
	static Class loadClass(String className) {
		try {
			// Turns the checked exception into an Error so callers need no throws clause; only the
			// message is carried over, not the original exception.
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	/**
	 * A notification that a build problem has occured. <br>Processes a BuildProcess.BUILD_PROBLEM.
	 *
	 * @param process The <code>BuildProcess</code> that initiated the notification
	 * @param project The project tht contains the resource that generated the notification
	 * @param url The url if this notification is specific to a url
	 * @param isError true if this is an error, false if a warning
	 * @param description The description of the problem
	 * @param line the line if this notification is specific to a url
	 * @param col the column if this notification is specific to a url
	 * @param source the source associated with the url
	 */
	public void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String description, int line, int col,
			String source) {
	}

	/**
	 * A notification that an explicit message should be displayed in the task log. <br>Processes a
	 * BuildProcess.BUILD_MSG.
	 *
	 * @param process The <code>BuildProcess</code> that initiated the notification
	 * @param title The title of the message
	 * @param message The message
	 */
	public void buildMessage(BuildProcess process, String title, String message) {
	}

	/**
	 * A notification of the current build status.
	 *
	 * @param process The <code>BuildProcess</code> that initiated the notification
	 * @param status The current status
	 * @param flush true iff the status should be forced to the UI
	 */
	public void buildStatus(BuildProcess process, String status, boolean flush) {
	}

	/**
	 * A notification that a build has finished.
	 *
	 * @param process The <code>BuildProcess</code> that initiated the notification
	 */
	public void buildFinish(BuildProcess process) {
		// Build notifications can arrive on a non-UI thread, so the notifier is queued to run
		// later on the Swing event thread.
		SwingUtilities.invokeLater(new BuildFinishedNotifier(this));
	}

	/**
	 * A notification that a build is about to begin.
	 *
	 * @param process The <code>BuildProcess</code> that initiated the notification
	 */
	public void buildStart(BuildProcess process) {
	}

	/**
	 * Determine if property has changed
	 *
	 * @param evt a <code>PropertyChangeEvent</code> value
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		DesignerManager.designerLF = UIManager.getLookAndFeel();
		DesignerManager.jbuilderLF = designerLF;
	}

	/**
	 * close all Designers
	 *
	 */
	void closeAll(CmtComponentSource user, DesignerViewer exclude) {
		Designer d;
		for (Iterator i = designers.iterator(); i.hasNext(); ) {
			d = (Designer) i.next();
			d.close(user, exclude);
		}
	}

	/**
	 * tell all Designers to annotate a class
	 *
	 */
	void annotateAll(CmtComponents components, CmtComponentSource source) {
		source.getSubcomponents();
		// The raw list is cast unchecked; registerDesigner is the only add shown and takes only
		// Designer.
		for (Designer d : (ArrayList<Designer>) designers) {
			d.annotate(source, components);
		}
	}

	/**
	 * fire the notification to interested listeners
	 *
	 * @param event the event to dispatch
	 */
	protected void processDesignerEvent(DesignerEvent event) {
		try {
			// Release events go only to release listeners, so the DesignerReleaseListener casts in
			// DesignerEvent.dispatch only meet those listeners.
			if (event.isReleaseEvent()) {
				releaseListeners.dispatch(event);
			} else {
				designerListeners.dispatch(event);
			}
		} catch (Exception x) {
			// An exception from dispatch is printed here rather than passed back to the code that
			// fired the event.
			x.printStackTrace();
		}
	}

	/**
	 * used by Designers to stop listening to releasing/released events
	 *
	 * @param l the listener to remove
	 */
	public static synchronized void removeDesignerReleaseListener(DesignerReleaseListener l) {
		releaseListeners.remove(l);
	}

	/**
	 * used by Designers to listen for releasing/released events
	 *
	 * @param l the listener to add
	 */
	public static synchronized void addDesignerReleaseListener(DesignerReleaseListener l) {
		releaseListeners.add(l);
	}

	/**
	 * used by Designers to stop listening to designer events
	 *
	 * @param l the listener to remove
	 */
	public static synchronized void removeDesignerListener(DesignerListener l) {
		designerListeners.remove(l);
	}

	/**
	 * used by Designers to listen for designer events
	 *
	 * @param l the listener to add
	 */
	public static synchronized void addDesignerListener(DesignerListener l) {
		designerListeners.add(l);
	}

	/**
	 * lookup the JB help topic
	 *
	 * @param helpURL the topic path without extension
	 * @param fragment the anchor within the topic, or null
	 */
	public void lookupHelp(String helpURL, String fragment) {
		// Any failure to build or show the topic is swallowed, so a missing topic is silently
		// ignored.
		try {
			String hurl = helpURL;
			// For example ("designer/intro", "top") gives "designer/intro.html#top", and a null
			// fragment gives "designer/intro.html".
			if (fragment != null) {
				hurl = hurl + ".html#" + fragment;
			} else {
				hurl = hurl + ".html";
			}

			ZipHelpTopic t = new ZipHelpTopic(JBuilderHelp.BOOK_UserGuide, hurl);
			t.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Maps a class name to its reference documentation url
	 *
	 * @param url the fully qualified class name
	 * @return the documentation url, or null if no mapping applies
	 */
	private static String getHelpUrl(String url) {
		// Package mappings are checked first and keep the dotted name, e.g. "com.borland.dx.Foo"
		// gives "ref/dx/com.borland.dx.Foo.html".
		for (int i = 0; i < docPackageMappings.length; ++i) {
			if (url.startsWith(docPackageMappings[i][0])) {
				return docPackageMappings[i][1] + url + ".html";
			}
		}

		// Here dots become slashes, e.g. "java.util.List" gives "java/api/java/util/List.html".
		for (int i = 0; i < javaDocMappings.length; ++i) {
			if (url.startsWith(javaDocMappings[i][0])) {
				String relUrl = url.replace('.', '/');

				return javaDocMappings[i][1] + relUrl + ".html";
			}
		}

		// No prefix matched in either table.
		return null;
	}

	/**
	 * get a particular Designer given the model
	 */
	public Designer getDesigner(CmtModel model) {
		// A null model returns null; otherwise the first designer with an equal model name wins.
		if (model != null) {
			String nm = model.getName();
			for (Designer d : (ArrayList<Designer>) designers) {
				if (d.getModelName().equals(nm)) {
					return d;
				}
			}
		}
		return null;
	}

	/**
	 * remove a viewer from the manager
	 *
	 * @param v a <code>DesignerViewer</code> to remove
	 */
	void releaseViewer(DesignerViewer v) {
		CmtComponent c = v.getComponentSource();
		boolean lastReference = true;
		for (int i = 0; i < viewers.size(); ++i) {
			DesignerViewer dv = (DesignerViewer) viewers.get(i);
			if (dv == v) {
				// The post-decrement keeps i on the element that moved into the removed slot.
				viewers.remove(i--);
				// The build listener is held only while at least one viewer exists; addViewer
				// registers it again when the list goes from empty to one.
				if (viewers.size() == 0) {
					BuildProcess.removeStaticBuildListener(this);
				}
			} else { //another viewer still uses the component
			  // Components are compared by identity, not equals.
			  if (dv.getComponentSource() == c) {
			    lastReference = false;
			  }
			}
		}
		// The component is released only when no remaining viewer shares it, including when v was
		// not in the list at all.
		if (lastReference) {
			c.getManager().release(c);
		}
	}

	/**
	 * add a viewer to the manager
	 */
	void addViewer(DesignerViewer v) {
		// The first viewer registers the build listener, pairing with its removal in
		// releaseViewer.
		if (viewers.size() == 0) {
			BuildProcess.addStaticBuildListener(this);
		}
		viewers.add(v);
	}

	private DesignerManager() {
		// These settings are JVM-wide, so all Beans code in the process sees design-time mode once
		// the manager exists.
		Beans.setDesignTime(true);
		Beans.setGuiAvailable(true);

		// Lets the manager refresh its look-and-feel fields when UIManager reports a property
		// change.
		UIManager.addPropertyChangeListener(this);
	}

	public static DesignerManager getInstance() {
		// The singleton is created on first call, which also runs the constructor's global Beans
		// settings.
		if (instance == null) {
			instance = new DesignerManager();
		}
		return instance;
	}

	public String version() {
		return "*-*";
	}

	/**
	 * Called from PrimeTime on startup to initialize this Designer. Makes all the necessary calls to notify
	 * PrimeTime about components provided by this Open Tool.
	 */
	public static void initOpenTool(byte major, byte minor) {
		PrimeTime.initializeOpenTools("Designer");

		PropertyManager.getSettingsUrl("Column.properties");

		Browser.addStaticBrowserListener(new DesignerBrowserListener());
		JBuilderMenu.GROUP_ToolsOptions.add(ComponentPalette.ACTION_ConfigurePalette);
		ComponentPaletteManager.getInstance();
	}

	public static synchronized void registerDesigner(Designer d) {
		// Duplicates are ignored; contains compares with equals.
		if (!designers.contains(d)) {
			designers.add(d);
		}
	}

	static {
		// Runs at class initialization, before any static method, so these lists and multicasters
		// are never null when used.
		designerListeners = new EventMulticaster();
		releaseListeners = new EventMulticaster();

		designers = new ArrayList();

		enabled = true;

		// First matching prefix wins, so order matters; the trailing dots keep "com.borland.jb."
		// from matching "com.borland.jbcl.Foo".
		docPackageMappings = new String[][]{
				{"com.borland.jbcl.", "ref/jbcl/"},
				{"com.borland.sql.", "ref/sql/"},
				{"com.borland.dbswing.", "ref/dbswing/"},
				{"com.borland.datastore.", "ref/datastore/"},
				{"com.borland.dx.", "ref/dx/"},
				{"com.borland.orbutil.", "ref/orbutil/"},
				{"com.inprise.vbroker.", "Inprise/vbroker/docs/vbj/"},
				{"com.borland.jb.", "ref/jb/"},
				{"com.borland.jdbc.", "ref/jdbc/"},
				{"jclass.chart.", "klgroup/chart/"},
				{"jclass.bwt.", "klgroup/bwt/"},
				{"jclass.table.", "klgroup/table/"},
				{"com.ibm.as400.", "ibm/jt400/"},
		};

		javaDocMappings = new String[][]{
				{"java.", "java/api/"},
				{"javax.", "java/api/"},
		};
	}
}
