/*
 * Pushes a Person's photo, name and role name into the avatar and two text views, and sends clicks
 * on the root layout to the listener together with the current person. Each setter sets a bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and clears
 * those bits and updates only what they cover. invalidateAll sets the 0x4 bit, and the pass that
 * sees it is the one that attaches the root click listener. No observable fields are tracked, so
 * onFieldChange returns false.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.BR;
import kg.yaros.officetime.R;
import kg.yaros.officetime.generated.callback.OnClickListener;

public class CheckedPersonItemBindingImpl extends CheckedPersonItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // check_icon has an id but no bound expression, so it is placed at slot 4, after the root
        // at 0 and the bound views at 1 to 3.
        sViewsWithIds.put(R.id.check_icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public CheckedPersonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers the root, the three bound views and the check icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CheckedPersonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personAvatar.setTag(null);
        this.personName.setTag(null);
        this.personPos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value. 0x4 alone passes both checks in
                // executeBindings, since 0x4 & 0x5 is 0x4, so the first pass both fills the views
                // and attaches the click listener.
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
        // Returns false for any id besides person and listener. A value of the wrong type makes
        // the cast throw ClassCastException.
        if (BR.person == variableId) {
            setPerson((kg.yaros.officetime.models.Person) variable);
        }
        else if (BR.listener == variableId) {
            setListener((kg.yaros.officetime.listeners.OnPersonClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPerson(@Nullable kg.yaros.officetime.models.Person Person) {
        this.mPerson = Person;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.person);
        super.requestRebind();
    }
    public void setListener(@Nullable kg.yaros.officetime.listeners.OnPersonClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The 0x2 bit falls outside both masks in executeBindings, so a listener change alone
            // updates no view. Clicks still reach the new listener because the callback reads
            // mListener at click time.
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
            // Taking and clearing the flags under the lock means a setter running during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personRoleName = null;
        java.lang.String personPhoto = null;
        kg.yaros.officetime.models.Person person = mPerson;
        kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;
        java.lang.String personName = null;

        // Example: setPerson after the first pass leaves 0x1. Since 0x1 & 0x5 is nonzero, the
        // views refresh, while 0x1 & 0x4 is zero, so the click listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null person leaves all three strings null, and those nulls are passed on to
                // the views.
                if (person != null) {
                    // read person.roleName
                    personRoleName = person.getRoleName();
                    // read person.photo
                    personPhoto = person.getPhoto();
                    // read person.name
                    personName = person.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setImage(this.personAvatar, personPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personName, personName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personPos, personRoleName);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.personRoleVisibility(this.personPos, personRoleName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Only the listener is null-checked. A null mPerson is passed to onPersonClick as is.
        kg.yaros.officetime.models.Person person = mPerson;
        // listener.onPersonClick(person)
        boolean listenerJavaLangObjectNull = false;
        kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onPersonClick(person);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): person
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
