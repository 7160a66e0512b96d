/*
 * Shared integer codes for breakpoint kinds 0 to 4, the two action kinds, a separator character,
 * and -1 as the invalid-line marker.
 */
package com.borland.jbuilder.debugger;

public interface BreakpointConstants {
	
	public static final char DISABLED_CONFIGURATION_SEPARATOR = '&';
    /**
     * A type code t is valid when FIRST_VALID_BREAKPOINT_TYPE <= t <= LAST_VALID_BREAKPOINT_TYPE;
     * adding a kind means raising this bound.
     */
    public static final int LAST_VALID_BREAKPOINT_TYPE = 4;
    public static final int FIRST_VALID_BREAKPOINT_TYPE = 0;
    public static final int FIELD_BREAKPOINT = 4;
    public static final int CLASS_BREAKPOINT = 3;
    public static final int METHOD_BREAKPOINT = 2;
    public static final int EXCEPTION_BREAKPOINT = 1;
    public static final int LINE_BREAKPOINT = 0;
    
    public static final int ACTION_LOG_MESSAGE = 2;
    public static final int ACTION_STOP_EXECUTION = 1;
    
    // Invalid break line
    public static final int INVALID_BREAK_LINE = -1;
}
