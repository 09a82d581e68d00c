package com.zalbefen.ecaue;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
