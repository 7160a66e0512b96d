package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.Image;

/**
 * Starting point for the data modeler as a plugin in the IDE. Registers the
 * data modeler action in JBuilderMenu.GROUP_ToolsList.
 */
public class DataModelerWizard {
  private static BrowserAction dataModelerAction = new DataModelerAction();
  Image image;
  /**
   * Registers the single shared action in the Tools list. The version arguments are not used.
   */
  public static void initOpenTool(byte major, byte minor) {
    JBuilderMenu.GROUP_ToolsList.add(dataModelerAction);
  }

  /**
   * Action that opens the data modeler dialog.
   */
  public static class DataModelerAction extends BrowserAction {
    public DataModelerAction() {
      super(Messages.text(28),
             Messages.text(29).charAt(0),
             Messages.text(30));
    }
    public void actionPerformed(Browser browser) {
      try{
        // The dialog is modal and shows itself, so this call returns only after it closes.
        // Exceptions are printed to the error stream.
        new DataModelerDialog(browser, null, false, false,null);
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }
}
