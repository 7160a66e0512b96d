package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.util.StringEscaping;

/**
 * Version, repository id and prefix handling shared by scoped source elements.
 */
final class PragmaSupport {

    SrcStructuredElement owner;
    PragmaRegistry pragmaRegistry;

    static String LINE_SEPARATOR = System.getProperty("line.separator","\n") ;

    private final String getScopedName2() {
        return ((CotScoped)owner).getScopedName();
    }

//--CotVersion method implementation follows--------------

    void setVersion(String newVersion) {
        String scope = getScopedName2();

        String versionText;

        versionText = "#pragma version "+scope+" "+newVersion;

        CotDirective versionPragma = pragmaRegistry.getVersionDirective((CotScoped)owner);

        if (versionPragma != null) {
            // edit the existing version pragma; the default version needs none
            if (newVersion.equals("1.0"))
                pragmaRegistry.removeDirective(versionPragma);
            else
                versionPragma.setText(versionText);
        }
        else {
            // issue a new version statement immediately after the owner
            owner.add(new SrcTokenElement(owner, ";"));
            owner.add(new SrcWhitespace(owner, LINE_SEPARATOR));
            owner.add(new SrcPragmaElement(owner, versionText));
        }
    }

    String getVersion() {
        String nestedVersion = pragmaRegistry.getVersion((CotScoped)owner);
        // note a null version indicates the default version
        return ( nestedVersion != null ? nestedVersion : "1.0" );
    }


//--CotID method implementation follows--------------

    void setRepositoryId(String newRepositoryId) {

        String scope = getScopedName2();

        // The id is escaped before it is written after the scope.
        String idText = "#pragma ID "+scope+" "+StringEscaping.escapeString(newRepositoryId);

        SrcPragmaElement idPragma = (SrcPragmaElement)pragmaRegistry.getIdDirective((CotScoped)owner);

        if (idPragma != null) {
            // edit the existing ID pragma; the default repository id needs none
            if (newRepositoryId.equals(CotNames.getDefaultRepositoryId(scope,getPrefix(),getVersion())))
                pragmaRegistry.removeDirective(idPragma);
            else
                idPragma.setText(idText);
        }
        else {
            // issue a new ID statement immediately after the owner
            owner.add(new SrcTokenElement(owner, ";"));
            owner.add(new SrcWhitespace(owner, LINE_SEPARATOR));
            owner.add(new SrcPragmaElement(owner, idText));
        }
    }

    String getRepositoryId() {
        // compute default repository id, if unspecified

        String id = pragmaRegistry.getRepositoryId((CotScoped)owner);

        return ( id != null ? id : CotNames.getDefaultRepositoryId(getScopedName2(),getPrefix(),getVersion()) );
    }

//--CotPrefix method implementation follows--------------

    String getPrefix()
    {
        return pragmaRegistry.getPrefix(owner);
    }

    // constructors

    PragmaSupport(SrcStructuredElement anOwner, PragmaRegistry aRegistry) {
        owner = anOwner;
        pragmaRegistry = aRegistry;
    }

}
