/*
 * Keeps a process-wide, bounded list of killed strings in static state, with a cursor that add
 * resets to the newest entry and getPrevious walks backwards, wrapping around.
 */
package com.borland.primetime.editor.emacs;

import java.util.ArrayList;

public class KillRing
{
  private static int maxRingSize = 30;

  // holds the actual strings
  private static ArrayList ring = new ArrayList();

  // current position inside the ring, -1 while nothing has been added
  private static int ringIndex = -1;

  public static int activeKillPosition = -1;

  public static void setMaxRingSize(int _maxRingSize)
  {
    maxRingSize = _maxRingSize;
  }

  public static int getMaxRingSize()
  {
    return maxRingSize;
  }

  public static String getPrevious()
  {
    if (ringIndex == -1)
      return null;
    // Wraps around: with three entries, index 0 moves to 2.
    ringIndex = (ringIndex == 0 ? ring.size() - 1 : ringIndex - 1);
    return get();
  }

  public static String get()
  {
    if (ringIndex == -1)
      return null;
    return ((String)ring.get(ringIndex));
  }

  public static void addFollowing(String str)
  {
    // Needs at least one earlier add; extends the newest entry, whatever ringIndex is.
    int stringIdx = ring.size() - 1;
    String entry = (String)ring.get(stringIdx) + str;
    ring.remove(stringIdx);
    ring.add(entry);
  }

  public static void addPrevious(String str)
  {
    int stringIdx = ring.size() - 1;
    String entry = (String)ring.get(stringIdx);
    entry = str + entry;
    ring.remove(stringIdx);
    ring.add(entry);
  }

  public static void add(String str)
  {
    // duplicates are kept; the oldest entry is dropped once the ring is full
    ring.add(str);
    // Drops only one entry per add, so lowering maxRingSize shrinks the ring gradually.
    if (ring.size() > maxRingSize)
      ring.remove(0);
    ringIndex = ring.size() - 1;
  }

  public static boolean activeYank = false;

}
