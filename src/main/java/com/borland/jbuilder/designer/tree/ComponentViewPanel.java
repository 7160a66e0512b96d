/*
 * Hosts the component tree in a scroll pane and connects it to a DesignerViewer. The tree shares
 * the viewer's selection model, and mouse and key events drive tool placement, editing, popups,
 * help and deletion; drag-and-drop inside the tree moves nodes between models. setComponent swaps
 * the CmtComponentSource, registering this panel as its listener, and updateContent shows either
 * that source's model tree or a one-node message tree. Drops are checked in the drop callback and
 * carried out later in run on the event thread, which commits through the viewer. release tears
 * down listeners, the tree and the drag-and-drop objects, then detaches from source and viewer.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ui.DesignView;
import com.borland.jbuilder.designer.ui.Model;
import com.borland.jbuilder.designer.ui.ModelNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ComponentViewPanel extends JPanel implements DelegateHandler,TreeSelectionListener,Runnable,DropTargetListener,DragSourceListener,DragGestureListener,MouseListener,KeyListener,CmtComponentListener
{
	/**
	 * Recomputed by valueChanged on every selection change: true only when exactly one
	 * CmtModelNode is selected and it reports itself designable.
	 */
	public boolean isDesignable;
	/**
	 * Name of the first selected subcomponent that the current component source can still resolve
	 * by name, or null.
	 */
	public String componentName;
	boolean dragPending = false;
	DefaultTreeModel rootModel;
	public static UpdateAction ACTION_Activate;
	public static UpdateAction ACTION_Rename;
	public static UpdateAction ACTION_Serialize;
	public static UpdateAction ACTION_Customizer = new CustomizeAction(ErrorMessages.get(8), ErrorMessages.get(9).charAt(0), ErrorMessages.get(7), null);
	ViewKeyAdapter keyHandler;
	DragSource dragSource;
	DragGestureRecognizer dragGestureRecognizer;
	DropTarget dropTarget;
	/**
	 * Set by drop and read by run: the paths selected when the drop arrived, and the node they are
	 * moved into.
	 */
	TreePath[] draggedPaths;
	CmtModelNode dropNode;
	JTextField nameField = new JTextField();
	JScrollPane scrollPane = new JScrollPane();
	ComponentTree componentTree;
	private boolean busy = false;
	private boolean rightButtonDown = false;
	private TreeModel displayedModel;
	private CmtComponentSource componentSource;
	DesignerViewer viewer;
	static final boolean ENABLED = true;

	/**
	 * All four actions take their strings from ErrorMessages by index; three take their char
	 * argument from the first character of a message, while ACTION_Activate uses a fixed 'z'.
	 */
	static
	{
		ACTION_Serialize = new SerializeAction(ErrorMessages.get(24), ErrorMessages.get(25).charAt(0), ErrorMessages.get(23), null);

		ACTION_Rename = new RenameAction(ErrorMessages.get(18), ErrorMessages.get(19).charAt(0), ErrorMessages.get(20), null);

		ACTION_Activate = new EditSubcomponentAction(ErrorMessages.get(0), 'z', ErrorMessages.get(1), null);
	}
	
	
	static CmtComponentSource getComponentSource(ComponentViewPanel viewPanel)
	{
		return viewPanel.componentSource;
	}

	/**
	 * Invoked when selections change in this view.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
	  // Both results are reset first, so an empty or cleared selection leaves them null and false.
	  componentName = null;
	  isDesignable = false;
	    
	  TreeSelectionModel sm = (TreeSelectionModel)e.getSource();
	  TreePath[] paths = sm.getSelectionPaths();
	  if (paths == null) return;
	  if (paths.length != 0) componentTree.scrollPathToVisible(paths[0]);
	  if (paths.length == 1)
	    {
	    Object o = paths[0].getLastPathComponent();
	    if (o instanceof CmtModelNode)
	  	  isDesignable = ((CmtModelNode)o).isDesignable();
	    else isDesignable = false;
	    }
	  // Takes the first selected node with a subcomponent whose name the source still resolves; a
	  // name that no longer resolves is dropped and the search goes on.
	  if (componentSource != null)
	    for(int ii=0; ii<paths.length; ++ii)
	    {
	      Object o = paths[ii].getLastPathComponent();
	      if ( (o instanceof CmtModelNode)
	          && (((CmtModelNode)o).getSubcomponent() != null) )
	      {
	        componentName = ((CmtModelNode)o).getSubcomponent().getName();
	        if (componentSource.getSubcomponent(componentName) != null)
	          return;
	        else
	          componentName = null;
	      }
	    }
	}

	//***********************************************************
	// Runnable drop handler
	//***********************************************************
	public void run()
	{
		// Runs on the event thread through invokeLater from drop, after the drop has been
		// accepted.
		CmtModelNode id;
		Point origin = null;
		Point p;

		id = dropNode;
		p = new Point();
		for (int i = 0; i < draggedPaths.length; i++)
		{
			Object component = draggedPaths[i].getLastPathComponent();
			if (component instanceof ModelNode && id instanceof ModelNode)
			{
				ModelNode liveComponent;

				liveComponent = (ModelNode) component;
				Point componentLoc = DesignView.componentAbsLocation(liveComponent.getLiveComponent());

				// locations are kept relative to the first dragged component
				if (origin == null)
					origin = (Point) componentLoc.clone();

				// Each live node's location becomes an offset from the first dragged live node:
				// nodes at (100,40) and (130,70) become (0,0) and (30,30), then are moved into the
				// target with a base point of (0,0).
				componentLoc.x -= origin.x;
				componentLoc.y -= origin.y;

				if (id != null)
				{
					Model model = (Model) id.getCmtModel();

					model.move(liveComponent, componentLoc, (ModelNode) id, p);
				}
				// Replaces the old path with the node's path after the move, so the selection set
				// below points at the moved nodes.
				draggedPaths[i] = DesignerViewer.getTreePath(liveComponent);
			}
			else
			{
				// Other nodes are moved by the target's CmtModel.
				id.getCmtModel().move((CmtModelNode) component, id, null);
			}
			// commit handled below
		}
		// The moved nodes are reselected and all moves are committed once through the viewer,
		// after the loop.
		componentTree.setSelectionPaths(draggedPaths);
		viewer.commit();
	}

	public void drop(DropTargetDropEvent dtde)
	{
		try
		{
			Point location = dtde.getLocation();
			// The closest row is used, so a drop below the last row targets that row.
			TreePath path = componentTree.getClosestPathForLocation(location.x, location.y);
			DefaultMutableTreeNode dropID = (DefaultMutableTreeNode) path.getLastPathComponent();
			draggedPaths = componentTree.getSelectionPaths();
			CmtModelNode component;
			dropNode = null;
			Transferable t = dtde.getTransferable();

			for (int i = 0; i < draggedPaths.length; i++)
			{
				component = (CmtModelNode) draggedPaths[i].getLastPathComponent();
				// isDescendant is true when the target lies under or equals a dragged path, so a
				// node can't be dropped into itself or its subtree; unless the target is a
				// ModelFolder (matched by class name), the dragged node's model class must be
				// assignable from the target's model class.
				if (draggedPaths[i].isDescendant(path)
						|| (!dropID.getClass().getName().equals("com.borland.jbuilder.cmt.jb.ModelFolder") && !component.getCmtModel().getClass().isAssignableFrom(
								((CmtModelNode) dropID).getCmtModel().getClass())))
				{
					dtde.rejectDrop();
					return;
				}
			}
			dropNode = (CmtModelNode) dropID;

			// Only the flavor list is read; the dragged nodes come from the tree selection, not
			// from the transferable.
			t.getTransferDataFlavors();
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			// The move itself is deferred to run, so this callback returns first.
			SwingUtilities.invokeLater(this);
		}
		catch (Exception exception)
		{
			// Any failure, such as a null path or a node that is not a CmtModelNode, rejects the
			// drop.
			dtde.rejectDrop();
			exception.printStackTrace();
		}
	}

	//**********************************************************************
	//  DropTargetListener implementation of dnd interface
	//**********************************************************************
	public void dragExit(DropTargetEvent dte)
	{
	}

	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	}

	public void dragOver(DropTargetDragEvent dtde)
	{
	}

	/**
	 * Only drags offering a string flavor are let in, which matches the string payload
	 * dragGestureRecognized attaches.
	 */
	public void dragEnter(DropTargetDragEvent dtde)
	{
		boolean supported = dtde.isDataFlavorSupported(DataFlavor.stringFlavor);
		if (!supported)
			dtde.rejectDrag();
	}

	//**********************************************************************
	//  DragSourceListener implementation of dnd interface
	//**********************************************************************
	public void dragDropEnd(DragSourceDropEvent dsde)
	{
	}

	public void dragExit(DragSourceEvent dse)
	{
	}

	public void dropActionChanged(DragSourceDragEvent dsde)
	{
	}

	public void dragOver(DragSourceDragEvent dsde)
	{
	}

	public void dragEnter(DragSourceDragEvent dsde)
	{
	}

	//***********************************************************
	// DragGestureListener implementation
	//***********************************************************
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		// A drag starts only when dragPending is set and no rename is in progress; drop reads the
		// dragged nodes back from the tree selection.
		if (!componentTree.isEditing() && dragPending)
		{
			dge.startDrag(DragSource.DefaultMoveDrop, new StringSelection("howdy"), this);
		}
	}

	/**
	 * Unregisters from the component source and drops both references; release calls this last.
	 */
	void detach()
	{
	  if (componentSource != null)
	    componentSource.removeComponentSourceListener(this);
	  componentSource = null;
		viewer = null;
	}

	public void release()
	{
		removeAll();
		if (dropTarget != null)
			dropTarget.removeDropTargetListener(this);
		if (dragGestureRecognizer != null)
			dragGestureRecognizer.removeDragGestureListener(this);
		dragGestureRecognizer = null;
		dragSource = null;
		dropTarget = null;
		nameField.removeKeyListener(keyHandler);
		keyHandler = null;
		if (componentTree != null)
		{
			// Shows a one-node message before unhooking the tree; the fresh selection model set
			// below takes the viewer's shared selection model out of the tree.
			showMessage("removed");
			componentTree.removeKeyListener(this);
			componentTree.removeMouseListener(this);
			componentTree.getSelectionModel().removeTreeSelectionListener(this);
			componentTree.setSelectionModel(new DefaultTreeSelectionModel());
			componentTree.release();
			componentTree = null;
		}
		detach();
	}

	void attach(CmtComponentSource componentSource, DesignerViewer viewer)
	{
		this.componentSource = componentSource;
		this.viewer = viewer;
	}

	/**
	 * Walks up the parents to the enclosing Frame; returns null when there is none, such as before
	 * the panel is in a window.
	 */
	Frame getOwnerFrame()
	{
		Component c = getParent();

		while (!(c instanceof Frame) && c != null)
			c = c.getParent();
		return (Frame) c;
	}

	/**
	 * Any Throwable is printed and swallowed, so a failed serialize reaches no caller.
	 */
	protected void serialize(CmtSubcomponent subcomponent)
	{
		try
		{
			subcomponent.serialize();
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a subcomponent only for a single selected CmtModelNode whose live instance exists
	 * and is Serializable; otherwise null.
	 */
	protected CmtSubcomponent getSerializableSubcomponent(TreePath[] paths)
	{
		if (paths == null || paths.length != 1)
			return null;
		if (paths[0].getLastPathComponent() instanceof CmtModelNode)
		{
			CmtSubcomponent subcomponent = ((CmtModelNode) paths[0].getLastPathComponent()).getSubcomponent();

			Object bean;
			if (subcomponent != null && (bean = subcomponent.getLiveInstance()) != null && (bean instanceof Serializable))
			{
				return subcomponent;
			}
		}
		return null;
	}
	
		/**
		 * Same single-selection rule; the subcomponent is cast to JbSubcomponent and its component
		 * must report a customizer class.
		 */
		protected CmtSubcomponent getCustomizableSubcomponent(TreePath[] paths)
	{
		if (paths == null || paths.length != 1)
			return null;
		if (paths[0].getLastPathComponent() instanceof CmtModelNode)
		{
			CmtSubcomponent subcomponent = ((CmtModelNode) paths[0].getLastPathComponent()).getSubcomponent();

			if (subcomponent != null)
			{
				JbComponent jbcomponent = (JbComponent) ((JbSubcomponent)subcomponent).getComponent();
				if (jbcomponent.getCustomizerClass() != null)
					return subcomponent;
			}
		}
		return null;
	}

	void placeTool(MouseEvent e)
	{
		CmtModelNode node = null;
		// A read-only source gets a designer message and nothing is added.
		if (viewer.getComponentSource().isReadOnly())
		{
			DesignerViewer.addDesignerMessage(MessageFormat.format(ErrorMessages.get(16), new Object[] { viewer.getComponentSource().getName() }), null);
			return;
		}

		TreePath path = componentTree.getPathForLocation(e.getX(), e.getY());
		Object cntr = null;
		if (path != null)
			cntr = path.getLastPathComponent();
		componentTree.getSelectionModel().clearSelection();
		// place the component
		String comp = viewer.getToolName();
		String initializer = viewer.getToolInitializer();

		viewer.addToClassPath(comp);
		// The new node goes under the clicked node when possible; if that returns null, or the
		// click missed a CmtModelNode, the viewer adds it without a parent node.
		if (cntr instanceof CmtModelNode)
			node = (CmtModelNode) (viewer.addNode(comp, (CmtModelNode) cntr));
		if (node == null)
			node = viewer.addNode(comp);
		if (node != null && initializer != null)
		{
		        // With a tool initializer, that expression becomes the subcomponent's assignment
		        // in place of the constructor call.
		        node.getSubcomponent().setInitializer(null); // remove default constructor
		        node.getSubcomponent().setAssignment(initializer);
		}
		viewer.toolUsed();
		mouseEntered(e); // correct cursor
		if (node != null)
		{
			// On success the new node is selected and committed; otherwise a message names the
			// tool and source and the toolkit beeps.
			path = DesignerViewer.getTreePath(node);
			componentTree.setSelectionPath(path);
			viewer.commit();
		}
		else // no component created, show message
		{
			DesignerViewer.addDesignerMessage(MessageFormat.format(ErrorMessages.get(2), new Object[] { comp, viewer.getComponentSource().getName() }), null);
			getToolkit().beep();
		}
	}
	
	void showPopupMenu(Point p)
	{
	    ActionGroup liveActionGroup = new ActionGroup("popup", 'q', true);
	    ActionGroup clipboardActionGroup = new ActionGroup(null, '.', false);
	    clipboardActionGroup.add(viewer.ACTION_DesignerCut);
	    clipboardActionGroup.add(viewer.ACTION_DesignerCopy);
	    clipboardActionGroup.add(viewer.ACTION_DesignerPaste);
	    clipboardActionGroup.add(viewer.ACTION_DesignerUndo);
	    clipboardActionGroup.add(viewer.ACTION_DesignerRedo);
	    liveActionGroup.add(ACTION_Activate);
	    liveActionGroup.add(clipboardActionGroup);
	    liveActionGroup.add(ACTION_Rename);
	    liveActionGroup.add(ACTION_Customizer);
	    liveActionGroup.add(ACTION_Serialize);
	    ActionPopupMenu popup = new ActionPopupMenu(this, liveActionGroup);
	    // p is in tree coordinates; subtracting the viewport's view position maps it to the
	    // visible area, so p=(50,300) scrolled to (0,200) shows at (50,100).
	    Point viewpoint = scrollPane.getViewport().getViewPosition();
	    popup.show(this, p.x - viewpoint.x, p.y - viewpoint.y);
	}

	//**********************************************************************
	//  MouseListener implementation
	//**********************************************************************
	public void mouseReleased(MouseEvent e)
	{
	    // Clears any pending drag; the right-button state recorded in mousePressed chooses between
	    // the popup and placing a tool.
	    dragPending = false;
	    if (rightButtonDown)
	      {
	    	showPopupMenu(e.getPoint());
	      }
	    else if (viewer.getMode() == 3) // mode 3 places the current tool
    		placeTool(e);
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		// Crosshair while the viewer is in mode 3, default otherwise; placeTool calls this to
		// reset the cursor after a tool is used.
		int cursor = (viewer.getMode() == 3 ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR);
		componentTree.setCursor(Cursor.getPredefinedCursor(cursor));
	}

	public void mousePressed(MouseEvent e)
	{
		dragPending = false;
		// Click handling applies only in viewer mode 2: a single click focuses the panel unless an
		// edit is running, and a double click opens the first selected CmtModelNode in the viewer
		// and focuses its active design view.
		if (viewer.getMode() == 2)
		{
			if (e.getClickCount() == 1) // single click
			{
				if (!componentTree.isEditing())
				{
					requestFocus(); // give the treeview the opportunity to become active
				}
			}
			else if (e.getClickCount() == 2)
			{
				TreePath[] paths = componentTree.getSelectionPaths();

				if (paths != null)
				{
					Object rootNode = paths[0].getLastPathComponent();
					if (rootNode instanceof CmtModelNode)
					{
						viewer.edit((CmtModelNode) rootNode);
						Component content = viewer.getActiveDesignView();
						if (content != null)
							content.requestFocus();
					}
				}
			}
		}
		// right click -> popup menu
		rightButtonDown = (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0;
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	//**********************************************************************
	//  KeyListener implementation
	//**********************************************************************
	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{  
	  // While a name is being edited, keys are left to the text field.
	  if (componentTree.isEditing())
	    return;

		int vkey = e.getKeyCode();
		
		// Alt+F6 is consumed and does nothing else.
		if ( vkey == KeyEvent.VK_F6 && e.isAltDown() )
		  {
			  e.consume();
			  return;
		  }
		if (vkey == KeyEvent.VK_DELETE)
		{
			// Delete removes all selected nodes through the viewer.
			viewer.removeSelectedNodes();
			e.consume();
		}
		else if(vkey==KeyEvent.VK_F1)
		{
			try
			{
				TreePath[] paths = componentTree.getSelectionModel().getSelectionPaths();
				if(paths!=null && paths.length>0)
				{
					for(int i=0;i<paths.length;i++)
					{
						if(paths[i].getLastPathComponent() instanceof CmtModelNode)
						{
							// Looks up help for the live type of the first selected CmtModelNode;
							// any exception, such as a node without a subcomponent, is swallowed
							// and the key is still consumed.
							String type=((CmtModelNode)paths[i].getLastPathComponent()).getSubcomponent().getComponent().getLiveType().getName();
							viewer.lookupHelp(type);
							break;
						}
					}
				}
			}
			catch(Exception ex)
			{
			}
			e.consume();
		}
		else if(vkey==KeyEvent.VK_F10 && e.isShiftDown())
		{
	   		TreePath[] paths = componentTree.getSelectionModel().getSelectionPaths();
	   		// Shift+F10 opens the popup near the first selected row: bounds (10,36,80,18) give
	   		// (10+20, 36+54/4) = (30,49).
	   		Rectangle bounds = (paths != null && paths.length > 0) ? componentTree.getPathBounds(paths[0]) : null;
	   		e.consume();
	   		if (bounds != null)
        		showPopupMenu(new Point (bounds.x + 20, bounds.y + (bounds.height * 3) / 4));
		}
		else if ((e.isControlDown() || e.isAltDown() || e.isActionKey()) && (vkey == KeyEvent.VK_F11))
			e.consume();
	}

	//**********************************************************************
	//  CmtComponentListener implementation
	//************************************************************
	public void subcomponentChanged(CmtComponentEvent ce)
	{
	}

	public void eventChanged(CmtComponentEvent ce)
	{
	}

	public void methodChanged(CmtComponentEvent ce)
	{
	}

	public void propertyChanged(CmtComponentEvent ce)
	{
	}

	public void componentChanged(CmtComponentEvent ce)
	{
	}

	//**********************************************************************
	//  misc methods
	//**********************************************************************
	
	void setRootMessage(String msg)
	{
		// The message model is made once and reused; later messages only swap its root, and it
		// becomes the displayed model.
		if(rootModel==null)
			rootModel = new DefaultTreeModel(new DefaultMutableTreeNode(msg));
		else
			rootModel.setRoot(new DefaultMutableTreeNode(msg));
		componentTree.setModel(rootModel);
		displayedModel=rootModel;
	}
	
	void showMessage(String msg)
	{
		// The event thread is recognised by its name prefix; other threads wait until a
		// DeferredCall has run on the event thread, and any failure there is ignored.
		if (Thread.currentThread().getName().startsWith("AWT"))
		{
			setRootMessage(msg);
		}
		else
		{ // do it on the AWT thread
			try
			{
				SwingUtilities.invokeAndWait(new DeferredCall(this, msg));
			}
			catch (Exception e)
			{
				
			}
		}
	}

	void updateContent(boolean unavailable, boolean removed)
	{
	  // removed wins over unavailable; in the unavailable case the message names the source's type
	  // when one is known.
	  if (removed)
	  {
	    showMessage(ErrorMessages.get(5));
	  }
	  else if (unavailable)
	  {
	    if (componentSource != null && componentSource.getType() != null)
	      showMessage(Strings.format(ErrorMessages.get(12), new String[]{componentSource.getType().getName()}));
	    else
	      showMessage(ErrorMessages.get(14));
	  }
	  else
	  {
	    if (componentSource != null)
	    {
	      // When the source returns no model tree, the tree keeps showing what it had, while
	      // displayedModel becomes null.
	      displayedModel = componentSource.getModelTree();
	      viewer.getSelection().getSelectionPaths();
	  	  if (displayedModel != null)
	  	  {
	  		componentTree.setModel(displayedModel);
	  	  }
	    }
	    else
	    {
	      showMessage(ErrorMessages.get(11));
	    }
	  }
	}
	
	public void setComponent(CmtComponentSource componentSource, boolean unavailable, boolean removed)
	{
	  // The old source is unhooked first, so this panel never listens to two sources.
	  if (this.componentSource != null)
	    this.componentSource.removeComponentSourceListener(this);
	  
	  this.componentSource = componentSource;
	  
	  // updateContent runs while the new source is still set, because the unavailable message
	  // reads its type; only afterwards is an unavailable source dropped instead of listened to.
	  updateContent( unavailable, removed );
	  
	  if (unavailable)
	    this.componentSource = null;
	  else if (this.componentSource != null)
	    this.componentSource.addComponentSourceListener(this);
	}

	//***********************************************************
	// DelegateHandler implementation
	//***********************************************************

	/**
	 * DelegateHandler implementation. Delegates to the viewer component's handler.
	 */
	public Action getAction(DelegateAction action)
	{
		// Throws ClassCastException if the viewer component is not a DelegateHandler.
		return ((DelegateHandler) viewer.getViewerComponent()).getAction(action);
	}

	public ComponentViewPanel(DesignerViewer viewer)
	{
		super();
		this.viewer = viewer;
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		componentTree = new ComponentTree(this);
		scrollPane.getViewport().add(componentTree, null);
		dragSource = DragSource.getDefaultDragSource();
		// Drags recognized on the tree report back to this panel, which is also the drag source
		// listener.
		dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(componentTree, DnDConstants.ACTION_COPY_OR_MOVE, this);
		scrollPane.setDoubleBuffered(true);
		
		// fix up text field
		nameField.getCaret().setBlinkRate(0);
		// A blink rate of 0 keeps the caret steadily shown in the rename field.
		nameField.getCaret().setVisible(true);
		dropTarget = new DropTarget(componentTree, this);
		keyHandler = new ViewKeyAdapter(this);
		nameField.addKeyListener(keyHandler);
		componentTree.addKeyListener(this);
		componentTree.addMouseListener(this);
		// The tree uses the viewer's own selection model, so selection is shared between them, and
		// valueChanged keeps componentName and isDesignable current.
		componentTree.setSelectionModel(viewer.getSelection());
		componentTree.getSelectionModel().addTreeSelectionListener(this);

		// A placeholder message stays until setComponent supplies a component.
		showMessage(ErrorMessages.get(26));
	}
}
