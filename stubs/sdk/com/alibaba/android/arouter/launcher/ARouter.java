// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (the served one finds routes by
// scanning dex files, which Robolectric has none of). Routes come from LogisticsCenter's table of
// @Route classes; activities are started with an Intent carrying the postcard's extras, fragments
// are created with the extras as arguments, providers are created once and initialised with the
// app context; inject runs the target's <Class>$$ARouter$$Autowired injector.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application;
        LogisticsCenter.routes();
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Runs the target's generated injector, if its class has one. */
    public void inject(Object target) {
        if (target == null) return;
        try {
            Class<?> injector = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired",
                    true, target.getClass().getClassLoader());
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException ignored) {
            // no @Autowired fields
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The first routed provider that implements the given service type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> cls : LogisticsCenter.routes().values()) {
            if (service.isAssignableFrom(cls) && IProvider.class.isAssignableFrom(cls)) {
                return (T) provider(cls);
            }
        }
        return null;
    }

    public Object navigation(Context context, Postcard postcard) {
        LogisticsCenter.completion(postcard);
        Class<?> destination = postcard.getDestination();
        if (destination == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        Context ctx = context != null ? context : appContext;
        if (Activity.class.isAssignableFrom(destination)) {
            Intent intent = new Intent(ctx, destination);
            intent.putExtras(postcard.getExtras());
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ctx.startActivity(intent);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> ctx.startActivity(intent));
            }
            return null;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return provider(destination);
        }
        try {
            Object instance = destination.getDeclaredConstructor().newInstance();
            if (instance instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + destination.getName(), e);
        }
    }

    private synchronized IProvider provider(Class<?> cls) {
        IProvider provider = providers.get(cls);
        if (provider == null) {
            try {
                provider = (IProvider) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + cls.getName(), e);
            }
            providers.put(cls, provider);
            provider.init(appContext);
        }
        return provider;
    }
}
