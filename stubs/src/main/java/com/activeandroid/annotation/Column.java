/*
 * Stand-in for ActiveAndroid (not served by any registry): the @Column annotation, naming the column
 * a Model field is stored in; unique adds a UNIQUE constraint.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only name and unique are declared here; ActiveAndroid's Column also has further members such as
 * length and notNull.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean unique() default false;
}
