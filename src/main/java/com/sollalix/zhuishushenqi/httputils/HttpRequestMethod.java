/*
 * The request kinds that HttpCallFactory.execute switches on to build a call.
 */
package com.sollalix.zhuishushenqi.httputils;

public enum HttpRequestMethod {
	GET, POST, JSON,JSON_POST_ERROR,DOWN_LOAD,HEADJSON,PUT
}
