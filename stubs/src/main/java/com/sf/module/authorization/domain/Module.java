/* Stand-in for the host application's authorization module, which no registry serves: a module of the application that a user may use. */
package com.sf.module.authorization.domain;

public class Module {
}
