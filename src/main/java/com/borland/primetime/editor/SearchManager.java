/*
 * Holds search state in static fields that every caller shares: the saved options and four
 * most-recent-first history models, each limited to 20 entries. Searches in a document run over a
 * char array copy of its text through RegularExpression. findText, replaceText and replaceAllText
 * derive the range from the selection and the options, and the repeat methods do the same with a
 * copy of the saved options that is forced to search from the cursor over the whole document.
 * findMatches and searchPaths read text line by line and post one message for each matching line.
 * searchPaths runs on a daemon thread that checks for cancellation between files and hands its
 * messages to the event thread.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Filesystem;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The search engine behind the find, replace, search-again and incremental search actions and the
 * search over files: the saved options, the histories of the combo boxes, and the searches
 * themselves.
 */
public class SearchManager {
  private static final int MAX_HISTORY = 20;

  /**
   * getSavedOptions returns this object itself, so changes made by a caller, or by
   * incrementalSearch, persist; setSavedOptions stores the given reference without copying it.
   */
  private static SearchOptions savedOptions = new SearchOptions();
  /**
   * Returned directly by the getters, so a combo box bound to one of these models shows each
   * history change.
   */
  private static DefaultComboBoxModel searchHistory = new DefaultComboBoxModel();
  private static DefaultComboBoxModel replaceHistory = new DefaultComboBoxModel();
  private static DefaultComboBoxModel pathHistory = new DefaultComboBoxModel();
  private static DefaultComboBoxModel fileFilterHistory = new DefaultComboBoxModel();

  public static SearchOptions getSavedOptions() {
    return savedOptions;
  }

  public static void setSavedOptions(SearchOptions options) {
    savedOptions = options;
  }

  public static ComboBoxModel getSearchHistory() {
    return searchHistory;
  }

  public static ComboBoxModel getReplaceHistory() {
    return replaceHistory;
  }

  public static ComboBoxModel getPathHistory() {
    return pathHistory;
  }

  public static ComboBoxModel getFileFilterHistory() {
    return fileFilterHistory;
  }

  public static void addSearchText(String text) {
    addHistory(searchHistory, text);
  }

  public static void addReplaceText(String text) {
    addHistory(replaceHistory, text);
  }

  public static void addPathText(String text) {
    addHistory(pathHistory, text);
  }

  public static void addFileFilterText(String text) {
    addHistory(fileFilterHistory, text);
  }

  /**
   * The newest text goes first; an earlier copy of it is dropped.
   */
  private static void addHistory(DefaultComboBoxModel model, String text) {
    // Null or empty text leaves the history as it is.
    if (text == null || text.length() == 0)
      return;
    // removeElement compares with equals. For example, adding "a" to [b, a] first gives [b] and
    // then [a, b].
    model.removeElement(text);
    model.insertElementAt(text, 0);
    // The oldest entries sit at the end, so a 21st entry drops the one at index 20.
    while (model.getSize() > MAX_HISTORY)
      model.removeElementAt(model.getSize() - 1);
    model.setSelectedItem(text);
  }

  private static RegularExpression createExpression(SearchOptions options) {
    RegularExpression expression = new RegularExpression(options.getSearchText(), options.isCaseSensitive());
    expression.setPatternMatch(options.isRegExp());
    return expression;
  }

  /**
   * Finds the search text within [start, end) of the document: the first match searching forward,
   * the last one searching backward. Returns RegularExpression.NO_MATCH when there is none.
   */
  public static RegularExpression.MatchResult search(Document document, SearchOptions options, int start, int end) {
    try {
      // The whole document is copied on every call, so replaceAllText reads the full text again
      // for each match.
      char[] text = document.getText(0, document.getLength()).toCharArray();
      // end is clamped to the text length here, and start is raised to 0 in the private search.
      return search(text, createExpression(options), options.isForwardSearch(), start, Math.min(end, text.length));
    }
    catch (BadLocationException e) {
      return RegularExpression.NO_MATCH;
    }
  }

  private static RegularExpression.MatchResult search(char[] text, RegularExpression expression, boolean forward,
                                                      int start, int end) {
    if (start < 0)
      start = 0;
    RegularExpression.MatchResult match = expression.findSubstringMatch(text, start, end);
    // A match with a negative start index is treated like NO_MATCH and returned as is.
    if (forward || match == RegularExpression.NO_MATCH || match.getStartIndex() < 0)
      return match;
    // Backward: the last match in the range.
    RegularExpression.MatchResult last = match;
    // Backward: searches again from one past the last start until nothing is found. With matches
    // at 3, 10 and 17, it searches from 4 and finds 10, from 11 and finds 17, and from 18 finds
    // nothing, so it returns 17.
    while (true) {
      match = expression.findSubstringMatch(text, last.getStartIndex() + 1, end);
      if (match == RegularExpression.NO_MATCH || match.getStartIndex() < 0)
        return last;
      last = match;
    }
  }

  /**
   * Selects the next match in the editor. From the cursor the search runs to the end of the range
   * (its start, backwards) and then wraps around to the other end; a search over the selected text
   * keeps within it.
   */
  public static boolean findText(EditorPane editor, SearchOptions options) {
    Document document = editor.getDocument();
    int selStart = editor.getSelectionStart();
    int selEnd = editor.getSelectionEnd();
    int rangeStart = 0;
    int rangeEnd = document.getLength();
    // Without the global option, a non-empty selection becomes the range; with no selection, the
    // whole document is searched.
    if (!options.isGlobalSearch() && selStart != selEnd) {
      rangeStart = selStart;
      rangeEnd = selEnd;
    }
    RegularExpression.MatchResult match;
    boolean forward = options.isForwardSearch();
    // The cursor position is used only for a global search. Searching forward from selEnd skips
    // the match that is already selected.
    if (options.isFromCursor() && options.isGlobalSearch()) {
      int from = forward ? selEnd : selStart;
      match = forward ? search(document, options, from, rangeEnd) : search(document, options, rangeStart, from);
      // Wraps to the other part of the document. For example, with length 100, selection 40 to 45
      // and a forward search, it first searches [45, 100) and then [0, 45).
      if (match == RegularExpression.NO_MATCH)
        match = forward ? search(document, options, rangeStart, from) : search(document, options, from, rangeEnd);
    }
    else
      match = search(document, options, rangeStart, rangeEnd);
    if (match == RegularExpression.NO_MATCH) {
      // When there is no match anywhere, the dialog is shown and the selection stays unchanged.
      showNoMatchDialog(editor, options.getSearchText());
      return false;
    }
    selectMatch(editor, match);
    return true;
  }

  private static void selectMatch(EditorPane editor, RegularExpression.MatchResult match) {
    editor.gotoOffset(match.getStartIndex(), false, EditorPane.CENTER_IF_OFFSCREEN);
    // moveCaretPosition leaves the mark in place and moves the dot to one past the match end, so
    // the selection reaches to that end.
    editor.moveCaretPosition(match.getStartIndex() + match.getLength());
  }

  /**
   * Replaces the selection when it is a match, then selects the next match.
   */
  public static boolean replaceText(EditorPane editor, SearchOptions options) {
    String selected = editor.getSelectedText();
    // exactMatch must cover the whole selection, so a selection that only contains a match is not
    // replaced; in that case the call just searches.
    if (selected != null && createExpression(options).exactMatch(selected)) {
      editor.replaceSelection(options.getReplaceText());
      // A copy, so the caller's options are not changed. It searches from the cursor over the
      // whole document and so continues after the replaced text.
      SearchOptions next = new SearchOptions(options);
      next.setFromCursor(true);
      next.setGlobalSearch(true);
      return findText(editor, next);
    }
    return findText(editor, options);
  }

  /**
   * Goes through the matches of the range, asking for each whether to replace it (Yes, No, All,
   * Done); after All the rest are replaced without asking. All replacements are undone as one.
   */
  public static int replaceAllText(EditorPane editor, SearchOptions options) {
    // A read-only editor only beeps, and the method returns 0.
    if (!editor.isEditable()) {
      editor.getToolkit().beep();
      return 0;
    }
    Document document = editor.getDocument();
    boolean forward = options.isForwardSearch();
    int start = 0;
    int end = document.getLength();
    if (!options.isGlobalSearch() && editor.getSelectionStart() != editor.getSelectionEnd()) {
      start = editor.getSelectionStart();
      end = editor.getSelectionEnd();
    }
    else if (options.isFromCursor()) {
      if (forward)
        start = editor.getSelectionStart();
      else
        end = editor.getSelectionEnd();
    }
    String replacement = options.getReplaceText();
    int count = 0;
    int found = 0;
    boolean askEach = true;
    // Every replacement goes into one undo group, and the finally block closes it even when the
    // dialog or an edit throws.
    editor.startUndoGroup();
    try {
      while (start <= end) {
        RegularExpression.MatchResult match = search(document, options, start, end);
        if (match == RegularExpression.NO_MATCH)
          break;
        found++;
        // Once All has been chosen, askEach is false and the remaining matches are replaced
        // without a dialog.
        int answer = ConfirmReplaceDialog.ALL_OPTION;
        if (askEach) {
          selectMatch(editor, match);
          answer = ConfirmReplaceDialog.showConfirmReplaceDialog(editor, options.getSearchText());
        }
        // Done stops the loop; replacements already made stay in place.
        if (answer == ConfirmReplaceDialog.DONE_OPTION)
          break;
        if (answer == ConfirmReplaceDialog.ALL_OPTION)
          askEach = false;
        int matchStart = match.getStartIndex();
        int matchLength = match.getLength();
        if (answer == ConfirmReplaceDialog.NO_OPTION) {
          // Skipping moves a forward search past the match, by at least 1 so an empty match is not
          // found again; a backward search ends before it.
          if (forward)
            start = matchStart + Math.max(matchLength, 1);
          else
            end = matchStart;
          continue;
        }
        try {
          document.remove(matchStart, matchLength);
          document.insertString(matchStart, replacement, null);
        }
        catch (BadLocationException e) {
          break;
        }
        count++;
        editor.setCaretPosition(matchStart + replacement.length());
        if (forward) {
          // For example, in range [0, 100) a match at 10 of length 3 with a 5-character
          // replacement gives start 15 and end 102, so the replacement itself is not searched
          // again.
          start = matchStart + replacement.length();
          end += replacement.length() - matchLength;
          if (matchLength == 0)
            start++;
        }
        else {
          // A backward search moves its end to the match start; text before it does not move, so
          // the range needs no length correction.
          end = matchStart;
        }
      }
    }
    finally {
      editor.endUndoGroup();
    }
    // Matches that were skipped still count as found, so the dialog appears only when nothing
    // matched at all.
    if (found == 0)
      showNoMatchDialog(editor, options.getSearchText());
    return count;
  }

  public static boolean repeatSearch(EditorPane editor) {
    // Works on a copy, so savedOptions keeps its own from-cursor and global settings.
    SearchOptions options = new SearchOptions(savedOptions);
    options.setFromCursor(true);
    options.setGlobalSearch(true);
    return findText(editor, options);
  }

  public static int repeatReplace(EditorPane editor) {
    SearchOptions options = new SearchOptions(savedOptions);
    options.setFromCursor(true);
    options.setGlobalSearch(true);
    return replaceAllText(editor, options);
  }

  /**
   * Starts an incremental search in the given direction at the caret.
   */
  public static void incrementalSearch(EditorPane editor, boolean forward) {
    // Changes the shared saved options, so later repeat searches use this direction too.
    savedOptions.setForwardSearch(forward);
    new IncrementalSearchHandler(editor);
  }

  /**
   * Lists every line of the text read from the stream that holds a match in a message tab of the
   * editor's browser; choosing a message goes to its line.
   */
  public static int findMatches(final EditorPane editor, InputStream in, SearchOptions options) throws IOException {
    // If the editor has no browser, matches are still counted but no messages are added.
    Browser browser = NodeViewMap.getBrowser(editor);
    RegularExpression expression = createExpression(options);
    SearchCategory category = new SearchCategory();
    category.setTitle(MessageFormat.format(EditorResources.getResourceString(97),
                                           new Object[] {options.getSearchText()}));
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    int count = 0;
    String line;
    // Only the first match on each line is used, so count is the number of matching lines; line
    // numbers and columns are 1-based, e.g. a match at index 4 gives column 5.
    for (int lineNumber = 1; (line = reader.readLine()) != null; lineNumber++) {
      RegularExpression.MatchResult match = expression.findSubstringMatch(line);
      if (match == RegularExpression.NO_MATCH || match.getStartIndex() < 0)
        continue;
      count++;
      final int gotoLine = lineNumber;
      final int gotoColumn = match.getStartIndex() + 1;
      if (browser != null) {
        browser.getMessageView().addMessage(category, lineNumber + ": " + line.trim(), new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            editor.gotoPosition(gotoLine, gotoColumn, true);
            editor.requestFocus();
          }
        });
      }
    }
    if (count == 0)
      showNoMatchDialog(editor, options.getSearchText());
    return count;
  }

  /**
   * Searches the files under the given paths (their subdirectories too, if the options say so)
   * whose names pass the file name filters, in the background; each matching line becomes a
   * message that opens its file at that line.
   */
  public static void searchPaths(final Browser browser, final Project project, final Url[] paths,
                                 final SearchOptions options) {
    // With null paths, nothing is searched and no thread is started.
    if (paths == null)
      return;
    final SearchCategory category = new SearchCategory();
    // The title names the file of a single path, or the project's display name when there are
    // several paths.
    final String title = MessageFormat.format(EditorResources.getResourceString(103),
        new Object[] {options.getSearchText(), paths.length == 1 ? paths[0].getFile() : project.getDisplayName()});
    // The matching searchStopped is posted from a finally block, so the category is stopped even
    // if the search throws.
    category.searchStarted();
    Thread thread = new Thread("Search") {
      public void run() {
        try {
          RegularExpression expression = createExpression(options);
          // Cancellation is checked between paths here and between directory entries in searchUrl.
          for (int i = 0; i < paths.length && !category.isCancelling(); i++)
            searchUrl(browser, project, paths[i], expression, options, category);
        }
        finally {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              category.searchStopped();
              category.setTitle(title);
            }
          });
        }
      }
    };
    // A daemon thread, so a running search does not keep the JVM alive.
    thread.setDaemon(true);
    thread.start();
  }

  private static void searchUrl(Browser browser, Project project, Url url, RegularExpression expression,
                                SearchOptions options, SearchCategory category) {
    Url[] children = VFS.getChildren(url, Filesystem.TYPE_BOTH);
    if (children == null)
      return;
    for (int i = 0; i < children.length && !category.isCancelling(); i++) {
      Url child = children[i];
      if (VFS.isDirectory(child)) {
        // Subdirectories are entered only when recursion is enabled; otherwise they are skipped.
        if (options.isRecurseDirectories())
          searchUrl(browser, project, child, expression, options, category);
      }
      else if (acceptName(child.getName(), options.getFilenameFilters()))
        searchFile(browser, project, child, expression, category);
    }
  }

  private static boolean acceptName(String name, RegularExpression[] filters) {
    // No filters means every file is searched; otherwise the name must match at least one filter
    // exactly.
    if (filters == null || filters.length == 0)
      return true;
    for (int i = 0; i < filters.length; i++) {
      if (filters[i].exactMatch(name))
        return true;
    }
    return false;
  }

  private static void searchFile(final Browser browser, final Project project, final Url url,
                                 RegularExpression expression, final SearchCategory category) {
    try {
      // An IOException while opening or reading skips the rest of that file with no message; the
      // reader is closed in the finally block.
      BufferedReader reader = new BufferedReader(new InputStreamReader(VFS.getInputStream(url)));
      try {
        String line;
        for (int lineNumber = 1; (line = reader.readLine()) != null; lineNumber++) {
          RegularExpression.MatchResult match = expression.findSubstringMatch(line);
          if (match == RegularExpression.NO_MATCH || match.getStartIndex() < 0)
            continue;
          final int gotoLine = lineNumber;
          final int gotoColumn = match.getStartIndex() + 1;
          final Message message = new Message(url.getName() + "(" + lineNumber + "): " + line.trim(),
                                              new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              openAt(browser, project, url, gotoLine, gotoColumn);
            }
          });
          // The message is built on the search thread but added to the message view on the event
          // thread.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              browser.getMessageView().addMessage(category, message);
            }
          });
        }
      }
      finally {
        reader.close();
      }
    }
    catch (IOException e) {
    }
  }

  private static void openAt(Browser browser, Project project, Url url, int line, int column) {
    try {
      // Any failure, such as a missing node or a viewer that is not an AbstractTextNodeViewer, is
      // caught and only beeps.
      Node node = project.getNode(url);
      browser.navigateTo(node);
      // The node's own editor: the focus comes to it only later.
      EditorPane editor = ((AbstractTextNodeViewer)browser.getActiveViewer(node)).getEditor();
      editor.gotoPosition(line, column, true);
    }
    catch (Exception e) {
      browser.getToolkit().beep();
    }
  }

  public static void showNoMatchDialog(Component parent, String searchText) {
    // The message is formatted with the search text.
    JOptionPane.showMessageDialog(parent,
        MessageFormat.format(EditorResources.getResourceString(105), new Object[] {searchText}),
        EditorResources.getResourceString(68), JOptionPane.INFORMATION_MESSAGE);
  }
}
