/*
 * Dagger factory for PrefsStore: get asks the context provider for a Context and builds a new
 * PrefsStore on every call, with no caching. createFactory wraps a provider in a new factory.
 */
package com.camera.photofilters.data.prefs;

import android.content.Context;

public final class PrefsStoreFactory implements dagger.internal.Factory<PrefsStore> {
  private final javax.inject.Provider<Context> contextProvider;

  public PrefsStoreFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public PrefsStore get() {
    return createWithContext(contextProvider);
  }

  /**
   * Queries the provider once and hands the Context to the PrefsStore constructor.
   */
  public static PrefsStore createWithContext(javax.inject.Provider<Context> contextProvider) {
    return new PrefsStore(contextProvider.get());
  }

  public static PrefsStoreFactory createFactory(javax.inject.Provider<Context> contextProvider) {
    return new PrefsStoreFactory(contextProvider);
  }
}
