/*
 * Keeps a read-only editor document in step with a virtual file buffer for a JSP source view. When
 * another updater changes the buffer, bufferChanged creates or detaches the document and has a
 * DocumentReloadTask refill it on the event thread. Edits to the document push its bytes back to
 * the buffer through getBufferContent and start a Swing timer whose ReparseActionListener rebuilds
 * the text structure once the parse delay passes. Static accessors let those helper classes reach
 * the private fields.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.viewer.BufferNodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class JspNodeSourceBuffer extends BufferNodeList
    implements BufferUpdater, DocumentListener, BufferListener
{
    /**
     * reparse timer.
     */
    private Timer reparseTimer;

    /**
     * Text editor.
     */
    private TextEditorKit editorKit;
    private EditorDocument document;
    private Buffer buffer;
    private TextStructure textStructure;
    private String encoding;
    private Insight insight;

    /**
     * Static accessors that DocumentReloadTask and ReparseActionListener use to read and replace
     * an instance's private state.
     */
    static EditorDocument getDocumentOf(JspNodeSourceBuffer owner)
    {
        return owner.document;
    }

    static TextStructure getTextStructureOf(JspNodeSourceBuffer owner)
    {
        return owner.textStructure;
    }

    static TextEditorKit getEditorKitOf(JspNodeSourceBuffer owner)
    {
        return owner.editorKit;
    }

    static Timer getReparseTimerOf(JspNodeSourceBuffer owner)
    {
        return owner.reparseTimer;
    }

    static Timer setReparseTimerOf(JspNodeSourceBuffer owner, Timer timer)
    {
        // Returns the timer it stored, so a caller can assign and use it in one expression.
        return owner.reparseTimer = timer;
    }

    /**
     * Writes the whole document, from 0 to its length, through the editor kit into bytes. It uses
     * the stored encoding, or the platform default when encoding is null. Read and write failures
     * are rethrown as the unchecked AssertionException, carrying only the message.
     */
    public byte[] getBufferContent(Buffer buffer)
    {
        try
        {
            int length = document.getLength();
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            OutputStreamWriter writer;
            if(encoding != null)
                writer = new OutputStreamWriter(bao, encoding);
            else
                writer = new OutputStreamWriter(bao);
            editorKit.write(writer, document, 0, length);
            // Closing the writer flushes its buffered characters. Without it, the byte array could
            // miss the end of the text.
            writer.close();
            return bao.toByteArray();
        }
        catch(BadLocationException e)
        {
            throw new AssertionException(e.getMessage());
        }
        catch(IOException e)
        {
            throw new AssertionException(e.getMessage());
        }
    }

    public void changedUpdate(DocumentEvent e)
    {
        // When the undo manager has nothing left to undo, the buffer is marked unmodified again.
        if(!document.getUndoManager().canUndo())
            buffer.setModified(false);
    }

    public void removeUpdate(DocumentEvent e)
    {
        scheduleReparse();
    }

    public void insertUpdate(DocumentEvent e)
    {
        scheduleReparse();
    }

    /**
     * Each insert or remove hands this object to the buffer as its content updater, then restarts
     * one shared timer. A burst of edits therefore yields a single reparse, one parse delay after
     * the last edit. A ReadOnlyException is ignored, and the timer still runs.
     */
    private void scheduleReparse()
    {
        try
        {
            buffer.setContent(this);
        }
        catch(ReadOnlyException e) { }
        // The timer is created lazily. ReparseActionListener sets it back to null after it fires,
        // so a new one is made after each reparse.
        if(reparseTimer == null)
            reparseTimer = new Timer(TextStructurePropertyGroup.getParseDelay(), new ReparseActionListener(this));
        reparseTimer.restart();
    }

    public synchronized void bufferStateChanged(Buffer buffer, int oldstate, int newstate)
    {
        // Bits 1 and 2 of the new state are passed to updateViews as its two flags.
        updateViews((newstate & 1) != 0, (newstate & 2) != 0);
    }

    public synchronized void bufferChanged(Buffer buffer, BufferUpdater updater)
    {
        // Skips changes this object made through setContent, so its own edits do not reload the
        // document.
        if(updater == this)
            return;
        // The first call creates the document. Later calls detach this listener so that the
        // reload's insertion neither schedules a reparse nor writes back to the buffer.
        if(document == null)
            document = (EditorDocument)editorKit.createDefaultDocument();
        else
            document.removeDocumentListener(this);
        try
        {
            // Runs the reload at once when already on the event thread and queues it there
            // otherwise, so the document is always filled on the Swing thread.
            if(SwingUtilities.isEventDispatchThread())
                (new DocumentReloadTask(this)).run();
            else
                SwingUtilities.invokeLater(new DocumentReloadTask(this));
        }
        catch(Exception ex)
        {
           ex.printStackTrace();
        }
    }

    public void bufferSaving(Buffer buffer)
    {
    }

    public void bufferLoaded(Buffer buffer)
    {
    }

    public Document getDocument()
    {
        return document;
    }

    public boolean isReadOnly()
    {
        return true;
    }

    public boolean isModified()
    {
        return false;
    }

    public Insight getInsight()
    {
        return insight;
    }

    public TextStructure getTextStructure()
    {
        return textStructure;
    }

    /**
     * The encoding may be null, which means the platform default. The document is loaded before
     * this registers as a buffer listener.
     */
    public JspNodeSourceBuffer(JspNodeSourceViewer viewer, Buffer buffer, TextStructure textStructure, Insight insight, TextEditorKit editorKit, String encoding)
    {
        this.viewer = viewer;
        reparseTimer = null;
        this.buffer = buffer;
        this.textStructure = textStructure;
        this.insight = insight;
        this.editorKit = editorKit;
        this.encoding = encoding;
        // Passing null as the updater ensures the call differs from this, so the initial load is
        // never skipped.
        bufferChanged(buffer, null);
        buffer.addBufferListener(this);
    }

    /**
     * Read by DocumentReloadTask to reach the JSP viewer's parsed source.
     */
    final JspNodeSourceViewer viewer;
}
