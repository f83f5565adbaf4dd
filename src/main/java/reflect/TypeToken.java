/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass or
 * from a Type passed in. It stores that type with a raw class and a hash code computed once, so
 * repeated map lookups do not recompute it.
 */
package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final int c;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        // A direct instance, or a subclass given no type argument, has a plain Class as its
        // superclass, leaving no type argument to capture.
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type canonicalize = yh.a_2.a(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.type = canonicalize;
        this.rawType = (Class<? super T>) yh.a_2.f(canonicalize);
        this.c = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && yh.a_2.d(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return yh.a_2.j(this.type);
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        Type canonicalize = yh.a_2.a(type);
        this.type = canonicalize;
        this.rawType = (Class<? super T>) yh.a_2.f(canonicalize);
        this.c = this.type.hashCode();
    }
}
