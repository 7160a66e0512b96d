package com.borland.primetime.properties;

import java.awt.Dimension;

/**
 *  Resizes the dialog and calls validate() to make sure components are laid
 *     out correctly.
 *
 */
class SizeAndValidateTask implements Runnable {
   final PropertyDialog dialog;
   /**
    * The size is captured when the task is built, not when it runs.
    */
   private final Dimension size;
   SizeAndValidateTask(PropertyDialog dialog, Dimension size) {
      this.dialog = dialog;
      this.size = size;
   }
   public void run() {
      // Resize first so validate lays components out at the new size.
      dialog.setSize(size);
      dialog.validate();
   }
}
