package com.borland.primetime.actions;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;

public class ActionToolBarTest {

  static class Counter extends UpdateAction {
    Object source;

    Counter(String text) {
      super(text, text.charAt(0), "Long " + text);
    }

    public void actionPerformed(ActionEvent e) {
      source = e.getSource();
    }
  }

  /**
   * A tool bar lays out one button per action (inline groups flattened behind a spacer), its
   * scroll arrows' images present, and rebuilds when its group changes. A button performs its
   * action for the bar's source.
   */
  @Test
  public void toolBarFollowsGroup() {
    Object source = new Object();
    Counter first = new Counter("First");
    ActionGroup inline = new ActionGroup();
    inline.add(new Counter("Second"));
    inline.add(new Counter("Third"));
    ActionGroup group = new ActionGroup();
    group.add(first);
    group.add(inline);
    ActionToolBar bar = new ActionToolBar(source, group);
    assertNotNull(bar.img_left);
    assertNotNull(bar.img_right);
    assertEquals(4, bar.buttonPane.getComponentCount());
    assertTrue(bar.buttonPane.getComponent(1) instanceof SpacerPanel);

    ActionButton button = (ActionButton)bar.buttonPane.getComponent(0);
    assertSame(first, button.getAction());
    assertEquals("Long First", button.getToolTipText());
    button.doClick();
    assertSame(source, first.source);

    group.add(new Counter("Fourth"));
    assertEquals(5, bar.buttonPane.getComponentCount());
    first.setEnabled(false);
    assertFalse(button.isEnabled());
  }

  /**
   * A state action's button toggles the state for the source.
   */
  @Test
  public void stateButtonToggles() {
    final boolean[] state = {false};
    StateAction toggle = new StateAction("T") {
      public boolean getState(Object source) {
        return state[0];
      }

      public void setState(Object source, boolean value) {
        state[0] = value;
      }
    };
    ActionButton button = new ActionButton(null, toggle);
    button.doClick();
    assertTrue(state[0]);
    button.doClick();
    assertFalse(state[0]);
  }
}
