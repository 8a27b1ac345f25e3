// Stand-in for XPage's @Page, which no registry here serves: a page's title and animation.
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Page {
    String name() default "";

    CoreAnim anim() default CoreAnim.none;
}
