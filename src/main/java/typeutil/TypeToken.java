/*
 * Captures a generic Java type at runtime, either from an anonymous subclass's type argument or
 * from a Type passed in, and canonicalizes it through GsonTypes. The canonical type, its raw class
 * and its cached hash back equals, hashCode and toString. Tokens built either way therefore
 * compare by GsonTypes.equals on the canonical type.
 */
package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import typesupport.GsonTypes;

public class TypeToken<T> {
    public final int hashCode;

    public final Class<? super T> rawType;
    public final Type type;

    @SuppressWarnings({"unchecked", "unused"})
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A superclass that is a plain Class means the token was created as new TypeToken<X>()
        // without an anonymous subclass body. There is then no type argument to read, so
        // construction fails.
        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Example: for new TypeToken<List<String>>(){}, the first actual type argument is
        // List<String> and its raw type is List.
        this.type = GsonTypes.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) GsonTypes.getRawType(type);
        // The hash is computed once from the canonical type and returned by hashCode, which
        // matches equals comparing canonical types.
        this.hashCode = type.hashCode();
    }

    @SuppressWarnings({"unchecked", "unused"})
    public TypeToken(Type type) {
        // A null type throws NullPointerException here, before canonicalization.
        this.type = GsonTypes.canonicalize((Objects.requireNonNull(type)));
        this.rawType = (Class<? super T>) GsonTypes.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && GsonTypes.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(type);
    }
}
