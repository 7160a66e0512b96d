/*
 * Swing panel that renders HTML in an embedded browser, either from an IDE buffer or from a URL,
 * with home, back, forward, refresh and stop buttons, a location field and a status bar. Buffer
 * content is read through loadFromBuffer and goHome. A buffer edit restarts a 500 ms timer while
 * the home content is visible; otherwise it sets needsUpdate for checkUpdate to act on. The loaded
 * flag marks that the home content is shown, and the home button is enabled only when it is false.
 * registerListeners and unRegisterListeners attach and detach the browser, buffer and registry
 * links in pairs, and releaseViewer disposes of the browser for good.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.help.viewer.HtmlBrowser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.Url;

import ice.iblite.Browser;
import ice.iblite.Document;
import ice.iblite.MouseOverLinkEvent;
import ice.iblite.MouseOverLinkListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

public class HTMLViewerComponent extends JPanel
implements PropertyChangeListener, KeyListener, DelegateHandler, BufferListener
{
	/**
	 * Class object for Project, looked up lazily by ProjectLauncher and cached here.
	 */
	static Class projectClass;
	private static final int REFRESH_DELAY_MS = 500;
	private Timer refreshTimer;
	private String encoding;
	private boolean listenersRegistered;
	/**
	 * Position of the last search hit, or -1 as after a fresh load; reset whenever setLoaded runs.
	 */
	private int searchCursor;
	/**
	 * True while the home content is on screen; navigating elsewhere clears it, which enables the
	 * home button.
	 */
	private boolean loaded;
	/**
	 * Set when the buffer changed while a reload could not run; checkUpdate acts on it.
	 */
	private boolean needsUpdate;
	protected ProjectLauncher jprLauncher;
	protected HtmlViewStatus status;
	protected HtmlBrowser htmlBrowser;
	protected JTextField locationField = new JTextField();
	protected ActionButton stopButton;
	protected ActionButton refreshButton;
	protected ActionButton forwardButton;
	protected ActionButton backButton;
	protected ActionButton homeButton;
	/**
	 * URL of the home content: the buffer's URL after loadFromBuffer, or the address given to
	 * setInternalURL.
	 */
	protected String bufUrl;
	protected Context context;
	protected Buffer buffer;

	/**
	 * Static accessor that lets ProjectLauncher call the private setLoaded.
	 */
	static void setComponentLoaded(HTMLViewerComponent component, boolean loaded)
	{
		component.setLoaded(loaded);
	}

	static Timer getRefreshTimer(HTMLViewerComponent component)
	{
		return component.refreshTimer;
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		// Moving to another location means the home content is no longer shown, so loaded is
		// cleared and the home button enabled.
		if (event.getPropertyName().equals("currentLocation"))
		{
			this.status.setCurrentLocation(event.getNewValue().toString());
			setLoaded(false);
		}
		if (event.getPropertyName().equals("topLevelStatusString"))
		{
			this.status.setCurrentLocation(event.getNewValue().toString());
		}
		// Stop is enabled only while the property reads "on"; back and forward are refreshed once
		// it turns off.
		if (event.getPropertyName().equals("Parse"))
		{
			boolean bool = event.getNewValue().toString().equals("on");

			this.stopButton.setEnabled(bool);
			if (!bool)
				updateNavigationButtons();
		}
	}

	public void keyTyped(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyPressed(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			String str = this.locationField.getText();
			if ((!str.startsWith("http:")) && (!str.startsWith("https:")) && (!str.startsWith("file:")))
				str = "http://" + str;
			((Browser) this.htmlBrowser).setCurrentLocation(str);
		}
	}

	public Action getAction(DelegateAction action)
	{
		return HTMLViewerActions.getAction(action);
	}

	public void bufferStateChanged(Buffer buffer, int oldState, int newState)
	{
	}

	public void bufferSaving(Buffer buffer)
	{
	}

	public void bufferLoaded(Buffer buffer)
	{
	}

	public void bufferChanged(Buffer buffer, BufferUpdater updater)
	{
		// Reload after a short delay while visible; otherwise defer until the next update check
		if ((this.loaded) && (((Component) this.htmlBrowser).isShowing()))
		{
			if (this.refreshTimer == null)
				this.refreshTimer = new Timer(500, new ViewerReloadActionListener(this));
			this.refreshTimer.restart();
		}
		else
		{
			// The change is recorded for checkUpdate instead.
			setNeedsUpdate(true);
		}
	}

	public void releaseViewer()
	{
		// Tear-down runs in this order: buttons, registry entry, buffer listener, then the browser
		// itself. Afterwards htmlBrowser is null, and among the methods that use it only
		// updateNavigationButtons, getHTMLParsedSource and unRegisterListeners check for that.
		this.backButton.clear();
		this.forwardButton.clear();
		this.stopButton.clear();
		this.refreshButton.clear();
		this.homeButton.clear();

		HTMLViewerActions.setFocusedViewer(null);
		HTMLViewerActions.releaseViewerComponent(this.htmlBrowser);
		if (this.buffer != null)
			this.buffer.removeBufferListener(this);
		((Browser) this.htmlBrowser).clearCache();
		((Document) this.htmlBrowser).dispose();
		this.htmlBrowser = null;
	}

	public void checkUpdate()
	{
		// Reloads only when the home content is shown and the buffer changed meanwhile; either
		// way, this viewer becomes the focused one for the shared actions.
		if ((this.loaded) && (this.needsUpdate))
			loadFromBuffer();

		HTMLViewerActions.setFocusedViewer(this.htmlBrowser);
	}

	public void loadFromBuffer()
	{
		if (this.buffer == null) {
			return;
		}
		try
		{
			// The buffer's URL becomes the document base, so relative references in the page
			// resolve against the file's location.
			this.bufUrl = this.buffer.getUrl().toURL().toString();
			((Document) this.htmlBrowser).htmlClear();

			((Document) this.htmlBrowser).setDocumentBaseString(this.bufUrl);
			// With no encoding, the reader uses the platform default charset; otherwise it uses
			// the given charset, which is also named in the content type.
			if (this.encoding == null)
				((Document) this.htmlBrowser).htmlAppend(new InputStreamReader(this.buffer.getInputStream()), "text/html");
			else
				((Document) this.htmlBrowser).htmlAppend(new InputStreamReader(this.buffer.getInputStream(), this.encoding), "text/html; charset=" + this.encoding);

			this.status.setCurrentLocation(this.bufUrl);

			setLoaded(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Cleared even when loading threw, so checkUpdate does not retry until the buffer changes
		// again.
		setNeedsUpdate(false);
	}

	public void unloadApplets()
	{
		((Browser) this.htmlBrowser).clearCache();
	}

	public void stop()
	{
		((Document) this.htmlBrowser).htmlInterrupt();

		updateNavigationButtons();
		// A horizontal rule and a heading with a resource string are appended below whatever had
		// been parsed so far.
		String str = ResourceStrings.getString(59);
		((Document) this.htmlBrowser).htmlAppend("<HR><H3>" + str + "</H3>");

		this.stopButton.setEnabled(false);
	}

	public void refresh()
	{
		unloadApplets();
		((Browser) this.htmlBrowser).reload();
		updateNavigationButtons();
	}

	public void goForward()
	{
		((Document) this.htmlBrowser).htmlClear();

		this.htmlBrowser.goForward();

		this.status.setCurrentLocation(((Document) this.htmlBrowser).getCurrentLocation());

		updateNavigationButtons();
	}

	public void goBack()
	{
		((Document) this.htmlBrowser).htmlClear();

		this.htmlBrowser.goBack();

		this.status.setCurrentLocation(((Document) this.htmlBrowser).getCurrentLocation());

		updateNavigationButtons();
	}

	/**
	 * Back and forward are enabled only while their history lists are non-empty; a null browser or
	 * button is skipped.
	 */
	private void updateNavigationButtons()
	{
		if (this.htmlBrowser != null)
		{
			if (this.backButton != null)
				this.backButton.setEnabled(((Browser) this.htmlBrowser).getBackHistory().size() > 0);
			if (this.forwardButton != null)
				this.forwardButton.setEnabled(((Browser) this.htmlBrowser).getForwardHistory().size() > 0);
		}
	}

	public void goHome()
	{
		try
		{
			((Document) this.htmlBrowser).htmlClear();

			// With a buffer, home re-renders the buffer against bufUrl; without one, as after
			// setInternalURL, it navigates to bufUrl.
			if (this.buffer != null)
			{
				((Document) this.htmlBrowser).setDocumentBaseString(this.bufUrl);
				if (this.encoding == null)
					((Document) this.htmlBrowser).htmlAppend(new InputStreamReader(this.buffer.getInputStream()), "text/html");
				else
					((Document) this.htmlBrowser).htmlAppend(new InputStreamReader(this.buffer.getInputStream(), this.encoding), "text/html; charset=" + this.encoding);
				this.status.setCurrentLocation(this.bufUrl);
			}
			else
			{
				this.locationField.setText(this.bufUrl);
				((Browser) this.htmlBrowser).setCurrentLocation(this.bufUrl);
			}

			// Marking home as shown also disables the home button and resets the search cursor.
			setLoaded(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		updateNavigationButtons();
	}

	public String getHTMLParsedSource()
	{
		if (this.htmlBrowser != null)
			return ((Document) this.htmlBrowser).getLastParsedSource();
		// Returns an empty string once the browser has been released.
		return "";
	}

	public void setInternalURL(String url)
	{
		// Dropping the buffer switches goHome to URL navigation and makes loadFromBuffer return at
		// once.
		this.buffer = null;
		this.bufUrl = url;
		this.locationField.setText(this.bufUrl);
		((Browser) this.htmlBrowser).setCurrentLocation(this.bufUrl);
	}

	private void setNeedsUpdate(boolean needsUpdate)
	{
		this.needsUpdate = needsUpdate;
	}

	private void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
		// Home is enabled only when away from the home content; old search positions refer to the
		// previous page.
		this.homeButton.setEnabled(!this.loaded);
		this.searchCursor = -1;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	public void setBuffer(Buffer buffer)
	{
		// The old buffer stops notifying this component. The new one is watched only if listeners
		// are registered, since registerListeners adds it later otherwise, and its content is then
		// loaded at once.
		if (this.buffer != null)
			this.buffer.removeBufferListener(this);
		this.buffer = buffer;
		if ((this.listenersRegistered) && (this.buffer != null))
			this.buffer.addBufferListener(this);
		loadFromBuffer();
	}

	public boolean canSearchAgain()
	{
		String str = SearchManager.getSavedOptions().getSearchText();
		// Possible only when saved search text exists and is non-empty.
		return (str != null) && (str.length() != 0);
	}

	public void searchAgain()
	{
		String str = SearchManager.getSavedOptions().getSearchText();
		// Continues from the last hit; a result of -1 means no match and leaves the cursor as it
		// was.
		int i = ((Document) this.htmlBrowser).search(this.searchCursor, str, true);

		if (i == -1)
		{
			SearchManager.showNoMatchDialog(this, str);
		}
		else
		{
			this.searchCursor = i;
		}
	}

	public void search(SearchOptions options)
	{
		String str = options.getSearchText();
		boolean bool = options.isFromCursor();

		// Searches from the last hit when from-cursor is set, else from -1 as after a fresh load.
		// For example, a hit returned at 120 makes the next searchAgain start from 120.
		int i = ((Document) this.htmlBrowser).search(bool ? this.searchCursor : -1, str, true);

		if (i == -1)
		{
			SearchManager.showNoMatchDialog(this, str);
		}
		else
		{
			this.searchCursor = i;
		}
	}

	ClassLoader getProjectClassLoader()
	{
		// Assumes the node's project is a JBProject whose packages are JBPackages; otherwise the
		// casts fail.
		JBPackages packages = (JBPackages) ((JBProject) this.context.getNode().getProject()).getJotPackages();
		return packages.checkClassLoader(null);
	}

	public void unRegisterListeners()
	{
		// The flag makes repeated calls do nothing and pairs each removal with an earlier add.
		if (this.listenersRegistered)
		{
			if (this.htmlBrowser != null)
			{
				((Document) this.htmlBrowser).removeMouseOverLinkListener(this.htmlBrowser);
				((Document) this.htmlBrowser).removeMouseOverLinkListener(this.status);
				((Document) this.htmlBrowser).removeMouseOverLinkListener(this.jprLauncher);
				((JComponent) this.htmlBrowser).removePropertyChangeListener(this);
				((Document) this.htmlBrowser).setClassLoader(null);
			}
			this.locationField.removeKeyListener(this);
			HTMLViewerActions.releaseViewerComponent(this.htmlBrowser);
			if (this.buffer != null)
				this.buffer.removeBufferListener(this);
			this.listenersRegistered = false;
		}
	}

	public void registerListeners()
	{
		// Attaches in one guarded step every listener that unRegisterListeners removes; the
		// project class loader is handed to the browser last.
		if (!this.listenersRegistered)
		{
			((Document) this.htmlBrowser).addMouseOverLinkListener(this.htmlBrowser);
			((Document) this.htmlBrowser).addMouseOverLinkListener(this.status);
			((Document) this.htmlBrowser).addMouseOverLinkListener(this.jprLauncher);
			((JComponent) this.htmlBrowser).addPropertyChangeListener(this);
			this.locationField.addKeyListener(this);
			HTMLViewerActions.setViewerComponent(this.htmlBrowser, this);
			if (this.buffer != null)
				this.buffer.addBufferListener(this);
			this.listenersRegistered = true;
			((Document) this.htmlBrowser).setClassLoader(getProjectClassLoader());
		}
	}

	public HTMLViewerComponent(Context context)
	{
		this.htmlBrowser = new HtmlBrowser();
		this.status = new HtmlViewStatus(null);

		this.jprLauncher = new ProjectLauncher(this);

		// needsUpdate starts true, and loaded is set directly rather than through setLoaded,
		// because the home button does not exist yet.
		this.needsUpdate = true;
		this.loaded = true;
		this.searchCursor = -1;
		this.listenersRegistered = false;
		this.encoding = null;
		this.refreshTimer = null;
		this.context = context;
		setLayout(new BorderLayout());
		JPanel toolbarPanel = new JPanel(new BorderLayout());

		JPanel navigationPanel = new JPanel(new BorderLayout());

		JPanel buttonPanel = new JPanel(new BorderLayout());

		this.homeButton = new ActionButton(this.htmlBrowser, HTMLViewerActions.ACTION_Home, new Dimension(24, 24), true);

		navigationPanel.add(this.homeButton, "West");

		this.backButton = new ActionButton(this.htmlBrowser, HTMLViewerActions.ACTION_Back, new Dimension(24, 24), true);

		navigationPanel.add(this.backButton, "Center");
		// Back, forward and stop start disabled; updateNavigationButtons and the Parse property
		// change them later.
		this.backButton.setEnabled(false);

		this.forwardButton = new ActionButton(this.htmlBrowser, HTMLViewerActions.ACTION_Forward, new Dimension(24, 24), true);

		navigationPanel.add(this.forwardButton, "East");
		this.forwardButton.setEnabled(false);

		buttonPanel.add(navigationPanel, "West");

		this.refreshButton = new ActionButton(this.htmlBrowser, HTMLViewerActions.ACTION_Refresh, new Dimension(24, 24), true);

		buttonPanel.add(this.refreshButton, "Center");

		this.stopButton = new ActionButton(this.htmlBrowser, HTMLViewerActions.ACTION_Stop, new Dimension(24, 24), true);

		buttonPanel.add(this.stopButton, "East");
		this.stopButton.setEnabled(false);

		toolbarPanel.add(buttonPanel, "West");

		toolbarPanel.add(this.locationField, "Center");
		add(toolbarPanel, "North");

		add(this.htmlBrowser, "Center");

		add(this.status, "South");

		((Document) this.htmlBrowser).removeMouseOverLinkListener(this.htmlBrowser);

		// Registration happens here, once the status bar and project launcher it attaches already
		// exist.
		registerListeners();
	}

	/**
	 * Status bar: hovering over a link shows that link, and leaving it shows the current location
	 * again.
	 */
	public static class HtmlViewStatus extends JPanel implements MouseOverLinkListener
	{
	  JLabel statusLabel = new JLabel(" ");
	  String currentLocation = " ";

	  public void mouseOverLinkClicked(MouseOverLinkEvent e)
	  {
	  }

	  public void mouseOverLinkMoved(MouseOverLinkEvent e)
	  {
	  }

	  public void mouseOverLinkExited(MouseOverLinkEvent e)
	  {
	    this.statusLabel.setText(this.currentLocation);
	  }

	  public void mouseOverLinkEntered(MouseOverLinkEvent e)
	  {
	    this.statusLabel.setText(e.getLink());
	  }

	  public void setCurrentLocation(String location)
	  {
	    this.currentLocation = location;
	    this.statusLabel.setText(this.currentLocation);
	  }

	  public void build()
	  {
	    setLayout(new BorderLayout());
	    add(this.statusLabel, "Center");

	    this.statusLabel.setBorder(BorderFactory.createEtchedBorder());

	    // The label uses an 11-point plain Dialog font inside an etched border.
	    Font labelFont = new Font("Dialog", Font.PLAIN, 11);
	    this.statusLabel.setFont(labelFont);
	  }

	  public HtmlViewStatus(HTMLViewerComponent owner)
	  {
	    build();
	  }
	}

	public static class ProjectLauncher implements MouseOverLinkListener
	{
	  final HTMLViewerComponent owner;

	  /**
	   * Activates the project at url and opens one of its HTML children; nothing happens when no
	   * project is found for url.
	   */
	  private void openProject(Url url)
	    throws Exception
	  {
	    Project p = Project.getProject(url);
	    String urlText = url.toString();
	    // The node name is the last path segment with its extension swapped for .html, so a
	    // project file demo.prj gives demo.html.
	    String urlNodeName = urlText.substring(urlText.lastIndexOf("/") + 1, urlText.lastIndexOf(".")) + ".html";
	    if (p != null)
	    {
	      this.owner.context.getBrowser().setActiveProject(p);

	      // Prefer the HTML node named after the project, else the first HTML node
	      Node[] n = p.getChildren();
	      Node urlMatchedNode = null;
	      // The first HTML child is kept as a fallback; a child whose display name matches ends
	      // the scan.
	      for (int i = 0; i < n.length; i++)
	      {
	        if ((n[i] instanceof HTMLFileNode))
	        {
	          if (n[i].getDisplayName().equals(urlNodeName))
	          {
	            urlMatchedNode = n[i];
	            break;
	          }
	          if (urlMatchedNode == null) {
	            urlMatchedNode = n[i];
	          }
	        }
	      }
	      if (urlMatchedNode != null)
	        this.owner.context.getBrowser().setActiveNode(urlMatchedNode, true);
	    }
	  }

	  public void mouseOverLinkClicked(MouseOverLinkEvent e)
	  {
	    String link = e.getLink();
	    int idx = link.indexOf("file://");
	    if ((link.startsWith("vfs:")) && (idx > 0)) {
	      try
	      {
	        Url url = new Url(link.substring(idx, link.length()));
	        File urlFile = url.getFileObject();
	        FileType ft = FileType.getFileType(urlFile);
	        // The Project class is looked up once and cached in the outer static field.
	        Class pClass = HTMLViewerComponent.projectClass == null ? (HTMLViewerComponent.projectClass = HTMLViewerComponent.classForName("com.borland.primetime.node.Project")) : HTMLViewerComponent.projectClass;
	        // A project file that exists is opened; a missing one gets a message page, and loaded
	        // is cleared, which enables home. Other file types are ignored.
	        if (ft.getKind() == pClass)
	          if (urlFile.exists())
	            openProject(url);
	          else
	          {
	            ((Browser)this.owner.htmlBrowser).clearCache();
	            ((Document)this.owner.htmlBrowser).htmlClear();
	            ((Document)this.owner.htmlBrowser).htmlAppend(Strings.format(ResourceStrings.getString(11), urlFile));

	            HTMLViewerComponent.setComponentLoaded(this.owner, false);
	          }
	      }
	      catch (Exception ex)
	      {
	        // Any failure while parsing or opening the link ends the handling silently.
	        return;
	      }
	    }
	  }

	  public void mouseOverLinkMoved(MouseOverLinkEvent e)
	  {
	  }

	  public void mouseOverLinkExited(MouseOverLinkEvent e)
	  {
	  }

	  public void mouseOverLinkEntered(MouseOverLinkEvent e)
	  {
	  }

	  public ProjectLauncher(HTMLViewerComponent owner)
	  {
	    this.owner = owner;
	  }
	}
}
