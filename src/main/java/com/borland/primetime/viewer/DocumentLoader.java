/*
 * Runnable that reads a buffer's contents into the owner's Swing document using the owner's
 * character encoding. After the read it refreshes the owner's views, clears undo history if asked,
 * registers the owner as a document listener and rebuilds the structure when one exists. Every
 * exception is caught and printed, so run never throws.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.primetime.vfs.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.text.BadLocationException;

class DocumentLoader implements Runnable {

  final BufferTextNodeList owner;
  private final Buffer buffer;
  private final boolean discardUndo;

  DocumentLoader(BufferTextNodeList owner, Buffer buffer, boolean discardUndo) {
    this.owner = owner;
    this.buffer = buffer;
    this.discardUndo = discardUndo;
  }

  public void run() {
    try {

      InputStream is = buffer.getInputStream();

      InputStreamReader isr = null;

      try {
        // The owner's encoding property is first turned into a converter name, and the reader is
        // built from that.
        isr = new InputStreamReader(is, CompilerEncodings.propertyToConverterName(BufferTextNodeList.encodingOf(owner)));
      }
      catch (UnsupportedEncodingException usee) {
        // Fall back to the platform default encoding
        System.err.println(ResourceStrings.getString(68) + usee.getMessage());
        isr = new InputStreamReader(is);
      }

      try {
        BufferTextNodeList.editorKitOf(owner).read(isr, BufferTextNodeList.documentOf(owner), 0);
        owner.updateViews();
        // Clearing undo after the read keeps the loaded text from staying behind as an undoable
        // edit.
        if (discardUndo) {
          BufferTextNodeList.documentOf(owner).getUndoManager().discardAllEdits();
        }
        // The owner starts listening only here, so the insertions made by the load are not
        // reported to it.
        BufferTextNodeList.documentOf(owner).addDocumentListener(owner);

        if (BufferTextNodeList.structureOf(owner) != null) {
          BufferTextNodeList.structureOf(owner).updateStructure(BufferTextNodeList.documentOf(owner));
        }

      }
      finally {
        isr.close();
      }
    }
    catch (BadLocationException e) {
      e.printStackTrace(System.err);
    }
    catch (IOException e) {
      e.printStackTrace(System.err);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
