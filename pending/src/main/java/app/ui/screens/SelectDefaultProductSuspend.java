package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.readonly.CollectionsUtil2;
import app.result.ResultHelper;
import app.text.StringUtils;
import app.util.UnitValue;

import vn.ixvavo.app.data.model.BillingProductItem;

public final class SelectDefaultProductSuspend extends a2.j_2 implements ComposeFunction2 {
    public final List billingProducts;
    public final MutableState selectedProductId;

    public SelectDefaultProductSuspend(List list, MutableState mutableState, Continuation2 continuation) {
        super(2, continuation);

        this.billingProducts = list;
        this.selectedProductId = mutableState;
    }
    @Override
   public final Continuation2 create(Object obj, Continuation2 continuation) {
        continuation = new SelectDefaultProductSuspend(this.billingProducts, this.selectedProductId, continuation);
        
        return continuation;
    }

    @Override
    public   final Object invoke(Object coroutineScope, Object continuation) {
        return ((SelectDefaultProductSuspend)create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        TimeZone timeZone = TimeZoneHolder.timeZone;
        // Runs only when nothing is selected and the list has items. This keeps an existing choice
        // and means first() never sees an empty list.
        if (StringUtils.isBlank((String)this.selectedProductId.getValue()) && !this.billingProducts.isEmpty()) {
            // Prefer the yearly product, else fall back to the first one
            final Iterator iterator = this.billingProducts.iterator();
           BillingProductItem obj1 ;
            // Stops at the first product lasting 365 days or whose id ends in "12m". It scans in
            // list order.
            do {
                if (!iterator.hasNext()) {
                    obj1 = null;
                    break;
                }
                obj1 = (BillingProductItem)iterator.next();
            } while (obj1.getDurationDays() != 365 && !StringUtils.endsWith(obj1.getProductId(), "12m",false));
            final BillingProductItem billingProductItem2 = obj1;
            // With ids "a_1m" (30 days) and "b_12m", this picks "b_12m". If no item matches, the
            // first item's id is used.
            this.selectedProductId.setValue((billingProductItem2 == null ? (BillingProductItem) CollectionsUtil2.first(this.billingProducts) : billingProductItem2).getProductId());
        }
        return UnitValue.INSTANCE;
    }
}
