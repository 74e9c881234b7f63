package com.tv.screentest;

public final class R {
}
