/*
 * Dialog that imports an existing event listener interface as a custom event set. verifyChanges
 * checks the typed full class name in order: it must be non-empty, well formed, present, an event
 * listener and not already registered. Each failure shows a message and returns focus to the
 * field. commitChanges turns the name into a CustomEventInfo and adds it to jbxInfo, with no
 * checks of its own.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotNames;

import java.awt.Component;

class ImportEventSetDialog extends ImportItemDialog {

	protected void doHelp() {
		JBuilderHelp.TOPIC_DImportEventSet.show(this);
	}

	protected void commitChanges() {
		String fullClassName = itemEdit.getText();
		String className = JotNames.getShortClassName(fullClassName);
		// Strips a trailing "Listener": "java.awt.event.ActionListener" yields "Action", a name
		// ending in anything else is kept whole, and a bare "Listener" becomes empty.
		if (className.endsWith("Listener")) {
			className = className.substring(0, className.lastIndexOf("Listener"));
		}
		CustomEventInfo event = new CustomEventInfo(className, JotNames.getPackageFromFullClassName(fullClassName),
						"", JotNames.getShortClassName(fullClassName));
		jbxInfo.addCustomEvent(event);
	}

	protected boolean verifyChanges() {
		String fullClassName = itemEdit.getText();
		if (fullClassName == null || fullClassName.length() == 0) {
			BeanDesign.notifyUser(ResourceStrings.getString(97));
			// selectAll is skipped here because the field is empty.
			itemEdit.requestFocus();
			return false;
		}
		if (!JotNames.isValidClassName(fullClassName)) {
			BeanDesign.notifyUser(ResourceStrings.getString(73));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		if (!jbxInfo.classExists(fullClassName)) {
			BeanDesign.notifyUser(ResourceStrings.getString(19));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		if (!jbxInfo.isEventListener(fullClassName)) {
			BeanDesign.notifyUser(ResourceStrings.getString(101));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		if (jbxInfo.getEventInfo(fullClassName) != null) {
			BeanDesign.notifyUser(ResourceStrings.getString(46));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		return true;
	}

	protected void build() {
		super.build();
		itemLabel.setText(ResourceStrings.getString(70));
	}

	public ImportEventSetDialog(Component parent, BeanDesign generator) {
		super(parent, ResourceStrings.getString(69), generator);
	}
}
