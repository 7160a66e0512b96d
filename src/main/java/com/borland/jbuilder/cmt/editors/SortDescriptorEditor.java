package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.jot.JotSourceFile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

/**
 * Property editor for SortDescriptor values; it produces both display text and Java source for the
 * designer.
 */
public class SortDescriptorEditor implements CmtPropertyEditor
{

   SortDescriptor descriptor;
   private CmtPropertyState propertyState;
   private SortDescriptorCustomEditor customEditor;
   PropertyChangeListener listener;

   void firePropertyChanged()
   {
      if (listener != null)
         listener.propertyChange(new PropertyChangeEvent(this, "SortDescriptorEditor???", null, getValue()));
   }

   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      // Only one listener is kept, and any call clears it whatever the argument.
      this.listener = null;
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      this.listener = listener;
   }

   public boolean supportsCustomEditor()
   {
      return true;
   }

   public Component getCustomEditor()
   {
      // Built once and reused until setPropertyState(null) discards it.
      if (customEditor == null)
         customEditor = new SortDescriptorCustomEditor(this);
      return customEditor;
   }

   public String[] getTags()
   {
    return null;
   }

   private void throwError(String msg) throws IllegalArgumentException
   {
      throw new IllegalArgumentException(msg);
   }

   private void setDescriptor(SortDescriptor dsd)
   {
      descriptor = dsd;
   }

   /** Parses "keys,caseInsensitive,descending"; the parts may also be
       separated by ';', and the keys themselves are separated by '|'.
   */
   public void setAsText( String text ) throws IllegalArgumentException
   {
      SortDescriptor sd = null;
      int errorCode = 0;
      int currentToken = 0;
      // StringTokenizer skips empty tokens, so "a,,b" yields two tokens and "b" is read as the
      // case-insensitive word, not the descending one.
      StringTokenizer stok = new StringTokenizer( text, ",;" );

      String tokens[] = new String[stok.countTokens()];
      int count = 0;
      while (stok.hasMoreTokens())
         tokens[count++] = stok.nextToken();

      // [0]=keys, [1]=case insensitive, [2]=descending
      String [] keys = count > 0 ? StringArrays.arrayOfStrings(tokens[0], "|") : null;
      // Tokens after the third are ignored; empty text gives null keys with both flags false.
      boolean caseInsensitive = count > 1 ? tokens[1].equalsIgnoreCase(ResourceStrings.getString(35)) : false;
      boolean descending = count > 2 ? tokens[2].equalsIgnoreCase(ResourceStrings.getString(60)) : false;

      try
      {
         setValue(new SortDescriptor(keys, caseInsensitive, descending));
      }
      catch (Exception e)
      {
         // Any construction failure is reported without a message.
         throw new IllegalArgumentException();
      }
   }

   private String keysText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      String result = null;
      if (forCode)
      {
         if (descriptor.getKeys() == null)
             result = "(String[]) null";  // Have to cast null in array in argument list b/c it's ambiguous
         else
             result =  StringArrayEditor.javaInitializationForArrayOfStrings(descriptor.getKeys());
      }
      else   // Return text form
      {
         if (descriptor.getKeys() == null)
            result = null;
         else
            result = StringArrays.stringFromArray(descriptor.getKeys());
      }
      return result;
   }

   private String indexNameText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      // The text form has no index name part.
      String result = "";  // Default for text form
      if (forCode)
      {
          String temp = descriptor.getIndexName();
          result = temp == null ? "null" : "\""+temp + "\""; // Use string, b/c of embedded spaces
      }
      return result;
   }

   private String localeNameText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      String result;
      String temp = descriptor.getLocaleName();
      result = temp == null ? "null" : (forCode ? "\"" + temp + "\"" : temp);  // Quoted string in code form, plain in text form
      return result;
   }

   private String optionsText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      StringBuffer result = new StringBuffer();

      if (forCode)
      {
         if (descriptor.isCaseInsensitive())
            result.append("Sort.CASEINSENSITIVE");
         if (descriptor.isUnique())
         {
            if (result.length() > 0)
               result.append(" | ");
            result.append("Sort.UNIQUE");
         }
         if (descriptor.isSortAsInserted())
         {
            if (result.length() > 0)
               result.append(" | ");
            result.append("Sort.SORT_AS_INSERTED");
         }

         // Example: case insensitive and unique give "Sort.CASEINSENSITIVE | Sort.UNIQUE"; with no
         // flags the code is "0".
         if (result.length() == 0)  // No options at all
            result.append("0");
         else // add import statement
         {
            // The import is added only when a Sort constant is emitted; a failure to reach the
            // source file is ignored.
            try
            {
               JotSourceFile jotFile = (JotSourceFile) propertyState.getSubcomponent().getOuterComponent().getFile();
               jotFile.addImport("com.borland.dx.dataset.Sort"); // Modifies the source file directly
            }
            catch (Exception e)
            {
            }
         }

         return new String(result);
      }
      else // Text form
      {
         result.append
          (
             (descriptor.isCaseInsensitive()  ?  ResourceStrings.getString(35)   : ResourceStrings.getString(36) )  +
             (descriptor.isUnique()           ?  ResourceStrings.getString(197)     : "") +
             (descriptor.isSortAsInserted()   ?  ResourceStrings.getString(167) : "")
          );
      }
      return result.toString();
   }

   private String uniqueText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      String result = "";  // Default for text form
      if (forCode)
         result = descriptor.isUnique() ? "true" : "false";
      else
         result = descriptor.isUnique() ? ResourceStrings.getString(196) : "";
      return result;
   }


   private String caseInsensitiveText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      String result = "";  // Default for text form
      if (forCode)
         result = descriptor.isCaseInsensitive() ? "true" : "false";
      else
         result = descriptor.isCaseInsensitive() ? ResourceStrings.getString(35) : ResourceStrings.getString(36);
      return result;
   }

   private String descendingText(boolean forCode) // true: Return suitable Java code for arg line; false: Return text form
   {
      boolean[] dvec = descriptor.getDescending();
      String result = "{";
      if (forCode)
      {
          // Every element is followed by ", ", so {true, false} becomes "new boolean[] {true,
          // false, }", which Java accepts as an array initializer.
          result = "new boolean[] " + result;
          for (int ii = 0; ii < dvec.length; ii++)
              result += (dvec[ii] ? "true" : "false") + ", ";
      }
      else
      {
          for (int ii = 0; ii < dvec.length; ii++)
              result += (dvec[ii] ? ResourceStrings.getString(60) : ResourceStrings.getString(4)) + ", ";
      }
      result += "}";
      return result;
   }

   public String getJavaInitializationString()
   {
      // The argument order matches the five-argument constructor: index name, keys, descending,
      // locale name, options.
      return getSortDescriptorValue()==null?"null":
      "new com.borland.dx.dataset.SortDescriptor(" +
      getAsText(true) + ")";

   }

   public String getAsText(boolean forCode)  // true: Return suitable Java code for arg line; false: Return text form
   {
                   // No initialized SortDescriptor?
      SortDescriptor sd = getSortDescriptorValue();
      // Only the text form has a placeholder for a missing descriptor.
      if (!forCode && sd == null)
         return ResourceStrings.getString(127);

      String result = new String(
            (indexNameText(forCode))      +  ", " +
            (keysText(forCode))           +  ", " +
            (descendingText(forCode))     +  ", "+
            (localeNameText(forCode))     +  ", "+
            (optionsText(forCode))
      );

      return result;
   }

   public String getAsText()
   {
      return getAsText(false);
   }

   public void paintValue( Graphics gfx, Rectangle box )
   {
   }

   public boolean isPaintable()
   {
      return false;
   }

   public Object getValue()
   {
      return getSortDescriptorValue();
   }

   public void setValue( Object value )
   {
      setSortDescriptorValue( (SortDescriptor) value );
   }

   public void setSortDescriptorValue( SortDescriptor value )
   {
      // With no attached custom editor the listener is notified here; otherwise the value goes to
      // the panel, which is loaded without notification.
      if (customEditor == null || propertyState == null)
      {
         setDescriptor(value);
         firePropertyChanged();
      }
      else
      {
         customEditor.setSortDescriptorValue(value);
         setDescriptor(value);
      }
   }


   public SortDescriptor getSortDescriptorValue()
   {
      return descriptor;
   }

   /**
    * Callback from the custom editor; stores the value without firing a property change.
    */
   public void SortDescriptorChanged(SortDescriptor changed)
   {
    setDescriptor(changed);
   }

   public void setPropertyState( CmtPropertyState newState )
   {
      if (customEditor != null)
         customEditor.setPropertyState(newState);

      // Dropping the editor makes getCustomEditor build a fresh one on next use.
      if (newState == null)
         customEditor = null;
         
      propertyState = newState;

   }
}
