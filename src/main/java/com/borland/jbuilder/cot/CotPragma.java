package com.borland.jbuilder.cot;

/**
 * A #pragma directive.
 */
public interface CotPragma extends CotDirective {
}
