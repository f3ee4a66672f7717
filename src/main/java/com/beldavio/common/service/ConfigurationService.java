package com.beldavio.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App configuration that library modules read through the router: the authority of the app's
 * FileProvider.
 */
public interface ConfigurationService extends IProvider {
    /**
     * Must equal the authorities of the app's FileProvider, or FileProvider.getUriForFile cannot
     * find it and throws.
     */
    String getFileProviderAuthority();
}
