/*
 * Exercises InspectorView and its cell editors on a panel with two buttons that both start with
 * the text OK. Most tests target one subcomponent, find a property's row by name with row, edit
 * the value cell as the user does, and check the live button and, after commit, the written
 * source. Tests that edit a cell create a Browser first and dispose it in finally. The last two
 * tests cover the inspector following the design's selection, and a MultiPropertyState shared by
 * both buttons.
 */
package com.borland.jbuilder.designer.inspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.FontEditor;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ui.UIDesigner;
import com.borland.primetime.ide.Browser;

import java.awt.Font;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The inspector shows the properties of the component selected in the design and writes what is
 * typed into them back into the component and its source.
 */
public class InspectorViewTest {
  /**
   * Both buttons share the text OK so that a multi-selection has a common value; jButton1 is child
   * 0 in the design's tree model.
   */
  static final String PANEL = "import javax.swing.*;\n"
      + "\n"
      + "public class Panel1 extends JPanel {\n"
      + "  JButton jButton1 = new JButton();\n"
      + "  JButton jButton2 = new JButton();\n"
      + "\n"
      + "  public Panel1() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch (Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "    jButton1.setText(\"OK\");\n"
      + "    jButton2.setText(\"OK\");\n"
      + "    this.add(jButton1);\n"
      + "    this.add(jButton2);\n"
      + "  }\n"
      + "}\n";

  /**
   * Linear search of column 0, where property names are; returns the first matching row, or -1
   * when the inspector lists no such property, as the hidden-property checks expect.
   */
  static int row(InspectorView view, String name) {
    for (int r = 0; r < view.propertyTable.getRowCount(); r++) {
      if (name.equals(view.propertyTable.getValueAt(r, 0))) {
        return r;
      }
    }
    return -1;
  }

  @Test
  public void showsAndWritesAPropertyOfTheSelectedComponent() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    CmtSubcomponent button = c.getSubcomponent("jButton1");
    InspectorView view = new InspectorView(DesignSources.viewer());
    view.setTarget(button);

    // the rows are sorted by name; hidden ones and bounds, size, location and name stay out
    ArrayList names = new ArrayList();
    for (int r = 0; r < view.propertyTable.getRowCount(); r++) {
      names.add(view.propertyTable.getValueAt(r, 0));
    }
    assertTrue(names.toString(), names.contains("text"));
    assertFalse(names.toString(), names.contains("bounds"));
    // Each name must not sort before the one before it, ignoring case, so equal neighbours pass.
    for (int i = 1; i < names.size(); i++) {
      assertTrue(names.toString(), ((String) names.get(i - 1)).compareToIgnoreCase((String) names.get(i)) <= 0);
    }

    int text = row(view, "text");
    // Column 1 holds CmtPropertyState cells; getValue is the property's value, here OK from
    // jbInit.
    assertEquals("OK", ((CmtPropertyState) view.propertyTable.getValueAt(text, 1)).getValue());
    // the text editor reports to the browser's status line
    Browser browser = new Browser();
    // The browser is needed because the text editor reports to its status line; disposing it in
    // finally leaves no window behind.
    try {
      assertTrue(view.propertyTable.editCellAt(text, 1));
      TableCellEditor cell = view.propertyTable.getCellEditor();
      // The cell editor may wrap the text editor in a PropertyValueOutEditor; unwrapping its
      // baseEditor reaches the text field either way.
      PropertyValueTextEditor editor = (PropertyValueTextEditor) (cell instanceof PropertyValueOutEditor
          ? ((PropertyValueOutEditor) cell).baseEditor : cell);
      assertEquals("OK", editor.textField.getText());
      editor.textField.setText("Cancel");
      // what Enter in the field does
      editor.textFieldActionPerformed();
      // If Enter did not end the edit it is stopped here; either way the table must not be editing
      // afterwards and the button must hold the new text.
      if (view.propertyTable.isEditing()) {
        view.propertyTable.getCellEditor().stopCellEditing();
      }
    }
    finally {
      browser.dispose();
    }
    assertFalse(view.propertyTable.isEditing());
    assertEquals("Cancel", ((JButton) button.getLiveInstance()).getText());
    // The live value reaches the source only on commit; it is then read back from Panel1.
    c.commit(true);
    String s = sources.read("Panel1");
    assertTrue(s, s.contains("jButton1.setText(\"Cancel\");"));
  }

  /** The font's text, as the designer's font editor shows it, is edited in place and read back. */
  @Test
  public void aFontIsEditedInItsOwnTextForm() throws Exception {
    // Registered for Font for the whole JVM so that the cell uses the font editor's text form;
    // registering null in finally removes it again.
    PropertyEditorManager.registerEditor(Font.class, FontEditor.class);
    Browser browser = new Browser();
    try {
      DesignSources sources = new DesignSources();
      // One line is inserted before the add call, giving jButton1 a bold 12-point Dialog font.
      CmtComponentSource c = sources.open("Panel1", PANEL.replace("    this.add(jButton1);\n",
          "    jButton1.setFont(new java.awt.Font(\"Dialog\", 1, 12));\n    this.add(jButton1);\n"));
      CmtSubcomponent button = c.getSubcomponent("jButton1");
      InspectorView view = new InspectorView(DesignSources.viewer());
      view.setTarget(button);
      assertTrue(view.propertyTable.editCellAt(row(view, "font"), 1));
      TableCellEditor cell = view.propertyTable.getCellEditor();
      PropertyValueTextEditor editor = (PropertyValueTextEditor) (cell instanceof PropertyValueOutEditor
          ? ((PropertyValueOutEditor) cell).baseEditor : cell);
      // The text form mirrors the constructor's arguments in the source: the quoted name, the
      // style and the size.
      assertEquals("\"Dialog\", 1, 12", editor.textField.getText());
      // only the size is changed
      editor.textField.setText("\"Dialog\", 1, 20");
      // what Enter in the field does
      editor.textFieldActionPerformed();
      if (view.propertyTable.isEditing()) {
        view.propertyTable.getCellEditor().stopCellEditing();
      }
      // Only the size is checked, 12 becoming 20.
      assertEquals(20, ((JButton) button.getLiveInstance()).getFont().getSize());
    }
    finally {
      browser.dispose();
      PropertyEditorManager.registerEditor(Font.class, null);
    }
  }

  @Test
  public void textTheEditorCannotReadIsShownAndKeepsTheCellEditing() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    CmtSubcomponent button = c.getSubcomponent("jButton1");
    InspectorView view = new InspectorView(DesignSources.viewer());
    view.setTarget(button);
    // Kept to show that the rejected text changes nothing on the live button.
    float alignment = ((JButton) button.getLiveInstance()).getAlignmentX();
    Browser browser = new Browser();
    try {
      assertTrue(view.propertyTable.editCellAt(row(view, "alignmentX"), 1));
      TableCellEditor cell = view.propertyTable.getCellEditor();
      PropertyValueTextEditor editor = (PropertyValueTextEditor) (cell instanceof PropertyValueOutEditor
          ? ((PropertyValueOutEditor) cell).baseEditor : cell);
      // abc is not a float, so the editor cannot turn it into a value.
      editor.textField.setText("abc");
      // what Enter in the field does: the typed text stays to be corrected, and the status says why
      editor.textFieldActionPerformed();
      assertTrue(view.propertyTable.isEditing());
      // The status view's first child is a label, and its message must quote the rejected text.
      String status = ((JLabel) Browser.getActiveBrowser().getStatusView().getComponent(0)).getText();
      assertTrue(status, status.contains("abc"));
      // Cancelled so that the rejected text is dropped and the edit ends before the browser is
      // disposed.
      view.propertyTable.getCellEditor().cancelCellEditing();
    }
    finally {
      browser.dispose();
    }
    assertEquals(alignment, ((JButton) button.getLiveInstance()).getAlignmentX(), 0f);
  }

  @Test
  public void aCustomEditorCancelledLeavesAnUnsetPropertyUnset() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    CmtSubcomponent button = c.getSubcomponent("jButton1");
    InspectorView view = new InspectorView(DesignSources.viewer());
    view.setTarget(button);
    // PANEL never sets background, so the property starts at its default.
    assertTrue(view.propertyTable.editCellAt(row(view, "background"), 1));
    // what the custom editor dialog's Cancel does
    PropertyValueOutEditor.commitEdit((PropertyValueOutEditor) view.propertyTable.getCellEditor(), false);
    // commitEdit with false is the cancel path: the property must stay default, and commit must
    // write no setBackground call.
    assertTrue(button.getPropertyState("background").isDefault());
    c.commit(true);
    String s = sources.read("Panel1");
    assertFalse(s, s.contains("setBackground"));
  }

  @Test
  public void followsTheSelectionOfTheDesign() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    // annotate builds the UI designer's models for the panel; in the first one, jButton1 is child
    // 0 of the root.
    new UIDesigner().annotate(c, sources.components);
    CmtModel m = c.getModels(new UIDesigner().getModelName())[0];
    DesignerViewer viewer = DesignSources.viewer(c);
    // The Inspector follows the viewer's selection, so changing the selection path alone retargets
    // its InspectorView.
    Inspector inspector = new Inspector(viewer);

    CmtModelNode b1 = (CmtModelNode) m.getRoot().getChildAt(0);
    viewer.getSelection().setSelectionPath(DesignerViewer.getTreePath(b1));
    InspectorView view = inspector.getInspector();
    assertSame(b1.getSubcomponent(), view.subcomponent);
    assertEquals("OK", ((CmtPropertyState) view.propertyTable.getValueAt(row(view, "text"), 1)).getValue());

    // a tree node that is no component (a folder) clears the inspector
    viewer.getSelection().setSelectionPath(new TreePath("folder"));
    // A path whose only element is a plain string has no subcomponent, so the target becomes null
    // and the table is emptied.
    assertEquals(null, view.subcomponent);
    assertEquals(0, view.propertyTable.getRowCount());
  }

  @Test
  public void severalSelectedComponentsShareTheirCommonProperties() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    CmtSubcomponent b1 = c.getSubcomponent("jButton1");
    CmtSubcomponent b2 = c.getSubcomponent("jButton2");
    // One state for the text property over both buttons: getValue gives the shared value while all
    // agree, and null once they differ.
    MultiPropertyState text = new MultiPropertyState(b1.getPropertyState("text").getProperty(), new CmtSubcomponent[] {b1, b2});
    assertEquals("OK", text.getValue());

    b2.getPropertyState("text").setValue("No");
    assertEquals(null, text.getValue());
    // With differing values, the shown text is StringResources entry 9 instead of a value.
    assertEquals(StringResources.get(9), text.getValueText());

    // Setting through the shared state writes each button's live text, after which they agree
    // again.
    text.setValue("Yes");
    assertEquals("Yes", ((JButton) b1.getLiveInstance()).getText());
    assertEquals("Yes", ((JButton) b2.getLiveInstance()).getText());
    assertEquals("Yes", text.getValue());
  }
}
