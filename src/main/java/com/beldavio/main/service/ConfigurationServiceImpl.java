/*
 * Registers an ARouter service at "/service/FileProvider" that returns one fixed FileProvider
 * authority string. Its init hook does nothing.
 */
package com.beldavio.main.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.common.service.ConfigurationService;

@Route(path = "/service/FileProvider")
public class ConfigurationServiceImpl implements ConfigurationService {

    @Override
    public String getFileProviderAuthority() {
        // This value has to match the authority declared for the FileProvider, or its URIs fail.
        return "com.beldavio.depatient.fileprovider";
    }

    @Override
    public void init(Context context) {

    }
}
