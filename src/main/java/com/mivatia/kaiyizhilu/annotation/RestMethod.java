package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * REST 方式注解
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestMethod {
    /**
     * REST请求方式
     *
     */
    String value();

    /**
     * 是否有消息体
     *
     */
    boolean hasBody() default false;
}
