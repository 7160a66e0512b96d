/*
 * Message category that counts running searches and keeps a cancel flag searches can poll. The
 * title is the searching one while any search runs and the idle one otherwise. Calls to
 * searchStarted and searchStopped come in pairs. The flag is set only while searches run and is
 * cleared when the last one stops.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.util.VetoException;

import javax.swing.JOptionPane;

class SearchCategory extends MessageCategory {
   /**
    * Volatile, so isCancelling reads it without taking the lock.
    */
   private volatile boolean cancelling;
   private int activeSearches = 0;

   private static final String searchingTitle =
      EditorResources.getResourceString(106);

   private static final String idleTitle =
      EditorResources.getResourceString(104);

   /**
    * The question is asked while this object's lock is held, so other threads' searchStarted and
    * searchStopped wait for the answer; anything but Yes vetoes closing.
    */
   public synchronized void categoryClosing() throws VetoException {
      if (this.activeSearches > 0) {
         if (JOptionPane.showConfirmDialog(null, EditorResources.getResourceString(14),
                                           EditorResources.getResourceString(15), JOptionPane.YES_NO_OPTION) !=
             JOptionPane.YES_OPTION) {
            throw new VetoException();
         } else {
            this.cancel();
         }
      }
   }

   public boolean isCancelling() {
      return this.cancelling;
   }

   public synchronized void cancel() {
      if (this.activeSearches > 0) {
         this.cancelling = true;
      }

   }

   public synchronized void searchStopped() {
      --this.activeSearches;
      if (this.activeSearches == 0) {
         this.setTitle(idleTitle);
         this.cancelling = false;
      }

   }

   public synchronized void searchStarted() {
      if (this.activeSearches == 0) {
         this.setTitle(searchingTitle);
      }

      ++this.activeSearches;
   }

   public SearchCategory() {
      super(idleTitle);
   }
}
