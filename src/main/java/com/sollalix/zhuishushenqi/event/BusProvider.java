/*
 * Hands out one shared Otto bus that is created once and that accepts posting and registration
 * from any thread.
 */
package com.sollalix.zhuishushenqi.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider
{
  private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

  public static Bus getInstance()
  {
    return BUS;
  }
}
