/*
 * Binds the activity_main layout: it wires the logout button's click to the auth view model and
 * passes the permissions view model into the missing permissions card. Pending work is kept as
 * bits in mDirtyFlags. Setters and child change callbacks set bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, applies only the changed parts
 * and runs the four card bindings.
 */
package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import bike.x.BR;

public class ActivityMainBindingImpl extends ActivityMainBinding implements bike.x.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Six slots: the root at 0, the button at 1, and the four included card layouts at 2 to 5, in
    // the order the constructor casts them.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"view_parking_spot", "view_select_bike", "view_journey", "view_permissions"},
        new int[] {2, 3, 4, 5},
        new int[] {bike.x.R.layout.view_parking_spot,
            bike.x.R.layout.view_select_bike,
            bike.x.R.layout.view_journey,
            bike.x.R.layout.view_permissions});
    sViewsWithIds = null;
  }
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  // Dirty Flag
  private  long mDirtyFlags = -1L;
  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 matches the four card bindings that onFieldChange watches as local fields 0 to 3.
    super(bindingComponent, root, 4
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (bike.x.databinding.ViewJourneyBinding) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (bike.x.databinding.ViewPermissionsBinding) bindings[5]
        , (bike.x.databinding.ViewParkingSpotBinding) bindings[2]
        , (bike.x.databinding.ViewSelectBikeBinding) bindings[3]
        );
    this.fabLogout.setTag(null);
    this.mainLayout.setTag(null);
    setRootTag(root);
    // Source id 1 is handed back to _internalCallbackOnClick, which ignores it because this is the
    // only click callback.
    mCallback6 = new bike.x.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is plain assignment, not OR, so pending bits are replaced by 0x80 alone. Since
        // executeBindings tests 0x80 in both of its checks, that one bit triggers a full bind.
        mDirtyFlags = 0x80L;
    }
    parkingSpotCard.invalidateAll();
    selectBikeCard.invalidateAll();
    journeyCard.invalidateAll();
    missingPermissionsCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit here means work is pending. Otherwise the answer comes from the four cards,
        // so one dirty card makes the whole layout report pending bindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (parkingSpotCard.hasPendingBindings()) {
        return true;
    }
    if (selectBikeCard.hasPendingBindings()) {
        return true;
    }
    if (journeyCard.hasPendingBindings()) {
        return true;
    }
    if (missingPermissionsCard.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an id this layout does not use, such as BR.journeyModel. A value of the
    // wrong type for a known id throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.authViewModel == variableId) {
      setAuthViewModel((bike.x.viewmodels.AndroidMainAuthViewModel) variable);
    }
    else if (BR.permissionsViewModel == variableId) {
      setPermissionsViewModel((bike.x.viewmodels.AndroidPermissionsViewModel) variable);
    }
    else if (BR.mapViewModel == variableId) {
      setMapViewModel((bike.x.viewmodels.AndroidMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAuthViewModel(@Nullable bike.x.viewmodels.AndroidMainAuthViewModel AuthViewModel) {
    this.mAuthViewModel = AuthViewModel;
    synchronized(this) {
        // No check in executeBindings reads this bit. The click handler reads mAuthViewModel when
        // the button is pressed, so a new value takes effect on the next click.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.authViewModel);
    super.requestRebind();
  }
  @Override
  public void setPermissionsViewModel(@Nullable bike.x.viewmodels.AndroidPermissionsViewModel PermissionsViewModel) {
    this.mPermissionsViewModel = PermissionsViewModel;
    synchronized(this) {
        // Bit 0x20 makes the next executeBindings pass the new model to missingPermissionsCard.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.permissionsViewModel);
    super.requestRebind();
  }
  @Override
  public void setMapViewModel(@Nullable bike.x.viewmodels.AndroidMainViewModel MapViewModel) {
    // The value is only stored: no dirty bit, change notification or rebind follows, so nothing in
    // this layout reacts to it.
    this.mMapViewModel = MapViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    parkingSpotCard.setLifecycleOwner(lifecycleOwner);
    selectBikeCard.setLifecycleOwner(lifecycleOwner);
    journeyCard.setLifecycleOwner(lifecycleOwner);
    missingPermissionsCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns true only when a card reports an _all change, which also sets that card's bit. Any
    // other field id, or an unknown local id, returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeJourneyCard((bike.x.databinding.ViewJourneyBinding) object, fieldId);
      case 1 :
        return onChangeParkingSpotCard((bike.x.databinding.ViewParkingSpotBinding) object, fieldId);
      case 2 :
        return onChangeMissingPermissionsCard((bike.x.databinding.ViewPermissionsBinding) object, fieldId);
      case 3 :
        return onChangeSelectBikeCard((bike.x.databinding.ViewSelectBikeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeJourneyCard(bike.x.databinding.ViewJourneyBinding JourneyCard, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeParkingSpotCard(bike.x.databinding.ViewParkingSpotBinding ParkingSpotCard, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMissingPermissionsCard(bike.x.databinding.ViewPermissionsBinding MissingPermissionsCard, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectBikeCard(bike.x.databinding.ViewSelectBikeBinding SelectBikeCard, int fieldId) {
    if (fieldId == BR._all) {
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
    // Copying and clearing under the lock means a setter running during the pass sets a fresh bit
    // for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    bike.x.viewmodels.AndroidMainAuthViewModel authViewModel = mAuthViewModel;
    bike.x.viewmodels.AndroidPermissionsViewModel permissionsViewModel = mPermissionsViewModel;
    if ((dirtyFlags & 0x80L) != 0) {
      this.fabLogout.setOnClickListener(mCallback6);
    }
    // 0xa0 is 0x80 combined with 0x20, so this runs on the full bind and after
    // setPermissionsViewModel. For example, flags of 0x10 alone give 0x10 & 0xa0 = 0, which skips
    // it.
    if ((dirtyFlags & 0xa0L) != 0) {
      this.missingPermissionsCard.setPermissionModel(permissionsViewModel);
    }
    // Cards run after the parent's own updates, so missingPermissionsCard binds with the model
    // just set in this pass.
    executeBindingsOn(parkingSpotCard);
    executeBindingsOn(selectBikeCard);
    executeBindingsOn(journeyCard);
    executeBindingsOn(missingPermissionsCard);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // authViewModel != null
    boolean authViewModelJavaLangObjectNull = false;
    // authViewModel
    bike.x.viewmodels.AndroidMainAuthViewModel authViewModel = mAuthViewModel;

    // A click before any auth view model is set does nothing.
    authViewModelJavaLangObjectNull = (authViewModel) != (null);
    if (authViewModelJavaLangObjectNull) {
      authViewModel.showLogoutDialog();
    }
  }
  /* flag mapping
      flag 0 (0x1L): journeyCard
      flag 1 (0x2L): parkingSpotCard
      flag 2 (0x4L): missingPermissionsCard
      flag 3 (0x8L): selectBikeCard
      flag 4 (0x10L): authViewModel
      flag 5 (0x20L): permissionsViewModel
      flag 7 (0x80L): null
    flag mapping end*/
}
