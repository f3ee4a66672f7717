// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.ISyringe: the injector
// (<Class>$$ARouter$$Autowired) that ARouter.inject runs for a target.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
