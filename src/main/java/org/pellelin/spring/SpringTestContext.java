/*
 * One Spring test context: its merged configuration, DirtiesContext usages and test classes.
 */
package org.pellelin.spring;

import java.util.List;

import org.jspecify.annotations.NullMarked;
import org.springframework.test.context.MergedContextConfiguration;

@NullMarked
public record SpringTestContext(
    MergedContextConfiguration configuration,
    List<DirtiesContextUsage> dirtiesContextUsages,
    List<Class<?>> testClasses) {}
