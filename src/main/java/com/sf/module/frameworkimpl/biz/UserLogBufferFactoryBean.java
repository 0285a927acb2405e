/*
 * Hands the static UserLogBuffer instance to Spring as a singleton bean, so injection points
 * receive the same buffer that getInstance returns.
 */
package com.sf.module.frameworkimpl.biz;

import org.springframework.beans.factory.FactoryBean;

public class UserLogBufferFactoryBean implements FactoryBean<UserLogBuffer> {

    public UserLogBuffer getObject() throws Exception {
        return UserLogBuffer.getInstance();
    }

    public Class<?> getObjectType() {
        return UserLogBuffer.class;
    }

    public boolean isSingleton() {
        return true;
    }

}
