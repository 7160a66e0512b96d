package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import ice.iblite.Browser;
import ice.iblite.Document;
import ice.iblite.MouseOverLinkEvent;
import ice.iblite.MouseOverLinkListener;

import java.io.File;

public class HTMLViewerComponent$ProjectLauncher implements MouseOverLinkListener
{
  final HTMLViewerComponent owner;

  /**
   * Makes the project active and opens its matching HTML page, if it has one.
   */
  private void openProject(Url url)
    throws Exception
  {
    Project p = Project.getProject(url);
    String s = url.toString();
    // The page name comes from the project file name, so .../samples/App.prj gives App.html. A
    // last segment without a dot makes substring throw; the caller ignores it.
    String urlNodeName = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf(".")) + ".html";
    if (p != null)
    {
      this.owner.context.getBrowser().setActiveProject(p);

      // Prefer the HTML node named after the project, else the first HTML node
      Node[] n = p.getChildren();
      Node urlMatchedNode = null;
      for (int i = 0; i < n.length; i++)
      {
        if ((n[i] instanceof HTMLFileNode))
        {
          if (n[i].getDisplayName().equals(urlNodeName))
          {
            urlMatchedNode = n[i];
            break;
          }
          if (urlMatchedNode == null) {
            urlMatchedNode = n[i];
          }
        }
      }
      if (urlMatchedNode != null)
        this.owner.context.getBrowser().setActiveNode(urlMatchedNode, true);
    }
  }

  public void mouseOverLinkClicked(MouseOverLinkEvent e)
  {
    String link = e.getLink();
    int idx = link.indexOf("file://");
    if ((link.startsWith("vfs:")) && (idx > 0)) {
      try
      {
        Url url = new Url(link.substring(idx, link.length()));
        File urlFile = url.getFileObject();
        FileType ft = FileType.getFileType(urlFile);
        // Lazily caches the Project class in a static field shared by all viewers.
        Class pClass = HTMLViewerComponent.projectClass == null ? (HTMLViewerComponent.projectClass = HTMLViewerComponent.classForName("com.borland.primetime.node.Project")) : HTMLViewerComponent.projectClass;
        // Only project files are handled. A missing project file replaces the page with a
        // localized message and marks the buffer as not shown, so later edits do not reload over
        // it.
        if (ft.getKind() == pClass)
          if (urlFile.exists())
            openProject(url);
          else
          {
            ((Browser)this.owner.htmlBrowser).clearCache();
            ((Document)this.owner.htmlBrowser).htmlClear();
            ((Document)this.owner.htmlBrowser).htmlAppend(Strings.format(ResourceStrings.getString(11), urlFile));

            HTMLViewerComponent.setComponentLoaded(this.owner, false);
          }
      }
      catch (Exception ex)
      {
        // Any failure, including a malformed link, is ignored.
        return;
      }
    }
  }

  public void mouseOverLinkMoved(MouseOverLinkEvent e)
  {
  }

  public void mouseOverLinkExited(MouseOverLinkEvent e)
  {
  }

  public void mouseOverLinkEntered(MouseOverLinkEvent e)
  {
  }

  public HTMLViewerComponent$ProjectLauncher(HTMLViewerComponent owner)
  {
    this.owner = owner;
  }
}
