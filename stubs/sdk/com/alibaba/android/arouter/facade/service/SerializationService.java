// Stand-in for ARouter's com.alibaba.android.arouter.facade.service.SerializationService: the
// provider type the injectors look up with ARouter.getInstance().navigation(SerializationService.class).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
