/*
 * Test message category that prints each lifecycle callback. Its closing callback never throws, so
 * it never vetoes a close.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

class TestMessageCategory extends MessageCategory {
  TestMessageCategory(String title, String description) {
    super(title, description);
  }

  public void categoryClosing() throws VetoException {
    System.out.println("TEST_CATEGORY.categoryClosing");
  }

  public void categoryDeactivated() {
    System.out.println("TEST_CATEGORY.categoryDeactivated");
  }

  public void categoryActivated() {
    System.out.println("TEST_CATEGORY.categoryActivated");
  }
}
