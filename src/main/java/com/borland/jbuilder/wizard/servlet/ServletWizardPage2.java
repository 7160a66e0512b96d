/*
 * Second wizard page: it offers the SHTML generation options and a background colour. The colour
 * combo starts on white, and its custom palette comes from the project's jsp userColors property,
 * falling back to eight built-in colours. checkPage only guards the SHTML file path against
 * overwriting; ServletWizard.finish reads the checkbox and colour values.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ServletWizardPage2 extends BasicWizardPage
{
	private JPanel optionsPanel;
	ColorCombo colorCombo;
	/**
	 * Fallback palette used when the project has no stored userColors.
	 */
	private Color defaultColors[];
	JLabel colorLabel;
	JCheckBox servletTagCheck;
	JCheckBox arefCheck;

	JCheckBox shtmlCheck = new JCheckBox(ServletStrings.getString(25), true);

	ServletState state;

	/**
	 * Needs state and colorCombo to be set already, as the constructor does before calling it.
	 */
	private void jbInit() throws Exception {

		setPageTitle(ServletStrings.getString(19));

		setInstructions(ServletStrings.getString(50) +
			ServletStrings.getString(51));
		setLargeIcon(ServletWizardPage1.ICON_SERVLETWIZARD);
		setLayout(new GridBagLayout());
		colorCombo.setSelectedItem(Color.white);
		String customColorString = state.getProject().getProperty("jsp", "userColors", null);
    // A stored string is turned into colours by ColorCombo.decodeColors; without one, the eight
    // defaults apply.
    if (customColorString != null)
			colorCombo.setCustomColors(ColorCombo.decodeColors(customColorString));
		else
			colorCombo.setCustomColors(defaultColors);

		optionsPanel.setBorder(new TitledBorder(new EtchedBorder(), ServletStrings.getString(49)));
		add(optionsPanel, new GridBagConstraints(0, 0, 2, 2, 0.0, 0.0
			 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));


		// This empty panel fills column 0 of row 1, so the servlet tag and link boxes sit indented
		// one column below the SHTML box.
		JPanel jp = new JPanel();

		optionsPanel.add(shtmlCheck, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4,4,4,4), 0, 0));
		optionsPanel.add(jp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		// EnableToggleListener receives this page and reacts to each click of the SHTML box.
		shtmlCheck.addActionListener(new EnableToggleListener(this));
		optionsPanel.add(servletTagCheck, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		optionsPanel.add(arefCheck, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		// Filler panels with weight 1.0 absorb spare space, so the real controls keep their
		// preferred size and stay at the top left.
		JPanel dummy = new JPanel();
		optionsPanel.add(dummy, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
												 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));

		dummy = new JPanel();
		add(dummy, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));

		add(colorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));

		add(colorCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,4,4,4), 0, 0));

		dummy = new JPanel();
		add(dummy, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
			 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));

		dummy = new JPanel();
		add(dummy, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));

	}

  /**
   * Asks before overwriting the file named by state.getSHTMLFileName; declining throws
   * VetoException to refuse the step.
   */
  public void checkPage() throws VetoException
	{
		String path = state.getSHTMLFileName();
		File f = new File(path);
    if( f.exists() ) {
      // Ask to overwrite
      if( !OverWriteCheck.confirm(state.getHost(),path) ) {
        throw new VetoException();
      }
    }
  }

	private void refresh()
	{
	}

	/**
	 * Finish stays enabled here, so the wizard can end from this page.
	 */
	public void activated(WizardHost wizardHost)
	{
		super.activated(wizardHost);
		wizardHost.setFinishEnabled(true);
		refresh();

	}

	/**
	 * Everything jbInit touches is created, and state is assigned, first; exceptions from jbInit
	 * are printed and swallowed.
	 */
	public ServletWizardPage2(ServletState state)
	{
		arefCheck = new JCheckBox(ServletStrings.getString(24), true);
		servletTagCheck = new JCheckBox(ServletStrings.getString(63), true);
		colorLabel = new JLabel(ServletStrings.getString(1));
		defaultColors = new Color[]
			{
				Color.orange,
				new Color(255, 255, 192),
				Color.lightGray,
				Color.lightGray,
				Color.lightGray,
				Color.lightGray,
				Color.lightGray,
				Color.lightGray
			};
		colorCombo = new ColorCombo(null, 4, 2);

		optionsPanel = new JPanel(new GridBagLayout());

		this.state = state;

		try
		{
			jbInit();
		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
