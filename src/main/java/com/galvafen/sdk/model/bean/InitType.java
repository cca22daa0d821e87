/*
 * Initialization state: not yet run, succeeded, or failed.
 */
package com.galvafen.sdk.model.bean;

public enum InitType {
    UN_INIT, SUCCESS, FAIL
}
