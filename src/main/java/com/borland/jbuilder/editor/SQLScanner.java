/*
 * Configures the shared code scanner for SQL: keywords compared without regard to case, "--" line
 * comments, block comments, single and double quotes as strings, and no preprocessor lines.
 */
package com.borland.jbuilder.editor;

/**
 * Scanner for SQL: keywords in any case, "--" and block comments, quoted strings.
 */
class SQLScanner extends CodeScanner {
  /**
   * With case sensitivity off, both these entries and each scanned word are lowercased before
   * matching, so "SELECT" and "Select" are both reserved.
   */
  private static final String[] KEYWORDS = {
    "add", "all", "alter", "and", "any", "as", "asc", "between", "by", "cascade", "case", "char",
    "character", "check", "column", "commit", "constraint", "create", "cross", "date", "decimal",
    "default", "delete", "desc", "distinct", "drop", "else", "end", "exists", "float", "foreign",
    "from", "full", "grant", "group", "having", "in", "index", "inner", "insert", "int", "integer",
    "into", "is", "join", "key", "left", "like", "not", "null", "numeric", "on", "or", "order",
    "outer", "primary", "procedure", "references", "revoke", "right", "rollback", "select", "set",
    "smallint", "table", "then", "time", "timestamp", "to", "trigger", "union", "unique", "update",
    "values", "varchar", "view", "when", "where", "with"
  };

  SQLScanner() {
    super(KEYWORDS, false, new String[] {"--"}, true, "'\"", false);
  }
}
