/*
 * Forwards lifecycle events to the application object it was built with. Only ON_START reaches it,
 * as a call to onMoveToForeground. Calls flagged onAny and all other events return without doing
 * anything.
 */
package com.solrevel.blendphoto;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BlendMeApplication_LifecycleAdapter implements GeneratedAdapter {
  public final BlendMeApplication mReceiver;

  public BlendMeApplication_LifecycleAdapter(final BlendMeApplication mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public final void callMethods(final LifecycleOwner source, final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // Any-event passes stop here, so the receiver is only reached through the specific-event check
    // below.
    if(onAny) {
      return;
    }
    if(event == Lifecycle.Event.ON_START) {
      // With a logger, onMoveToForeground runs only when the logger approves its name.
      // Without a logger it always runs.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
  }
}
