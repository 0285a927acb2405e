/* Stand-in for the maker's framework, which no registry serves: loads what a cache region does not hold. */
package com.sf.framework.server.core.cache;

public interface ICacheDataProvider {

	/** Null when there is nothing for the key. */
	Object getData(Object key);
}
