/*
 * Builds a three-column table (include check, key, value) from the string literals in the active
 * file's buffer. On apply, it writes the checked rows into the wizard's JbResource and splices
 * lookups into a copy of that text. fill() runs again on every activation and rebuilds the rows
 * together with the starts and ends offset lists. apply() depends on those lists staying
 * index-parallel with the model rows, and on text being the same text the offsets were taken from.
 * The rewritten text goes back into the file buffer in the project encoding.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Second page of the resource wizard: the hard-coded strings of the active Java file, each with a
 * check box and a suggested key. On finish (apply) the checked strings go into the chosen bundle
 * and are replaced in the source by lookups through the class's ResourceBundle field.
 */
class ResPage2 extends BasicWizardPage {

  /** Editor of the key column; ResKeyTable checks that a key is not taken by another value. */
  TableCellEditor keyCellEditor = new DefaultCellEditor(new JTextField());
  /** Key to value of every row. */
  Map keyValueMap = new HashMap();
  WizardHost host;

  private JBProject project;
  private ResWizard wizard;
  private ResKeyTable table = new ResKeyTable(this);
  private DefaultTableModel model;
  private JLabel messageLabel = new JLabel();
  private String text;
  /**
   * Offset in text of each row's opening quote, index-parallel with the model rows.
   */
  private ArrayList starts = new ArrayList();
  /**
   * Offset just past each row's closing quote, so that starts and ends bound the whole literal for
   * replacement.
   */
  private ArrayList ends = new ArrayList();

  /**
   * Matches a line prefix that ends in name.setXxx(. For example, "  label2.setToolTipText(" gives
   * the groups label2 and ToolTipText. The $ ties the match to the text right before the literal.
   */
  private static final Pattern SETTER = Pattern.compile("(\\w+)\\s*\\.\\s*set(\\w+)\\s*\\(\\s*$");

  ResPage2(Project project, WizardHost host, ResWizard wizard) {
    this.project = (JBProject)project;
    this.host = host;
    this.wizard = wizard;
    setPageStyle(1);
    setPageTitle(ResStrings.get(25));
    setInstructions(ResStrings.get(23) + ResStrings.get(24));
    // Declaring column 0 as Boolean makes the table draw and edit it as a check box.
    model = new DefaultTableModel(new Object[] {"", ResStrings.get(4), ResStrings.get(5)}, 0) {
      public Class getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
      }
    };
    table.setModel(model);
    table.getColumnModel().getColumn(0).setMaxWidth(24);
    table.getColumnModel().getColumn(1).setCellEditor(keyCellEditor);
    setLayout(new BorderLayout(0, 4));
    add(new JScrollPane(table), BorderLayout.CENTER);
    add(messageLabel, BorderLayout.SOUTH);
  }

  public void activated(WizardHost host) {
    super.activated(host);
    this.host = host;
    // The rows are rebuilt on each activation, so keys edited and boxes cleared before going back
    // to page 1 are lost.
    fill();
  }

  /**
   * Lists the string literals of the active file that are not already bundle lookups, imports or
   * switch labels.
   */
  private void fill() {
    // All four are cleared together so that row i, starts[i], ends[i] and keyValueMap stay in
    // step.
    model.setRowCount(0);
    keyValueMap.clear();
    starts.clear();
    ends.clear();
    text = readSource();
    JbResource resource = wizard.getResource();
    ConstantParser parser = new ConstantParser(text, null);
    for (String literal = parser.getNextConstant(null); literal != null; literal = parser.getNextConstant(null)) {
      int start = parser.getPosition();
      // Skips the empty literal "" (length 2), any literal that stopped at a line end or at the
      // end of the text without a closing quote, and any literal that isResourceable rejects.
      if (literal.length() < 3 || !literal.endsWith("\"") || !isResourceable(start))
        continue;
      String value = FastStringBuffer.sourceToText(literal).toString();
      String key = null;
      // A value already listed reuses its key, so repeated literals share one key and one bundle
      // entry.
      for (java.util.Iterator i = keyValueMap.entrySet().iterator(); i.hasNext() && key == null; ) {
        Map.Entry entry = (Map.Entry)i.next();
        if (value.equals(entry.getValue()))
          key = (String)entry.getKey();
      }
      if (key == null) {
        // A new value gets a suggested key, made unique against both this page's keys and the
        // resource's existing ones.
        key = uniqueKey(suggestKey(start, value), resource);
        keyValueMap.put(key, value);
      }
      model.addRow(new Object[] {Boolean.TRUE, key, value});
      starts.add(Integer.valueOf(start));
      ends.add(Integer.valueOf(start + literal.length()));
    }
    messageLabel.setText(model.getRowCount() == 0
                         ? MessageFormat.format(ResStrings.get(14), new Object[] {wizard.page1.fileName}) : "");
  }

  private boolean isResourceable(int start) {
    // lastIndexOf gives -1 on the first line, so lineStart becomes 0.
    int lineStart = text.lastIndexOf('\n', start) + 1;
    String line = text.substring(lineStart, start).trim();
    // Only the text on the same line before the literal is tested, so import, package, case-label
    // and annotation lines are left out.
    if (line.startsWith("import") || line.startsWith("package") || line.startsWith("case") || line.startsWith("@"))
      return false;
    // Takes up to 40 characters before the literal with whitespace removed, so res.getString( "K")
    // is recognised as an existing lookup and skipped.
    String before = text.substring(Math.max(0, start - 40), start).replaceAll("\\s+", "");
    return !before.endsWith("getString(") && !before.endsWith("getBundle(");
  }

  /**
   * From the text ("IDS_HELLO_WORLD"), or from the setter the literal is passed to
   * ("button1_text"), as page 1 chose.
   */
  private String suggestKey(int start, String value) {
    // When keys are not based on the text, a setter call on the same line names the key:
    // label2.setToolTipText( gives label2_toolTipText. Without a match, the text-based key below
    // is used.
    if (!wizard.isKeyBasedOnText()) {
      int lineStart = text.lastIndexOf('\n', start) + 1;
      Matcher m = SETTER.matcher(text.substring(lineStart, start));
      if (m.find())
        return m.group(1) + "_" + Character.toLowerCase(m.group(2).charAt(0)) + m.group(2).substring(1);
    }
    // Builds keyPrefix followed by each ASCII letter or digit in upper case, with any other
    // character as '_', stopping once the key reaches 40 characters. "Hi there!" gives keyPrefix
    // plus HI_THERE_.
    StringBuffer key = new StringBuffer(ResPage1.keyPrefix);
    for (int i = 0; i < value.length() && key.length() < 40; i++) {
      char c = value.charAt(i);
      key.append(c < 128 && Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : '_');
    }
    return key.toString();
  }

  /**
   * Appends 1, 2 and so on to the base key until neither this page nor the resource holds it. With
   * K and K1 taken, K2 comes back.
   */
  private String uniqueKey(String key, JbResource resource) {
    String unique = key;
    for (int n = 1; keyValueMap.containsKey(unique) || (resource != null && resource.getValue(unique) != null); n++)
      unique = key + n;
    return unique;
  }

  private String readSource() {
    // Decodes the active buffer's bytes in the project encoding, or in the platform default when
    // none is set. Any exception, such as a node that is not a JavaFileNode, gives empty text and
    // so an empty table.
    try {
      Buffer buffer = ((JavaFileNode)wizard.page1.activeNode).getBuffer();
      String encoding = project.getJotPackages().getEncoding();
      byte[] content = buffer.getContent();
      return encoding != null && encoding.length() > 0 ? new String(content, encoding) : new String(content);
    }
    catch (Exception ex) {
      return "";
    }
  }

  /**
   * Puts the checked strings into the bundle and rewrites the source: each literal becomes
   * field.getString("key"), and a ResourceBundle field (and its import) is added when the class
   * has none.
   */
  void apply() {
    // Commits a key still being typed, so the model holds it before the rows are read.
    if (table.isEditing())
      table.getCellEditor().stopCellEditing();
    JbResource resource = wizard.getResource();
    // Nothing happens without a resource or before fill() has read the text.
    if (resource == null || text == null)
      return;
    // Falls back to the field name res when page 1 supplied none.
    String field = wizard.page1.fieldName != null ? wizard.page1.fieldName : "res";
    StringBuffer source = new StringBuffer(text);
    boolean changed = false;
    // Rows are in source order, so replacing from the last row backwards keeps the offsets of
    // earlier rows valid. Going forwards, a longer replacement at offset 100 would shift a literal
    // at offset 200.
    for (int row = model.getRowCount() - 1; row >= 0; row--) {
      if (!Boolean.TRUE.equals(model.getValueAt(row, 0)))
        continue;
      String key = (String)model.getValueAt(row, 1);
      // Rows that share a key each set it; since the loop runs backwards, the row earliest in the
      // source is written last.
      resource.setValue(key, (String)model.getValueAt(row, 2));
      source.replace(((Integer)starts.get(row)).intValue(), ((Integer)ends.get(row)).intValue(),
                     field + ".getString(\"" + key + "\")");
      changed = true;
    }
    // With no row checked, neither the resource nor the source is touched.
    if (!changed)
      return;
    resource.commit();
    // The field and its import are added only when page 1 found no ResourceBundle field
    // declaration.
    if (wizard.page1.resourceFieldDecl == null)
      addBundleField(source, field, resource.getBundleName());
    try {
      JavaFileNode node = (JavaFileNode)wizard.page1.activeNode;
      String encoding = project.getJotPackages().getEncoding();
      String result = source.toString();
      // Written back in the same encoding that readSource used.
      node.getBuffer().setContent(encoding != null && encoding.length() > 0 ? result.getBytes(encoding) : result.getBytes());
      if (wizard.page1.sourceFile != null)
        project.getJotPackages().checkReread(wizard.page1.sourceFile);
    }
    catch (Exception ex) {
      // A failed write is only printed; the resource has already been committed by this point.
      ex.printStackTrace();
    }
  }

  /**
   * Inserts the field right after the opening brace of the declaration of the first top-level
   * class, matched by simple name, so a.b.Foo becomes Foo. When no top class is known, the first
   * class or interface is used; if nothing matches, no field is added.
   */
  private void addBundleField(StringBuffer source, String field, String bundleName) {
    String className = wizard.page1.topClasses != null && wizard.page1.topClasses.length > 0
      ? wizard.page1.topClasses[0].getName() : null;
    if (className != null && className.lastIndexOf('.') >= 0)
      className = className.substring(className.lastIndexOf('.') + 1);
    // [^{]* spans the extends and implements clauses up to the first brace, as in class Foo
    // extends Bar implements Baz {.
    Matcher m = Pattern.compile("\\b(class|interface)\\s+" + (className != null ? Pattern.quote(className) : "\\w+") + "\\b[^{]*\\{")
      .matcher(source);
    if (m.find())
      source.insert(m.end(), "\n  static ResourceBundle " + field + " = ResourceBundle.getBundle(\"" + bundleName + "\");\n");
    String s = source.toString();
    // The text is read again after the field insert. The import is added unless the exact import
    // or java.util.* is already present, and goes right after the package line, or at offset 0
    // when there is no package line.
    if (s.indexOf("import java.util.ResourceBundle;") < 0 && s.indexOf("import java.util.*;") < 0) {
      Matcher p = Pattern.compile("^\\s*package\\s+[\\w.]+\\s*;[^\\n]*\\n", Pattern.MULTILINE).matcher(s);
      source.insert(p.find() ? p.end() : 0, "\nimport java.util.ResourceBundle;\n");
    }
  }
}
