/*
 * Builds a named component of a given type from context and configuration.
 */
package unnamed;

public interface ComponentFactory {
  Component create(String name, Class type, ComponentContext context, ComponentConfig config);
}
