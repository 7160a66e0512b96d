/*
 * First wizard page, which chooses the resource bundle and how keys are generated. On activation
 * it reads the active Java source through the project's parsed packages and resolves a bundle name
 * in this order. A ResourceBundle field initializer in the first top-level class ends the search.
 * Otherwise it looks for a class in the same package whose superclass name ends in
 * ListResourceBundle, and the first .properties file in the source folder replaces that name when
 * one exists. The result lands in bundleName and nameField, where getResource looks the bundle up,
 * while the browse button creates a new bundle under an unused name.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ResPage1 extends BasicWizardPage implements ActionListener, ItemListener {

        private Image image;
        boolean    dirty                = true;
        boolean    ready                = false;
        boolean    resourceFound        = false;
        JbResource cachedResource;
        Url        propertiesUrl;
        int        rowCounter           = 0;
        int        pageIndex            = 0;
        boolean    pendingFlag;
        String     bundleName           = "Res";
        String     fieldName;
        int        statementCount       = 0;
        int        methodCount          = 0;
        int        classCount           = 0;
        int        offset               = 0;
        ConstantParser parser;

        static boolean staticFlag = false;

        /**
         * Picks the first of Res, Res1, Res2 and so on that has no matching .java file beside the
         * active file, then adds the package prefix. For example, with Res.java and Res1.java
         * present in package a.b it returns a.b.Res2. It needs activeNode to be a FileNode, and
         * the prefix comes from the packageName that activated sets.
         */
        private String nextBundleName() {
        String   name      = "Res";
        String   fName     = "";
        int      index     = 1;
        Url      base      = ((FileNode)activeNode).getUrl();
        Url      parentUrl = base.getParent();
                 fName     = name;
        while (VFS.exists(parentUrl.getRelativeUrl(fName+".java"))) {
               fName = name+(index++);
        }
        if (packageName != null && packageName.length() > 0) {
            name = packageName+"."+fName;
        } else {
	     name = fName;
        }
        return name;
    }

        String     cachedName;
        String     defaultText;
        /** wizard host */
        WizardHost host;
        /** active node */
        Node       activeNode;
        /** active project */
        JBProject  project;

        /** jot */
        String        packageName;
        /**
         * Both tables are replaced with empty ones by initData.
         */
        Hashtable<String, String> keyValues;
        Hashtable<String, String> pendingKeys;
        JotPackages   packages;
        JotStatement[] statements;
        JotMethod[]   methods;
        String        fileName;
        /**
         * Set by findBundleClass to the matching ListResourceBundle class and handed out by
         * ResWizard.getResJotClass. It is not cleared when a properties file later supplies the
         * bundle name.
         */
        JotClassSource    resourceClass2;
        JotSourceFile sourceFile;
        JotClass      jotClass;
        JotField[]    fields;
        JotClass      innerClasses[];
        JotClass      topClasses[];
        JotCodeBlock  codeBlock;
        JotStatement  statement;
        JotExpression expression;
        JotFieldDeclaration fieldDeclaration;
        JotFieldDeclaration resourceFieldDecl;


    /**
     * Static, so the chosen key style carries over to later instances of this page; layoutUI seeds
     * the radio buttons from it.
     */
    static boolean useComponentKeys = false;
    String commentText;
    static String      keyPrefix  = ResStrings.get(18);
    String      statusText;

    /** UI */
    ResWizard          wizard;
    JPanel             panel;
    JPanel             innerPanel;
    JLabel             messageLabel = new JLabel();
    GridBagLayout      topLayout = new GridBagLayout();
    GridBagLayout      mainLayout = new GridBagLayout();
    GridBagLayout      groupLayout = new GridBagLayout();
    ButtonGroup        radioGroup = new ButtonGroup();
    JRadioButton       propertyKeyButton = new JRadioButton();
    JRadioButton       textKeyButton = new JRadioButton();
    GridBagLayout      fieldLayout = new GridBagLayout();

    JButton            browseButton = new JButton();
    JTextField         nameField = new JTextField();
    JPanel             namePanel = new JPanel();
    JLabel nameLabel = new JLabel();
    JLabel hintLabel = new JLabel();
    JPanel keyPanel = new JPanel();
    JPanel wrapperPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel contentPanel2 = new JPanel();
    BorderLayout pageLayout = new BorderLayout();

    static final String helpId = "ResWizard:ResPage1";


  /**
   * Returns null for null. When checkReread returns true for the declaring file, the class is
   * fetched again by name so the caller holds the current parse; jc must be a JotClassSource for
   * the cast.
   */
  JotClass refreshClass(JotClass jc) {
    if (jc == null) {
      return null;
    }

    JotSourceFile file = ( (JotClassSource) jc).getDeclaringFile();
    if (packages.checkReread(file)) {
      jc = file.getClass(jc.getName());
    }
    return jc;
  }

  public void help() {
  }

  // ItemListener interface
  public void itemStateChanged(ItemEvent ie) {
  	 // Fires for both radio buttons. Reading propertyKeyButton alone suffices because the
  	 // ButtonGroup keeps them exclusive.
  	 useComponentKeys = propertyKeyButton.isSelected();
  }
  // ActionListener interface
  public void actionPerformed(ActionEvent ae) {
	  // Only browseButton registers this listener, so a press creates a new bundle and shows its
	  // name.
	  createResource();
  }
  
    // utility method to find a ListResourceBundle class in a source file of the given package
    private String findBundleClass(JotSourceFile file, String pName) {
	// Returns the first class in getClasses order whose superclass name ends in
	// ListResourceBundle, also storing it in resourceClass2. It returns null for a null file, a
	// file of another package or with no package, or no match, and also when an exception occurs,
	// which is swallowed.
	String name = null;
	int    i    = 0;
	try {
	    if (file != null) {
		packages.checkReread(file);
		JotClass[] classes = file.getClasses();
		String     p       = file.getPackage();
		if (p == null || !p.equals(pName)) {
		    return name;
		}
		for (i=0; i<classes.length; i++) {
		    JotType type = classes[i].getSuperclass();
		    if (type != null) {
			if (type.getName().endsWith ("ListResourceBundle")) {
				name = classes[i].getName();
				resourceClass2 = ((JotClassSource)(classes[i]));
				return name;
			}
		    }
		}
	    }
	}
	catch (Exception ex) {}
	return name;
    }
    	
    public void setStatementText(String source, int pos, boolean search) {
	try {
	    int start = 1+source.substring(0,pos).lastIndexOf('\n');
	    int end = source.substring(pos).indexOf('\n');
	    if (end == -1)
		end = source.length();
	    else
		end = end+pos-1;

	    String text = source.substring(start, end);
	}
	catch(Exception ex) {}
    }
    /**
     * Linear scan with equals, so the match is exact and case-sensitive; an empty Choice gives
     * false.
     */
    public static boolean isInChoice(Choice ch, String value) {
	for (int i = 0; i < ch.getItemCount(); ++i) {
	    if (ch.getItem(i).equals(value))
		return true;
	}
	return false;
    }
    
    /**
     * Asks for a new bundle under nextBundleName. bundleName and nameField change only when
     * creation returns a bundle, and a null result goes back to the caller unchanged.
     */
    JbResource createResource () {
        JbResource resource = null;
	// create a new bundle
	    String name = nextBundleName();
	    resource = JbResource.createInstance(project, name, true, null);
	    
	    if (resource != null) {
		bundleName = resource.getBundleName();
		nameField.setText(bundleName);
	    }
	return resource;
    }
    // find the ResourceBundle field of the class and read its bundle name
    boolean readBundleField(JotClassSource classSource) {
	// Scans declared fields for one whose type name ends in ResourceBundle and takes the first
	// constant of its initializer as the bundle name. The constant's first and last characters are
	// dropped, so "com.x.Res" yields packageName com.x and bundleName com.x.Res. Returns true at
	// the first field that yields a constant; otherwise it returns false, with fieldName left as
	// the last matching field's name or "res".
	JotFieldDeclaration[] fields = (JotFieldDeclaration[])classSource.getDeclaredFields();
	fieldName = "res";
	String newName = bundleName;
	int count = 0;
	for (int j = 0; j < fields.length; ++j) {
	    if (fields[j].getType().getName().endsWith("ResourceBundle")) {
		fieldName   = fields[j].getName();
		// extract the bundle name from the initializer
		JotSourceElement initializer = fields[j].getInitializer();
		if (initializer !=null) {
		    String  bundleExp = initializer.getText();
		    int paren = bundleExp.lastIndexOf('(');
		    resourceFieldDecl = fields[j];
		    bundleName = new ConstantParser(bundleExp, null).getNextConstant(null);
		    
		    if (bundleName != null) {
			int lastDot = bundleName.lastIndexOf(".");
			// lastDot > 0 holds whenever the constant contains a dot, since index 0 is the leading
			// character; a name without a dot leaves packageName as it was.
			if (lastDot > 0) {
			    packageName = bundleName.substring(1, lastDot);
			}
			bundleName = bundleName.substring(1, bundleName.length()-1);
			return true;
		    }
		    else
			bundleName = "Res";
		}
	    }
	}
	return false;
    }
    
    public void sendMsg(String msg) {
	messageLabel.setText(msg);
    }
    
    /**
     * Checks characters with the Character Java identifier rules, and empty gives false. Keywords
     * such as class pass, since only characters are checked.
     */
    boolean isValidIdentifier(String name) {
	if (name.length() == 0)
	    return false;
	if (!Character.isJavaIdentifierStart(name.charAt(0)))
	    return false;
	for (int i = 1; i < name.length(); ++i)
	    if (!Character.isJavaIdentifierPart(name.charAt(i)))
		return false;
	return true;
    }

    /******************************************************************************************
     *
     * get the resource bundle named in the name field
     *
     */
    public JbResource getResource() {
	// With nothing cached, nameField is read on each call, so edits to the field change the
	// answer; ResWizard.next vetoes leaving the page when this is null.
	if (cachedResource != null)
	    return cachedResource;
	return JbResource.getInstance(project, nameField.getText());
    }
    /**
     * WizardPage Lifecycle Interface
     */
    @SuppressWarnings( "deprecation" )
    public void activated(WizardHost host) {
	// Every failure is swallowed, including a null source file or a file with no classes, and
	// whatever name was found so far is kept.
	try {
	    packages = project.getJotPackages();
	    sourceFile = null;
	    if (activeNode instanceof JavaFileNode) {
		JavaFileNode jfn = ((JavaFileNode) activeNode);
		sourceFile = (JotSourceFile)packages.getFile(jfn.getUrl());
		if (packages.checkReread(sourceFile)) {
		    sourceFile = (JotSourceFile)packages.getFile(jfn.getUrl());
		}
		// add package name to bundle name
		packageName = sourceFile.getPackage();
		if (packageName != null && packageName.length() > 0) {
		    // bundleName gets the package prefix here, before the lookups below may replace it.
		    bundleName = packageName+'.'+bundleName;
		} else {
		    packageName = "";
		}
		topClasses = sourceFile.getClasses();
		// search for Resource Bundle belonging to class
		if (readBundleField ((JotClassSource)(topClasses[0])) ){
		    // A field-declared bundle wins outright: the method returns here and skips both the
		    // package scan and the properties lookup.
		    nameField.setText(bundleName);
		    getResource();
		    return;
		}
		else {
		    // look at other source files of the package for ListResourceBundle extensions
		    if (packageName.length() > 0) {
			int wkFlag = 2;
			Iterator iterator = packages.getFiles(packageName,wkFlag);
			while (iterator.hasNext()) {
			    JotSourceFile sf = (JotSourceFile)iterator.next();
			    String bName = findBundleClass(sf, packageName);
			    // The first file with a matching class wins, and resourceClass2 now points at that
			    // class.
			    if (bName != null) {
				bundleName = bName;
				nameField.setText(bundleName);
				break;
			    }
			}
		    }
		}
		// use the first properties file in the source directory
		Url parentUrl = ((FileNode)activeNode).getUrl().getParent();
		// A properties file, if any, overrides a ListResourceBundle name found above. Its base
		// name is the text before the first dot, so messages.en.properties gives messages, which
		// then gets the package prefix.
		Url[] propertyFiles = VFS.getChildren(parentUrl, new RegularExpression("*.properties"),
											  2);
		String localName = ((FileNode)activeNode).getUrl().getFile();
		if (propertyFiles.length > 0) {
		    String fullName = propertyFiles[0].getName();
		    String localBundleName = fullName.substring(0, fullName.indexOf('.'));
		    propertiesUrl = propertyFiles[0];
		    bundleName = localBundleName;
		    if (packageName != null && packageName.length() > 0) {
			bundleName = packageName+"."+localBundleName;
		    }
		    nameField.setText(bundleName);
		}
	    }
	} catch (Exception ex) {
	}
	super.activated(host);
    }

    /**
     * WizardPage Lifecycle Interface
     */
    public void dispose() {
	// Undoes the listener registrations made in layoutUI before removing the child components.
	browseButton.removeActionListener(this);
	textKeyButton.removeItemListener(this);
	propertyKeyButton.removeItemListener(this);
	removeAll();
    }


    public boolean isKeyBasedOnText () {
	return textKeyButton.isSelected();
        }

    /**
     * process Init, layout etc
     */
    public void layoutUI() {
	// All setup sits in one try with an empty catch. An exception, such as charAt(0) on an empty
	// mnemonic string, silently skips every later step, including listener registration.
	try {

	    // create inner layout
	    setLayout(pageLayout);
	    
	    keyPanel.setLayout(groupLayout);
	    namePanel.setLayout(fieldLayout);
	    centerPanel.setLayout(new GridLayout(1, 1));
	    wrapperPanel.setLayout(new GridLayout(1, 1));
	    radioGroup.add(textKeyButton);
	    radioGroup.add(propertyKeyButton);
	    
	    contentPanel2.setLayout(mainLayout);

	    add(contentPanel2, BorderLayout.CENTER);
	    
	    contentPanel2.add(centerPanel,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL,
		new Insets(0, 20, 0, 10),
		0, 0));

	    // keyPanel uses grid rows 1, 2, 5 and 6. GridBagLayout gives the empty rows 0, 3 and 4 no
	    // height, so the gaps do not show.
	    keyPanel.add(nameLabel, 
		new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL,
		new Insets(5, 5, 0, 5),
		0, 0));

	    keyPanel.add(namePanel,
		new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL,
		new Insets(0, 5, 0, 5),
		0, 0));
	    // The name field takes all spare width (weightx 1), while the browse button keeps its
	    // preferred size.
	    namePanel.add(nameField, 
		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 5),
		0, 0));
	    namePanel.add(browseButton, 
		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.NONE,
		new Insets(0, 0, 0, 5),
		0, 0));
	    
	    keyPanel.add(textKeyButton, 
		new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL,
		new Insets(5, 15, 0, 15),
		0, 0));
	    keyPanel.add(propertyKeyButton, 
		new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL,
		new Insets(0, 15, 5, 15),
		0, 0));

	    contentPanel2.add (keyPanel,
		new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.BOTH,
		new Insets(0, 10, 0, 10),
		100, 0));

            keyPanel.setBorder(BorderFactory.createTitledBorder(ResStrings.get(13)));

	    nameLabel.setText(ResStrings.get(3));
            nameLabel.setDisplayedMnemonic(ResStrings.get(2).charAt(0));
            nameLabel.setLabelFor(nameField);

	    browseButton.setLabel(ResStrings.get(16));
            browseButton.setMnemonic(ResStrings.get(17).charAt(0));

	    textKeyButton.setLabel(ResStrings.get(10));
            textKeyButton.setMnemonic(ResStrings.get(11).charAt(0));
	    propertyKeyButton.setLabel(ResStrings.get(8));
            propertyKeyButton.setMnemonic(ResStrings.get(9).charAt(0));

	    String defaultName = fileName.substring(fileName.lastIndexOf('\\')+1);
            textKeyButton.setSelected(!useComponentKeys);
            propertyKeyButton.setSelected(useComponentKeys);
	    
	    // Listeners are added after the initial selection, so setting the radios above does not
	    // fire itemStateChanged.
	    browseButton.addActionListener(this);
	    textKeyButton.addItemListener(this);
	    propertyKeyButton.addItemListener(this);
	} catch(Exception ex) {
	}
    }

    public void initData() {
	// Clears the parse results and creates fresh key tables; init runs this before layoutUI.
	topClasses = null;
	classCount = 0;
	methods = null;
	methodCount = 0;
	statements = null;
	statementCount = 0;
	pendingKeys = new Hashtable<String, String>();
	keyValues = new Hashtable<String, String>();
    }
    /**
     * process Init, layout etct
     */
    public void init() {
	initData();
	layoutUI();
    }
    public ResPage1(Project project,
		    WizardHost host,
		    ResWizard wizard) {

	// The active node is cast to JavaFileNode, which throws unless a Java file is active;
	// ResWizardAction.update enables the action only in that case.
	this.host = host;
	this.wizard = wizard;
	this.project = (JBProject) project;
	activeNode = host.getBrowser().getActiveNode();
	fileName = ((JavaFileNode)activeNode).getUrl().getFile();
	
	setPageStyle(1);
	Class wizardClass = getClass();
	setSmallIcon( new ImageIcon(wizardClass.getResource( "ResourceWizard.gif")) );

	setPageTitle(ResStrings.get(22));
	setInstructions(ResStrings.get(20)+
			ResStrings.get(21));
	// init runs last because layoutUI reads the fileName set above.
	init();
    }

}
