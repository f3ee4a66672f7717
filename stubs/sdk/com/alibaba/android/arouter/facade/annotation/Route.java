// Stand-in for ARouter's com.alibaba.android.arouter.facade.annotation.Route (the served ARouter finds
// routes by scanning dex files, which Robolectric has none of). Retained at run time so that the
// stand-in ARouter can build its route table from the classes on the class path.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
