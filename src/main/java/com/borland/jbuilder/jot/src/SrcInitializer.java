package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.Tree;

import java.util.List;

/**
 * An array initializer "{ a, b }", or "new T[] { a, b }".
 */
class SrcInitializer extends SrcExpression implements JotInitializer {

  SrcInitializer(SrcSimpleElement parent, Tree tree) {
    super(ARRAY_INITIALIZER, parent, tree);
  }

  void elementParse() {
    List values = ((NewArrayTree)tree).getInitializers();
    for (int i = 0; values != null && i < values.size(); i++)
      add(SrcExpression.create(this, (Tree)values.get(i)));
  }

  public JotExpression[] getValues() {
    parse();
    return (JotExpression[])elements.toArray(new JotExpression[elements.size()]);
  }

  /**
   * The array type named after "new", else that of the variable the initializer is for, when it
   * is declared here.
   */
  public JotType getType() {
    if (parse() && ((NewArrayTree)tree).getType() != null) {
      String text = getText();
      return new SrcClassIdentifier(text.substring(3, text.indexOf('{')).replaceAll("\\s", ""), getSrcFile());
    }
    return parent instanceof SrcVariableDeclaration ? ((SrcVariableDeclaration)parent).getType() : null;
  }
}
