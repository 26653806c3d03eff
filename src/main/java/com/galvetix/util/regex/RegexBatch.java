package com.galvetix.util.regex;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * An ordered list of (action, regular expression) rules: the first rule whose expression finds a
 * match in a name gives the action for that name.
 */
public class RegexBatch {
	/**
	 * Parallel lists: index i of actions belongs to index i of patterns, and add() keeps them in
	 * step.
	 */
	private final ArrayList actions = new ArrayList();
	private final ArrayList patterns = new ArrayList();

	public void add(String action, String regex) {
		actions.add(action);
		// An invalid expression fails here with PatternSyntaxException, not in actionFor().
		patterns.add(Pattern.compile(regex));
	}

	/** The action of the first rule matching name, or null when none matches. */
	public String actionFor(String name) {
		for (int i = 0; i < patterns.size(); i++) {
			// find() matches anywhere in name; use ^ and $ for a whole-name match.
			if (((Pattern) patterns.get(i)).matcher(name).find()) return (String) actions.get(i);
		}
		return null;
	}

	/** A note carried with the rules ("" when none). */
	public String message = "";
}
