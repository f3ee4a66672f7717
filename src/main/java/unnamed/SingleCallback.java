/*
 * Abstract request callback with start, completion, error and success hooks that also reports its
 * generic type argument, resolved through TypeArgumentUtils from the concrete subclass.
 */
package unnamed;

import com.beldavio.network.exception.ApiException;

import java.lang.reflect.Type;

public abstract class SingleCallback<T> implements TypeAware<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T data);

    @Override
    public Type getType() {
        return TypeArgumentUtils.getTypeArgument(this.getClass());
    }

    public Type getRawType() {
        return TypeArgumentUtils.getRawTypeArgument(this.getClass());
    }


}
