/*
 * Exposes the constraints argument of a child component's add call in an init method as an
 * editable pseudo-property named "<Bconstraints>" on the child subcomponent. Each constructor
 * finds or creates the add (or addTab) call and records the argument holding the constraints.
 * Edits rewrite that argument's source text, fire a change through the child, and push the new
 * constraints into the live container through updateLayoutManager. methodCall is the statement
 * that is moved or removed in the init method; addCall is the call whose arguments are read and
 * rewritten, and the two usually refer to the same call. value caches the argument evaluated
 * against type and is rebuilt lazily by getValue.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.Icon;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/** Generic support for recording "add" calls to a parent
 */
public class NodeAddCall implements CmtProperty, CmtPropertyState {
	/**
	 * Supplies the live AWT component whose placement updateLayoutManager and the position methods
	 * change.
	 */
	ModelNode			node;
	PropertyEditor		editor;
	JotClass			type;
	/**
	 * Cached constraint object; null means not yet evaluated, and getValue rebuilds it from
	 * valueArg.
	 */
	private Object		value;
	/**
	 * Argument holding the constraints: the second argument of add(child, constraints) or the
	 * title argument of addTab; null when the call passes only the child.
	 */
	CmtValue			valueArg;
	CmtSubcomponent		containee;
	CmtSubcomponent		container;
	CmtMethodCall	addCall;
	CmtMethodCall	methodCall;

	static final boolean		DEBUG=false;

	static final String NODE_ADD_NAME = "NodeAdd";

	public boolean isPseudoPropertyState() {
		return true;
	}
	public boolean isReadOnly() {
		return false;
	}
	/**
	 * String.valueOf keeps a removed call printable as "null".
	 */
	public String toString() {
		return String.valueOf(methodCall);
	}
	public PropertyEditor getEditor() {
		return editor;
	}

	/**
	 * Change events are reported by the child subcomponent under this pseudo-property's name.
	 */
	protected void firePropertyChange(
		Object oldValue,
		Object newValue) {
		containee.firePropertyChange(getName(), oldValue, newValue);
	}
	public void triggerPropertyChange() {
		firePropertyChange(null, value);
	}
	public void reset() {
	}
	public boolean isDefault() {
		return false;
	}
	/**
	 * Replaces the argument with raw source text, re-evaluates it against type, announces the
	 * change and re-applies it to the live layout.
	 */
	public void setValueSource(String source) {
		addCall.removeArgument(valueArg);
		valueArg = addCall.addArgument(null,false, source);
		Object old = value;
		value = valueArg.getValue(type);
		firePropertyChange(old, value);
		updateLayoutManager();
	}
	public String getValueSource() {
		return valueArg.getText();
	}
	/**
	 * With an editor the text goes through setAsText and setValue, so the source is regenerated by
	 * the editor; without one the text becomes the argument directly and only the cache is
	 * refreshed, with no event and no layout update.
	 */
	public void setValueText(String text) {
		PropertyEditor ed = getEditor();
		if(ed != null) {
			ed.setAsText(text);
			setValue(ed.getValue());
		} else {
			addCall.removeArgument(valueArg);
			valueArg = addCall.addArgument(null,false, text);
			value = valueArg.getValue(type);
		}
	}
	public String getValueText() {
		PropertyEditor ed = getEditor();
		if(ed != null) {
			ed.setValue(value);
			return ed.getAsText();
		} else {
			return valueArg != null ? valueArg.getText() : null;
		}
	}
	/**
	 * Applies the current constraints to the component inside the parent's live container; the
	 * route depends first on the layout manager, then on the container type, then on the value
	 * type.
	 */
	public void updateLayoutManager() {
		Object v = getValue();
		CmtSubcomponent parent = container;
		Container cont = parent.getAsContainer();
		Component node = this.node.getLiveComponent();
		LayoutManager mgr = cont.getLayout();
		// The component leaves the layout before being re-added so the old constraints entry does
		// not remain.
		if(mgr instanceof LayoutManager2) {
			mgr.removeLayoutComponent(node);
			// A card layout needs a String card name and falls back to "<Bconstraints>" otherwise;
			// other LayoutManager2 managers re-add the component with v, except that a
			// BorderLayout gets no entry while v is null.
			if(mgr instanceof CardLayout) {
				if(v instanceof String) {
					((CardLayout)mgr).addLayoutComponent(node, v);
					Component[] coms = cont.getComponents();
					// Show the card if it is the first one
					if(coms.length > 0 && coms[0] == node)
						((CardLayout)mgr).show(cont, (String)v);
				} else {
					((CardLayout)mgr).addLayoutComponent(node, getName());
				}
			} else if(!(mgr instanceof BorderLayout) || v != null) {
				((LayoutManager2)mgr).addLayoutComponent(node, v);
			}
		} else if(cont instanceof JTabbedPane) {
			// For a tabbed pane the constraints serve as the tab title; a non-String value makes
			// the cast throw, the exception is swallowed, and the title stays as it was.
			try {
				int index = ((JTabbedPane)cont).indexOfComponent(node);
				if(index >= 0)
					((JTabbedPane)cont).setTitleAt(index, (String)v);
				cont.invalidate();
			} catch(Exception e) {}
		} else if(v instanceof String) {
			// Older managers take a String name through addLayoutComponent(String, Component).
			mgr.removeLayoutComponent(node);
			mgr.addLayoutComponent((String)v, node);
		} else {
			// Re-add the component at its current index with the new constraints
			Component[] coms = cont.getComponents();
			int index = -1;
			for(int n = 0; n < coms.length && index < 0; n++) {
				if(coms[n] == node)
					index = n;
			}
			// For children [a, node, b] the search gives 1, so node is re-added at position 1 with
			// v; a component not yet present is appended.
			if(index >= 0) {
				cont.add(node, v, index);
			} else {
				cont.add(node, v);
			}
		}
		node.invalidate();
	}

	/**
	 * Does nothing when the new value is identical or equal to the cached one, so repeated sets
	 * fire no events. With an editor, its Java initialization string becomes the new argument
	 * source; without one only the cached value changes and the source argument stays as it was.
	 */
	public void setValue(Object value0, boolean updateLayout) {
		PropertyEditor ed = getEditor();
		if(value0 != value && (value == null || !value.equals(value0))) {
			if(ed != null) {
				// The editor is attached to this state around setValue and
				// getJavaInitializationString, and detached afterwards.
				if(ed instanceof CmtPropertyEditor)
					((CmtPropertyEditor)ed).setPropertyState(this);
				if(ed instanceof CmtPropertyEditor2)
					((CmtPropertyEditor)ed).setPropertyState(this);
				ed.setValue(value0);
				addCall.removeArgument(valueArg);
				valueArg = addCall.addArgument(null,false, ed.getJavaInitializationString());
				if(ed instanceof CmtPropertyEditor)
					((CmtPropertyEditor)ed).setPropertyState(null);
			}
			Object old = value;
			value = value0;
			firePropertyChange(old, value);
			if(updateLayout) {
				updateLayoutManager();
			}
		}
	}

	/**
	 * The one-argument form always refreshes the live layout.
	 */
	public void setValue(Object value0) {
		setValue(value0, true);
	}

	/**
	 * Lazily evaluates the argument against type on first read, inside a lock on this object.
	 */
	public Object getValue() {
		if(value == null && valueArg != null)
			synchronized(this){
				value = valueArg.getValue(type);
			}
		return value;
	}
	public CmtPropertySetting	getPropertySetting() {
		return null;
	}
	public CmtProperty	getProperty() {
		return this;
	}
	public CmtSubcomponent getSubcomponent() {
		return containee;
	}
	public boolean isConstrained() { return false ;}
	public boolean isBound() { return false ;}
	public boolean isEventRegistration() { return false; }
	public JotMethod getWriteMethod() {
		return null;
	}
	public boolean isWritable() {
		return true;
	}
	public JotMethod getReadMethod() {
		return null;
	}
	public boolean isReadable() {
		return true;
	}
	/**
	 * Moves only the live component to newIndex among the container's children, keeping its
	 * constraints; the source is untouched. Returns false when it is already there or when the
	 * parent is a split pane already holding it.
	 */
	public boolean setPosition(int newIndex) {
		int index = getPosition();
		if(index == newIndex)
			return false;
		Object oldConstraints = getValue();

		CmtSubcomponent parent = container;
		Container cont = parent.getAsContainer();

		// Can't change position in a split pane
		if(cont instanceof JSplitPane && index != -1) {
			return false;
		}

		Component node = this.node.getLiveComponent();

		LayoutManager mgr = cont.getLayout();

		if(node != null) {
			// The tab is removed and re-added with its String title or Icon; addTab appends, so
			// the tab ends up last whatever newIndex is, and any other constraint type leaves it
			// out of the pane.
			if(cont instanceof JTabbedPane) {
				try {
					index = ((JTabbedPane)cont).indexOfComponent(node);
					if(index >= 0)
						((JTabbedPane)cont).removeTabAt(index);
				} catch(Exception e) {}
				Object obj = null;
				if(oldConstraints instanceof String) {
					((JTabbedPane)cont).addTab(
						(String)oldConstraints,
						node);
				} else if(oldConstraints instanceof Icon) {
					((JTabbedPane)cont).addTab(
						null,
						(Icon)oldConstraints,
						node);
				} else {
					obj = null;
				}
				node.setVisible(true);
			} else if(!(mgr instanceof CardLayout)) {
				// Uses the index found earlier; -1 means the component is not yet a child, so it
				// is only added.
				if(index >= 0) {
					cont.remove(index);
				}
				cont.add(node, oldConstraints,newIndex);
				node.setVisible(true);
			} else {
				// Card layout keys cards by String, so a non-String constraint is replaced by the
				// child's name.
				if(!(oldConstraints instanceof String)) {
					oldConstraints = containee.getName();
				}
				cont.add(node, oldConstraints,newIndex);
			}
		}
		return true;
	}

	public void setModelNode(ModelNode n) {
		this.node = n;
	}

	/**
	 * Moves this statement in the init method relative to after's statement (or with no anchor
	 * when after is null), passing insert through, then recomputes addCall and valueArg from the
	 * moved call.
	 */
	public void setPosition(NodeAddCall after, boolean insert) {
		boolean shifted = false;
		if(methodCall != addCall)
			shifted = true;

		methodCall = ((CmtMethodSource)containee.getInitMethod()).
			moveMethodCall(after != null ? after.methodCall : null,
						   insert, false, methodCall);
		if(shifted) {
			addCall = findCall(methodCall, "add");
		} else {
			addCall = methodCall;
		}

		// addTab puts the title first and add puts constraints second; a call with fewer than two
		// arguments carries none.
		CmtValue[] vs = addCall.getArguments();
		if(vs.length < 2) {
			valueArg = null;
		} else {
			if(addCall.getMethodName().equals("addTab")) {
				valueArg = vs[0];
			} else {
				valueArg = vs[1];
			}
		}
	}

	/**
	 * Identity search among the live children; -1 when the component is not in the container.
	 */
	public int getPosition() {
		CmtSubcomponent parent = container;
		Container cont = parent.getAsContainer();
		Component node = this.node.getLiveComponent();
		Component[] coms = cont.getComponents();
		for(int i = 0; i < coms.length; i++) {
			if(coms[i] == node)
				return i;
		}
		return -1;
	}

	/**
	 * Re-parents the child in source: a new add(child, null) on the new container is created with
	 * the old statement as first argument, the old statement is removed, and the cached value is
	 * cleared. A container delegate named X turns the call into "X().add".
	 */
	public void setContainer(CmtSubcomponent parentContainer) {
		if(container == parentContainer)
   		  return;
		container = parentContainer;
		value = null;
		String containerDelegate =
		   container.getComponent().getContainerDelegate();
		String methodName = "add";

		if(containerDelegate == null) {
			CmtMethodSource initMet = (CmtMethodSource)containee.getInitMethod();
			addCall =
			   initMet.addMethodCall(methodCall, false, false,
									 container, methodName);
			if(methodName == "add") {
				addCall.addArgument(null,false, containee);
				valueArg = addCall.addArgument(null,false, "null");
			} else {
				valueArg = addCall.addArgument(null,false, container.getName());
				addCall.addArgument(null,false, containee);
			}
			initMet.removeMethodCall(methodCall);
			methodCall = addCall;
		} else {
			if(containerDelegate != null) {
				CmtMethodCall old = addCall;
				CmtMethodSource initMet = (CmtMethodSource)containee.getInitMethod();

				methodCall =
		   		   initMet.addMethodCall(methodCall, false, false,
									 container, String.valueOf(new StringBuffer(String.valueOf(containerDelegate)).append("().").append("add")));
			    addCall = methodCall;
				addCall.addArgument(null,false, containee);
				valueArg = addCall.addArgument(null,false, "null");

				initMet.removeMethodCall(old);
			}
		}
	}

	/**
	 * Imports the new type's package even when the type is unchanged; a real change resets an
	 * existing argument to "null" (only if a type was already set) and drops the cache so the
	 * value is re-evaluated against the new type.
	 */
	public void setType(JotClass newType) {
		if(newType != null)
			importType(newType.getName());
		if(newType == type || (newType != null && newType.equals(type)))
			return;
		if(type != null)
			setValueSource("null");
		type = newType;
		value = null;
	}

	/**
	 * Adds a wildcard import for a class's package, e.g. "java.awt.BorderLayout" becomes
	 * "java.awt.*"; java.lang names are skipped, only source files receive imports, and any
	 * exception is ignored.
	 */
	private void importType(String name) {
		try {
			if(name.startsWith("java.lang"))
			  return;
			JotFile f = container.getOuterComponent().getFile();
			if(f != null && f instanceof JotSourceFile) {
				int idx = name.lastIndexOf('.');
				if(idx > 0)
					name = name.substring(0, idx);
				name += ".*";
				((JotSourceFile)f).addImport(name);
			}
		}
		catch(Exception exc) {
		}
	}

	public JotClass getType() {
		return type;
	}

	public PropertyDescriptor getDescriptor() {
		return null;
	}

	public boolean isHidden() {
		return false;
	}
	public boolean isExpert() {
		return false;
	}
	public String getShortDescription() {
		return DesignerStrings.getString(26);
	}
	public String getDisplayName() {
		return "<Bconstraints>";
	}
	public void setName(String name) {
	}
	public String getName() {
		return "<Bconstraints>";
	}

	public CmtComponent getComponent() {
		return null;
	}

	/**
	 * Matches the call's own method name exactly and returns the call or null; it never searches
	 * inside the call.
	 */
	static CmtMethodCall findCall(CmtMethodCall call, String callName) {
		CmtMethodCall add = null;
		if(call.getMethodName().equals(callName)) {
			add = call;
		}
		return add;
	}

	/**
	 * A second call does nothing because methodCall is cleared.
	 */
	void removeCall() {
		if(methodCall != null) {
			((CmtMethodSource)containee.getInitMethod()).removeMethodCall(methodCall);
			methodCall = null;
		}
	}

	public void setPropertyEditor(PropertyEditor f) {
		editor = f;
	}

	/**
	 * Looks among the parent's calls for an add whose first argument is child; on a match it
	 * adopts that call, takes the second argument as constraints when there are exactly two, and
	 * replaces the child's existing "<Bconstraints>" state with this one. Otherwise it creates
	 * add(child, null) on the parent, or "X().add" when the parent's component names a container
	 * delegate X.
	 */
	public NodeAddCall(CmtSubcomponent parent, CmtSubcomponent child, ModelNode node) {
		this.node = node;
		this.container = parent;
		this.containee = child;
		CmtMethodSource initMet = (CmtMethodSource)containee.getInitMethod();
		CmtMethodCall[] mets = parent.getMethodCalls();
		String callName = "add";
		for(int i = 0; i < mets.length; i++) {
			CmtMethodCall add = findCall(mets[i], callName);
			if(add != null) {
				CmtValue[] vals = add.getArguments();
				boolean validArgument = false;

				if(callName.equals("add")) {
					if(vals.length > 0 && vals[0].getSubcomponent() == child)
						validArgument = true;
				} else {
					if(vals.length == 2 && vals[1].getSubcomponent() == child)
						validArgument = true;
					else if(vals.length > 2 && vals[2].getSubcomponent() == child)
						validArgument = true;
				}

				if(validArgument) {
					methodCall = mets[i];
					addCall = add;
					if(callName.equals("add")) {
						if(vals.length == 2)
							valueArg = vals[1];
					} else {
						valueArg = vals[0];
					}
					child.removePropertyState(child.getPropertyState("<Bconstraints>"));
					child.addPropertyState(this);
					break;
				}
			}
		}
		if(methodCall == null) {
			String containerDelegate =
			   parent.getComponent().getContainerDelegate();

			if(containerDelegate == null) {

				methodCall =
			   		initMet.addMethodCall(null, false, false,
										  container, callName);
				if(callName.equals("add")) {
					methodCall.addArgument(null,false, containee);
					valueArg = methodCall.addArgument(null,false, "null");
				} else {
					valueArg = methodCall.addArgument(null,false, "null");
					methodCall.addArgument(null,false, containee);
				}
				addCall = methodCall;
			} else {
				if(containerDelegate != null) {
					methodCall =
		   			   initMet.addMethodCall(null, false, false,
										 container, String.valueOf(new StringBuffer(String.valueOf(containerDelegate)).append("().").append("add")));
					addCall = methodCall;
					addCall.addArgument(null,false, containee);
					valueArg = addCall.addArgument(null,false, "null");
				}
			}
		}
	}

	/**
	 * The child is the second of two arguments or else the third, as in addTab(title, icon,
	 * child), and the title is the constraints. Throws when the call is not addTab, has fewer than
	 * two arguments, or the child is no subcomponent.
	 */
	void initFromAddTab(CmtMethodCall call) {
		addCall = findCall(call, "addTab");
		CmtValue[] vals = addCall != null ? addCall.getArguments() : null;
		if(vals == null || vals.length < 2)
			throw new IllegalArgumentException("Wrong number of arguments to add()");
		if(vals.length == 2) {
			containee = vals[1].getSubcomponent();
		} else {
			containee = vals[2].getSubcomponent();
		}
		if(containee == null)
  		    throw new IllegalArgumentException("Invalid containee subcomponent");
		valueArg = vals[0];
	}

	/**
	 * Wraps a call read from source; with no target subcomponent the root's subcomponent for null
	 * becomes the container. An add call must have one to three arguments, child first and
	 * constraints second if present; any other method name is handled as addTab, and bad shapes
	 * throw IllegalArgumentException.
	 */
	public NodeAddCall(CmtMethodCall contCall, CmtComponent root)
											   throws IllegalArgumentException {
		this.methodCall = contCall;
		addCall = findCall(contCall, "add");
		container = methodCall.getSubcomponent();
		if(container == null && root != null) {
			// This is a call on the "this" component
			container = root.getSubcomponent(null);
		}
		if(container == null)
  		  throw new IllegalArgumentException("Invalid container subcomponent");
		if(addCall == null) {
			initFromAddTab(contCall);
		} else {
			CmtValue[] vals = addCall.getArguments();
			if(vals.length < 1 || vals.length > 3) {
				throw new IllegalArgumentException("Wrong number of arguments to add()");
			}
			containee = vals[0].getSubcomponent();
			if(containee == null)
			  throw new IllegalArgumentException("Invalid containee subcomponent " + vals[0].getText());

			if(vals.length < 2) {
				valueArg = null;
			} else {
				valueArg = vals[1];
			}
		}
	}
}
