/*
 * Dialog that imports an existing class as a custom property editor. verifyChanges requires a
 * non-empty, well-formed class name that exists, is a property editor and is not already
 * registered, reports the first failure and refocuses the field. commitChanges then adds the typed
 * name to jbxInfo unchanged.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotNames;

import java.awt.Component;

class ImportPropertyEditorDialog extends ImportItemDialog {

	protected void doHelp() {
		JBuilderHelp.TOPIC_DImportPropertyEditor.show(this);
	}

	protected void commitChanges() {
		jbxInfo.addCustomEditor(itemEdit.getText());
	}

	protected boolean verifyChanges() {
		String className = itemEdit.getText();
		if (className == null || className.length() == 0) {
			BeanDesign.notifyUser(ResourceStrings.getString(96));
			itemEdit.requestFocus();
			return false;
		}
		if (!JotNames.isValidClassName(className)) {
			BeanDesign.notifyUser(ResourceStrings.getString(73));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		if (!jbxInfo.classExists(className)) {
			BeanDesign.notifyUser(ResourceStrings.getString(19));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		if (!jbxInfo.isPropertyEditor(className)) {
			BeanDesign.notifyUser(ResourceStrings.getString(102));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		// A non-null lookup means the editor is already registered, so importing it a second time
		// is refused.
		if (jbxInfo.getPropertyEditor(className) != null) {
			BeanDesign.notifyUser(ResourceStrings.getString(34));
			itemEdit.selectAll();
			itemEdit.requestFocus();
			return false;
		}
		return true;
	}

	protected void build() {
		super.build();
		itemLabel.setText(ResourceStrings.getString(67));
	}

	public ImportPropertyEditorDialog(Component parent, BeanDesign generator) {
		super(parent, ResourceStrings.getString(66), generator);
	}
}
