/*
 * Forwards lifecycle events to a BillingClientLifeCycle: ON_CREATE calls create() and ON_DESTROY
 * calls destroy(). Each call happens only when no logger is given or logger.d approves the method
 * name. Any-event passes and all other events do nothing.
 */
package com.solrevel.blendphoto.inapppurchase;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class BillingClientLifeCycle_LifecycleAdapter implements GeneratedAdapter {
  public final BillingClientLifeCycle mReceiver;

  public BillingClientLifeCycle_LifecycleAdapter(final BillingClientLifeCycle mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public final void a(final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if(onAny) {
      return;
    }
    if(event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.d("create")) {
        mReceiver.create();
      }
      return;
    }
    if(event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.d("destroy")) {
        mReceiver.destroy();
      }
      return;
    }
  }
}
