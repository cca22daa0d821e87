/*
 * Lets callers ask a component by name whether an operation is available before calling it.
 */
package com.galvafen.sdk.model;

public interface IBaseModel {

    public boolean isSupportMethod(String methodName);

}
