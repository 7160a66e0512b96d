/*
 * Drives the menu designer from Java source to a menu model and back. Each source test opens text
 * through DesignSources and annotates it with MenuDesigner to get a MenuDesignerModel. It then
 * changes the model directly, or through a MenuDesignerUI view, commits, and reads the regenerated
 * source to check declarations, setText calls and the order of add calls. The view tests wire the
 * view with setSource, the model's setView and setTarget in that order before reading currentMenu,
 * and call release at the end. The last test uses no source: it round-trips a text template
 * through StreamTokenizer, the standalone UI and writeTemplate.
 */
package com.borland.jbuilder.designer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.designer.DesignerViewer;

import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The menu designer reads the menus of a class from its jbInit into a model per menu bar, and
 * writes the menus and items added to the model into the source; its view keeps menus as
 * template files.
 */
public class MenuDesignerTest {
  /**
   * A frame whose jbInit builds one menu bar holding File, with Open, a separator and Exit. The
   * third test edits this text with String.replace, so the substrings it replaces must stay
   * exactly as written here; if they stop matching, replace changes nothing and that test starts
   * from one menu.
   */
  static final String FRAME = "import javax.swing.*;\n"
      + "\n"
      + "public class Frame1 extends JFrame {\n"
      + "  JMenuBar jMenuBar1 = new JMenuBar();\n"
      + "  JMenu jMenu1 = new JMenu();\n"
      + "  JMenuItem jMenuItem1 = new JMenuItem();\n"
      + "  JMenuItem jMenuItem2 = new JMenuItem();\n"
      + "\n"
      + "  public Frame1() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch (Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "    jMenu1.setText(\"File\");\n"
      + "    jMenuItem1.setText(\"Open\");\n"
      + "    jMenuItem2.setText(\"Exit\");\n"
      + "    jMenuBar1.add(jMenu1);\n"
      + "    jMenu1.add(jMenuItem1);\n"
      + "    jMenu1.addSeparator();\n"
      + "    jMenu1.add(jMenuItem2);\n"
      + "    this.setJMenuBar(jMenuBar1);\n"
      + "  }\n"
      + "}\n";

  @Test
  public void buildsTheMenuModelAndAddsAnItem() throws Exception {
    DesignSources sources = new DesignSources();
    // The name given to open is the key that read uses later to fetch the committed text.
    CmtComponentSource c = sources.open("Frame1", FRAME);
    new MenuDesigner().annotate(c, sources.components);
    // One menu bar in jbInit yields exactly one model under the designer's model name.
    CmtModel[] models = c.getModels(MenuDesigner.modelName);
    assertEquals(1, models.length);
    MenuDesignerModel m = (MenuDesignerModel) models[0];

    // Node toString gives the field name, not the label set by setText.
    MenuNode bar = m.getRootNode();
    assertEquals("jMenuBar1", bar.toString());
    MenuNode file = (MenuNode) bar.getChildAt(0);
    assertEquals("jMenu1", file.toString());
    // The addSeparator call becomes a child node of its own, so three calls give three children.
    assertEquals(3, file.getChildCount());
    assertEquals("jMenuItem1", file.getChildAt(0).toString());
    assertTrue(file.getChildAt(1) instanceof SeparatorNode);
    assertEquals("jMenuItem2", file.getChildAt(2).toString());
    assertTrue(file.isSwing());

    // a new item goes before the separator; AWT items do not go into Swing menus
    MenuNode save = (MenuNode) m.add(file, "javax.swing.JMenuItem", (MenuNode) file.getChildAt(1));
    // The third argument is the node to insert before: the separator was at index 1, so the new
    // item takes index 1 and the separator moves to 2.
    assertEquals(1, file.getIndex(save));
    assertNull(m.add(file, "java.awt.MenuItem"));
    // The label is set through the subcomponent's property state, which is what commit turns into
    // a setText call.
    save.getSubcomponent().getPropertyState("text").setValue("Save");
    c.commit(true);
    String s = sources.read("Frame1");
    // The new field is jMenuItem3, following the existing jMenuItem1 and jMenuItem2.
    assertTrue(s, s.contains("JMenuItem jMenuItem3 = new JMenuItem();"));
    assertTrue(s, s.contains("jMenuItem3.setText(\"Save\");"));
    int open = s.indexOf("jMenu1.add(jMenuItem1);");
    int added = s.indexOf("jMenu1.add(jMenuItem3);");
    int separator = s.indexOf("jMenu1.addSeparator();");
    // indexOf gives -1 for missing text, so if the new add call were absent, open < added would
    // fail; the chain checks both presence and the model order in the source.
    assertTrue(s, open < added && added < separator);
  }

  @Test
  public void itemsTypedAndDeletedInTheViewGoIntoTheModelAndTheSource() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Frame1", FRAME);
    new MenuDesigner().annotate(c, sources.components);
    MenuDesignerModel m = (MenuDesignerModel) c.getModels(MenuDesigner.modelName)[0];
    DesignerViewer viewer = DesignSources.viewer(c);
    MenuDesignerUI ui = new MenuDesignerUI(viewer);
    ui.setSource(c, viewer);
    m.setView(ui);
    // setTarget on the root menu bar fills currentMenu with an EditMenuBar whose items mirror the
    // model.
    ui.setTarget(m.getRootNode(), true);

    // View items show labels, so the first one reads File rather than jMenu1.
    EditMenuItem file = (EditMenuItem) ((EditMenuBar) ui.currentMenu).items.elementAt(0);
    assertEquals("File", file.getLabel());
    EditPopupMenu popup = (EditPopupMenu) file.getPopup();
    // Open, the separator, Exit and a blank item to type into
    assertEquals(4, popup.items.size());
    EditMenuItem blank = (EditMenuItem) popup.items.elementAt(3);
    assertTrue(blank.isBlank());
    ui.select(blank, false);
    // what typing a label and Enter does
    blank.setLabel("Close");
    // Committing the blank item adds a model node, so File's children go from 3 to 4 with the new
    // node last, at index 3.
    blank.commit();
    MenuNode fileNode = (MenuNode) m.getRootNode().getChildAt(0);
    assertEquals(4, fileNode.getChildCount());
    assertEquals(blank.getMenuNode(), fileNode.getChildAt(3));

    EditMenuItem open = (EditMenuItem) popup.items.elementAt(0);
    ui.select(open, false);
    // Deleting the selected Open removes its node, so the children go from 4 to 3 and Close shifts
    // in the popup from index 3 to 2.
    ui.deleteItem();
    assertEquals(3, fileNode.getChildCount());
    assertEquals("Close", ((EditMenuItem) popup.items.elementAt(2)).getLabel());

    c.commit(true);
    String s = sources.read("Frame1");
    assertTrue(s, s.contains("jMenuItem3.setText(\"Close\");"));
    assertTrue(s, s.contains("jMenu1.add(jMenuItem3);"));
    // No jMenuItem1 text at all means its field, its setText and its add call were all removed.
    assertTrue(s, !s.contains("jMenuItem1"));
    ui.release();
  }

  @Test
  public void aMenuMovedOntoItsRightNeighbourSwapsThemInTheModelAndTheSource() throws Exception {
    DesignSources sources = new DesignSources();
    // The first replace declares jMenu2 ahead of jMenuItem1; the second gives it the label Edit
    // and adds it to the bar right after jMenu1.
    CmtComponentSource c = sources.open("Frame1", FRAME
        .replace("  JMenuItem jMenuItem1", "  JMenu jMenu2 = new JMenu();\n  JMenuItem jMenuItem1")
        .replace("    jMenuBar1.add(jMenu1);\n", "    jMenu2.setText(\"Edit\");\n    jMenuBar1.add(jMenu1);\n    jMenuBar1.add(jMenu2);\n"));
    new MenuDesigner().annotate(c, sources.components);
    MenuDesignerModel m = (MenuDesignerModel) c.getModels(MenuDesigner.modelName)[0];
    DesignerViewer viewer = DesignSources.viewer(c);
    MenuDesignerUI ui = new MenuDesignerUI(viewer);
    ui.setSource(c, viewer);
    m.setView(ui);
    ui.setTarget(m.getRootNode(), true);

    EditMenuBar bar = (EditMenuBar) ui.currentMenu;
    EditMenuItem file = (EditMenuItem) bar.items.elementAt(0);
    EditMenuItem edit = (EditMenuItem) bar.items.elementAt(1);
    assertEquals("Edit", edit.getLabel());
    // File dropped on Edit, with the model told
    bar.moveItem(file, edit, true);
    // After the drop, Edit leads the bar in the view, and the next two checks show the model's
    // children swapped to match.
    assertEquals(edit, bar.items.elementAt(0));
    assertEquals("jMenu2", m.getRootNode().getChildAt(0).toString());
    assertEquals("jMenu1", m.getRootNode().getChildAt(1).toString());

    c.commit(true);
    String s = sources.read("Frame1");
    int editAdded = s.indexOf("jMenuBar1.add(jMenu2);");
    int fileAdded = s.indexOf("jMenuBar1.add(jMenu1);");
    // editAdded >= 0 is checked on its own because a missing call would give -1 and pass the <
    // test.
    assertTrue(s, editAdded >= 0 && editAdded < fileAdded);
    ui.release();
  }

  /**
   * A nested template: "-" marks a separator, and checked and disabled are item flags. The last
   * test compares the written output with this text character for character, so its spacing and
   * quoting are part of the check.
   */
  static final String TEMPLATE = "menubar {\n"
      + "  menu \"File\"\n"
      + "  {\n"
      + "    item \"Open\"\n"
      + "    item \"-\"\n"
      + "    menu \"Recent\"\n"
      + "    {\n"
      + "      item \"One\" checked\n"
      + "    }\n"
      + "    item \"Exit\" disabled\n"
      + "  }\n"
      + "}\n";

  @Test
  public void aMenuTemplateLoadsAndSavesAlike() throws Exception {
    StandaloneMenuDesignerUI ui = new StandaloneMenuDesignerUI();
    ui.initialize(null, null);
    StreamTokenizer st = new StreamTokenizer(new StringReader(TEMPLATE));
    // load expects the tokenizer to be past the opening word, so the test reads that word first
    // and checks it against the designer's resource string.
    assertEquals(StreamTokenizer.TT_WORD, st.nextToken());
    assertEquals(MenuResources.getString(61), st.sval);
    Bindable bar = ui.newMenu();
    bar.load(st, ui);

    EditMenuItem file = (EditMenuItem) ((EditMenuBar) bar).items.elementAt(0);
    assertEquals("File", file.getLabel());
    EditPopupMenu popup = (EditPopupMenu) file.getPopup();
    // The "-" item loads as a separator, not as an item labelled with a dash.
    assertTrue(popup.items.elementAt(1) instanceof EditMenuItemSeperator);
    // Index 3 is Exit: the Recent submenu takes a single slot after Open and the separator.
    EditMenuItem exit = (EditMenuItem) popup.items.elementAt(3);
    assertTrue(!exit.isItemEnabled());

    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    ui.writeTemplate(pw);
    pw.flush();
    // Carriage-return line feeds are turned into plain line feeds so the exact comparison does not
    // depend on the line separator.
    assertEquals(TEMPLATE, out.toString().replace("\r\n", "\n"));
  }
}
