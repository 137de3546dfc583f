package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Four composable lambda singletons, created once on class initialization with the same key and
 * untracked pattern as the other slot holders. None has a getter, so callers read the fields
 * directly.
 */
public abstract class ComposableSlotsSecond {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-785487599, false, AccessibilityDisclosureContent.instance);
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-50787064, false, AccessibilityDisclosureContent2.instance);
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(-1594407568, false, AgreeButtonContent.instance);
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(887830002, false, DisagreeButtonContent.instance);
}
