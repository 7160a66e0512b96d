/*
 * Keeps, for one parsed method of a component, two lazily built indexes over its code block and
 * edits that code while keeping the indexes in step. methodCalls holds a JbMethodCall for each
 * non-super call in code-block order, and propertySettings holds a JbPropertySetting for each
 * one-argument call recognised as a property or event setter. rebuildCallIndex fills both, and
 * most accessors call it when a list is null. Edits go through JotCodeBlock first, then
 * registerMethodCall and registerSetting patch the lists in place. When an anchor cannot be found,
 * methodCalls is set to null so that the next access rebuilds it. Calls in a method named jbInit
 * are also recorded on their subcomponent.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtFeature;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotVariableDeclaration;

import java.beans.MethodDescriptor;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.util.ArrayList;

public
class JbMethod
extends JbFeature
implements CmtMethodSource
{
  // setters that are routed through the component's container delegate
  private static String[] delegatedMethodNames =  {"setLayout", "setBackground"};
  /**
   * Signature text built by toString on its first call and returned unchanged after that.
   */
  String cachedSignature;
  /**
   * Null means not yet built. Once built, it follows the code block's call order apart from super
   * calls, and entries are inserted at matching positions when calls are added.
   */
  ArrayList methodCalls;
  /**
   * Null means not yet built. Inserted settings are placed next to the setting they were anchored
   * on.
   */
  ArrayList propertySettings;
  /**
   * Set only when jotMethod is a JotMethodSource. When it is null, rebuildCallIndex leaves both
   * lists empty and insertPropertySetting returns null.
   */
  JotMethodSource methodSource;
  JotMethod jotMethod;

  static final String METHODS_KEY = "JbMethodMeths";
  static final String PROPS_KEY = "JbMethod Props";

public JbMethod(JbComponent component, StreamTokenizer in)
    throws IOException
{
	// The superclass reads the feature's fields from the stream, and skipLine discards the rest of
	// the line. In this path jotMethod and methodSource stay null.
	super(component, in);
	skipLine(in);
}

public JbMethod(JbComponent component, MethodDescriptor mdesc)
{
  super(component, mdesc);
  // Takes the first JotMethod of that name on the component class, so only one overload is ever
  // wrapped; an empty result array throws.
  jotMethod = component.componentClass.getMethods(mdesc.getMethod().getName())[0];
  if (jotMethod instanceof JotMethodSource)
    methodSource = (JotMethodSource) jotMethod;
}

public JbMethod(JbComponent component, JotMethod jm2)
{
	super(component, jm2.getName());
	this.jotMethod = jm2;
	if (jotMethod instanceof JotMethodSource)
	{
		this.methodSource = (JotMethodSource) jotMethod;
	}
}

/**
 * Both lists are reset before the early return, so afterwards they are non-null, and empty when
 * there is no source or code block. The method name comes from the outer call, while the object
 * name used to find the subcomponent comes from the innermost nested call.
 */
synchronized void
rebuildCallIndex()
{
  int numCalls;
  JotMethodCall[] jmcl;
  JotMethodCall jmc, jmc2, nested;
  String objectName, methodName;
  JbSubcomponent jcmp;
  JbMethodCall jmc3;
  JotExpression[] jel;
  CmtFeature ett;
  JbPropertySetting jbs;
  CmtPropertySource callProp;
  propertySettings = new ArrayList();
  methodCalls = new ArrayList();
  if ((methodSource == null) || (methodSource.getCodeBlock() == null))
    return;

  jmcl = methodSource.getCodeBlock().getMethodCalls();
  numCalls = jmcl.length;
  for (int i = 0; i < numCalls; ++i)
  {
    jmc = jmcl[i];
    // Super calls are left out of both lists entirely.
    if (isSuperCall(jmc))
      continue;
    // the deepest nested call gives the object name
    jmc2 = jmc;
    while ((nested = jmc2.getNestedMethodCall()) != null)
      jmc2 = nested;

    objectName = jmc2.getObjectName();
    jcmp = (JbSubcomponent)super.component.getSubcomponent(objectName);
    methodName = jmc.getMethodName();
    jel = jmc.getArguments();
    jmc3 = new JbMethodCall(this,
                            jcmp,
                            jmc);
    methodCalls.add(jmc3); // add a 1:1 methodcall
    // Only calls in jbInit are added to the subcomponent's own call list, which findFirstPlainCall
    // and findLastPlainCall read.
    if (jcmp != null && this.name.equals("jbInit"))
      jcmp.addMethodCall(jmc3);
    // Only calls with exactly one argument on a known subcomponent can be property settings.
    if (methodName != null && jcmp != null && jel.length == 1)
    {
      // may be a bound property
      ett = jcmp.getComponent().getPropertyFromSetter(methodName);
      if (ett != null)
      {
        if (ett instanceof CmtProperty)
        { // set up back-indexing
          // Mapping the setting back on the subcomponent links the property state to this call.
          jbs = new JbPropertySetting(jcmp,(CmtProperty)ett, jmc3);
          propertySettings.add(jbs);
          jcmp.mapPropertySettings((CmtProperty)ett, jbs);
        }
        // Check for Events!
        else if (ett instanceof JbEventSet)
        {
          // Event-set settings are indexed here but not mapped on the subcomponent.
          jbs = new JbPropertySetting(jcmp, ((JbEventSet)ett).property, jmc3);
          propertySettings.add(jbs);
        }
      }
      else if (methodName.startsWith("set"))
      {
        // An unknown setter name such as setFoo is registered as a new property on the component
        // on the fly; if addProperty returns null, the call stays a plain call.
        callProp = ((JbComponent) jcmp.getComponent()).addProperty(null,methodName);
        if (callProp != null)
        {
          jbs = new JbPropertySetting(jcmp,callProp,jmc3);
          jcmp.mapPropertySettings(callProp, jbs);
          propertySettings.add(jbs);
        }
      } // startswith 'set'
    } // property exists check
  } // method-call iteration
}

/**
 * Scans the index from its end, so the latest matching call wins. A qualified name such as
 * "panel.add" is reduced to "add" first; a dot at position zero is kept because the test is dot >
 * 0.
 */
CmtMethodCall
findLastCallNamed(String methodName)
{
  JotMethodCall jmc;
  JbMethodCall jmc2;

  if (methodCalls == null)
    rebuildCallIndex();
  int dot = methodName.lastIndexOf('.');

  if (dot > 0) // method name can be dotted as fully qualified
    methodName = methodName.substring(dot + 1);

  for (int i = methodCalls.size() - 1; i >= 0; --i)
  {
    jmc2 = (JbMethodCall)methodCalls.get(i);
    jmc = jmc2.getJotMethodCall();
    // skip calls to super
    if (isSuperCall(jmc))
      continue;
    if (!jmc.getMethodName().equals(methodName))
      continue;
    return jmc2;
  }
  return null;
}

/**
 * Forward twin of findLastCallNamed. Any throwable raised while checking one entry is printed, and
 * the scan moves on to the next entry.
 */
CmtMethodCall
findFirstCallNamed(String methodName)
{
  JotMethodCall jmc;
  JbMethodCall jmc2;

  if (methodCalls == null)
    rebuildCallIndex();
  int dot = methodName.lastIndexOf('.');

  if (dot > 0) // method name can be dotted as fully qualified
    methodName = methodName.substring(dot + 1);

  int size = methodCalls.size();
  for (int i = 0; i < size; ++i)
  {
    jmc2 = (JbMethodCall)methodCalls.get(i);
    jmc = jmc2.getJotMethodCall();
    // skip calls to super
    try
    {
      if (isSuperCall(jmc))
        continue;
      if (!jmc.getMethodName().equals(methodName))
        continue;
      return jmc2;
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
  return null;
}

// only the subcomponent's last call is considered
CmtMethodCall
findLastPlainCall(CmtSubcomponent csc)
{
  CmtMethodCall[] calllist;
  // The rebuild makes sure the subcomponent's call list has been filled, since entries reach it
  // only through rebuildCallIndex or registerMethodCall in jbInit.
  if (methodCalls == null)
    rebuildCallIndex();
  calllist = csc.getMethodCalls();
  int i = calllist.length - 1;
  if (i >= 0 && !calllist[i].isASetting())
    return calllist[i];
  return null;
}

/**
 * Returns the first entry of the subcomponent's list that is not a setting, or null when every
 * entry is one.
 */
CmtMethodCall
findFirstPlainCall(CmtSubcomponent csc)
{
  CmtMethodCall[] calllist;
  if (methodCalls == null)
    rebuildCallIndex();
  calllist = csc.getMethodCalls();
  for (int i = 0; i < calllist.length; ++i)
    if (!calllist[i].isASetting())
      return calllist[i];
  return null;
}

/**
 * Compares the marker by identity with each setting's underlying JotMethodCall.
 */
boolean
isSettingMarker(JotMarker jm)
{
  JbPropertySetting jbs;
  int size;

  if (propertySettings == null)
    rebuildCallIndex();
  size = propertySettings.size();
  for (int i = 0; i < size; ++i)
  {
    jbs = (JbPropertySetting) propertySettings.get(i);
    if (jbs.methodCall != null)
    if (jbs.methodCall.jotMethodCall == jm)
        return true;
  }
  return false;
}

/**
 * True only when the call's object name is exactly "super".
 */
boolean
isSuperCall(JotMethodCall jmc)
{
  String schp;
  schp = jmc.getObjectName();
  return ((schp != null) && schp.equals("super"));
}

/**
 * Chooses by comparable location rather than array position, so the super call latest in the
 * source wins. It needs methodSource and its code block to be present.
 */
JotMethodCall
findLastSuperCall()
{
  JotMethodCall cm, tm;
  JotMethodCall[] jmcl;
  int len;

  tm = null;
  jmcl = methodSource.getCodeBlock().getMethodCalls();
  len = jmcl.length;
  for (int i = 0; i < len; ++i)
  {
    cm = jmcl[i];
    if (isSuperCall(cm) &&
      ((tm == null) ||
       methodSource.getCodeBlock().getComparableLocation(tm) <
       methodSource.getCodeBlock().getComparableLocation(cm)))
    {
      tm = cm;
    }
  }
  return tm;
}

/**
 * Among every subcomponent's declaration and assignment, keeps the marker with the highest
 * comparable location in this code block; negative locations are skipped. Any throwable is
 * printed, and the best marker found so far is returned.
 */
JotMarker
findLastDeclarationMarker()
{
  CmtSubcomponent jcs[];
  JotVariableDeclaration jvd;
  JotAssignment ass;
  JotMarker cmk, tmk; // candidate marker, then final (target) marker

  tmk = null;

  jcs = super.component.getSubcomponents();
  try
  {
    for (int i = 0; i < jcs.length; ++i)
    {
      jvd = ((JbSubcomponent)jcs[i]).getDeclaration();
      if (jvd != null)
      {
        cmk = jvd;
        if (methodSource.getCodeBlock().getComparableLocation(cmk) >= 0)
          if ((tmk == null) ||
              methodSource.getCodeBlock().getComparableLocation(tmk) <
              methodSource.getCodeBlock().getComparableLocation(cmk))
            tmk = cmk;
      }
      ass = ((JbSubcomponent)jcs[i]).getAssignment();
      // An assignment whose right side is the declaration's own initializer object is skipped,
      // because it belongs to the declaration's statement.
      if (ass != null &&
          ((jvd == null) || (ass.getRHS() != jvd.getInitializer())))
      {
        cmk = ass;
        if (methodSource.getCodeBlock().getComparableLocation(cmk) >= 0)
          if ((tmk == null) ||
              methodSource.getCodeBlock().getComparableLocation(cmk) >
              methodSource.getCodeBlock().getComparableLocation(tmk))
            tmk = cmk;
      }
    }
  }
  catch (Throwable t)
  {
    t.printStackTrace();
  }

  return tmk;
}

/**
 * Writes "name = rValue;" for the subcomponent into this method, after the last declaration or
 * assignment of a subcomponent (or the super call), else at the start.
 */
JotAssignment
addSubcomponentAssignment(JbSubcomponent bc, String rValue)
{
  JotMarker where = findInsertMarker();
  // An expression is swapped for its enclosing statement, so the new assignment goes after the
  // whole statement and not inside it.
  if (where instanceof JotExpression && ((JotExpression)where).getParent() instanceof JotStatement)
    where = ((JotExpression)where).getParent();
  return methodSource.getCodeBlock().addAssignment(where, false, bc.getSourceName(), rValue);
}

/**
 * Returns the first add call as a marker, or null when the method has none.
 */
JotMarker
findAddMarker()
{
  JotMarker jmc;
  jmc = (JotMarker)findAddCall();
  return jmc;
}

/**
 * Prefers the last subcomponent declaration or assignment, then the last super call, and returns
 * null when there is neither.
 */
JotMarker
findInsertMarker()
{
  JotMarker tmk;
  tmk = findLastDeclarationMarker();
  if (tmk == null) // that is, no declarations
    tmk =  findLastSuperCall();

  return tmk;
}

JbMethodCall
findAddCall()
{
  return (JbMethodCall)findFirstCallNamed("add");
}

// find method calls associated with property settings in the same method
JbPropertySetting
findLatestSettingBefore(JbSubcomponent bc, int targiloc)
{
  CmtPropertyState[] props;
  JbPropertyState jps;
  JbPropertySetting jbs;

  props = bc.getPropertyStates();
  try
  {
    for (int i = props.length - 1; i >= 0; --i)
    {
      if (!(props[i] instanceof JbPropertyState))
        continue;
      jps = (JbPropertyState)props[i];
      if (jps.setting == null)
        continue;
      jbs = jps.setting;
      if (targiloc == -1 ||
          targiloc >= methodSource.getCodeBlock().getComparableLocation((JotMarker) jbs.methodCall.jotMethodCall.getParent()))
        return jbs;
    }
  }
  catch (Throwable t)
  {}
  return null;
}

// find method calls associated with property settings in the same method
JbPropertySetting
findEarliestSetting(JbSubcomponent bc, int targiloc)
{
  CmtPropertyState[] props;
  JbPropertyState jps;
  JbPropertySetting jbs;
  JbPropertySetting coolassjbs;
  int iloc;

  props = bc.getPropertyStates();
  coolassjbs = null;
  try
  {
    for (int i = 0; i < props.length; ++i)
    {
      if (!(props[i] instanceof JbPropertyState))
        continue;
      jps =(JbPropertyState) props[i];
      if (jps.setting == null)
        continue;
      jbs = jps.setting;
      iloc = methodSource.getCodeBlock().getComparableLocation((JotMarker) jbs.methodCall.jotMethodCall.getParent());
      if (targiloc == -1 && iloc != -1)
      {
        targiloc = iloc;
      }
      else if (targiloc > iloc)
      {
        coolassjbs = jbs;
        targiloc = iloc;
      }
    }
  }
  catch (Throwable t)
  {}
  return coolassjbs;
}

/**
 * Writes a setter call for bp and registers it. Late settings go after the last indexed call.
 * Otherwise the call goes after an earlier-ordered setting that lies before the first add call, or
 * before a later-ordered one. If neither exists, it goes before the add call, and failing that, by
 * whether a super call exists.
 */
JbPropertySetting
insertPropertySetting(JbPropertySetting jbs, CmtSubcomponent bc, CmtProperty bp, String value)
{
	JbComponent jbc;
	JotCodeBlock rawmas;
	JbMethodCall newcall, ojbc;
	JbMethodCall tjbc;
	JbPropertyState jps;
	JbPropertySetting prop;
	JbPropertySetting targprop, postprop;
	JotMethodCall ojmc2;
	CmtPropertyState[] bps;
	int rootindex;
	int targiloc;
	String qualifier;

	jbc = (JbComponent)(bc.getComponent());
	String umn = ((JbProperty)bp).getWriteMethod().getName();

	qualifier = "" + bc.getSourceName() + "." + umn;

	// Without source nothing is written and the caller gets null.
	if (methodSource == null)
		return null;

	if (((JbProperty)bp).isLateSetting())
	{
		if (methodCalls == null)
			rebuildCallIndex();
		ojbc = null;
		ojmc2 = null;
		if (methodCalls.size() > 0)
		{
			// A late setting is anchored on the last indexed call and placed after it; an empty
			// index leaves both the anchor and the JotMethodCall null.
			ojbc = (JbMethodCall)methodCalls.get(methodCalls.size() - 1);
			ojmc2 = ojbc.jotMethodCall;
		}
		newcall = createSetterCall(this,bc,ojmc2,false,umn, value);
		registerMethodCall(ojbc,false,newcall);
		prop = registerSetting(jbs,null,false,newcall,bc,bp);
		return prop;
	}

	// OK see if we can find the property set, or a surrounding set:
	rawmas = methodSource.getCodeBlock();
	tjbc = findAddCall();
	targiloc = -1;
	// targiloc is the location of the statement holding the first add call, or -1 when there is
	// none, which lifts the before-add restriction below.
	if (tjbc != null)
		targiloc = rawmas.getComparableLocation((JotMarker)tjbc.jotMethodCall.getParent());
	targprop = null;
	postprop = null;
	rootindex = jbc.getPropertyIndex(bp.getName());
	bps = bc.getPropertyStates();
	// An unknown property index starts the search at the end, so the backward loop covers all
	// states and the forward loop does nothing. With states a, b, c, d and bp at index 2, the
	// backward loop tries 1 then 0, and the forward loop tries 2 then 3. This includes bp's own
	// setting.
	if (rootindex < 0)
		rootindex = bps.length;
	// skip forward to the state of this property
	for (; rootindex < bps.length && bps[rootindex].getProperty() != bp; ++rootindex)
		;
	// look for an earlier setting that lies before the add call
	for (int i = rootindex - 1; i >= 0 && (targprop == null); --i)
	{
		if (!(bps[i] instanceof JbPropertyState))
			continue;
		jps = (JbPropertyState)bps[i];
		prop = jps.setting;
		// Late settings never serve as neighbours, because they are not kept in property order.
		if (prop == null || ((JbProperty)jps.getProperty()).isLateSetting())
			continue;
		if (targiloc == -1 || rawmas.getComparableLocation((JotMarker)(prop.methodCall.jotMethodCall.getParent())) < targiloc)
			targprop = prop;
	}
	// otherwise look for a later one
	if (targprop == null)
		for (int i = rootindex; i < bps.length && (postprop == null); ++i)
		{
			if (!(bps[i] instanceof JbPropertyState))
				continue;
			jps = (JbPropertyState)bps[i];
			prop = jps.setting;
			if (prop == null || ((JbProperty)jps.getProperty()).isLateSetting())
				continue;
			if (targiloc == -1 || rawmas.getComparableLocation((JotMarker)(prop.methodCall.jotMethodCall.getParent())) < targiloc)
				postprop = prop;
		}

	if (targprop != null)
	{
		// insert after the earlier setting
		newcall = createSetterCall(this,bc,targprop.methodCall.jotMethodCall,false,umn, value);
		registerMethodCall(targprop.methodCall,false,newcall);
		prop = registerSetting(jbs,targprop,false,newcall,bc,bp);
	}
	else if (postprop != null)
	{
		// insert before the later setting
		newcall = createSetterCall(this,bc,postprop.methodCall.jotMethodCall,true,umn, value);
		registerMethodCall(postprop.methodCall,true,newcall);
		prop = registerSetting(jbs,postprop,true,newcall,bc,bp);
	}
	else if (targiloc != -1)
	{
		// no neighbouring setting: insert before the add call
		newcall = createSetterCall(this,bc,tjbc.jotMethodCall,true,umn, value);
		registerMethodCall(tjbc,true,newcall);
		prop = registerSetting(jbs,null,false,newcall,bc,bp);
	}
	else
	{
		// look for a super call; without one the setter goes first
		ojmc2 = null;
		// Only whether a super call exists matters: the code anchor is null either way, and before
		// is true only when none is found. The index mirrors this by putting the call first or
		// last.
		JotMethodCall[] jmcs = rawmas.getMethodCalls();
		for (int q = 0; q < jmcs.length; ++q)
		{
			ojmc2 = jmcs[q];
			if (isSuperCall(ojmc2))
				break;
			ojmc2 = null;
		}
		newcall = createSetterCall(this,bc,null,ojmc2 == null,umn, value);
		registerMethodCall(null, ojmc2 == null, newcall);
		return registerSetting(jbs,null,false,newcall,bc,bp);
	}
	return prop;
} // /insertPropertySetting()

JbMethodCall
createSetterCall(JbMethod meth, CmtSubcomponent bc, JotMarker ojmc, boolean b, String umn, String value)
{
	JotCodeBlock rawmas;

	JotMethodCall jmc;
	String delegate;

	// The edit is made in meth's code block, which may differ from this method's.
	rawmas = meth.methodSource.getCodeBlock();
	if (!isDelegatedCall(bc,umn))
		jmc = rawmas.addMethodCall(ojmc,b,bc.getSourceName() + "." + umn,value);
	else
	{
		// For delegated setters, the base call is subcomponent.delegate with no argument text, and
		// the setter is nested on it as "umn(value)". With delegate D, setLayout and value v, this
		// gives "name.D" with "setLayout(v)" nested on it.
		delegate = bc.getComponent().getContainerDelegate(); 
		// the delegate getter is the base call; the setter is nested on it
		jmc = rawmas.addMethodCall(ojmc,b,bc.getSourceName() + "." + delegate, null);
		jmc = jmc.addNestedMethodCall(umn + "("+ value + ")");
	}
	return new JbMethodCall(meth,bc,jmc);
}

/**
 * True only when the component has a container delegate and umn equals one of the two names in
 * delegatedMethodNames.
 */
public static boolean
isDelegatedCall(CmtSubcomponent bc, String umn)
{
boolean retval = false;

	if (bc.getComponent().getContainerDelegate() != null)
	{
		for (int p=0; p < delegatedMethodNames.length; p++)
		{
			if (umn.equals(delegatedMethodNames[p]))
				return true;
		}
	}
	return retval;
}

JbPropertySetting
registerSetting(JbPropertySetting jbs, JbPropertySetting rtarip, boolean b, JbMethodCall jmc, CmtSubcomponent bc, CmtProperty bp)
{
	// A supplied setting is reused and re-pointed at the new call, keeping its identity for
	// callers that hold it.
	if (jbs == null)
		jbs = new JbPropertySetting((JbSubcomponent)bc,bp,jmc);
	else
		jbs.setMethodCall(jmc);
	if (rtarip == null)
	{
		if (b)
			propertySettings.add(0,jbs);
		else
			propertySettings.add(jbs);
	}
	else
	{
		// b true inserts before the reference and b false inserts after it. If the reference is
		// absent, indexOf gives -1, which becomes 0 either way, so the setting goes first.
		int rtplo = propertySettings.indexOf(rtarip);
		if (!b)
			rtplo++;
		if (rtplo < 0)
			rtplo = 0;
		propertySettings.add(rtplo,jbs);
	}
	((JbSubcomponent)bc).mapPropertySettings(bp, jbs);
	return jbs;
}

/**
 * Mirrors a code-block insertion in the index. With no anchor, the call goes first when b is true,
 * else last. With an anchor missing from the index, or with no index, methodCalls becomes null,
 * which forces a rebuild from the code on next use.
 */
void
registerMethodCall(CmtMethodCall orcl, boolean b, CmtMethodCall ncl)
{
	int rtplo;

	if (methodCalls != null)
	{
		if (orcl == null)
		{
			if (b)
				methodCalls.add(0,ncl);
			else
				methodCalls.add(methodCalls.size(),ncl);
			CmtSubcomponent scp = ncl.getSubcomponent();
			if (scp != null && this.name.equals("jbInit"))
				((JbSubcomponent)scp).addMethodCall((JbMethodCall)ncl);
		}
		else
		{
			rtplo = methodCalls.indexOf(orcl);
			if (rtplo >= 0)
			{
				if (!b)
					rtplo++;
				methodCalls.add(rtplo,ncl);
				CmtSubcomponent scp = ncl.getSubcomponent();
				if (scp != null && this.name.equals("jbInit"))
					((JbSubcomponent)scp).addMethodCall((JbMethodCall)ncl);
			}
			else
				methodCalls = null;
		}
	}
	else
		methodCalls = null; // sanity
	// on failure the index is dropped and rebuilt lazily
}

public
CmtMethodCall
moveMethodCall(CmtMethodCall anchor, boolean before, boolean forceSibling, CmtMethodCall call)
{
	int ohi, nhi, dif;
	JbMethodCall hh2;
	String qualifier;
	String delegate;
	CmtValue[] args;
	CmtMethodCall moved;

	// nothing to do if the call is already next to its target
	if (methodCalls != null)
	{
		// Only when both are indexed does the shortcut apply. For example, with anchor at 4 and
		// call at 3 and before true, dif is 1 and nothing moves.
		ohi = methodCalls.indexOf(anchor);
		nhi = methodCalls.indexOf(call);
		if (before)
			dif = ohi -nhi;
		else
			dif = nhi -ohi;
		// dif 1 means call already sits directly before anchor (before true) or directly after it
		// (before false).
		if (dif == 1)
			return call;
	}

	hh2 = (JbMethodCall)call.getNestedMethodCall();
	qualifier = call.getMethodName();
	delegate = ((JbMethodCall)call).subcomponent.getComponent().getContainerDelegate();
	// A delegated call is recreated with the "delegate()." prefix, so that the moved call keeps
	// going through the container delegate.
	if (delegate != null && isDelegatedCall(call.getSubcomponent(), call.getMethodName()))
		qualifier = delegate + "()." + call.getMethodName();
	// The old call leaves the code block and the index before the new call is added. Callers must
	// use the returned call, because the old one is no longer part of the method.
	removeMethodCall(call);
	moved = addMethodCall(anchor,before,forceSibling,call.getSubcomponent(),qualifier);
	// copy the arguments of the original call
	args = call.getArguments();
	// Argument text is copied in order, each appended after the previous one.
	for (int i = 0; i < args.length; ++i)
		moved.addArgument(null,false,args[i].getText());
	return moved;
}

/**
 * Deletes the call from the code block and from the method-call index only.
 */
public
void
removeMethodCall(CmtMethodCall call)
{
	JotMethodCall dk;
	dk = ((JbMethodCall)call).jotMethodCall;
	methodSource.getCodeBlock().removeMethodCall(dk);
	if (methodCalls != null)
		methodCalls.remove(call);
}

public
CmtMethodCall
addMethodCall(
CmtMethodCall anchor, boolean before, boolean forceSibling,
CmtSubcomponent subcomponent, String methodName)
{
	JbMethodCall ojc;
	JotMethodCall jmc;
	JbMethodCall jnmc;

	ojc = null;
	if (methodCalls == null)
		rebuildCallIndex(); // sanity!

	// An explicit anchor is used as given, and forceSibling is ignored in that case.
	ojc = (JbMethodCall)anchor;
	// Without an anchor, forceSibling anchors on the subcomponent's first or last plain call, and
	// otherwise on the first or last call of the same name. before picks first and before, or last and
	// after. If nothing is found, the anchor is null.
	if (ojc == null)
		if (forceSibling)
			ojc = (before) ? (JbMethodCall)findFirstPlainCall(subcomponent) :
								(JbMethodCall)findLastPlainCall(subcomponent);
			else
				ojc = (before) ? (JbMethodCall)findFirstCallNamed(methodName) :
									(JbMethodCall)findLastCallNamed(methodName);
	// The call is written with empty argument text; callers add arguments afterwards, as
	// moveMethodCall does.
	jmc = methodSource.getCodeBlock().addMethodCall(ojc != null ? ojc.jotMethodCall : null,before, subcomponent.getSourceName() + "." + methodName, "");
	jnmc = new JbMethodCall(this,subcomponent,jmc);
	registerMethodCall(ojc,before,jnmc);
	return jnmc;
}

public
CmtMethodCall
addMethodCall(CmtSubcomponent subcomponent, String methodName)
{
	// Defaults to after the subcomponent's last plain call, or a null anchor when that call is
	// absent or is a setting.
	return addMethodCall(null, false, true, subcomponent, methodName);
}

/**
 * A null csc or qualifier matches any value. The qualifier is compared with the bare method name,
 * so a dotted form never matches.
 */
public	
CmtMethodCall[]
getMethodCalls(CmtSubcomponent csc, String qualifier)
{
	ArrayList jnCalls;
	int arsiz;
	JbMethodCall jmc;

	if (methodCalls == null)
		rebuildCallIndex();
	jnCalls = new ArrayList();
	arsiz = methodCalls.size();
	for (int top = 0; top < arsiz; ++top)
	{
		jmc = (JbMethodCall)methodCalls.get(top);
		if (csc == null || jmc.getSubcomponent() == csc)
			if (qualifier == null || jmc.getMethodName().equals(qualifier))
				jnCalls.add(jmc);
	}
	return (CmtMethodCall[])jnCalls.toArray(new JbMethodCall[(jnCalls.size())]);
}

/**
 * Returns a snapshot array; adding to it or clearing it does not change the index.
 */
public CmtMethodCall[] getMethodCalls() {
  if (methodCalls == null)
    rebuildCallIndex();
  CmtMethodCall[] calls = new JbMethodCall[methodCalls.size()];
  return (CmtMethodCall[]) methodCalls.toArray(calls);
}

public void
removePropertySetting(CmtPropertySetting cps)
{
  if (propertySettings == null)
      rebuildCallIndex();
  JbPropertySetting jbs = (JbPropertySetting)cps;
  // Removes the setter call from the code block and from both lists.
  methodSource.getCodeBlock().removeMethodCall(jbs.methodCall.jotMethodCall);
  if (methodCalls != null)
    methodCalls.remove(jbs.methodCall);
  propertySettings.remove(cps);
}

/**
 * The rebuild before insertion makes sure registerSetting and registerMethodCall find non-null
 * lists; a supplied jbs is kept and re-pointed.
 */
public
CmtPropertySetting
addPropertySetting(JbPropertySetting jbs, CmtSubcomponent bc, CmtProperty bp, String value) {
  if (propertySettings == null)
    rebuildCallIndex(); // sanity
  return insertPropertySetting(jbs, bc, bp, value);
}

public
CmtPropertySetting
addPropertySetting(CmtSubcomponent bc, CmtProperty bp, String value) {
  return addPropertySetting(null, bc, bp, value);
}

/**
 * Appends to the settings index without writing any code.
 */
protected
void
cachePropertySetting( CmtPropertySetting cps ) {
  if (propertySettings == null)
    rebuildCallIndex();
  propertySettings.add(cps);
}

public
CmtPropertySetting
getPropertySetting(CmtSubcomponent bc, String pname)
{
	JbPropertySetting bps;

	if (propertySettings == null)
		rebuildCallIndex();
	// Scans from the end, so among duplicate settings for the same property the one latest in the
	// index is returned.
	for (int top = propertySettings.size() - 1; top >= 0; --top)
		{
		bps = (JbPropertySetting)propertySettings.get(top);
		if (bps.getSubcomponent() == bc && bps.getProperty().getName().equals(pname))
			return bps;
		}
	return null;
}

/**
 * Returns, in index order, only the settings whose subcomponent is bc by identity.
 */
public
CmtPropertySetting[]
getPropertySettings(CmtSubcomponent bc)
{
	JbPropertySetting bps;
	int arsiz;
	ArrayList jnPropSett;

	if (propertySettings == null)
		rebuildCallIndex();
	jnPropSett = new ArrayList();
	arsiz = propertySettings.size();
	for (int top = 0; top < arsiz; ++top)
	{
		bps = (JbPropertySetting)propertySettings.get(top);
		if (bps.getSubcomponent() == bc)
			jnPropSett.add(bps);
	}
	return (CmtPropertySetting[])jnPropSett.toArray(new JbPropertySetting[(jnPropSett.size())]);
}

public CmtPropertySetting[] getPropertySettings()
{
  if (propertySettings == null)
      rebuildCallIndex();
  JbPropertySetting[] settings = new JbPropertySetting[propertySettings.size()];
  return (CmtPropertySetting[]) propertySettings.toArray(settings);
}

public JotMethodSource getJotMethodSource()
{
  return methodSource;
}

public JotMethod getJotMethod()
{
  return jotMethod;
}

/**
 * Renames the method in the parsed source as well, when source exists.
 */
public void setName(String newName)
{
  super.setName(newName);
  if (methodSource != null)
    methodSource.setName(newName);
}

/**
 * Uses simple type names joined by commas. For example, parameters java.lang.String and int give
 * "name(String,int)". Without a JotMethod it returns "name()" and caches nothing.
 */
public
String
toString()
{
	String buf;
	int i;
	JotParameter[] jpms;
	String jpmj;
	if (cachedSignature == null && getJotMethod() == null)
		return "" + getName() + "()";
	if (cachedSignature == null)
	{
		buf = "" + getName() + "(";
		jpms = getJotMethod().getParameters();
		for (i = 0; i < jpms.length; ++i)
		{
			jpmj = jpms[i].getType().getName();
			if (i == 0)
				buf = "" + buf + jpmj.substring(jpmj.lastIndexOf('.') + 1);
			else
				buf = "" + new StringBuffer(String.valueOf(buf)).append(",").append(jpmj.substring(jpmj.lastIndexOf('.') + 1)).toString();
		}
		buf = "" + buf + ")";
		cachedSignature = buf;
	}

	return cachedSignature;
}

/**
 * Writes only the superclass's attributes.
 */
void
writeTo(PrintStream out)
throws IOException
{
	// Write our attributes
	super.writeTo(out);
}

}
