/*
 * Base for the inspector popup actions. update reads the shared static PopupMenuActions.state and
 * works out two flags that subclasses use to enable themselves. enableClearSetting is set for a
 * non-default event or for a property that has a setting. enableExpose requires a non-null value
 * on a JbPropertyState of a reference type.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.editors.SubcomponentChoiceEditor;
import com.borland.jbuilder.cmt.jb.JbEventState;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.primetime.actions.UpdateAction;

abstract class PropertyStateAction extends UpdateAction {
  protected boolean enableExpose;
  protected boolean enableClearSetting;
  protected PopupMenuActions context;

  public void update(Object object) {
    // Both flags are reset on every update, so nothing carries over from the previous state.
    context = (PopupMenuActions) object;
    enableClearSetting = false;
    enableExpose = false;
    CmtPropertyState propertyState = PopupMenuActions.state;

    if (propertyState instanceof JbEventState) {
      if (!((JbEventState)propertyState).isDefault()) {
        enableClearSetting = true;
      }
    }
    else {
      if (propertyState.getPropertySetting() != null) {
        enableClearSetting = true;
      }
      if (propertyState.getValue() != null) {
        // If inspecting the property throws, the exception is swallowed and enableExpose stays
        // false, because it is only assigned as the last step.
        try {
          if (propertyState instanceof JbPropertyState) {
            CmtProperty prop = (CmtProperty)propertyState.getProperty();
            if (!(prop.getType().isPrimitive())) {
              // A subcomponent choice that already has a setting is not offered for exposure;
              // without a setting it is. An int property never gets expose, while a non-null
              // reference property with any other editor always does.
              if (prop.getEditor() instanceof SubcomponentChoiceEditor && enableClearSetting) {
                enableExpose = false;
              }
              else {
                enableExpose = true;
              }
            }
          }
          else {
            enableExpose = false;
          }

        } catch (Exception e) {
        }
      }
    }
  }

  public PropertyStateAction() {
    super();
  }

  public PropertyStateAction(String shortText, char mnemonic, String prompt) {
    super(shortText, mnemonic, prompt);
  }

  public PropertyStateAction(String shortText) {
    super(shortText);
  }
}
