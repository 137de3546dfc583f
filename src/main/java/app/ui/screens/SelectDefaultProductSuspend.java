/*
 * Coroutine body that picks a default billing product only when no product id is selected and the
 * list is not empty. It scans the list in order for the first yearly product, meaning one with 365
 * duration days or an id ending in 12m. If no yearly product exists, it takes the first product.
 * An existing selection is never replaced.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

import vn.ixvavo.app.data.model.BillingProductItem;

public final class SelectDefaultProductSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List billingProducts;
    public final MutableState selectedProductId;

    public SelectDefaultProductSuspend(List list, MutableState mutableState, Continuation continuation) {
        super(2, continuation);

        this.billingProducts = list;
        this.selectedProductId = mutableState;
    }
    @Override
   public final Continuation create(Object obj, Continuation continuation) {
        continuation = new SelectDefaultProductSuspend(this.billingProducts, this.selectedProductId, continuation);
        
        return continuation;
    }

    @Override
    public   final Object invoke(Object coroutineScope, Object continuation) {
        return ((SelectDefaultProductSuspend)create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The empty check guards the CollectionsKt.first call below, which throws on an empty
        // list.
        if (StringsKt.isBlank((String)this.selectedProductId.getValue()) && !this.billingProducts.isEmpty()) {
            // Prefer the yearly product, else fall back to the first one
            final Iterator iterator = this.billingProducts.iterator();
           BillingProductItem product ;
            // The loop stops at the first match. Running out of items sets product to null,
            // meaning no yearly item exists. For durations 30, 90 and 365, it stops at the third.
            do {
                if (!iterator.hasNext()) {
                    product = null;
                    break;
                }
                product = (BillingProductItem)iterator.next();
            } while (product.getDurationDays() != 365 && !StringsKt.endsWith(product.getProductId(), "12m",false));
            final BillingProductItem yearly = product;
            // Only the chosen product's id is stored in the state, not the item itself.
            this.selectedProductId.setValue((yearly == null ? (BillingProductItem) CollectionsKt.first(this.billingProducts) : yearly).getProductId());
        }
        return Unit.INSTANCE;
    }
}
