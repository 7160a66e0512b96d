package com.borland.primetime.build;

/**
 * Runnable that forwards buildStart for one process to the helper's listener.
 */
class BuildStartTask implements Runnable {
  private final BuildProcess process;

  BuildStartTask(BuildListenerSwingHelper helper2, BuildProcess process2) {
    process = process2;
    this.helper = helper2;
  }

  public void run() {
    BuildListenerSwingHelper.getListener(helper).buildStart(process);
  }

  final BuildListenerSwingHelper helper;
}
