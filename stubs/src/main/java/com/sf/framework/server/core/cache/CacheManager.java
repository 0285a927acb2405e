/* Stand-in for the maker's framework, which no registry serves: the process-wide cache regions, each loading through the provider registered for it. */
package com.sf.framework.server.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final ConcurrentMap<String, Region> regions = new ConcurrentHashMap<String, Region>();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	/** The region of that name, made the first time it is asked for. */
	public ICache getCache(String name) {
		regions.putIfAbsent(name, new Region());
		return regions.get(name);
	}

	/** Registers each provider for the region its key names; a Spring context calls it. */
	public void setProviders(Map<String, ICacheDataProvider> providers) {
		for (Map.Entry<String, ICacheDataProvider> entry : providers.entrySet()) {
			((Region) getCache(entry.getKey())).provider = entry.getValue();
		}
	}

	private static final class Region implements ICache {

		private final ConcurrentMap<Object, Object> data = new ConcurrentHashMap<Object, Object>();

		private volatile ICacheDataProvider provider;

		public Object getData(Object key) {
			Object value = data.get(key);
			if (value == null && provider != null) {
				value = provider.getData(key);
				if (value != null) {
					data.put(key, value);
				}
			}
			return value;
		}

		public void removeData(Object key) {
			data.remove(key);
		}

		public boolean containsKey(Object key) {
			return data.containsKey(key);
		}
	}
}
