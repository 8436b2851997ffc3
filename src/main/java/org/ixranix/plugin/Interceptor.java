/*
 * Runs in place of each matched method; it may edit the arguments, and only a call to proceed
 * reaches the target.
 */
package org.ixranix.plugin;

public interface Interceptor {
    Object intercept(Invocation invocation) throws Throwable;
}
