package com.borland.jbuilder.beans;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

/**
 * Toggles event checkboxes in a list with the mouse or the space bar.
 */
public class EventPage$ListEditor implements MouseListener, KeyListener {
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
            Object obj = list.getModel().getElementAt(i);
            if(obj instanceof EventDescriptor)
                toggleEntry((EventDescriptor)obj);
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
                Object obj = list.getModel().getElementAt(i);
                if(obj instanceof EventDescriptor)
                    toggleEntry((EventDescriptor)obj);
                pressedIndex = -1;
                list.repaint();
            }
        }
    }

    // Reports 1/2 (first list) or 3/4 (second list) for the new checked state
    private void toggleEntry(EventDescriptor eventdescriptor)
    {
        // A list that is neither the page's first nor its second list changes nothing.
        if(list == CustomEditorPage.getFirstList(page))
        {
            eventdescriptor.firstChecked = !eventdescriptor.firstChecked;
            CustomEditorPage.getEventModel(page).eventChange(eventdescriptor, eventdescriptor.firstChecked ? 1 : 2);
        } else
        if(list == CustomEditorPage.getSecondList(page))
        {
            eventdescriptor.secondChecked = !eventdescriptor.secondChecked;
            CustomEditorPage.getEventModel(page).eventChange(eventdescriptor, eventdescriptor.secondChecked ? 3 : 4);
        }
    }

    /**
     * Passing true has no effect; listeners removed here are never added again.
     */
    public void setEnabled(boolean flag)
    {
        if(!flag)
        {
            list.removeKeyListener(this);
            list.removeMouseListener(this);
        }
    }


    EventPage$ListEditor(CustomEditorPage customeditorpage, JList jlist)
    {
        super();
        page = customeditorpage;
        // -1 means no press is pending.
        pressedIndex = -1;
        list = jlist;
        jlist.addKeyListener(this);
        jlist.addMouseListener(this);
    }
    final CustomEditorPage page;
}
