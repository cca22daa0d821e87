package com.galvafen.sdk.p;

public final class R {
}
