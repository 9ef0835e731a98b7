package com.solrevel.blendphoto;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle dispatcher for BlendMeApplication. Only ON_START is forwarded. Calls with onAny set,
 * and every other event, do nothing.
 */
public class BlendMeApplication_LifecycleAdapter implements GeneratedAdapter {
  public final BlendMeApplication mReceiver;

  public BlendMeApplication_LifecycleAdapter(final BlendMeApplication mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public final void a(final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if(onAny) {
      return;
    }
    if(event == Lifecycle.Event.ON_START) {
      // With a logger, onMoveToForeground runs only when logger.d returns true for its name.
      // Without a logger it always runs.
      if (!hasLogger || logger.d("onMoveToForeground")) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
  }
}
