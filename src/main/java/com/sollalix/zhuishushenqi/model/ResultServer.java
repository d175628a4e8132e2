/*
 * Carries one private boolean ok flag, and the class declares no methods.
 */
package com.sollalix.zhuishushenqi.model;

public class ResultServer
{
	private boolean ok;

}
