package com.valdevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks one of several implementations of a service; PriorityComparator orders them by priority. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MultipleImpl {
    /**
     * Defaults to 0. Runtime retention lets the comparator read it by reflection.
     */
    int priority() default 0;
}
