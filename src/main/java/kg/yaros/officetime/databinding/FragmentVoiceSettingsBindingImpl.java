/*
 * Concrete binding for the voice settings layout. It maps the layout's views into an array, passes
 * them to the parent constructor, and tracks pending work in mDirtyFlags. No view in this layout
 * reads a variable, so executeBindings only clears the flags.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kg.yaros.officetime.BR;

public class FragmentVoiceSettingsBindingImpl extends FragmentVoiceSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kg.yaros.officetime.R.id.speech_switch, 1);
        sViewsWithIds.put(kg.yaros.officetime.R.id.voice_inputs_container, 2);
        sViewsWithIds.put(kg.yaros.officetime.R.id.voice_arr_input, 3);
        sViewsWithIds.put(kg.yaros.officetime.R.id.voice_arr_btn, 4);
        sViewsWithIds.put(kg.yaros.officetime.R.id.voice_leave_input, 5);
        sViewsWithIds.put(kg.yaros.officetime.R.id.voice_leave_btn, 6);
        sViewsWithIds.put(kg.yaros.officetime.R.id.save_btn, 7);
        sViewsWithIds.put(kg.yaros.officetime.R.id.progress_bar, 8);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentVoiceSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the array length and must exceed the largest slot in sViewsWithIds, which
        // is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (kg.yaros.officetime.ui.custom.CustomEditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (kg.yaros.officetime.ui.custom.CustomEditText) bindings[5]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set anywhere in this class; hasPendingBindings reports true
                // until executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.viewModel, telling the caller the variable does
        // not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((kg.yaros.officetime.viewmodel.OfficeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable kg.yaros.officetime.viewmodel.OfficeViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
