/*
 * Runtime parameter annotation that holds an address parameter name in value(), with the same
 * defaults as the other parameter annotations: encodeName false, encodeValue true.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求地址参数
 *
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReqPackURL {
    String value();

    boolean encodeName() default false;

    boolean encodeValue() default true;
}
