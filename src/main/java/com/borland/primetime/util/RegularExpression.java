package com.borland.primetime.util;

/**
  <p>Takes regular expressions and matches against character arrays.
  Regular expressions can contain '?' characters (match any character) and
  '*' characters (match any number of characters). To include a '?' or '*'
  literally, precede it with a '\' (backslash) character.
*/
public class RegularExpression
{
  private int    patternLength;     // actual pattern length
  private char[] pattern;           // pattern characters

  private boolean caseSensitive = true;
  /**
   * When false, '*', '?' and '\' are matched as ordinary characters.
   */
  private boolean patternMatch = true;
  private boolean breakOnNewline = true;

  public static final MatchResult NO_MATCH = new MatchResult(-1, -1);

  public static final char CHAR_ESCAPE   = '\\';
  public static final char CHAR_WILDCARD = '*';
  public static final char CHAR_ANY      = '?';
  private static final int MODE_SUBSTRING = 3;
  private static final int MODE_PREFIX = 2;
  private static final int MODE_EXACT = 1;

  public String toString() {
    return new String(pattern);
  }

/**
 * The following procedure performs matches according to the mode parameter.
 */

  private MatchResult search(char[] match, int ppos, int mres, int mode) {
    int pp1=-1;   // pattern position just after the last wildcard
    int mc1, mp1; // match position at the last wildcard, current match position
    int p;
    char pc, mc;
    // Each start position from ppos up to mres is tried in turn. If ppos >= mres nothing is tried,
    // so even an empty pattern fails against an empty range.
    for(; ppos < mres; ppos++) {

      p = 0; mp1 = ppos; mc1 = -1; pp1 = -1;

      patloop: {
        for(;;) {
          if(p == patternLength) { // Reached end of pattern?
            switch(mode) {
            case MODE_EXACT: // Exact?
              if(mp1 == mres) return new MatchResult(ppos, mp1-ppos); // Yes
              // Yes if a trailing wildcard covers the rest
              if((mp1 < mres)&&(mc1 == mp1)) return new MatchResult(ppos, mp1-ppos);
              break patloop;
            case MODE_PREFIX: // Just prefix?
            case MODE_SUBSTRING: // Not exact or prefix: substring?
              // '?' advances mp1 without checking the text length, so mp1 can pass mres. For
              // example, "a?" against "a" ends with mp1 at 2 and mres at 1, so there is no match.
              if(mp1 <= mres) return new MatchResult(ppos, mp1-ppos); // Yes
              break patloop;
            }
          }
          pc = pattern[p];

          if(patternMatch)
            switch(pc) {
            case CHAR_WILDCARD:
              // Records the backtrack point: where the wildcard began in the text and the pattern
              // position after it.
              mc1 = mp1; // Store match position at the wildcard
              pp1 = ++p; // Store first pattern character after wildcard
              continue;
            case CHAR_ANY:
              // No bounds check here; the end-of-text test below and the end-of-pattern checks
              // catch the overrun.
              ++p;
              ++mp1;
              continue;
            case CHAR_ESCAPE:
              // A backslash at the very end of the pattern is matched as a literal backslash.
              if(p+1 < patternLength)
                pc = pattern[++p]; // If not at end of pattern, advance so
              // the next character will not be mistaken for a wildcard,
              // to allow the * character to be searched for.
              // The backslash * pattern is a part of the extended language,
              // and thus only allowed when the pattern matcher setting is turned on.
            }

          if(mp1 >= mres) break; // Cannot match since no match characters remain - fail.

          mc = match[mp1];
          // Only the text is lowered here; the constructor already lowered the pattern.
          if (!caseSensitive)
              mc = Character.toLowerCase(mc);

          if(mc == pc) { // Match?
            ++p;         // Yes - advance pattern pointer and
            ++mp1;       // match pointer
            continue;
          }

// Mismatch - can we back up to a wildcard character and try a different starting match point?

          if(mc1 == -1) break; // Nope

          // Example: "a*c" against "abbc". The wildcard first covers nothing. Each 'b' mismatch
          // widens it by one, until 'c' matches at 3, giving start 0 and length 4.
          p = pp1; // Yes - restart pattern at stored character

// stop searching at newlines
          if(breakOnNewline)
              if((mc1 == mres)||(match[mc1] == '\n')) break patloop;
// Since wildcard match is nongreedy, let the wildcard cover one more
// character and try again.
          mc1++;
          mp1 = mc1;
        }
      }

      // Exact and prefix modes try only ppos; substring mode moves on to the next start.
      switch(mode) {
      case MODE_EXACT:
      case MODE_PREFIX:
        return NO_MATCH;
      }
    }
    return NO_MATCH; // Substring search with no match
  }

  private int searchStart(char[] match, int ppos, int mres, int mode) {
    return search(match, ppos, mres, mode).getStartIndex();
  }

  public MatchResult findSubstringMatch(char[] match, int ppos, int mres) {
    return search(match, ppos, mres, MODE_SUBSTRING);
  }

  public int substringMatch(char[] match, int ppos, int mres) {
    return searchStart(match, ppos, mres, MODE_SUBSTRING);
  }

  public boolean exactMatch(char[] match, int ppos, int mres) {
    return searchStart(match, ppos, mres, MODE_EXACT) == ppos;
  }

  public boolean prefixMatch(char[] match, int ppos, int mres) {
    return searchStart(match, ppos, mres, MODE_PREFIX) == ppos;
  }

  public int substringMatch(char[] match) {
    return searchStart(match, 0, match.length, MODE_SUBSTRING);
  }

  public boolean exactMatch(char[] match) {
    return searchStart(match, 0, match.length, MODE_EXACT) == 0;
  }

  public boolean prefixMatch(char[] match) {
    return searchStart(match, 0, match.length, MODE_PREFIX) == 0;
  }

  public MatchResult findSubstringMatch(String match) {
    char[] m = match.toCharArray();
    return search(m, 0, m.length, MODE_SUBSTRING);
  }

  public int substringMatch(String match) {
    char[] m = match.toCharArray();
    return searchStart(m, 0, m.length, MODE_SUBSTRING);
  }

  public boolean exactMatch(String match) {
    char[] m = match.toCharArray();
    return searchStart(m, 0, m.length, MODE_EXACT) == 0;
  }

  public boolean prefixMatch(String match) {
    char[] m = match.toCharArray();
    return searchStart(m, 0, m.length, MODE_PREFIX) == 0;
  }

  public boolean isPatternMatch() {
    return patternMatch;
  }

  public void setPatternMatch(boolean value) {
    patternMatch = value;
  }

  public boolean isBreakOnNewline() {
    return breakOnNewline;
  }

  public void setBreakOnNewline(boolean value) {
    breakOnNewline = value;
  }

  public boolean isCaseSensitive()
  {
    return caseSensitive;
  }

  public static boolean isSpecialChar( char c )
  {
    return ( c == CHAR_ANY  ||
             c == CHAR_WILDCARD  ||
             c == CHAR_ESCAPE );
  }

  public RegularExpression(String regex, boolean caseSens)
  {
    caseSensitive = caseSens;
    // Matching without case compares the lowered pattern with each text character lowered
    // separately.
    pattern = caseSensitive ? regex.toCharArray() : regex.toLowerCase().toCharArray();
    patternLength = pattern.length;
  }

  public RegularExpression(String regex)
  {
    // Case-sensitive by default.
    pattern = regex.toCharArray();
    patternLength = pattern.length;
  }

  /**
   * Where a substring search matched: start index and length in the searched text;
   * NO_MATCH has -1 for both.
   */
  public static class MatchResult
  {
    private int startIndex;
    private int length;

    public MatchResult(int startIndex, int length)
    {
      this.startIndex = startIndex;
      this.length = length;
    }

    public int getStartIndex()
    {
      return startIndex;
    }

    public int getLength()
    {
      return length;
    }
  }
}
