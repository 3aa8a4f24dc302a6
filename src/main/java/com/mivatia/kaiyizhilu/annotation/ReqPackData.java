/*
 * Parameter annotation whose value() becomes the request parameter key: the ApiService proxy
 * handlers put the argument under that key and read only value(), not the encode flags.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求携带的业务数据包
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReqPackData {
    String value();

    boolean encodeName() default false;

    boolean encodeValue() default true;
}
