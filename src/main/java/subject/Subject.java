/*
 * Shared base of both subjects, extending h_2 and implementing e_2 without adding members.
 */
package subject;

import reactive2.h_2;

import om.e_2;

public abstract class Subject<T> extends h_2<T> implements e_2<T> {}
