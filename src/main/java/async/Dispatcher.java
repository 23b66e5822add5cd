/*
 * Contract for registering JsonLoader instances and running a dispatch on a given Executor that
 * reports through a DispatchCallback.
 */
package async;

import ads.JsonLoader;

import java.util.concurrent.Executor;

public interface Dispatcher {

    void subscribe(JsonLoader loader);

    void dispatch(Executor executor, DispatchCallback callback);
}
