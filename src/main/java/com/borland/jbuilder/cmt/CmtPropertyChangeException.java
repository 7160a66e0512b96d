package com.borland.jbuilder.cmt;

import java.beans.PropertyVetoException;

/**
 * Carries a vetoed property change out of code that cannot throw checked exceptions.
 */
public class CmtPropertyChangeException extends RuntimeException {
	public CmtPropertyChangeException() {
	}

	public CmtPropertyChangeException(PropertyVetoException e) {
		super(e.getMessage(), e);
	}
}
