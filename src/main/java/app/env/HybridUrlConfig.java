package app.env;

/**
 * EnvConfig under the name that classes importing com.norrotia.base.constants.EnvConfig use.
 */
public class HybridUrlConfig extends EnvConfig {
}
