/*
 * Reopens one history URL. A project-extension URL becomes the active project, and any other URL
 * opens as a node. Success pushes the URL back onto the history.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

class ReopenUrlAction extends BrowserAction {
  Url url;

  public void actionPerformed(Browser browser) {
    // A URL that no longer exists is removed from both history lists and reported on the status
    // bar, and nothing is opened.
    if (!VFS.exists(url)) {
      HistoryPropertyGroup.reopenProjectUrls.remove(url);
      HistoryPropertyGroup.reopenFileUrls.remove(url);
      browser.getStatusView().setText(
          Strings.format(ResourceStrings.getString(100), url.getFile()));
      return;
    }
    try {
      if (Project.isProjectExtension(url.getFileExtension())) {
        Project p = Project.getProject(url);
        if (p != null) {
          browser.setActiveProject(p);
          HistoryPropertyGroup.pushReopenUrl(url);
        }
        else {
          HistoryPropertyGroup.reopenProjectUrls.remove(url);
          browser.getStatusView().setText(
              Strings.format(ResourceStrings.getString(206), url.getFile()));
        }
      }
      else {
        Project p = browser.getActiveProject();
        // With no active project, the node opens under the browser's default project.
        if (p == null) {
          p = Browser.getDefaultProject();
        }
        browser.setActiveNode(p.getNode(url), false);
        HistoryPropertyGroup.pushReopenUrl(url);
      }
    }
    catch (Exception ex) {
      // Any failure puts the exception message in the status bar, or its toString when the message
      // is null.
      browser.getStatusView().setText(ex.getMessage() != null ? ex.getMessage() : ex.toString());
    }
  }

  public ReopenUrlAction(Url url, char mnemonic) {
    super();
    this.url = url;
    // The menu text puts the mnemonic and a space before a clipped form of the file path.
    setShortText("" + mnemonic + " " + Browser.clipPath(url.getFile()));
    setLongText(Strings.format(ResourceStrings.getString(249), url.getFile()));
    setMnemonic(mnemonic);
  }
}
