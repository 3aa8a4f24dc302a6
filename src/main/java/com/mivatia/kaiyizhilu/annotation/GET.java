/*
 * Marks a method as a GET call whose value() is the relative path; the proxy handlers find the
 * verb through its RestMethod meta-annotation.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@RestMethod("GET")
public @interface GET {
    String value();
}
