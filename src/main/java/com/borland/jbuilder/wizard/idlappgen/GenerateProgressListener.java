package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;

import javax.swing.event.ChangeEvent;

/**
 * Handles one progress step of template generation. The state is captured when the listener is
 * built from the change event.
 */
class GenerateProgressListener implements Runnable {

  final DialogGenerate dialogGenerate;
  int index;
  TemplateItemVector items;

  /**
   * Invoked when the generation of the templates has progressed.  The source of the change
   * event is the TemplateItemVector being generated.
   */
  public void run() {
    // When index equal to the size of the vector items, then processing is done.
    if (index == items.size()) {
      // Identify if a run configuration is required.
      boolean runnable = false;
      // Only the first item whose output ends in TwoTierApp.java or ServerApp.java decides whether
      // a run configuration is written.
      TemplateItem item = null;
      for (int i = 0; i < items.size(); i++) {
        item = items.elementAt(i);
        if (item.getOutputFilename().endsWith("TwoTierApp.java") ||
            item.getOutputFilename().endsWith("ServerApp.java")) {
          // If that item did not finish generating, no run configuration is set.
          runnable = item.getGenerateComplete();
          break;
        }
      }
      if (runnable) {
        String shortName = item.getShortOutputFilename();
        // Removes the extension and adds the project package. For example, MyServerApp.java in
        // package app gives app.MyServerApp.
        String clazz = shortName.substring(0, shortName.length() - ".java".length());
        clazz = dialogGenerate.templateEngine.getProjectPackage() + "." + clazz;
        Node project = dialogGenerate.templateEngine.getProject();
        String propertyName = RunConfiguration.RUNNABLE_TYPE.getPropertyName();
        // Writes into slot runtime.0, replacing the runner type and main class of any first run
        // configuration already there.
        project.setProperty("runtime.0", propertyName, "com.borland.jbuilder.runtime.ApplicationRunner");
        propertyName = ApplicationRunner.CLASS.getPropertyName();
        project.setProperty("runtime.0", propertyName, clazz);
      }
      // Done with Generator to release it.
      DialogGenerate.releaseResourcesOf(dialogGenerate);
    } else {
      // Ensure generation for this element completed.
      if (items.elementAt(index).
          getGenerateComplete()) {
        // An item that has not completed leaves the bar where it was.
        dialogGenerate.progressBar.setValue(index);
      }
    }
  }

  public GenerateProgressListener(DialogGenerate dialog, ChangeEvent event) {
    dialogGenerate = dialog;
    items = (TemplateItemVector)event.getSource();
    // The index is read now, so run reports the position at the time of the event, not the current
    // one.
    index = items.getCurrentIndex();
  }
}
