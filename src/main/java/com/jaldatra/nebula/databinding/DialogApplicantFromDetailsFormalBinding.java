/*
 * Connects the dialog_applicant_from_details_formal layout to two nullable data objects, an
 * applicant record and a documents record, and copies their strings into the layout's text views.
 * Setting either object stores it, sets a bit in a shared dirty mask under the instance lock, and
 * asks for a rebind. executeBindings later takes and clears that mask and refreshes only the views
 * that belong to the objects whose bits are set. Optional rows are hidden with GONE when their
 * string is null or empty. Instances come from the static inflate and bind methods, which end in
 * the constructor, and the constructor schedules the first full bind itself.
 */
package com.jaldatra.nebula.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.R;

public class DialogApplicantFromDetailsFormalBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. Only the three views that have ids and no
     * bound expression are listed, and they take the slots after the 31 tagged views (0 to 30).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 31 holds imgProfile, 32 holds llDetails and 33 holds txtDone, which is why the
        // constructor asks mapBindings for 34 slots.
        sViewsWithIds.put(R.id.imgProfile, 31);
        sViewsWithIds.put(R.id.llDetails, 32);
        sViewsWithIds.put(R.id.txtDone, 33);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * The views named mboundViewN sit at slot N of the bindings array, and executeBindings writes
     * to them. The LinearLayouts among them are rows whose visibility follows whether their value
     * is present.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    /**
     * Public so callers can reach it through the binding. executeBindings never sets anything on
     * it.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imgProfile;
    /**
     * Public id view with no bound expression; executeBindings leaves it untouched.
     */
    @NonNull
    public final android.widget.LinearLayout llDetails;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.LinearLayout mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Public id view at slot 33. It has no bound expression, and unlike the tagged views its tag
     * is not cleared.
     */
    @NonNull
    public final android.widget.TextView txtDone;

                /**
                 * Applicant record whose strings fill the name, personal, contact and address
                 * views. Null is allowed and shows as empty text with the optional rows hidden.
                 */
                @Nullable
                private com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo mApplicantInfo;

                /**
                 * Documents record whose strings fill the ID-proof and address-proof rows; null is
                 * treated like all-empty values.
                 */
                @Nullable
                private com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails mDocumentsDetails;

    /**
     * Bit 0x1 marks the applicant as changed, 0x2 the documents and 0x4 a full refresh. It is
     * guarded by the instance lock, and the constructor's invalidateAll replaces the all-ones
     * starting value with 0x4 before any bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passing 0 to super means no observable fields are tracked, so only the two setters and
     * invalidateAll trigger rebinds.
     */
    public DialogApplicantFromDetailsFormalBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 34-slot array: tagged views land at the index in their tag, and id views land at
        // the slot given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.imgProfile = (com.facebook.drawee.view.SimpleDraweeView) bindings[31];
        this.llDetails = (android.widget.LinearLayout) bindings[32];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view's tag is free for
        // other use. The same is done for every tagged view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.txtDone = (android.widget.TextView) bindings[33];
        // Records this binding on the root view, which lets the library find the binding for that
        // view again.
        setRootTag(root);
        // Schedules the first bind so the views show the current (initially null) data before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setApplicantInfo((com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo) variable);
            }
            else if (2 == variableId) {
                setDocumentsDetails((com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails) variable);
            }
            else {
                // Unknown ids are reported back as not set instead of throwing, so callers can try
                // the same id on other bindings.
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is stored before the bit is set. A pass that sees bit 0x1 therefore also reads the
     * new object. Setting the same object again still schedules a rebind.
     */
    public void setApplicantInfo(@Nullable com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo ApplicantInfo) {
        this.mApplicantInfo = ApplicantInfo;
        synchronized(this) {
            // OR keeps any pending documents or full-refresh bit, so both changes are applied in
            // the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the same id that setVariable maps to this setter.
        notifyPropertyChanged(1);
        // Only schedules executeBindings; the views change on a later pass, not during this call.
        super.requestRebind();
    }
    @Nullable
    public com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo getApplicantInfo() {
        return mApplicantInfo;
    }

    /**
     * Same pattern as setApplicantInfo, but it sets bit 0x2 and notifies id 2, so only the
     * documents rows refresh.
     */
    public void setDocumentsDetails(@Nullable com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails DocumentsDetails) {
        this.mDocumentsDetails = DocumentsDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails getDocumentsDetails() {
        return mDocumentsDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A setter that runs after this point sets a
        // new bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each object once, so the whole pass works with the same two references.
        com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo applicantInfo = mApplicantInfo;
        com.jaldatra.nebula.CustomerBooking.Model.DocumentsDetails documentsDetails = mDocumentsDetails;
        java.lang.String mobile = null;
        java.lang.String designation = null;
        java.lang.String emailId = null;
        java.lang.String maritalStatus = null;
        java.lang.String residentialAddress = null;
        java.lang.String middleName = null;
        java.lang.String officeContactNo = null;
        java.lang.String companyName = null;
        java.lang.String telephoneResidential = null;
        java.lang.String fax = null;
        java.lang.String firstName = null;
        java.lang.String residentialStatus = null;
        java.lang.String profession = null;
        java.lang.String lastName = null;
        java.lang.String nationality = null;
        java.lang.String dateOfBirth = null;
        java.lang.String communicationAddress = null;
        java.lang.String fullName = null;
        int designationVisibility = 0;
        int emailIdVisibility = 0;
        int residentialAddressVisibility = 0;
        int officeContactNoVisibility = 0;
        int companyNameVisibility = 0;
        int telephoneResidentialVisibility = 0;
        int faxVisibility = 0;
        int professionVisibility = 0;
        int communicationAddressVisibility = 0;
        java.lang.String idProof = null;
        java.lang.String addressProof = null;
        java.lang.String addressProofNo = null;
        java.lang.String idProofNo = null;
        int idProofNoVisibility = 0;
        int addressProofNoVisibility = 0;

        // Mask 0x5 is the applicant bit 0x1 plus the full-refresh bit 0x4. For example, after only
        // setApplicantInfo the mask is 0x1: 0x1 & 0x5 is non-zero, so this section runs, while 0x1
        // & 0x6 is zero and the documents section is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null applicant every string stays null, so every optional row below goes
                // GONE and the text views receive null.
                if (applicantInfo != null) {
                    mobile = applicantInfo.getMobile();
                    designation = applicantInfo.getDesignation();
                    emailId = applicantInfo.getEmailId();
                    maritalStatus = applicantInfo.getMaritalStatus();
                    residentialAddress = applicantInfo.getResidentialAddress();
                    middleName = applicantInfo.getMiddleName();
                    officeContactNo = applicantInfo.getOfficeContactNo();
                    companyName = applicantInfo.getCompanyName();
                    telephoneResidential = applicantInfo.getTelephoneResidential();
                    fax = applicantInfo.getFax();
                    firstName = applicantInfo.getFirstName();
                    residentialStatus = applicantInfo.getResidentialStatus();
                    profession = applicantInfo.getProfession();
                    lastName = applicantInfo.getLastName();
                    nationality = applicantInfo.getNationality();
                    dateOfBirth = applicantInfo.getDateOfBirth();
                    communicationAddress = applicantInfo.getCommunicationAddress();
                }

                // Null and empty both count as absent. For example, an empty designation gives
                // length 0, so hasDesignation is false and its row is hidden.
                boolean hasDesignation = (designation != null ? designation.length() : 0) > 0;
                boolean hasEmailId = (emailId != null ? emailId.length() : 0) > 0;
                boolean hasResidentialAddress = (residentialAddress != null ? residentialAddress.length() : 0) > 0;
                boolean hasOfficeContactNo = (officeContactNo != null ? officeContactNo.length() : 0) > 0;
                boolean hasCompanyName = (companyName != null ? companyName.length() : 0) > 0;
                boolean hasTelephoneResidential = (telephoneResidential != null ? telephoneResidential.length() : 0) > 0;
                boolean hasFax = (fax != null ? fax.length() : 0) > 0;
                // Non-empty parts are joined with single spaces, and null or empty parts are
                // skipped. For example, "Ann", null and "Lee" give "Ann Lee", and a null
                // applicantInfo gives an empty name.
                java.lang.StringBuilder fullNameBuilder = new java.lang.StringBuilder();
                for (java.lang.String namePart : new java.lang.String[] {firstName, middleName, lastName}) {
                    if (namePart != null && namePart.length() > 0) {
                        if (fullNameBuilder.length() > 0) {
                            fullNameBuilder.append(' ');
                        }
                        fullNameBuilder.append(namePart);
                    }
                }
                fullName = fullNameBuilder.toString();
                boolean hasProfession = (profession != null ? profession.length() : 0) > 0;
                boolean hasCommunicationAddress = (communicationAddress != null ? communicationAddress.length() : 0) > 0;

                // The same mask test as the enclosing block, so it always passes here. Each branch
                // ORs a marker for the chosen case into the local dirtyFlags copy only;
                // mDirtyFlags is not touched.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasDesignation) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasEmailId) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasResidentialAddress) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasOfficeContactNo) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasCompanyName) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasTelephoneResidential) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasFax) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasProfession) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasCommunicationAddress) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // Absent values use GONE rather than INVISIBLE, so hidden rows take no space. The
                // order of these assignments does not matter because each depends only on its own
                // has flag.
                emailIdVisibility = hasEmailId ? View.VISIBLE : View.GONE;
                residentialAddressVisibility = hasResidentialAddress ? View.VISIBLE : View.GONE;
                officeContactNoVisibility = hasOfficeContactNo ? View.VISIBLE : View.GONE;
                companyNameVisibility = hasCompanyName ? View.VISIBLE : View.GONE;
                telephoneResidentialVisibility = hasTelephoneResidential ? View.VISIBLE : View.GONE;
                faxVisibility = hasFax ? View.VISIBLE : View.GONE;
                professionVisibility = hasProfession ? View.VISIBLE : View.GONE;
                communicationAddressVisibility = hasCommunicationAddress ? View.VISIBLE : View.GONE;
                designationVisibility = hasDesignation ? View.VISIBLE : View.GONE;
        }
        // Mask 0x6 is the documents bit 0x2 plus the full-refresh bit 0x4. For example, a mask of
        // 0x2 runs this section and skips the applicant section above.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null documentsDetails leaves all four strings null, which hides both
                // proof-number rows.
                if (documentsDetails != null) {
                    idProof = documentsDetails.getIdProof();
                    addressProof = documentsDetails.getAddressProof();
                    addressProofNo = documentsDetails.getAddressProofNo();
                    idProofNo = documentsDetails.getIdProofNo();
                }

                // Only the two number fields decide visibility. The proof type texts are written
                // whether or not their row is shown.
                boolean hasAddressProofNo = (addressProofNo != null ? addressProofNo.length() : 0) > 0;
                boolean hasIdProofNo = (idProofNo != null ? idProofNo.length() : 0) > 0;

                // Always true inside this block, as in the applicant section; it only records the
                // chosen branch in the local mask copy.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasAddressProofNo) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasIdProofNo) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // For example, an idProofNo of "" makes hasIdProofNo false, so the row
                // mboundView21 is GONE while its text views still receive their values.
                idProofNoVisibility = hasIdProofNo ? View.VISIBLE : View.GONE;
                addressProofNoVisibility = hasAddressProofNo ? View.VISIBLE : View.GONE;
        }
        // Writes the applicant views only when the applicant or a full refresh is pending. Mobile,
        // date of birth, nationality, residential status and marital status have no row to hide
        // and are always shown. Text is also written into hidden rows, so a row that becomes
        // visible in a later pass shows the value from that pass.
        if ((dirtyFlags & 0x5L) != 0) {
            // fullName is never null here; a null applicant gives an empty string from the join
            // above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fullName);
            this.mboundView10.setVisibility(companyNameVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, companyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, mobile);
            this.mboundView13.setVisibility(telephoneResidentialVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, telephoneResidential);
            this.mboundView15.setVisibility(officeContactNoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, officeContactNo);
            this.mboundView17.setVisibility(emailIdVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, emailId);
            this.mboundView19.setVisibility(faxVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dateOfBirth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, fax);
            this.mboundView27.setVisibility(residentialAddressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, residentialAddress);
            this.mboundView29.setVisibility(communicationAddressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, nationality);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView30, communicationAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, residentialStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, maritalStatus);
            this.mboundView6.setVisibility(professionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, profession);
            this.mboundView8.setVisibility(designationVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, designation);
        }
        // Writes the documents rows only when the documents or a full refresh is pending, leaving
        // the applicant views as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            // The ID row's visibility follows idProofNo. The address-proof row below follows
            // addressProofNo in the same way.
            this.mboundView21.setVisibility(idProofNoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, idProof);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, idProofNo);
            this.mboundView24.setVisibility(addressProofNoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, addressProof);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, addressProofNo);
        }
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogApplicantFromDetailsFormalBinding>inflate(inflater, R.layout.dialog_applicant_from_details_formal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_applicant_from_details_formal, null, false), bindingComponent);
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplicantFromDetailsFormalBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared with equals on the literal, so a null tag fails the check instead of
        // throwing a NullPointerException.
        if (!"layout/dialog_applicant_from_details_formal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogApplicantFromDetailsFormalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): applicantInfo
        flag 1 (0x2L): documentsDetails
        flag 2 (0x4L): null
    flag mapping end*/
}
