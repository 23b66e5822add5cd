/*
 * Callback that receives one result of type T.
 */
package app.codec;

public interface ResultHandler<T> {
    void onResult(T t);
}
