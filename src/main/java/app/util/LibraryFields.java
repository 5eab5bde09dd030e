/*
 * Wraps java.lang.reflect so that each lookup walks up from the owner's class through its
 * superclasses and makes the member accessible. Reflection failures become IllegalStateException,
 * while runtime exceptions and errors from the invoked code surface as themselves.
 */
package app.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches library members that have no public form (private fields, private lambda bodies,
 * package-private classes) by name. The owner is an object, or a Class for static members.
 */
public final class LibraryFields {
    private LibraryFields() {
    }

    public static Class<?> type(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            Field field = field(owner, name);
            // Static fields are read with a null receiver, so get works with an instance or a
            // Class. The cast is unchecked, so a wrong T fails only at the caller.
            return (T) field.get(Modifier.isStatic(field.getModifiers()) ? null : owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            Field field = field(owner, name);
            field.set(Modifier.isStatic(field.getModifiers()) ? null : owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T call(Object owner, String name, Object... args) {
        // Matching is by name and argument count only. The first such method found is invoked,
        // searching a subclass before its superclass.
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    try {
                        return (T) method.invoke(Modifier.isStatic(method.getModifiers()) ? null : owner, args);
                    } catch (InvocationTargetException e) {
                        // The invoked method's own exception is unwrapped. A RuntimeException or
                        // Error arrives as itself; a checked one arrives wrapped in
                        // IllegalStateException.
                        throw rethrow(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(String className, Object... args) {
        // As in call, the first declared constructor with as many parameters as arguments is used.
        // A missing class also ends in IllegalStateException, through type.
        for (Constructor<?> constructor : type(className).getDeclaredConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                constructor.setAccessible(true);
                try {
                    return (T) constructor.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No constructor in " + className);
    }

    private static Field field(Object owner, String name) {
        // getDeclaredField throws for names not in that class, so the loop moves on to the
        // superclass. A field declared in both is taken from the subclass.
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalStateException("No field " + name);
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        // An Error is thrown here rather than returned, because the return type is
        // RuntimeException. Callers write "throw rethrow(...)" so that the branch ends for the
        // compiler.
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
