package com.valvavio.FeelMyLove;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
