package com.borland.jbuilder.beans;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.CheckBoxCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Events page: the bean's event sets listed twice, on the left checked when the bean fires them,
 * on the right checked when it listens to them, with buttons to create or import an event set.
 */
class EventPage extends JPanel implements ActionListener {
  private JButton newButton = new JButton(ResourceStrings.getString(23));
  private JButton importButton = new JButton(ResourceStrings.getString(71));
  private JList firstList = new JList();
  private JList secondList = new JList();
  private ListEditor firstEditor;
  private ListEditor secondEditor;
  private BeanDesign model;

  static JList getFirstList(EventPage page) {
    return page.firstList;
  }

  static JList getSecondList(EventPage page) {
    return page.secondList;
  }

  static BeanDesign getEventModel(EventPage page) {
    return page.model;
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == newButton)
      new NewEventDialog(this, model).show();
    else if (event.getSource() == importButton)
      new ImportEventSetDialog(this, model).show();
  }

  public void initialize(BeanDesign model) {
    this.model = model;
    firstList.setModel(model.getEventsModel());
    secondList.setModel(model.getEventsModel());
  }

  public String getPageName() {
    return ResourceStrings.getString(52);
  }

  private JPanel buildList(String title, JList list) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(new JLabel(title), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
    panel.add(new JScrollPane(list), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    return panel;
  }

  private void buildLayout() {
    ButtonStrip buttonStrip = new ButtonStrip(FlowLayout.LEFT);
    // Creating and importing event sets, like checking events, work only when Pro is enabled.
    newButton.setEnabled(JBuilderInfo.isProEnabled());
    importButton.setEnabled(JBuilderInfo.isProEnabled());
    newButton.setDefaultCapable(false);
    importButton.setDefaultCapable(false);
    newButton.addActionListener(this);
    importButton.addActionListener(this);
    buttonStrip.add(newButton);
    buttonStrip.add(importButton);

    firstList.setCellRenderer(new EventListRenderer(this, true));
    secondList.setCellRenderer(new EventListRenderer(this, false));
    firstEditor = new ListEditor(this, firstList);
    secondEditor = new ListEditor(this, secondList);
    firstEditor.setEnabled(JBuilderInfo.isProEnabled());
    secondEditor.setEnabled(JBuilderInfo.isProEnabled());

    setLayout(new GridBagLayout());
    add(buttonStrip, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(buildList(ResourceStrings.getString(137), firstList), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 8, 4), 0, 0));
    add(buildList(ResourceStrings.getString(86), secondList), new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 8, 8), 0, 0));
  }

  public EventPage() {
    buildLayout();
  }

  /**
   * The bold heading of a group of events ("AWT Events", "Custom Events"), underlined across the
   * list's width.
   */
  static class EventSeparatorLabel extends JLabel {
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(Color.gray);
      g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
  }

/**
 * One checkbox and one label are reused for every cell, so each call must reset every property it
 * uses.
 */
public static class EventListRenderer implements ListCellRenderer {
  private JLabel textLabel;
  private CheckBoxCellRenderer checkBoxRenderer;
  private boolean useFirstFlag;
final EventPage page;


/**
 * Non-descriptor rows become a bold separator label that never shows selection colours.
 */
public Component getListCellRendererComponent(JList list, Object o, int index, boolean isSelected, boolean cellHasFocus) {
	Component component = null;
	if (o instanceof CustomEventInfo) {
		component = checkBoxRenderer;
		CustomEventInfo eventdescriptor = (CustomEventInfo) o;
		// The isSelected given at construction picks which of the descriptor's two checked states this
		// list shows.
		checkBoxRenderer.setSelected(useFirstFlag ? eventdescriptor.sourceEvent : eventdescriptor.listenerEvent);
		checkBoxRenderer.setText(eventdescriptor.eventSetName);
		if (isSelected) {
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

protected EventListRenderer(EventPage eventPage,boolean showSourceEvents) {

	page = eventPage;
	checkBoxRenderer = new CheckBoxCellRenderer();
	textLabel = new EventSeparatorLabel();
	useFirstFlag = showSourceEvents;
	// The font is taken once from the page, so later page font changes do not reach the separator
	// label.
	textLabel.setFont(eventPage.getFont().deriveFont(Font.BOLD));
	// Needed so the background colours set per cell are actually painted.
	checkBoxRenderer.setOpaque(true);
	textLabel.setOpaque(true);
  }
}

/**
 * Toggles event checkboxes in a list with the mouse or the space bar.
 */
public static class ListEditor implements MouseListener, KeyListener {
    JList list;
    int pressedIndex;

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    /**
     * Toggles only if press and release fall on the same row, so a drag between rows changes
     * nothing.
     */
    public void mouseReleased(MouseEvent mouseevent)
    {
        int i = list.locationToIndex(mouseevent.getPoint());
        if(i != -1 && i == pressedIndex)
        {
            Object element = list.getModel().getElementAt(i);
            if(element instanceof CustomEventInfo)
                toggleEntry((CustomEventInfo)element);
            // Reset so a later release without a new press cannot toggle again.
            pressedIndex = -1;
            list.repaint();
        }
    }

    public void mousePressed(MouseEvent mouseevent)
    {
    	pressedIndex = list.locationToIndex(mouseevent.getPoint());
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
        // Space toggles the selected row; nothing happens when no row is selected.
        if(keyevent.getKeyChar() == ' ')
        {
            int i = list.getSelectedIndex();
            if(i != -1)
            {
                Object element = list.getModel().getElementAt(i);
                if(element instanceof CustomEventInfo)
                    toggleEntry((CustomEventInfo)element);
                pressedIndex = -1;
                list.repaint();
            }
        }
    }

    // Reports 1/2 (first list) or 3/4 (second list) for the new checked state
    private void toggleEntry(CustomEventInfo eventdescriptor)
    {
        // A list that is neither the page's first nor its second list changes nothing.
        if(list == EventPage.getFirstList(page))
        {
            eventdescriptor.sourceEvent = !eventdescriptor.sourceEvent;
            EventPage.getEventModel(page).eventChange(eventdescriptor, eventdescriptor.sourceEvent ? 1 : 2);
        } else
        if(list == EventPage.getSecondList(page))
        {
            eventdescriptor.listenerEvent = !eventdescriptor.listenerEvent;
            EventPage.getEventModel(page).eventChange(eventdescriptor, eventdescriptor.listenerEvent ? 3 : 4);
        }
    }

    /**
     * Passing true has no effect; listeners removed here are never added again.
     */
    public void setEnabled(boolean enabled)
    {
        if(!enabled)
        {
            list.removeKeyListener(this);
            list.removeMouseListener(this);
        }
    }


    ListEditor(EventPage eventPage, JList jlist)
    {
        super();
        page = eventPage;
        // -1 means no press is pending.
        pressedIndex = -1;
        list = jlist;
        jlist.addKeyListener(this);
        jlist.addMouseListener(this);
    }
    final EventPage page;
}
}
