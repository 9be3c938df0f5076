/*
 * Dispatches Handler messages by their what code to one of two UPTsmAddon static calls,
 * synchronized on this callback.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddon$1 implements Handler.Callback {
  final UPTsmAddon addon;

  UPTsmAddon$1(UPTsmAddon addon) {
    this.addon = addon;
  }

  @Override
  public final synchronized boolean handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      UPTsmAddon.access$10000();
      return true;
    case 1:
      UPTsmAddon.access$10500();
      return true;
    }

    // False lets the Handler run its own handleMessage for any other code.
    return false;
  }
}
