/*
 * Adds a field of a chosen class to the Java file that was active in the browser when this object
 * was created, working through the project's component model, and then saves the change and opens
 * the designer. commit first qualifies the class name with the package and normalizes it with
 * toClassName. It then rejects an empty name, the file's own class, a missing component source and
 * a clashing field name. Each rejection goes through showError, which shows a dialog and throws
 * IllegalArgumentException. getComponentSource caches the component source lazily; commit relies
 * on that call having filled the field before it reads componentSource directly.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class IdlUseJavaClientObjectFinish
{

	private CmtComponentSource componentSource;
	private JavaFileNode fileNode;
	private JBProject project;
	private ApplicationState applicationState;

	static Class classForName(String classname)
	{
		try
		{
			return Class.forName(classname);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public void commit()
		throws IllegalArgumentException
	{
		String clzName = applicationState.getClassName();
		String packName = applicationState.getPackageName();
		// The package prefix is added only when the name has no dot: package "app" with class
		// "Foo" gives "app.Foo", while "lib.Foo" is kept as it is.
		if(packName != null && clzName.indexOf('.') == -1)
			clzName = (new StringBuilder())
				.append(packName)
				.append(".")
				.append(clzName)
				.toString();
		String className = toClassName(clzName);
		if(className.length() == 0)
			showError(MessageBundle.getString(84));
		// A class cannot be added as a field of its own source file.
		if(isNodeForClass(fileNode, className))
			showError(MessageBundle.getString(2));
		// Besides checking, this call fills the componentSource cache that the following lines
		// read directly.
		if(getComponentSource() == null)
			showError(MessageBundle.getString(4));
		String subcomponentName = getSubcomponentName();
		CmtSubcomponent cmtsubcomponent = componentSource.getSubcomponent(subcomponentName);
		// getSubcomponentName already adds a numeric suffix when the name clashes, so this error
		// is reached only when every suffix from 1 to 9998 is taken and the base name comes back.
		if(cmtsubcomponent != null)
			showError(MessageBundle.getString(98));
		cmtsubcomponent = ((JbComponent)componentSource).addSubcomponent(className, subcomponentName, 1, true);
		if(cmtsubcomponent == null)
			showError(MessageBundle.getString(3));
		// The component change is committed first; the source file is then committed and re-read
		// so that the source model includes the new field before the designer opens.
		componentSource.commit(true);
		DesignerViewer.addNode(cmtsubcomponent);
		JotPackages jotpackages = project.getJotPackages();
		JotSourceFile jotsourcefile = (JotSourceFile)jotpackages.getFile(fileNode.getUrl());
		jotpackages.commit(jotsourcefile);
		jotsourcefile.reRead();
		// The DesignerViewer Class is looked up once and cached in designerViewerClass; if no
		// designer viewer exists for the node, nothing is opened.
		DesignerViewer designerviewer = (DesignerViewer)applicationState.getBrowser().getViewerOfType(fileNode, designerViewerClass == null ? (designerViewerClass = classForName("com.borland.jbuilder.designer.DesignerViewer")) : designerViewerClass);
		if(designerviewer != null)
			designerviewer.open(true);
	}

	private void showError(String message)
		throws IllegalArgumentException
	{
		// The dialog appears before the throw, so the user sees the message; the exception then
		// aborts commit.
		JOptionPane.showMessageDialog(Browser.getActiveBrowser(), message, MessageBundle.getString(38), JOptionPane.ERROR_MESSAGE);
		throw new IllegalArgumentException(message);
	}

	private boolean isNodeForClass(JavaFileNode node, String className)
	{
		// The display-name path segments are joined with dots: "src/app/Foo.java" becomes
		// "src.app.Foo.java", which ends with "app.Foo.java" for class "app.Foo".
		String displayName = node.getLongDisplayName();
		StringTokenizer stringtokenizer = new StringTokenizer(displayName, File.separator);
		String compareName = "";
		while(stringtokenizer.hasMoreElements())
		{
			compareName = (new StringBuilder())
				.append(compareName)
				.append(stringtokenizer.nextElement())
				.toString();
			if(stringtokenizer.hasMoreElements())
				compareName = (new StringBuilder())
					.append(compareName)
					.append(".")
					.toString();
		}

		return compareName.endsWith((new StringBuilder())
			.append(className)
			.append(".java")
			.toString());
	}

	private String getSubcomponentName()
	{
		// A missing field name falls back to the default; any other name is normalized the same
		// way a class name is.
		String name = applicationState.getFieldName();
		if(name == null)
			name = ApplicationState.defaultFieldName;
		else
			name = toClassName(name);
		// Only the text after the last '.', '\\' or '/' is kept, so "app.myFoo" becomes "myFoo".
		int j = name.lastIndexOf('.');
		if(j >= 0)
			name = name.substring(j + 1);
		j = name.lastIndexOf('\\');
		if(j >= 0)
			name = name.substring(j + 1);
		j = name.lastIndexOf('/');
		if(j >= 0)
			name = name.substring(j + 1);
		if(getComponentSource() == null)
			return name;
		CmtSubcomponent subcomponent = componentSource.getSubcomponent(name);
		if(subcomponent != null)
		{
			// Tries name1, name2 and so on up to name9998, and returns the first one that is free.
			for(int i = 1; i < 9999; i++)
			{
				String newname = (new StringBuilder())
					.append(name)
					.append(Integer.toString(i))
					.toString();
				subcomponent = componentSource.getSubcomponent(newname);
				if(subcomponent == null)
					return newname;
			}

		}
		return name;
	}

	private CmtComponentSource getComponentSource()
	{
		if(componentSource == null)
			componentSource = (CmtComponentSource)project.getComponents().getComponent(fileNode.getUrl());
		return componentSource;
	}

	private String toClassName(String className)
	{
		// First removes a .java or .class extension. Then, if the name begins with a source-path
		// root (compared without regard to case), it strips that root and turns separators into
		// dots. For example, root "/p/src" and "/p/src/app/Foo.java" give "/app/Foo", then
		// ".app.Foo", then "app.Foo".
		if(className == null)
			return null;
		if(className.endsWith(".java") || className.endsWith(".class"))
			className = className.substring(0, className.lastIndexOf('.'));
		Url sourcePath[] = project.getPaths().getFullSourcePath();
		for(int i = 0; i < sourcePath.length; i++)
		{
			String filePath = sourcePath[i].toString();
			// The name must be strictly longer than the root, so something always remains and
			// charAt(0) below is in range.
			if(className.length() > filePath.length() && className.substring(0, filePath.length()).equalsIgnoreCase(filePath))
			{
				className = className.substring(filePath.length());
				className = className.replace(File.separatorChar, '.');
				if(className.charAt(0) == '.')
					className = className.substring(1);
				// The first matching source root wins.
				break;
			}
		}

		return className;
	}

	static Class designerViewerClass;

	public IdlUseJavaClientObjectFinish(ApplicationState _applicationState)
	{
		applicationState = _applicationState;
		project = applicationState.getProject();
		Browser browser = Browser.getActiveBrowser();
		// The active node is captured once, at construction; the cast assumes it is a Java file.
		fileNode = (JavaFileNode)browser.getActiveNode();
	}
}
