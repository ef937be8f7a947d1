package com.camera.photofilters.data.config;

import com.camera.photofilters.data.Repository;

public final class ConfigHolderFactory implements dagger.internal.b<ConfigHolder> {
  private javax.a.a_2<Repository> repositoryProvider;

  private javax.a.a_2<ConfigSource> sourceProvider;

  @Override
  public ConfigHolder b() {
    return get();
  }

  /**
   * Every call builds a new ConfigHolder from the providers' current values. Nothing is cached.
   */
  public ConfigHolder get() {
    return createFromProviders(repositoryProvider, sourceProvider);
  }

  public static ConfigHolder createFromProviders(
      javax.a.a_2<Repository> repositoryProvider, javax.a.a_2<ConfigSource> sourceProvider) {
    return new ConfigHolder(repositoryProvider.b(), sourceProvider.b());
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static ConfigHolder newInstance(
      Repository repository, ConfigSource source) {
    return new ConfigHolder(repository, source);
  }
}
