/*
 * Receives each value, an error, and a subscription argument through three callbacks typed by T.
 */
package reactive2;

import nm.b_2;

public interface Observer<T> {
    void onError(Throwable e);

    void onNext(T t);

    void onSubscribe(b_2 u);
}
