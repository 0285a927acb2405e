/* Stand-in for the maker's framework, which no registry serves: the marker of a persistent entity. */
package com.sf.framework.base.domain;

import java.io.Serializable;

public interface IEntity extends Serializable {
}
