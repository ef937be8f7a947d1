/*
 * Dagger factory that builds ConfigHolder instances. get asks the repository and source providers
 * for their objects on every call and returns a new ConfigHolder, so nothing is cached here.
 * newInstance does the same from objects the caller already has. It can reach ConfigHolder's
 * package-private constructor because it sits in the same package.
 */
package com.camera.photofilters.data.config;

import com.camera.photofilters.data.Repository;

public final class ConfigHolderFactory implements dagger.internal.Factory<ConfigHolder> {
  private final javax.inject.Provider<Repository> repositoryProvider;

  private final javax.inject.Provider<ConfigSource> sourceProvider;

  public ConfigHolderFactory(
      javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<ConfigSource> sourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  public ConfigHolder get() {
    return createFromProviders(repositoryProvider, sourceProvider);
  }

  public static ConfigHolder createFromProviders(
      javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<ConfigSource> sourceProvider) {
    // Each provider is queried once per call, the repository before the source.
    return new ConfigHolder(repositoryProvider.get(), sourceProvider.get());
  }

  public static ConfigHolder newInstance(
      Repository repository, ConfigSource source) {
    return new ConfigHolder(repository, source);
  }
}
