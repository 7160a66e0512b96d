/*
 * Holds the deployment wizard's user-visible text as one ordered array of strings. The entries are
 * labels, button text, instructions and message patterns, and an entry is found by its position.
 * Entries that contain {0} have one place for a value to be filled in where the message is used.
 * Some texts appear more than once, such as the auto-generate label and the licensing pointer.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

	public ResTable() {
    super();

    // Entries are found by their position, so inserting or removing one moves every entry after
    // it; add new text only at the end.
    strings = new String[] {
      "Add Class...",
      "Add File...",
      "Select additional files:",
      "Archive contents:",
      "Archive type:",
      "Compressed JAR",
      "Compressed ZIP",
      "To Disk",
      "Uncompressed JAR",
      "Uncompressed ZIP",
      "<auto generate>",
      "Browse...",
      "b",
      "Checking Dependencies",
      "Checking node dependencies...",
      "DataStore Licensing Note",
      "Don't prompt for this project again",
      "The selected nodes will be scanned to determine which classes they require.",
      "The selected nodes will be scanned to determine which classes they require.  ",
      "Nodes in selected folders and packages will also be scanned.  ",
      "Use the tree to view dependencies for a particular node.",
      "Select the nodes to scan for dependencies.",
      "Dependency tree:",
      "Deploying file:",
      "Deploying Files",
      "Select the nodes to include in the archive.",
      "Select the nodes to deploy.",
      "Extract generated manifest file to project",
      "Help",
      "Deployment...",
      "DeploymentWizard",
      "Deploy the current project",
      "Untitled",
      "<auto generate>",
      "Archive Output File already exists: {0}  OK to overwrite?",
      "Archive Output Path ({0}) is not empty.  Deploy anyway?",
      "Archive Output Path does not exist: {0}",
      "Archive Output Path must be a directory for No Archive deployment: {0}",
      "Cannot create directory: {0}",
      "The Deployment Wizard was unable to find some classes required to deploy the selected files.",
      "If you continue, the files listed below will not be part of the deployment set and your archive may be incomplete.",
      "Cannot write to {0}",
      "Deployment of DataStore requires a separate Deployment License.",
      "For further licensing information, please refer to the LICENSE.TXT file in the JBuilder directory.",
      "Invalid Archive File: {0}",
      "JAR files must end in \".jar\"",
      "ZIP files must end in \".zip\"",
      "Manifest file {0} already exists.  Okay to overwrite?",
      "No files to deploy",
      "Deployment of VisBroker requires a separate Deployment License.",
      "For further licensing information, please refer to the LICENSE.TXT file in the JBuilder directory.",
      "Deployment Wizard Warning",
      "Manifest file:",
      "OK",
      "Output file:",
      "Processing class:",
      "Select a class or package",
      "Deployment Wizard Error",
      "File Exists",
      "VisiBroker Licensing Note"
    };
  }
}
