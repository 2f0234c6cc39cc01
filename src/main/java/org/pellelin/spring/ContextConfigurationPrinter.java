/*
 * Prints the parts of a MergedContextConfiguration that tell cached contexts apart as lines: each
 * non-empty one as "label:" and an "  - item" line an item, then the context loader.
 */
package org.pellelin.spring;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.jspecify.annotations.NullMarked;
import org.springframework.test.context.MergedContextConfiguration;

@NullMarked
final class ContextConfigurationPrinter {

  /**
   * Sections come out in a fixed order, each only when it has items, with the context loader line
   * always last. Initializers and customizers come from sets, so they are sorted by class name to
   * keep the output independent of set iteration order; array-backed sections keep their declared
   * order.
   */
  static List<String> print(MergedContextConfiguration configuration) {
    var lines = new ArrayList<String>();
    add(lines, "locations", Stream.of(configuration.getLocations()));
    add(lines, "classes", Stream.of(configuration.getClasses()).map(Class::getName));
    add(lines, "initializers", configuration.getContextInitializerClasses().stream().map(Class::getName).sorted());
    add(lines, "active profiles", Stream.of(configuration.getActiveProfiles()));
    add(
        lines,
        "property sources",
        configuration.getPropertySourceDescriptors().stream().flatMap(descriptor -> descriptor.locations().stream()));
    add(lines, "properties", Stream.of(configuration.getPropertySourceProperties()));
    add(lines, "customizers", configuration.getContextCustomizers().stream().map(Object::getClass).map(Class::getName).sorted());
    lines.add("context loader: " + configuration.getContextLoader().getClass().getName());
    return lines;
  }

  private static void add(List<String> lines, String label, Stream<String> items) {
    var itemLines = items.map(item -> "  - " + item).toList();
    // An empty section adds nothing, not even its label: locations {"a.xml"} gives "locations:"
    // then "  - a.xml".
    if (!itemLines.isEmpty()) {
      lines.add(label + ":");
      lines.addAll(itemLines);
    }
  }
}
