package com.pellerio.solfree2;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
