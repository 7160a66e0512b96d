package com.borland.jbuilder.debugger.evaluator;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/*
 * EvaluatorMessages provides an interface to the localized string resources
 * contained in ResTable.
 */
class EvaluatorMessages {
	static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle
			.getBundle("com.borland.jbuilder.debugger.evaluator.ResTable");

	static String getMessage(int key) {
		return (bundle.getString(key));
	}
}
