package com.borland.primetime.editor;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A dialog for asking if a replacement should be performed or not.
 * The search term is needed to construct the message displayed with this dialog.
 * The option that was selected is communicated to the calling method via a return value in an array of int values,
 * holding one of the option constants of this class.
 */
public class ConfirmReplaceDialog extends DefaultDialog {

	/**
	 * The four options map to Yes, No, All and Done. Done is also the result when the dialog is
	 * closed any other way.
	 */
	protected JLabel messageLabel = new JLabel();
	protected JButton yesButton = new JButton(EditorResources.getResourceString(132));
	protected JButton noButton = new JButton(EditorResources.getResourceString(75));
	protected JButton allButton = new JButton(EditorResources.getResourceString(0));
	protected JButton doneButton = new JButton(EditorResources.getResourceString(34));
	protected String searchText;
	protected EditorPane editor;
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected Action yesAction, noAction, allAction, doneAction;
	public static final int YES_OPTION = 0;
	public static final int NO_OPTION = 1;
	public static final int ALL_OPTION = 2;
	public static final int DONE_OPTION = 3;
	/**
	 * This single-element array is shared with showConfirmReplaceDialog, which reads slot 0 after
	 * the modal dialog closes.
	 */
	protected int[] returnValue;
	private JLabel iconLabel = new JLabel();

	/**
	 * Make sure the width of the dialog is at least 360.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// The minimum width of 360 applies on top of the packed size.
		if (d.width < 360) {
			d.width = 360;
		}
		return d;
	}

	protected void closeDialog()
	{
		this.setVisible(false);
		dispose();
	}
	protected void jbInit() throws Exception
	{
		ButtonStrip bs = new ButtonStrip(2, 0);
		bs.add(yesButton);
		bs.add(noButton);
		bs.add(allButton);
		bs.add(doneButton);
		iconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
		// searchText must already be set, because the message is built here from it.
		messageLabel.setText(Strings.format(EditorResources.getResourceString(19), searchText));

		this.getContentPane().setLayout(new GridBagLayout());
		this.getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 4, 4), 0, 0));
		this.getContentPane().add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 4, 8), 0, 0));
		this.getContentPane().add(bs, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
		// Enter answers Yes and Escape answers Done.
		this.setDefaultButton(yesButton);
		this.setCancelButton(doneButton);
		yesButton.addActionListener(yesAction);
		noButton.addActionListener(noAction);
		allButton.addActionListener(allAction);
		doneButton.addActionListener(doneAction);
		// Each mnemonic is the first character of a resource string, so those strings must not be
		// empty.
		yesButton.setMnemonic(EditorResources.getResourceString(133).charAt(0));
		noButton.setMnemonic(EditorResources.getResourceString(76).charAt(0));
		allButton.setMnemonic(EditorResources.getResourceString(1).charAt(0));
		doneButton.setMnemonic(EditorResources.getResourceString(35).charAt(0));
		// Add MNEMONICS to dialog.
		JComponent panel = (JComponent)this.getContentPane();
		// The bare letter keys also trigger the actions without Alt, as long as focus is anywhere
		// inside the dialog.
		panel.registerKeyboardAction(yesAction,
			KeyStroke.getKeyStroke(EditorResources.getResourceString(133).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		panel.registerKeyboardAction(noAction,
			KeyStroke.getKeyStroke(EditorResources.getResourceString(76).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		panel.registerKeyboardAction(allAction,
			KeyStroke.getKeyStroke(EditorResources.getResourceString(1).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		panel.registerKeyboardAction(doneAction,
			KeyStroke.getKeyStroke(EditorResources.getResourceString(35).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	}

	/**
	 * Constructs the dialog and attaches the actions needed by the buttons.
	 * @param parent Must be an EditorPane instance.
	 * @param searchTerm The term that is to be replaced.
	 * @param returnOption Single-element array that receives the selected option.
	 */
	protected ConfirmReplaceDialog(EditorPane parent, String searchTerm, int[] returnOption)
	{
		// The dialog is modal, so setVisible(true) blocks the caller until it is dismissed.
		super(parent, EditorResources.getResourceString(25), true);
		// The actions must exist before jbInit, which attaches them to the buttons and keys.
		yesAction = new ConfirmReplaceYesAction(this);
		noAction = new ConfirmReplaceNoAction(this);
		allAction = new ReplaceAllAction(this);
		doneAction = new SkipReplaceAction(this);
		editor = parent;
		searchText = searchTerm;
		returnValue = returnOption;
		// Auto-centering is turned off because showConfirmReplaceDialog sets the position itself.
		setAutoCenter(false);
		try {
			jbInit();
			// pack gives the dialog its real size, which the placement code reads.
			this.pack();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an instance of this dialog, places it above the editor's selection start and displays the dialog.
	 * After the user answers and dismisses the dialog, the selected option is returned to the caller.
	 *
	 * @param parent The editor that serves as this dialog's parent.
	 * @param searchTerm The term to be replaced
	 * @return the selected option; DONE_OPTION if none was chosen.
	 */
	public static int showConfirmReplaceDialog(EditorPane parent, String searchTerm)
	{
		// DONE_OPTION stays the result if no action changes the array.
		int[] retval = new int[] { DONE_OPTION };
		ConfirmReplaceDialog rd = new ConfirmReplaceDialog(parent, searchTerm, retval);
		try {
			// Place the dialog just above the line of the selection start.
			Rectangle caretRect = parent.getUI().modelToView(parent, parent.getSelectionStart());
			Point location = parent.getLocationOnScreen();
			Rectangle visibleRect = parent.getVisibleRect();
			Dimension mySize = rd.getSize();
			// The top is placed one font height above the caret line. For a line at screen y 500,
			// a dialog 120 high and a font 16 high, y is 364.
			rd.setLocation(
				(int)(location.getX() + visibleRect.x),
				(int)(caretRect.y + location.getY() - mySize.getHeight() - parent.getFontHeight()));
		}
		catch (Exception e) {
			rd.centerOnScreen();
		}
		rd.setVisible(true);
		// This is read only after setVisible returns, which happens once the modal dialog is gone.
		return retval[0];
	}
}
