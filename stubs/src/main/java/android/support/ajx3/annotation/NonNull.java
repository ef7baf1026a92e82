// Stand-in for the AJX engine's copy of the NonNull annotation.
package android.support.ajx3.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
