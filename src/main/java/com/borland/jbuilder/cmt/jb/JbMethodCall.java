/*
 * Wraps a parsed method-call expression and its chain of nested calls so the chain can be resolved
 * by reflection, run against live objects or classes, and edited in place. The constructors build
 * one JbMethodCall for each link of the chain. Each link is reached through nestedMethodCall, and
 * a nested link also points back through parent. invoke and invokeStatic get candidate overloads
 * from getReflectionMethod and fill the shared parameterValues cache through evaluateArguments.
 * They then either call the method or, in type mode, return its return type. Failures are kept in
 * errorMessage and passed to the component found by resolveComponent.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.util.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class JbMethodCall implements CmtMethodCall
{
  final static String logTag = "JbMethCall";
  
  /**
   * Parsed expression that this object wraps; its method name and argument expressions drive both
   * method lookup and argument building.
   */
  JotMethodCall jotMethodCall;
    /**
     * Copied from the parsed call by the parent-based constructor, which sets parent only when
     * this is true.
     */
    boolean nested;
    /**
     * Overload currently in use, set by getReflectionMethod or by the loops in invoke and
     * invokeStatic; evaluateArguments reads its parameter types, so it must be set before that
     * call.
     */
    Method method;
    Class[] parameterTypes;
      /**
       * Evaluated argument values for method; evaluateArguments returns this array untouched while
       * it is non-null, so callers reset it to null before evaluating against another overload.
       */
      Object[] parameterValues;
    /**
     * Lazily built JbValue wrappers, one per argument expression and in the same order, so indexes
     * here match positions in the parsed call.
     */
    ArrayList arguments;
    /**
     * Text of the most recent lookup, evaluation or invocation failure; invoke clears it first.
     */
    String errorMessage;
    /**
     * parent is set only for nested links; nestedMethodCall is the next link of the chain.
     */
    JbMethodCall parent, nestedMethodCall;
    /**
     * Owning component, either given to the four-argument constructor or filled in lazily by
     * resolveComponent.
     */
    CmtComponent component;
    CmtSubcomponent subcomponent;
    JbMethod jbMethod;
    
    /**
     * Returns the call's nested call when the call's name equals the component's container
     * delegate and a nested call exists, so the delegate hop is skipped. Otherwise it returns mc
     * itself. For a delegate named d, a call d() whose nested call is add(x) resolves to add(x).
     */
    static
        JotMethodCall
        resolveDelegateCall(JotMethodCall mc, CmtComponent component)
    {
        JotMethodCall resolvedMethodCall = mc;
        String container = component.getContainerDelegate();
        if (container != null &&
            mc.getMethodName().equals(container))
        {
          JotMethodCall nested = mc.getNestedMethodCall();
          if (nested != null)
            resolvedMethodCall = nested;
        }

        return resolvedMethodCall;
    }

    /**
     * Walks the nested chain starting with parent itself and returns the first link whose method
     * name equals name. It returns null when nothing matches or when parent is null.
     */
    static
        JotMethodCall
        findCall(JotMethodCall parent, String name)
    {
        JotMethodCall mc = parent;
        while (mc != null)
        {
            if (mc.getMethodName().equals(name))
            {
                return mc;
            }
            mc = mc.getNestedMethodCall();
        }
        return null;
    }
    
    /**
     * Same search as findCall, over the interface's nested chain.
     */
    static
	    CmtMethodCall
	    findCmtCall(CmtMethodCall parent, String name)
	{
	    CmtMethodCall mc = parent;
	    while (mc != null)
	    {
	        if (mc.getMethodName().equals(name))
	        {
	            return mc;
	        }
	        mc = mc.getNestedMethodCall();
	    }
	    return null;
	}
    
    /**
     * Looks up method only when none is cached. With overloads, getReflectionMethod leaves the
     * last name-and-count match in method, so the answer describes that overload. Returns false
     * when nothing matches.
     */
    public boolean
        isStatic(Class targetClass)
    {
      if (method == null)
          getReflectionMethod(targetClass);
      return (method==null? false : Modifier.isStatic(method.getModifiers()));
    }
    
    /**
     * Caches its first answer. That answer is the enclosing JbMethod's component if there is one.
     * Otherwise, for a link with no subcomponent, it is the parent's resolved component. Otherwise
     * it is the subcomponent's outer component.
     */
    CmtComponent
		resolveComponent()
	{
    	if(component==null)
    		//	cmt components or subcomponents
    		component = (jbMethod!=null? jbMethod.component :
    			(subcomponent==null && parent!=null? parent.resolveComponent() : subcomponent.getOuterComponent()));
    	return component;
	}
    
    /**
     * Joins each element's class and text with no separator between elements. For example, one
     * Integer 5 gives "(class java.lang.Integer 5)". Every element must be non-null.
     */
    String
 		argumentsToString(Object[] arguments)
 	{
     	String result = "(";
     	for(int i=0; i< arguments.length; i++)
     		result += arguments[i].getClass().toString() + " " + arguments[i].toString();
     	result += ")";
     	return result;
 	}

    /**
     * The nested call is applied to target first, and this call then runs on its result. A null
     * target returns null and reports nothing. Each public overload with a matching argument count
     * is tried in turn, and the first one that evaluates and invokes without an exception wins.
     * When doInvoke is false, the return type is returned instead of calling the method.
     */
    public Object
        invoke(Object target, boolean doInvoke)
    {
        // Cleared so a message left by an earlier call cannot be reported for this one.
        errorMessage = null;
        Throwable error = null;

        if (nestedMethodCall != null)
        {
          target = nestedMethodCall.invoke(target, doInvoke);
        }
        if (target == null)
            return null;
        
        Class objClass = target.getClass();
        // Holds every public overload with the right name and argument count; if it is empty the
        // loop is skipped and the not-found message is reported.
        ArrayList methods = getReflectionMethod(objClass);

        if(methods==null) return null;
        
        for (int mI=0; mI<methods.size();mI++)
        {
        	// Each candidate replaces method, so the evaluateArguments call below converts the
        	// arguments against this overload's parameter types.
        	method = (Method)methods.get(mI);
	        //evaluate args
        	parameterValues = null;
        	Object[] args = evaluateArguments();
        	// Values are evaluated afresh for each candidate and cached in parameterValues.
        	if(args==null) continue;
        	
        	for (int i=0; i<parameterValues.length; i++) {}
	
	        try
	        {
	            Object result = null;
        
	            if (doInvoke)
	            {
	            	// For getClass() with no arguments on the live instance of the component's
	            	// first subcomponent, the component's live class is returned when one is
	            	// known, not the instance's runtime class. The resolveComponent call in the
	            	// condition also fills the component field read next.
	            	if(parameterValues.length==0 && method.getName().equals("getClass") && 
	            			target==resolveComponent().getSubcomponents()[0].getLiveInstance())
	            	{
	            		Class liveClass = component.getLiveClazz();
	            		if(liveClass!=null) return liveClass;
	            	}
	                result = method.invoke(target, parameterValues);
	            }
	            else
	            	result = method.getReturnType();
	            
	            return result;
	        }
	        catch(InvocationTargetException e) 
	        {
	        	errorMessage = Strings.format(JbMessages.getMessage(24), 
	                new String[] { e.getTargetException().getMessage(), 
	                    this.jotMethodCall.getText() });
	        	error = e;
	        }
	        catch (Throwable e)
	        {
	            errorMessage = Strings.format(JbMessages.getMessage(24), 
	                new String[] { e.getMessage(), this.jotMethodCall.getText() });
	            error = e;
	        }
        }

        // Reports only when invoking, so in type mode a failed lookup just yields null. When every
        // candidate was skipped or none existed, a generic message naming the expression is used.
        if (doInvoke)
        {
	    	if(errorMessage == null)
	    		errorMessage = Strings.format(JbMessages.getMessage(40), new String[] {this.jotMethodCall.getText()});

	    	reportError(errorMessage, error);
        }
        
        return null;
    }

    /**
     * Unlike invoke, this call runs first with a null receiver, and the nested call is then
     * applied to its result. A null class returns null and reports nothing.
     */
    public Object
        invokeStatic(Class objClass, boolean doInvoke)
    {
    	if (objClass == null)
    		return null;
    	
        ArrayList methods = getReflectionMethod(objClass);
        if(methods==null)
        {
        	reportError(errorMessage, null);
        	System.err.println(errorMessage);
            return null;
        }
        
        Exception error = null;
        	
        for (int mI=0; mI<methods.size();mI++)
        {
        	method = (Method)methods.get(mI);
        	//evaluate args
        	parameterValues = null;
        	// An argument that cannot be converted for this overload is reported at once, and the
        	// next overload is tried.
        	if(evaluateArguments()==null)
        	{
        		reportError(errorMessage, null);
            	System.err.println(errorMessage);
        		continue;
        	}
        	
        	for (int i=0; i<this.parameterValues.length; i++) {}
	
	        if (!Modifier.isStatic(method.getModifiers()))
	        {
	        }
	
	        try
	        {
	            Object result = null;
	
	            if (!doInvoke &&
	                    nestedMethodCall == null)
	            {
	                //If this is not a method call (rather a field) and it has no
	                //nested methodcalls then we just want to know the type of the
	                //field, not its value, so we can pass on the return type of
	                //non-static Methods
	                result = method.getReturnType();
	            }
	            else
	            {
	      		  // With a nested call present, this branch runs even when doInvoke is false, so
	      		  // the nested call has an object to work on. An instance method rejects the null
	      		  // receiver; that is caught below and the next overload is tried.
	      		  result = method.invoke(null, parameterValues);
	            }
	            
	            if (this.nestedMethodCall != null)
	            {
	                result = this.nestedMethodCall.invoke(result, doInvoke);
	            }
	            return result;
	        }
	        catch(InvocationTargetException e) 
	        {
	        	errorMessage = Strings.format(JbMessages.getMessage(22), 
	                new String[] { e.getTargetException().getMessage(), 
	                    this.jotMethodCall.getText() });
	        	error = e;
	        }
	        catch(Exception e) 
	        {
	            errorMessage = Strings.format(JbMessages.getMessage(22), 
	                new String[] { e.getMessage(), this.jotMethodCall.getText() });
	            error = e;
	        }
        }
        
        // Unlike invoke, this point reports even when doInvoke is false.
        reportError(errorMessage, error);
        
        return null;
    }

	/**
	 * The resolved component must be a JbComponent.
	 */
	void
		reportError(String errorMessage, Throwable t)
	{
		((JbComponent)resolveComponent()).reportError(errorMessage,t);
	}

	public Object[]
        getParameterValues()
    {
        return evaluateArguments();
    }

    /**
     * Holds the types from the last evaluateArguments, or from the last same-name method examined
     * by getReflectionMethod.
     */
    public Class[]
        getParameterTypes()
    {
        return parameterTypes;
    }

    /**
     * Converts each argument expression to a value of the matching parameter type of method. With
     * a subcomponent, the JbValue converts through the parsed class for that type in the
     * subcomponent's component. Otherwise the expression is converted by type name within the
     * resolved component. Any exception stores a message, clears the cache and returns null.
     */
    public Object[]
        evaluateArguments()
    {
    	if(parameterValues!=null)
    		return parameterValues;
    	
        parameterTypes = method.getParameterTypes();

        try
        {
            if (this.arguments == null)
                buildArguments();

            if(parameterTypes != null) {}
            
            // A method with no parameters gets an empty array, which is cached like any other
            // result.
            int argLen = parameterTypes == null? 0 : parameterTypes.length;
            parameterValues = new Object[argLen];
            for (int i = 0; i < argLen; i++)
            {
                // The argument list is indexed by parameter position; getReflectionMethod only
                // offers overloads whose parameter count equals the argument count.
                JbValue arg = (JbValue)this.arguments.get(i);
                if(subcomponent!=null)
                	parameterValues[i] = arg.getValue(getJotClassFromClass(subcomponent.getComponent(), parameterTypes[i]));
                else
                	parameterValues [i] = JbValue.getValue(arg.expression, parameterTypes[i].getName(), resolveComponent());
            }
            
            return parameterValues;
        }
        catch (Exception e)
        {
            errorMessage = Strings.format(JbMessages.getMessage(23), 
                new String[] { e.getMessage(), this.jotMethodCall.getText() });
            parameterValues = null;
            return null;
        }
    }

    /**
     * Collects the public methods of objClass, inherited ones included, whose name and parameter
     * count match the parsed call. Parameter types are not compared, so foo(int) and foo(String)
     * both qualify for foo(x). As side effects, method holds the last match and parameterTypes the
     * last same-name method seen. Returns null only for a null class.
     */
    public ArrayList
        getReflectionMethod(Class objClass)
    {
    	ArrayList results = new ArrayList();
        String methName = this.jotMethodCall.getMethodName();
        if (objClass == null)
            return null;

        try
        {
            Method[] methods = objClass.getMethods();

            JotExpression[] args = this.jotMethodCall.getArguments();
            for (int i = 0; i < methods.length; i++)
            {
                if (methName.equals(methods[i].getName()))
                {
                    parameterTypes = methods[i].getParameterTypes();

                    if (parameterTypes.length == args.length)
                    {
                    	method = methods[i];
                    	results.add(methods[i]);
                    }
                }
            }
        }
        catch (Exception e)
        {
            errorMessage = Strings.format(JbMessages.getMessage(25), 
                new String[] { e.getMessage(), this.jotMethodCall.getText() });
            // Matches gathered before the exception are still returned.
            method = null;
        }

        return results;
    }

    public String
        toString()
    {
        return toString1(true);
    }

    /**
     * Starts with the subcomponent name, or a "<nested>"/"<this?>" placeholder, then ".name(args)"
     * with the argument text comma-separated. The nested chain follows without names. For example,
     * subcomponent b calling setText("x") gives b.setText("x").
     */
    public String
        toString1(boolean doName)
    {
        StringBuffer sb = new StringBuffer();
        if (doName)
            sb.append(subcomponent!=null? subcomponent.getName() : nested?"<nested>":"<this?>");
        
        sb.append("." + this.jotMethodCall.getMethodName() + "(");

        CmtValue[] args = getArguments();
        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                if (i > 0)
                    sb.append(",");

                sb.append(args[i].getText());
            }
        }
        else
            sb.append("<null mc args>");
        
        sb.append(")");
        if (this.nestedMethodCall != null)
        {
            sb.append(this.nestedMethodCall.toString1(false));
        }
        return sb.toString();
    }

    /**
     * Creates one JbValue per argument expression. It is tied to the enclosing method's component,
     * else the subcomponent's outer component, else null. With no parsed call, arguments stays
     * null.
     */
    void
        buildArguments()
    {
        if (this.jotMethodCall != null)
        {
            this.arguments = new ArrayList();
            JotExpression[] valueExpressions = this.jotMethodCall.getArguments();

            for (int i = 0; i < valueExpressions.length; i++)
            {
                CmtComponent c = (jbMethod==null? null : jbMethod.component);
                if(c==null && subcomponent!=null)
                	c = subcomponent.getOuterComponent();
                this.arguments.add(new JbValue(c, valueExpressions[i]));
            }
        }
    }
    
    /**
     * Maps a reflection Class to its parsed class through the component's package tree; the
     * component must be a JbComponent.
     */
    public
    static final
    	JotClass
    		getJotClassFromClass(CmtComponent component, Class type)
	{
    	return
    		((JbComponent)component).components.getPackages().getClass(JotNames.classToType(type), 1);
	}
    
    /**
     * Adds the call to the parsed expression and replaces any existing nested wrapper with a fresh
     * one; the new link's parent is this only if the parsed call reports itself nested.
     */
    public CmtMethodCall
        addNestedMethodCall(String methodName)
    {
        JotMethodCall nestedMC = this.jotMethodCall.addNestedMethodCall(methodName);
        this.nestedMethodCall = new JbMethodCall(this, nestedMC);

        return this.nestedMethodCall;
    }

    public CmtMethodCall
        getNestedMethodCall()
    {
        return this.nestedMethodCall;
    }

    /**
     * Removes the argument from both the parsed call and the wrapper list so their positions stay
     * aligned. It does nothing for a null value, a value without an expression, or a missing
     * parsed call.
     */
    public void
        removeArgument(CmtValue qbv)
    {
        if (this.jotMethodCall != null && qbv != null && ((JbValue)qbv).expression != null)
        {
            if (this.arguments == null)
                buildArguments();

            this.jotMethodCall.removeArgument(((JbValue)qbv).expression);
            this.arguments.remove(qbv);
        }
    }

    /**
     * Inserts an argument naming sc into the parsed call and at the matching index in the wrapper
     * list. Before afterArg takes afterArg's index; after afterArg takes that index plus one; with
     * no afterArg the new argument goes first or last. For example, [a,b] with afterArg a and
     * before false inserts at 1, giving [a,new,b]. jbMethod must be non-null.
     */
    public com.borland.jbuilder.cmt.CmtValue
        addArgument(com.borland.jbuilder.cmt.CmtValue afterArg, boolean before, CmtSubcomponent sc)
    {
        if (this.jotMethodCall != null)
        {
            if (this.arguments == null)
                buildArguments();

            JotExpression newExpression = this.jotMethodCall.addArgument(
                    (afterArg != null ? ((JbValue)afterArg).expression : null), before, sc.getName());
            JbValue newArg = new JbValue(this.jbMethod.component, newExpression, sc);

            int insertAt = 0;
            if (afterArg != null)
                if (before)
                    insertAt = this.arguments.indexOf(afterArg);
                else
                    insertAt = this.arguments.indexOf(afterArg) + 1;

            else
                insertAt = (before) ? 0 : this.arguments.size();

            this.arguments.add(insertAt, newArg);
            return newArg;
        }
        else
            return null;
    }
    
    /**
     * Same placement as the other overload, but the new argument is given source text and carries
     * no subcomponent.
     */
    public com.borland.jbuilder.cmt.CmtValue
		addArgument(com.borland.jbuilder.cmt.CmtValue afterArg, boolean before, String arg)
	{
	    if (this.jotMethodCall != null)
	    {
	        if (this.arguments == null)
	            buildArguments();
	
	        JotExpression newExpression = this.jotMethodCall.addArgument(
	                (afterArg != null ? ((JbValue)afterArg).expression : null), before, arg);
	        JbValue newArg = new JbValue(this.jbMethod.component, newExpression);
	
	        int insertAt = 0;
	        if (afterArg != null)
	            if (before)
	                insertAt = this.arguments.indexOf(afterArg);
	            else
	                insertAt = this.arguments.indexOf(afterArg) + 1;
	
	        else
	            insertAt = (before) ? 0 : this.arguments.size();
	
	        this.arguments.add(insertAt, newArg);
	        return newArg;
	    }
	    else
	        return null;
	}

    /**
     * Returns a new array each time. With a subcomponent, every wrapper's component is reset to
     * the subcomponent's outer component on each call.
     */
    public com.borland.jbuilder.cmt.CmtValue[]
        getArguments()
    {
        if (this.arguments == null)
            buildArguments();

        JbValue[] blankArray = new JbValue[0];
        com.borland.jbuilder.cmt.CmtValue[] array = (com.borland.jbuilder.cmt.CmtValue[])arguments.toArray(blankArray);
        if(subcomponent!=null)
			for (int i = 0; i < array.length; i++)
				((JbValue)array[i]).component = subcomponent.getOuterComponent();
        return array;
    }

    public String
        getMethodName()
    {
        return this.jotMethodCall.getMethodName();
    }

    public void
        setMethodName(String methodName)
    {
        this.jotMethodCall.setMethodName(methodName);
    }

    public CmtSubcomponent
        getSubcomponent()
    {
        return this.subcomponent;
    }

    /**
     * Also renames the receiver object in the parsed call, so subcomp must be non-null.
     */
    public void
        setSubcomponent(CmtSubcomponent subcomp)
    {
        this.subcomponent = subcomp;
        this.jotMethodCall.setObjectName(this.subcomponent.getName());
    }

    public boolean
        isNested()
    {
        return this.nested;
    }

    /**
     * True when this call's name is the setter of a property of the subcomponent's component;
     * false when there is no subcomponent.
     */
    public boolean
        isASetting()
    {
        return this.subcomponent != null? this.subcomponent.getComponent().getPropertyFromSetter(
                        this.jotMethodCall.getMethodName()) != null : false;
    }

    public JotMethodCall
        getJotMethodCall()
    {
        return this.jotMethodCall;
    }
    
	/**
	 * Inherits the parent's method and component, then recursively wraps the rest of the parsed
	 * chain, so one constructor call builds the whole chain.
	 */
	public
		JbMethodCall(JbMethodCall _parent, JotMethodCall mc)
	{
		jbMethod = _parent.jbMethod;
		component = _parent.component;
		nested = mc.isNested();
		jotMethodCall = mc;
		if(nested)
			parent = _parent;
        JotMethodCall nestedMC = mc.getNestedMethodCall();
        if(nestedMC != null)
            nestedMethodCall = new JbMethodCall(this, nestedMC);
	}

    /**
     * Sets the component on this link and the first nested link. Deeper links keep what they
     * copied while being built and resolve their component later.
     */
    public
        JbMethodCall(JbMethod _jbMethod, CmtSubcomponent comp, JotMethodCall mc, CmtComponent c)
    {
    	this(_jbMethod, comp, mc);
        component = c;
        if(nestedMethodCall!=null)
     	   nestedMethodCall.component = c;
    }

    /**
     * Leaves component null for resolveComponent; nested links are built here while it is still
     * unset.
     */
    public
        JbMethodCall(JbMethod _jbMethod, CmtSubcomponent comp, JotMethodCall mc)
    {
        jbMethod = _jbMethod;
        subcomponent = comp;
        jotMethodCall = mc;
        JotMethodCall nestedMC = mc.getNestedMethodCall();
        if (nestedMC != null)
            nestedMethodCall = new JbMethodCall(this, nestedMC);
    }
}
