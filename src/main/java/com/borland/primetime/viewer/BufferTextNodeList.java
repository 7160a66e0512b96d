/*
 * Keeps a Swing editor document in step with a file buffer and schedules reparsing of the text
 * structure after edits. When the first view list is added, the buffer is loaded into a new
 * document and this object starts listening to the buffer. When the last view list is removed, it
 * stops listening and drops the document. Each insert or remove makes this object the buffer's
 * content source and restarts one shared parse timer. On save, trailing blanks may be stripped and
 * the undo hash is recorded, so a later return to that undo state marks the buffer unmodified.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.ReadOnlyException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

class BufferTextNodeList extends BufferNodeList implements BufferUpdater, DocumentListener, BufferListener {
  private TextStructure structure;
  private TextEditorKit editorKit;
  private EditorDocument document;
  /**
   * Undo-manager hash taken at the last save; -1 until bufferSaving runs, and again after the last
   * view list is removed.
   */
  private int undoHash = -1;
  private Buffer buffer;
  private String encoding;
  /**
   * Null while no parse is pending; scheduleParse creates it and ParseTimerListener clears it
   * after parsing.
   */
  private Timer parseTimer = null;

  /**
   * These static accessors let helpers such as ParseTimerListener read and reset this list's
   * private state.
   */
  static EditorDocument documentOf(BufferTextNodeList list) {
    return list.document;
  }

  static TextStructure structureOf(BufferTextNodeList list) {
    return list.structure;
  }

  static TextEditorKit editorKitOf(BufferTextNodeList list) {
    return list.editorKit;
  }

  static String encodingOf(BufferTextNodeList list) {
    return list.encoding;
  }

  static Timer parseTimerOf(BufferTextNodeList list) {
    return list.parseTimer;
  }

  static Timer setParseTimer(BufferTextNodeList list, Timer timer) {
    list.parseTimer = timer;
    return timer;
  }

  /**
   * Writes the whole document through the editor kit into bytes, using the converter named for the
   * stored encoding; location or I/O errors become AssertionException.
   */
  public byte[] getBufferContent(Buffer buffer) {
    try {
      int length = this.document.getLength();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      OutputStreamWriter writer = new OutputStreamWriter(stream, CompilerEncodings.propertyToConverterName(this.encoding));
      this.editorKit.write(writer, this.document, 0, length);
      // Closing flushes the writer, so characters still buffered in the encoder reach the stream
      // before toByteArray.
      writer.close();
      return stream.toByteArray();
    } catch (BadLocationException e) {
      throw new AssertionException(e.getMessage());
    } catch (IOException e) {
      throw new AssertionException(e.getMessage());
    }
  }

  public void changedUpdate(DocumentEvent event) {
    // If the undo manager is back at the state recorded at save, for example after undoing every
    // edit since then, the buffer is marked unmodified and refreshed.
    if (this.undoHash == this.document.getUndoManager().getCurrentUndoHashCode()) {
      this.buffer.setModified(false);
      this.buffer.updateContent();
    }

  }

  public void removeUpdate(DocumentEvent event) {
    this.scheduleParse();
  }

  public void insertUpdate(DocumentEvent event) {
    this.scheduleParse();
  }

  /**
   * A read-only buffer rejects setContent; that is ignored so parsing is still scheduled.
   * Restarting one timer coalesces bursts: five keystrokes within the parse delay give a single
   * parse, one delay after the last keystroke.
   */
  private void scheduleParse() {
    try {
      this.buffer.setContent(this);
    } catch (ReadOnlyException e) {
    }

    if (this.parseTimer == null) {
      this.parseTimer = new Timer(TextStructurePropertyGroup.getParseDelay(), new ParseTimerListener(this));
    }

    this.parseTimer.restart();
  }

  public synchronized void bufferStateChanged(Buffer buffer, int oldState, int newState) {
    // Bits 1 and 2 of the new state become the two flags; for example, newState 3 passes true and
    // true.
    this.updateViews((newState & 1) != 0, (newState & 2) != 0);
  }

  public synchronized void bufferChanged(Buffer buffer, BufferUpdater updater) {
    // Updates this object made itself through getBufferContent are skipped, so the document is
    // never reloaded from its own output.
    if (updater != this) {
      boolean created = this.document == null;
      if (created) {
        this.document = (EditorDocument)this.editorKit.createDefaultDocument();
      } else {
        // The listener comes off before reloading, so the loader's changes do not reach
        // insertUpdate or removeUpdate.
        this.document.removeDocumentListener(this);
      }

      try {
        // Off the event dispatch thread, the loader is queued with invokeLater instead of editing
        // the document directly.
        if (SwingUtilities.isEventDispatchThread()) {
          (new DocumentLoader(this, buffer, created)).run();
        } else {
          SwingUtilities.invokeLater(new DocumentLoader(this, buffer, created));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  public void bufferSaving(Buffer buffer) {
    // Each line is scanned back from the character before its line break. For example, "ab  \t\n"
    // at offsets 0–6 counts 3 blanks and removes 3 characters at 6-3-1=2, leaving "ab\n". Element
    // offsets are read afresh on each pass, so earlier removals do not skew later lines.
    if (EditorManager.isBooleanOptionValue("stripTrailingSpace")) {
      try {
        Element root = this.document.getDefaultRootElement();
        int lineCount = root.getElementCount();
        Segment segment = new Segment();

        for(int line = 0; line < lineCount; ++line) {
          Element element = root.getElement(line);
          int startOffset = element.getStartOffset();
          int endOffset = element.getEndOffset();
          int length = endOffset - startOffset;
          int trailing = 0;
          this.document.getText(startOffset, length, segment);

          // Count spaces and tabs before the line break
          for(int index = segment.offset + length - 2; index >= segment.offset; --index) {
            char ch = segment.array[index];
            if (ch != ' ' && ch != '\t') {
              break;
            }

            ++trailing;
          }

          if (trailing > 0) {
            this.document.remove(endOffset - trailing - 1, trailing);
          }
        }
      } catch (BadLocationException e) {
        e.printStackTrace();
      }
    }

    // Recorded after stripping, so the stripped text counts as the saved state.
    this.undoHash = this.document.getUndoManager().getCurrentUndoHashCode();
  }

  public void bufferLoaded(Buffer buffer) {
  }

  public synchronized void removeNodeViewList(NodeViewList list) {
    super.removeNodeViewList(list);
    // A null list means no views remain; the document is released and rebuilt on the next
    // addNodeViewList.
    if (this.nodeViewLists == null) {
      this.buffer.removeBufferListener(this);
      this.document.removeDocumentListener(this);
      this.document = null;
      this.undoHash = -1;
    }

  }

  public synchronized void addNodeViewList(NodeViewList list) {
    // For the first view list, the document is loaded (the null updater is never this) before the
    // buffer listener is added.
    if (this.nodeViewLists == null) {
      this.bufferChanged(this.buffer, null);
      this.buffer.addBufferListener(this);
    }

    super.addNodeViewList(list);
  }

  public Document getDocument() {
    return this.document;
  }

  public boolean isReadOnly() {
    return this.buffer.isReadOnly();
  }

  public boolean isModified() {
    return this.buffer.isModified();
  }

  public TextStructure getTextStructure() {
    return this.structure;
  }

  /**
   * Only stores collaborators; no document exists until the first view list is added.
   */
  public BufferTextNodeList(TextNodeViewer viewer, Buffer buffer, TextStructure structure, TextEditorKit editorKit, String encoding) {
    this.buffer = buffer;
    this.structure = structure;
    this.editorKit = editorKit;
    this.encoding = encoding;
  }
}
