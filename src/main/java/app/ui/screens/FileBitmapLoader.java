/*
 * Coroutine body that decodes the captured file into an Android Bitmap and returns it as the
 * coroutine result, or null when the file is absent. create rebuilds the block over the same file,
 * and invoke runs it straight away.
 */
package app.ui.screens;

import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FileBitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;

    public FileBitmapLoader(File file, Continuation continuation) {
        super(2, continuation);
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileBitmapLoader(this.$file, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FileBitmapLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        File file = this.$file;
        // A missing file short-circuits to null, so callers must handle a null result as well as a
        // failed decode.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }
}
