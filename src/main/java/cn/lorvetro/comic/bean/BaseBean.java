/*
 * Empty abstract supertype, so each subclass is Serializable by inheritance.
 */
package cn.lorvetro.comic.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
}
