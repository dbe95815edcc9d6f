/*
 * Exposes a fixed Production environment, both as a public constant and through a static getter.
 */
package app.config;

import com.peldalio.shared.util.Environment;

/** Application-wide default environment holder. */
public abstract class EnvironmentHolder {
  public static final Environment environment = Environment.Production;

  public static Environment getEnvironment() {
    return environment;
  }
}
