/*
 * Keeps converters in buckets under string keys, with a key list that sets lookup priority.
 * register appends to a bucket through getOrCreateBucket, which adds new keys at the end of the
 * order. findConverters and findOutputTypes walk the keys in that order and test each Registration
 * with matches, and reorderKeys changes the priority. Every registry method is synchronized on the
 * instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {
    public final List<String> order = new ArrayList<>();
    public final Map<String, List<Registration<?, ?>>> registry = new HashMap<>();

    public synchronized <T, R> void register(
            @NonNull String key,
            @NonNull Converter<T, R> converter,
            @NonNull Class<T> fromClass,
            @NonNull Class<R> toClass) {
        // Registering the same converter twice stores two entries, and findConverters then returns
        // it twice.
        getOrCreateBucket(key).add(new Registration<>(fromClass, toClass, converter));
    }

    @NonNull
    public synchronized <T, R> List<Converter<T, R>> findConverters(
            @NonNull Class<T> fromClass, @NonNull Class<R> toClass) {
        List<Converter<T, R>> result = new ArrayList<>();
        for (String key : order) {
            List<Registration<?, ?>> bucket = registry.get(key);
            if (bucket == null) {
                continue;
            }
            for (Registration<?, ?> registration : bucket) {
                // The cast is unchecked. Only the Class comparison in matches limits results to
                // compatible types.
                @SuppressWarnings("unchecked")
                Registration<T, R> r = (Registration<T, R>) registration;
                if (r.matches(fromClass, toClass)) {
                    result.add(r.converter);
                }
            }
        }
        return result;
    }

    @NonNull
    public final synchronized List<Registration<?, ?>> getOrCreateBucket(@NonNull String key) {
        if (!order.contains(key)) {
            order.add(key);
        }
        List<Registration<?, ?>> bucket = registry.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            registry.put(key, bucket);
        }
        return bucket;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> findOutputTypes(
            @NonNull Class<T> fromClass, @NonNull Class<R> toClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : order) {
            List<Registration<?, ?>> bucket = registry.get(key);
            if (bucket == null) {
                continue;
            }
            for (Registration<?, ?> registration : bucket) {
                @SuppressWarnings("unchecked")
                Registration<T, R> r = (Registration<T, R>) registration;
                // Unlike findConverters, duplicates are dropped here, so each output type appears
                // once, at its first position in key order.
                if (r.matches(fromClass, toClass) && !result.contains(r.outputType)) {
                    result.add(r.outputType);
                }
            }
        }
        return result;
    }

    /**
     * Keys in newOrder come first, as given, even unknown ones; lookups skip keys that have no
     * bucket. Old keys not named follow, so [a, b, c] with [c, x] becomes [c, x, a, b]. A key
     * repeated in newOrder is kept twice, and its bucket is scanned twice.
     */
    public synchronized void reorderKeys(@NonNull List<String> newOrder) {
        List<String> oldOrder = new ArrayList<>(order);
        order.clear();
        for (String key : newOrder) {
            order.add(key);
        }
        for (String key : oldOrder) {
            if (!newOrder.contains(key)) {
                order.add(key);
            }
        }
    }
public static class Registration<T, R> {
    public final Class<T> inputType;
    public final Class<R> outputType;
    public final Converter<T, R> converter;

    public Registration(@NonNull Class<T> inputType,
                 @NonNull Class<R> outputType,
                 Converter<T, R> converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }

    /**
     * The input side accepts subtypes and the output side accepts supertypes, so an
     * Object-to-String registration matches a request for Integer to CharSequence.
     */
    public boolean matches(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
        return inputType.isAssignableFrom(fromClass) && toClass.isAssignableFrom(outputType);
    }
}

}
