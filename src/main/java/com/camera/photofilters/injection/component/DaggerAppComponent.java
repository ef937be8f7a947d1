/*
 * Builds the app-wide object graph from a NetworkModule and serves SettingsFacade objects from it.
 * initialize wires lazily created, reused providers for the HTTP client, Retrofit, the Repository,
 * the context, PrefsStore and a download queue. getServices then assembles a new SettingsFacade
 * from a fresh ConfigHolder and the shared PrefsStore each time it is called.
 */
package com.camera.photofilters.injection.component;

import retrofit2.Retrofit;

import android.content.Context;

import com.camera.photofilters.data.Repository;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.data.config.ConfigHolder;
import com.camera.photofilters.data.config.ConfigHolderFactory;
import com.camera.photofilters.data.config.ConfigSource;
import com.camera.photofilters.data.prefs.PrefsStore;
import com.camera.photofilters.data.prefs.PrefsStoreFactory;
import com.camera.photofilters.injection.ApiServiceFactory;
import com.camera.photofilters.injection.ContextFactory;
import com.camera.photofilters.injection.DownloadManagerFactory;
import com.camera.photofilters.injection.NetworkModule;
import com.camera.photofilters.injection.OkHttpClientBuilderFactory;
import com.camera.photofilters.injection.OkHttpClientFactory;
import com.camera.photofilters.injection.RetrofitBuilderFactory;
import com.camera.photofilters.injection.RetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;
  private Provider<Repository> repositoryProvider;
  private Provider<Retrofit.Builder> retrofitBuilderProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<PrefsStore> prefsStoreProvider;
  private Provider<com.liulishuo.okdownload.DownloadSerialQueue> downloadManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called on every getServices, so each SettingsFacade gets a new ConfigSource while the
   * Repository is shared. The first call builds the whole network chain: repositoryProvider.get()
   * needs retrofitProvider, which needs the Retrofit builder and okHttpClientProvider, which in
   * turn needs the OkHttp builder.
   */
  private ConfigHolder createConfigHolder() {
    return ConfigHolderFactory.newInstance(this.repositoryProvider.get(), new ConfigSource());
  }

  /**
   * Every provider is wrapped in DoubleCheck, so each object is built on the first get and reused
   * afterwards. A provider must be assigned before it is passed to a later factory. For example,
   * retrofitProvider needs retrofitBuilderProvider and okHttpClientProvider, and repositoryProvider
   * needs retrofitProvider.
   */
  private void initialize(final Builder builder) {
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderFactory.create(builder.module));
    this.okHttpBuilderProvider = DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.module));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.module, this.okHttpBuilderProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.module, this.retrofitBuilderProvider, this.okHttpClientProvider));
    this.repositoryProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.module, this.retrofitProvider));
    // Placed before prefsStoreProvider because that factory is given contextProvider and would
    // otherwise receive null.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.module));
    this.prefsStoreProvider = DoubleCheck.provider(PrefsStoreFactory.createFactory(this.contextProvider));
    this.downloadManagerProvider = DoubleCheck.provider(DownloadManagerFactory.create(builder.module));
  }

  /**
   * The PrefsStore is built once by its provider and reused, so every facade holds the same
   * PrefsStore object.
   */
  @Override
  public SettingsFacade getServices() {
    return new SettingsFacade(createConfigHolder(), this.prefsStoreProvider.get());
  }

  /**
   * Requires a NetworkModule before build. setModule rejects null with a NullPointerException, and
   * build throws an IllegalStateException if setModule was never called.
   */
  public static final class Builder {
    private NetworkModule module;

    private Builder() {}

    public AppComponent build() {
      if (this.module == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setModule(NetworkModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
