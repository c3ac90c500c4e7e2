/*
 * Shows a Department's name, drives the check image and the root background from its checked flag,
 * and passes clicks on the root layout to the listener with the current department. Setters set a
 * bit in mDirtyFlags under the lock and request a rebind. executeBindings takes and clears the
 * bits, then updates the views when the department bit 0x1 or the invalidate bit 0x4 is set. It
 * attaches the click listener only when 0x4 is set. Nothing observable is tracked, so
 * onFieldChange returns false.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.generated.callback.OnClickListener;

public class DepartmentItemCheckedBindingImpl extends DepartmentItemCheckedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public DepartmentItemCheckedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DepartmentItemCheckedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkImage.setTag(null);
        this.departmentNameTV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // Sets 0x4 so the first executeBindings both fills the views and attaches mCallback5.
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
            // Any set bit counts as pending, including the all-ones start value before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than department and listener return false. A wrong-typed value throws
        // ClassCastException at the cast.
        if (BR.department == variableId) {
            setDepartment((kg.yaros.officetime.models.Department) variable);
        }
        else if (BR.listener == variableId) {
            setListener((kg.yaros.officetime.listeners.DepartmentListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDepartment(@Nullable kg.yaros.officetime.models.Department Department) {
        this.mDepartment = Department;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.department);
        super.requestRebind();
    }
    public void setListener(@Nullable kg.yaros.officetime.listeners.DepartmentListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 is outside both masks, so swapping the listener changes no view. The click
            // handler reads mListener when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null department the flag stays false and the name stays null, and both reach the
        // views unchanged.
        boolean departmentChecked = false;
        kg.yaros.officetime.models.Department department = mDepartment;
        java.lang.String departmentName = null;
        kg.yaros.officetime.listeners.DepartmentListener listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {



                if (department != null) {
                    // read department.checked
                    departmentChecked = department.getChecked();
                    // read department.name
                    departmentName = department.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The same departmentChecked value drives the check image and the root background, so
            // the two stay in step.
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setViewVisibility(this.checkImage, departmentChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentNameTV, departmentName);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setCheckedBackground(this.mboundView0, departmentChecked);
        }
        // Example: setDepartment alone gives 0x1, which passes the 0x5 check but not this one, so
        // the listener is not reattached.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        kg.yaros.officetime.models.Department department = mDepartment;
        // listener.checkDepartment(department)
        boolean listenerJavaLangObjectNull = false;
        kg.yaros.officetime.listeners.DepartmentListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // A null mDepartment is passed through. Only the listener is checked for null.
            listener.checkDepartment(department);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): department
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
