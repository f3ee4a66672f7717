/*
 * Glide application module, registered through @GlideModule, that sends every GlideUrl image load
 * through an OkHttp client with a 120-second read timeout.
 */
package com.beldavio.mycommon.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 自定义的GlideModule，如果要使用静态方式的功能类，在 module 类上必须加 @GlideModule 注解
 */
@GlideModule
public class MyGlideAppModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(client);
        // replace drops Glide's default GlideUrl-to-InputStream loaders and leaves only this
        // factory, so no URL falls back to the default fetcher.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, factory);
    }

}
