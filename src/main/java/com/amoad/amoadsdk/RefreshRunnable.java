package com.amoad.amoadsdk;

final class RefreshRunnable
  implements Runnable
{
  final WallController owner;

  RefreshRunnable(WallController paramWallController)
  {
    this.owner = paramWallController;
  }

  public final void run()
  {
    this.owner.loader.load();
    this.owner.loader.reset();
  }
}
