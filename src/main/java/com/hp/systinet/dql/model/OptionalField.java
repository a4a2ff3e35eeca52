package com.hp.systinet.dql.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to mark optional fields of model classes. Fields without this
 * annotation are treated as required.
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface OptionalField {
    /**
     * List of alternative fields that are mutually optional.
     */
    String[] alternative() default {};

    /**
     * List of field that are required by this field.
     */
    String[] required() default {};
}
