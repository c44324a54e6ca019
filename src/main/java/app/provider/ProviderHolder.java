/*
 * Immutable holder for the app environment, the cache store and the ad and reward components,
 * passed to providers such as CacheStoreFactory that read its fields. The ad and reward components
 * are held as Deferred wrappers rather than as direct instances.
 */
package app.provider;

import androidx.annotation.NonNull;

import ads.AdComponent;

import cache.CacheStore;

import deferred.Deferred;

import environment.AppEnvironment;

import reward.RewardComponent;

public final class ProviderHolder {
    public final CacheStore cacheStore;


    public final AppEnvironment environment;

    public final Deferred<RewardComponent> rewardProvider;
    public final Deferred<AdComponent> adProvider;

    public ProviderHolder(@NonNull AppEnvironment environment,
                          @NonNull CacheStore cacheStore,
                          @NonNull Deferred<AdComponent> adProvider,
                          @NonNull Deferred<RewardComponent> rewardProvider) {
        this.environment = environment;
        this.cacheStore = cacheStore;

        this.adProvider = adProvider;
        this.rewardProvider = rewardProvider;
    }
}
