/*
 * Binds a PaymentSummary to the views of the activity_payment_summary layout. A setter or
 * invalidateAll marks dirty bits and asks for a rebind, and executeBindings later copies the
 * summary's getters into eleven text views. It also shows the details container only when the
 * traveller type is exactly three characters long. The static inflate and bind factories create
 * the object, and bind rejects any root view whose tag does not name this layout. mDirtyFlags is
 * shared by these methods and is always read and written under the object's lock.
 */
package com.jaldatra.nebula.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldatra.nebula.R;

public class ActivityPaymentSummaryBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView travellerTypeView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView bankRefNoView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView arrivalDateView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView travellerNameView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView billingNameView;
    @NonNull
    private final android.widget.LinearLayout detailsContainer;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView iboIdView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView billingTelView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView addressView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView productSaleIdView;
    @NonNull
    private final com.jaldatra.nebula.view.MyTextView amountView;
    @NonNull
    public final com.jaldatra.nebula.view.MyTextView txtMoreDetails;
    // variables
    @Nullable
    private com.jaldatra.nebula.PaymentMerchant.PaymentSummary mPaymentSummary;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only txtMoreDetails is located by its id, at slot 12 of the 13-slot bindings array; the
        // other views are located by tag, which is why their tags are cleared after mapping and
        // its tag is left alone.
        sViewsWithIds.put(R.id.txtMoreDetails, 12);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityPaymentSummaryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot numbers come from the layout's binding tags; each cast below must match the view
        // type declared at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.travellerTypeView = (com.jaldatra.nebula.view.MyTextView) bindings[1];
        this.travellerTypeView.setTag(null);
        this.bankRefNoView = (com.jaldatra.nebula.view.MyTextView) bindings[10];
        this.bankRefNoView.setTag(null);
        this.arrivalDateView = (com.jaldatra.nebula.view.MyTextView) bindings[11];
        this.arrivalDateView.setTag(null);
        this.travellerNameView = (com.jaldatra.nebula.view.MyTextView) bindings[2];
        this.travellerNameView.setTag(null);
        this.billingNameView = (com.jaldatra.nebula.view.MyTextView) bindings[3];
        this.billingNameView.setTag(null);
        this.detailsContainer = (android.widget.LinearLayout) bindings[4];
        this.detailsContainer.setTag(null);
        this.iboIdView = (com.jaldatra.nebula.view.MyTextView) bindings[5];
        this.iboIdView.setTag(null);
        this.billingTelView = (com.jaldatra.nebula.view.MyTextView) bindings[6];
        this.billingTelView.setTag(null);
        this.addressView = (com.jaldatra.nebula.view.MyTextView) bindings[7];
        this.addressView.setTag(null);
        this.productSaleIdView = (com.jaldatra.nebula.view.MyTextView) bindings[8];
        this.productSaleIdView.setTag(null);
        this.amountView = (com.jaldatra.nebula.view.MyTextView) bindings[9];
        this.amountView.setTag(null);
        this.txtMoreDetails = (com.jaldatra.nebula.view.MyTextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind, while 0x1 means the summary variable changed;
            // executeBindings treats either bit as a reason to refresh every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the id this class uses for the paymentSummary variable; any other id is not
        // handled here, and returning false reports that.
        if (4 == variableId) {
            setPaymentSummary((com.jaldatra.nebula.PaymentMerchant.PaymentSummary) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPaymentSummary(@Nullable com.jaldatra.nebula.PaymentMerchant.PaymentSummary PaymentSummary) {
        this.mPaymentSummary = PaymentSummary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The property-change notification uses the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.jaldatra.nebula.PaymentMerchant.PaymentSummary getPaymentSummary() {
        return mPaymentSummary;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs while the
            // views are updating sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaldatra.nebula.PaymentMerchant.PaymentSummary paymentSummary = mPaymentSummary;
        java.lang.String arrivalDate = null;
        java.lang.String billingTel = null;
        java.lang.String travellerName = null;
        java.lang.String bankRefNo = null;
        java.lang.String address = null;
        java.lang.String travellerType = null;
        java.lang.String billingName = null;
        java.lang.String amount = null;
        java.lang.String productSaleID = null;
        java.lang.String iBOId = null;
        int javaLangStringTravellerTypeLength = 0;
        boolean javaLangStringTravellerType3 = false;
        int isPIBOIVISIBLEAnotherILLIDVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null summary leaves every string null, which blanks every text view, and gives
                // a traveller-type length of 0, which hides the details container.
                if (paymentSummary != null) {
                    // read paymentSummary.arrivalDate
                    arrivalDate = paymentSummary.getArrivalDate();
                    // read paymentSummary.billingTel
                    billingTel = paymentSummary.getBillingTel();
                    // read paymentSummary.travellerName
                    travellerName = paymentSummary.getTravellerName();
                    // read paymentSummary.bankRefNo
                    bankRefNo = paymentSummary.getBankRefNo();
                    // read paymentSummary.address
                    address = paymentSummary.getAddress();
                    // read paymentSummary.travellerType
                    travellerType = paymentSummary.getTravellerType();
                    // read paymentSummary.billingName
                    billingName = paymentSummary.getBillingName();
                    // read paymentSummary.amount
                    amount = paymentSummary.getAmount();
                    // read paymentSummary.productSaleID
                    productSaleID = paymentSummary.getProductSaleID();
                    // read paymentSummary.IBOId
                    iBOId = paymentSummary.getIBOId();
                }


                // read (paymentSummary.travellerType.length()) == 3
                javaLangStringTravellerTypeLength = travellerType != null ? travellerType.length() : 0;
                // Examples: "ABC" has length 3, giving VISIBLE; "ABCD" has length 4 and null
                // counts as 0, and both give GONE.
                javaLangStringTravellerType3 = javaLangStringTravellerTypeLength == 3;
            // Bits 0x8 and 0x4 record which branch of the visibility choice was taken; the view
            // updates below test only the 0x3 mask.
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringTravellerType3) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // details row is visible only when the traveller type has exactly three characters
                isPIBOIVISIBLEAnotherILLIDVISIBLE = ((javaLangStringTravellerType3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // All eleven text views and the container's visibility are refreshed together whenever
        // either low bit was dirty; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.travellerTypeView, travellerType);
            TextViewBindingAdapter.setText(this.bankRefNoView, bankRefNo);
            TextViewBindingAdapter.setText(this.arrivalDateView, arrivalDate);
            TextViewBindingAdapter.setText(this.travellerNameView, travellerName);
            TextViewBindingAdapter.setText(this.billingNameView, billingName);
            this.detailsContainer.setVisibility(isPIBOIVISIBLEAnotherILLIDVISIBLE);
            TextViewBindingAdapter.setText(this.iboIdView, iBOId);
            TextViewBindingAdapter.setText(this.billingTelView, billingTel);
            TextViewBindingAdapter.setText(this.addressView, address);
            TextViewBindingAdapter.setText(this.productSaleIdView, productSaleID);
            TextViewBindingAdapter.setText(this.amountView, amount);
        }
    }

    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a parent, DataBindingUtil inflates the layout and builds the binding, attaching the
        // result to root only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPaymentSummaryBinding>inflate(inflater, R.layout.activity_payment_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated unattached and then passed through bind, which
        // checks the root tag.
        return bind(inflater.inflate(R.layout.activity_payment_summary, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentSummaryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentSummaryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Data binding tags the layout root with this string; a view from any other layout fails
        // here, before any slot cast could throw a ClassCastException.
        if (!"layout/activity_payment_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentSummaryBinding(bindingComponent, view);
    }
}
