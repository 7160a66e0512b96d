/*
 * Marks executable lines in editor gutters. showExecutableLines turns JDI locations into
 * zero-based line indexes, sets them as lightweight marks on a document and records that document.
 * clearExecutableLines removes this mark from every recorded document.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.ide.GutterIcons;
import com.sun.jdi.Location;

import java.util.ArrayList;
import java.util.List;

public class ExecutableLineMark extends GutterMark {

  private ArrayList documents = new ArrayList();

  public int getDisplayPriority() {
    return 100;
  }

  public void clearExecutableLines() {
    int count = documents.size();
    if(count > 0) {
      for(int i = 0; i < count; i++) {
        ((EditorDocument)documents.get(i)).removeLightweightLineMarks(this);
      }
      documents.clear();
    }
  }
  
  public void showExecutableLines(EditorDocument ed, List locs) {
    int size = locs.size();
    if (size > 0) {
      try {
	int lines[] = new int[size];
        for (int i = 0; i < size; i++) {
          Location loc = (Location)locs.get(i);
          lines[i] = loc.lineNumber() - 1;
        }
        ed.setLightweightLineMarks(lines, this);
        documents.add(ed);
      } catch (Exception e) {
	e.printStackTrace();
      }
    }
  }

  public ExecutableLineMark() {
    super(true, GutterIcons.ICON_EXECLINE);
  }
}
