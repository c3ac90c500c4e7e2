/*
 * Binds the Telegram chat id field to OfficeViewModel's organization LiveData; the other four
 * views are only located. The constructor schedules a full pass, setViewModel sets bit 0x2 and a
 * LiveData emission sets 0x1. executeBindings takes and clears the flags under the lock, then
 * writes chatId into the input through appendTextInput.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.R;

public class FragmentTelegramSettingsBindingImpl extends FragmentTelegramSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root FrameLayout is slot 0 and chatIdInput slot 1; these ids fill slots 2 to 5, for
        // example progressBar at bindings[5].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.chatId_input_layout, 3);
        sViewsWithIds.put(R.id.saveBtn, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentTelegramSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTelegramSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the organization LiveData; casts follow the parent's parameter
        // order, so chatIdInputLayout comes from slot 3 and saveBtn from slot 4.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            );
        // Only the input and the root carried binding tags.
        this.chatIdInput.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x4, which the 0x7 masks count as a full refresh.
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
        // Other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((kg.yaros.officetime.viewmodel.OfficeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then observes nothing and passes null to appendTextInput.
     */
    public void setViewModel(@Nullable kg.yaros.officetime.viewmodel.OfficeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrgLiveData((androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrgLiveData(androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization> ViewModelOrgLiveData, int fieldId) {
        // BR._all is the id a LiveData emission reports; it marks bit 0x1.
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
        // Copy-and-reset under one lock, so a change mid-pass is not lost but triggers another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kg.yaros.officetime.viewmodel.OfficeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<kg.yaros.officetime.models.Organization> viewModelOrgLiveData = null;
        kg.yaros.officetime.models.Organization viewModelOrgLiveDataGetValue = null;
        java.lang.String viewModelOrgLiveDataChatId = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orgLiveData
                    viewModelOrgLiveData = viewModel.getOrgLiveData();
                }
                // Follows the current view model's LiveData, or drops the observer when there is
                // none; observing needs a lifecycle owner on the binding.
                updateLiveDataRegistration(0, viewModelOrgLiveData);


                if (viewModelOrgLiveData != null) {
                    // read viewModel.orgLiveData.getValue()
                    viewModelOrgLiveDataGetValue = viewModelOrgLiveData.getValue();
                }


                // Before the first organization arrives, chatId stays null.
                if (viewModelOrgLiveDataGetValue != null) {
                    // read viewModel.orgLiveData.getValue().chatId
                    viewModelOrgLiveDataChatId = viewModelOrgLiveDataGetValue.getChatId();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs whenever any flag was set, including the first pass with a null chatId.
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.appendTextInput(this.chatIdInput, viewModelOrgLiveDataChatId);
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
