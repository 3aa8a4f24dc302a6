/*
 * Runtime field annotation that pairs two strings, fieldName and eventName. Neither has a default,
 * so both must be given.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解view 的事件绑定
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectViewEvent {

    String fieldName();

    String eventName();
}
