/*
 * Stateless static helpers that mirror small pieces of the Kotlin standard library and
 * kotlinx.coroutines for Java callers: collection and sequence adapters, system-property parsing,
 * exception suppression and closing, and coroutine result conversion. The property path runs
 * getSystemProperty, then the signed decimal parser in getLongPropertyInRange, then a range check;
 * the $default variants fill in bounds from a bit mask before delegating. toCompletionResult turns
 * a Result.Failure into a CompletedExceptionally, and unwrapFailure with wrapFailure go the other
 * way. addSuppressedException is shared by handleCoroutineException and closeFinally, and
 * identityHexString by continuationToString. The class has no fields, so there is no shared state
 * and no required call order.
 */
package app.dialog.aesthetic;

import kotlin.ExceptionsKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineExceptionHandlerImplKt;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * <p>Helper methods for Kotlin collections, sequences, results, system properties and coroutines.</p>
 */
public final class StdlibUtilsKt {

    /**
     * Drains the whole iterator into a fresh ArrayList before returning, so a sequence that never
     * ends never returns; the list then goes through CollectionsKt.optimizeReadOnlyList.
     */
    public static final <T> List<T> sequenceToList(Sequence<? extends T> receiver) {
        ArrayList<T> list = new ArrayList<>();
        for (Iterator<? extends T> iterator = receiver.iterator(); iterator.hasNext();) {
            list.add(iterator.next());
        }
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static final <T> List<T> arrayAsList(T[] receiver) {
        // The list is a fixed-size view backed by receiver: set writes through to the array, while
        // add and remove throw UnsupportedOperationException.
        return Arrays.asList(receiver);
    }

    /**
     * Each set bit in mask selects a default: 2 for destinationOffset 0, 4 for startIndex 0, 8 for
     * endIndex equal to the source length. Mask 14 copies the whole source to the start of
     * destination.
     */
    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        // Copies endIndex - startIndex elements; with mask 8 and startIndex 2 on a 5-element
        // source that is 3. Out-of-range indexes make System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * Every iterator() call on the inner sequence would return the same receiver; the anonymous
     * Sequence is never a ConstrainedOnceSequence, so the check below always takes the wrapping
     * branch.
     */
    @SuppressWarnings("unchecked")
    public static final <T> Sequence<T> iteratorAsSequence(Iterator<? extends T> receiver) {
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) receiver;
            }
        };
        // wraps the sequence so that it can be iterated only once
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }

    /**
     * A handler found in the context gets the exception. If that handler throws something else,
     * the original is attached as suppressed to a wrapping RuntimeException, which goes to handleCoroutineExceptionImpl
     * instead.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable th) {
            Throwable runtimeException;
            // A handler that rethrows the very same exception gets it passed on as it is, since a
            // throwable cannot be suppressed into itself.
            if (exception == th) {
                runtimeException = exception;
            } else {
                runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th);
                addSuppressedException(runtimeException, exception);
            }
            CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, runtimeException);
            return;
        }
        // Reached when the context has no CoroutineExceptionHandler, so the exception goes
        // straight to the default handling.
        CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, exception);
    }


    public static final <T> Continuation<T> interceptedContinuation(Continuation<? super T> receiver) {
        Continuation intercepted = receiver;
        // a ContinuationImpl is replaced by its intercepted form, any other is returned as it is
        if (receiver instanceof ContinuationImpl) {
            intercepted = ((ContinuationImpl) receiver).intercepted();
            if (intercepted == null) {
                throw null;
            }
        }
        return intercepted;
    }

    /**
     * Reads propertyName as a signed decimal long and checks it against minValue..maxValue
     * inclusive. An unset or unreadable property returns defaultValue with no range check. A value
     * that is empty, a lone sign, holds a non-digit or overflows a long throws
     * IllegalStateException, as does one outside the range. For example "42" with bounds 1..100
     * gives 42, while "0" with the same bounds throws.
     */
    public static final long getLongPropertyInRange(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = getSystemProperty(propertyName);
        if (value != null) {
            // Always passes for radix 10; the returned value is not used.
            checkRadix(10);
            int length = value.length();
            Long parsed;
            // Leaving the parse block by break parse skips the assignment of null below; break
            // invalid and every break out of the digit loop land on that assignment.
            parse: {
                invalid: {
                    if (length != 0) {
                        char first = value.charAt(0);
                        // digits are accumulated as negative numbers down to this limit
                        long limit = -9223372036854775807L;
                        int negative;
                        int position;
                        if (first < '0') {
                            // A first character below '0' must be a sign followed by at least one
                            // more character.
                            if (length == 1) {
                                break invalid;
                            }
                            if (first != '-') {
                                if (first != '+') {
                                    break invalid;
                                }
                                negative = 0;
                                position = 1;
                            } else {
                                // A negative number may reach Long.MIN_VALUE, one below the
                                // positive limit, so "-9223372036854775808" parses but
                                // "9223372036854775808" does not.
                                limit = Long.MIN_VALUE;
                                position = 1;
                                negative = position;
                            }
                        } else {
                            position = 0;
                            negative = position;
                        }
                        long result = 0L;
                        long limitBeforeMultiply = -256204778801521550L;
                        while (true) {
                            // The sign is applied only at the end: "42" builds result -4, then
                            // -42, and a positive input negates it to 42.
                            if (position >= length) {
                                if (negative != 0) {
                                    parsed = result;
                                    break parse;
                                }
                                parsed = -result;
                                break parse;
                            }
                            int digit = Character.digit((int) value.charAt(position), 10);
                            if (digit < 0) {
                                break;
                            }
                            // A cheap first check before multiplying; once result passes the fixed
                            // threshold, the threshold is replaced a single time by limit / 10,
                            // and passing that too means result * 10 would overflow.
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break;
                                }
                            }
                            long multiplied = result * 10;
                            long digitValue = digit;
                            // Checked as multiplied < limit + digit rather than multiplied - digit
                            // < limit, so the comparison itself cannot overflow.
                            if (multiplied < limit + digitValue) {
                                break;
                            }
                            result = multiplied - digitValue;
                            position++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                String message = "System property '" + propertyName + "' has unrecognized value '" + value + "'";
                throw new IllegalStateException(message);
            }
            // the property value replaces the default
            defaultValue = parsed;
            // Bounds are inclusive; minValue greater than maxValue rejects every set value.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                String message = "System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + "'";
                throw new IllegalStateException(message);
            }
        }
        return defaultValue;
    }

    /**
     * A SecurityException from the lookup is swallowed and yields null, so callers treat the
     * property as unset.
     */
    public static final String getSystemProperty(String propertyName) {
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {}
        return value;
    }

    /**
     * Only mask bits 4 and 8 are read, giving minValue 1 and maxValue Integer.MAX_VALUE; the
     * narrowing cast cannot lose bits because a parsed value has passed int bounds and an unset
     * one is the int default.
     */
    public static int getIntProperty$default(String propertyName, int defaultValue, int minValue, int maxValue, int mask, Object obj) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) getLongPropertyInRange(propertyName, defaultValue, minValue, maxValue);
    }

    /**
     * Same mask handling as the int variant, with Long.MAX_VALUE as the upper default.
     */
    public static long getLongProperty$default(String propertyName, long defaultValue, long minValue, long maxValue, int mask, Object obj) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getLongPropertyInRange(propertyName, defaultValue, minValue, maxValue);
    }


    /**
     * When the result holds no throwable, the value passes through, paired with onCancellation only
     * if one is given.
     */
    public static final <T> Object toCompletionResult(Object receiver, Function1<? super Throwable, Unit> onCancellation) {
        Throwable exception = receiver instanceof Result.Failure ? ((Result.Failure) receiver).exception : null;
        if (exception == null) {
            return onCancellation != null ? new CompletedWithCancellation(receiver, onCancellation) : receiver;
        }
        // Only a Result.Failure reaches here; its exception is kept and onCancellation is dropped.
        return new CompletedExceptionally(exception, false);
    }

    public static final void addSuppressedException(Throwable receiver, Throwable exception) {
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
        // same object is skipped.
        if (receiver != exception) {
            ExceptionsKt.addSuppressed(receiver, exception);
        }
    }

    public static final int checkRadix(int radix) {
        // Both ends are inclusive, so 2 and 36 pass and 37 throws.
        if (2 <= radix && 36 >= radix) {
            return radix;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
    }

    /**
     * The cast to T is erased at run time, so any throwable, checked or not, leaves unchanged; the
     * return type lets callers write throw sneakyRethrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * A null receiver does nothing. Without a cause, a close failure propagates; with a cause, the
     * close failure is attached to cause as suppressed and the method returns normally.
     */
    public static final void closeFinally(Closeable receiver, Throwable cause) {
        // close() may throw checked exceptions, which are rethrown undeclared
        try {
            if (receiver != null) {
                if (cause == null) {
                    receiver.close();
                    return;
                }
                try {
                    receiver.close();
                } catch (Throwable th) {
                    addSuppressedException(cause, th);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * value is clamped to minimumValue..maximumValue, for example (15, 0, 10) gives 10. Equal
     * bounds are allowed; minimumValue > maximumValue throws.
     */
    public static final int clampToRange(int value, int minimumValue, int maximumValue) {
        if (minimumValue <= maximumValue) {
            return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static final <T> int sizeOrDefault(Iterable<? extends T> receiver, int defaultValue) {
        // Only a Collection reports its size; any other Iterable gets defaultValue without being
        // iterated.
        return receiver instanceof Collection ? ((Collection) receiver).size() : defaultValue;
    }

    public static final Object wrapFailure(Throwable exception) {
        // Result.Failure is the boxed form a failed kotlin.Result takes, which toCompletionResult
        // and continuationToString test for.
        return new Result.Failure(exception);
    }

    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        // The lowercase step catches letters whose uppercase forms differ but whose lowercase
        // forms agree.
        if (firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)) {
            return true;
        }
        return false;
    }

    public static final String getSimpleClassName(Object receiver) {
        return receiver.getClass().getSimpleName();
    }

    public static final String identityHexString(Object receiver) {
        // Uses the identity hash, so an overridden hashCode does not change the text.
        return Integer.toHexString(System.identityHashCode(receiver));
    }

    public static final boolean isOneOrTwo(int value) {
        return value == 1 || value == 2;
    }

    public static final <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static final int capacityFor(int expectedSize) {
        // Sizes a hash table for expectedSize entries at load factor 0.75: 2 gives 3, 10 gives 14,
        // negatives pass through, and from 1073741824 up the result is Integer.MAX_VALUE.
        return expectedSize < 0 ? expectedSize : expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }


    public static final int positiveModulo(int value, int divisor) {
        // Java % keeps the dividend's sign, so -7 % 3 is -1, and adding the divisor gives 2. A
        // divisor of 0 throws ArithmeticException.
        int mod = value % divisor;
        return mod >= 0 ? mod : mod + divisor;
    }

    /**
     * Values of type CompletedExceptionally are turned into a failure from their field cause. All other values pass through
     * unchanged.
     */
    public static final <T> Object unwrapFailure(Object receiver, Continuation<? super T> continuation) {
        if (!(receiver instanceof CompletedExceptionally)) {
            return receiver;
        }
        CompletedExceptionally completed = (CompletedExceptionally) receiver;
        return wrapFailure(completed.cause);
    }

    public static final boolean regionMatches(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        if (!ignoreCase) {
            // String.regionMatches returns false instead of throwing when an offset or length
            // falls outside either string.
            return receiver.regionMatches(thisOffset, other, otherOffset, length);
        }
        return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }

    public static final String continuationToString(Continuation<?> receiver) {
        String text;
        Object result;
        // Values of type DispatchedContinuation use their own toString.
        if (receiver instanceof kotlinx.coroutines.internal.DispatchedContinuation) {
            return receiver.toString();
        }
        try {
            // The concatenation calls the receiver's toString, which may throw; a failure there is
            // captured as a Result.Failure.
            result = receiver + "@" + identityHexString(receiver);
        } catch (Throwable th) {
            result = wrapFailure(th);
        }
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            // On that failure the text falls back to the class name and identity hash, which do
            // not call back into the receiver.
            text = receiver.getClass().getName() + '@' + identityHexString(receiver);
        } else {
            text = (String) result;
        }
        return text;
    }
}
