/*
 * Runnable that, when run, passes the stored BuildProcess to buildStart on the listener that
 * BuildListenerSwingHelper returns for the stored helper.
 */
package com.borland.primetime.build;

class BuildStartTask implements Runnable {
  private final BuildProcess process;

  BuildStartTask(BuildListenerSwingHelper buildHelper, BuildProcess buildProcess) {
    process = buildProcess;
    this.helper = buildHelper;
  }

  public void run() {
    BuildListenerSwingHelper.getListener(helper).buildStart(process);
  }

  final BuildListenerSwingHelper helper;
}
