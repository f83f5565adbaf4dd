/*
 * Extends i0_2 so that both of its a and b operations run while holding one private lock object.
 * Concurrent callers therefore enter the parent's logic one at a time.
 */
package util;

import m0.i0_2;

public class SynchronizedPool<T> extends i0_2<T> {
    /**
     * A single lock object guards both overridden methods, so an a call and a b call from
     * different threads never overlap.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int n) {
        super(n, 1);
    }

    @Override
    public boolean a(T t) {
        boolean released;
        synchronized (this.lock) {
            released = super.a(t);
        }
        return released;
    }

    @Override
    public T b() {
        T t;
        synchronized (this.lock) {
            t = super.b();
        }
        return t;
    }
}
