/*
 * Keeps the inPlace text view showing the current value of the view model's atWorkPersonsCountText
 * LiveData. Setting the view model sets bit 0x2, and a LiveData change sets bit 0x1 through
 * onFieldChange. executeBindings takes and clears all bits, re-registers the LiveData in
 * observation slot 0 and copies its value into inPlace. The other seven views are only located by
 * id, not bound to any expression.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.network_container, 2);
        sViewsWithIds.put(R.id.home_container, 3);
        sViewsWithIds.put(R.id.text_clock, 4);
        sViewsWithIds.put(R.id.text_date, 5);
        sViewsWithIds.put(R.id.recognition_btn, 6);
        sViewsWithIds.put(R.id.face_icon, 7);
        // These id-only views fill slots 2 to 8. Slot 0 is the root and slot 1 is inPlace, the one
        // bound view.
        sViewsWithIds.put(R.id.journal_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed on is the number of observable slots. Slot 0 holds the LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextClock) bindings[4]
            , (android.widget.TextClock) bindings[5]
            );
        this.inPlace.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so an invalidate re-reads the LiveData and
                // rewrites inPlace.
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
        // Only viewModel is accepted. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((kg.yaros.officetime.viewmodel.OfficeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable kg.yaros.officetime.viewmodel.OfficeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is within 0x7, so the next pass reads the new view model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAtWorkPersonsCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAtWorkPersonsCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelAtWorkPersonsCountText, int fieldId) {
        // Only BR._all, the id used for a whole-value change, marks the text dirty. Returning true
        // makes the library request a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kg.yaros.officetime.viewmodel.OfficeViewModel viewModel = mViewModel;
        java.lang.String viewModelAtWorkPersonsCountTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAtWorkPersonsCountText = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.atWorkPersonsCountText
                    viewModelAtWorkPersonsCountText = viewModel.getAtWorkPersonsCountText();
                }
                // Called even when the LiveData is null, so a replaced or cleared view model drops
                // the old observation. LiveData updates arrive only once a lifecycle owner is set
                // on the binding.
                updateLiveDataRegistration(0, viewModelAtWorkPersonsCountText);


                // Example: a null viewModel gives a null LiveData, so getValue is skipped and
                // inPlace receives null text.
                if (viewModelAtWorkPersonsCountText != null) {
                    // read viewModel.atWorkPersonsCountText.getValue()
                    viewModelAtWorkPersonsCountTextGetValue = viewModelAtWorkPersonsCountText.getValue();
                }
        }
        // Example: the LiveData emits, onFieldChange sets 0x1, and the rebind sees 0x1 & 0x7 as
        // nonzero and writes the new string into inPlace.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inPlace, viewModelAtWorkPersonsCountTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.atWorkPersonsCountText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
