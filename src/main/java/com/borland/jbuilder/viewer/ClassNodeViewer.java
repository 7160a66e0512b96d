/*
 * Text viewer for class-file nodes. The buffer list it builds holds the stub source that the
 * ClassFileNode supplies, and its title and description come from resource strings.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.BufferNodeList;

public class ClassNodeViewer extends AbstractTextNodeViewer
{
	static Class loadedClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no
	 * checked-exception handling.
	 */
	static Class loadClassByName(String className)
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

	@Override
	protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode fileNode)
	{
		// Any node that is not a ClassFileNode fails here with a ClassCastException.
		ClassFileNode classFileNode = (ClassFileNode) fileNode;
		return new ClassSourceBuffer(null, classFileNode, classFileNode.getStubSource());
	}

	@Override
	public String getViewerDescription()
	{
		return ResourceStrings.getString(12);
	}

	@Override
	public String getViewerTitle()
	{
		return ResourceStrings.getString(13);
	}

	public ClassNodeViewer(Context context)
	{
		super(context);
	}
}
