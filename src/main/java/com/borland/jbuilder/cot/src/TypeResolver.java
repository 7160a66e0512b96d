package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArray;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFixed;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotPrimitive;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotSequence;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.cot.CotString;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotWString;

/**
 * Internal helper for resolving simple and scoped name references to
 * types and other scoped elements.
 */
final class TypeResolver {

    SrcFile srcFile;

    private CotType lookupGlobalType(String aScopedName) {
        // Types of this file win over the repository, which is searched only through this file's
        // includes.
        CotType aType = srcFile.getType(aScopedName);

        if ( aType==null && srcFile.typeRepository!=null )
            aType = srcFile.typeRepository.getType(srcFile.getIncludes(),aScopedName,0);

        return aType;
    }

//Returns the enclosing container, or the container named by a scoped name, if any
    CotContainer findContainer(CotMarker aMarker, String aScopedName) {
        // Starts from the marker's parent, so the marker itself is never a candidate.
        CotSourceElement element = aMarker.getParent();
        CotScoped parent=null;

        // A null or empty name asks for the nearest enclosing container.
        if ( aScopedName==null || aScopedName.equals("") ) {
            while ( element!=null ) {
                if ( element instanceof CotContainer )
                    return (CotContainer)element;
                element=element.getParent() ;
            }
        } else {
            // Only the last component is looked up in each ancestor; the full name then filters
            // the match, e.g. "A::B" accepts "::M::A::B".
            String typeName = CotNames.getTypeName(aScopedName);
            while ( element!=null ) {
                if ( element instanceof CotInterface )
                    parent = (CotScoped)((CotInterface)element).getType(typeName);
                else if ( element instanceof CotContainer )
                    parent = (CotScoped)((CotContainer)element).getDeclaredType(typeName);

                // check that the found container's scoped name ends with the requested scoped name
                if ((parent instanceof CotContainer) && (parent.getScopedName().equals(aScopedName) || parent.getScopedName().endsWith("::"+aScopedName)))
                    return (CotContainer)parent;

                element=element.getParent() ;
            }
        }

        return null;
    }

//Returns the HintContainer (type|operation|member|argument) if any
    CotHintContainer findHintContainer(CotMarker aMarker, String aScopedName) {
        // Splits at the first dot: "I::op.x" gives "I::op" and "x". Any further dot stays in rest.
        int dot = aScopedName.indexOf('.');

        String first = (dot>=0 ? aScopedName.substring(0,dot) : aScopedName);
        String rest = (dot>=0 ? aScopedName.substring(dot+1) : null);

        CotScoped container=null;

        // A name starting with a dot refers to the nearest enclosing type.
        if ( first.equals("") ) {
            // search outwards from the parent CotSourceElement for the nearest type

            CotSourceElement element = aMarker.getParent();
            while ( element != null ) {
                if ( element instanceof CotType ) {
                    container = (CotScoped)element;
                    break;
                }
                element=element.getParent() ;
            }
        } else {
            container = findScoped(aMarker,first) ;
        }

        // With a rest part, a type yields a member and an operation yields an argument. Any other
        // container is returned as it stands, and rest is ignored.
        if ( dot>=0 && container!=null ) {
            if ( container instanceof CotType )
                return ((CotType)container).getMember(rest);
            else if ( container instanceof CotOperation )
                return ((CotOperation)container).getArgument(rest);
        }

        return (CotHintContainer)container;
    }

//Returns the type, or the interface member, labeled by a scoped name
    CotScoped findScoped(CotMarker aMarker, String aScopedName) {
        // A type takes precedence over an interface member of the same name.
        CotType aType = resolveType(aMarker,aScopedName);
        if ( aType!=null ) {
            return aType;
        }

        // The member must belong to an interface. With no scope, the nearest enclosing interface
        // is used.
        String thisScope = CotNames.getScope(aScopedName);

        // get the interface which owns that scoped name
        if ( thisScope.equals("") ) {
            // search outwards from the parent CotSourceElement for the nearest interface
            CotSourceElement aCotSourceElement = aMarker.getParent();
            while ( aCotSourceElement!=null ) {
                if ( aCotSourceElement instanceof CotInterface ) {
                    aType = (CotType)aCotSourceElement;
                    break;
                }
                aCotSourceElement = aCotSourceElement.getParent();
            }
        } else {
            aType = resolveType(aMarker,thisScope);
        }

        // A scope that resolves to a type that is not an interface gives null.
        if ( aType != null && aType.isInterface() ) {
            return (CotScoped)aType.getMember(CotNames.getTypeName(aScopedName));
        }
        return null;
    }

//Returns the CotType named by a simple, or scoped type name
    CotType resolveType(CotMarker aMarker, String aTypeName) {

        // composite types

        String[] subTypeName = new String[1];
        int[] subTypeSize = new int[1];

        // Composite types resolve their element type recursively. If that fails, the name goes on
        // through the remaining checks.
        if ( CotArray.parse(aTypeName,subTypeName,subTypeSize) ) {
            CotType subType = resolveType(aMarker,subTypeName[0]);

            if ( subType!=null )
                return new CotArray(subType,subTypeSize[0]);
        }

        if ( CotSequence.parse(aTypeName,subTypeName,subTypeSize) ) {
            CotType subType = resolveType(aMarker,subTypeName[0]);

            if ( subType!=null )
                return new CotSequence(subType,subTypeSize[0]);
        }

        // built in types

        CotString aStringType = CotString.forName(aTypeName);

        // Built-in names are checked before any user lookup, so a user type cannot shadow them.
        if ( aStringType!=null )
            return aStringType;

        // built in types

        CotWString aWStringType = CotWString.forName(aTypeName);

        if ( aWStringType!=null )
            return aWStringType;

        // fixed

        CotFixed aFixedType = CotFixed.forName(aTypeName);

        if ( aFixedType!=null )
            return aFixedType;

        // primitive

        CotType aBuiltInType = CotPrimitive.forName(aTypeName);

        if ( aBuiltInType!=null )
            return aBuiltInType;

        // user types

        if ( CotNames.isFullyScoped(aTypeName) ) {
            // Fully scoped names skip the outward search.
            return lookupGlobalType(aTypeName);
        }

        // the scope could be relative or simple, and
        // we must resolve by walking the model elements

        CotType aType;
        // Unresolved relative or simple names end in a repository lookup with "::" prefixed; types
        // of this file are not consulted there.
        int index = aTypeName.lastIndexOf("::");

        // For "A::B", the container A is resolved relative to the marker, then B inside it. If A
        // is found but has no B, null is returned without the repository fallback.
        if ( index>=0 ) {
            // resolve the container part first, then the type inside it
            CotContainer container = findContainer(aMarker,aTypeName.substring(0,index));
            if ( container instanceof CotInterface )
                return ((CotInterface)container).getType(aTypeName.substring(index+2));
            else if ( container!=null )
                return container.getDeclaredType(aTypeName.substring(index+2));
        } else {
            // the type name is simple: search outward till we find the type

            CotSourceElement element = aMarker.getParent();
            aType=null;

            // Inner scopes shadow outer ones: the first ancestor declaring the name wins.
            while ( element!=null ) {
                // get the type declared with that name in this element

                CotType typedDef = null;
                if ( element instanceof CotInterface )
                    typedDef = ((CotInterface)element).getType(aTypeName);
                else if ( element instanceof CotContainer )
                    typedDef = ((CotContainer)element).getDeclaredType(aTypeName);


                // check if the element defines the type
                if ( typedDef!=null ) {
                    aType = typedDef;
                    break;
                }

                element = element.getParent();
            }

            // found a type
            if ( aType != null  )
                return aType;
        }

        // fall back to the global lookup with a fully scoped name

        if ( srcFile.typeRepository != null )
            return srcFile.typeRepository.getType(srcFile.getIncludes(),"::"+aTypeName,0);

        return null;
    }

    TypeResolver(SrcFile aFile) {
        srcFile = aFile;
    }
}
