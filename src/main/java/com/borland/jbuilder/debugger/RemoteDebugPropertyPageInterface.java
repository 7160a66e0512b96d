package com.borland.jbuilder.debugger;

/**
 * Interface to convert debugger property pages to handle remote debugging.
 *
 */
public interface RemoteDebugPropertyPageInterface {
    /**
     * true enables the launch-mode controls; false disables them.
     */
    public void updateControls(boolean portLaunchMode);

}
