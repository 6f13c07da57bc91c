// Stand-in for Google WebRTC (org.webrtc), which no registry serves: marks methods the native side calls.
package org.webrtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CalledByNative {
    /** Name of the inner class the native code calls into, if any. */
    String value() default "";
}
