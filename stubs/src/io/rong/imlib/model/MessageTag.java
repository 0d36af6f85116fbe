// Stand-in for the chat SDK's (Rong IM) @MessageTag: the object name of a message content type and whether
// messages of that type are stored (ISPERSISTED) and counted as unread (ISCOUNTED).
package io.rong.imlib.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lacks the SDK's STATUS flag and messageHandler element. ISCOUNTED is 3, so it includes the
 * ISPERSISTED bit 1.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default NONE;
}
