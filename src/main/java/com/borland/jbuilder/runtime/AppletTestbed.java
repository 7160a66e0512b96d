/*
 * Runs one applet in a Swing frame that acts as both its AppletStub and its AppletContext, started
 * from the command line. main reads a width, a height, a class name and then name/value parameter
 * pairs. startApplet then creates the applet by reflection, calls init, sizes the frame around it,
 * shows it and calls start. Parameters live in two parallel vectors that share indexes, and the
 * running flag records whether start or stop was called last. The listener classes reach the
 * applet, shutdown and setRunning through the static accessors, because those members are private.
 */
package com.borland.jbuilder.runtime;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** 
 * A frame that acts as stub and context for a single applet, started from the command line.
 * 
 */
public class AppletTestbed extends JFrame
    implements AppletContext, AppletStub
{
    private boolean running;
    private int appletHeight;
    private ScrollPane scrollPane;
    private JButton closeButton;
    private JButton stopButton;
    private JButton startButton;
    private int appletWidth;
    private JButton reloadButton;
    private Applet applet;
    private Vector parameterNames;
    private Vector parameterValues;
    private JPanel previewPanel;
    private JLabel statusLabel = new JLabel( " ");
    /**
     * Keyed streams for setStream and getStream; a null stream removes its key rather than being
     * stored.
     */
    private HashMap streams = new HashMap();
    
    /**
     * Printed by fail() when arguments are missing or the width or height is not a number.
     */
    private static final String usageMessage =
            ResourceStrings.lookupString(77);

    // Accessors for the listener classes
    static Applet getTestedApplet(AppletTestbed testbed)
    {
        return testbed.applet;
    }

    static void requestShutdown(AppletTestbed testbed)
    {
        testbed.shutdown();
    }

    static void changeRunning(AppletTestbed testbed, boolean run)
    {
        testbed.setRunning(run);
    }

    public AppletTestbed()
    {
        reloadButton = new JButton(ResourceStrings.lookupString(34));
        startButton = new JButton(ResourceStrings.lookupString(71));
        stopButton = new JButton(ResourceStrings.lookupString(75));
        closeButton = new JButton(ResourceStrings.lookupString(28));
        previewPanel = new JPanel(new BorderLayout());
        scrollPane = new ScrollPane();
        parameterNames = new Vector();
        parameterValues = new Vector();
        previewPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        JPanel centeringPanel = new JPanel(new GridBagLayout());
        centeringPanel.add(previewPanel);
        centeringPanel.setMinimumSize(new Dimension(appletWidth, appletHeight));
        scrollPane.add(centeringPanel);
        Container buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(reloadButton);
        buttonPanel.add(startButton);
        buttonPanel.add(stopButton);
        buttonPanel.add(closeButton);
        getContentPane().add(buttonPanel, "North");
        getContentPane().add(scrollPane, "Center");
        getContentPane().add(statusLabel, "South");
        // Each control gets its own listener object holding this frame, and the listeners call
        // back through the static accessors above.
        addWindowListener(new AppletTestbedWindowCloseListener(this));
        reloadButton.addActionListener(new AppletInfoListener(this));
        startButton.addActionListener(new AppletTestbedRestartListener(this));
        stopButton.addActionListener(new AppletTestbedStartListener(this));
        closeButton.addActionListener(new AppletTestbedStopListener(this));
    }

    public void startApplet(String className, int width, int height)
    {
        // createApplet prints the reason and returns null on any failure, so the process exits
        // with -1 here.
        applet = createApplet(className);
        if(applet == null)
            System.exit(-1);
        // The stub must be set before init so that getParameter, getCodeBase or appletResize calls
        // made during init reach this frame.
        applet.setStub(this);
        applet.init();
        // Sets the preview panel's preferred size so that pack below measures the frame around the
        // requested applet size.
        appletResize(width, height);
        previewPanel.add(applet);
        pack();
        int frameWidth = getSize().width;
        int frameHeight = getSize().height;
        // Grows the frame by the gap between the requested applet size and the packed scroll pane,
        // plus a 20-pixel margin. A packed 300x200 frame with a 100x80 scroll pane and a 400x300
        // applet becomes 620x440.
        setSize((frameWidth + width) - scrollPane.getSize().width + 20, (frameHeight + height) - scrollPane.getSize().height + 20);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - frameWidth) / 2, (screenSize.height - frameHeight) / 2);
        show();
        // applet.start is called only after the frame is visible.
        setRunning(true);
    }

    /**
     * The applet is stopped and then destroyed before the frame is disposed and the VM exits with
     * status 0.
     */
    private void shutdown()
    {
        setRunning(false);
        applet.destroy();
        dispose();
        System.exit(0);
    }

    /**
     * Loads the class through csg3ReflImpl.forName and instantiates it with its no-argument
     * constructor.
     */
    private Applet createApplet(String className)
    {
        String message;
        try
        {
            Class appletClass = csg3ReflImpl.forName(className);
            return (Applet) appletClass.newInstance();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            message = ResourceStrings.lookupString(8);
        }
        catch(ClassCastException classcastexception)
        {
            // Reached when the class loads and instantiates but is not an Applet, so the cast
            // fails.
            message = ResourceStrings.lookupString(47);
        }
        catch(Exception exception)
        {
            // Covers other instantiation failures, such as an abstract class or a constructor that
            // can't be accessed.
            message = ResourceStrings.lookupString(42);
        }
        // The chosen message is formatted with the class name as its only argument.
        System.err.println(MessageFormat.format(message, new Object[] { className }));
        return null;
    }

    public synchronized void setParameter(String name, String value)
    {
        int index = parameterNames.indexOf(name);
        // A null value for a known name removes the pair and then re-adds the name at the end with
        // a null value, so getParameter returns null for it. Unknown names are appended and known
        // ones are updated in place: setting a=1 and then a=2 leaves one entry, a=2.
        if(value == null && index >= 0)
        {
            int position = parameterNames.indexOf(name);
            parameterNames.removeElementAt(position);
            parameterValues.removeElementAt(position);
            index = -1;
        }
        if(index == -1)
        {
            parameterNames.addElement(name);
            parameterValues.addElement(value);
        } else
        {
            parameterValues.setElementAt(value, index);
        }
    }

    public synchronized String getParameter(String name)
    {
        // Exact-name linear lookup; an unknown name gives null.
        int index = parameterNames.indexOf(name);
        if(index == -1)
            return null;
        else
            return (String)parameterValues.elementAt(index);
    }

    private void setRunning(boolean run)
    {
        // start or stop runs only when the state actually changes, so repeated requests never
        // restart the applet. The buttons are updated either way, and Start is enabled only while
        // stopped.
        if(run != running)
        {
            if((running = run) == true)
                applet.start();
            else
                applet.stop();
        }
        startButton.setEnabled(!run);
        stopButton.setEnabled(run);
    }

    public boolean isActive()
    {
        return running;
    }

    public URL getDocumentBase()
    {
        return getCodeBase();
    }

    public URL getCodeBase()
    {
        // Resolving "/." against the applet's class gives the root of the location its classes
        // load from.
        URL url = applet.getClass().getResource("/.");
        String path = url.getFile();
        // Drops the final "." so the base ends in a slash: a path ending in /classes/. becomes one
        // ending in /classes/. If building the new URL throws, the unmodified URL is returned.
        if(path.endsWith("/."))
            try
            {
                return new URL(url.getProtocol(), url.getHost(), url.getPort(), path.substring(0, path.length() - 1));
            }
            catch(Exception exception) { }
        return url;
    }

    public void appletResize(int width, int height)
    {
        appletWidth = width;
        appletHeight = height;
        previewPanel.setPreferredSize(new Dimension(width, height));
        previewPanel.setMinimumSize(new Dimension(width, height));        
        // Revalidating re-lays out the scroll pane contents so the new preferred and minimum sizes
        // take effect.
        previewPanel.revalidate();
    }

    public AppletContext getAppletContext()
    {
        return this;
    }

	public void showDocument(URL url)
	{
	}

	public void showDocument(URL url, String target)
	{
	}

	public void showStatus(String status)
	{
	    // The trailing space keeps the label from collapsing to zero height when status is empty.
	    statusLabel.setText(status+" ");
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}

	public Applet getApplet(String name)
	{
		return null;
	}

	public void setStream(String key, InputStream stream) throws IOException
	{
		if(stream == null)
			streams.remove(key);
		else
			streams.put(key, stream);
	}

	public InputStream getStream(String key)
	{
		return (InputStream)streams.get(key);
	}

	public Iterator getStreamKeys()
	{
		return streams.keySet().iterator();
	}

	public Enumeration getApplets()
	{
	    // Only one applet is hosted, so the enumeration holds just that one.
	    Vector applets = new Vector();
		applets.add(applet);
		return applets.elements();
	}
	
	/**
	 * Static so that main can call it before any frame exists.
	 */
	public static void fail()
	{
		System.err.println(usageMessage);
		System.exit(-1);
	}

	public static void main(String[] arg)
	{
		// Fewer than three arguments means the width, height or class name is missing.
		if(arg.length < 3)
			fail();
		try
		{
			// A failure to set the system look and feel is ignored and the default is kept.
			csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception exception)
		{
		}
		String classname = "";
		int width = 0;
		int height = 0;
		AppletTestbed testbed = null;
		try
		{
			testbed = new AppletTestbed();
			width = Integer.parseInt(arg[0]);
			height = Integer.parseInt(arg[1]);
			classname = arg[2];
			// Arguments after the class name are read as name/value pairs, and an unpaired last
			// name is ignored. For "400 300 MyApplet a 1 b", only a=1 is set.
			for(int i = 3; i + 1 < arg.length; i += 2)
				testbed.setParameter(arg[i], arg[i + 1]);
		} catch(Exception exception1)
		{
			// fail() exits the VM, so the code below never runs with a null testbed or unparsed
			// sizes.
			fail();
		}
		testbed.setTitle(classname);
		testbed.startApplet(classname, width, height);
	}
}
