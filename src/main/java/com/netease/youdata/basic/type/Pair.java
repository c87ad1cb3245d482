/*
 * Immutable pair built by of(left, right), read through generated getters.
 */
package com.netease.youdata.basic.type;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(staticName = "of")
public class Pair<L, R> {
    private final L left;
    private final R right;
}
