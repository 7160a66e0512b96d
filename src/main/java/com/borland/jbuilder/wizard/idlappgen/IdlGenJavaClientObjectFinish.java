/*
 * Generates a client object class from a chosen IDL interface and builds the result. It first
 * checks the ApplicationState that the wizard page edits, then fills a template engine and adds
 * ORB support to the project classpath. The new node and the project's IDL file node are then
 * built together. The owning wizard creates this object with the same state as its page, calls
 * finish, and later calls shutDown. Every failure reaches the caller as a VetoException.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

public class IdlGenJavaClientObjectFinish {
  private JBProject project;
  private Dialog dialog;
  private ApplicationState state;

  public void shutDown(){
    state = null;
    dialog = null;
    project = null;
  }

  /**
   * userClickedFinish is passed unchanged to createObject. Every exception in the try block is
   * caught and rethrown as a new VetoException that keeps only the message, including the
   * VetoExceptions thrown here.
   */
  public void finish(boolean userClickedFinish) throws VetoException {
    Object parentObject = null;

    try {
      if (!state.validate()) {
        throw new VetoException();
      }

      String packageName = state.getPackageName();
      if (packageName == null){
        throw new VetoException();
      }

      String className = state.getClassName();
      if (className == null) {
        throw new VetoException();
      }

      // Only a missing interface name shows an error dialog before vetoing; the package and class
      // checks above veto without a message.
      String interfaceName = state.getInterfaceName();
      if (interfaceName == null) {
        JOptionPane.showMessageDialog(
          dialog,
          MessageBundle.getString(10),
          MessageBundle.getString(38),
          JOptionPane.ERROR_MESSAGE,
          null);
        throw new VetoException();
      }

      TemplateEngine engine = state.initializeTemplateEngine();
      if (engine == null) {
        throw new VetoException();
      }

      IdlInterface idlInterface = engine.nameToIdlInterface(interfaceName);
      Node node = state.createObject(engine, idlInterface, "InterfaceObject.java.template", userClickedFinish);

      state.addOrbToClassPath();
      state.addToClassPath("com.borland.cx.OrbConnect");

      Vector nodelist = new Vector();

      // createObject may return null, and then only the IDL file node, if one is found, is built.
      if (node != null) {
        nodelist.addElement(node);
      }

      String idlFileName = state.getIdlFileName();

      if (idlFileName != null){
        // The IDL path is resolved to a project node; a file that is not in the project gives null
        // and is skipped.
        FileNode fileNode = project.findNode(new Url(new File(idlFileName)));
        if (fileNode != null) {
          nodelist.addElement(fileNode);
        }
      }

      // The build is skipped when neither node was found, so buildNodes never receives an empty
      // array.
      if (nodelist.size() > 0) {
        Node[] resultsList = new Node[nodelist.size()];
        nodelist.copyInto(resultsList);

        BuildActionPool.buildNodes(null, resultsList, true);
      }

    } catch (Exception e){
      throw new VetoException(e.getMessage());
    }
  }

  /**
   * The dialog parent and project are read from the state once, here, and finish uses these cached
   * copies.
   */
  public IdlGenJavaClientObjectFinish(ApplicationState inState) {
    state = inState;
    dialog = state.getDialogParent();
    project = state.getProject();
  }
}
