/*
 * Provides a Swing panel for choosing or typing an edit mask for a dataset column, previewing it
 * live, and keeping a per-type list of named masks in a Column.properties settings file. The
 * constructor builds the widgets, puts the incoming value in the mask field, loads the properties
 * from the settings root or from a bundled resource, and lets initMasks seed defaults and fill the
 * table. Each edit of the mask field and each row selection goes through applyMask, which puts the
 * trimmed mask on a one-column TableDataSet shown in previewField and reports rejected masks in
 * errorLabel. addNotify binds that column to the dataset, and removeNotify saves the list when the
 * table changed, then detaches the listeners.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener for the mask field document, the table selection, the table model
 * and the add button, so removeNotify can detach all of them through this.
 */
public class MaskCustomPropertyEditor  extends JPanel implements ListSelectionListener, 
    DocumentListener, TableModelListener, ActionListener {

JButton applyButton;
/**
 * Created in the constructor before initComponents because initComponents writes to it;
 * changedUpdate clears it and applyMask fills it with the exception text of a rejected mask.
 */
JLabel errorLabel;
/**
 * Key prefix chosen by initMasks from dataType: NUMERIC, BOOLEAN, DATE or STRING, giving keys such
 * as "DATE.mask.0" and "DATE.description.0".
 */
String maskType;
String placeholder;
/**
 * Shared by the constructor, initMasks and saveProperties; the whole object is written back, so
 * other families' entries survive a save.
 */
Properties properties;
/**
 * initMasks resets any code it does not group to 16, the STRING family.
 */
int dataType = 16;
/**
 * The single "Test" column whose edit mask is previewed; applyMask changes its mask and addNotify
 * sets its type and name.
 */
Column column = new Column();
/**
 * Closed and nulled by removeNotify, recreated by addNotify when null.
 */
TableDataSet dataSet = new TableDataSet();
String pendingName;

/**
 * Set by every table model event once initMasks has registered the listener; removeNotify saves
 * only when it is true.
 */
boolean tableModified = false;
/**
 * Set by edits and row selections, cleared by loadProperties and addNotify, read through isDirty.
 */
boolean dirty = false;

JPanel maskPanel;
JPanel inputPanel;
JdbTextField previewField = new JdbTextField();
JButton addButton;
JTextField descriptionField;
JTextField maskField;
JLabel descriptionLabel;
JLabel titleLabel;
JLabel maskLabel;

    java.awt.GridBagLayout maskPanelLayout;
    java.awt.GridBagLayout inputPanelLayout;
    java.awt.GridBagLayout mainLayout;

    /**
     * Rows hold (mask, description) in columns 0 and 1; the model is cast to DefaultTableModel
     * throughout.
     */
    JTable table = new MaskTable(null);

	@Override
	public void changedUpdate(DocumentEvent arg0) {
		// Every insert, remove and attribute change lands here, so the preview follows each
		// keystroke and each text set by valueChanged.
		dirty = true;
       errorLabel.setText("");
       applyMask();
	}

	@Override
	public void removeUpdate(DocumentEvent arg0) {
		changedUpdate(arg0);
	}

	@Override
	public void insertUpdate(DocumentEvent arg0) {
		changedUpdate(arg0);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
        // A negative row means the selection was cleared, so the fields keep their text.
        if (table.getSelectedRow() < 0) {
            return;
        }
        // Setting the mask text fires the document listener, which already applies the mask before
        // the explicit applyMask below.
        maskField.setText((String) table.getValueAt(table.getSelectedRow(), 0));
        descriptionField.setText((String) table.getValueAt(table.getSelectedRow(), 1));
        // Puts the caret at the start so a long description shows its beginning.
        descriptionField.setCaretPosition(0);
        applyMask ();
        dirty = true;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
        tableModified = true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity, so only these two exact buttons trigger anything.
		if (e.getSource() == addButton) {
            addRow();
        } else if (e.getSource() == applyButton) {
            applyMask ();
        }
	}


   void applyMask () {
       try {
           // The mask is trimmed first; if the column rejects it, the previous mask stays in force
           // and only the label changes.
           column.setEditMask(maskField.getText ().trim ());
       } catch (Exception e) {
           errorLabel.setText (e.toString ());
       }
   }

    /**
     * addRow
     */
    private void addRow() {
        // Blank masks are ignored. The duplicate test compares the untrimmed text exactly, so "999
        // " and "999" become two rows.
        String mask = maskField.getText();
        if (mask.trim().length() == 0) {
            return;
        }
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int rowCount = dtm.getRowCount();
        boolean addRow = true;

        for (int i = 0; i < rowCount; i++) {
            if (mask.equals((String)dtm.getValueAt(i, 0))) {
                addRow = false;
                break;
            }
        }

        if (addRow) {
            // Adding a row fires a table model event, which sets tableModified so the list is
            // saved on removal.
            dtm.addRow(new Object[] { mask, descriptionField.getText()});
        }
    }

    /**
     * findPropertiesPath
     *
     * @param fileName String
     * @return String
     */
    static String findPropertiesPath(String fileName) {

        // Maps a dotted class name to its class file, then searches class path entries in order.
        // For "a.b.Foo", fileDirectory becomes "a/b/" (with the platform separator), the property
        // name "Foo.properties" and the class entry "a/b/Foo.class"; null is returned when no
        // entry holds it.
        String classPath = System.getProperty("java.class.path");

        String pathSeparator = System.getProperty("path.separator");

        StringTokenizer tokenizer = new StringTokenizer(classPath, pathSeparator);

        String className = fileName;
        String fileDirectory = "";

        fileName = className.replace('.', File.separatorChar);

        int lastSeparatorPos = fileName.lastIndexOf(File.separatorChar);
        // A name without a package has no separator, so the directory stays empty.
        if (lastSeparatorPos > 0) {
            fileDirectory = fileName.substring(0, lastSeparatorPos + 1);
            fileName = fileName.substring(lastSeparatorPos + 1);
        }

        String controlpropertyFileName = fileName + ".properties";

        fileName += ".class";

        if (fileDirectory.length() > 0)
            fileName = fileDirectory + fileName;

        // Archive entry names use forward slashes, so backslashes are converted before the lookup.
        fileName = fileName.replace('\\', '/');

        String zipPath;
        ZipFile zipFile = null;
        java.util.zip.ZipEntry zipFileEntry;

        while (tokenizer.hasMoreTokens()) {
            String token;

            token = tokenizer.nextToken();
            // Only tokens longer than five characters ending in .zip or .jar, case-insensitively,
            // are opened as archives; every other token is treated as a directory.
            if (token.length() > 5 &&
                (token.substring(token.length() - 4, token.length()).equalsIgnoreCase(".zip") ||
                token.substring(token.length() - 4, token.length()).equalsIgnoreCase(".jar"))) {

                try {
                    // Reset before each attempt so an archive that fails to open is skipped rather
                    // than reusing the previous, already closed one.
                    zipFile = null;
                    zipFile = new ZipFile(token);
                } catch (ZipException ex) {
                } catch (IOException ex) {
                }
                if (zipFile != null) {
                    zipFileEntry = zipFile.getEntry(fileName);
                    try {
                        // Closed right after the lookup because only the entry's presence matters.
                        zipFile.close();
                    } catch (IOException ex) {
                    }
                    if (zipFileEntry != null) {
                        zipPath = token;
                        // The result is the archive's own directory plus the property name,
                        // without the package path; an archive token with no separator yields just
                        // "Foo.properties".
                        int pathIndex = zipPath.lastIndexOf(File.separatorChar);
                        if (pathIndex >= 0)
                            zipPath = zipPath.substring(0, pathIndex + 1);
                        return zipPath +
                                controlpropertyFileName;
                    }
                }
            }
            else {
                // Adds a trailing separator so the concatenated path names a file inside the
                // directory.
                if (token.charAt(token.length() - 1) != File.separatorChar)
                    token += File.separator;

                File f = new File(token + fileDirectory + fileName);

                if (f.exists()) {
                    return token + fileDirectory + controlpropertyFileName;
                }
            }
        }
        System.err.println("not found");
        return null;
    }

    /**
     * findPropertiesPath
     *
     * @param instance Object
     * @return String
     */
    static String findPropertiesPath(Object instance) {
        return findPropertiesPath(instance.getClass().getName());
    }

    /**
     * Renumbers from 0 while skipping null or blank masks, so the keys stay contiguous for
     * initMasks, which stops at the first missing index. Rows "A", "" and "B" become mask.0=A and
     * mask.1=B. A null description is stored as a single space.
     */
    public void saveProperties() {
        try {
            DefaultTableModel dtm = (DefaultTableModel) table.getModel();
            int rowCount = dtm.getRowCount();
            String value;
            String description;
            String key;

            int entryIndex = 0;
            for (int i=0; i< rowCount; i++) {
                value = ((String) dtm.getValueAt(i, 0));
                description = ((String) dtm.getValueAt(i, 1));
                if (value == null) {
                    continue;
                }
                if (value.trim().length() == 0) {
                    continue;
                }
                if (description == null) {
                   description = " ";
                }

                key = maskType + ".mask." + entryIndex;
                properties.put(key, value);
                key = maskType + ".description." + entryIndex;
                properties.put(key, description);
                entryIndex++;
            }

            // drop stale entries left over from a longer list
            while (true) {
                key = maskType + ".mask." + entryIndex;
                if (properties.get(key) == null)
                    break;

                key = maskType + ".mask." + entryIndex;
                properties.remove(key);
                key = maskType + ".description." + entryIndex;
                properties.remove(key);
                entryIndex++;
            }

            // Always written to the settings root, even when the list came from the bundled
            // resource, so the next constructor loads this file. On failure the error is printed
            // and tableModified stays set.
            Url url = PropertyManager.getSettingsRootUrl().getRelativeUrl("Column.properties");
            OutputStream os = new BufferedOutputStream(VFS.getOutputStream(url));
            properties.store(os, "settings");

            os.close();
            tableModified = false;
        } catch (Exception e) {
            System.err.println("MaskCustomPropertyEditor.saveProperties caught unexpected exception " + e);
        }
    }

    /**
     * Closes the stream after reading; a failed read is printed and whatever was loaded, possibly
     * nothing, is returned.
     */
    public Properties loadProperties(InputStream is) {
        dirty = false;
        Properties properties = new Properties();
        try {

            properties.load(is);
            is.close();
        } catch (Exception e) {
            System.err.println("MaskCustomPropertyEditor.loadProperties caught unexpected exception " + e);

        }
        return properties;
    }

    void initMasks() {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int entryIndex = 0;
        // Groups data type codes into mask families; the defaults are written only where index 0
        // or 1 is missing or empty, so saved user entries are kept.
        switch (dataType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                maskType = "NUMERIC";
                if (properties.getProperty("NUMERIC.mask.0", "").equals("")) {
                    properties.setProperty("NUMERIC.mask.0", "#####00.00;-####00.00");
                    properties.setProperty("NUMERIC.description.0", "two decimal places");
                }
                if (properties.getProperty("NUMERIC.mask.1", "").equals("")) {
                    properties.setProperty("NUMERIC.mask.1", "####,###;(###,###)");
                    properties.setProperty("NUMERIC.description.1", "debit, thousands");
                }
                break;
            case 11:
                maskType = "BOOLEAN";
                if (properties.getProperty("BOOLEAN.mask.0", "").equals("")) {
                    properties.setProperty("BOOLEAN.mask.0", "female;male;");
                    properties.setProperty("BOOLEAN.description.0", "sex");
                }
                break;
            case 13:
            case 14:
            case 15:
                maskType = "DATE";
                if (properties.getProperty("DATE.mask.0", "").equals(""))  {
                    properties.setProperty("DATE.mask.0", "MMM dd yyyy");
                    properties.setProperty("DATE.description.0", "Date");
                } if (properties.getProperty("DATE.mask.1", "").equals(""))  {
                    properties.setProperty("DATE.mask.1", "HH':'mm");
                    properties.setProperty("DATE.description.1", "24-Hour Time");
                }
                break;
            default:
                // Normalises the type so the preview column built in addNotify matches the STRING
                // family chosen here.
                dataType = 16;
                maskType = "STRING";
                if (properties.getProperty("STRING.mask.0", "").equals("")) {
                    properties.setProperty("STRING.mask.0", "999-99-9999");
                    properties.setProperty("STRING.description.0", "Social Security Number");
                } if (properties.getProperty("STRING.mask.1", "").equals("")) {
                    properties.setProperty("STRING.mask.1", "(999)-999-9999");
                    properties.setProperty("STRING.description.1", "Phone Number");
                }
                break;
        }

        String masks;
        String descriptions;
        // The "not found" default marks the first missing index and ends the list; blank masks are
        // skipped but still advance the index.
        while ((masks = properties.getProperty(maskType + ".mask." + entryIndex, "not found")) != null) {
            if (masks.equals("not found")) {
                break;
            }
            if (masks.trim().length() > 0) {
                // A missing description shows as a single space.
                descriptions = properties.getProperty(maskType + ".description." + entryIndex, " ");
                dtm.addRow(new Object[] { masks.trim(), descriptions});
            }
            entryIndex++;
        }
        // Registered after the rows are added so filling the table does not set tableModified.
        dtm.addTableModelListener(this);

        tableModified = false;
    }

    public  boolean isDirty() {
        return dirty;
    }

    public String getValue() {
        // Returns the untrimmed text, while the preview uses the trimmed mask.
        return maskField.getText();
    }

    /**
     * Saves before the dataset is closed; the dataset is nulled so the next addNotify builds a
     * fresh one.
     */
    public void removeNotify() {
        try {
            if (tableModified) { 
                saveProperties();
            }
            ((DataSet)dataSet).close(); 
            dataSet = null; 
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.removeNotify();        
        removeAll();
        addButton.removeActionListener(this);
        maskField.getDocument().removeDocumentListener(this);
        table.getSelectionModel().removeListSelectionListener(this);
        // Listeners are removed after removeAll and super.removeNotify, so a later addNotify does
        // not register them again.
        table.getModel().removeTableModelListener(this);
    }

    /**
     * Rebuilds the preview column before super.addNotify. The parent is cast to KeyListener; any
     * exception here is swallowed and super.addNotify still runs.
     */
    public void addNotify() {
        try {
            dirty = false;
            if (dataSet == null) { 
                dataSet = new com.borland.dx.dataset.TableDataSet();
            }            
            column.setDataType(dataType);
            column.setColumnName("Test");
            column.setDataType(dataType);
            // The dataset gets the one configured column, named to match the preview field's
            // column name below.
            dataSet.setColumns(new Column[] {column});
            // Binding to the "Test" column makes the preview format its text with that column's
            // edit mask.
            previewField.setDataSet(this.dataSet);
            previewField.setColumnName("Test");            
            previewField.removeKeyListener((KeyListener)getParent());            
            if (dataType == 11) {
            } 
            table.removeKeyListener((KeyListener)getParent());
            maskField.removeKeyListener((KeyListener)getParent());
            descriptionField.removeKeyListener((KeyListener)getParent());
        } catch (Exception e) {
        }
        super.addNotify(); 
    }

	/**
	 * createTablePane
	 * 
	 * @return Component
	 */
	private Component createTablePane() {
		// Header titles are added in the order that fixes mask at column 0 and description at
		// column 1.
		JScrollPane jScrollPane1 = new JScrollPane();
		DefaultTableModel dtm;
        dtm = (DefaultTableModel) table.getModel();
        dtm.addColumn(ResourceStrings.getString(119));
        dtm.addColumn(ResourceStrings.getString(65));
		jScrollPane1.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.getViewport().add(table);
		return jScrollPane1;
	}
	/**
	 * initComponents
	 */
	void initComponents() throws Exception {
		// Must run after errorLabel exists. Places inputPanel on the left across two rows, the
		// title and table on the right, and errorLabel along the bottom across both columns.
		mainLayout = new GridBagLayout();
		inputPanelLayout = new GridBagLayout();
		maskPanelLayout = new GridBagLayout();

		maskLabel = new JLabel();
		inputPanel = new JPanel();
		maskField = new JTextField();
		titleLabel = new JLabel();
		maskPanel = new JPanel();
		addButton = new JButton();
		descriptionLabel = new JLabel();
		descriptionField = new JTextField();

		table.getTableHeader().setReorderingAllowed(false);
		table.getSelectionModel().addListSelectionListener(this);

		titleLabel.setText(ResourceStrings.getString(163));
        
		inputPanel.setLayout(inputPanelLayout);
		maskLabel.setText(ResourceStrings.getString(73));
		maskPanel.setLayout(maskPanelLayout);
		maskPanel.setBorder(new TitledBorder(ResourceStrings.getString(184)));
		addButton.setText(ResourceStrings.getString(1));
		// Uses the type passed in, before initMasks may reset it to 16.
		errorLabel.setText(Strings.format(ResourceStrings.getString(172), Variant.typeName(dataType)));
		addButton.addActionListener(this);
		maskField.getDocument().addDocumentListener(this);
		descriptionLabel.setText(ResourceStrings.getString(61));
		setLayout(mainLayout);
		add(titleLabel,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		add(createTablePane(),
				new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 10), 0, 0));
		add(inputPanel,
				new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		inputPanel.add(maskField,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		inputPanel.add(maskLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 10, 0, 0), 0, 0));
		inputPanel.add(maskPanel,
				new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
					, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(50, 4, 4, 0), 0, 0));
		maskPanel.add(previewField,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 0, 0));
		inputPanel.add(addButton,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
					, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 40, 0, 40), 9, 0));
		inputPanel.add(descriptionField,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		inputPanel.add(descriptionLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 10, 2, 0), 0, 0));
		add(errorLabel,
				new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 2, 10), 0, 0));

	}

    /**
     * The fields, then initComponents, then setText on the mask field; that text fires the
     * document listener, so the column mask is applied before the properties load, and the dirty
     * flag it sets is cleared again by loadProperties.
     */
    public MaskCustomPropertyEditor(String propertyValue, int dataType) {
        errorLabel =  new JLabel();
        applyButton = new JButton();
		try {
            this.dataType = dataType;
            initComponents();
			maskField.setText(propertyValue);
            // this file holds editor masks and descriptions for all mask editors
            Url url = PropertyManager.getSettingsRootUrl().getRelativeUrl("Column.properties");
            
            // The settings-root file takes precedence; otherwise the Column.properties resource
            // beside this class is read.
            if (VFS.exists(url)) {
                InputStream is = VFS.getInputStream(url);
                properties  = loadProperties(is);
            } else {
                InputStream is = getClass().getResourceAsStream("Column.properties");
                properties = loadProperties(is);
            }
            initMasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
