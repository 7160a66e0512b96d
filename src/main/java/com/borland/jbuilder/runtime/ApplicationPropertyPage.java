/*
 * A property page that edits an application run configuration's main class, VM parameters and
 * program parameters, which the constructor lays out in a five-row grid. readProperties copies the
 * three values from propertyMap into the widgets and writeProperties copies them back, both
 * through ApplicationRunner's MapProperty keys.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.NarrowTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;

public class ApplicationPropertyPage extends JavaRuntimePropertyPage
{
	public ApplicationPropertyPage(JBProject project, Map properties)
	{
		super(project, properties);
		// Row 0 holds the class prompt, label and button. Rows 1-2 hold the VM parameters, and
		// rows 3-4 the program parameters.
		add(classPrompt, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
		// A weight of 2 gives the class label's column the extra horizontal space, leaving the
		// prompt and the button at their preferred widths.
		add(classLabel, new GridBagConstraints(1, 0, 1, 1, 2D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
		add(classButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
		add(vmPrompt, new GridBagConstraints(0, 1, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
		add(vmField, new GridBagConstraints(0, 2, 3, 1, 2D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
		JLabel jlabel = new JLabel(ResourceStrings.lookupString(6));
		add(jlabel, new GridBagConstraints(0, 3, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
		// This is the only row with vertical weight, so extra height goes here, while the north
		// anchor keeps the field directly under its label.
		add(parametersField, new GridBagConstraints(0, 4, 3, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
	}

	public void readProperties()
	{		
		classLabel.setText(ApplicationRunner.CLASS.getValue(propertyMap));
		vmField.setText(ApplicationRunner.VM_PARAMETERS.getValue(propertyMap));
		parametersField.setText(ApplicationRunner.PARAMETERS.getValue(propertyMap));
	}

	public void writeProperties()
	{
		// The label's text is written back as shown, so whatever class it displays becomes the
		// stored class.
		ApplicationRunner.CLASS.setValue(propertyMap, classLabel.getText());
		ApplicationRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());
		ApplicationRunner.PARAMETERS.setValue(propertyMap, parametersField.getText());
	}

	public HelpTopic getHelpTopic()
	{
		return JBuilderHelp.TOPIC_DPropsRunApplication;
	}

	/**
	 * Field initializers run after super returns but before the rest of the constructor body, so
	 * this field is already set when the constructor adds it to the grid.
	 */
	private NarrowTextField parametersField = new NarrowTextField();
}
