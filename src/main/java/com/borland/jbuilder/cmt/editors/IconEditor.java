/*
 * Property editor for Icon-valued properties in the designer. Its value is either another
 * subcomponent of the same outer component or an ImageIcon built from an image file in the
 * project. getTags offers the ResourceStrings entry 127, which clears the value, then
 * subcomponents whose declared class is assignable to javax.swing.Icon, then image file names, and
 * it records each file name's URL in fileUrls. setAsText resolves one of those tags into the value
 * plus a source expression in valueSource, which getJavaInitializationString and getAsText later
 * report through getSourceOrName. setContext must supply a project and setPropertyState a state
 * before getTags lists anything beyond the first entry, and getTags must run before an image name
 * can be resolved.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconEditor
implements CmtPropertyEditor2
{
  /**
   * Supplies the subcomponent and outer component that getTags, setAsText and getSourceOrName
   * search; while it is null, those methods fall back to empty or "null" results or reject input.
   */
  private CmtPropertyState propertyState;
  private Object value;

  private PropertyChangeListener listener;
  /**
   * Source expression chosen by the last successful setAsText; when set, it takes precedence over
   * the subcomponent lookup in getSourceOrName.
   */
  private String valueSource;
  private String text;
  static final String EDITOR_NAME = "SubComponentChoiceEditor";

  /**
   * Maps an image file name, meaning its last URL segment, to its URL text; the map is rebuilt on
   * every getTags call.
   */
  HashMap fileUrls = new HashMap();

  /**
   * Set by setContext; it is null until then and after a null viewer.
   */
  JBProject project;

// interface PropertyEditor
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    listener = null;
  }


  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    listener = l;
  }


  private void firePropertyChange()
  {
    if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(this,
        "SubcomponentChoiceEditor???", null, value));

  }


  public boolean supportsCustomEditor()
  {
    return false;
  }


  public Component getCustomEditor()
  {
    return null;
  }


  public void paintValue(Graphics g, Rectangle r)
  {
  }


  public boolean isPaintable()
  {
    return false;
  }


  public Object getValue()
  {
    return value;
  }


  public void setValue(Object value)
  {
    this.value = value;
    firePropertyChange();
  }

// interface CmtPropertyEditor
  public void setPropertyState(CmtPropertyState state)
  {
    // Dropping valueSource only when the state is cleared and the previous state was not an
    // EditorPropertyState.
    if (state == null && propertyState != null
        && !(propertyState instanceof EditorPropertyState))
    {
      valueSource = null;
    }
    propertyState = state;
  }


  public void prepareCommit() throws PropertyVetoException
  {
  }


  public void prepareOpen()
  {
  }

// interface CmtPropertyEditor2
  public void setContext(DesignerViewer viewer)
  {
    if (viewer == null)
    {
      project = null;
    } else
    {
      project = viewer.getProject();
    }
  }

  public String getJavaInitializationString()
  {
    return getSourceOrName(true);
  }

  public String getAsText()
  {
    return getSourceOrName(false);
  }

  /**
   * Returns valueSource, or failing that the property setting's value source, with the quoted part
   * extracted; for example, new ImageIcon(Foo.class.getResource("img/a.gif")) gives img/a.gif.
   */
  String getSourceText()
  {
    if (propertyState != null)
    {
      String v = valueSource;
      if (v == null)
      {
        CmtPropertySetting ps = propertyState.getPropertySetting();
        if (ps != null)
          v = ps.getValueSource();
      }
      if (v != null)
      {
        // strip the surrounding quotes of a quoted source expression
        int q1 = v.indexOf('"');
        int q2 = v.lastIndexOf('"');
        // A quote at index 0 does not satisfy q1 > 0, so text such as "a.gif" including its quotes
        // is returned unchanged.
        if (q1 > 0 & q2 > q1)
          v = v.substring(q1 + 1, q2);
      }
      return v;
    }
    return "null";
  }


  private String getSourceOrName(boolean source)
  {
    if (value != null && propertyState != null)
    {
      // With a chosen source, code generation gets the full expression while display gets the
      // stripped text from getSourceText.
      if (valueSource != null)
        return source ? valueSource : getSourceText();
      CmtSubcomponent subcomponent = propertyState.getSubcomponent();
      CmtComponent c = subcomponent.getOuterComponent();
      CmtSubcomponent[] sc = c.getSubcomponents();
      for (int i = 0; i < sc.length; i++)
      {
        // Matches by identity against each subcomponent's live instance and returns its source
        // name for code or its plain name for display.
        if (sc[i].getLiveInstance(false) == value)
        {
          return source ? sc[i].getSourceName() : sc[i].getName();
        }
      }
      return getSourceText();
    }
    // With no value, generated code gets the literal "null" and the display gets an empty string.
    return source ? "null" : "";
  }

  public String[] getTags()
  {
    ArrayList ml = new ArrayList();
    // Cleared first so names from an earlier scan cannot be resolved by setAsText.
    fileUrls.clear();

    ml.add(ResourceStrings.getString(127));
    if (propertyState != null && project != null)
    {
      CmtSubcomponent subcomponent = propertyState.getSubcomponent();
      CmtComponent c = subcomponent.getOuterComponent();
      CmtSubcomponent[] sc = c.getSubcomponents();

      JotClass t = project.getJotPackages().getClass("javax.swing.Icon", 1);
      // Files are scanned only inside this block, so with no javax.swing.Icon class, image files
      // are not listed either.
      if (t != null)
      {
        for (int i = 0; i < sc.length; i++)
        {
          // The subcomponent being edited is left out of its own choices.
          if (propertyState.getSubcomponent() != sc[i])
          {
            JotClass ct = sc[i].getDeclaredClass();
            if (ct != null && t.isAssignableFrom(ct))
            {
              ml.add(sc[i].getName());
            }
          }
        }
        c = propertyState.getSubcomponent().getOuterComponent();
        if (project != null)
        {
          Node[] kids = project.getChildren();
          for (int i = 0; i < kids.length; i++)
          {
            FileNode fileNode = null;
            String pPath = "";
            int plen = 0;
            // Only top-level project nodes and the direct children of top-level folders are
            // scanned; deeper folders are not visited.
            if (kids[i] instanceof FolderNode)
            {
              Node[] children = kids[i].getChildren();
              for (int j = 0; j < children.length; j++)
              {
                if (children[j] instanceof FileNode)
                {
                  fileNode = (FileNode) children[j];
                  String url = fileNode.getUrl().toString();
                  int k = url.lastIndexOf('.');
                  // The extension test is case-insensitive; for example, ".../img/Logo.GIF" yields
                  // ".gif" and is listed as "Logo.GIF".
                  if (k > 0)
                  {
                    url = url.substring(k).toLowerCase();
                    if (url.equals(".gif") || url.equals(".jpg") ||
                        url.equals(".jpeg") || url.equals(".jpe"))
                    {
                      k = fileNode.getUrl().toString().lastIndexOf('/');
                      url = fileNode.getUrl().toString().substring(k + 1);
                      ml.add(url);
                      k = fileNode.getUrl().toString().indexOf("%|");
                      String fileUrl = fileNode.getUrl().toString();
                      if (k > 0)
                      {
                        fileUrl = fileUrl.substring(0, k) + ":" +
                            fileNode.getUrl().toString().substring(k + 2);
                      }
                      fileUrls.put(url, fileUrl);
                    }
                  }
                }
              }
            } else if (kids[i] instanceof FileNode)
            {
              fileNode = (FileNode) kids[i];
              String url = fileNode.getUrl().toString();
              String fileUrl = url;
              int k = url.lastIndexOf('.');
              if (k > 0)
              {
                url = url.substring(k).toLowerCase();
                if (url.equals(".gif") || url.equals(".jpg") ||
                    url.equals(".jpeg") || url.equals(".jpe"))
                {
                  k = fileUrl.lastIndexOf('/');
                  url = fileUrl.substring(k + 1);
                  ml.add(url);
                  fileUrl = fileNode.getUrl().toString();
                  k = fileUrl.indexOf("%|");
                  if (k > 0)
                  {
                    fileUrl = fileUrl.substring(0, k) + ":" +
                        fileNode.getUrl().toString().substring(k + 2);
                  }
                  fileUrls.put(url, fileUrl);
                }
              }
            }
          }
        }
      }
    }
    return (String[]) ml.toArray(new String[ml.size()]);
  }

  /**
   * Looks for a class in the package of the given path, walking up the
   * package hierarchy, and loads the image as a resource of that class.
   */
  boolean loadImageIcon(String path,String name) {
    // For path "com/acme/img/a.gif" and name "a.gif", the package is "com.acme.img". Its first
    // listed file, for example Foo.java, gives the class "com.acme.img.Foo", and the method sets
    // valueSource to new ImageIcon(com.acme.img.Foo.class.getResource("a.gif")) and loads the icon
    // through that class.
    if(path.startsWith("/"))
        path = path.substring(1);
    // The package is computed on the assumption that the path ends in "/" plus the name; a path no
    // longer than the name returns false.
    if (path.length() <= name.length())
        return(false);
    String pkg = path.substring(0, path.length() - name.length() - 1).replace('/', '.');

    for(;;) {
        try {
          ArrayList al = project.getJotPackages().getFilesArray(pkg, 1);
          if (al.size() != 0) {
              String fName = ((Url)al.get(0)).getFile();
            fName = pkg + "." + fName.substring(fName.lastIndexOf(File.separator) + 1);
            valueSource = "new ImageIcon(" + fName.substring(0, fName.lastIndexOf('.')) +
                ".class.getResource(\"" + name + "\"))";

            String cName = fName.substring(0,fName.lastIndexOf('.'));
            value = new ImageIcon(project.getJotPackages().loadClass(cName).getResource(name));

            return(true);
          }
        }
        catch(Exception e) { e.printStackTrace(); }

        int idx = pkg.lastIndexOf('.');
        if (idx < 0)   {
            return(false);
        }
        // Moving up from "com.acme.img" gives package "com.acme" and name "img/a.gif", so the
        // resource stays reachable relative to the new class; once no dot remains, the method
        // returns false.
        name = pkg.substring(idx+1) + "/" +  name;
        pkg = pkg.substring(0, idx);
    }
  }

  public void setAsText(String text)
  throws IllegalArgumentException
  {
    this.text = text;
    if (text != null)
    {
      // This clears the value and returns without firing a change event.
      if (text.equals(ResourceStrings.getString(127)))
      {
        value = null;
        return;
      }

      if (propertyState != null)
      {
        CmtComponent c = propertyState.getSubcomponent().getOuterComponent();
        CmtSubcomponent[] sc = c.getSubcomponents();
        String extension = text.toLowerCase();
        if (extension.endsWith(".gif") || extension.endsWith(".jpeg") ||
            extension.endsWith(".jpg") || extension.endsWith(".jpe"))
        {
          // Restored if any step below throws, so a failed image choice leaves the previous
          // expression in place.
          String oldSource = valueSource;
          try
          {
            String srcPath = c.getFile().getUrl().getFile();
            // This keeps the directory of the component's source file, including the trailing '/'.
            srcPath = srcPath.substring(0, srcPath.lastIndexOf('/') + 1);
            // A name not registered by the last getTags gives null here. The exception that
            // follows is rethrown below as an IllegalArgumentException.
            String url = (String) fileUrls.get(text);
            valueSource = "new ImageIcon(new java.net.URL(\"" + url + "\"))";
            String p = url.substring(8);
            // When the text contains a ']', the part after it is resolved through loadImageIcon;
            // the boolean result is not checked, and the event is then fired.
            int k = p.indexOf(']');
            if (k > 0)
            {
              loadImageIcon(p.substring(k+1), text);
            } else
            {
              // An image under the component's source directory gets a class-relative expression.
              // For example, with directory "/src/com/acme/", file "/src/com/acme/img/a.gif" and
              // class com.acme.Frame1, the result is new
              // ImageIcon(Frame1.class.getResource("img/a.gif")), while the icon itself is still
              // loaded from the URL below.
              if (p.startsWith(srcPath))
              {
                String path = p.substring(srcPath.length()).replace('\\', '/');
                srcPath = c.getType().getName();
                k = srcPath.lastIndexOf('.');
                if (k > 0)
                  srcPath = srcPath.substring(k + 1);
                valueSource = "new ImageIcon(" + srcPath + ".class.getResource(\"" +
                    path + "\"))";
              } else
              {
                // The first source path is tried, else the output path; a successful loadImageIcon
                // has already set both value and valueSource.
                srcPath = project.getPaths().getSourcePath()[0].getFile();
                boolean inSource = p.startsWith(srcPath);
                if (!inSource)
                    srcPath = project.getPaths().getOutPath().getFile();

                if (p.startsWith(srcPath) && loadImageIcon(p.substring(srcPath.length()), text))
                {
                  firePropertyChange();
                  return;
                }
              }
              // A malformed URL lands in the catch block, which turns it into an
              // IllegalArgumentException.
              value = new ImageIcon(new URL(url));
            }
          } catch (Exception e)
          {
            valueSource = oldSource;
            throw new IllegalArgumentException(text);
          }
          firePropertyChange();
          return;
        } else
        {
          for (int i = 0; i < sc.length; i++)
          {
            if (sc[i].getName().equals(text))
            {
              // The matched subcomponent's name becomes valueSource, so both generated code and
              // display show that name.
              value = sc[i].getLiveInstance();
              valueSource = text;
              firePropertyChange();
              return;
            }
          }
        }
      }
    }
    // This is reached for null text, for a missing property state, or for text that matches no
    // image extension and no subcomponent.
    throw new IllegalArgumentException(text);

  }
}
