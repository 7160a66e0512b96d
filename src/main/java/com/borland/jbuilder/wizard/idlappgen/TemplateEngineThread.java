/*
 * Runs template generation on its own thread. It collects the engine's templates into a new
 * vector, gives the IDL root object a set of default hints, and then hands the engine and the
 * vector to a DialogGenerate. The hints supply ORB agent settings and the Swing and dbswing
 * control class names that the templates can read.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.template.engine.IdlObject;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItemVector;

import java.awt.Frame;

class TemplateEngineThread extends Thread {

  TemplateEngine templateEngine;

  protected TemplateEngineThread(ApplicationState state, TemplateEngine te) {
    templateEngine = te;
  }

  public void run() {
    TemplateItemVector templateItemsVector = new TemplateItemVector();
    // findTemplates fills the vector passed in, and that same vector is what the dialog receives.
    templateEngine.findTemplates(templateItemsVector);

    IdlObject idlRootObject = templateEngine.getIdlRootObject();
    // The hints are added after the templates are found and before show() is called, so they are
    // in place when the dialog gets the engine.
    idlRootObject.addHint("ORBagentPort", "14000");
    idlRootObject.addHint("ORBagentAddrFile", "");
    idlRootObject.addHint("ORBdomainName", "ApplicationServerDomain");
    idlRootObject.addHint("frameControlName", "javax.swing.JFrame");
    idlRootObject.addHint("panelControlName", "javax.swing.JPanel");
    idlRootObject.addHint("tabbedPanelControlName", "javax.swing.JTabbedPane");
    idlRootObject.addHint("gridControlName", "com.borland.dbswing.JdbTable");
    idlRootObject.addHint("areaControlName", "com.borland.dbswing.JdbTextArea");
    idlRootObject.addHint("labelControlName", "com.borland.dbswing.JdbLabel");
    idlRootObject.addHint("fieldControlName", "com.borland.dbswing.JdbTextField");
    idlRootObject.addHint("comboBoxControlName", "com.borland.dbswing.JdbComboBox");
    idlRootObject.addHint("imageControlName", "com.borland.dbswing.JdbLabel");
    idlRootObject.addHint("buttonControlName", "javax.swing.JButton");
    idlRootObject.addHint("navigatorControlName", "com.borland.dbswing.JdbNavToolBar");
    idlRootObject.addHint("statusBarControlName", "com.borland.dbswing.JdbStatusLabel");

    // A modal dialog owned by a new Frame; its title text is looked up in MessageBundle.
    DialogGenerate dialogGenerate =
     new DialogGenerate(new Frame(), 
     MessageBundle.getString(22), true);
    dialogGenerate.show(templateEngine, templateItemsVector);
    // Release generator upon completion.
    templateEngine = null;
  }
}
