/*
 * A format in which values of one type are printed as text; it hands out the printer that does it.
 */
package org.pellelin.print;

import org.jspecify.annotations.NullMarked;

@NullMarked
public interface PrintFormat<T> {

  Printer<T> printer();
}
