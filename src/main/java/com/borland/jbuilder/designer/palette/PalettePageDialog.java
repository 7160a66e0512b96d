/*
 * Modal dialog that asks for a palette page name and then either adds a new page or renames an
 * existing one through the owning customize dialog. The two-argument constructor sets up creation
 * with an empty field, while the four-argument one preloads the current name and keeps the page
 * index for renaming. Both build the same label, text field and button strip, then pack. OK trims
 * the name; an empty result keeps the dialog open with the field focused, and any other name calls
 * addPage or renamePage before closing.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * internal class PalettePageDialog
 */
class PalettePageDialog extends DefaultDialog implements ActionListener {

   	protected JButton helpButton;
   	protected JButton cancelButton;
   	protected JButton okButton;

   	protected ButtonStrip buttons;
	protected JCheckBox projectScopeCheck;
    protected JTextField pageEdit;
    protected JLabel pageLabel = new JLabel(ResourceStrings.getString(44));
	private boolean sticky;
	/**
	 * Position of the page being renamed; only the rename branch of applyEdit reads it.
	 */
	private int insertIndex;

	private String pageName;
	/**
	 * Chooses between addPage and renamePage in applyEdit; it is true only for the two-argument
	 * constructor.
	 */
	private boolean createNew;
	private CustomizePaletteDialog page;
	private ComponentPaletteManager paletteManager;

    // callbacks
    //
    /**
     * actionPerformed
     * Standard callback that runs when a button is pushed.
     * It dispatches the work to the appropriate handler methods.
     * @param e
     * @return void
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == okButton) {
            // An empty name makes applyEdit return false, so the dialog stays open for correction.
            if ( applyEdit() ) {
            	closeDialog();
			}
        } else if (source == cancelButton) {
            closeDialog();
        } else if (source == helpButton) {
			showHelp();
        }
    }

	/**
	 * showHelp
	 * @return void
	 */
	private void showHelp() {
		JBuilderHelp.TOPIC_DPalettePageProperties.show(this);
	}

    /**
     * closeDialog
     * @return void
     */
    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * applyEdit
     * @return false if the page name is empty
     */
    private boolean applyEdit() {
    	// Trimming makes a name of only spaces count as empty, and a name such as "  Beans " is
    	// passed on as "Beans".
    	String strPageName = pageEdit.getText().trim();

    	if (strPageName.length() == 0) {
			pageEdit.requestFocus();
			return false;
    	}

		if (createNew) {
            page.addPage(strPageName);
		} else {
			// Renaming passes the new name together with the index given at construction; the old
			// name is not sent.
			page.renamePage(strPageName, insertIndex);
		}
    	return true;
    }

    // helpers
    //
	/**
	 * build
	 * @return void
	 */
    public void build() {
    	getContentPane().setLayout(new GridBagLayout());

		getContentPane().add(pageLabel, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(8, 8, 4, 4), 0, 0));
		getContentPane().add(pageEdit, new GridBagConstraints(
			1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(8, 4, 4, 8), 0, 0));

    	// Spans both grid columns so the button strip sits under both the label and the text
    	// field.
    	getContentPane().add(buttons, new GridBagConstraints(
        	0, 1, 2, 1, 1.0, 0.0,
        	GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        	new Insets(4, 8, 8, 8), 0, 0));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);

	    // Only the help button gets a mnemonic here, taken from the first character of its
	    // resource string.
	    helpButton.setMnemonic(ResourceStrings.getString(25).charAt(0));
    }

    // constructors
    //
	/**
	 * constructor
	 * @param Component parent
	 * @param CustomizePaletteDialog page
	 * @param String pageName
	 * @param int index
	 */
    public PalettePageDialog(
    	Component parent, CustomizePaletteDialog page, String pageName, int index) 
	{
        super(parent, ResourceStrings.getString(45), true);
        pageEdit = new JTextField(30);
        projectScopeCheck = new JCheckBox(ResourceStrings.getString(41), false);
        buttons = new ButtonStrip(2, 0);
        okButton = new JButton(ResourceStrings.getString(40));
        cancelButton = new JButton(ResourceStrings.getString(16));
        helpButton = new JButton(ResourceStrings.getString(24));
        this.pageName = pageName;
        this.page = page;
        this.paletteManager = paletteManager;
        this.insertIndex = index;
		this.createNew = false;

		this.sticky = sticky;

        // build must run after all controls are created, since it adds them to the layout and
        // registers the listeners.
        build();		// construction method for building the customizer view

        // insert properties into the corresponding view components (providing defaults)
        //
        pageEdit.setText(this.pageName);

		// Packing after build sizes the dialog to the label, the 30-column field and the button
		// strip.
		pack();
    }

	/**
	 * constructor
	 * @param Component parent
	 * @param CustomizePaletteDialog page
	 */
    public PalettePageDialog(Component parent, CustomizePaletteDialog page) {
        // Uses a different title resource from the rename constructor and leaves the name field
        // empty.
        super(parent, ResourceStrings.getString(7), true);
        pageEdit = new JTextField(30);
        projectScopeCheck = new JCheckBox(ResourceStrings.getString(41), false);
        buttons = new ButtonStrip(2, 0);
        okButton = new JButton(ResourceStrings.getString(40));
        cancelButton = new JButton(ResourceStrings.getString(16));
        helpButton = new JButton(ResourceStrings.getString(24));
        this.page = page;
        this.paletteManager = paletteManager;
		this.createNew = true;

        build();		// construction method for building the customizer view

		pack();
    }
}
