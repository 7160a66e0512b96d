package com.borland.primetime.editor;

import java.util.ArrayList;

// Each line holds "NoMark", a single LineMark or a MarkChain of several marks
public class EditorDocument$MarkList
{
  final EditorDocument editorDocument;
  ArrayList marks;

  public boolean contains(LineMark mark)
  {
    return indexOf(mark) != -1;
  }

  public int indexOf(LineMark mark) {
    for (int i = 0; i < this.marks.size(); i++) {
      Object entry = this.marks.get(i);
      // Entries are never null: each is "NoMark", a LineMark or a MarkChain.
      if (entry.equals(mark)) {
        return i;
      }
      if (((entry instanceof EditorDocument$MarkChain)) && (((EditorDocument$MarkChain)entry).contains(mark))) {
        return i;
      }
    }

    return -1;
  }

  public void removeLightweightMark(LineMark mark) {
    for (int i = 0; i < this.marks.size(); i++) {
      Object entry = this.marks.get(i);
      if (entry.equals(mark)) {
        this.marks.set(i, "NoMark");
      } else if ((entry instanceof EditorDocument$MarkChain)) {
        EditorDocument$MarkChain chain = (EditorDocument$MarkChain)entry;
        // Removes every copy of the mark from the chain. A chain whose last entry is this mark
        // becomes "NoMark" instead of an empty chain.
        while (chain.contains(mark)) {
          if (chain.size() > 1)
            chain.removeMark(mark);
          else {
            this.marks.set(i, "NoMark");
            break;
          }
        }
      }
    }
  }

  public int removeMark(LineMark mark)
  {
    int line = indexOf(mark);
    if (line != -1) {
      Object entry = this.marks.get(line);
      if (entry.equals(mark)) {
        this.marks.set(line, "NoMark");
      } else if ((entry instanceof EditorDocument$MarkChain)) {
        EditorDocument$MarkChain chain = (EditorDocument$MarkChain)entry;
        // A chain that drops to one mark stays a chain.
        if (chain.size() > 1) {
          chain.removeMark(mark);
        }
        else {
          this.marks.set(line, "NoMark");
        }
      }
    }
    return line;
  }

  public int addMark(int line, LineMark mark) {
    // The line must be below size(); there is no bounds check here.
    Object entry = this.marks.get(line);
    // A second mark turns a single entry into a chain. Adding the same mark twice stores it twice.
    if (entry.equals("NoMark")) {
      this.marks.set(line, mark);
    } else if ((entry instanceof EditorDocument$MarkChain)) {
      ((EditorDocument$MarkChain)entry).addMark(mark);
    } else {
      EditorDocument$MarkChain chain = new EditorDocument$MarkChain(null, (LineMark)entry, mark);
      this.marks.set(line, chain);
    }

    return line;
  }

  public void insertLine(int line) {
    this.marks.add(line, "NoMark");
  }

  public void removeLine(int line) {
    this.marks.remove(line);
  }

  public LineMark[] getMarks(int line)
  {
    // Lines past the end give an empty array instead of throwing.
    if (line >= this.marks.size()) {
      return EditorDocument.EMPTY_MARKLIST;
    }
    Object entry = this.marks.get(line);
    if (entry.equals("NoMark"))
      return EditorDocument.EMPTY_MARKLIST;
    if ((entry instanceof EditorDocument$MarkChain)) {
      return ((EditorDocument$MarkChain)entry).getMarks();
    }
    return new LineMark[] { (LineMark)entry };
  }

  public int size() {
    return this.marks.size();
  }

  protected EditorDocument$MarkList(EditorDocument editorDocument) {
    this.editorDocument = editorDocument;
    this.marks = new ArrayList();
  }
}
