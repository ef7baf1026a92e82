package com.valdevia.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of one or more service interfaces (singleton or a new
 * instance a lookup); the registrars bind it so in {@link unnamed.ServiceLocator}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    /**
     * Every interface listed here is bound to the marked class. RUNTIME retention keeps these
     * values readable while the app runs.
     */
    Class[] interfaces();

    String[] key() default {};

    boolean singleton() default false;

    boolean defaultImpl() default false;
}
