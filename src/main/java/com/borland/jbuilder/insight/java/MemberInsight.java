package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBClassManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.editor.EditorActions.BeginLineAction;
import com.borland.primetime.editor.EditorActions.DownAction;
import com.borland.primetime.editor.EditorActions.EndLineAction;
import com.borland.primetime.editor.EditorActions.PageDownAction;
import com.borland.primetime.editor.EditorActions.PageUpAction;
import com.borland.primetime.editor.EditorActions.UpAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TrackingKeymap.TrackingAction;
import com.borland.primetime.editor.emacs.EmacsActions.BeginBufferAction;
import com.borland.primetime.editor.emacs.EmacsActions.EndBufferAction;
import com.borland.primetime.editor.emacs.EmacsActions.KeyboardQuitAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class MemberInsight
	implements FocusListener, KeyListener, CaretListener, JavaInsightConstants
{
	static Class javaFileNodeClass;
	static Class classFileNodeClass;

	private JavaInsightHelper helper;
	private JBProject project;
	private EditorPane editorPane;
	private MemberItemList members = new MemberItemList();
	private Font font;
	private boolean insightActive;
	private MemberPopup popup;
	private JavaInsight insight;

////////////////////////////////////////////
//	Position of 'word' within statement.  //
////////////////////////////////////////////
	private int wordStart;		// absolute position of start of the identifier being typed
	private int lineStart;		// absolute position of the start of the line.

////////////////////////////////////////////////////
//	Flags indicating the kind of statement if is. //
////////////////////////////////////////////////////
	private boolean inNew, inExtends, inImplements, inImport, inPackage;

////////////////////////////////////////////////////
//	Caching for imports.
////////////////////////////////////////////////////
	private Vector cachedImports;
	private String cachedScope;
	private Vector importNames;
	private FocusListener popupFocusListener;

	MemberInsight(JavaInsight insight, JavaInsightHelper helper,JBProject project)
	{
		this.helper = helper;
		this.insight = insight;
		this.project = project;

		cachedImports = new Vector();
		importNames = new Vector(40);
	}

	static EditorPane getEditorPane(MemberInsight insight)
	{
		return insight.editorPane;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers need no checked handler.
	 */
	static Class loadClass(String className)
	{
		Class cls;
		try
		{
			cls = Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return cls;
	}

	public void focusLost(FocusEvent evt)
	{
		// A temporary loss of focus keeps the list open.
		if(!evt.isTemporary())
			hide();
	}

	public void focusGained(FocusEvent evt)
	{
	}

	public void caretUpdate(CaretEvent evt)
	{
		/*
		 * If the caret moves to the left of it's starting position, then
		 * the member window should be hidden.  If the caret is to to the
		 * right of the starting position, then the the match list should be
		 * updated.
		 */
		try
		{
			if(members == null || members.size() <= 0)
			{

				return;
			}
	
			TextUI ui = editorPane.getUI();
			Caret caret = editorPane.getCaret();
	
			// A caret left of the word start ends the insight. Otherwise the text typed so far
			// reselects the closest entry.
			if (evt.getDot() >= wordStart)
			{
				String match = editorPane.getText(wordStart, evt.getDot() - wordStart).trim();
		
				/*
				 * If the match contains something other than identifier characters
				 * then the match has been broken and the Member Insight should
				 * be hidden.
				 */
				boolean isIDChar = true;
				// Any character outside an identifier breaks the match and hides the popup.
				for(int i = 0; i < match.length(); i++)
				{
					if(!Character.isJavaIdentifierPart(match.charAt(i)))
					{
						isIDChar = false;
						break;
					}
				}
		
				int bestMatch = findBestMatch(-1, match);
		
				if(!isIDChar)
				{
					hide();
				}
				else
				{
					popup.setSelectedIndex(bestMatch);
				}
			}
			else
			{
				hide();
				}
		}
		catch(BadLocationException ble)
		{
			ble.printStackTrace();
		}
	}

	public void keyReleased(KeyEvent evt)
	{
	}

	public void keyPressed(KeyEvent evt)
	{
		// Navigation actions take precedence over Enter, Tab and Escape.
		if(handleEditorAction(evt) == false)
			handleAcceptKey(evt);
	}

	private boolean handleAcceptKey(KeyEvent evt)
	{
		/*
		 * Enter or tab replaces the typed text with the selected item,
		 * escape hides the insight window.
		 */
		boolean consumed = true;
		switch(evt.getKeyCode())
		{
		case KeyEvent.VK_ESCAPE:
			hide();
			break;

		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_TAB:
			acceptCurrentSelection();
			break;

		default:
			consumed = false;
		}

		if (consumed)
			evt.consume();

		return consumed;
	}

	private boolean handleEditorAction(KeyEvent evt)
	{
		/*
		 * Handle editor specific actions like page down, page up, home, end
		 * by moving the selection in the popup.  Consume the event if the
		 * keymap action is one of them.
		 *
		 */
		KeyStroke keyStroke = KeyStroke.getKeyStroke(evt.getKeyCode(), evt.getModifiers());
		// Keys are matched by their bound editor action, unwrapping tracking actions, so any
		// keymap, including the Emacs one, drives the list.
		Action action = editorPane.getKeymap().getAction(keyStroke);
		if (action instanceof TrackingAction)
			action = ((TrackingAction) action).getAction();
	
		boolean handled = true;
		if (action == null)
			handled = false;
		else
		if (action instanceof DownAction)
			popup.nextActionPerformed();
		else
		if (action instanceof UpAction)
			popup.previousActionPerformed();
		else
		if (action instanceof PageUpAction)
			popup.pageUpActionPerformed();
		else
		if (action instanceof PageDownAction)
			popup.pageDownActionPerformed();
		else
		if (action instanceof BeginLineAction)
			popup.homeActionPerformed();
		else
		if (action instanceof EndLineAction)
			popup.endActionPerformed();
		else
		if (action instanceof BeginBufferAction)
			popup.homeActionPerformed();
		else
		if (action instanceof EndBufferAction)
			popup.endActionPerformed();
		else
		if(action instanceof KeyboardQuitAction)
			hide();
		else
			handled = false;
	
		// Keys that are not navigation actions are passed to the popup list.
		if (handled)
		{
			evt.consume();
		}
		else
		{
			//
			//  Otherwise let the popup list handle the key event.
			//
			handled = popup.captureKeyEvent(evt);
		}
		return handled;
	}


	public void keyTyped(KeyEvent evt)
	{
		char keyChar = evt.getKeyChar();
	
		// Keys typed with a modifier, or already consumed, are left to the editor.
		if (!evt.isConsumed() && !evt.isAltDown() && !evt.isControlDown() &&
			!evt.isAltGraphDown() && !evt.isMetaDown() &&
			isPopupShowing())
		{
			switch (keyChar)
			{
				//	Method parameter operators.
				case '(':
				case ')':
				//	Assignment operator.
				case '=':
				//	Boolean operators and bit mask operators.
				case '!':
				case '&':
				case '|':
				case '^':
				case '?':
				case ';':
				case ':':
				//	Array subscript.
				case '[':
				case ']':
				//	Relational operators or template arguments.
				case '<':
				case '>':
				//	Statement block.
				case '{':
				case '}':
				//	Member operator.
				case '.':
				//	Arithmetic operators.
				case '-':
				case '%':
				//	Space.
				case ' ':
				//	Comma.
				case ',':
				case '*':
				case '+':
				case '/':
					// The character is consumed here and inserted as the terminator when the
					// selection is accepted.
					evt.consume();
					acceptCurrentSelection(keyChar);
					break;
		
				default:	break;
			}
		}
	}

	public void acceptCurrentSelection(MemberItem item, int terminator)
	{
		/*
		 * Replace what is currently scrunched in with the selected item and
		 * append the tokens the item needs.  A method gets its parentheses;
		 * if it takes arguments or the next list entry is an overload of
		 * the same name, the caret is left after the '(' so that the
		 * parameter insight comes up.
		 *
		 */
		if(!editorPane.isEditable())
		{
			editorPane.getToolkit().beep();
			hide();
			return;
		}
		// The replacement and every inserted token are undone as one step.
		editorPane.startUndoGroup();
		try
		{
			// Hiding first removes the caret listener, so the edits below do not re-enter
			// caretUpdate.
			hide();
			Document doc = editorPane.getDocument();
			if(item == null)
			{
				// With no selection, only the terminator is inserted, because keyTyped consumed
				// the key.
				if(terminator != KeyEvent.VK_UNDEFINED)
					doc.insertString(editorPane.getCaretPosition(), String.valueOf((char)terminator), null);
			}
			else
			{
				int line = editorPane.getLineNumber(wordStart);
				int column = editorPane.getCaretPosition() - lineStart;
				int wordColumn = wordStart - lineStart;
				char[] row = editorPane.getTextLine(line).toCharArray();
		
				/*
				 * Skip over any more characters that are identifer chars.
				 */
				int c;
				// With a typed terminator outside an import, only the text from the word start to
				// the caret is replaced, and identifier characters after the caret are kept.
				// Otherwise the whole identifier, up to column c, is replaced.
				for(c = column; c < row.length; c++)
				{
					if(Character.isJavaIdentifierPart(row[c]) == false)
					{
						break;
					}
				}
		
				/*
				 * Remove the 'candidate' from the document and insert the
				 * selected item from the match list.
				 *
				 * If a termination key was entered, then the match should
				 * be appended to what is scrunched in.
				 *
				 */
				if(terminator != KeyEvent.VK_UNDEFINED && !inImport)
					doc.remove(wordStart, column - wordColumn);
				else
					doc.remove(wordStart, c - wordColumn);
				doc.insertString(wordStart, item.getName(), null);
				column = wordColumn + item.getName().length();
		
				/*
				 * Now try to insert the needed tokens according to the state
				 * of the selected item and the terminator.
				 */
		
				char[] updatedRow = editorPane.getTextLine(line).toCharArray();
				if(item.isMethod())
				{
					int paren = column;
					while(paren < updatedRow.length)
					{
						if(!isBlank(updatedRow[paren]))
							break;
						paren++;
					}
	
					int args = item.getParameters()[0].length;
					// True when the method takes arguments, or when the next popup entry has the
					// same name. Only the first parameter array is counted.
					boolean hasSameNameOverload =
						args > 0 ||
						(this.popup.getSelectedIndex() != this.popup.getModel().getSize() - 1
								&& this.popup.getElementAt(this.popup.getSelectedIndex() + 1).getName().equals(item.getName()));
	
					// Parentheses are inserted only when the name is not already followed, past
					// blanks, by '('. A void method gets "();" unless a ';' already follows or the
					// terminator is a character other than '(' or ')'. The line is re-read so that
					// paren, now the column of the new '(', indexes the updated text.
					if(!(paren < updatedRow.length && updatedRow[paren] == '('))
					{
						paren = column;
						if(item.getType().equals("void") &&
							!(paren < updatedRow.length && updatedRow[paren] == ';') &&
							(terminator == KeyEvent.VK_UNDEFINED ||
							 terminator == '(' ||
							 terminator == ')')
							  )
							doc.insertString(lineStart + column, "();", null);
						else
							doc.insertString(lineStart + column, "()", null);
						updatedRow = editorPane.getTextLine(line).toCharArray();
					}
					int next = paren + 1;
					while(next < updatedRow.length)
					{
						if(!isBlank(updatedRow[next]))
							break;
						next++;
					}
					// The caret stops inside the parentheses when '(' was typed, or when there is
					// no terminator and the method takes arguments, has a same-name neighbour, or
					// is not followed by ')'. Setting terminator to '(' makes the terminator step
					// below step over the existing '(' rather than insert another. For example, a
					// no-argument void clear() accepted with Enter in "list.cl" gives
					// "list.clear();" with the caret after the ';'.
					if(terminator == '(' ||
						(terminator == KeyEvent.VK_UNDEFINED && (hasSameNameOverload || next == updatedRow.length || updatedRow[next] != ')')))
					{
						column = paren;
						terminator = '(';
					}
					else
					{
						column = next + 1;
						if(terminator == '(' || terminator == ')')
						{
							terminator = KeyEvent.VK_UNDEFINED;
						}
						else
						if(item.getType().equals("void") &&
							(terminator == KeyEvent.VK_UNDEFINED || terminator == KeyEvent.VK_SEMICOLON))
							terminator = KeyEvent.VK_SEMICOLON;
					}
				}
				else
				{
					// Outside a package statement, a package item ends in '.' and a "*" item or an
					// imported class ends in ';'. A void non-method with no terminator gets ';'.
					if(!inPackage && (item.isPackage() || inImport && item.isClass()))
						terminator = item.isPackage() && !item.getName().equals("*") ?
							KeyEvent.VK_PERIOD : KeyEvent.VK_SEMICOLON;
					else
					if(item.getType().equals("void") && terminator == KeyEvent.VK_UNDEFINED)
						terminator = KeyEvent.VK_SEMICOLON;
				}
		
				/*
				 *	If a termination key was specificed, skip over any blanks
				 *	and if the next character is the termination character,
				 *	then skip the column past it.  If it isn't the termination
				 *	character, it needs to be inserted.
				 */
		
				if(terminator != KeyEvent.VK_UNDEFINED)
				{
					// KeyEvent.VK_PERIOD and VK_SEMICOLON have the same values as the '.' and ';'
					// characters, so a key code or a typed character can be compared with row text
					// and inserted as a char. VK_UNDEFINED means no terminator.
					int nonBlank = column;
					while(nonBlank < updatedRow.length)
					{
						if(!isBlank(updatedRow[nonBlank]))
							break;
						nonBlank++;
					}
			
					if(nonBlank < updatedRow.length && updatedRow[nonBlank] == terminator)
					{
						column = nonBlank + 1;	// point past the skipped terminator char.
					}
					else
					{
						doc.insertString(lineStart + column, String.valueOf((char)terminator), null);
						column++;
					}
				}
		
				// After '(' the timer is started with mode 1, and after '.' with mode 2, so the
				// next popup follows on its own.
				editorPane.getCaret().setDot(lineStart + column);
				if(terminator == '(')
					insight.startAutoPopupTimer(editorPane, 1, 0);
				else
				if(terminator == KeyEvent.VK_PERIOD)
					insight.startAutoPopupTimer(editorPane, 2, 0);
			}
		}
		catch(BadLocationException ble)
		{
			ble.printStackTrace();
		}
		editorPane.endUndoGroup();
	}

	public void acceptCurrentSelection(int terminator)
	{
		MemberItem item = popup.getSelectedItem();
		acceptCurrentSelection(item, terminator);
	}

	public void acceptCurrentSelection()
	{
		acceptCurrentSelection(KeyEvent.VK_UNDEFINED);
	}

	private int addImportClassNames()
	{
		PathSet path = project.getPaths();

		JBClassManager classManager = new JBClassManager(project);

		int importCount = 0;

		long st = System.currentTimeMillis();

	  /*
	   * Provide class items for every imported class and for the classes of
	   * every wildcard import, java.lang and the current package.  The
	   * names are kept until the imports change.
	   *
	   */

		String scope = members.getPackage() + "|" + members.getEnvClass();
		if(cachedImports.isEmpty() || !(members.getImports().equals(cachedImports)) || !scope.equals(cachedScope))
		{
			cachedScope = scope;
			// This keeps a copy of the imports that importNames was built for. The names are
			// rebuilt only when the imports differ or nothing is cached, but they are added to the
			// new member list on every call.
			cachedImports = new Vector(members.getImports());
			importNames.clear();
			Enumeration en = members.getImports().elements();
			boolean lang = false;
			boolean currentPackage = false;

			// The declared imports come first, followed by java.lang.* and the current package's
			// wildcard unless these were already listed.
			while(en.hasMoreElements() || lang == false || currentPackage == false)
			{
				String imp = null;

				if(en.hasMoreElements())
				{
					imp = (String)en.nextElement();
					if(imp.equals("java.lang.*"))
						lang = true;
					else
					if(imp.equals(members.getPackage() + ".*"))
						currentPackage = true;
				}
				else
				if(lang == false)
				{
					imp = "java.lang.*";
					lang = true;
				}
				else
				{
					imp = members.getPackage() + ".*";
					currentPackage = true;
				}
	
				// A last segment of "*" or "<bogus>" is listed as a package, and anything else is
				// a single class name.
				String className = imp.substring(imp.lastIndexOf('.') + 1);
				if((className.equals("*") || className.equals("<bogus>")) == false)
				{
					importNames.addElement(className);
					importCount++;
				}
				else
				{
					String importString = imp.substring(0, imp.lastIndexOf('.'));
	
					Set classList = project.getPackageContent(path.getFullClassPath(), importString, 2);
	
					/*
					 * If the import item is the same as the current package, then
					 * nested classes of the environment class are added too.
					 */
					boolean samePackage = importString.equals(members.getPackage());
					// This is the environment class name with its package prefix removed, and it
					// selects which nested classes are listed.
					String enclosedBy = members.getEnvClass() != null && members.getPackage() != null ?
						(members.getPackage().length() > 0 ?
							members.getEnvClass().substring(members.getPackage().length() + 1) : members.getEnvClass()) : "";
					collectClassNames(classList, importNames, samePackage, enclosedBy);
	
					classList = project.getPackageContent(path.getSourcePath(), importString, 2);
					collectClassNames(classList, importNames, samePackage, enclosedBy);
				}
			}
		}
		Enumeration en = importNames.elements();
		while(en.hasMoreElements())
		{
			String imp = (String)en.nextElement();
			members.addElement(16, imp, "class", null, null, false, 0);
			importCount++;
		}
		return importCount;
	}

	/**
	 * Only .java and .class entries are used, without their extension. Nested classes are listed
	 * only for the same package and enclosedBy, so "Outer$Inner" gives "Inner" while "Outer$1" is
	 * skipped.
	 */
	private static int collectClassNames(Set classList, Vector items, boolean samePackage, String enclosedBy)
	{
		Iterator iter = classList.iterator();
		int count = 0;
		while(iter.hasNext())
		{
			Url url = (Url)iter.next();
			if(!url.getFileExtension().equalsIgnoreCase("java") &&
				!url.getFileExtension().equalsIgnoreCase("class"))
				continue;

			String classFile = url.getName();
			int dot = classFile.lastIndexOf('.');
			if(dot > 0)
				classFile = classFile.substring(0, dot);
			if(classFile.indexOf('$') < 0)
			{
				items.addElement(classFile);
				count++;
			}
			else
			if(samePackage && enclosedBy != null &&
			   classFile.startsWith(enclosedBy + "$"))
			{
				classFile = classFile.substring(enclosedBy.length() + 1);
				if(classFile.length() > 0 && Character.isJavaIdentifierStart(classFile.charAt(0)))
				{
					items.addElement(classFile);
					count++;
				}
			}
		}
		return count;
	}

	private boolean isBlank(char c)
	{
		// Only spaces and tabs count as blanks.
		return c == ' ' || c == '\t';
	}

	/**
	 * The text before the last '.' is the package to list. Text without a dot lists the root, and
	 * a leading '.' yields nothing.
	 */
	private int collectQualifiedNames(MemberItemList items, String imp)
	{
		int count = 0;
		int index = imp.lastIndexOf('.');
		if(index == 0)
		{
			return 0;	// must be an error
		}

		String importString = null;
		if(index > 0)
			importString = imp.substring(0, index).trim();
		else
			importString = "";

		PathSet paths;

		paths = project.getPaths();
		project.getPackageNodes(importString);
		// Mode 3 also returns subdirectories, which become package items with category 32.
		Set classList = project.getPackageContent(paths.getFullClassPath(), importString, 3);
		classList.addAll(project.getPackageContent(paths.getFullSourcePath(), importString, 3));

		Iterator iter = classList.iterator();
		while(iter.hasNext())
		{
			String classFile = null;
			Url url = (Url)iter.next();

			if(VFS.isDirectory(url))
			{
				/*
				 * Subdirectories become package items.
				 */
				String dirName = url.getFile();
				if(dirName.endsWith("/"))
				{
					dirName = dirName.substring(0, dirName.length() - 1);
				}

				int p = dirName.lastIndexOf('/');
				if(p != -1)
				{
					dirName = dirName.substring(p+1);
					if(isIdentifier(dirName))
					{
						items.addElement(32, dirName, "package", null, null, false, 0);
						count++;
					}
				}
				continue;
			}
			else
			{
				Class cls = FileNode.findFileNodeClass(url, false);
				// The node classes are loaded by name once and kept in the static fields.
				if(javaFileNodeClass == null) javaFileNodeClass = loadClass("com.borland.jbuilder.node.JavaFileNode");
				if(!javaFileNodeClass.isAssignableFrom(cls))
				{
					if(classFileNodeClass == null) classFileNodeClass = loadClass("com.borland.jbuilder.node.ClassFileNode");
					if(!classFileNodeClass.isAssignableFrom(cls))
						continue;
					// Class files with '$' in their path are nested classes and are not listed.
					if(url.getFile().indexOf('$') != -1)
						continue;	// skip nested class files.

				}
				classFile = url.getName();
				int indexOf = classFile.indexOf('.');
				if(indexOf >= 0)
				{
					classFile = classFile.substring(0, indexOf);
				}

				if(isIdentifier(classFile))
				{
					items.addElement(16, classFile, "class", null, null, false, 0);
					count++;
				}
			}
		}

		// Inside an import statement, a non-empty package also offers the "*" wildcard.
		if(importString.length() > 0 && this.inImport)
		{
			/*
			* Add the wildcard '*'
			*/
			String dirName = "*";
			items.addElement(32, dirName, "package", null, null, false, 0);
			count++;
		}

		return count;
	}

	/**
	 * The first character must be able to start an identifier, and every character must be able to
	 * appear in one.
	 */
	private static boolean isIdentifier(String name)
	{
		if(name.length() < 1)
			return false;
		if(Character.isJavaIdentifierStart(name.charAt(0)) == false)
			return false;
		for(int m = 0; m < name.length(); m++)
		{
			if(Character.isJavaIdentifierPart(name.charAt(m)) == false)
				return false;
		}
		return true;
	}

	private int findIndex(String match)
	{
		/*
		 * Find the index of the member that equals or starts with the match
		 * string.  A negative value tells where the match would be inserted.
		 */
		if(members.getSize() == 0 || match == null || match.length() == 0)
			return -1;

		// This binary search compares against the upper-cased match, so the members must already
		// be sorted by their comparable strings. It returns -1 for an empty list or an empty
		// match.
		int min = 0, middle = 0, max = members.getSize() - 1;
		String cmpString = null;
		match = match.toUpperCase();
		int cmp = 0;
		while(min <= max)
		{
			middle = (min + max) / 2;
			/*
			 * Use the 'remembered' comparison field to avoid the strings
			 */
			cmpString = members.getMemberAt(middle).getComparableString();
			cmp = cmpString.compareTo(match);
			if(cmp < 0)
			{
				min = middle + 1;
			}
			else
			if(cmp > 0)
			{
				max = middle - 1;
			}
			else
				return middle;
		}

		/*
		 * If the item is between max and min, then either
		 * max or min are the closest items less than the item.
		 * if cmp < 0, then min should be the right one.
		 */
		if(cmp > 0)
		{
			// A negative result marks where the match would fit. For comparable strings ADD, GET
			// and GETX and the match "ge", the search ends at ADD, and GET, the entry after it,
			// starts with "GE", so the result is 1.
			if(cmpString.startsWith(match))
				return middle;
			else
				return middle == 0 ? -1 : -middle;
		}
		else
		{
			if(middle < members.getSize() - 1)
			{
				middle++;
				cmpString = members.getMemberAt(middle).getComparableString();
				if(cmpString.startsWith(match))
					return middle;
				else
					return -(middle+1);
			}
			else
				return -(middle+1);
		}
	}

	private int findBestMatch(int index, String match)
	{
		/*
		 * Search the all the members for the one that has the most match
		 * characters.  If the most match characters is the number of
		 * characters in the match string, stop the search.
		 */
		if(index == -1)
			index = findIndex(match);

		// Among consecutive entries that start with the match ignoring case, this picks the first
		// entry with the longest case-exact prefix. For the match "gE", "gEt" (2 characters) is
		// preferred to "get" (1 character). A negative index is returned unchanged.
		int bestIndex = index;
		int matchLength = match.length();
		int bestLength = 0;

		String upperMatch = match.toUpperCase();

		if(index >= 0)
		{
			for(int m = index;
				bestLength < matchLength && m < members.getSize() &&
				members.getMemberAt(m).getComparableString().startsWith(upperMatch); m++)
			{
				/*
				 * For the current member, count the matching characters.
				 */
				String mem = members.getMemberAt(m).getName();
				int curLength = 0;
				while(curLength < matchLength && curLength < mem.length())
				{
					if(mem.charAt(curLength) != match.charAt(curLength))
						break;
					curLength++;
				}
				if(curLength > bestLength)
				{
					bestLength = curLength;
					bestIndex = m;
				}

				if(bestLength >= matchLength)
					return bestIndex;
			}
		}
		return bestIndex;
	}

	boolean isPopupShowing()
	{
		return popup != null && popup.isVisible();
	}

	void hide()
	{
		/*
		 *	Remove the key listeners from the editor pane.
		 */
		editorPane.removeCaretListener(this);
		// The focus listeners added in show are removed as well.
		editorPane.removeKeyListener(this);
		editorPane.removeFocusListener(this);
		if(popupFocusListener != null)
			popup.removeFocusListener(popupFocusListener);

		popup.setVisible(false);
	}

	void show(Rectangle r)
	{
		editorPane.addCaretListener(this);
		editorPane.addKeyListener(this);

		popup.show(r);
		// The popup listener is created once and added on each show.
		editorPane.removeFocusListener(this);
		editorPane.addFocusListener(this);
		if(popupFocusListener == null)
			popupFocusListener = new PopupFocusListener(this);
		popup.removeFocusListener(popupFocusListener);
		popup.addFocusListener(popupFocusListener);
	}

	MemberItemList getMembers()
	{
		return members;
	}

	private boolean autoCompleteUnique(String currentWord, int index, String entireWord)
	{
		/*
		 * If only one member matches the typed word, select it and accept it
		 * right away.  A member that exactly equals the entire word is
		 * never completed automatically.
		 */
		if(index < 0 || !JavaInsightSettings.getInstance().AUTO_COMPLETE_MEMBERS.getBoolean())
			return false;

		String member = members.getMemberAt(index).getName();
		String compareWord = currentWord.toUpperCase();
		String compareEntireWord = entireWord.toUpperCase();
		// If the member found is already exactly the whole word, nothing is completed.
		boolean unique = member.equals(entireWord);

		if(!unique)
		{
			int uniquePartialWordCount = 0;
			int partialWordIndex = -1;
			String partUniqueMember = "";
			int partUniqueMemberCategory = -1;

			int wordCount = 0;
			String lastName = "";
			int lastCategory = -1;
			int uniqueIndex = -1;

			int limit = members.size();
			int i = index;
			while(true)
			{
			 /*
				*  Loop down the indexed members while they still start with
				*  the typed word.  Count the distinct members that equal the
				*  entire word ignoring case, and the distinct members that
				*  start with it.
				*/
				if(i >= limit)
					break;
				member = members.getMemberAt(i).getName();
				String upperMember = member.toUpperCase();
				int cat = members.getMemberAt(i).getCategory();
				if(member.equals(entireWord))
				{
					unique = true;
					break;
				}
				else
				if(entireWord.length() > 1 && upperMember.equals(compareEntireWord))
				{
					// Equal names are adjacent after sorting, so comparing with the last counted
					// name and category is enough to count distinct entries.
					if(!lastName.equals(member) || lastCategory != cat)
					{
						lastCategory = cat;
						lastName = member;
						uniqueIndex = i;
						wordCount++;
					}
				}
				else
				if(upperMember.startsWith(compareEntireWord))
				{
					if(!partUniqueMember.equals(member) || partUniqueMemberCategory != cat)
					{
						partUniqueMember = member;
						partUniqueMemberCategory = cat;
						partialWordIndex = i;
						uniquePartialWordCount++;
					}
				}
				else
				if(!upperMember.startsWith(compareWord))
					break;

				i++;
			}
			// Completion happens only when exactly one distinct entry equals the whole word
			// ignoring case, or failing that, exactly one starts with it. For example, "tostr"
			// with only toString matching is accepted at once.
			if(!unique)
			{
				//
				//	If there is only one unique entire word, select it,
				//	if there is no entire word, select a unique partial
				//	word.
				//
				if(wordCount == 1 && uniqueIndex >= 0)
				{
					popup.setSelectedIndex(uniqueIndex);
					acceptCurrentSelection(members.getMemberAt(uniqueIndex), KeyEvent.VK_UNDEFINED);
					return true;
				}
				else
				if(uniquePartialWordCount == 1 && partialWordIndex >= 0)
				{
					popup.setSelectedIndex(partialWordIndex);
					acceptCurrentSelection(members.getMemberAt(partialWordIndex), KeyEvent.VK_UNDEFINED);
					return true;
				}
			}

			return false;
		}
		return false;
	}

   public Object invoke(EditorPane editorPane, int autoInvoking)
   {
		this.editorPane = editorPane;

		if(popup != null && popup.isVisible())
		{
			/*
			 * If an member insight is already in progress without closing, then
			 * disregard this request.
			 *
			 */
			return null;
		}

		try
		{
			/*
			 *	Get all the members of the current scrunched in statement.
			 *	The scrunched in statement is partitioned into two pieces:
			 *	the qualifier before the identifier being typed and the
			 *	identifier itself.  The word in front of the qualifier
			 *	tells the kind of statement.
			 */
			members = new MemberItemList();

	
			int position = editorPane.getCaretPosition();
			int rowPosition = editorPane.getLineNumber(position);
			int columnPosition;


			lineStart = editorPane.calcCaretPosition(rowPosition, 1);
			columnPosition = position - lineStart;
	
			int colStart = columnPosition;	// row start (start of contiguous candidate)
			int colEnd = columnPosition;	// row end (end of contiguous non-quote candidate)

			String line = editorPane.getTextLine(rowPosition);

			char[] rowContents = line.toCharArray();
	
			/*
			 * Find the beginning of the contiguous identifier characters that make the
			 * current row contents.
			 */
			while(colStart > 0 && Character.isJavaIdentifierPart(rowContents[colStart - 1]))
			{
				colStart--;
			}

			/*
			 * Now back up further to find the beginning of the entire word, and then
			 * go backwards until more white space is found.
			 *
			 */
			int qualifiedStart = colStart;
			// Backing over dots and identifiers reaches the start of a qualified name. For "x =
			// java.util.Ma" this is the start of "java".
			while(qualifiedStart > 0 &&
				(rowContents[qualifiedStart - 1] == '.' ||
				 Character.isJavaIdentifierPart(rowContents[qualifiedStart - 1])))
			{
				qualifiedStart--;
			}
			// The word before the qualified name, past blanks, gives the kind of statement. For
			// "import java.util.Ma" that word is "import".
			int gap = qualifiedStart;
			while(gap > 0 && isBlank(rowContents[gap - 1]))
				gap--;
			int gapEnd = gap;
			while(gap > 0 && (rowContents[gap - 1] == '.' || Character.isJavaIdentifierPart(rowContents[gap-1])))
				gap--;
			String previousWord = line.substring(gap, gapEnd);

			// When nothing precedes the name on this line, the last identifier of the previous
			// line is used, so a keyword can end the line above.
			if(previousWord.equals("") && rowPosition > 1)
			{
				char[] previousRow = editorPane.getTextLine(rowPosition - 1).trim().toCharArray();
				int index = previousRow.length;
				while(index > 0 && Character.isJavaIdentifierPart(previousRow[index-1]))
					index--;
				previousWord = new String(previousRow, index, previousRow.length - index);
			}

			inNew = previousWord.equals("new");
			inExtends = previousWord.equals("extends");
			inImplements = previousWord.equals("implements");
			inImport = previousWord.equals("import");
			inPackage = previousWord.equals("package");

			while(colEnd < rowContents.length && Character.isJavaIdentifierPart(rowContents[colEnd]))
			{
				colEnd++;
			}

			wordStart = lineStart + colStart;
			int wordEnd = lineStart + colEnd;

			String match = "";

			int prev = colStart - 1;	// point at the previous character

			/*
			 * Skip any white space.
			 */
			boolean space = prev >= 0 && isBlank(rowContents[prev]);
			while(prev >= 0 && isBlank(rowContents[prev]))
				prev--;

			/*
			 * Now, we can test whether the previous token is a period.
			 * isMember set to true means a period is the previous character.
			 */
			boolean isMember = prev >= 0 && rowContents[prev] == '.';

			// Bit 1 marks an automatic invocation. After a blank it goes on only behind import,
			// new, extends or implements, and only when the setting for that case is on.
			if((autoInvoking & 1) != 0 && space)
			{
				/*
				 * After a blank, the automatic popup only comes up behind
				 * import, new, extends or implements, and only if the
				 * settings allow it there.
				 */

				JavaInsightSettings settings = JavaInsightSettings.getInstance();

				if(inImport || inNew || inExtends || inImplements)
				{
					if((inImport || inPackage) && !settings.AUTO_MEMBERS_IMPORT.getBoolean())
						return null;
					if((inNew || inExtends || inImplements) &&
						!settings.AUTO_MEMBERS_NEW.getBoolean())
						return null;
				}
				else
				{
					return null;
				}
			}

			long st = System.currentTimeMillis();
			if (!inImport && !inPackage)
			{
				if(!inNew && !inImplements && !inExtends)
				{
					// The helper receives a column one greater than the zero-based offset within
					// the line.
					helper.invoke(members, 2, rowPosition, columnPosition + 1, 0, null);	// add all members of the environment class

					// After a '.', members are kept only if the helper marked the list as a member
					// selection.
					if(isMember && !members.isSelect())
					{
						members.clear();
					}
	
					if(JavaInsightSettings.getInstance().MEMBERS_INCLUDE_CLASSES.getBoolean())
					{
						match = line.substring(qualifiedStart, columnPosition).trim();
						collectQualifiedNames(members, match);				// passing empty string is OK
						// Unqualified text with no '.' before it also gets the current package and
						// the imported class names.
						if(match.indexOf('.') < 0 && !isMember)
						{
							if(members.getPackage() != null && members.getPackage().length() > 0)
								collectQualifiedNames(members, members.getPackage() + ".");	// add all classes in this package
		
							addImportClassNames();
						}
					}


				}
				else
				{
					helper.invoke(members, 8, rowPosition, columnPosition + 1, 0, null);
					match = line.substring(qualifiedStart, columnPosition).trim();
					if(match.indexOf('.') < 0)
					{
						addImportClassNames();
					}
					collectQualifiedNames(members, match);	// passing empty string is OK
				}
			}
			else
			{
				match = line.substring(qualifiedStart, columnPosition).trim();
				collectQualifiedNames(members, match);
			}
			if(members.getSize() > 0 && wordStart >= 0)
			{
				if(popup == null)
				{
					popup = new MemberPopup(editorPane, this);
				}
				long st2 = System.currentTimeMillis();
				// The list must be sorted before duplicates are removed and before findIndex,
				// whose binary search depends on the order.
				members.sortItems();
				long st3 = System.currentTimeMillis();
				members.eliminateDuplicates(!JavaInsightSettings.getInstance().MEMBERS_INCLUDE_DEPRECATED.getBoolean());
				long st4 = System.currentTimeMillis();
	
				/*	Build a string from the start of the identifier to the
				 *	current cursor position.
				 */
			   String candidate = new String(rowContents, colStart, columnPosition - colStart).trim();
	
				int index = findIndex(candidate);
				// The candidate runs only to the caret, while match takes in the whole identifier,
				// including text after the caret.
				match = new String(rowContents, colStart, colEnd - colStart);
	
				// If a unique entry was completed automatically, no popup is shown.
				if(index < 0 || !autoCompleteUnique(candidate, index, match))
				{
					int listIndex = findBestMatch(index, candidate);

					TextUI ui = editorPane.getUI();
					Rectangle current = ui.modelToView(editorPane, wordStart);
					Rectangle end = ui.modelToView(editorPane, wordEnd);
	
					Point p = new Point(current.x, current.y);
					SwingUtilities.convertPointToScreen(p, editorPane);
					// Screen rectangle covering the identifier, one font height tall, used to
					// place the popup.
					Rectangle viewport = new Rectangle(p.x, p.y, end.x - current.x, editorPane.getFontHeight());

					popup.setListModel(members);
					popup.setHostFont(editorPane.getFont());
					popup.setSelectedIndex(listIndex);
	
					show(viewport);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
        return null;
    }

	private static String timingsKey = "MemberInsight:Timings";
	private static String findKey = "MemberInsight:Find";
	private static String autoCompleteKey = "MemberInsight:AutoComplete";
	private static String itemsKey = "MemberInsight:Items";
	private static String logName = "MemberInsight";
}
