/*
 * Ties the department_item_checked layout to a Department and a DepartmentListener. The
 * constructor keeps references to the check image and the name text view. The abstract setters,
 * implemented by a subclass, fill mDepartment and mListener, which the getters return unchanged.
 * The inflate and bind overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the variants that take one, and all of them resolve
 * R.layout.department_item_checked.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.R;
import kg.yaros.officetime.listeners.DepartmentListener;
import kg.yaros.officetime.models.Department;

public abstract class DepartmentItemCheckedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView departmentNameTV;

  @Bindable
  protected DepartmentListener mListener;

  /**
   * Set by the subclass's setDepartment, which also schedules the rebind. getDepartment only reads
   * it.
   */
  @Bindable
  protected Department mDepartment;

  /**
   * The subclass passes both views already cast from its bindings array, and they are not
   * reassigned afterwards.
   */
  protected DepartmentItemCheckedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkImage, TextView departmentNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.departmentNameTV = departmentNameTV;
  }

  public abstract void setListener(@Nullable DepartmentListener listener);

  @Nullable
  public DepartmentListener getListener() {
    return mListener;
  }

  public abstract void setDepartment(@Nullable Department department);

  @Nullable
  public Department getDepartment() {
    return mDepartment;
  }

  @NonNull
  public static DepartmentItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepartmentItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepartmentItemCheckedBinding>inflateInternal(inflater, R.layout.department_item_checked, root, attachToRoot, component);
  }

  @NonNull
  public static DepartmentItemCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepartmentItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with a null root and attachToRoot false, the caller must attach the
    // returned root view.
    return ViewDataBinding.<DepartmentItemCheckedBinding>inflateInternal(inflater, R.layout.department_item_checked, null, false, component);
  }

  public static DepartmentItemCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepartmentItemCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is a DepartmentItemCheckedBinding.
    return (DepartmentItemCheckedBinding)bind(component, view, R.layout.department_item_checked);
  }
}
