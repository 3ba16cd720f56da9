/*
 * Declares a field annotation with no members and source retention, so it is discarded on
 * compilation.
 */
package com.galriren.oneheart.android.utility.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface FixedVar {
}
