/*
 * Raw map of request parameters, kept in key order, that also implements IRsa.
 */
package com.galvafen.sdk.utils.http.param;

import java.util.TreeMap;

public class BaseRequestParam2 extends TreeMap implements IRsa {
}
