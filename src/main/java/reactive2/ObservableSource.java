/*
 * Source that accepts an Observer and delivers values of type T to it.
 */
package reactive2;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
