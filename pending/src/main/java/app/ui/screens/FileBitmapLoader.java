package app.ui.screens;

import android.graphics.BitmapFactory;

import java.io.File;

import U1.F_2;
import Y1.d_2;
import a2.j_2;
import h2.e_2;
import y0.t_2;

/**
 * Decodes the captured file into a bitmap. The result is null when the file does not exist, and
 * BitmapFactory also returns null for contents it cannot decode, so callers must accept null.
 */
public final class FileBitmapLoader extends j_2 implements e_2 {
    public final File $file;

    public FileBitmapLoader(File file, d_2 continuation2) {
        super(2, continuation2);
        this.$file = file;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        return new FileBitmapLoader(this.$file, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((FileBitmapLoader) create(coroutineScope, (d_2) continuation2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t_2.S(obj);
        File file = this.$file;
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }
}
