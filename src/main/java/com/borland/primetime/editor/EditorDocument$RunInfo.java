package com.borland.primetime.editor;

/**
 * Style runs of one line, held as parallel short arrays of run lengths and style codes.
 */
public class EditorDocument$RunInfo
{
  public short[] styleData;
  public short[] lengthData;
  int numElements;
  int blockLength;
  int initialCapacity = 1024;

  void dump(boolean verbose)
  {
    System.err.println("");
    System.err.println("numElements: " + Integer.toString(this.numElements));
    System.err.println("blockLength: " + Integer.toString(this.blockLength));
    System.err.println("");
  }

  int styleAt(int offset)
  {
    try
    {
      // Sums run lengths until the running end passes offset. With lengths 3,5 and styles 7,9,
      // offset 4 gives ends 3 then 8, so the result is style 9.
      int index = 1;
      int runEnd = this.lengthData[0];
      while (runEnd <= offset) {
        runEnd += this.lengthData[index];
        index++;
      }
      return this.styleData[(index - 1)];
    }
    catch (Exception e) {
    }
    // An offset past the last run steps off the array, and style 0 is returned.
    return 0;
  }

  int runEndAt(int offset)
  {
    try
    {
      int index = 0;
      int runEnd = this.lengthData[0];
      while (runEnd <= offset) {
        // With lengths 3,5, offset 4 returns 8, the offset just past its run.
        runEnd += this.lengthData[(++index)];
      }
      return runEnd;
    }
    catch (Exception e) {
    }
    return -1;
  }

  void append(int length, int style)
  {
    // Values are cut to short and capacity is not checked, so at most initialCapacity (1024) runs
    // fit.
    this.lengthData[this.numElements] = (short)length;
    this.styleData[this.numElements] = (short)style;
    this.numElements += 1;
    this.blockLength += length;
  }

  /**
   * Compares only the used entries. This overloads equals rather than overriding Object.equals.
   */
  public boolean equals(EditorDocument$RunInfo other)
  {
    if ((this.blockLength != other.blockLength) || (this.numElements != other.numElements)) {
      return false;
    }
    for (int i = 0; i < this.numElements; i++) {
      if ((this.lengthData[i] != other.lengthData[i]) || (this.styleData[i] != other.styleData[i])) {
        return false;
      }
    }
    return true;
  }

  EditorDocument$RunInfo(EditorDocument$RunInfo other) {
    this.blockLength = 0;
    this.numElements = 0;
    this.blockLength = other.blockLength;
    this.numElements = other.numElements;
    // The copy's arrays hold exactly numElements entries, so appending to a copy goes out of
    // bounds.
    this.lengthData = new short[this.numElements];
    this.styleData = new short[this.numElements];
    System.arraycopy(other.lengthData, 0, this.lengthData, 0, this.numElements);
    System.arraycopy(other.styleData, 0, this.styleData, 0, this.numElements);
  }

  EditorDocument$RunInfo() {
    this.blockLength = 0;
    this.numElements = 0;

    this.lengthData = new short[this.initialCapacity];
    this.styleData = new short[this.initialCapacity];
  }
}
