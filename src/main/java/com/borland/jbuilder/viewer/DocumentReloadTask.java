/*
 * Refills a JspNodeSourceBuffer's document from the JSP viewer's parsed HTML source, then
 * re-attaches the buffer as the document's listener. JspNodeSourceBuffer.bufferChanged detaches
 * that listener before running this task, so the insert events from the read do not reach the
 * buffer. After the read, the task updates the views and reparses the structure at once.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.TextEditorKit;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.BadLocationException;

class DocumentReloadTask
    implements Runnable
{

    public void run()
    {
        try
        {
                // This resource string is the fallback text. It is replaced by the parsed source
                // whenever the viewer has a JSP viewer.
                String output = ResourceStrings.getString(36);
		if(owner.viewer.getJspViewer()!=null)
                {
                    output = owner.viewer.getJspViewer().getHTMLParsedSource();
                }
                TextEditorKit textEditorKit=JspNodeSourceBuffer.getEditorKitOf(owner);
                StringReader reader=new StringReader(output);
                // Reads the text into the owner's existing document at offset 0.
                textEditorKit.read(reader,JspNodeSourceBuffer.getDocumentOf(owner),0);
                owner.updateViews();
                // The listener is added only after the read, so only later edits schedule a
                // reparse and write back to the buffer.
                JspNodeSourceBuffer.getDocumentOf(owner).addDocumentListener(owner);
                // Skipped when the owner has no text structure.
                if(JspNodeSourceBuffer.getTextStructureOf(owner) != null)
                    JspNodeSourceBuffer.getTextStructureOf(owner).updateStructure(JspNodeSourceBuffer.getDocumentOf(owner));
            
        }
        catch(BadLocationException e)
        {
            e.printStackTrace(System.err);
        }
        catch (IOException ioe) {
            ioe.printStackTrace(System.err);
        }
        catch(Exception ex)
        {
           ex.printStackTrace();
        }
    }

    DocumentReloadTask(JspNodeSourceBuffer buffer)
    {
        owner = buffer;
    }

    final JspNodeSourceBuffer owner;
}
