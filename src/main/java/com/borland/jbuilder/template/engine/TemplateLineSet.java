/*
 * Pairs a vector of template line items with an IdlObjectEnumeration. The constructors differ only
 * in where that enumeration comes from. The vector is always kept by reference, so addElement
 * changes the caller's vector.
 */
package com.borland.jbuilder.template.engine;

class TemplateLineSet
{

	private LineItemVector lines;

	private IdlObjectEnumeration enumeration;

	public void addElement(LineItem line)
	{
		lines.addElement(line);
	}



	public int size()
	{
		return lines.size();
	}

	public LineItemVector getLines()
	{
		return lines;
	}

	public IdlObjectEnumeration getEnum()
	{
		return enumeration;
	}

	public TemplateLineSet(LineItemVector listOfTemplateLines)
	{

		enumeration = new IdlObjectEnumeration();
		lines = listOfTemplateLines;
	}

	public TemplateLineSet(IdlObjectEnumeration enumer, LineItemVector listOfTemplateLines)
	{

		enumeration = new IdlObjectEnumeration(enumer);
		lines = listOfTemplateLines;
	}

	public TemplateLineSet(TemplateLineSet l, LineItemVector listOfTemplateLines)
	{
		enumeration = l.getEnum();
		lines = listOfTemplateLines;
	}
}
