/*
 * Keeps a role_item_checked row in step with its Role and listener. Setters mark bits in
 * mDirtyFlags and call requestRebind, and executeBindings takes and clears the bits under a lock
 * before updating the views. Bit 0x1 is the listener, 0x2 the role and 0x4 the first full pass.
 * The role's checked flag drives both the check image and the row background. A click on the root
 * reaches _internalCallbackOnClick, which passes the current role to the listener if one is set.
 */
package kg.yaros.officetime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.extensions.DataBindingExtensionsKt;
import kg.yaros.officetime.generated.callback.OnClickListener;
import kg.yaros.officetime.listeners.RoleListener;
import kg.yaros.officetime.models.Role;

public class RoleItemCheckedBindingImpl extends RoleItemCheckedBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Created once with source id 1. It routes root clicks to _internalCallbackOnClick.
   */
  @Nullable
  private final View.OnClickListener mCallback6;

  // fields
  private long mDirtyFlags = -1L;

  public RoleItemCheckedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three views are mapped: 0 is the root, 1 the name text and 2 the check image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RoleItemCheckedBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
    this.checkImage.setTag(null);
    mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.roleNameTV.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new OnClickListener(this, 1);
    // Schedules the first pass, which also attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR. Because 0x4 is inside the role mask 0x6, the first pass still writes
        // the role views.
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
    if (BR.listener == variableId) {
      setListener((RoleListener) variable);
    }
    else if (BR.role == variableId) {
      setRole((Role) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable RoleListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // The 0x1 bit is never tested in executeBindings. The listener is read when a click happens.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  public void setRole(@Nullable Role Role) {
    this.mRole = Role;
    synchronized(this) {
      // For example, setRole after a pass gives flags 0x2. Then 0x2 & 0x6 is nonzero, so the views
      // update, and 0x2 & 0x4 is zero, so the click listener is not set again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.role);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    kg.yaros.officetime.listeners.RoleListener listener = mListener;
    boolean roleChecked = false;
    java.lang.String roleName = null;
    kg.yaros.officetime.models.Role role = mRole;

    if ((dirtyFlags & 0x6L) != 0) {



            // A null role keeps roleChecked false and roleName null, so the row shows unchecked
            // with no name.
            if (role != null) {
              // read role.checked
              roleChecked = role.getChecked();
              // read role.name
              roleName = role.getName();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The same checked value sets both the image visibility and the root background, so the two
      // stay consistent.
      DataBindingExtensionsKt.setViewVisibility(this.checkImage, roleChecked);
      DataBindingExtensionsKt.setCheckedBackground(this.mboundView0, roleChecked);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleNameTV, roleName);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Installed only on the 0x4 pass.
      this.mboundView0.setOnClickListener(mCallback6);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener != null
    boolean listenerJavaLangObjectNull = false;
    // listener
    kg.yaros.officetime.listeners.RoleListener listener = mListener;
    // role
    kg.yaros.officetime.models.Role role = mRole;



    // Locals are read first, so the null test and the call see the same listener. With no listener
    // the click is ignored, and a null role is still passed.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {










      listener.checkedRole(role);
    }
  }
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): role
      flag 2 (0x4L): null
    flag mapping end*/
}
