/*
 * Tests both print jobs of SpringTestContextsPrintFormat on contexts built as a caller builds them.
 */
package org.pellelin.spring;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;
import org.junit.Test;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.MergedContextConfiguration;
import org.springframework.test.context.support.AnnotationConfigContextLoader;

@NullMarked
public class SpringTestContextsPrintFormatTest {

  /**
   * Two leading spaces, because the format indents every configuration line after the first under
   * the entry's "- " prefix.
   */
  private static final String LOADER = "  context loader: " + AnnotationConfigContextLoader.class.getName();

  /**
   * A class-level annotation with a non-default hierarchy mode and a method-level one with
   * defaults, so the expected text covers both kinds of usage.
   */
  @DirtiesContext(hierarchyMode = DirtiesContext.HierarchyMode.CURRENT_LEVEL)
  static class Dirty {
    @DirtiesContext
    void test() {}
  }

  /**
   * Only the location, loader and parent are set, and the parent is not among the printed parts.
   */
  private static MergedContextConfiguration configuration(String location, @Nullable MergedContextConfiguration parent) {
    return new MergedContextConfiguration(
        Dirty.class, new String[] {location}, null, null, null, new AnnotationConfigContextLoader(), null, parent);
  }

  @Test
  public void printsContextConfigurations() throws Exception {
    var method = Dirty.class.getDeclaredMethod("test");
    // Usages come method first and contexts b.xml first, yet the expected text lists the class
    // usage and the a.xml context first, so the format orders both.
    var usages =
        List.of(
            new DirtiesContextUsage(Dirty.class, method, method.getAnnotation(DirtiesContext.class)),
            new DirtiesContextUsage(Dirty.class, null, Dirty.class.getAnnotation(DirtiesContext.class)));
    var contexts =
        List.of(
            new SpringTestContext(configuration("b.xml", null), usages, List.of(Dirty.class)),
            new SpringTestContext(configuration("a.xml", null), List.of(), List.of()));

    // A blank line separates entries, dirtied-by lines follow the loader, a context without usages
    // has no dirtied-by label, and the text ends without a newline.
    assertEquals(
        """
        - locations:
            - a.xml
        %1$s

        - locations:
            - b.xml
        %1$s
          dirtied by:
            - @DirtiesContext(AFTER_CLASS, hierarchyMode=CURRENT_LEVEL) %2$s
            - @DirtiesContext(AFTER_METHOD) %2$s.test"""
            .formatted(LOADER, Dirty.class.getName()),
        SpringTestContextsPrintFormat.contextConfigurations().printer().print(new SpringTestContexts(contexts)));
  }

  @Test
  public void listsTestClassesAndNotesIdenticallyPrintedContextsInAnyOrder() {
    var first = new SpringTestContext(configuration("a.xml", null), List.of(), List.of(String.class, Integer.class));
    // Same location, differing only in parent, so both entries print identically and each gets the
    // note.
    var second = new SpringTestContext(configuration("a.xml", configuration("b.xml", null)), List.of(), List.of());
    var printer = SpringTestContextsPrintFormat.contextConfigurations().withTestClasses().printer();
    var entry =
        "- locations:\n    - a.xml\n" + LOADER + "\n  note: differs from an identically printed context in details not printed";

    var printed = printer.print(new SpringTestContexts(List.of(first, second)));

    // Test classes keep their given order, String before Integer, and the entry with none has no
    // test-classes section.
    assertEquals(entry + "\n\n" + entry + "\n  test classes:\n    - java.lang.String\n    - java.lang.Integer", printed);
    assertEquals(printed, printer.print(new SpringTestContexts(List.of(second, first))));
  }
}
