/*
 * An index paired with a value, which the analytics tracker sets on hit builders.
 */
package ab.galtarex.analytics;

public class CustomDimension {
  public Integer index;
  public String value;
}
