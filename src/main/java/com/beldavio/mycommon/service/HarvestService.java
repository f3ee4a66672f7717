/*
 * ARouter provider contract with one call that passes an UpdateScrollInfoEntity to its
 * implementation.
 */
package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.beldavio.mycommon.entity.UpdateScrollInfoEntity;

public interface HarvestService extends IProvider {
    void updateScrollInfo(UpdateScrollInfoEntity updateScrollInfoEntity);

}
