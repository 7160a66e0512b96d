/*
 * Reads and writes a project as a line-based text file made of a fixed header line, one
 * "#number=name" line per node, and one "category[number].key=value" line per node property.
 * Writing first gives a number to each node that lacks one, keeping it in a node property and
 * tracking the highest number in the project's LastTag property, then sorts the nodes and writes
 * both kinds of line. Reading buffers each well-formed line into descriptorValues, keyed by
 * number, category and name. It then builds nodes through nodeByNumber, which follows the buffered
 * Parent and Type entries, and copies the buffered values onto the built nodes. Both maps exist
 * only while a read is running.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.Strings.StringEncoding;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Project storage class that processes the original JBuilder project files
 */
public class JPRProjectStorage extends ProjectStorage {
  /**
   * Categories and property names use the key encoding, which escapes every character the value
   * encoding escapes plus several more; both use '`' as the escape character.
   */
  private static final StringEncoding keyEncoding = new StringEncoding("\rr\nn\bb\tt\ff=#[{]}", '`');
  private static final StringEncoding valueEncoding = new StringEncoding("\rr\nn\bb\tt\ff", '`');

  /**
   * Project property that holds the highest node number handed out so far, so that numbers stay
   * unique across saves.
   */
  private static final String LAST_TAG_KEY = "LastTag";
  private static final String TYPE_KEY = "Type";
  private static final String PARENT_KEY = "Parent";
  /**
   * Each node's number is stored as a property with a null category under this name.
   */
  private static final String NODE_NUMBER_KEY = "jpr.NodeNumber";
  private static final String DESCRIPTOR_KEY = "jpr.Descriptor";
  /**
   * readProject parses the file only when its first line equals this text exactly.
   */
  private static final String FILE_HEADER = ";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!";

  //Descriptor-to-value map.
  private Map descriptorValues;

  //Number->node map.
  private Map nodesByNumber;

  //Set of superfluous nodes
  private Set pendingNodes = new TreeSet();

  /**
   * Gives other classes in the package access to the private getNodeNumber.
   */
  static int nodeNumberOf(JPRProjectStorage storage, Node node) {
    return storage.getNodeNumber(node);
  }

  /**
   * Loads a class by name, rethrowing a ClassNotFoundException as a
   * NoClassDefFoundError.
   */
  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Writes the header, numbers any unnumbered nodes, then writes all descriptor lines followed by
   * all property lines. Both passes use the same sorted order. The writer is closed in the finally
   * block, which also closes the given output stream.
   */
  protected synchronized void writeProject(OutputStream output, Url baseURL, List nodeList) throws ReadOnlyException, IOException {
    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output));

    try {
      writer.write(FILE_HEADER);
      writer.newLine();

      /*
       * Assign node numbers to all nodes in the node list that don't have one yet.
       */
      int lastTag = Integer.parseInt(project.getProperty(LAST_TAG_KEY, "0"));
      // Example: with LastTag at 5 and two unnumbered nodes, they get 6 and 7, and LastTag is
      // saved as 7.
      for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
        Node node = (Node)i.next();
        if (node.getProperty(null, NODE_NUMBER_KEY, null) == null) {
          // The project itself always gets 0 and does not use up a tag.
          node.setProperty(null, NODE_NUMBER_KEY, node == project ? "0" : new Integer(++lastTag).toString());
        }
      }
      project.setProperty(LAST_TAG_KEY, Integer.toString(lastTag));

      //Sort the list.
      Collections.sort(nodeList, new NodeOrderComparator(this));

      //Create descriptor pairs for all nodes.
      for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
        Node node = (Node)i.next();
        // Produces lines such as "#3=src\Foo.java": a project writes its file name, a file node
        // its path relative to baseURL, and a lightweight node its name.
        writer.write('#');
        writer.write(Integer.toString(getNodeNumber(node)));
        writer.write('=');
        if (node instanceof Project) {
          writer.write(((Project)node).getUrl().getName());
        }
        if (node instanceof FileNode) {
          String path = baseURL.getRelativePath(((FileNode)node).getUrl());
          // A file that cannot be expressed relative to the base URL cannot be written, so the
          // save stops with an AssertionException naming the node.
          if (path == null)
            throw new AssertionException(Strings.format(ResourceStrings.getString(27), node.toString()));

          writer.write(path.replace('/', '\\'));
        }
        if (node instanceof LightweightNode) {
          writer.write(((LightweightNode)node).getName());
        }
        writer.newLine();
      }

      // Second pass that writes the property lines, starting with the sys Parent and Type entries
      // that readProject uses to rebuild the tree.
      for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
        Node node = (Node)i.next();
        int nodeNumber = getNodeNumber(node);

        if (node.getParent() != null) {
          writer.write(
            formatPropertyLine("sys", nodeNumber, PARENT_KEY, Integer.toString(getNodeNumber(node.getParent())))
          );
          writer.newLine();
        }

        if (node instanceof LightweightNode) {
          writer.write(formatPropertyLine("sys", nodeNumber, TYPE_KEY,
                                          LightweightNode.findLightweightNodeType(node)));
          writer.newLine();
        }

        // A node with no properties map contributes only its sys lines.
        Map map = node.getProperties();
        if (map != null) {
          for (Iterator j = map.keySet().iterator(); j.hasNext(); ) {
            NodePropertyDescriptor descriptor = (NodePropertyDescriptor)j.next();
            String category = descriptor.getCategory();
            String property = descriptor.getProperty();
            String value = (String)map.get(descriptor);

            // Any property whose name ends in "Path" is a ';'-separated list. Each entry is
            // rewritten with backslashes and loses its enclosing brackets, so "[lib/a.jar];src"
            // becomes "lib\a.jar;src".
            if (property.endsWith("Path")) {
              StringTokenizer tokeizer = new StringTokenizer(value, ";");
              String temp = "";
              String dir;
              char delim = ';';
              while (tokeizer.hasMoreTokens()) {
                dir = tokeizer.nextToken();

                // Replace any / slash style directory delims with \
                dir = dir.replace('/','\\');
                // Strips the first and last character, undoing the brackets readProject puts
                // around zip and jar entries.
                if(dir.endsWith("]"))
                  dir = dir.substring(1,dir.length()-1);

                // The first entry is taken as it is, and each later one is preceded by ';'.
                temp += temp == "" ? dir : delim + dir;
              }
              value = temp;
            }
            writer.write(formatPropertyLine(category, nodeNumber, property, value));
            writer.newLine();
          }
        }
      }
    }
    finally {
      writer.close();
    }
  }

  public boolean canWriteProject() {
    return true;
  }

  /**
   * A node with no stored number reads as Integer.MAX_VALUE.
   */
  private int getNodeNumber(Node node) {
    return Integer.parseInt(node.getProperty(null, NODE_NUMBER_KEY,
                                             Integer.toString(Integer.MAX_VALUE)));
  }

  /**
   * Does nothing beyond closing the reader if the first line is not the exact header. Otherwise it
   * buffers every line, builds the nodes named by descriptor lines, and then assigns the buffered
   * properties.
   */
  protected synchronized void readProject(InputStream input, Url baseURL) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(input));

    try {
      if (FILE_HEADER.equals(reader.readLine())) {
        List orphanedNumbers = new ArrayList(); //Node numbers read from descriptor lines.
        descriptorValues = new HashMap();
        nodesByNumber = new HashMap();

        //The root-node has a special number 0.
        nodesByNumber.put(new Integer(0), project);

        for (;;) {
          String line = reader.readLine();
          if (line == null) {
            break;
          }

          if (line.startsWith("#")) { //Process a descriptor.
            int index = line.indexOf('=');
            if (index != -1) {
              // Example: "#3=src\Foo.java" stores "src/Foo.java" under number 3 and queues 3 to be
              // built.
              int number = Integer.parseInt(line.substring(1, index));
              String name = line.substring(index + 1).replace('\\', '/');

              // Stored with a null category so that nodeByNumber can find the name by number
              // alone.
              descriptorValues.put(new NodePropertyDescriptor(number, null, DESCRIPTOR_KEY), name);
              orphanedNumbers.add(new Integer(number));
            }
          }
          else { //Process a property.
            int index = line.indexOf('=');
            int index2 = line.indexOf('[');
            int index3 = line.indexOf("].");

            // Lines lacking '=', '[' or "]." are skipped. For "sys[3].Parent=1" the number is "3",
            // the category "sys", the name "Parent" and the value "1".
            if (index != -1 && index2 != -1 && index3 != -1) {
              int nodeNumber = Integer.parseInt(line.substring(
                                                index2 + 1, index3));

              String category = (String)keyEncoding.decode(
                                line.substring(0, index2));

              String name = (String)keyEncoding.decode(
                                line.substring(index3 + 2, index));

              String value = valueEncoding.decode(line.substring(index + 1));

              //Parent and Type entries of the sys category are kept without a category.
              if (category.equals("sys") && (name.equals(PARENT_KEY) ||name.equals(TYPE_KEY))) {
                // Dropping the category puts these entries under the same keys that nodeByNumber
                // uses to look them up.
                category = null;
              }

              // The reverse of the write conversion: "lib\a.jar;src" becomes "[lib/a.jar];src",
              // with each zip or jar entry, matched case-insensitively, wrapped in brackets.
              if (name.endsWith("Path")) {
                StringTokenizer tokeizer = new StringTokenizer(value, ";");
                String temp = "";
                String dir;
                char delim = ';';
                while (tokeizer.hasMoreTokens()) {
                  dir = tokeizer.nextToken();

                  dir = dir.replace('\\','/');

                  // set off zip and jar archives with []
                  String tmpName = dir.toLowerCase();
                  if (tmpName.endsWith(".zip") || tmpName.endsWith(".jar"))
                    dir = "["+dir+"]";

                  temp += temp == "" ? dir : delim + dir;
                }
                value = temp;
              }
              descriptorValues.put(new NodePropertyDescriptor(nodeNumber, category, name), value);
            }
          }
        }

        //Create the nodes for all descriptors and record their numbers.
        for (Iterator i = orphanedNumbers.iterator(); i.hasNext(); ) {
          Integer tag = (Integer)i.next();
          // Builds the node on demand and creates its parent chain first. When no node can be
          // built, no number is recorded.
          Node node = nodeByNumber(baseURL, tag.intValue());
          if (node != null) {
            node.setProperty(null, NODE_NUMBER_KEY, tag.toString());
          }
        }

        //Assign all buffered properties to their nodes.
        for (Iterator i = descriptorValues.keySet().iterator(); i.hasNext(); ) {
          NodePropertyDescriptor descriptor = (NodePropertyDescriptor)i.next();
          // Entries whose number has no built node are dropped. The descriptor, Parent and Type
          // entries are also assigned here, with a null category, to the nodes they describe.
          Node node = (Node)nodesByNumber.get(new Integer(descriptor.getNodeID()));
          if (node != null) {
            node.setProperty(descriptor.getCategory(), descriptor.getProperty(),
                             (String)descriptorValues.get(descriptor));
          }
        }
      }
    }
    finally {
      reader.close();
      // Clearing the maps keeps them valid only during a read, whether the read succeeded or
      // failed.
      nodesByNumber = null;
      descriptorValues = null;
    }
  }

  /**
   * Returns the node for a number, building and caching it on the first request. It recurses on
   * the Parent entry so that parents exist before their children. A file node is built when there
   * is no Type entry, and a lightweight node of that type otherwise.
   */
  private synchronized Node nodeByNumber(Url baseURL, int nodeNumber) {
    //Node number 0 is always associated with the root node.
    if (nodeNumber == 0) {
      return project;
    }

    Node node = (Node)nodesByNumber.get(new Integer(nodeNumber));

    //Have we already created this node?
    if (node == null) {
      String path = (String)descriptorValues.get(new NodePropertyDescriptor(
                        nodeNumber, null, DESCRIPTOR_KEY));

      //A descriptor that doesn't have an associated path will not be associated with a node.
      if (path != null) {
        String type = ((String)descriptorValues.get(
                       new NodePropertyDescriptor(nodeNumber, null, TYPE_KEY)));
        String parentStr = ((String)descriptorValues.get(
                            new NodePropertyDescriptor(nodeNumber, null, PARENT_KEY)));
        // An unbuilt or absent parent yields null, so the node is created without that parent.
        Node parent = (parentStr == null) ? null :
                      nodeByNumber(baseURL, Integer.parseInt(parentStr));

        try {
          if (type == null) {
            Url url = baseURL.getRelativeUrl(path);
            node = createParentedFileNode(project, parent, url);
          }
          else {
            node = LightweightNode.createLightweightNode(type, project, parent, path);
          }
        }
        catch (DuplicateNodeException e) {
          // A duplicate is not cached, so a later lookup of the same number tries again.
          return null;
        }
      }

      // A number with no descriptor name is cached as null, so later lookups return null at once.
      nodesByNumber.put(new Integer(nodeNumber), node);
    }

    return node;
  }

  /**
   * Example: category "sys", number 4, key "Parent" and value "0" give "sys[4].Parent=0", with
   * each part encoded.
   */
  private String formatPropertyLine(String category, int num,
                                    String key, String value) {
    return Strings.format("{0}[{1}].{2}={3}", new Object[] {
                          keyEncoding.encode(category), Integer.toString(num),
                          keyEncoding.encode(key), valueEncoding.encode(value)});
  }

  public JPRProjectStorage(Project project) {
    super(project);
  }

  static Class selfClass; // cached Class
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registers this storage for the "jpr" extension, loading the class by name only on the first
    // call.
    ProjectStorage.registerStorageClass("jpr", ResourceStrings.getString(16),
                                        selfClass == null
                                        ? selfClass = loadClassByName("com.borland.jbuilder.node.JPRProjectStorage")
                                        : selfClass);
  }
}
