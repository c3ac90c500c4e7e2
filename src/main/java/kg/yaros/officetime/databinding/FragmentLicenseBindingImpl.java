/*
 * Binds the license screen to OfficeViewModel's organization LiveData. The constructor locates
 * every view once with mapBindings, hands them to the parent's fields, clears their tags and calls
 * invalidateAll to schedule a first pass. setViewModel sets bit 0x2 and a LiveData emission sets
 * bit 0x1 through onFieldChange; each requests a rebind. executeBindings then takes and clears
 * those bits under the lock, re-registers the observer, reads organization and plan fields
 * null-safely and pushes them into the views through binding adapters.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.R;

public class FragmentLicenseBindingImpl extends FragmentLicenseBinding  {

    /**
     * No included layouts, so mapBindings resolves nothing through this.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slot in the bindings array for views that have an id but no
        // expression. The root takes slot 0 and the bound views slots 1 to 8, so these start at 9;
        // for example, payBtn is found as bindings[15].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tariffContainer, 9);
        sViewsWithIds.put(R.id.tariffLabel, 10);
        sViewsWithIds.put(R.id.all_tariff, 11);
        sViewsWithIds.put(R.id.personsContainer, 12);
        sViewsWithIds.put(R.id.priceContainer, 13);
        sViewsWithIds.put(R.id.dayCountContainer, 14);
        sViewsWithIds.put(R.id.payBtn, 15);
        sViewsWithIds.put(R.id.balanceLabel, 16);
        sViewsWithIds.put(R.id.topUpBtn, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLicenseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, one slot for each index 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 is the organization LiveData used by
        // updateLiveDataRegistration. Each cast must match the view's class in the layout, and the
        // order must match the parent constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            );
        // These views were found by their binding tags; clearing the tags afterwards leaves them
        // untagged for any other use.
        this.avatarIV.setTag(null);
        this.companyName.setTag(null);
        this.companyPhoneNumber.setTag(null);
        this.dayText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personCount.setTag(null);
        this.sumText.setTag(null);
        this.sumText1.setTag(null);
        this.tariffText.setTag(null);
        // Ties this binding to the root view so later lookups on that root return this object.
        setRootTag(root);
        // Nothing is bound yet, so a full first pass is scheduled even before a view model is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 0x4; every later test uses mask 0x7, so this alone makes
     * executeBindings refresh all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is known here; any other id returns false and leaves the binding
     * untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((kg.yaros.officetime.viewmodel.OfficeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass then registers no LiveData and passes null, or 0.0 for the
     * balance, to every adapter.
     */
    public void setViewModel(@Nullable kg.yaros.officetime.viewmodel.OfficeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId 0 is the slot given to updateLiveDataRegistration; any other slot is ignored.
     * Returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrgLiveData((androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData emission is reported with BR._all, which sets bit 0x1; other field ids are
     * ignored.
     */
    private boolean onChangeViewModelOrgLiveData(androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization> ViewModelOrgLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset in one locked step, so a change arriving mid-pass sets a
        // fresh bit and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kg.yaros.officetime.viewmodel.OfficeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization> viewModelOrgLiveData = null;
        kg.yaros.officetime.models.Organization viewModelOrgLiveDataGetValue = null;
        kg.yaros.officetime.models.License viewModelOrgLiveDataPlan = null;
        java.lang.String viewModelOrgLiveDataLogo = null;
        java.lang.String viewModelOrgLiveDataName = null;
        java.lang.String viewModelOrgLiveDataPhoneNumber = null;
        // A primitive, so with no organization setBalance receives 0.0 rather than null.
        double viewModelOrgLiveDataBalance = 0.0;
        java.lang.String viewModelOrgLiveDataPlanName = null;
        java.lang.Integer viewModelOrgLiveDataPlanPersonCount = null;
        java.lang.Float viewModelOrgLiveDataPlanPrice = null;

        // Any of the three bits triggers a full re-read; for example, flags 0x1 from a LiveData
        // emission give 0x1 & 0x7 = 1, so every field is read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orgLiveData
                    viewModelOrgLiveData = viewModel.getOrgLiveData();
                }
                // Re-registers slot 0 on each pass: a new LiveData replaces the old observer and
                // null drops it. Observation starts only once a lifecycle owner has been set on
                // the binding.
                updateLiveDataRegistration(0, viewModelOrgLiveData);


                if (viewModelOrgLiveData != null) {
                    // read viewModel.orgLiveData.getValue()
                    viewModelOrgLiveDataGetValue = viewModelOrgLiveData.getValue();
                }


                // With no value yet, name, phone, logo and plan stay null and balance stays 0.0.
                if (viewModelOrgLiveDataGetValue != null) {
                    // read viewModel.orgLiveData.getValue().logo
                    viewModelOrgLiveDataLogo = viewModelOrgLiveDataGetValue.getLogo();
                    // read viewModel.orgLiveData.getValue().name
                    viewModelOrgLiveDataName = viewModelOrgLiveDataGetValue.getName();
                    // read viewModel.orgLiveData.getValue().phoneNumber
                    viewModelOrgLiveDataPhoneNumber = viewModelOrgLiveDataGetValue.getPhoneNumber();
                    // read viewModel.orgLiveData.getValue().balance
                    viewModelOrgLiveDataBalance = viewModelOrgLiveDataGetValue.getBalance();
                    // read viewModel.orgLiveData.getValue().plan
                    viewModelOrgLiveDataPlan = viewModelOrgLiveDataGetValue.getPlan();
                }


                // A null plan leaves its name, person count and price null for the adapters below.
                if (viewModelOrgLiveDataPlan != null) {
                    // read viewModel.orgLiveData.getValue().plan.name
                    viewModelOrgLiveDataPlanName = viewModelOrgLiveDataPlan.getName();
                    // read viewModel.orgLiveData.getValue().plan.personCount
                    viewModelOrgLiveDataPlanPersonCount = viewModelOrgLiveDataPlan.getPersonCount();
                    // read viewModel.orgLiveData.getValue().plan.price
                    viewModelOrgLiveDataPlanPrice = viewModelOrgLiveDataPlan.getPrice();
                }
        }
        // Views are written only after all reads, under the same mask.
        if ((dirtyFlags & 0x7L) != 0) {

            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setImage(this.avatarIV, viewModelOrgLiveDataLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, viewModelOrgLiveDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyPhoneNumber, viewModelOrgLiveDataPhoneNumber);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setPlanName(this.tariffText, viewModelOrgLiveDataPlanName);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setPlanPersonCount(this.personCount, viewModelOrgLiveDataPlanPersonCount);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setPlanPrice(this.sumText, viewModelOrgLiveDataPlanPrice);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setBalance(this.sumText1, viewModelOrgLiveDataBalance);
            // setActiveDate takes a non-null organization, so it waits for the first value.
            if (viewModelOrgLiveDataGetValue != null) {
                kg.yaros.officetime.extensions.DataBindingExtensionsKt.setActiveDate(this.dayText, viewModelOrgLiveDataGetValue);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orgLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
