package com.borland.jbuilder.beans;

import com.borland.primetime.ui.CheckBoxCellRenderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One checkbox and one label are reused for every cell, so each call must reset every property it
 * uses.
 */
public class EventPage$EventListRenderer implements ListCellRenderer {
  private JLabel textLabel;
  private CheckBoxCellRenderer checkBoxRenderer;
  private boolean useFirstFlag;
final CustomEditorPage page;


/**
 * Non-descriptor rows become a bold separator label that never shows selection colours.
 */
public Component getListCellRendererComponent(JList list, Object o, int index, boolean flag, boolean flag1) {
	Component component = null;
	if (o instanceof EventDescriptor) {
		component = checkBoxRenderer;
		EventDescriptor eventdescriptor = (EventDescriptor) o;
		// The flag given at construction picks which of the descriptor's two checked states this
		// list shows.
		checkBoxRenderer.setSelected(useFirstFlag ? eventdescriptor.firstChecked : eventdescriptor.secondChecked);
		checkBoxRenderer.setText(eventdescriptor.name);
		if (flag) {
			component.setForeground(list.getSelectionForeground());
			component.setBackground(list.getSelectionBackground());
		}
		else {
			component.setForeground(list.getForeground());
			component.setBackground(list.getBackground());
		}
	}
	else {
		component = textLabel;
		textLabel.setForeground(list.getForeground());
		textLabel.setBackground(list.getBackground());
		textLabel.setText(o.toString());
	}
	return component;
}

protected EventPage$EventListRenderer(CustomEditorPage customeditorpage,boolean flag) {

	page = customeditorpage;
	checkBoxRenderer = new CheckBoxCellRenderer();
	textLabel = new EventPage$EventSeparatorLabel(null);
	useFirstFlag = flag;
	// The font is taken once from the page, so later page font changes do not reach the separator
	// label.
	textLabel.setFont(customeditorpage.getFont().deriveFont(Font.BOLD));
	// Needed so the background colours set per cell are actually painted.
	checkBoxRenderer.setOpaque(true);
	textLabel.setOpaque(true);
  }
}
