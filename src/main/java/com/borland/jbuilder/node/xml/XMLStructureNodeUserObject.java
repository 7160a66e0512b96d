package com.borland.jbuilder.node.xml;

/**
 * The text of an XML structure node and the line and column the parser reported for it.
 */
public class XMLStructureNodeUserObject
{
   public int lineNo;
   public int column;
   private String text;

   public XMLStructureNodeUserObject(XMLStructure structure, int lineNo, int column, String text)
   {
      this.lineNo = lineNo;
      this.column = column;
      this.text = text;
   }

   public String toString()
   {
      return text;
   }
}
