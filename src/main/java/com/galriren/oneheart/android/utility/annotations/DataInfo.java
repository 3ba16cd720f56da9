/*
 * Declares a memberless type annotation with source retention, so no class file or reflection sees
 * it.
 */
package com.galriren.oneheart.android.utility.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface DataInfo {
}
