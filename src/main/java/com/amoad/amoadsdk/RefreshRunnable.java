/*
 * Runnable that makes the controller's loader load and then reset, in that order.
 */
package com.amoad.amoadsdk;

final class RefreshRunnable
  implements Runnable
{
  final WallController owner;

  RefreshRunnable(WallController controller)
  {
    this.owner = controller;
  }

  public final void run()
  {
    this.owner.loader.load();
    this.owner.loader.reset();
  }
}
