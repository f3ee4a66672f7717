// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.IProvider: a service found by
// route; the stand-in ARouter creates each provider once and calls init with the app context.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
