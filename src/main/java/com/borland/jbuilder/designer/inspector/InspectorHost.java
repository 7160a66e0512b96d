package com.borland.jbuilder.designer.inspector;

/**
 * A place that can show the inspector's view. Each call answers whether the inspector is now
 * shown (or hidden); a host may decline an automatic (not manual) request.
 */
public interface InspectorHost {
  public boolean showInspector(InspectorView view, boolean manualRequest);

  public boolean hideInspector(InspectorView view, boolean manualRequest);
}
