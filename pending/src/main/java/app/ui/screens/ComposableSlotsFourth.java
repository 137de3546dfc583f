package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Field names repeat across the slot holder classes, so a reference needs the class name. Blocks B
 * to E come from ThirdAndFourthSlotContents; keep the forFourth prefix for new entries.
 */
public abstract class ComposableSlotsFourth {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-513125488, false, CloseIconContent.INSTANCE);
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-105928189, false, ThirdAndFourthSlotContents.forFourthLambdaB);
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(92825603, false, ThirdAndFourthSlotContents.forFourthLambdaC);
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(2042592028, false, ThirdAndFourthSlotContents.forFourthLambdaD);
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(62930379, false, ThirdAndFourthSlotContents.forFourthLambdaE);
}
