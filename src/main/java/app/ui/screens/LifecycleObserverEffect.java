/*
 * Compose disposable-effect result that removes a lifecycle observer from its owner's lifecycle
 * when dispose is called, that is, when the effect leaves composition or its keys change.
 */
package app.ui.screens;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverEffect implements DisposableEffectResult {
  public final LifecycleOwner lifecycleOwner;
    public final LifecycleCallbackObserver observer;
     
    public LifecycleObserverEffect(LifecycleOwner lifecycleOwner, LifecycleCallbackObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
