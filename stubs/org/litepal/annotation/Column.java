// Stand-in for LitePal's column annotation (org.litepal.annotation.Column), which no registry here
// serves: a model field's default value, used when the field is null as a row is inserted.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String defaultValue() default "";
}
