// DataFixerUpper stand-in.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.*;

public interface Codec<A> {
    Codec<Float> FLOAT = json -> number(json).floatValue();
    Codec<Integer> INT = json -> number(json).intValue();
    Codec<String> STRING = json -> json.getAsJsonPrimitive().isString() ? json.getAsString() : Codec.<String>fail(json);

    A read(JsonElement json);

    private static Number number(JsonElement json) {
        return json.getAsJsonPrimitive().isNumber() ? json.getAsNumber() : fail(json);
    }

    private static <T> T fail(JsonElement json) {
        throw new IllegalArgumentException("Wrong type: " + json);
    }

    /**
     * Ignores ops and casts input to JsonElement, unlike DataFixerUpper, which decodes through any
     * DynamicOps.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return new DataResult<>(read((JsonElement) input), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, e.getMessage());
        }
    }

    default Codec<List<A>> listOf() { return json -> json.getAsJsonArray().asList().stream().map(this::read).toList(); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return map -> Optional.ofNullable(map.get(name)).map(this::read); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return map -> map.has(name) ? read(map.get(name)) : defaultValue; }
}
