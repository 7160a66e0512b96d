/*
 * Builds a dialog for choosing and editing the insight keystroke keymap. The constructor lays out
 * the panels, then gets the registered keymaps from JavaInsightKeymapManager and shows one radio
 * button and one information card per keymap, or just a single card when there is at most one.
 * startEditing loads the saved choice and starts every keymap's editing. OK commits through
 * applySettings and closes only if every keymap stops editing, while Cancel reloads the saved
 * choice before hiding. The choice is saved as the keymap's class name in the KEYMAP setting.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.JFrame;

public class JavaInsightKeyStrokeDialog extends DefaultDialog {

	JButton defaultsButton;
	JPanel bottomPanel;
	GridBagLayout mainPanelLayout;
	JPanel mainPanel;
	GridBagLayout rootLayout;
	/**
	 * Indexed in step with keymaps; with exactly one keymap, its single button is created
	 * preselected but never shown.
	 */
	JRadioButton radioButtons[];
	JavaInsightKeymap currentKeymap;
	JavaInsightKeymap keymaps[];
	GridBagLayout radioLayout;
	CardLayout cardLayout;
	TitledBorder radioBorder;
	JPanel radioPanel;
	JPanel cardPanel;
	TitledBorder cardBorder;
	GridBagLayout leftLayout;
	GridBagLayout buttonLayout;
	JPanel spacerPanel;
	JButton okButton;
	JButton cancelButton;
	JButton helpButton;
	JPanel buttonPanel;
	JPanel leftPanel;
	JPanel rootPanel;

	/**
	 * Resets only the keymap whose radio button is selected; with one keymap, that is its hidden
	 * preselected button.
	 */
	void defaultAction(ActionEvent e) {
		for (int i = 0; i < keymaps.length; i++) {
			if (radioButtons[i].isSelected()) {
				keymaps[i].defaultButtonAction();
			}
		}

	}

	/**
	 * Returns true when there are no buttons, so the dialog can close with no keymaps.
	 */
	private boolean applySettings(boolean commit) {
		boolean allStopped = true;
		if (radioButtons == null || radioButtons.length <= 0) {
			return true;
		}
		JavaInsightSettings settings = JavaInsightSettings.getInstance();
		// falls back to the first keymap unless a selected one replaces it below
		settings.KEYMAP.setString(keymaps[0].getClass().getName());
		// Keeps looping after a keymap refuses to stop, so every keymap gets stopEditing(commit),
		// and the result reports whether all of them stopped.
		for (int i = 0; i < keymaps.length; i++) {
			if (radioButtons[i].isSelected()) {
				selectKeymap(i);
			}
			if (!keymaps[i].stopEditing(commit)) {
				allStopped = false;
			}
		}

		// Overwrites the fallback name with the selected keymap: with buttons for A and B and B
		// selected, KEYMAP ends as B's class name.
		if (currentKeymap != null) {
			settings.KEYMAP.setString(currentKeymap.getClass().getName());
		}
		return allStopped;
	}

	/**
	 * Selects the keymap whose class name equals the KEYMAP setting. If none matches and nothing
	 * was chosen before, the first keymap is selected; an earlier choice is left in place.
	 */
	public void readProperties(boolean flag) {
		if (keymaps != null) {
			String keymapName = JavaInsightSettings.getInstance().KEYMAP.getString();
			for (int i = 0; i < keymaps.length; i++) {
				if (!keymaps[i].getClass().getName().equals(keymapName)) {
					continue;
				}
				selectKeymap(i);
				break;
			}

		}
		if (currentKeymap == null && keymaps != null && keymaps.length > 0) {
			selectKeymap(0);
		}
	}

	/**
	 * These static forwarders let the listener classes in this package reach the private handlers.
	 */
	static void showHelp(JavaInsightKeyStrokeDialog d, ActionEvent e) {
		d.showHelp(e);
	}

	static void cancel(JavaInsightKeyStrokeDialog d, ActionEvent e) {
		d.cancel(e);
	}

	static void confirm(JavaInsightKeyStrokeDialog d, ActionEvent e) {
		d.confirm(e);
	}

	static void selectKeymap(JavaInsightKeyStrokeDialog d, int i) {
		d.selectKeymap(i);
	}

	private void showHelp(ActionEvent e) {
		JBuilderHelp.TOPIC_OCodeInsightKeys.show(this);
	}

	/**
	 * Reloading the saved choice undoes radio button clicks before the dialog hides.
	 */
	private void cancel(ActionEvent e) {
		readProperties(false);
		setVisible(false);
	}

	private void confirm(ActionEvent e) {
		// A keymap that refuses to stop editing keeps the dialog open.
		if (applySettings(true)) {
			setVisible(false);
		}
	}

	/**
	 * Loads the saved selection first, then starts editing in every keymap.
	 */
	public void startEditing() {
		readProperties(false);
		if (keymaps != null) {
			for (int i = 0; i < keymaps.length; i++) {
				keymaps[i].startEditing();
			}

		}
	}

	private void selectKeymap(int i) {
		// With a single keymap, the card panel has been switched to BorderLayout and its button is
		// not on screen, so only currentKeymap changes. Otherwise the card is found by the button
		// text, which is the keymap's display name.
		if (radioButtons != null && radioButtons.length > 1) {
			radioButtons[i].setSelected(true);
			cardLayout.show(cardPanel, radioButtons[i].getText());
		}
		currentKeymap = keymaps[i];
	}

	/**
	 * Needs every component and layout field created first, as the constructor does before calling
	 * it; it wires the buttons to listeners, sets texts from the message table and places the
	 * panels in GridBag cells.
	 */
	void initComponents() throws Exception {
		cardBorder = new TitledBorder("");
		radioBorder = new TitledBorder("");
		rootPanel.setLayout(rootLayout);
		helpButton.setMnemonic(Messages.getString(40).charAt(0));
		helpButton.setText(Messages.getString(39));
		helpButton.addActionListener(new KeyStrokeDialogClearListener(this));
		cancelButton.setText(Messages.getString(11));
		cancelButton.addActionListener(new KeyStrokeDialogRemoveListener(this));
		okButton.setText(Messages.getString(65));
		okButton.addActionListener(new KeyStrokeDialogAddListener(this));
		leftPanel.setLayout(leftLayout);
		buttonPanel.setLayout(buttonLayout);
		cardBorder.setTitle(Messages.getString(76));
		cardPanel.setBorder(cardBorder);
		cardPanel.setLayout(cardLayout);
		radioPanel.setBorder(radioBorder);
		radioPanel.setLayout(radioLayout);
		radioBorder.setTitle(Messages.getString(56));
		mainPanel.setLayout(mainPanelLayout);
		defaultsButton.setText(Messages.getString(18));
		defaultsButton.setMnemonic(Messages.getString(19).charAt(0));
		defaultsButton.addActionListener(new KeyStrokeDialogRefreshListener(this));
		getContentPane().add(rootPanel);
		mainPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		leftPanel.add(cardPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		leftPanel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(2, 2, 2, 2), 0, 0));
		leftPanel.add(bottomPanel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		rootPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		buttonPanel.add(spacerPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		buttonPanel.add(helpButton, new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
		buttonPanel.add(defaultsButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		rootPanel.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public JavaInsightKeyStrokeDialog(Frame frame, boolean modal) {
		super(frame, Messages.getString(47), modal);
		rootPanel = new JPanel();
		leftPanel = new JPanel();
		buttonPanel = new JPanel();
		helpButton = new JButton();
		cancelButton = new JButton();
		okButton = new JButton();
		spacerPanel = new JPanel();
		buttonLayout = new GridBagLayout();
		leftLayout = new GridBagLayout();
		cardPanel = new JPanel();
		radioPanel = new JPanel();
		cardLayout = new CardLayout();
		radioLayout = new GridBagLayout();
		rootLayout = new GridBagLayout();
		mainPanel = new JPanel();
		mainPanelLayout = new GridBagLayout();
		bottomPanel = new JPanel();
		defaultsButton = new JButton();
		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);
		try {
			// Runs before the keymap panels are added, since it installs the card and radio
			// layouts they rely on.
			initComponents();
			keymaps = JavaInsightKeymapManager.getInstance().getKeymaps();
			radioButtons = new JRadioButton[keymaps.length];
			ButtonGroup group = new ButtonGroup();
			if (keymaps.length > 1) {
				for (int i = 0; i < keymaps.length; i++) {
					JRadioButton button = new JRadioButton(keymaps[i].getDisplayName());
					radioButtons[i] = button;
					button.setToolTipText(keymaps[i].getShortDescription());
					group.add(button);
					// Each card is keyed by the button text, the same string selectKeymap passes
					// to the card layout.
					cardPanel.add(keymaps[i].getInformationPanel(), button.getText());
					radioPanel.add(button, new GridBagConstraints(0, i, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
					button.addActionListener(new KeyStrokeDialogLayoutListener(this));
				}

				// The filler sits below the last button and takes all the vertical weight, keeping
				// the buttons packed at the top.
				JPanel filler = new JPanel();
				radioPanel.add(filler, new GridBagConstraints(0, keymaps.length, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
			} else {
				radioPanel.setVisible(false);
				leftPanel.remove(radioPanel);
				leftPanel.remove(cardPanel);
				leftPanel.add(cardPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
				cardPanel.setBorder(BorderFactory.createEmptyBorder());
				cardPanel.removeAll();
				cardPanel.setLayout(new BorderLayout());
				if (keymaps.length == 1) {
					// This button is never added to a panel; it only gives applySettings and
					// defaultAction a selected entry at index 0.
					radioButtons[0] = new JRadioButton(keymaps[0].getDisplayName(), true);
					JPanel infoPanel = keymaps[0].getInformationPanel();
					cardPanel.add(infoPanel, "Center");
					helpButton.setNextFocusableComponent(infoPanel);
				}
			}
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	/**
	 * Manual harness: registers the default keymap and opens a frame whose Run button is wired to
	 * a listener given that frame.
	 */
	static class UnitTest {
	
		UnitTest() {
		}
	
		public static void main(String args[]) {
			JFrame frame = new JFrame("Test frame");
			JButton runButton = new JButton("Run");
			frame.getContentPane().add(runButton);
			JavaInsightKeymapManager.getInstance().registerKeymap(
					JavaInsightDefaultKeymap.sharedInstance());
			runButton.addActionListener(new KeyStrokeDialogOpenListener(frame));
			frame.setVisible(true);
			frame.pack();
		}
	}
}
