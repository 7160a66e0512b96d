package com.borland.jbuilder.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BeansExpress on a bean's source: reading it, and the code it writes back through JOT into the
 * bean and into new files next to it.
 */
public class BeansExpressTest {
  static final String BEAN = "package demo;\n\n"
      + "import java.awt.event.*;\n\n"
      + "public class Bean1 {\n"
      + "  private int count;\n\n"
      + "  public Bean1() {\n  }\n\n"
      + "  public int getCount() {\n    return count;\n  }\n\n"
      + "  public void setCount(int newCount) {\n    count = newCount;\n  }\n\n"
      + "  public void addActionListener(ActionListener l) {\n  }\n\n"
      + "  public void removeActionListener(ActionListener l) {\n  }\n"
      + "}\n";

  File src;
  JBProject project;
  JavaFileNode node;
  BeanDesign design;
  Timer answering;

  static Browser browser;

  /** The program as the user starts it, behind the licence check. */
  @BeforeClass
  public static void start() throws Exception {
    LicenceManagerCloser closer = new LicenceManagerCloser();
    try {
      TestStart.start(new String[0]);
      for (long end = System.currentTimeMillis() + 60000; browser == null && System.currentTimeMillis() < end; Thread.sleep(100))
        SwingUtilities.invokeAndWait(() -> browser = Browser.getActiveBrowser());
    }
    finally {
      closer.interrupt();
    }
  }

  @After
  public void stopAnswering() {
    if (answering != null)
      answering.stop();
  }

  /** A project with demo/Bean1.java under its source path, opened in a BeanDesign. */
  void open() throws Exception {
    File dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    src = new File(dir, "src/demo");
    src.mkdirs();
    File bean = new File(src, "Bean1.java");
    Files.write(bean.toPath(), BEAN.getBytes());
    project = (JBProject)Project.getProject(new Url(new File(dir, "Test.jpr")));
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    node = (JavaFileNode)project.getNode(new Url(bean));
    design = new BeanDesign();
    assertTrue(design.initializeData(project, node));
  }

  interface Task {
    void run() throws Exception;
  }

  static void onEdt(Task task) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        task.run();
      }
      catch (Exception ex) {
        failure[0] = ex;
      }
    });
    if (failure[0] != null)
      throw failure[0];
  }

  /** The text JOT committed to the file's buffer (the editor's copy of the file). */
  String text(String fileName) throws Exception {
    return new String(VFS.getBuffer(new Url(new File(src, fileName))).getContent());
  }

  /**
   * Answers every message or question BeansExpress asks with the given option, once a tick has
   * passed since it was shown: the pane resets its value when its dialog's shown event arrives.
   */
  void answer(final int option) {
    Window[] seen = new Window[1];
    answering = new Timer(100, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          JOptionPane pane = find(((JDialog)w).getContentPane());
          if (pane != null && w == seen[0])
            pane.setValue(option);
          seen[0] = w;
        }
      }
    });
    answering.start();
  }

  static JOptionPane find(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JOptionPane)
        return (JOptionPane)child;
      if (child instanceof Container && find((Container)child) != null)
        return find((Container)child);
    }
    return null;
  }

  static int row(TableModel model, String name) {
    for (int i = 0; i < model.getRowCount(); i++)
      if (name.equals(model.getValueAt(i, 0)))
        return i;
    return -1;
  }

  static CustomEventInfo event(BeanDesign design, String setName) {
    for (int i = 0; i < design.getEventsModel().getSize(); i++) {
      Object o = design.getEventsModel().getElementAt(i);
      if (o instanceof CustomEventInfo && ((CustomEventInfo)o).eventSetName.equals(setName))
        return (CustomEventInfo)o;
    }
    return null;
  }

  /**
   * The Bean tab of the Browser reads the source and fills its pages.
   */
  @Test
  public void opensABeanSourceInItsTab() throws Exception {
    open();
    final BeansExpressViewer[] viewer = new BeansExpressViewer[1];
    onEdt(() -> {
      browser.setActiveNode(node, true);
      // Until the OpenTools list names the viewer's factory.
      if (browser.getViewerOfType(node, BeansExpressViewer.class) == null) {
        browser.closeNode(node);
        BeansExpressViewer.initOpenTool((byte)4, (byte)0);
        browser.setActiveNode(node, true);
      }
      viewer[0] = (BeansExpressViewer)browser.getViewerOfType(node, BeansExpressViewer.class);
      browser.setActiveViewer(node, viewer[0], true);
    });
    BeanDesign design = viewer[0].model;
    assertEquals("Bean1", design.getBeanName());
    assertEquals("demo", design.getPackageName());
    assertEquals("Object", design.getSuperName());
    TableModel properties = design.getPropertyModel();
    int count = row(properties, "count");
    assertEquals("int", properties.getValueAt(count, 1));
    assertEquals(Boolean.TRUE, properties.getValueAt(count, 2));
    assertEquals(Boolean.TRUE, properties.getValueAt(count, 3));
    // add/removeActionListener: the bean fires Action events and listens to none.
    assertTrue(event(design, "Action").sourceEvent);
    assertFalse(event(design, "Action").listenerEvent);
    assertFalse(event(design, "Mouse").sourceEvent);
    onEdt(() -> browser.closeNode(node));
  }

  @Test
  public void addsABoundPropertyWithGetterAndSetter() throws Exception {
    open();
    BeanPropertyInfo info = new BeanPropertyInfo();
    info.name = "label";
    info.type = "String";
    info.readMethod = CodeUtils.makeReaderName("label", "String");
    info.writeMethod = CodeUtils.makeWriterName("label");
    info.bound = true;
    info.exposed = true;
    info.propertyEditorClass = CodeUtils.defaultEditorString;
    design.addProperty(info, false);
    String bean = text("Bean1.java");
    assertTrue(bean, bean.contains("private String label;"));
    assertTrue(bean, bean.contains("public String getLabel() {\n    return label;\n  }"));
    assertTrue(bean, bean.contains("public void setLabel(String newLabel) {"));
    assertTrue(bean, bean.contains("propertyChangeListeners.firePropertyChange(\"label\", oldLabel, newLabel);"));
    assertTrue(bean, bean.contains("public synchronized void addPropertyChangeListener(PropertyChangeListener l) {"));
    assertTrue(row(design.getPropertyModel(), "label") >= 0);

    // renamed, the setter keeps storing the value before it tells the listeners
    design.getPropertyModel().setValueAt("title", row(design.getPropertyModel(), "label"), 0);
    bean = text("Bean1.java");
    int assignment = bean.indexOf("title = newTitle;");
    assertTrue(bean, assignment != -1);
    assertTrue(bean, assignment < bean.indexOf("firePropertyChange("));
    assertTrue(bean, bean.contains("String  oldTitle = title;"));
    assertTrue(bean, bean.contains("propertyChangeListeners.firePropertyChange(\"title\", oldTitle, newTitle);"));
  }

  @Test
  public void changingTheTypeOfABoundPropertyChangesItsOldValueAndFireCalls() throws Exception {
    open();
    BeanPropertyInfo info = new BeanPropertyInfo();
    info.name = "size";
    info.type = "int";
    info.readMethod = CodeUtils.makeReaderName("size", "int");
    info.writeMethod = CodeUtils.makeWriterName("size");
    info.bound = true;
    design.addProperty(info, false);
    design.getPropertyModel().setValueAt("String", row(design.getPropertyModel(), "size"), 1);
    String bean = text("Bean1.java");
    assertTrue(bean, bean.contains("public void setSize(String newSize) {"));
    assertTrue(bean, bean.contains("String  oldSize = size;"));
    assertTrue(bean, bean.contains("propertyChangeListeners.firePropertyChange(\"size\", oldSize, newSize);"));
    assertFalse(bean, bean.contains("int  oldSize") || bean.contains("Integer"));
  }

  @Test
  public void addsAnEventSetTheBeanFires() throws Exception {
    open();
    CustomEventInfo alarm = new CustomEventInfo("Alarm", "demo", "", "AlarmListener");
    assertTrue(design.testGenerateEvent("Alarm"));
    design.generateEvent(alarm, new Object[] {"alarmRang"});
    assertTrue(text("AlarmEvent.java").contains("public class AlarmEvent extends EventObject {"));
    String listener = text("AlarmListener.java");
    assertTrue(listener, listener.contains("public interface AlarmListener extends EventListener {"));
    assertTrue(listener, listener.contains("public void alarmRang(AlarmEvent e);"));
    // Checking it in the "fire" list of the Events page.
    CustomEventInfo listed = design.getEventInfo("demo.AlarmListener");
    assertNotNull(listed);
    listed.sourceEvent = true;
    design.eventChange(listed, 1);
    String bean = text("Bean1.java");
    assertTrue(bean, bean.contains("private transient Vector alarmListeners;"));
    assertTrue(bean, bean.contains("public synchronized void addAlarmListener(AlarmListener l) {"));
    assertTrue(bean, bean.contains("public synchronized void removeAlarmListener(AlarmListener l) {"));
    assertTrue(bean, bean.contains("protected void fireAlarmRang(AlarmEvent e) {"));
    assertTrue(bean, bean.contains("((AlarmListener) listeners.elementAt(i)).alarmRang(e);"));
  }

  @Test
  public void generatesAStringTagPropertyEditor() throws Exception {
    open();
    Vector tags = new Vector();
    tags.add(new Vector(Arrays.asList("Red", "java.awt.Color.red")));
    tags.add(new Vector(Arrays.asList("Blue", "java.awt.Color.blue")));
    design.generateStringTagEditor("ColorEditor", tags);
    String editor = text("ColorEditor.java");
    assertTrue(editor, editor.contains("public class ColorEditor extends PropertyEditorSupport {"));
    assertTrue(editor, editor.contains("\"Red\", \"Blue\""));
    assertTrue(editor, editor.contains("\"java.awt.Color.red\", \"java.awt.Color.blue\""));
    assertTrue(Arrays.asList(design.getEditorStrings()).contains("demo.ColorEditor"));
    assertEquals("demo.ColorEditor", project.getProperty("JbxPropertyEditor0"));
  }

  @Test
  public void listeningToAnEventImplementsItsListener() throws Exception {
    open();
    CustomEventInfo action = event(design, "Action");
    action.listenerEvent = true;
    design.eventChange(action, 3);
    String bean = text("Bean1.java");
    assertTrue(bean, bean.contains("public class Bean1 implements ActionListener {"));
    // A class file gives no parameter names: a listener method's single one is called e.
    assertTrue(bean, bean.contains("public void actionPerformed(ActionEvent e) {"));
  }

  @Test
  public void addingAPropertyTheBeanHasChangesNothing() throws Exception {
    open();
    BeanPropertyInfo info = new BeanPropertyInfo();
    info.name = "count";
    info.type = "int";
    info.readMethod = "getCount";
    info.writeMethod = "setCount";
    design.addProperty(info, false);
    assertEquals(BEAN, text("Bean1.java"));
  }

  @Test
  public void editingThePropertyTableRenamesOrRemovesItsCode() throws Exception {
    open();
    answer(JOptionPane.YES_OPTION);
    TableModel properties = design.getPropertyModel();
    int count = row(properties, "count");
    // Not an identifier: refused and put back.
    properties.setValueAt("1x", count, 0);
    assertEquals("count", properties.getValueAt(count, 0));
    properties.setValueAt("total", count, 0);
    String bean = text("Bean1.java");
    assertTrue(bean, bean.contains("private int total;"));
    assertTrue(bean, bean.contains("public int getTotal() {\n    return total;\n  }"));
    assertTrue(bean, bean.contains("public void setTotal(int newTotal) {\n    total = newTotal;\n  }"));
    assertFalse(bean, bean.contains("count"));
    assertEquals("total", design.getBeanInfoModel().getValueAt(count, 0));

    design.removeProperty(count);
    bean = text("Bean1.java");
    assertFalse(bean, bean.contains("total") || bean.contains("Total"));
    assertEquals(-1, row(properties, "total"));
  }

  @Test
  public void aPropertyWithoutAnEditorIsReadBackWithoutOne() throws Exception {
    BeanPropertyInfo info = new BeanPropertyInfo();
    info.name = "count";
    info.type = "int";
    StringWriter out = new StringWriter();
    info.write(new PrintWriter(out));
    BeanPropertyInfo read = BeanPropertyInfo.read(new BufferedReader(new StringReader(out.toString())).readLine());
    assertEquals("count", read.name);
    assertEquals(null, read.propertyEditorClass);
  }

  @Test
  public void aDescriptionWithACommaOrAnEmptyDisplayNameIsReadBackWhole() throws Exception {
    BeanPropertyInfo info = new BeanPropertyInfo();
    info.name = "count";
    info.type = "int";
    info.displayName = "";
    info.description = "How many, at most";
    info.exposed = true;
    StringWriter out = new StringWriter();
    info.write(new PrintWriter(out));
    BeanPropertyInfo read = BeanPropertyInfo.read(new BufferedReader(new StringReader(out.toString())).readLine());
    assertEquals("How many, at most", read.description);
    assertTrue(read.exposed);
  }

  @Test
  public void beanInfoSettingsAreKeptNextToTheSource() throws Exception {
    open();
    TableModel beanInfo = design.getBeanInfoModel();
    int count = row(beanInfo, "count");
    beanInfo.setValueAt("Counter", count, 2);
    beanInfo.setValueAt("How many", count, 3);
    design.saveProperties();
    assertTrue(new File(src, "Bean1.jbx").exists());

    BeanDesign reopened = new BeanDesign();
    assertTrue(reopened.initializeData(project, node));
    beanInfo = reopened.getBeanInfoModel();
    count = row(beanInfo, "count");
    assertEquals("Counter", beanInfo.getValueAt(count, 2));
    assertEquals("How many", beanInfo.getValueAt(count, 3));
    reopened.generateBeanInfo(false);
    String info = text("Bean1BeanInfo.java");
    assertTrue(info, info.contains("_count.setDisplayName(\"Counter\");"));
    assertTrue(info, info.contains("_count.setShortDescription(\"How many\");"));
  }

  @Test
  public void importsOnlyEventListenersNotYetListed() throws Exception {
    open();
    answer(JOptionPane.OK_OPTION);
    ImportEventSetDialog dialog = new ImportEventSetDialog(null, design);
    try {
      dialog.itemEdit.setText("java.lang.String");
      assertFalse(dialog.verifyChanges());
      dialog.itemEdit.setText("java.awt.event.ActionListener");
      assertFalse(dialog.verifyChanges());
      dialog.itemEdit.setText("javax.swing.event.MenuKeyListener");
      assertTrue(dialog.verifyChanges());
      dialog.commitChanges();
    }
    finally {
      dialog.dispose();
    }
    assertEquals(ResourceStrings.get(25), design.getEventsModel().getElementAt(0));
    assertEquals("MenuKey", design.getEventsModel().getElementAt(1).toString());
    assertEquals("javax.swing.event.MenuKeyListener", project.getProperty("JbxEventListener0"));
    assertNotNull(design.getEventInfo("javax.swing.event.MenuKeyListener"));
  }
}
