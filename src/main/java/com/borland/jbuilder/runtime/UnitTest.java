/*
 * Standalone frame for launching Java processes: the text field holds the parameters, each Run
 * press opens a new output tab in the tabbed pane below, and closing the window exits the JVM.
 */
package com.borland.jbuilder.runtime;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class UnitTest extends JFrame {
	JTabbedPane tabs;
	JButton runButton;
	JLabel classLabel = new JLabel();
	JTextField inputField = new JTextField();
	GridBagLayout layout = new GridBagLayout();

	/**
	 * Each press builds an independent tab and process from the field's current text; the tab adds
	 * itself to the pane, so no reference to it is kept here.
	 */
	void onRun(ActionEvent e) {
		new ProcessOutputTab(null,
										inputField.getText(), tabs);
	}

	/**
	 * runButton and tabs must already exist, which is why the constructor creates them before
	 * calling this.
	 */
	private void buildLayout() throws Exception {
		classLabel.setText("Class:");
		this.getContentPane().setLayout(layout);
		this.setSize(new Dimension(400, 300));
		this.setTitle("Frame Title");
		runButton.setText("Run");
			runButton.addActionListener(new RunButtonListener(this));
	    this.addWindowListener(new ExitOnCloseListener());
	// Three-column grid: the label, the stretching text field and the button sit in row 0, and the
	// tabs span all three columns in row 1 and take the extra space.
	this.getContentPane().add(classLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
		this.getContentPane().add(inputField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 330, 0));
		this.getContentPane().add(runButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
		this.getContentPane().add(tabs, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
	}

	//Construct the frame
	public UnitTest() {
		runButton = new JButton();
		tabs = new JTabbedPane();
		// A layout failure is printed and the frame is still constructed, possibly only partly
		// built.
		try {
			buildLayout();
		} catch(Exception e) {
			e.printStackTrace();
		}


	}

	public static void main(String[] args) {
		UnitTest unitTest = new UnitTest();
		// pack replaces the 400 by 300 size set in buildLayout with the layout's preferred size.
		unitTest.pack();
		unitTest.setVisible(true);
	}

}
