package com.jalvovel;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
