/*
 * Static registry shared by all HTML viewers. The static initializer builds one instance of each
 * toolbar and search action, maps three IDE delegate actions (copy, find, search again) to local
 * actions, and creates the viewer map. Viewers add themselves under their ice.iblite.Browser when
 * they register listeners, and they are removed on unregister or release. Actions find their
 * viewer through getViewerTarget, which uses the event source or else the focused viewer.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HTMLViewerActions
{
	/**
	 * Keys are ice.iblite.Browser instances; each value is the HTMLViewerComponent that owns that
	 * browser.
	 */
	private static HashMap viewerComponents;
	private static HashMap actionsByDelegate;
	/**
	 * Set by HTMLViewerComponent.checkUpdate and reset to null by its releaseViewer, so it may be
	 * null.
	 */
	private static ice.iblite.Browser focusedViewer;
	public static UpdateAction ACTION_SearchAgain;
	public static AbstractAction ACTION_Search;
	public static AbstractAction ACTION_Copy;
	public static UpdateAction ACTION_Refresh;
	public static UpdateAction ACTION_Stop;
	public static UpdateAction ACTION_Forward;
	public static UpdateAction ACTION_Back;
	public static UpdateAction ACTION_Home;
	private static ClipboardOwner clipboardObserver = new ClipboardObserver();

	static {
		// Each navigation action takes three resource strings, the middle one cut to its first
		// character, plus an icon.
		ACTION_Home = new HomeAction(ResourceStrings.getString(24),
				ResourceStrings.getString(26).charAt(0),
				ResourceStrings.getString(25),
				BrowserIcons.ICON_GOHOME);

		ACTION_Back = new BackAction(ResourceStrings.getString(0),
				ResourceStrings.getString(1).charAt(0),
				ResourceStrings.getString(2),
				BrowserIcons.ICON_GOBACK);

		ACTION_Forward = new ForwardAction(ResourceStrings.getString(16),
				ResourceStrings.getString(17).charAt(0),
				ResourceStrings.getString(18),
				BrowserIcons.ICON_GOFORWARD);

		ACTION_Stop = new StopAction(ResourceStrings.getString(55),
				ResourceStrings.getString(56).charAt(0),
				ResourceStrings.getString(57),
				BrowserIcons.ICON_PROGRAMSTOP);

		ACTION_Refresh = new RefreshAction(ResourceStrings.getString(41),
				ResourceStrings.getString(42).charAt(0),
				ResourceStrings.getString(43),
				BrowserIcons.ICON_REFRESH);

		ACTION_Copy = new CopyAction("copy");

		ACTION_Search = new SearchDialogAction("search");

		ACTION_SearchAgain = new SearchAgainAction(
				ResourceStrings.getString(51),
				ResourceStrings.getString(52).charAt(0),
				ResourceStrings.getString(50));

		// Only these three delegates are mapped; getAction returns null for any other.
		actionsByDelegate = new HashMap();
		actionsByDelegate.put(Browser.DELEGATE_Copy, ACTION_Copy);
		actionsByDelegate.put(Browser.DELEGATE_SearchFind, ACTION_Search);
		actionsByDelegate.put(Browser.DELEGATE_SearchAgain, ACTION_SearchAgain);
		viewerComponents = new HashMap();
	}

	static ClipboardOwner getClipboardObserver()
	{
	  return clipboardObserver;
	}

	/**
	 * Removing a viewer that is not mapped leaves the map unchanged, so both release and
	 * unregister may call this.
	 */
	public static void releaseViewerComponent(ice.iblite.Browser viewer)
	{
		viewerComponents.remove(viewer);
	}

	public static HTMLViewerComponent getViewerComponent(ice.iblite.Browser viewer)
	{
		return (HTMLViewerComponent) viewerComponents.get(viewer);
	}

	public static void setViewerComponent(ice.iblite.Browser viewer, HTMLViewerComponent viewerComponent)
	{
		viewerComponents.put(viewer, viewerComponent);
	}

	public static Action getAction(DelegateAction action)
	{
		return (Action) actionsByDelegate.get(action);
	}

	public static final ice.iblite.Browser getFocusedViewer()
	{
		return focusedViewer;
	}

	public static final void setFocusedViewer(ice.iblite.Browser viewer)
	{
		focusedViewer = viewer;
	}

	/**
	 * A null event, or a source that is not a browser, falls back to the focused viewer, which can
	 * itself be null.
	 */
	protected static final ice.iblite.Browser getViewerTarget(ActionEvent event)
	{
		Object source;
		if (event != null)
		{
			source = event.getSource();
			if ((source instanceof ice.iblite.Browser))
				return (ice.iblite.Browser) source;
		}
		return getFocusedViewer();
	}

	/**
	 * Owner of the text the viewers copy; losing the clipboard needs no action.
	 */
	static class ClipboardObserver implements ClipboardOwner
	{
		public void lostOwnership(Clipboard clipboard, Transferable contents)
		{
		}
	}
}
