/* Stand-in for the maker's framework, which no registry serves: the marker of a business service. */
package com.sf.framework.server.base.biz;

public interface IBiz {
}
