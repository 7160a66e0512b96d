/*
 * A JTree subclass for the component view that edits node names in place through the panel's
 * shared text field. It keeps each loaded model expanded, except below DmColumnDesignerNode
 * children, and keeps the selection across model and look-and-feel changes. The panel builds it,
 * passes itself in, and later calls release to unhook the rename listener, drop the editor and
 * uninstall the UI. Keyboard bindings are redone each time the tree is added to a hierarchy, so
 * Enter fires the panel's activate action.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.designer.dm.DmColumnDesignerNode;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ComponentTree extends JTree
{
	JToolTip toolTip;
	Object pendingValue;
	TreeRenameListener editorListener;
	DefaultTreeCellEditor cellEditor;
	ComponentViewPanel viewPanel;
	ComponentViewTreeCellRenderer cellRenderer = new ComponentViewTreeCellRenderer();
	
	static TreeModel getTreeModel(ComponentTree treeinstance)
	{
		return treeinstance.treeModel;
	}
	
	/**
	 * Expands the node's own path, then recurses depth-first into child tree nodes;
	 * DmColumnDesignerNode children are skipped, so their subtrees stay collapsed.
	 */
	void expandAll(DefaultMutableTreeNode root)
	{
		expandPath(new TreePath(root.getPath()));
    Enumeration enumer = root.children();
    while(enumer.hasMoreElements())
      {
        Object o = enumer.nextElement();
        if ( o instanceof DefaultMutableTreeNode && !(o instanceof DmColumnDesignerNode) )
          expandAll((DefaultMutableTreeNode)o);
	}
	}
	

	public ComponentTree(ComponentViewPanel aviewPanel)
	{
		super();
		viewPanel = aviewPanel;
		// The editor wraps the panel's nameField and shares this tree's renderer; with
		// setInvokesStopCellEditing, leaving an edit commits it rather than cancelling it, and
		// TreeRenameListener is registered on that editor.
		cellEditor = new ComponentTreeCellEditor( this, this, cellRenderer, new DefaultCellEditor(viewPanel.nameField));
		setInvokesStopCellEditing(true);
		setEditable(true);
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		setRowHeight(18);
		setCellRenderer(cellRenderer);
		setDoubleBuffered(true);
		setCellEditor(cellEditor);
		
		editorListener = 	new TreeRenameListener(this);
		cellEditor.addCellEditorListener(editorListener);
	}

	/**
	 * One tooltip is created and reused; later calls only refresh its look and feel.
	 */
	public JToolTip createToolTip()
	{
		if (toolTip == null)
			toolTip = super.createToolTip();
		else
			toolTip.updateUI();

		return toolTip;
	}

	/**
	 * On removal, clears the tooltip text and the cached tooltip's component link, then drops the
	 * tooltip; any exception is printed instead of propagating.
	 */
	public void removeNotify()
	{
		super.removeNotify();
		try
		{
			if (toolTip != null)
			{
				setToolTipText(null);
				toolTip.setComponent(null);
				toolTip = null;
			}
		}
		catch (Exception ex)
		{
			System.err.println("ComponentTree: Bet sun fixed 4156516 and broke our garbage collection abilities");
		}
	}

	public void addNotify()
	{
		super.addNotify();
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		// The tree UI's own Ctrl+A binding sits in the parent input map, which unregisterKeyboardAction
		// does not reach; "none" masks it.
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A, java.awt.Event.CTRL_MASK), "none");
		// Enter now fires ACTION_Activate with the command "design" on key release, only while the
		// tree has focus, in place of the binding removed above.
		registerKeyboardAction(ComponentViewPanel.ACTION_Activate, "design", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), WHEN_FOCUSED);
	}

//***********************************************************
// JTree overrides
//***********************************************************
	public void setModel(TreeModel model)
	{
		// JTree.setModel clears the selection, so it is saved first and restored afterwards,
		// before the new model is expanded.
		TreePath selectedPaths = getSelectionPath();

		setBorder(new EmptyBorder(0, 0, 0, 0));

		super.setModel(model);

		setSelectionPath(selectedPaths);
		if (model != null)
		{
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
			expandAll(rootNode);
		}
	}
	
	
	/**
	 * Called from the panel's release once the panel has unhooked its own listeners; afterwards
	 * the tree has no editor, no UI and no panel.
	 */
	public void release()
	{
	  if (cellEditor != null)
		cellEditor.removeCellEditorListener(editorListener);
	  setCellEditor(null);
		getUI().uninstallUI(this);
		viewPanel = null;
	}

	/**
	 * JTree's constructor calls updateUI before this class's field initializers run, so the
	 * renderer made here at construction is replaced by the field's own, which the constructor
	 * then installs.
	 */
	public void updateUI()
	{
		// install a fresh renderer for the new look and feel
		cellRenderer = new ComponentViewTreeCellRenderer();
		setCellRenderer(cellRenderer);

		// save it
		TreePath[] paths = getSelectionPaths();

		super.updateUI();

		// restore it
		setSelectionPaths(paths);
	}
}
