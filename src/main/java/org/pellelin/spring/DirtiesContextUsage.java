/*
 * A DirtiesContext annotation on a test class, or on its test method when testMethod is not null.
 */
package org.pellelin.spring;

import java.lang.reflect.Method;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;
import org.springframework.test.annotation.DirtiesContext;

@NullMarked
public record DirtiesContextUsage(Class<?> testClass, @Nullable Method testMethod, DirtiesContext annotation) {}
