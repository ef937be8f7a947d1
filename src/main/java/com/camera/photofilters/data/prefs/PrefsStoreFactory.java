package com.camera.photofilters.data.prefs;

import android.content.Context;

public final class PrefsStoreFactory implements dagger.internal.b<PrefsStore> {
  private final javax.a.a_2<Context> contextProvider;

  public PrefsStoreFactory(javax.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStore b() {
    return get();
  }

  /**
   * Each call creates a new PrefsStore from whatever the context provider returns at that moment.
   */
  public PrefsStore get() {
    return createWithContext(contextProvider);
  }

  public static PrefsStore createWithContext(javax.a.a_2<Context> contextProvider) {
    return new PrefsStore(contextProvider.b());
  }

  /**
   * Wraps the provider without touching it. The context is resolved only when get() runs.
   */
  public static PrefsStoreFactory createFactory(javax.a.a_2<Context> contextProvider) {
    return new PrefsStoreFactory(contextProvider);
  }
}
