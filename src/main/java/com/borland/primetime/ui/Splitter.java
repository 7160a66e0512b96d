package com.borland.primetime.ui;

import com.borland.primetime.util.AssertionException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
* Splitter provides a method of splitting two components with a divider between them that the user
* can drag to resize the components. The orientation of the splitter can be vertical/horizontal.
* The resize behavior provided when dragging can be fixed first, fixed second, or proportional.
*
*/

public class Splitter
    extends JPanel {
  private Component firstComponent;
  private Component secondComponent;

  private boolean vertical;
  /**
   * Always FIXED_FIRST, FIXED_SECOND or PROPORTIONAL; constructors and setResizeBehavior reject
   * anything else.
   */
  private int resizeBehavior;
  private int dividerSize;
  /**
   * Share of the length given to the first component, in 0..1.
   */
  private float proportion;
  /**
   * JPanel's constructor calls updateUI before this initializer runs, which is why updateUI tests
   * divider for null.
   */
  private SplitterDividerHandle divider = new SplitterDividerHandle(this);

  /**
   * Second component resize mode. When splitter is resized, keep the second component's size
   * constant and change the first one
   */
  public static final int FIXED_SECOND = 2;
  /**
   * First component resize mode. When splitter is resized, keep the first component's size
   * constant and change the second one
   */
  public static final int FIXED_FIRST = 1;
  /**
   * Proportional resize mode. When splitter is resized maintain the proportion between first
   * and second components.
   */
  public static final int PROPORTIONAL = 3;
  /**
   * The fixed size of the first component (unused in FIXED_SECOND behavior)
   */
  Dimension firstFixedSize;
  /**
   * The fixed size of the second component (unused in FIXED_FIRST behavior)
   */
  Dimension secondFixedSize;

/**
  * Returns whether the component is visible.
  * @return true if visible, false if not
  */

public boolean isVisible() {
  // Reports invisible when neither child is visible, even if the panel itself is set visible.
  return (super.isVisible() && ( (firstComponent != null && firstComponent.isVisible()) ||
                                (secondComponent != null && secondComponent.isVisible())));
}

/**
 * Calls updateUI on our divider subcomponent.
 */

public void updateUI() {
  super.updateUI();
  if (divider != null) {
    divider.updateUI();
  }
}

/**
 * Limits both component rectangles to the visible size less the margins; the divider rectangle is
 * not touched.
 */
private void clampBounds(Dimension visibleSize, Insets margin, Rectangle firstBounds,
                         Rectangle dividerBounds, Rectangle secondBounds) {
  if (firstBounds.x < margin.left) {
    firstBounds.x = margin.left;
  }
  if (firstBounds.x > visibleSize.width - margin.left - margin.right) {
    firstBounds.x = visibleSize.width - margin.left - margin.right;
  }
  if (firstBounds.y < 0) {
    firstBounds.y = 0;
  }
  if (firstBounds.y > visibleSize.height - margin.top - margin.bottom) {
    firstBounds.y = visibleSize.height - margin.top - margin.bottom;
  }
  if (firstBounds.width > visibleSize.width - margin.left - margin.right) {
    firstBounds.width = visibleSize.width - margin.left - margin.right;
  }
  if (firstBounds.height > visibleSize.height - margin.top - margin.bottom) {
    firstBounds.height = visibleSize.height - margin.top - margin.bottom;
  }

  if (secondBounds.x < margin.left) {
    secondBounds.x = margin.left;
  }
  if (secondBounds.x > visibleSize.width - margin.left - margin.right) {
    secondBounds.x = visibleSize.width - margin.left - margin.right;
  }
  if (secondBounds.y < 0) {
    secondBounds.y = 0;
  }
  if (secondBounds.y > visibleSize.height - margin.top - margin.bottom) {
    secondBounds.y = visibleSize.height - margin.top - margin.bottom;
  }
  if (secondBounds.width > visibleSize.width - margin.left - margin.right) {
    secondBounds.width = visibleSize.width - margin.left - margin.right;
  }
  if (secondBounds.height > visibleSize.height - margin.top - margin.bottom) {
    secondBounds.height = visibleSize.height - margin.top - margin.bottom;
  }
}

/**
* Lays out the components and the divider.
*/

public void doLayout() {
  Dimension visibleSize = getSize();
  Insets margin;
  Border border = getBorder();
  if (border != null) {
    margin = border.getBorderInsets(this);
  } else {
    margin = new Insets(0, 0, 0, 0);
  }

  // The divider is shown and laid out only when both children are visible.
  if (firstComponent != null && firstComponent.isVisible() && secondComponent != null &&
      secondComponent.isVisible()) {
    Rectangle firstBounds = new Rectangle();
    Rectangle dividerBounds = new Rectangle();
    Rectangle secondBounds = new Rectangle();
    switch (resizeBehavior) {
      case FIXED_FIRST:
        if (vertical) {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                visibleSize.width - margin.left - margin.right,
                                firstFixedSize.height);
          // The divider starts one pixel inside the first component. With no border, first height
          // 100 and divider 6, the divider spans y 99..104 and the second component starts at 105.
          dividerBounds.setBounds(margin.left,
                                  margin.top + firstFixedSize.height - 1,
                                  firstBounds.width,
                                  dividerSize);
          secondBounds.setBounds(margin.left,
                                 margin.top + firstFixedSize.height + dividerSize - 1,
                                 firstBounds.width,
                                 visibleSize.height - margin.top - firstFixedSize.height -
                                 dividerSize - margin.bottom);
        } else {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                firstFixedSize.width,
                                visibleSize.height - margin.top - margin.bottom);
          dividerBounds.setBounds(margin.left + firstBounds.width - 1,
                                  margin.top,
                                  dividerSize,
                                  firstBounds.height);
          secondBounds.setBounds(margin.left + firstFixedSize.width + dividerSize - 1,
                                 margin.top,
                                 visibleSize.width - margin.left - firstFixedSize.width -
                                 dividerSize - margin.right,
                                 firstBounds.height);
        }
        // Recomputed from the laid-out size so a later PROPORTIONAL layout keeps the divider in
        // place, e.g. 150 of 600 gives 0.25. This is float division, so a zero length gives
        // infinity or NaN instead of throwing.
        proportion = vertical ?
            (float) firstBounds.height /
            (visibleSize.height - margin.top - margin.bottom) :
            (float) firstBounds.width / (visibleSize.width - margin.left - margin.right);
        // Records the second size so a switch to FIXED_SECOND keeps the current split.
        secondFixedSize.setSize(secondBounds.width, secondBounds.height);
        break;

      case FIXED_SECOND:
        if (vertical) {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                visibleSize.width - margin.left - margin.right,
                                visibleSize.height - margin.top - secondFixedSize.height -
                                dividerSize - margin.bottom);
          dividerBounds.setBounds(margin.left,
                                  visibleSize.height - secondFixedSize.height - dividerSize -
                                  margin.bottom - 1,
                                  firstBounds.width,
                                  dividerSize);
          secondBounds.setBounds(margin.left,
                                 margin.top + firstBounds.height + dividerSize - 1,
                                 firstBounds.width,
                                 secondFixedSize.height);
        } else {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                visibleSize.width - margin.left - margin.right - secondFixedSize.width -
                                dividerSize,
                                visibleSize.height - margin.top - margin.bottom);
          dividerBounds.setBounds(margin.left + firstBounds.width - 1,
                                  margin.top,
                                  dividerSize,
                                  firstBounds.height);
          secondBounds.setBounds(margin.left + firstBounds.width + dividerSize - 1,
                                 margin.top,
                                 secondFixedSize.width,
                                 firstBounds.height);
        }

        // After resizing ourselves our proportions are not longer valid since containing
        // frame might have changed
        proportion = vertical ?
            (float) firstBounds.height /
            (visibleSize.height - margin.top - margin.bottom) :
            (float) firstBounds.width / (visibleSize.width - margin.left - margin.right);
        // Records the first size so a switch to FIXED_FIRST keeps the current split.
        firstFixedSize.setSize(firstBounds.width, firstBounds.height);
        break;

      case PROPORTIONAL:
        // Uses the full size, borders included, and centers the divider on the split, e.g. 0.5 of
        // 400 with divider 6 gives 200-3=197.
        int dividerPos = (int) (proportion *
                                (vertical ? getSize().height : getSize().width)) -
            dividerSize / 2;
        if (vertical) {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                visibleSize.width - margin.left - margin.right,
                                dividerPos - margin.top);
          dividerBounds.setBounds(margin.left,
                                  dividerPos,
                                  firstBounds.width,
                                  dividerSize);
          secondBounds.setBounds(margin.left,
                                 dividerPos + dividerSize,
                                 firstBounds.width,
                                 visibleSize.height - dividerPos - dividerSize - margin.bottom);
        } else {
          firstBounds.setBounds(margin.left,
                                margin.top,
                                dividerPos - margin.left,
                                visibleSize.height - margin.top - margin.bottom);
          dividerBounds.setBounds(dividerPos,
                                  margin.top,
                                  dividerSize,
                                  firstBounds.height);
          secondBounds.setBounds(dividerPos + dividerSize,
                                 margin.top,
                                 visibleSize.width - dividerPos - dividerSize - margin.right,
                                 firstBounds.height);
        }
        // Both fixed sizes follow the proportional layout so switching behavior does not move the
        // divider.
        firstFixedSize.setSize(firstBounds.width, firstBounds.height);
        secondFixedSize.setSize(secondBounds.width, secondBounds.height);
        break;
      default:
        // Reached only if resizeBehavior holds a value outside the three constants.
        throw new AssertionException("Invalid setting for ResizeBehavior: " +
                                     resizeBehavior);
    }
    // Bounds are set first, then each child is validated so its own contents are laid out at the
    // new size.
    divider.setVisible(true);
    firstComponent.setBounds(firstBounds);
    divider.setBounds(dividerBounds);
    secondComponent.setBounds(secondBounds);
    firstComponent.validate();
    secondComponent.validate();
  } else if (firstComponent != null && firstComponent.isVisible()) {
    // Only first component is visible
    divider.setVisible(false);
    firstComponent.setBounds(margin.left, margin.top,
                             visibleSize.width - margin.left - margin.right,
                             visibleSize.height - margin.top - margin.bottom);
    firstComponent.validate();
  } else if (secondComponent != null && secondComponent.isVisible()) {
    // Only second component is visible
    divider.setVisible(false);
    secondComponent.setBounds(margin.left, margin.top,
                              visibleSize.width - margin.left - margin.right,
                              visibleSize.height - margin.top - margin.bottom);
    secondComponent.validate();
  } else {
    // None are visible
    divider.setVisible(false);
    if (firstComponent != null) {
      // Hidden children get empty bounds so no stale area remains.
      firstComponent.setBounds(0, 0, 0, 0);
      firstComponent.validate();
    }
    if (secondComponent != null) {
      secondComponent.setBounds(0, 0, 0, 0);
      secondComponent.validate();
    }
  }
}

/**
* Gets the dimension of the second component.
* @return Dimension of the second component.
*/

public Dimension getSecondFixedSize() {
  // Returns a copy, so changing the result does not affect the layout.
  return new Dimension(secondFixedSize);
}

/**
* Sets the dimension of the second component and lays out the splitter with it.
* @param secondFixedSize Dimensions to set.
*/

public void setSecondFixedSize(Dimension secondFixedSize) {
  if (secondFixedSize == null || secondFixedSize.width <= 0 ||
      secondFixedSize.height <= 0) {
    throw new IllegalArgumentException(ResourceStrings.getString(13));
  }

  // Lays out once as FIXED_SECOND, then restores the behavior. The proportion and firstFixedSize
  // computed by that layout are kept.
  int oldResizeBehavior = resizeBehavior;
  resizeBehavior = FIXED_SECOND;
  // The caller's Dimension is stored, not copied, and FIXED_FIRST or PROPORTIONAL layouts later
  // write into it.
  this.secondFixedSize = secondFixedSize;
  doLayout();
  resizeBehavior = oldResizeBehavior;
  repaint();
}

/**
* Gets the dimension of the first component.
* @return Dimension of the first component.
*/

public Dimension getFirstFixedSize() {
  return new Dimension(firstFixedSize);
}

/**
* Sets the dimension of the first component and lays out the splitter with it.
* @param firstFixedSize Dimensions to set.
*/

public void setFirstFixedSize(Dimension firstFixedSize) {
  if (firstFixedSize == null || firstFixedSize.width <= 0 || firstFixedSize.height <= 0) {
    throw new IllegalArgumentException(ResourceStrings.getString(13));
  }

  int oldResizeBehavior = resizeBehavior;
  resizeBehavior = FIXED_FIRST;
  // The caller's Dimension is stored, not copied, and FIXED_SECOND or PROPORTIONAL layouts later
  // write into it.
  this.firstFixedSize = firstFixedSize;
  doLayout();
  resizeBehavior = oldResizeBehavior;
  repaint();
}

/**
* Gets the border of the divider.
* @return Border of the divider.
*/

public Border getDividerBorder() {
  return divider.getBorder();
}

/**
* Sets the border for the divider.
* @param b Border to set.
*/

public void setDividerBorder(Border b) {
  divider.setBorder(b);
}

/**
* Gets the size of the divider.
* @return Size of the divider.
*/

public int getDividerSize() {
  return dividerSize;
}

/**
* Set the size of the divider.
* @param width Size to set.
*/

public void setDividerSize(int width) {
  // Zero and negative sizes are rejected.
  if (width <= 0) {
    throw new IllegalArgumentException(ResourceStrings.getString(6));
  }
  if (dividerSize != width) {
    dividerSize = width;
    doLayout();
    repaint();
  }
}

/**
* Gets the current proportion between first and second component.
* @return Current proportion.
*/

public float getProportion() {
  return proportion;
}

/**
* Sets the proportion between first and second components.
* @param p New proportion.
*/

public void setProportion(float p) {
  // Written as a negated range test so NaN is also rejected.
  if (!(p >= 0 && p <= 1)) {
    throw new IllegalArgumentException(ResourceStrings.getString(34));
  }

  // Setting the same value skips layout and repaint.
  if (proportion != p) {
    proportion = p;
    int oldResizeBehavior = resizeBehavior;
    resizeBehavior = PROPORTIONAL;
    doLayout();
    resizeBehavior = oldResizeBehavior;
    repaint();
  }
}

/**
* Gets the resizing behavior.
* @return Resizing behavior.
*/

public int getResizeBehavior() {
  return resizeBehavior;
}

/**
* Sets the splitter's resize behavior.
* @param b Behavior to set.
*/

public void setResizeBehavior(int b) {
  // Only the stored value changes. The new behavior takes effect at the next layout.
  if (resizeBehavior != b) {
    if (b != FIXED_FIRST && b != FIXED_SECOND && b != PROPORTIONAL) {
      throw new IllegalArgumentException(ResourceStrings.getString(37));
    }
    resizeBehavior = b;
  }
}

/**
* Gets the orientation of the panel.
* @return True if vertical, false if horizontal.
*/

public boolean getOrientation() {
  return vertical;
}

/**
* Sets the orientation of the panel.
* @param v True to make vertical, false to make horizontal.
*/

public void setOrientation(boolean v) {
  if (vertical != v) {
    vertical = v;
    doLayout();
    repaint();
  }
}

/**
* Gets the second component.
* @return Second component.
*/

public Component getSecondComponent() {
  return secondComponent;
}

/**
* Adds a second component to the panel.
* @param c Component to add.
*/

public void setSecondComponent(Component c) {
  // Setting the current component again does nothing, and null only removes the old one.
  if (secondComponent != c) {
    if (secondComponent != null) {
      super.remove(secondComponent);
    }
    secondComponent = c;
    if (secondComponent != null) {
      super.add(secondComponent);
    }
    doLayout();
    repaint();
  }
}

/**
* Gets the first component.
* @return First component.
*/

public Component getFirstComponent() {
  return firstComponent;
}

/**
* Adds a component to the panel.
* @param c Component to add.
*/

public void setFirstComponent(Component c) {
  if (firstComponent != c) {
    if (firstComponent != null) {
      super.remove(firstComponent);
    }
    firstComponent = c;
    if (firstComponent != null) {
      super.add(firstComponent);
    }
    doLayout();
    repaint();
  }
}

/**
* Constructs a splitter with a set resize behavior and a fixed size component.
* @param vertical Whether the splitter is vertical or horizontal.
* @param resizeBehavior Behavior of the splitter when it is resized.
* @param fixedSize Fixed size for the components.
*/

public Splitter(boolean vertical, int resizeBehavior, Dimension fixedSize) {
  this(vertical, resizeBehavior);

  if (fixedSize == null || fixedSize.width <= 0 || fixedSize.height <= 0) {
    throw new IllegalArgumentException(ResourceStrings.getString(13));
  }

  // The caller's Dimension becomes firstFixedSize itself, while secondFixedSize gets its own copy.
  firstFixedSize = fixedSize;
  // separate instance, since layout resizes each fixed size independently
  secondFixedSize = new Dimension(fixedSize);
}

/**
* Constructs a splitter with a proportion resize behavior.
* @param vertical Whether the splitter is vertical or horizontal.
* @param resizeBehavior Behavior of the splitter when it is resized.
* @param proportion Proportion between components.
*/

public Splitter(boolean vertical, int resizeBehavior, float proportion) {
  this(vertical, resizeBehavior);
  if (!(proportion >= 0 && proportion <= 1)) {
    throw new IllegalArgumentException(ResourceStrings.getString(34));
  } else {
    this.proportion = proportion;
  }
}

/**
* Constructs a splitter of a specific resize behavior.
* @param vertical Whether the splitter is vertical or horizontal.
* @param resizeBehavior Behavior of the splitter when it is resized.
*/

public Splitter(boolean vertical, int resizeBehavior) {
  // this(vertical) runs this() first, so the defaults are set before the behavior is checked.
  this(vertical);
  switch (resizeBehavior) {
    case PROPORTIONAL:
    case FIXED_FIRST:
    case FIXED_SECOND:
      this.resizeBehavior = resizeBehavior;
      break;
    default:
      throw new IllegalArgumentException(ResourceStrings.getString(37));
  }
}

/**
* Constructs a splitter with a specific orientation.
* @param vertical Whether the splitter is vertical or horizontal.
*/

public Splitter(boolean vertical) {
  this();
  this.vertical = vertical;
}

/**
* Constructs a splitter.
*/

public Splitter() {
  super();
  // Defaults: an even split, PROPORTIONAL behavior and a 6-pixel divider.
  proportion = (float) .5;
  resizeBehavior = PROPORTIONAL;
  dividerSize = 6;
  firstFixedSize = new Dimension();
  secondFixedSize = new Dimension();
  // The divider is the first child added to the panel.
  super.add(divider);
}
}
