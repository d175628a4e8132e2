/*
 * Maps a type string to an InsideLinkType and builds the link from it; the two-argument create
 * passes a null label.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Locale;

/**
 * Builds an InsideLink from the parts of its text form "type:value": the type is the name of an
 * InsideLinkType in any case, with or without the underscore ("book", "booklist", "posthelp").
 */
public final class InsideLinkFactory {
	private InsideLinkFactory() {
	}

	public static InsideLink create(String type, String value) {
		return create(type, value, null);
	}

	public static InsideLink create(String type, String value, String label) {
		return new InsideLink(typeOf(type), value, label);
	}

	private static InsideLinkType typeOf(String type) {
		// Trimming, removing underscores and lowercasing with Locale.US turn " Post_Help " into
		// "posthelp", which equals POST_HELP after the same steps. A null type yields an empty
		// key, which matches no constant and so throws.
		String key = type == null ? "" : type.trim().replace("_", "").toLowerCase(Locale.US);
		for (InsideLinkType t : InsideLinkType.values()) {
			if (t.name().replace("_", "").toLowerCase(Locale.US).equals(key)) {
				return t;
			}
		}
		throw new IllegalArgumentException("Unknown link type: " + type);
	}
}
