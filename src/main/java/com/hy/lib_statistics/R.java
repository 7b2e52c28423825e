package com.hy.lib_statistics;

public final class R {
  private R() {}

  public static final class xml {
    public static final int network_security_config = 2132082699;

    private xml() {}
  }
}
