package com.borland.primetime.editor;

import com.borland.primetime.util.RegularExpression;

/**
 * What to search for and how: the text and its replacement, case, pattern matching ('?' and '*'),
 * direction, where to start, and for searches over files the file name filters and whether to
 * enter subdirectories.
 */
public class SearchOptions {
  public String searchText = "";
  public String replaceText = "";
  private boolean caseSensitive;
  private boolean regExp;
  private boolean globalSearch = true;
  private boolean fromCursor = true;
  private boolean forwardSearch = true;
  private boolean recurseDirectories = true;
  private RegularExpression[] filenameFilters;

  public SearchOptions() {
  }

  public SearchOptions(SearchOptions other) {
    searchText = other.searchText;
    replaceText = other.replaceText;
    caseSensitive = other.caseSensitive;
    regExp = other.regExp;
    globalSearch = other.globalSearch;
    fromCursor = other.fromCursor;
    forwardSearch = other.forwardSearch;
    recurseDirectories = other.recurseDirectories;
    filenameFilters = other.filenameFilters;
  }

  public String getSearchText() {
    return searchText;
  }

  public void setSearchText(String searchText) {
    this.searchText = searchText != null ? searchText : "";
  }

  public String getReplaceText() {
    return replaceText;
  }

  public void setReplaceText(String replaceText) {
    this.replaceText = replaceText != null ? replaceText : "";
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  public boolean isRegExp() {
    return regExp;
  }

  public void setRegExp(boolean regExp) {
    this.regExp = regExp;
  }

  /**
   * True to search the whole text, false for the selected text only.
   */
  public boolean isGlobalSearch() {
    return globalSearch;
  }

  public void setGlobalSearch(boolean globalSearch) {
    this.globalSearch = globalSearch;
  }

  /**
   * True to start at the caret, false at the start (or, backwards, the end) of the text.
   */
  public boolean isFromCursor() {
    return fromCursor;
  }

  public void setFromCursor(boolean fromCursor) {
    this.fromCursor = fromCursor;
  }

  public boolean isForwardSearch() {
    return forwardSearch;
  }

  public void setForwardSearch(boolean forwardSearch) {
    this.forwardSearch = forwardSearch;
  }

  public boolean isRecurseDirectories() {
    return recurseDirectories;
  }

  public void setRecurseDirectories(boolean recurseDirectories) {
    this.recurseDirectories = recurseDirectories;
  }

  public RegularExpression[] getFilenameFilters() {
    return filenameFilters;
  }

  public void setFilenameFilters(RegularExpression[] filenameFilters) {
    this.filenameFilters = filenameFilters;
  }
}
