package app.serialization.lambdas

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import coil.decode.DecodeResult
import pool.PoolAcquirer

/** The pool acquirer's decode (kind 6), run while it holds a permit: its source's bitmap. */
internal fun bitmapDecode(acquirer: PoolAcquirer, kind: Int): () -> DecodeResult = {
    val bitmap = BitmapFactory.decodeStream(acquirer.source.getSource().inputStream())
    DecodeResult(BitmapDrawable(acquirer.config.context.resources, bitmap), false)
}
