/*
 * Annotation with two string elements; without @Retention it can't be read through runtime
 * reflection.
 */
package com.privenex.globaldefine.annotation;

public @interface ChinaOnly {
    String lastModified() default "02/02/2015";
    String createdBy()    default "devuser";
}
