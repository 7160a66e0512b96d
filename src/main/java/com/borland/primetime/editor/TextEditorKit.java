package com.borland.primetime.editor;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Keymap;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Editor kit for plain text and base of the kits for other content types: it makes EditorDocuments
 * that color their text with the kit's scanner and style map, shown by EditorViews.
 */
public class TextEditorKit extends DefaultEditorKit implements ViewFactory {
  protected BasicStyleMap styleMap;

  public TextEditorKit() {
    styleMap = new BasicStyleMap();
  }

  public String getContentType() {
    return "text/plain";
  }

  public Object clone() {
    return new TextEditorKit();
  }

  /**
   * The scanner for the kit's content type; plain text has none.
   */
  public Scanner createScanner() {
    return new NullScanner();
  }

  public Document createDefaultDocument() {
    EditorDocument document = new EditorDocument();
    document.setStyleMap(styleMap);
    if (EditorManager.isUseSyntaxHighlight())
      document.setScanner(createScanner());
    return document;
  }

  /**
   * The read text takes the place of the document's text from pos on, so that a buffer reloaded
   * into its open document (revert, a change on disk) is not added to the old text.
   */
  public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
    doc.remove(pos, doc.getLength() - pos);
    super.read(in, doc, pos);
  }

  public Caret createCaret() {
    return new EditorCaret();
  }

  public ViewFactory getViewFactory() {
    return this;
  }

  public View create(Element element) {
    if (EditorManager.isUseVariableWidthFont())
      return new VariableWidthEditorView(element);
    return new EditorView(element);
  }

  /**
   * Called with each keymap EditorManager knows; a kit may add bindings of its own to it.
   */
  public void registerKeymap(Keymap keymap) {
  }
}
