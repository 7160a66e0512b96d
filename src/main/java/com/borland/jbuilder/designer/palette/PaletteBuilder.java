/*
 * Builds the palette's pages and their bean entries from the manager's ini file.
 * registerPalettePages appends one PalettePage per listed page, or per built-in default page, to
 * the model, and each page keeps its ini section. loadPage later turns that section's lines into
 * ComponentInfo entries, once per page. itemFromLine and itemLine convert between a
 * "class=image|initializer" line and an entry. The model field must be set before pages are
 * registered, since addPage and registerPaletteItems use it; PaletteModel's constructor sets it
 * when it is null.
 */
package com.borland.jbuilder.designer.palette;

import java.awt.Image;

/**
 * Fills the palette model from palette.ini: [Palette_Pages] names the pages, and each
 * [Palette_name] section holds one "class=image|initializer" line per bean ("*" for the bean's own
 * image). Without a page list the standard Swing and AWT pages are used.
 */
class PaletteBuilder {
  /**
   * Each row holds a page name at index 0 followed by the bean classes for that page, so the loops
   * over a row's beans start at 1.
   */
  static final String[][] DEFAULT_PAGES = {
    {"Swing", "javax.swing.JButton", "javax.swing.JToggleButton", "javax.swing.JRadioButton",
      "javax.swing.JCheckBox", "javax.swing.JLabel", "javax.swing.JTextField",
      "javax.swing.JTextArea", "javax.swing.JPasswordField", "javax.swing.JComboBox",
      "javax.swing.JList", "javax.swing.JSlider", "javax.swing.JProgressBar",
      "javax.swing.JTable", "javax.swing.JTree"},
    {"Swing Containers", "javax.swing.JPanel", "javax.swing.JScrollPane",
      "javax.swing.JSplitPane", "javax.swing.JTabbedPane", "javax.swing.JToolBar",
      "javax.swing.JLayeredPane"},
    {"AWT", "java.awt.Button", "java.awt.Checkbox", "java.awt.Label", "java.awt.TextField",
      "java.awt.TextArea", "java.awt.List", "java.awt.Choice", "java.awt.Scrollbar",
      "java.awt.Panel", "java.awt.ScrollPane"},
  };

  /**
   * Supplies the ini file, the images and the preload setting.
   */
  ComponentPaletteManager manager;
  /**
   * The list that pages are appended to; it stays null until a PaletteModel is built with this
   * builder.
   */
  PaletteModel model;

  PaletteBuilder(ComponentPaletteManager manager) {
    this.manager = manager;
  }

  /** One page per name in the page list, each with its own section. */
  void registerPalettePages() {
    IniFile ini = manager.getIniFile();
    String[] names = ini.getSectionContents(ComponentPaletteManager.PAGES_SECTION);
    if (names == null || names.length == 0) {
      for (int i = 0; i < DEFAULT_PAGES.length; i++) {
        // Default entries are written only into an empty section, so a section that already has
        // lines keeps them. For example, an empty "Swing" section gains "javax.swing.JButton=*"
        // and the rest of that row.
        IniFileSection section = ini.getSection(ComponentPaletteManager.PALETTE_PREFIX + DEFAULT_PAGES[i][0]);
        if (section.isEmpty())
          for (int j = 1; j < DEFAULT_PAGES[i].length; j++)
            section.add(DEFAULT_PAGES[i][j] + "=*");
        addPage(DEFAULT_PAGES[i][0], section);
      }
      return;
    }
    // Pages are added in the order of the page list, each with the section named by the prefix
    // plus the page name.
    for (int i = 0; i < names.length; i++)
      addPage(names[i], ini.getSection(ComponentPaletteManager.PALETTE_PREFIX + names[i]));
  }

  private void addPage(String name, IniFileSection section) {
    PalettePage page = new PalettePage(name);
    // The page keeps only the section here; its entries are read later by loadPage.
    page.setIniFileSection(section);
    model.addElement(page);
  }

  /** Fills every page now when pages are preloaded; otherwise each tab loads its page when shown. */
  void registerPaletteItems() {
    // Without preloading, pages stay empty here and loadPage must run for each one before its
    // entries are needed.
    if (!manager.isPreloadPages())
      return;
    for (int i = 0; i < model.getSize(); i++)
      loadPage((PalettePage) model.get(i));
  }

  void loadPage(PalettePage page) {
    if (page.loaded)
      return;
    // The flag is set before the section is read, so a second call returns at once.
    // PaletteModel.prepareIniFile also reads the flag to choose between copying the section back
    // line by line and writing the page's entries.
    page.loaded = true;
    IniFileSection section = page.getIniFileSection();
    // A page with no section ends up loaded and empty.
    for (int i = 0; section != null && i < section.size(); i++) {
      String line = ((String) section.at(i)).trim();
      // Blank lines and lines starting with ';' or '#' are skipped.
      if (line.length() == 0 || line.charAt(0) == ';' || line.charAt(0) == '#')
        continue;
      page.addElement(itemFromLine(line));
    }
  }

  /**
   * Splits a line at the first '=' and then at the first '|' after it. For example,
   * "javax.swing.JButton=b.gif|init" gives class "javax.swing.JButton", image "b.gif" and
   * initializer "init". A line with no '=' is all class name with image "*", and "A=|x" keeps
   * image "*" with initializer "x".
   */
  ComponentInfo itemFromLine(String line) {
    String className = line;
    String imageFile = "*";
    String initializer = null;
    int eq = line.indexOf('=');
    if (eq >= 0) {
      className = line.substring(0, eq);
      String rest = line.substring(eq + 1);
      int bar = rest.indexOf('|');
      if (bar >= 0) {
        initializer = rest.substring(bar + 1);
        rest = rest.substring(0, bar);
      }
      if (rest.length() > 0)
        imageFile = rest;
    }
    Image image = null;
    // "*" takes the bean's own image; any other name is appended to the image path. If either
    // lookup gives null, the default image is used.
    if (imageFile.equals("*"))
      image = ComponentPaletteManager.getBeanImage(className, "library");
    else
      image = manager.getImage(manager.getImagePath() + imageFile);
    if (image == null)
      image = manager.getDefaultImage();
    ComponentInfo info = new ComponentInfo(className, "library", image);
    // The file name is stored as read, including "*", so itemLine writes the same image field
    // back.
    info.setImageFilename(imageFile);
    if (initializer != null && initializer.length() > 0)
      info.setInitializer(initializer);
    return info;
  }

  /**
   * Builds the inverse of itemFromLine: a null file name becomes "*" and an empty initializer is
   * left off. For example, "java.awt.Label" with image "*" and no initializer gives
   * "java.awt.Label=*".
   */
  static String itemLine(ComponentInfo info) {
    String line = info.getName() + "=" + (info.getImageFilename() != null ? info.getImageFilename() : "*");
    if (info.getInitializer() != null && info.getInitializer().length() > 0)
      line += "|" + info.getInitializer();
    return line;
  }
}
