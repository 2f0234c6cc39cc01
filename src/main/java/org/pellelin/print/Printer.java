/*
 * Prints a value as text.
 */
package org.pellelin.print;

import org.jspecify.annotations.NullMarked;

@NullMarked
@FunctionalInterface
public interface Printer<T> {

  String print(T value);
}
