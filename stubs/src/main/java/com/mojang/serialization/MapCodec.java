// DataFixerUpper stand-in.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    A read(JsonObject map);

    /**
     * The getter is ignored, as this stub only decodes.
     */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
    default Codec<A> codec() { return json -> read(json.getAsJsonObject()); }
}
