/*
 * Gives a way to attach a suppressed exception through reflection and to get a Random instance. A
 * nested holder looks up Throwable.addSuppressed(Throwable) once, when the holder is first used,
 * and addSuppressed calls that method only when it was found.
 */
package app.errors;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressedExceptionHelper {

    public static final class SuppressMethodHolder {
        /**
         * Null when this platform's Throwable has no public addSuppressed that takes exactly one
         * Throwable; addSuppressed then does nothing.
         */
        public static final Method addSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Method found = null;
            for (int index = 0; index < methods.length; index++) {
                Method method = methods[index];
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    // Only methods with exactly one parameter qualify; any other parameter count
                    // yields null, which never equals Throwable.class.
                    Object firstType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(firstType, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
            // Searches for getSuppressed as well; the result is not kept.
            for (int index = 0; index < methods.length && !Intrinsics.areEqual(methods[index].getName(), "getSuppressed"); index++) {
            }
        }
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = SuppressMethodHolder.addSuppressedMethod;
            // With no method found, the call returns silently and exception is dropped.
            if (method != null) {
                method.invoke(cause, new Object[]{exception});
            }
        } catch (Throwable thrown) {
            // Any failure, including the InvocationTargetException from invoke, is rethrown as it
            // is, without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    public Random newStrategy() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
