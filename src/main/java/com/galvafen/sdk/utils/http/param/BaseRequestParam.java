/*
 * A TreeMap keeps keys sorted; this type marks maps for signing.
 */
package com.galvafen.sdk.utils.http.param;

import java.util.TreeMap;

public class BaseRequestParam<K,V> extends TreeMap {
}
