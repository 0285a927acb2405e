/* Stand-in for the maker's framework, which no registry serves: a cache region. */
package com.sf.framework.server.core.cache;

public interface ICache {

	/** The value held for the key, loaded through the region's provider when it is not held. */
	Object getData(Object key);

	void removeData(Object key);

	/** Whether the value is held; never loads. */
	boolean containsKey(Object key);
}
