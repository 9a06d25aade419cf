// DataFixerUpper stand-in.
package com.mojang.serialization;

public record DataResult<R>(R value, String error) {
    public R getOrThrow() { if (error != null) throw new IllegalStateException(error); return value; }
}
