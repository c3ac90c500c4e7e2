/*
 * Fills the item_fix views from a Fix and a visibility flag, and forwards clicks on the send view
 * to a FixListener. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits and reruns only the view updates whose
 * mask the bits hit. The click path reads mListener and mFix at the moment of the click, through
 * the callback object made in the constructor.
 */
package kg.yaros.officetime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kg.yaros.officetime.BR;

public class ItemFixBindingImpl extends ItemFixBinding implements kg.yaros.officetime.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Built once with source id 1 and attached to sendBtn by executeBindings; a click calls back
     * into _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener sendClickListener;

    private long mDirtyFlags = -1L;

    public ItemFixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 is the root ConstraintLayout, and 1 to 6 are the views handed to the
        // parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.dateLabel.setTag(null);
        this.fixPersonName.setTag(null);
        this.fixPersonPos.setTag(null);
        this.fixPhoto.setTag(null);
        this.lastFixTimeTV.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendBtn.setTag(null);
        setRootTag(root);
        // listeners
        this.sendClickListener = new kg.yaros.officetime.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 isShowDate, 0x2 listener, 0x4 fix, 0x8 all. 0x8 falls in every mask
                // executeBindings tests (0x9, 0xc and 0x8), so every view is refreshed and the
                // click listener attached.
                mDirtyFlags = 0x8L;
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
        if (BR.isShowDate == variableId) {
            setIsShowDate((java.lang.Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((kg.yaros.officetime.listeners.FixListener) variable);
        }
        else if (BR.fix == variableId) {
            setFix((kg.yaros.officetime.models.Fix) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsShowDate(@Nullable java.lang.Boolean IsShowDate) {
        this.mIsShowDate = IsShowDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowDate);
        super.requestRebind();
    }
    public void setListener(@Nullable kg.yaros.officetime.listeners.FixListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 is in no mask in executeBindings because the listener is read only when a click
            // arrives; the rebind requested here changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setFix(@Nullable kg.yaros.officetime.models.Fix Fix) {
        this.mFix = Fix;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fix);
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
            // Copying and zeroing the flags in one locked step means a setter that runs during the
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowDate = mIsShowDate;
        kg.yaros.officetime.listeners.FixListener listener = mListener;
        kg.yaros.officetime.models.Fix fix = mFix;
        int fixSendingStatus = 0;
        java.lang.String fixPersonName = null;
        java.lang.String fixPhoto = null;
        java.lang.String fixPersonPos = null;
        long fixTime = 0;
        java.lang.String fixType = null;

        // 0xc is fix or all. After setFix alone the flags are 0x4, and 0x4 & 0xc is 4, so the fix
        // values are read. Meanwhile 0x4 & 0x9 is 0, so the date label's visibility is left alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null fix the defaults stay (status and time 0, strings null), and these
                // are still pushed to the views.
                if (fix != null) {
                    // read fix.sendingStatus
                    fixSendingStatus = fix.getSendingStatus();
                    // read fix.personName
                    fixPersonName = fix.getPersonName();
                    // read fix.photo
                    fixPhoto = fix.getPhoto();
                    // read fix.personPos
                    fixPersonPos = fix.getPersonPos();
                    // read fix.time
                    fixTime = fix.getTime();
                    // read fix.type
                    fixType = fix.getType();
                }
        }
        // 0x9 is isShowDate or all; safeUnbox maps a null isShowDate to false.
        if ((dirtyFlags & 0x9L) != 0) {

            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setViewVisibility(this.dateLabel, androidx.databinding.ViewDataBinding.safeUnbox(isShowDate));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The date label's text comes from the fix time, while its visibility comes from
            // isShowDate above.
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setDateText(this.dateLabel, fixTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixPersonName, fixPersonName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixPersonPos, fixPersonPos);

            kg.yaros.officetime.extensions.DataBindingExtensionsKt.personRoleVisibility(this.fixPersonPos, fixPersonPos);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setImage(this.fixPhoto, fixPhoto);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setTimeText(this.lastFixTimeTV, fixTime);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.textColor(this.lastFixTimeTV, fixType);
            kg.yaros.officetime.extensions.DataBindingExtensionsKt.setViewVisibility(this.sendBtn, fixSendingStatus);
        }
        // Only full invalidation attaches the click listener; the same listener object serves the
        // whole life of the binding.
        if ((dirtyFlags & 0x8L) != 0) {

            this.sendBtn.setOnClickListener(this.sendClickListener);
        }
    }
    /**
     * sourceId goes unchecked because only one callback, id 1, is created. The fix may be null and
     * is passed on as is, and with no listener set a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kg.yaros.officetime.listeners.FixListener listener = mListener;
        kg.yaros.officetime.models.Fix fix = mFix;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onSendFixListener(fix);
        }
    }
}
