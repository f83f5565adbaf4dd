/*
 * Generic interface with no methods, so it places no requirements on implementers.
 */
package reactive2;

public interface Observable2<T> {}
