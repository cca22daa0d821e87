package com.galvafen.sdk.common;

/**
 * The Base Listener.
 */

public interface IBaseListener {

}
