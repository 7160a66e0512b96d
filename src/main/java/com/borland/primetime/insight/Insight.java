package com.borland.primetime.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

/**
 * Code insight for one kind of file, attached to each editor showing such a file while it is open.
 */
public interface Insight {
  public void activate(EditorPane editor, Context context, Object data);

  public void release(EditorPane editor);
}
