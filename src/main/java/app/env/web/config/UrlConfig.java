package app.env.web.config;

import app.env.EnvConfig;

/**
 * EnvConfig under the name that classes importing com.norrotia.base.constants.EnvConfig use.
 */
public class UrlConfig extends EnvConfig {
}
