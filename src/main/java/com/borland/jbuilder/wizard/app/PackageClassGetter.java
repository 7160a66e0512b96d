package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.wizard.common.ClassNameUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel with text boxes for a package name and a class name.
 *
 * <ul>
 * <li>Keeps track of the validity of the contents of the text boxes</li>
 * <li>The package name must be empty or a valid Java name</li>
 * <li>The class name must be a valid Java name and must not have a package</li>
 * <li><code>addDocumentListener</code> and <code>removeDocumentListener</code>
 *     register and unregister listeners that receive the document events
 *     of both text boxes.</li>
 * <li><code>getFilename()</code> returns the source file path below the
 *     source root for the current package and class name.</li>
 * </ul>
 *
 * @see JTextField
 */

public class PackageClassGetter
		extends JPanel
		implements DocumentListener
{
	/**
	 * Every field initializer, including those declared further down, runs before the constructor
	 * body, so all labels, fields, the layout and the listener list exist when buildUi runs.
	 */
	private JLabel     packageLabel = new JLabel();

	private void buildUi()
			throws Exception
	{
		this.setLayout(this.layout);

		this.packageLabel.setText                (ErrorMessages.getString(19));      // package
		// Only the first character of the resource string is used. An empty string would throw
		// StringIndexOutOfBoundsException, which the constructor catches, leaving the panel partly
		// built.
		this.packageLabel.setDisplayedMnemonic   (ErrorMessages.getString(20).charAt(0));      // package
		this.packageLabel.setLabelFor(this.packageField);

		this.classNameLabel.setText(ErrorMessages.getString(3));  // Class name
		this.classNameLabel.setDisplayedMnemonic(ErrorMessages.getString(4).charAt(0));  // Class name
		this.classNameLabel.setLabelFor(this.classNameField);

		// This panel listens to both documents, so validity is recomputed on every edit before
		// events are passed on to registered listeners.
		this.packageField.getDocument().addDocumentListener(this);
		this.classNameField.getDocument().addDocumentListener(this);

		this.setLayout(layout);
		// Labels go in column 0 and fields in column 1, on rows 4 and 5. Only the fields have
		// weightx 1.0, so they take all extra width.
		this.add(packageLabel,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.packageField,
				new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(this.classNameLabel,
				new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.classNameField,
				new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * Updates the <code>valid</code> member based on the contents of the
	 * <code>packageField</code> and <code>classNameField</code>.
	 */
	private void updateValidity()
	{
		// valid changes only here, so it stays false until the first document event.
		// setPackageName and setClassName call setText, which fires such events.
		this.valid = true;
		if(validatePackage(this.packageField.getText()) == null)
			this.valid = false;
		if(validateClassName(this.classNameField.getText()) == null)
			this.valid = false;
	}

	/**
	 * Returns null only for a non-empty name that fails validClass. An empty package is accepted
	 * and returned as is, so callers must test for null, not emptiness.
	 */
	private String validatePackage(String thePackage)
	{
		String rc = null;
		if(thePackage.length() != 0 && !ClassNameUtil.validClass(thePackage))
			rc = null;
		else
			rc = thePackage;
		return rc;
	}

	/**
	 * Rejects any qualified name, so Foo.Bar yields null even if each part is a valid name.
	 */
	private String validateClassName(String theClassName)
	{
		String rc = null;
		if(!ClassNameUtil.hasPackage(theClassName) && ClassNameUtil.validClass(theClassName))
			rc = theClassName;
		return rc;
	}

	/**
	 * Returns <code>true</code> if both the package name and the class name
	 * are valid, <code>false</code> otherwise.
	 * <P>
	 * Note: class names cannot have packages in them, so a class component
	 *       of <code>Foo.Bar</code> returns <code>false</code>.
	 *
	 * @return Whether the current package and class fields are OK.
	 */

	public boolean areCurrentValuesOK()
	{
		return this.valid;
	}

	public String getPackageName()
	{
		return this.packageField.getText();
	}

	public void setPackageName(String packageName)
	{
		this.packageField.setText(packageName);
	}

	public String getClassName()
	{
		return this.classNameField.getText();
	}

	public void setClassName(String className)
	{
		this.classNameField.setText(className);
	}

	/**
	 * 	Returns the path made of <code>sourceRoot</code>, the package
	 *  directories, the class name and the file extension <code>.java</code>.
	 */

	public String getFilename()
	{
		String filename =
				this.packageField.getText().replace('.',File.separatorChar) +
				File.separatorChar +
				this.classNameField.getText();

		filename = this.sourceRoot + File.separatorChar + filename + ".java";

		return filename;


	}

	// Methods implementing DocumentListener: revalidate, then forward the
	// event to the registered listeners, last registered first.

	public void removeUpdate(DocumentEvent e)
	{
		// Validity is updated before forwarding, so a listener that calls areCurrentValuesOK sees
		// the state after this edit.
		updateValidity();
		// Walking from the end means a listener that removes itself during the callback only
		// shifts entries already visited, so none is skipped.
		for(int i = this.listeners.size() - 1; i >=0; i--)
		{
			((DocumentListener)this.listeners.elementAt(i)).removeUpdate(e);
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		updateValidity();
		for(int i = this.listeners.size() - 1; i >=0; i--)
		{
			((DocumentListener)this.listeners.elementAt(i)).insertUpdate(e);
		}
	}

	public void changedUpdate(DocumentEvent e)
	{
		updateValidity();
		for(int i = this.listeners.size() - 1; i >=0; i--)
		{
			((DocumentListener)this.listeners.elementAt(i)).changedUpdate(e);
		}
	}

	/**********
	 * Begin methods that implement methods involved in allowing other
	 * clients to also receive document events from this class's
	 * text fields.
	 *
	 * @see #addDocumentListener
	 * @see #removeDocumentListener
	 */

	public void removeDocumentListener(DocumentListener aListener)
	{
		// Removes every occurrence, because addDocumentListener accepts duplicates. Removing a
		// listener that was never added does nothing.
		int found = this.listeners.indexOf(aListener);
		while(found != -1)
		{
			this.listeners.removeElementAt(found);
			found = this.listeners.indexOf(aListener);
		}
	}

	public void addDocumentListener(DocumentListener aListener)
	{
		{
			// There is no duplicate check: a listener added twice receives each event twice until
			// it is removed.
			this.listeners.addElement(aListener);
		}
	}

	// ========================================================================
	// 						*** Constructors ***
	// ========================================================================

	/**
	 * The <code>sourceRoot</code> parameter
	 *        is the directory in which Java source files should be placed.
	 */
	public PackageClassGetter(String theSourceRoot)
	{
		super();
		// sourceRoot must be set before buildUi, because getFilename prefixes it to every path.
		this.sourceRoot = theSourceRoot;
		try
		{
			buildUi();
		}
		catch (Exception e)
		{
			// A failure while building the UI is only printed; the panel is still returned,
			// possibly incomplete.
			e.printStackTrace();
		}
	}


	// =======================================================================
	// 					*** Class fields ***
	// =======================================================================

	private JTextField packageField    = new JTextField();
	private JLabel     classNameLabel  = new JLabel();
	private JTextField classNameField  = new JTextField();

	private GridBagLayout layout = new GridBagLayout();

	private Vector 			listeners = new Vector();

	private boolean            valid = false;

	private String sourceRoot;






}
