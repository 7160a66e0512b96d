/*
 * Popup action that puts a property's value into a new variable of the component source and points
 * the property at that variable.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.event.ActionEvent;

/**
 * Moves the value of the popup's row into a new class-level variable initialized with it, and
 * sets the property to that variable.
 */
class ExposeAsVariableAction extends PropertyStateAction {

  ExposeAsVariableAction(String title) {
    super(title);
  }

  public void update(Object object) {
    super.update(object);
    setEnabled(enableExpose);
  }

  public void actionPerformed(ActionEvent e) {
    CmtPropertyState state = PopupMenuActions.state;
    if (state == null) {
      return;
    }
    CmtComponent outer = state.getSubcomponent().getOuterComponent();
    // Only a state whose outer component is a component source can get a new variable.
    if (!(outer instanceof CmtComponentSource)) {
      return;
    }
    // The value's source text is read before the property is repointed, so it can become the
    // variable's initializer.
    String source = state.getValueSource();
    // The variable takes the property's type name, a null name and scope 1; if none is made,
    // nothing changes.
    CmtSubcomponent variable = ((CmtComponentSource) outer).addSubcomponent(
        state.getProperty().getType().getName(), null, 1);
    if (variable == null) {
      return;
    }
    if (source != null) {
      variable.setInitializer(source);
    }
    // The property's source becomes the variable's name, then the view and the inspector are
    // updated.
    state.setValueSource(variable.getName());
    if (context != null) {
      if (context.view != null) {
        context.view.onPropertyCommit(state);
      }
      context.refresh();
    }
  }
}
