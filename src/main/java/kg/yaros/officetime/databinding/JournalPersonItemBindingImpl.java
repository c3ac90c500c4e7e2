/*
 * Shows a Person in the journal item views and makes the whole row clickable, handing the clicked
 * person to an OnPersonClickListener. The setters set a dirty bit and request a rebind.
 * executeBindings clears the bits and, depending on which were set, refreshes the person-derived
 * views or attaches the click listener. Clicks read mPerson and mListener at the moment of the
 * click, so a later set takes effect without a rebind.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kg.yaros.officetime.BR;

public class JournalPersonItemBindingImpl extends JournalPersonItemBinding implements kg.yaros.officetime.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Made once with source id 1 and attached to rootLayout rather than a child, so a tap anywhere
     * on the row reports the person.
     */
    @NonNull
    private final android.view.View.OnClickListener personClickListener;

    private long mDirtyFlags = -1L;

    public JournalPersonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: index 0 is the root ConstraintLayout, and 1 to 4 are the avatar, name, position
        // and time views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private JournalPersonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.lastFixTimeTV.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.personAvatarIV.setTag(null);
        this.personNameTV.setTag(null);
        this.personPosTV.setTag(null);
        setRootTag(root);
        // listeners
        this.personClickListener = new kg.yaros.officetime.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 person, 0x2 listener, 0x4 all. 0x4 falls in both masks executeBindings
                // checks (0x5 and 0x4).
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
            // The listener bit is in no mask, so this rebind updates nothing; the click handler
            // picks up the new listener directly.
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
        // Taking and zeroing the flags in one locked step means a set during the pass schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kg.yaros.officetime.models.Person person = mPerson;
        kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;
        long personLastFixTime = 0;
        java.lang.String personPhoto = null;
        java.lang.String personFixType = null;
        java.lang.String personRoleName = null;
        java.lang.String personName = null;

        // 0x5 is person or all. For example, setPerson(null) leaves the flags at 0x1, and 0x1 &
        // 0x5 is 1, so the views receive the defaults: time 0 and null strings.
        if ((dirtyFlags & 0x5L) != 0) {



                if (person != null) {
                    // read person.photo
                    personPhoto = person.getPhoto();
                    // read person.fixType
                    personFixType = person.getFixType();
                    // read person.roleName
                    personRoleName = person.getRoleName();
                    // read person.lastFixTime
                    personLastFixTime = person.getLastFixTime();
                    // read person.name
                    personName = person.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // lastFixTimeTV takes its colour from the fix type and its text from the last fix
            // time.
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.textColor(this.lastFixTimeTV, personFixType);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setTimeText(this.lastFixTimeTV, personLastFixTime);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setImage(this.personAvatarIV, personPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personNameTV, personName);

            // Both the position text and its visibility come from the role name.
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.personRoleVisibility(this.personPosTV, personRoleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personPosTV, personRoleName);
        }
        // Only full invalidation attaches the row click listener; setting person or listener alone
        // leaves it untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.personClickListener);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kg.yaros.officetime.models.Person person = mPerson;
        kg.yaros.officetime.listeners.OnPersonClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // The person may be null if none was set; it is passed on unchanged.
            listener.onPersonClick(person);
        }
    }
}
