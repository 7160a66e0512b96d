package com.borland.jbuilder.build;

/**
 * Marks file nodes whose files ResourceBuilder copies into the output path.
 */
public interface CopiedResource {
}
