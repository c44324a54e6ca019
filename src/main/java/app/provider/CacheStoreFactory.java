/*
 * Provider that hands out the CacheStore held by a ProviderHolder and throws NullPointerException
 * rather than returning null.
 */
package app.provider;

import cache.CacheStore;

import inject.ObjectProvider;

import java.util.Objects;

public final class CacheStoreFactory implements ObjectProvider {
    /**
     * Typed as Object but always assigned a ProviderHolder by the constructor, which get relies on
     * when it casts.
     */
    public final Object holder;

    public CacheStoreFactory(ProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        CacheStore cacheStore = ((ProviderHolder) holder).cacheStore;
        Objects.requireNonNull(cacheStore, "Cannot return null from a non-@Nullable @Provides method");
        return cacheStore;
    }
}
