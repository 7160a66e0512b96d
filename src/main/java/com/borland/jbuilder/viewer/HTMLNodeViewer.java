/*
 * Hosts an HTMLViewerComponent for an HTMLFileNode and passes the IDE's viewer lifecycle on to it.
 * Activation re-registers the component's listeners and reloads it if its buffer changed while it
 * was hidden. Deactivation unregisters, releases and drops the component, then puts back the IDE
 * look and feel if the current one differs by name. No structure pane is offered.
 */
package com.borland.jbuilder.viewer;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class HTMLNodeViewer extends AbstractNodeViewer
{


	@Override
	public void browserActivated()
	{
		// checkUpdate reloads only when the component is showing its home content and the buffer
		// changed since the last load.
		if (this.viewerComponent != null)
		{
			HTMLViewerComponent htmlViewerComponent = (HTMLViewerComponent) this.viewerComponent;
			htmlViewerComponent.checkUpdate();
		}
	}

	@Override
	public void viewerDeactivated()
	{
		if (this.viewerComponent != null)
		{
			HTMLViewerComponent htmlViewerComponent = (HTMLViewerComponent) this.viewerComponent;
			if (htmlViewerComponent != null)
			{
				htmlViewerComponent.unRegisterListeners();
				htmlViewerComponent.releaseViewer();
				htmlViewerComponent = null;
				// With the field null, later activation and release calls skip the component.
				this.viewerComponent = htmlViewerComponent;
			}
			// Restore the IDE look and feel if the viewer changed it
			try
			{
				// The named look-and-feel class is instantiated only to compare its name with the
				// current one; any failure here is ignored and the look and feel stays as it is.
				String lookAndFeelClassName = Browser.getIDELookAndFeelClassName();
				LookAndFeel lookAndFeel = (LookAndFeel) csg3ReflImpl.forName(lookAndFeelClassName).newInstance();
				if (!UIManager.getLookAndFeel().getName().equals(lookAndFeel.getName()))
					Browser.setIDELookAndFeelClassName(lookAndFeelClassName);
			}
			catch (Exception e)
			{
			}
			UIManager.getSystemLookAndFeelClassName();
		}
	}

	@Override
	public void viewerActivated(boolean bool)
	{
		if (this.viewerComponent != null)
		{
			if (bool)
				this.viewerComponent.requestFocus();
			HTMLViewerComponent htmlViewerComponent = (HTMLViewerComponent) this.viewerComponent;
			htmlViewerComponent.registerListeners();
			htmlViewerComponent.checkUpdate();
		}
	}

	@Override
	public void releaseViewer()
	{
		if (this.viewerComponent != null)
			((HTMLViewerComponent) this.viewerComponent).releaseViewer();
	}

	@Override
	public JComponent createStructureComponent()
	{
		return null;
	}

	@Override
	public JComponent createViewerComponent()
	{
		HTMLViewerComponent htmlViewerComponent = new HTMLViewerComponent(this.context);
		if ((this.context.getNode() instanceof HTMLFileNode))
		{
			HTMLFileNode htmlFileNode = (HTMLFileNode) this.context.getNode();
			try
			{
				htmlFileNode.getBuffer();
				// The encoding is set before setBuffer because setBuffer loads the content at once
				// and reads the encoding while doing so.
				htmlViewerComponent.setEncoding(htmlFileNode.getEncoding());
				htmlViewerComponent.setBuffer(htmlFileNode.findBuffer());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			System.err.println("The HTMLNodeViewer can only open HTMLFileNode");
		}
		return htmlViewerComponent;
	}

	@Override
	public String getViewerDescription()
	{
		return ResourceStrings.getString(22);
	}

	@Override
	public String getViewerTitle()
	{
		return ResourceStrings.getString(60);
	}

	public HTMLNodeViewer(Context context)
	{
		super(context);
	}
}
