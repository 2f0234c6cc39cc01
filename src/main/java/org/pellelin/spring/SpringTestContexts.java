/*
 * The Spring test contexts of a test suite, as its caller collected them.
 */
package org.pellelin.spring;

import java.util.List;

import org.jspecify.annotations.NullMarked;

@NullMarked
public record SpringTestContexts(List<SpringTestContext> contexts) {}
