/*
 * InsideLinkFactory matches these names, so renaming one changes which type strings are accepted.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * What an in-app link points at.
 */
public enum InsideLinkType {
	BOOK, BOOKLIST, POST_HELP, POST_REVIEW
}
