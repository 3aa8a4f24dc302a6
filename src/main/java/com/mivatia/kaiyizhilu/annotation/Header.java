/*
 * Runtime parameter annotation that names a header in value(). Unless overridden, encodeName is
 * false and encodeValue is true, so only the value is flagged for encoding.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求header参数
 *
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String value();

    boolean encodeName() default false;

    boolean encodeValue() default true;
}
