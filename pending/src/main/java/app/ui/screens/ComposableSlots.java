package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds composable lambda singletons, built once in declaration order when the class is first
 * initialized. Each passes a fixed integer key that Compose uses as the lambda's group key, and
 * false for tracking, since every block is a static instance never replaced afterwards.
 */
public abstract class ComposableSlots {
    /**
     * Keep each key paired with its block when moving lines. SlotContents field names mirror the
     * slot they fill, so forSlotsLambdaA goes with lambdaA.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(2036607894, false, SlotContents.forSlotsLambdaA);
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(289590103, false, AuthEmailIconContent.INSTANCE);
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(562468351, false, SlotContents.forSlotsLambdaC);
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1010583936, false, LockIconComposable.instance);
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(888952962, false, SlotContents.forSlotsLambdaE);
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(1895634209, false, PersonIconContent.instance);
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(838429049, false, SlotContents.forSlotsLambdaG);
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(1891465816, false, EmailIconContent.INSTANCE);
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(2056708666, false, SlotContents.forSlotsLambdaI);
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(-1185221863, false, LockIconLambda.instance);
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-1019979013, false, SlotContents.forSlotsLambdaK);
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(33057754, false, FaceIconContent.instance);
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(-218046627, false, SlotContents.forSlotsLambdaM);
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(-225426948, false, KeyIconSection.instance);

    /**
     * Getters exist only from lambdaE onward; lambdaA to lambdaD are read through their public
     * fields, so renaming a field breaks those readers. Each getter returns the same instance
     * every call.
     */
    public static ComposableLambda getLambdaE() {
        return lambdaE;
    }

    public static ComposableLambda getLambdaF() {
        return lambdaF;
    }

    public static ComposableLambda getLambdaG() {
        return lambdaG;
    }

    public static ComposableLambda getLambdaH() {
        return lambdaH;
    }

    public static ComposableLambda getLambdaI() {
        return lambdaI;
    }

    public static ComposableLambda getLambdaJ() {
        return lambdaJ;
    }

    public static ComposableLambda getLambdaK() {
        return lambdaK;
    }

    public static ComposableLambda getLambdaL() {
        return lambdaL;
    }

    public static ComposableLambda getLambdaM() {
        return lambdaM;
    }

    public static ComposableLambda getLambdaN() {
        return lambdaN;
    }
}
