package com.valdevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a virtual app; a lower priority starts earlier (see PriorityComparator2). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VirtualApp {
    /**
     * No default: every virtual app must give its priority.
     */
    int priority();
}
