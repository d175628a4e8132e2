package com.sollalix.zhuishushenqi.model;

/**
 * Parsed from the server's JSON answer; its callers read none of its fields.
 */
public class BookAdd {
}
