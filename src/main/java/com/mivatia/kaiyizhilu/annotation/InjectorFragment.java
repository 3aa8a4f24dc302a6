/*
 * Reflection-based view binding for fragments: get pairs a target object with its inflated root
 * view, and inject walks the target's class chain, giving each @InjectView field the view whose id
 * the annotation holds. It has to be called after the root has been inflated, because it only
 * looks views up by id.
 */
package com.mivatia.kaiyizhilu.annotation;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 注入Fragment中带@InjectView的控件。Fields of the target class and its superclasses, up to
 * Fragment, are set from root.findViewById; an id missing from the layout leaves the field null.
 * Listeners are not bound here.
 */
public class InjectorFragment {

    private final Object target;
    private final View root;

    private InjectorFragment(Object target, View root) {
        this.target = target;
        this.root = root;
    }

    public static InjectorFragment get(Object target, View root) {
        return new InjectorFragment(target, root);
    }

    public void inject() {
        Class<?> clazz = target.getClass();
        // Stopping at Fragment and Object skips the framework's own fields; subclass fields are
        // set before superclass fields.
        while (clazz != null && clazz != Fragment.class && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView == null) {
                    continue;
                }
                View view = root.findViewById(injectView.value());
                // A found view of the wrong type fails at once, naming the class, field and both
                // types; a null view passes the check and is assigned.
                if (view != null && !field.getType().isInstance(view)) {
                    throw new IllegalStateException("@InjectView " + clazz.getSimpleName() + "." + field.getName()
                            + " is " + field.getType().getName() + " but the layout has " + view.getClass().getName());
                }
                // Required because the annotated fields are private, as in PropagandaFragment.
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("@InjectView " + clazz.getSimpleName() + "." + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
