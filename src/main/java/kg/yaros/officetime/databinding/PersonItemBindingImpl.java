/*
 * Keeps a person_item row in step with its Person and listener. Each setter stores its value, sets
 * a bit in mDirtyFlags and calls requestRebind. executeBindings later takes and clears the flags
 * under a lock, then writes only the views whose inputs changed. Bit 0x1 stands for the person,
 * 0x2 for the listener and 0x4 for the first full pass after invalidateAll, which installs the
 * click listener on the root. Root clicks come back through _internalCallbackOnClick, which hands
 * the current person to the listener when one is set.
 */
package kg.yaros.officetime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.extensions.DataBindingExtensionsKt;
import kg.yaros.officetime.generated.callback.OnClickListener;
import kg.yaros.officetime.listeners.OnPersonClickListener;
import kg.yaros.officetime.models.Person;

public class PersonItemBindingImpl extends PersonItemBinding implements OnClickListener.Listener {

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
   * Created once with source id 1. It forwards root clicks to _internalCallbackOnClick.
   */
  @Nullable
  private final View.OnClickListener mCallback2;

  // fields
  private long mDirtyFlags = -1L;

  public PersonItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers 6 views into an array: index 0 is the root ConstraintLayout, and 1 to 5
    // are the other views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PersonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index order: 1 avatar, 2 name, 3 role, 4 arrival time, 5 leave time.
    super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[5], (CircleImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    // Clears the tags that mapBindings used to find each view.
    this.arrivalTimeTV.setTag(null);
    this.leaveTimeTV.setTag(null);
    mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.personAvatarIV.setTag(null);
    this.personNameTV.setTag(null);
    this.personPosTV.setTag(null);
    // Tags the root with this binding so that a later bind(view) on the root can find it.
    setRootTag(root);
    // listeners
    mCallback2 = new OnClickListener(this, 1);
    // Schedules the first pass so that views and the click listener are set even if no setter is
    // ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR. The 0x4 bit alone makes executeBindings refresh the person
        // views, because their mask 0x5 includes it, and it re-installs the click listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means a setter or invalidateAll has run since the last executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Lets callers set a variable by BR id. An unknown id returns false and changes nothing.
    if (BR.person == variableId) {
      setPerson((Person) variable);
    }
    else if (BR.listener == variableId) {
      setListener((OnPersonClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPerson(@Nullable Person Person) {
    this.mPerson = Person;
    synchronized(this) {
      // For example, setPerson right after a pass leaves the flags at 0x1. Then 0x1 & 0x5 is
      // nonzero, so the views are rewritten, while 0x1 & 0x4 is zero, so the click listener is
      // left alone.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.person);
    super.requestRebind();
  }

  public void setListener(@Nullable OnPersonClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // The 0x2 bit is never tested in executeBindings. A new listener takes effect because the
      // click handler reads mListener when the click happens.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields to watch (field count 0), so field changes never trigger a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the flags and clears them under the lock. A setter that runs during the pass sets
      // fresh bits and gets a new pass of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    long arrivalTimeValue = 0;
    long leaveTimeValue = 0;
    String personPhoto = null;
    kg.yaros.officetime.models.Person person = mPerson;
    java.lang.String personRoleName = null;
    java.lang.String personName = null;
    kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;

    // 0x5 means the person changed or the first full pass is pending.
    if ((dirtyFlags & 0x5L) != 0) {



            // A null person leaves the defaults in place, so both times are written as 0 and the
            // photo, name and role as null.
            if (person != null) {
              // read person.photo
              personPhoto = person.getPhoto();
              // read person.leaveTime
              leaveTimeValue = person.getLeaveTime();
              // read person.roleName
              personRoleName = person.getRoleName();
              // read person.arrivalTime
              arrivalTimeValue = person.getArrivalTime();
              // read person.name
              personName = person.getName();
            }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      DataBindingExtensionsKt.setTimeText(this.arrivalTimeTV, arrivalTimeValue);
      DataBindingExtensionsKt.setTimeText(this.leaveTimeTV, leaveTimeValue);
      DataBindingExtensionsKt.setImage(this.personAvatarIV, personPhoto);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personNameTV, personName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personPosTV, personRoleName);
      // Runs after the text is set. The role view's visibility follows the role name.
      DataBindingExtensionsKt.personRoleVisibility(this.personPosTV, personRoleName);
    }
    // Only the 0x4 pass sets the listener. Later passes keep the same mCallback2.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback2);
    }
  }

  /**
   * Copies both fields into locals before the null test, so the check and the call use the same
   * listener.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // person
    kg.yaros.officetime.models.Person person = mPerson;
    // listener
    kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;
    // listener != null
    boolean listenerJavaLangObjectNull = false;



    // A click with no listener is ignored. A null person is still passed through to the listener.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {




      listener.onPersonClick(person);
    }
  }
  /* flag mapping
      flag 0 (0x1L): person
      flag 1 (0x2L): listener
      flag 2 (0x4L): null
    flag mapping end*/
}
