package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotScoped;

import java.util.ArrayList;

/**
 * Finds the ID, version and prefix pragmas of a source file that apply to a scoped element.
 */
final class PragmaRegistry {
    SrcFile srcFile;

    /** The pragmas of the given kind, in source order. */
    ArrayList getPragmas(String kind) {
        ArrayList list = new ArrayList();
        collect(srcFile, kind, list);
        return list;
    }

    private static void collect(SrcStructuredElement element, String kind, ArrayList list) {
        // Parsing first ensures that the children are present before they are read.
        element.parse();
        for (int i = 0; i < element.elements.size(); i++) {
            Object e = element.elements.get(i);
            if (e instanceof SrcPragmaElement) {
                if (((SrcPragmaElement)e).isPragma(kind))
                    list.add(e);
            }
            else if (e instanceof SrcTypeElement)
                collect((SrcStructuredElement)e, kind, list);
        }
    }

    private SrcPragmaElement findFor(String kind, CotScoped scoped) {
        ArrayList pragmas = getPragmas(kind);
        SrcPragmaElement found = null;
        for (int i = 0; i < pragmas.size(); i++) {
            SrcPragmaElement pragma = (SrcPragmaElement)pragmas.get(i);
            CotScoped target = srcFile.getResolver().findScoped(pragma, pragma.target);
            String name = scoped.getScopedName();
            // A target that the resolver finds must be this very element. A target it cannot find
            // falls back to a name match, so "I" or "M::I" matches the scoped name "::M::I".
            if (target == scoped || (target == null && (name.equals(pragma.target) || name.endsWith("::" + pragma.target))))
                found = pragma;
        }
        return found;
    }

    CotDirective getIdDirective(CotScoped scoped) {
        return findFor("ID", scoped);
    }

    CotDirective getVersionDirective(CotScoped scoped) {
        return findFor("version", scoped);
    }

    String getRepositoryId(CotScoped scoped) {
        SrcPragmaElement pragma = findFor("ID", scoped);
        return pragma != null ? pragma.value : null;
    }

    String getVersion(CotScoped scoped) {
        SrcPragmaElement pragma = findFor("version", scoped);
        return pragma != null ? pragma.value : null;
    }

    /** The last prefix pragma before the owner in the file, or "" when there is none. */
    String getPrefix(SrcStructuredElement owner) {
        ArrayList pragmas = getPragmas("prefix");
        String prefix = "";
        for (int i = 0; i < pragmas.size(); i++) {
            SrcPragmaElement pragma = (SrcPragmaElement)pragmas.get(i);
            if (pragma.text == owner.text && pragma.startPosition < owner.startPosition)
                prefix = pragma.value;
        }
        return prefix;
    }

    void removeDirective(CotDirective directive) {
        SrcBaseElement element = (SrcBaseElement)directive;
        // A directive whose parent is not a structured element is left in place.
        if (element.parent instanceof SrcStructuredElement) {
            ((SrcStructuredElement)element.parent).elements.remove(element);
            element.parent.setModified();
        }
    }

    PragmaRegistry(SrcFile file) {
        srcFile = file;
    }
}
