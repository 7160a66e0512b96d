/*
 * Holds the IDE's search, class and keymap actions, and resolves a class name to a source or class
 * file that it opens in a browser. browseClass first asks the project's JotPackages for a Url,
 * then falls back to resolving an unqualified name against the active Java file. It finally shows
 * the node in a text viewer or a class viewer. The viewer classes are loaded by name on first use
 * and cached in static fields.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.compiler.util.Strings;
import com.borland.primetime.vfs.Url;

import javax.swing.JOptionPane;

public class JBuilderActions {
	/**
	 * Cached on first browseClass call; a race between threads only causes a redundant but equal
	 * lookup.
	 */
	static Class textNodeViewerClass;
	static Class classNodeViewerClass;
	public static BrowserAction ACTION_SetEmacsC_XKeymap;
	public static BrowserAction ACTION_SetEmacsBaseKeymap;
	public static BrowserAction ACTION_SearchBrowseSymbol;
	public static UpdateAction ACTION_SearchGoToLine;
	public static UpdateAction ACTION_IncrementalSearch;
	public static BrowserAction ACTION_SearchSourcePath;
	public static BrowserAction ACTION_ClassAdd;
	public static BrowserAction ACTION_ClassOpen;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so it can be used inside an
	 * expression.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * When fixActiveViewer is true the browser navigates to the node, otherwise it only sets the
	 * active node and records its Url as last opened.
	 */
	public static void browseClass(Browser browser, JBProject project, String className, boolean fixActiveViewer){
		JotPackages notepad= project.getJotPackages();
		// Tries lookup mode 2 first and mode 0 only when that gives no Url.
		Url url= notepad.getUrl(className, 2);
		
		if(url == null)
			url= notepad.getUrl(className, 0);
		
		// Only a name without a dot falls back to the active file, where it is resolved as mode 2
		// and then mode 1.
		if(url == null && className.indexOf('.') == -1){
			Node activeNode= browser.getActiveNode();
			
			if(activeNode instanceof JavaFileNode){
				JotFile jotFile= notepad.getFile(((JavaFileNode) activeNode).getUrl());
				if(jotFile instanceof JotSourceFile){
					JotSourceFile sourceFile= (JotSourceFile) jotFile;
					JotClass jotClass= notepad.getClass(sourceFile, className, 2);
					
					if(jotClass == null){
						jotClass= notepad.getClass(sourceFile, className, 1);
					}
					
					if(jotClass != null){
						JotFile classFile= jotClass.getFile();
						url= classFile.getUrl();
						// Each JotFile obtained from notepad is released after use, the class's
						// own file here and the active source file below.
						notepad.release(classFile);
					}
				}
				
				notepad.release(jotFile);
			}
		}
		// With no Url found the user sees a formatted message containing the class name and
		// nothing is opened.
		if(url == null){
			JOptionPane.showMessageDialog(browser, Strings.format(ResStrings.getString(87), className));
		}
		else{
			try{
				UrlNode urlNode= project.getNode(url);
				if(fixActiveViewer)
					browser.navigateTo(urlNode);
				else{
					browser.setActiveNode(urlNode,true);
					if(urlNode instanceof UrlNode)
						browser.setLastOpenedUrl(urlNode.getUrl());
				}
				// Prefers a text viewer; the class viewer is tried only when the node has no text
				// viewer.
				NodeViewer nodeViewer=
					browser.getViewerOfType(urlNode, textNodeViewerClass != null ? textNodeViewerClass
							: (textNodeViewerClass= loadClass("com.borland.primetime.viewer.TextNodeViewer")));
				if(nodeViewer == null){
					nodeViewer=
						browser.getViewerOfType(urlNode, classNodeViewerClass != null ? classNodeViewerClass
								: (classNodeViewerClass= loadClass("com.borland.jbuilder.viewer.ClassNodeViewer")));
				}
				browser.setActiveViewer(urlNode, nodeViewer, true);
			}
			catch(Exception exception) 
			{
				// Any failure while opening reports the class name in the status bar and prints
				// the trace instead of propagating.
				browser.getStatusView().setText(Strings.format((ResStrings.getString(22)), className));
				exception.printStackTrace();
			}
		}
	}

	static {
		// Each action takes its mnemonic from the first character of a resource string, so those
		// strings must be non-empty.
		ACTION_ClassOpen= new OpenFromPackageAction(ResStrings.getString(91), ResStrings.getString(94).charAt(0), ResStrings.getString(92), BrowserIcons.ICON_OPEN);
		ACTION_ClassAdd= new AddToProjectAction(ResStrings.getString(4), ResStrings.getString(7).charAt(0), ResStrings.getString(5), BrowserIcons.ICON_OPEN);
		ACTION_SearchSourcePath= new SearchSourcePathAction(ResStrings.getString(108), ResStrings.getString(110).charAt(0), ResStrings.getString(109), BrowserIcons.ICON_SEARCHSOURCEPATH);
		ACTION_IncrementalSearch= new IncrementalSearchAction(ResStrings.getString(76), ResStrings.getString(78).charAt(0), ResStrings.getString(77));
		ACTION_SearchGoToLine= new GotoLineAction(ResStrings.getString(35), ResStrings.getString(37).charAt(0), ResStrings.getString(36));
		ACTION_SearchBrowseSymbol= new BrowseClassAction(ResStrings.getString(8), ResStrings.getString(11).charAt(0), ResStrings.getString(9), BrowserIcons.ICON_BROWSESYMBOL);
		ACTION_SetEmacsBaseKeymap= new EmacsKeymapAction();
		ACTION_SetEmacsC_XKeymap= new EmacsCtrlXKeymapAction();
	}
}
