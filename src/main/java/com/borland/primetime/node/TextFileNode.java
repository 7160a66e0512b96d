package com.borland.primetime.node;

import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * A file of text, edited in the source editor; the node type of every extension that has no
 * type of its own.
 */
public class TextFileNode extends FileNode {
  public static final Icon ICON = BrowserIcons.ICON_FILETEXT;

  public TextFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * The editor kit class the text is edited with.
   */
  public Class getEditorKitClass() {
    return TextEditorKit.class;
  }

  /**
   * The class of the structure shown for this text.
   */
  public Class getTextStructureClass() {
    return TextStructure.class;
  }

  /**
   * The encoding property of this file, else the project's.
   */
  public String getEncoding() {
    return getProperty(Project.PROPERTY_ENCODING, getProject().getEncoding());
  }
}
