/* Stand-in for the host application's authorization module, which no registry serves: a node of a tree, holding one object. */
package com.sf.module.authorization.util;

import java.util.ArrayList;
import java.util.List;

public class TreeabledUtil {

	private final Object userObject;

	private TreeabledUtil parent;

	private final List<TreeabledUtil> children = new ArrayList<TreeabledUtil>();

	public TreeabledUtil(Object userObject) {
		this.userObject = userObject;
	}

	public Object getUserObject() {
		return userObject;
	}

	public TreeabledUtil getParent() {
		return parent;
	}

	public List<TreeabledUtil> children() {
		return children;
	}

	public void add(TreeabledUtil child) {
		child.parent = this;
		children.add(child);
	}
}
