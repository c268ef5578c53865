/*
 * Keeps four notification rows inside a FrameLayout in step with an AndroidPermissionsViewModel.
 * Each row is hidden when its LiveData Boolean is true and shown otherwise, and a click on a row
 * calls the matching model action. Data flows one way: setPermissionModel or a LiveData update
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those
 * bits, re-reads only the affected LiveData values, re-registers observers and applies visibility.
 * onFieldChange turns observer events back into dirty bits, and _internalCallbackOnClick routes
 * clicks by source id.
 */
package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bike.x.viewmodels.AndroidPermissionsViewModel;

/**
 * Implementing Listener lets the four click wrappers call back into _internalCallbackOnClick, each
 * with its own source id.
 */
public class ViewPermissionsBindingImpl extends ViewPermissionsBinding implements bike.x.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to account for.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The number in each callback name differs from its source id: mCallback2 has id 1, mCallback3
     * id 2, mCallback4 id 3 and mCallback5 id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of views mapBindings collects into the array, with index 0 as the root
        // FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local slots, matching slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The layout tags that mapBindings used to find these views are cleared now that the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.notificationBtDenied.setTag(null);
        this.notificationBtOff.setTag(null);
        this.notificationGpsDenied.setTag(null);
        this.notificationGpsOff.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new bike.x.generated.callback.OnClickListener(this, 1);
        mCallback5 = new bike.x.generated.callback.OnClickListener(this, 4);
        mCallback4 = new bike.x.generated.callback.OnClickListener(this, 3);
        mCallback3 = new bike.x.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind. Without it, neither visibility nor the click listeners would
        // be applied until a model was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 is in every mask that executeBindings tests
                // (0x31, 0x32, 0x34, 0x38 and the listener check), so any other pending bits are
                // covered anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, whether from a model swap, a LiveData change or a
            // full invalidation still awaiting executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.permissionModel is known. Any other id returns false and the object is not stored.
        if (bike.x.BR.permissionModel == variableId) {
            setPermissionModel((AndroidPermissionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPermissionModel(@Nullable AndroidPermissionsViewModel PermissionModel) {
        // The field is written before the flag so the next executeBindings reads the new model.
        // Bit 0x10 is part of all four recompute masks, so every row re-reads its LiveData from
        // the new model. With a null model every value unboxes to false and every row becomes
        // visible.
        this.mPermissionModel = PermissionModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged tells observers of the permissionModel property about the change,
        // and requestRebind schedules executeBindings.
        notifyPropertyChanged(bike.x.BR.permissionModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is isBluetoothOn, 1
        // isLocationProviderAllowed, 2 isBluetoothAllowed and 3 isLocationProviderOn. Any other
        // slot returns false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangePermissionModelIsBluetoothOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePermissionModelIsLocationProviderAllowed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePermissionModelIsBluetoothAllowed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePermissionModelIsLocationProviderOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePermissionModelIsBluetoothOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PermissionModelIsBluetoothOn, int fieldId) {
        // Only a whole-value change (BR._all) marks slot 0 dirty. Returning true makes the base
        // class schedule a rebind, while false leaves the bindings unchanged.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, which sets bit 0x2.
     */
    private boolean onChangePermissionModelIsLocationProviderAllowed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PermissionModelIsLocationProviderAllowed, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 2, which sets bit 0x4.
     */
    private boolean onChangePermissionModelIsBluetoothAllowed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PermissionModelIsBluetoothAllowed, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 3, which sets bit 0x8.
     */
    private boolean onChangePermissionModelIsLocationProviderOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PermissionModelIsLocationProviderOn, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are false, so a missing model or LiveData falls through safeUnbox to false and
        // shows the row.
        java.lang.Boolean permissionModelGetValueIsLocationProviderOnJavaLangObjectNullBoolean = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothOnGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothAllowedGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderAllowedGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderOnGetValue = false;
        int permissionModelIsBluetoothOnViewGONEViewVISIBLE = 0;
        int permissionModelIsBluetoothAllowedViewGONEViewVISIBLE = 0;
        int permissionModelIsLocationProviderAllowedViewGONEViewVISIBLE = 0;
        int permissionModelIsLocationProviderOnViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> permissionModelIsLocationProviderOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> permissionModelIsBluetoothAllowed = null;
        java.lang.Boolean permissionModelGetValueIsBluetoothOnJavaLangObjectNullBoolean = false;
        // The model is read once into a local so all four rows use the same instance throughout
        // this pass.
        bike.x.viewmodels.AndroidPermissionsViewModel permissionModel = mPermissionModel;
        java.lang.Boolean permissionModelGetValueIsBluetoothAllowedInt1JavaLangObjectNullBoolean = false;
        java.lang.Boolean permissionModelGetValueIsLocationProviderAllowedInt1JavaLangObjectNullBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> permissionModelIsBluetoothOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> permissionModelIsLocationProviderAllowed = null;

        // 0x3f covers bits 0x1 to 0x20; when none of them is set, no value needs re-reading.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines the isBluetoothOn change (0x1), a model swap (0x10) and full
            // invalidation (0x20). For example, if only isLocationProviderOn fires (0x8), this
            // block is skipped and notificationBtOff keeps its current visibility.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (permissionModel != null) {
                        // read permissionModel.isBluetoothOn
                        permissionModelIsBluetoothOn = permissionModel.isBluetoothOn();
                    }
                    // Slot 0 now observes whichever LiveData the current model returns, replacing
                    // the previous one; passing null stops observing. Case 0 of onFieldChange
                    // therefore follows the model's current LiveData only.
                    updateLiveDataRegistration(0, permissionModelIsBluetoothOn);


                    if (permissionModelIsBluetoothOn != null) {
                        // read permissionModel.isBluetoothOn.getValue()
                        permissionModelGetValueIsBluetoothOnJavaLangObjectNullBoolean = permissionModelIsBluetoothOn.getValue();
                    }
                // read ViewDataBinding.safeUnbox(permissionModel.isBluetoothOn.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(permissionModelGetValueIsBluetoothOnJavaLangObjectNullBoolean);
                // 0x200 and 0x100 record which branch was taken, on the local copy only; nothing
                // later in this method reads them.
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothOnGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The mapping is inverted: true hides the row with GONE, while false or null shows
                // it with VISIBLE. For example, Bluetooth on gives notificationBtOff GONE.
                permissionModelIsBluetoothOnViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothOnGetValue ? View.GONE : View.VISIBLE;
            }
            // 0x32 combines the slot 1 bit 0x2 with 0x10 and 0x20.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (permissionModel != null) {
                        // read permissionModel.isLocationProviderAllowed
                        permissionModelIsLocationProviderAllowed = permissionModel.isLocationProviderAllowed();
                    }
                    updateLiveDataRegistration(1, permissionModelIsLocationProviderAllowed);


                    if (permissionModelIsLocationProviderAllowed != null) {
                        // read permissionModel.isLocationProviderAllowed.getValue()
                        permissionModelGetValueIsLocationProviderAllowedInt1JavaLangObjectNullBoolean = permissionModelIsLocationProviderAllowed.getValue();
                    }
                // read ViewDataBinding.safeUnbox(permissionModel.isLocationProviderAllowed.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderAllowedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(permissionModelGetValueIsLocationProviderAllowedInt1JavaLangObjectNullBoolean);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderAllowedGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                permissionModelIsLocationProviderAllowedViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderAllowedGetValue ? View.GONE : View.VISIBLE;
            }
            // 0x34 combines the slot 2 bit 0x4 with 0x10 and 0x20.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (permissionModel != null) {
                        // read permissionModel.isBluetoothAllowed
                        permissionModelIsBluetoothAllowed = permissionModel.isBluetoothAllowed();
                    }
                    updateLiveDataRegistration(2, permissionModelIsBluetoothAllowed);


                    if (permissionModelIsBluetoothAllowed != null) {
                        // read permissionModel.isBluetoothAllowed.getValue()
                        permissionModelGetValueIsBluetoothAllowedInt1JavaLangObjectNullBoolean = permissionModelIsBluetoothAllowed.getValue();
                    }
                // read ViewDataBinding.safeUnbox(permissionModel.isBluetoothAllowed.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothAllowedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(permissionModelGetValueIsBluetoothAllowedInt1JavaLangObjectNullBoolean);
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothAllowedGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                permissionModelIsBluetoothAllowedViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsBluetoothAllowedGetValue ? View.GONE : View.VISIBLE;
            }
            // 0x38 combines the slot 3 bit 0x8 with 0x10 and 0x20.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (permissionModel != null) {
                        // read permissionModel.isLocationProviderOn
                        permissionModelIsLocationProviderOn = permissionModel.isLocationProviderOn();
                    }
                    updateLiveDataRegistration(3, permissionModelIsLocationProviderOn);


                    if (permissionModelIsLocationProviderOn != null) {
                        // read permissionModel.isLocationProviderOn.getValue()
                        permissionModelGetValueIsLocationProviderOnJavaLangObjectNullBoolean = permissionModelIsLocationProviderOn.getValue();
                    }
                // read ViewDataBinding.safeUnbox(permissionModel.isLocationProviderOn.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(permissionModelGetValueIsLocationProviderOnJavaLangObjectNullBoolean);
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderOnGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                permissionModelIsLocationProviderOnViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxPermissionModelIsLocationProviderOnGetValue ? View.GONE : View.VISIBLE;
            }
        }
        // Visibility writes use the same masks as the reads, so a view is touched only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x34L) != 0) {

            this.notificationBtDenied.setVisibility(permissionModelIsBluetoothAllowedViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full invalidation, such as the first pass after the
        // constructor. The wiring is notificationBtDenied to id 2 (onAllowBluetooth),
        // notificationBtOff to id 1 (onEnableBluetooth), notificationGpsDenied to id 4
        // (onAllowGPS) and notificationGpsOff to id 3 (onEnableGPS).
        if ((dirtyFlags & 0x20L) != 0) {

            this.notificationBtDenied.setOnClickListener(mCallback3);
            this.notificationBtOff.setOnClickListener(mCallback2);
            this.notificationGpsDenied.setOnClickListener(mCallback5);
            this.notificationGpsOff.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.notificationBtOff.setVisibility(permissionModelIsBluetoothOnViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.notificationGpsDenied.setVisibility(permissionModelIsLocationProviderAllowedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.notificationGpsOff.setVisibility(permissionModelIsLocationProviderOnViewGONEViewVISIBLE);
        }
    }
    /**
     * Each click arrives with the source id given to its wrapper. The model is read once into a
     * local, and a click while no model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // permissionModel
                bike.x.viewmodels.AndroidPermissionsViewModel permissionModel = mPermissionModel;
                // permissionModel != null
                boolean permissionModelJavaLangObjectNull = false;



                permissionModelJavaLangObjectNull = (permissionModel) != (null);
                if (permissionModelJavaLangObjectNull) {




                    permissionModel.onEnableBluetooth();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // permissionModel
                bike.x.viewmodels.AndroidPermissionsViewModel permissionModel = mPermissionModel;
                // permissionModel != null
                boolean permissionModelJavaLangObjectNull = false;



                permissionModelJavaLangObjectNull = (permissionModel) != (null);
                if (permissionModelJavaLangObjectNull) {




                    permissionModel.onAllowBluetooth();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // permissionModel != null
                boolean permissionModelJavaLangObjectNull = false;
                // permissionModel
                bike.x.viewmodels.AndroidPermissionsViewModel permissionModel = mPermissionModel;



                permissionModelJavaLangObjectNull = (permissionModel) != (null);
                if (permissionModelJavaLangObjectNull) {




                    permissionModel.onEnableGPS();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // permissionModel
                bike.x.viewmodels.AndroidPermissionsViewModel permissionModel = mPermissionModel;
                // permissionModel != null
                boolean permissionModelJavaLangObjectNull = false;



                permissionModelJavaLangObjectNull = (permissionModel) != (null);
                if (permissionModelJavaLangObjectNull) {




                    permissionModel.onAllowGPS();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionModel.isBluetoothOn
        flag 1 (0x2L): permissionModel.isLocationProviderAllowed
        flag 2 (0x4L): permissionModel.isBluetoothAllowed
        flag 3 (0x8L): permissionModel.isLocationProviderOn
        flag 4 (0x10L): permissionModel
        flag 5 (0x20L): null
        flag 6 (0x40L): permissionModel.isLocationProviderOn false
        flag 7 (0x80L): permissionModel.isLocationProviderOn true
        flag 8 (0x100L): permissionModel.isBluetoothOn false
        flag 9 (0x200L): permissionModel.isBluetoothOn true
        flag 10 (0x400L): permissionModel.isLocationProviderAllowed false
        flag 11 (0x800L): permissionModel.isLocationProviderAllowed true
        flag 12 (0x1000L): permissionModel.isBluetoothAllowed false
        flag 13 (0x2000L): permissionModel.isBluetoothAllowed true
    flag mapping end*/
}
