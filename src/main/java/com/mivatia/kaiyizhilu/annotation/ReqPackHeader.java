/*
 * Runtime parameter annotation with a name in value() and two encoding flags, name encoding off
 * and value encoding on unless set; the ApiService handlers recognise it by its type.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求协议表头
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReqPackHeader {
    String value();

    boolean encodeName() default false;

    boolean encodeValue() default true;
}
