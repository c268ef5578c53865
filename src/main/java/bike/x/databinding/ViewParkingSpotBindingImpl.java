/*
 * Concrete binding for the parking-spot view: it keeps a bit set of dirty inputs, observes four
 * LiveData fields of the view model, and on each pass recomputes only the view properties whose
 * inputs changed. Setting the model or a LiveData change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears the flags, reads the model, re-registers the
 * LiveData observers, derives texts, visibilities and click listeners, and writes them to the
 * views. Bits 0x1, 0x2, 0x4 and 0x8 stand for loading, reservation time left, parking spot and
 * state; 0x10 marks a new model and 0x20 a full invalidation.
 */
package bike.x.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import bike.x.hello.R;
import bike.x.models.data.ParkingSpot;
import bike.x.service.app.ParkingSpotServiceState;
import bike.x.viewmodels.AndroidParkingSpotViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

public class ViewParkingSpotBindingImpl extends ViewParkingSpotBinding {

  /**
   * No included sub-layouts, so mapBindings has nothing nested to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views with ids but no bound expressions, mapped to their slot in the bindings array; slots
    // 12 to 17 are found through these ids, while slots 0 to 11 are found through the tags the
    // layout places on bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.parkingSpotImageView, 12);
    sViewsWithIds.put(bike.x.R.id.distanceTextView, 13);
    sViewsWithIds.put(bike.x.R.id.bikeReservedTextView, 14);
    sViewsWithIds.put(bike.x.R.id.timeView, 15);
    sViewsWithIds.put(bike.x.R.id.timeLabelTextView, 16);
    sViewsWithIds.put(bike.x.R.id.bikesCountImageView, 17);
  }
  /**
   * Root of the layout; its visibility follows whether a model is set, so a null model hides the
   * whole card.
   */
  @NonNull
  private final ConstraintLayout rootConstraintLayout;
  /**
   * Shown only while the model's loading value is true; it has no public field in the base class.
   */
  @NonNull
  private final FancyButton loadingFancyButton;
  /**
   * One listener, created the first time a non-null model is bound, then reused across passes and
   * shared by the cancel, navigate, reserve and select buttons.
   */
  private OnClickListenerImpl onClickListener;

  public ViewParkingSpotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the size of the bindings array, covering slots 0 to 17 that the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ViewParkingSpotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable local fields, matching slots 0 to 3 used by
    // updateLiveDataRegistration and onFieldChange. Each bindings slot is cast to the view type
    // the base constructor expects for that position.
    super(bindingComponent, root, 4
      , (TextView) bindings[2]
      , (TextView) bindings[14]
      , (ImageView) bindings[17]
      , (TextView) bindings[11]
      , (Button) bindings[6]
      , (TextView) bindings[3]
      , (TextView) bindings[13]
      , (Button) bindings[9]
      , (ImageView) bindings[12]
      , (LinearLayoutCompat) bindings[4]
      , (Button) bindings[7]
      , (Button) bindings[10]
      , (TextView) bindings[16]
      , (TextView) bindings[5]
      , (LinearLayout) bindings[15]
      , (TextView) bindings[1]
      );
    // Clearing the tags removes the markers mapBindings used to locate these bound views.
    this.addressTextView.setTag(null);
    this.bikesCountLabel.setTag(null);
    this.cancelButton.setTag(null);
    this.descriptionTextView.setTag(null);
    this.rootConstraintLayout = (ConstraintLayout) bindings[0];
    this.rootConstraintLayout.setTag(null);
    this.loadingFancyButton = (FancyButton) bindings[8];
    this.loadingFancyButton.setTag(null);
    this.navigateButton.setTag(null);
    this.reservationView.setTag(null);
    this.reserveButton.setTag(null);
    this.selectBikeButton.setTag(null);
    this.timeTextView.setTag(null);
    this.titleLabel.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view
    // later.
    setRootTag(root);
    // Forces the first pass to compute everything; this replaces the all-ones initial value of
    // mDirtyFlags with 0x20.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough for a full pass because every input mask tested in executeBindings
        // (0x30, 0x31, 0x32, 0x34, 0x38, 0x39) includes it.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending means any dirty bit from a model change, a LiveData change or invalidateAll has
        // not yet been consumed by executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than parkingSpotModel's returns false so the caller knows
    // nothing was set.
    if (bike.x.BR.parkingSpotModel == variableId) {
      setParkingSpotModel((AndroidParkingSpotViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setParkingSpotModel(@Nullable AndroidParkingSpotViewModel ParkingSpotModel) {
    // The model is stored first; bit 0x10 then makes the next pass reread every property of the
    // new model, since every input mask includes 0x10.
    this.mParkingSpotModel = ParkingSpotModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Uses the same id as setVariable, so observers of that property are told about the new
    // model.
    notifyPropertyChanged(bike.x.BR.parkingSpotModel);
    // Schedules a pass rather than binding at once, so several changes before the next frame are
    // applied in one executeBindings call.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 loading, 1 reservation time
    // left, 2 parking spot, 3 state. Returning true tells the base class to request a rebind; an
    // unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeParkingSpotModelLoading((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeParkingSpotModelReservationTimeLeft((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeParkingSpotModelParkingSpot((MutableLiveData<ParkingSpot>) object, fieldId);
      case 3 :
        return onChangeParkingSpotModelState((MutableLiveData<ParkingSpotServiceState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeParkingSpotModelLoading(MutableLiveData<Boolean> ParkingSpotModelLoading, int fieldId) {
    // fieldId BR._all means the LiveData value itself changed. Any other id returns false and triggers
    // no rebind.
    if (fieldId != bike.x.BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }
  /**
   * Same rule as the loading handler; bit 0x2 appears only in mask 0x32, so a new time value
   * rewrites timeTextView and nothing else.
   */
  private boolean onChangeParkingSpotModelReservationTimeLeft(MutableLiveData<String> ParkingSpotModelReservationTimeLeft, int fieldId) {
    if (fieldId != bike.x.BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    return true;
  }
  /**
   * Bit 0x4 appears only in mask 0x34, so a new parking spot rewrites the four texts and no
   * visibility.
   */
  private boolean onChangeParkingSpotModelParkingSpot(MutableLiveData<ParkingSpot> ParkingSpotModelParkingSpot, int fieldId) {
    if (fieldId != bike.x.BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    return true;
  }
  /**
   * Bit 0x8 reaches masks 0x38 and 0x39: the reservation view visibility and the three action
   * buttons.
   */
  private boolean onChangeParkingSpotModelState(MutableLiveData<ParkingSpotServiceState> ParkingSpotModelState, int fieldId) {
    if (fieldId != bike.x.BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving during this pass sets a fresh bit
    // and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean parkingSpotModelLoadingGetValue = null;
    String parkingSpotModelReservationTimeLeftGetValue = null;
    String parkingSpotModelParkingSpotBikesCountText = null;
    String parkingSpotModelParkingSpotName = null;
    ParkingSpot parkingSpotModelParkingSpotGetValue = null;
    MutableLiveData<ParkingSpotServiceState> parkingSpotModelState = null;
    AndroidParkingSpotViewModel parkingSpotModel = mParkingSpotModel;
    MutableLiveData<ParkingSpot> parkingSpotModelParkingSpot = null;
    String parkingSpotModelParkingSpotDescriptionText = null;
    String parkingSpotModelParkingSpotAddress = null;
    MutableLiveData<Boolean> parkingSpotModelLoading = null;
    OnClickListenerImpl parkingSpotModelOnClickListener = null;
    MutableLiveData<String> parkingSpotModelReservationTimeLeft = null;
    ParkingSpotServiceState parkingSpotModelStateGetValue = null;
    boolean parkingSpotModelLoadingGetValueUnboxed = false;
    boolean parkingSpotModelNotNull = false;
    boolean parkingSpotModelStateReserve = false;
    boolean parkingSpotModelStateSelect = false;
    boolean parkingSpotModelStateNavigate = false;
    boolean parkingSpotModelNotLoading = false;
    boolean parkingSpotModelStateSelectOrNavigate = false;
    boolean parkingSpotModelStateNavigateAndNotLoading = false;
    boolean parkingSpotModelStateReserveAndNotLoading = false;
    boolean parkingSpotModelStateSelectAndNotLoading = false;
    int parkingSpotModelLoadingViewVISIBLEViewGONE = 0;
    int parkingSpotModelNotNullViewVISIBLEViewGONE = 0;
    int reservationViewVisibility = 0;
    int navigateButtonVisibility = 0;
    int reserveButtonVisibility = 0;
    int selectBikeButtonVisibility = 0;

    // 0x3f covers all six input bits. Bits above it in the local copy only record which branch a
    // derived value took and are never written back to mDirtyFlags.
    if ((dirtyFlags & 0x3fL) != 0) {

        if ((dirtyFlags & 0x31L) != 0) {

                if (parkingSpotModel != null) {
                    // read parkingSpotModel.loading
                    parkingSpotModelLoading = parkingSpotModel.getLoading();
                }
                // Registering the current LiveData, or null, moves the slot 0 observer to the new
                // model's LiveData and drops the old one, so later loading changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, parkingSpotModelLoading);


                if (parkingSpotModelLoading != null) {
                    // read parkingSpotModel.loading.getValue()
                    parkingSpotModelLoadingGetValue = parkingSpotModelLoading.getValue();
                }


                // read safeUnbox(parkingSpotModel.loading.getValue())
                parkingSpotModelLoadingGetValueUnboxed = ViewDataBinding.safeUnbox(parkingSpotModelLoadingGetValue);
            // safeUnbox turns a null model or a null value into false, so missing data hides the
            // loading button; 0x2000000 and 0x1000000 only note which branch was taken.
            if((dirtyFlags & 0x31L) != 0) {
                if(parkingSpotModelLoadingGetValueUnboxed) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read safeUnbox(parkingSpotModel.loading.getValue()) ? View.VISIBLE : View.GONE
                parkingSpotModelLoadingViewVISIBLEViewGONE = ((parkingSpotModelLoadingGetValueUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setParkingSpotModel(null) sets 0x10, and 0x10 & 0x30 is nonzero, so this block
        // makes the root GONE and hands null listeners to the four buttons.
        if ((dirtyFlags & 0x30L) != 0) {

                // read parkingSpotModel != null
                parkingSpotModelNotNull = (parkingSpotModel) != (null);
            if((dirtyFlags & 0x30L) != 0) {
                if(parkingSpotModelNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // Skipped for a null model, which leaves the listener local null so the buttons
                // lose their listener; otherwise the one shared listener is repointed at the
                // current model.
                if (parkingSpotModel != null) {
                    if (onClickListener == null) {
                        onClickListener = new OnClickListenerImpl();
                    }
                    // read (parkingSpotModel::onClick)
                    parkingSpotModelOnClickListener = onClickListener.setValue(parkingSpotModel);
                }


                // read parkingSpotModel != null ? View.VISIBLE : View.GONE
                parkingSpotModelNotNullViewVISIBLEViewGONE = ((parkingSpotModelNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (parkingSpotModel != null) {
                    // read parkingSpotModel.reservationTimeLeft
                    parkingSpotModelReservationTimeLeft = parkingSpotModel.getReservationTimeLeft();
                }
                // The slot 1 observer follows the current reservationTimeLeft LiveData; its value
                // is used as-is, so a null value gives timeTextView null text.
                updateLiveDataRegistration(1, parkingSpotModelReservationTimeLeft);


                if (parkingSpotModelReservationTimeLeft != null) {
                    // read parkingSpotModel.reservationTimeLeft.getValue()
                    parkingSpotModelReservationTimeLeftGetValue = parkingSpotModelReservationTimeLeft.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (parkingSpotModel != null) {
                    // read parkingSpotModel.parkingSpot
                    parkingSpotModelParkingSpot = parkingSpotModel.getParkingSpot();
                }
                updateLiveDataRegistration(2, parkingSpotModelParkingSpot);


                if (parkingSpotModelParkingSpot != null) {
                    // read parkingSpotModel.parkingSpot.getValue()
                    parkingSpotModelParkingSpotGetValue = parkingSpotModelParkingSpot.getValue();
                }


                // All four texts come from the same ParkingSpot value; if it or its LiveData is
                // null, all four stay null and are passed to the views as null.
                if (parkingSpotModelParkingSpotGetValue != null) {
                    // read parkingSpotModel.parkingSpot.getValue().getName()
                    parkingSpotModelParkingSpotName = parkingSpotModelParkingSpotGetValue.getName();
                    // read parkingSpotModel.parkingSpot.getValue().getBikesCountText()
                    parkingSpotModelParkingSpotBikesCountText = parkingSpotModelParkingSpotGetValue.getBikesCountText();
                    // read parkingSpotModel.parkingSpot.getValue().getDescriptionText()
                    parkingSpotModelParkingSpotDescriptionText = parkingSpotModelParkingSpotGetValue.getDescriptionText();
                    // read parkingSpotModel.parkingSpot.getValue().getAddress()
                    parkingSpotModelParkingSpotAddress = parkingSpotModelParkingSpotGetValue.getAddress();
                }
        }
        // Mask 0x39 includes the loading bit 0x1 because the button visibilities below combine
        // state with loading, so a loading change also rereads the state.
        if ((dirtyFlags & 0x39L) != 0) {

                if (parkingSpotModel != null) {
                    // read parkingSpotModel.state
                    parkingSpotModelState = parkingSpotModel.getState();
                }
                updateLiveDataRegistration(3, parkingSpotModelState);


                if (parkingSpotModelState != null) {
                    // read parkingSpotModel.state.getValue()
                    parkingSpotModelStateGetValue = parkingSpotModelState.getValue();
                }


                // read (parkingSpotModel.state.getValue()) == (ParkingSpotServiceState.RESERVE)
                parkingSpotModelStateReserve = (parkingSpotModelStateGetValue == ParkingSpotServiceState.RESERVE);
                // read (parkingSpotModel.state.getValue()) == (ParkingSpotServiceState.SELECT)
                parkingSpotModelStateSelect = (parkingSpotModelStateGetValue == ParkingSpotServiceState.SELECT);
                // read (parkingSpotModel.state.getValue()) == (ParkingSpotServiceState.NAVIGATE)
                parkingSpotModelStateNavigate = (parkingSpotModelStateGetValue == ParkingSpotServiceState.NAVIGATE);
            // A null state matches none of the three constants, so all three comparisons are false
            // and every action button ends up GONE.
            if((dirtyFlags & 0x39L) != 0) {
                if(parkingSpotModelStateReserve) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0x80000/0x40000 and 0x800000/0x400000 both record whether the state is SELECT, under
            // masks 0x38 and 0x39 respectively.
            if((dirtyFlags & 0x38L) != 0) {
                if(parkingSpotModelStateSelect) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x39L) != 0) {
                if(parkingSpotModelStateSelect) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x39L) != 0) {
                if(parkingSpotModelStateNavigate) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
    }
    // the loading state is only needed while the state is RESERVE, SELECT or NAVIGATE
    if ((dirtyFlags & 0x800a00L) != 0) {

            // 0x800a00 is 0x800000 | 0x800 | 0x200, the SELECT, RESERVE and NAVIGATE branch bits.
            // Example: state NAVIGATE sets 0x200, so loading is read here even when only the state
            // bit 0x8 was dirty and the 0x31 block was skipped.
            if (parkingSpotModel != null) {
                // read parkingSpotModel.loading
                parkingSpotModelLoading = parkingSpotModel.getLoading();
            }
            // When the earlier loading block was skipped, this is where the slot 0 observer is
            // kept on the current loading LiveData.
            updateLiveDataRegistration(0, parkingSpotModelLoading);


            if (parkingSpotModelLoading != null) {
                // read parkingSpotModel.loading.getValue()
                parkingSpotModelLoadingGetValue = parkingSpotModelLoading.getValue();
            }


            // read safeUnbox(parkingSpotModel.loading.getValue())
            parkingSpotModelLoadingGetValueUnboxed = ViewDataBinding.safeUnbox(parkingSpotModelLoadingGetValue);
        if((dirtyFlags & 0x31L) != 0) {
            if(parkingSpotModelLoadingGetValueUnboxed) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }


            // read !safeUnbox(parkingSpotModel.loading.getValue())
            parkingSpotModelNotLoading = !parkingSpotModelLoadingGetValueUnboxed;
    }
    // The reservation view shows for SELECT or NAVIGATE whatever the loading value; example: state
    // RESERVE gives false || false, so it is GONE.
    if ((dirtyFlags & 0x38L) != 0) {

            // read (state == SELECT) || (state == NAVIGATE)
            parkingSpotModelStateSelectOrNavigate = (parkingSpotModelStateSelect) || (parkingSpotModelStateNavigate);
        if((dirtyFlags & 0x38L) != 0) {
            if(parkingSpotModelStateSelectOrNavigate) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }


            // read ((state == SELECT) || (state == NAVIGATE)) ? View.VISIBLE : View.GONE
            reservationViewVisibility = ((parkingSpotModelStateSelectOrNavigate) ? (View.VISIBLE) : (View.GONE));
    }
    // Each action button needs its own state and loading false. If the state matched,
    // parkingSpotModelNotLoading was set above; for any other state the ternary never reads it.
    // Example: state SELECT with loading true gives false, so the select button is GONE.
    if ((dirtyFlags & 0x39L) != 0) {

            // read (state == NAVIGATE) && (!loading)
            parkingSpotModelStateNavigateAndNotLoading = ((parkingSpotModelStateNavigate) ? (parkingSpotModelNotLoading) : (false));
            // read (state == RESERVE) && (!loading)
            parkingSpotModelStateReserveAndNotLoading = ((parkingSpotModelStateReserve) ? (parkingSpotModelNotLoading) : (false));
            // read (state == SELECT) && (!loading)
            parkingSpotModelStateSelectAndNotLoading = ((parkingSpotModelStateSelect) ? (parkingSpotModelNotLoading) : (false));
        if((dirtyFlags & 0x39L) != 0) {
            if(parkingSpotModelStateReserveAndNotLoading) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if((dirtyFlags & 0x39L) != 0) {
            if(parkingSpotModelStateNavigateAndNotLoading) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if((dirtyFlags & 0x39L) != 0) {
            if(parkingSpotModelStateSelectAndNotLoading) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }


            // At most one of the three buttons can be VISIBLE, since each requires a different
            // state value.
            navigateButtonVisibility = ((parkingSpotModelStateNavigateAndNotLoading) ? (View.VISIBLE) : (View.GONE));
            reserveButtonVisibility = ((parkingSpotModelStateReserveAndNotLoading) ? (View.VISIBLE) : (View.GONE));
            selectBikeButtonVisibility = ((parkingSpotModelStateSelectAndNotLoading) ? (View.VISIBLE) : (View.GONE));
    }

        // Each write group uses the same mask as the block that computed its values, so a view is
        // written only with a value recomputed in this pass.
        if ((dirtyFlags & 0x30L) != 0) {

            this.cancelButton.setOnClickListener(parkingSpotModelOnClickListener);
            this.rootConstraintLayout.setVisibility(parkingSpotModelNotNullViewVISIBLEViewGONE);
            this.navigateButton.setOnClickListener(parkingSpotModelOnClickListener);
            this.reserveButton.setOnClickListener(parkingSpotModelOnClickListener);
            this.selectBikeButton.setOnClickListener(parkingSpotModelOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.loadingFancyButton.setVisibility(parkingSpotModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            this.navigateButton.setVisibility(navigateButtonVisibility);
            this.reserveButton.setVisibility(reserveButtonVisibility);
            this.selectBikeButton.setVisibility(selectBikeButtonVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.addressTextView, parkingSpotModelParkingSpotAddress);
            TextViewBindingAdapter.setText(this.bikesCountLabel, parkingSpotModelParkingSpotBikesCountText);
            TextViewBindingAdapter.setText(this.descriptionTextView, parkingSpotModelParkingSpotDescriptionText);
            TextViewBindingAdapter.setText(this.titleLabel, parkingSpotModelParkingSpotName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.timeTextView, parkingSpotModelReservationTimeLeftGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.reservationView.setVisibility(reservationViewVisibility);
        }
    }
    /**
     * Forwards each click, with the clicked view, to the view model's onClick; executeBindings
     * repoints it at the current non-null model on every pass that binds one.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private AndroidParkingSpotViewModel value;
        public OnClickListenerImpl setValue(AndroidParkingSpotViewModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener to
            // clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Relies on value having been set to a non-null model before this listener was
            // attached.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
