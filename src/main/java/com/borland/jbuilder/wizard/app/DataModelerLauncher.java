/*
 * Runnable that opens a DataModelerDialog on the wizard host's browser for the file name the
 * wizard's page reports; any exception thrown while building the dialog is swallowed.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.wizard.datamodeler.DataModelerDialog;

class DataModelerLauncher
        implements Runnable
{

	DataModelerLauncher(DataModuleWizard wizard)
	{
		this.wizard = wizard;
	}

	public void run()
	{
		try
		{
			DataModelerDialog dataModeler = new DataModelerDialog(
					wizard.host.getBrowser(),
					null,
					false,
					false,
					wizard.page.getDataModuleFilename());
		}
		catch (Exception e)
		{

		}

	}
	final DataModuleWizard wizard;
}
