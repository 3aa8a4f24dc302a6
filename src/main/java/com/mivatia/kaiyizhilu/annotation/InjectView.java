/*
 * Runtime field annotation that carries one int in value(), read by reflection on the annotated
 * field.
 */
package com.mivatia.kaiyizhilu.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {

    int value();
}
