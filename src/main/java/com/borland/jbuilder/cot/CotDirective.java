package com.borland.jbuilder.cot;

/**
 * A preprocessor line (#pragma, #include...).
 */
public interface CotDirective extends CotSourceElement {
}
