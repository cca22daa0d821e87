/*
 * Empty package-private class with no members or behavior.
 */
package com.galvafen.sdk.widget;

class FloatWindowStub {}
