/*
 * Builds and maintains the structure-pane tree for a Java source document, and reacts when the
 * user selects or activates a node in it. updateStructure reads the whole document, has
 * JavaStructureBuilder parse it into a new detached root, and then hands that root to a refresh
 * task on the event dispatch thread. Each node carries a JavaStructureElement. The element's type
 * and subType pick the node's icon, and its offset or line/column moves the editor caret. Sort
 * options are read from JavaStructurePropertyGroup into sortFlags when the object is created and
 * again after the sort dialog closes.
 */
package com.borland.jbuilder.node.java;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.PropertyManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Represents a Java code structure.  This class updates a tree containing
 * a list of elements representing a Java source file (fields, methods, etc.)
 * as required.
 */
public class JavaStructure extends TextStructure implements JavaStructureConstants {
	
	// Current sort options, combined from the FLAG_* bits below
	private int sortFlags = computeSortFlags();
	
	// Bits describing the sort options chosen by the user
	private static final int FLAG_SEPARATED_BY_KIND = 4;
	/**
	 * The three bits are summed by computeSortFlags, so sortFlags ranges from 0 to 7.
	 */
	private static final int FLAG_GROUPED_BY_VISIBILITY = 2;
	private static final int FLAG_SORTED_ALPHABETICALLY = 1;

	/**
	 * These package-level static accessors let other classes in this package read the tree model
	 * and sort flags and open the sort dialog, without making those members public.
	 */
	static DefaultTreeModel getTreeModel(JavaStructure js) {
		return js.treeModel;
	}

	static int getSortFlags(JavaStructure js) {
		return js.sortFlags;
	}

	static void runSortOptionsDialog(JavaStructure js) {
		js.editSortOptions();
	}
	/**
	 * Caches the Class object for JavaStructurePropertyGroup, which editSortOptions passes as the
	 * owner key of the property dialog.
	 */
	static Class structureBuilderClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the inline lookups
	 * in field initializers and expressions need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	} // classForName

	public void updateStructure(Document document) {

		StructureNode rootNode = new StructureNode(this, null);
		StructureNode classNode = null;
		int startPos = 0;
		int endPos = 0;
		char text[];

		try {
			Segment segment = new Segment();
			// The Segment exposes the text as an array plus offset and count, and the parser is
			// given exactly that window. If the read fails, the method returns and the existing
			// tree stays as it was.
			document.getText(0, document.getLength(), segment);
			text = segment.array;
			startPos = segment.offset;
			endPos = startPos + segment.count;
		} catch (Exception ex) {
			return;
		}

		// Parsing fills rootNode, which the model does not hold yet, so the visible tree is not
		// changed while it is being built.
		JavaStructureBuilder builder = new JavaStructureBuilder();
		builder.parse(
			new StructureTreeBuilder(this, rootNode),
			text, startPos, endPos);

		// refresh the model on the event dispatch thread
		Runnable structureRefresh =
			new StructureRefreshTask(this, rootNode);
		// Swing models must be changed on the event dispatch thread, so the task runs immediately
		// when already there and is queued otherwise.
		if (SwingUtilities.isEventDispatchThread()) {
			structureRefresh.run();
		}
		else {
			SwingUtilities.invokeLater(structureRefresh);
		}
	}

	/**
	 * Returns null for nodes that are not StructureNodes, for user objects that are not
	 * JavaStructureElements, and for types with no case below.
	 */
	public Icon getStructureIcon(Object node) {
		Icon icon = null;

		if (!(node instanceof StructureNode))
			return icon;
		Object userObj = ((StructureNode) node).getUserObject();
		if (!(userObj instanceof JavaStructureElement))
			return icon;

		JavaStructureElement element = (JavaStructureElement) userObj;
		// For the five kinds held in arrays, subType (visibility 0 to 3, plus 4 if static) indexes
		// an eight-entry icon array. A public static method, for example, is 3 + 4 = 7.
		switch (element.type) {
			case TYPE_ERRORS :
				icon = JavaStructureIcons.errorsIcon;
				break;
			case TYPE_ERROR :
				icon = JavaStructureIcons.errorIcon;
				break;
			case TYPE_IMPORTS :
			case TYPE_IMPORT :
				icon = JavaStructureIcons.importIcon;
				break;
			case TYPE_PACKAGE :
				icon = JavaStructureIcons.packageIcon;
				break;
			case TYPE_INTERFACE :
				icon = JavaStructureIcons.interfaceIcons[element.subType];
				break;
			case TYPE_CLASS :
				icon = JavaStructureIcons.classIcons[element.subType];
				break;
			case TYPE_FIELD :
				icon = JavaStructureIcons.fieldIcons[element.subType];
				break;
			case TYPE_METHOD :
				icon = JavaStructureIcons.methodIcons[element.subType];
				break;
			case TYPE_CONSTRUCTOR :
				icon = JavaStructureIcons.constructorIcons[element.subType];
				break;
			case TYPE_INHERIT_CLASS :
				icon = JavaStructureIcons.inheritClassIcon;
				break;
			case TYPE_IMPLEMENT_INTERFACE :
				icon = JavaStructureIcons.implementInterfaceIcon;
				break;
		} // switch
		return icon;
	} // getStructureIcon

	/**
	 * Elements with no offset and no positive line, such as the synthetic Errors and Imports
	 * categories, are ignored.
	 */
	public void nodeActivated(DefaultMutableTreeNode treeNode) {
		JavaStructureElement element =
			(JavaStructureElement) treeNode.getUserObject();

		// If selection is unknown (this might be the errors node) then do nothing
		if (element.offset == -1 && element.line <= 0)
			return;
		if (fileNode == null) return;

		if (element.type == TYPE_PACKAGE
				|| element.type == TYPE_IMPORT) {
			// if selection is package or import, bring up in class browsers
			if (fileNode.getProject() instanceof JBProject) {
				JBProject project = (JBProject) fileNode.getProject();
				Browser browser = Browser.findBrowser(this);
				
				if (browser == null) return;

				String className = null;

				// A package node opens a dialog for choosing a class inside that package. An
				// import of "java.util.*" has its last two characters removed and is browsed as
				// package "java.util". Any other import name is used directly as the class name.
				if (element.type == TYPE_PACKAGE) {
					// Browse a class within the package
					className =
						PackageBrowserTree.browseClass(
							project,
							browser,
							ResourceStrings.getString(1),
							element.name);
				}
				else if (element.name.endsWith(".*")) {
					// .*, package then class.
					className =
						PackageBrowserTree.browseClass(
							project,
							browser,
							ResourceStrings.getString(0),
							element.name.substring(0, element.name.length() - 2));
				}
				else className = element.name;

				// When no class name comes back, control falls through and the caret moves to the
				// element instead.
				if (className != null) {
					JBuilderActions.browseClass(browser, project, className, true);
					return;
				}
			}
		}

		// for inherited classes and implemented interfaces, invoke symbol insight
		if (element.type == TYPE_INHERIT_CLASS
				|| element.type == TYPE_IMPLEMENT_INTERFACE) {
			(JavaInsightActions.ACTION_InsightInvokeSymbol)
				.actionPerformed(new ActionEvent(this.getEditorPane(), ActionEvent.ACTION_PERFORMED, null));
		}
		else if (element.offset != -1) {
			// The character offset is preferred. Line and column are used only for elements built
			// without one, such as error entries.
			setCaretOffset(element.offset, true);
		}
		else {
			setCaretPosition(element.line, element.column, true);
		}

	} // nodeActivated

	/**
	 * Moves the caret in the same way as nodeActivated, but passes false where nodeActivated
	 * passes true, and does no browsing or insight.
	 */
	public void nodeSelected(DefaultMutableTreeNode treeNode) {
		JavaStructureElement element =
			(JavaStructureElement) treeNode.getUserObject();

		// If selection is unknown (this might be the errors node) then do nothing
		if (element.offset == -1 && element.line <= 0)
			return;
		if (fileNode == null)
			return;

		if (element.offset != -1) {
			setCaretOffset(element.offset, false);
		}
		else {
			setCaretPosition(element.line, element.column, false);
		}

	} // nodeSelected

	/**
	 * Builds a new one-item popup on each call, and the item's listener holds this structure.
	 */
	public javax.swing.JPopupMenu getPopup() {
		javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
		JMenuItem menuItem =
			new JMenuItem(ResourceStrings.getString(9));
		menuItem.addActionListener(
			new StructureActionListener(this));
		popup.add(menuItem);
		return popup;
	}

	public void setTree(javax.swing.JTree newTree) {
		super.setTree(newTree);

		// Expand the top-level nodes of the JTree
		TreeNode root = (TreeNode) treeModel.getRoot();
		int childCount = root.getChildCount();
		TreeNode leaf = null;
		for (int i = 0; i < childCount; i++) {
			leaf = root.getChildAt(i);
			if (leaf.toString() == "Imports") {
				// don't expand the Imports node
			}
			else {
				newTree.expandPath(
					new javax.swing.tree.TreePath(new Object[] { root, leaf }));
			}
		}

	} // setTree

	// Shows the sort options dialog and re-sorts the tree
	private void editSortOptions() {
		// JavaStructurePropertyGroup.getPageFactory returns a page only when the owner is this
		// same Class object.
		PropertyManager.showPropertyDialog(Browser.getActiveBrowser(),
										   ResourceStrings.getString(5),
										   (structureBuilderClass == null ? (structureBuilderClass = classForName("com.borland.jbuilder.node.java.JavaStructurePropertyGroup")) : structureBuilderClass),
										   null);
		// Recomputes the flags after the dialog closes, re-sorts the existing tree in place and
		// notifies the model, without reparsing.
		sortFlags = computeSortFlags();
		StructureNode root = (StructureNode) treeModel.getRoot();
		root.sortDescendants();
		treeModel.nodeStructureChanged(root);
	}

	// Combines the user's sort properties into FLAG_* bits
	private int computeSortFlags() {
		// Example: alphabetical sorting and separation by kind, without visibility grouping, gives
		// 1 + 0 + 4 = 5.
		return (JavaStructurePropertyGroup.isSortedAlphabetically()
				? FLAG_SORTED_ALPHABETICALLY
				: 0)
				+
				(JavaStructurePropertyGroup.isGroupedByVisibility()
				? FLAG_GROUPED_BY_VISIBILITY
				: 0)
				+
				(JavaStructurePropertyGroup.isSeparatedByKind()
				? FLAG_SEPARATED_BY_KIND
				: 0);
	}

	public JavaStructure() {
		super();
		// Installs an empty root so that setTree and editSortOptions find a StructureNode root
		// before the first updateStructure call.
		treeModel.setRoot(new StructureNode(this, null));
	}


} // JavaStructure
