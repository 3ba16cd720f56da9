/*
 * Declares a memberless marker annotation for methods and constructors, kept in source only,
 * dropped on compilation.
 */
package com.galriren.oneheart.android.utility.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MustStay {
}
