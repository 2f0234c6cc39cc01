/*
 * Renders a SpringTestContexts value as approval text, one bulleted entry per context. Each
 * context's configuration is printed by ContextConfigurationPrinter, then optionally followed by
 * its sorted DirtiesContext usages, a note when another context prints identically, and its test
 * classes. Entries are sorted as whole strings and joined by blank lines, so the output does not
 * depend on the order of the contexts. The single flag decides whether test class names are shown.
 */
package org.pellelin.spring;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.pellelin.print.PrintFormat;
import org.pellelin.print.Printer;
import org.jspecify.annotations.NullMarked;
import org.springframework.test.annotation.DirtiesContext;

@NullMarked
public record SpringTestContextsPrintFormat(boolean includeTestClasses) implements PrintFormat<SpringTestContexts> {

  public static SpringTestContextsPrintFormat contextConfigurations() {
    return new SpringTestContextsPrintFormat(false);
  }

  public SpringTestContextsPrintFormat withTestClasses() {
    return new SpringTestContextsPrintFormat(true);
  }

  @Override
  public Printer<SpringTestContexts> printer() {
    return springTestContexts -> {
      var printedContexts =
          springTestContexts.contexts().stream()
              .map(
                  context ->
                      new PrintedContext(
                          ContextConfigurationPrinter.print(context.configuration()),
                          context.dirtiesContextUsages(),
                          context.testClasses()))
              .toList();
      // Counts how often each printed configuration text occurs; a count above one means two
      // contexts are indistinguishable in the output and each gets the ambiguity note.
      var occurrences =
          printedContexts.stream()
              .map(PrintedContext::configuration)
              .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
      return printedContexts.stream()
          .map(printedContext -> print(printedContext, occurrences.get(printedContext.configuration()) > 1))
          .sorted()
          .collect(Collectors.joining("\n\n"));
    };
  }

  private String print(PrintedContext printedContext, boolean ambiguous) {
    var lines = new ArrayList<>(printedContext.lines());
    if (!printedContext.dirtiesContextUsages().isEmpty()) {
      lines.add("dirtied by:");
      printedContext.dirtiesContextUsages().stream()
          .map(SpringTestContextsPrintFormat::print)
          .sorted()
          .forEach(usage -> lines.add("  - " + usage));
    }
    if (ambiguous) {
      lines.add("note: differs from an identically printed context in details not printed");
    }
    if (includeTestClasses && !printedContext.testClasses().isEmpty()) {
      lines.add("test classes:");
      printedContext.testClasses()
          .forEach(testClass -> lines.add("  - " + testClass.getName()));
    }
    // Joining with a newline plus two spaces indents every later line under the leading bullet, so
    // sub-items such as "  - usage" end up four spaces in.
    return "- " + String.join("\n  ", lines);
  }

  private static String print(DirtiesContextUsage usage) {
    var annotation = usage.annotation();
    var testMethod = usage.testMethod();
    // A usage without a test method is class-level, so the class mode is printed; otherwise the
    // method mode is.
    var mode = testMethod == null ? annotation.classMode().name() : annotation.methodMode().name();
    // Only hierarchy modes other than EXHAUSTIVE are appended.
    if (annotation.hierarchyMode() != DirtiesContext.HierarchyMode.EXHAUSTIVE) {
      mode = mode + ", hierarchyMode=%s".formatted(annotation.hierarchyMode());
    }
    var target =
        testMethod == null
            ? usage.testClass().getName()
            : "%s.%s".formatted(usage.testClass().getName(), testMethod.getName());
    return "@DirtiesContext(%s) %s".formatted(mode, target);
  }

  private record PrintedContext(
      List<String> lines, List<DirtiesContextUsage> dirtiesContextUsages, List<Class<?>> testClasses) {
    /**
     * The joined lines serve as the grouping key for detecting identically printed contexts.
     */
    String configuration() {
      return String.join("\n", lines);
    }
  }
}
