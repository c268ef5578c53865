/*
 * Keeps a journey screen's views in step with an AndroidJourneyViewModel. It sets texts for the
 * start and end spots and times, the elapsed time and the bike id. It also sets the visibility of
 * the unlock, lock, continue and waiting views, chosen from the model's state and loading flag.
 * The model setter, LiveData callbacks and invalidateAll only set bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits, reads the
 * model, and writes only the views whose masks match. Each observed LiveData has a fixed local id
 * from 0 to 6, so a change to it comes back through onFieldChange as its own bit.
 */
package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bike.x.hello.R;

/**
 * Views are located once in the constructor; all later work happens in executeBindings, which the
 * base class runs after a rebind request.
 */
public class ViewJourneyBindingImpl extends ViewJourneyBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view's resource id to a slot in the bindings array, slots 17 to 29; the
        // constructor casts those slots to the view types it passes to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from the imported R class, while every other entry uses bike.x.R.
        sViewsWithIds.put(R.id.parkingSpotImageView, 17);
        sViewsWithIds.put(bike.x.R.id.titleLabel, 18);
        sViewsWithIds.put(bike.x.R.id.dateLabel, 19);
        sViewsWithIds.put(bike.x.R.id.dateTextView, 20);
        sViewsWithIds.put(bike.x.R.id.topLine, 21);
        sViewsWithIds.put(bike.x.R.id.fromToLine, 22);
        sViewsWithIds.put(bike.x.R.id.timeBarrier, 23);
        sViewsWithIds.put(bike.x.R.id.timeBarrierView, 24);
        sViewsWithIds.put(bike.x.R.id.fromLabel, 25);
        sViewsWithIds.put(bike.x.R.id.toLabel, 26);
        sViewsWithIds.put(bike.x.R.id.labelsBarrier, 27);
        sViewsWithIds.put(bike.x.R.id.bikesCountImageView, 28);
        sViewsWithIds.put(bike.x.R.id.bikeNumberLabelDescription, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Made visible only when the state is LOCK_AND_PAUSE or LOCK_AND_END and loading is true
     * (lockLoadingVisibility).
     */
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView13;
    /**
     * Visible only in the CONNECTING state.
     */
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView14;
    /**
     * Visible only in the USER_LOCK state, together with descriptionTextView.
     */
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView15;
    /**
     * Shows the journeyTimePassed LiveData value as its text.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Visible only in the UNLOCK state while loading is true.
     */
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView9;
    // listeners
    private OnClickListenerImpl mJourneyModelOnClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Builds a 30-slot array, indices 0 to 29 as used by the private constructor, holding the
     * views found under root.
     */
    public ViewJourneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ViewJourneyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 equals the number of observed LiveData ids, 0 to 6, that onFieldChange
        // dispatches on. The casts must line up with the superclass constructor's parameter order,
        // since a shifted slot would throw ClassCastException or bind the wrong view.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (View) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[12]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (View) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (View) bindings[21]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[10]
            );
        // Tags are cleared only on views that carry a bound expression; views reached solely
        // through sViewsWithIds are left as they are.
        this.bikeNumberLabel.setTag(null);
        this.continueButton.setTag(null);
        this.descriptionTextView.setTag(null);
        this.fromParkingSpotTextView.setTag(null);
        this.fromTimeTextView.setTag(null);
        this.fromToView.setTag(null);
        this.lockAndEndButton.setTag(null);
        this.lockAndPauseButton.setTag(null);
        // Slot 0 is the root ConstraintLayout, whose visibility follows whether a journey model is
        // set.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (mehdi.sakout.fancybuttons.FancyButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (mehdi.sakout.fancybuttons.FancyButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (mehdi.sakout.fancybuttons.FancyButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (mehdi.sakout.fancybuttons.FancyButton) bindings[9];
        this.mboundView9.setTag(null);
        this.toParkingSpotTextView.setTag(null);
        this.toTimeTextView.setTag(null);
        this.unlockButton.setTag(null);
        // setRootTag ties this binding to root. invalidateAll then marks everything dirty, so the
        // first executeBindings pass runs each branch even before a model is set, and it hides the
        // root because journeyModel is still null.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than ORing, which drops pending bits. In effect nothing is lost,
     * because 0x100 lies inside every mask used in executeBindings (0x181, 0x182, 0x18c, 0x184,
     * 0x180, 0x190, 0x1a0, 0x1c0), so all views are rebuilt.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including bits set after the last executeBindings pass
     * cleared the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the journeyModel variable id is accepted; for any other id nothing changes and false is
     * returned. A non-null value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (bike.x.BR.journeyModel == variableId) {
            setJourneyModel((bike.x.viewmodels.AndroidJourneyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x80, notifies listeners of the journeyModel property and asks
     * for a rebind. Every mask in executeBindings contains 0x80, so a new model refreshes all
     * views and re-registers the LiveData it reads.
     */
    @Override
    public void setJourneyModel(@Nullable bike.x.viewmodels.AndroidJourneyViewModel JourneyModel) {
        this.mJourneyModel = JourneyModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(bike.x.BR.journeyModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and each
     * case casts the LiveData and sets one bit: 0 startTime 0x1, 1 end 0x2, 2 state 0x4, 3 loading
     * 0x8, 4 journeyTimePassed 0x10, 5 endTime 0x20, 6 start 0x40. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJourneyModelStartTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeJourneyModelEnd((androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot>) object, fieldId);
            case 2 :
                return onChangeJourneyModelState((androidx.lifecycle.MutableLiveData<bike.x.service.app.JourneyServiceState>) object, fieldId);
            case 3 :
                return onChangeJourneyModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeJourneyModelJourneyTimePassed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeJourneyModelEndTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 6 :
                return onChangeJourneyModelStart((androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJourneyModelStartTime(androidx.lifecycle.MutableLiveData<java.lang.Long> JourneyModelStartTime, int fieldId) {
        // Only fieldId BR._all marks the flag. Any other id returns false, and no rebind is requested.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 leads executeBindings to refresh only toParkingSpotTextView.
     */
    private boolean onChangeJourneyModelEnd(androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot> JourneyModelEnd, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies inside both 0x18c and 0x184, so a state change recomputes every button and
     * status visibility.
     */
    private boolean onChangeJourneyModelState(androidx.lifecycle.MutableLiveData<bike.x.service.app.JourneyServiceState> JourneyModelState, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 lies inside 0x18c but not 0x184. A loading change redoes the lock, unlock and
     * loading views but leaves the continue, connecting and user-lock views untouched.
     */
    private boolean onChangeJourneyModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> JourneyModelLoading, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only mboundView7's elapsed-time text.
     */
    private boolean onChangeJourneyModelJourneyTimePassed(androidx.lifecycle.MutableLiveData<java.lang.String> JourneyModelJourneyTimePassed, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes only toTimeTextView.
     */
    private boolean onChangeJourneyModelEndTime(androidx.lifecycle.MutableLiveData<java.lang.Long> JourneyModelEndTime, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only fromParkingSpotTextView.
     */
    private boolean onChangeJourneyModelStart(androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot> JourneyModelStart, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * First computes values under masks of the snapshot, then writes each group of views under the
     * same mask. Bits above 0x100 exist only in the local dirtyFlags; they record which side of
     * each state or loading test was taken, and later steps test them to decide whether loading
     * must be read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a change arriving mid-pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fromTimeText = null;
        java.lang.String toTimeText = null;
        java.lang.String journeyModelStartName = null;
        java.lang.String journeyModelEndName = null;
        java.lang.String journeyModelJourneyTimePassedValue = null;
        java.lang.String journeyBikeId = null;
        boolean journeyModelStateIsLockAndPause = false;
        boolean journeyModelStateIsLockAndEnd = false;
        boolean journeyModelStateIsUnlock = false;
        int userLockVisibility = 0;
        int connectingVisibility = 0;
        int canContinueVisibility = 0;
        int journeyModelVisibility = 0;
        OnClickListenerImpl journeyModelOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> journeyModelLoading = null;
        java.lang.Boolean journeyModelLoadingValue = null;
        boolean notLoading = false;
        boolean lockAndPauseOrEnd = false;
        int lockAndPauseVisibility = 0;
        int lockAndEndVisibility = 0;
        int unlockLoadingVisibility = 0;
        int unlockVisibility = 0;
        int lockLoadingVisibility = 0;

        bike.x.viewmodels.AndroidJourneyViewModel journeyModel = mJourneyModel;
        // 0x1ff is the union of all nine low bits, so this block is skipped only when none of them
        // is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 means invalidate, a new model or a startTime change. The format call still
            // runs when the model, the LiveData or its value is null, and then it receives null as
            // its argument.
            if ((dirtyFlags & 0x181L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Long> journeyModelStartTime = null;
                    if (journeyModel != null) {
                        // read journeyModel.startTime
                        journeyModelStartTime = journeyModel.getStartTime();
                    }
                    // Registers, or replaces, the observer for id 0 with the current LiveData, so
                    // its later changes arrive as onFieldChange case 0.
                    updateLiveDataRegistration(0, journeyModelStartTime);

                    java.lang.Long journeyModelStartTimeValue = null;
                    if (journeyModelStartTime != null) {
                        // read journeyModel.startTime.value
                        journeyModelStartTimeValue = journeyModelStartTime.getValue();
                    }
                // read fromTimeTextView.getResources().getString(R.string.format, journeyModel.startTime.value)
                fromTimeText = fromTimeTextView.getResources().getString(bike.x.R.string.format, journeyModelStartTimeValue);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot> journeyModelEnd = null;
                    if (journeyModel != null) {
                        // read journeyModel.end
                        journeyModelEnd = journeyModel.getEnd();
                    }
                    updateLiveDataRegistration(1, journeyModelEnd);

                    bike.x.models.data.ParkingSpot journeyModelEndValue = null;
                    if (journeyModelEnd != null) {
                        // read journeyModel.end.value
                        journeyModelEndValue = journeyModelEnd.getValue();
                    }
                // A missing model, LiveData or value leaves the name null, and that null is then
                // set as the text of toParkingSpotTextView.
                if (journeyModelEndValue != null) {
                    // read journeyModel.end.value.name
                    journeyModelEndName = journeyModelEndValue.getName();
                }
            }
            // 0x18c means invalidate, a new model, a state change or a loading change. The three
            // equality tests below are all false when the state LiveData or its value is null.
            if ((dirtyFlags & 0x18cL) != 0) {
                    androidx.lifecycle.MutableLiveData<bike.x.service.app.JourneyServiceState> journeyModelState = null;
                    if (journeyModel != null) {
                        // read journeyModel.state
                        journeyModelState = journeyModel.getState();
                    }
                    updateLiveDataRegistration(2, journeyModelState);

                    bike.x.service.app.JourneyServiceState journeyModelStateValue = null;
                    if (journeyModelState != null) {
                        // read journeyModel.state.value
                        journeyModelStateValue = journeyModelState.getValue();
                    }

                    journeyModelStateIsLockAndPause = journeyModelStateValue == bike.x.service.app.JourneyServiceState.LOCK_AND_PAUSE;
                    journeyModelStateIsLockAndEnd = journeyModelStateValue == bike.x.service.app.JourneyServiceState.LOCK_AND_END;
                    journeyModelStateIsUnlock = journeyModelStateValue == bike.x.service.app.JourneyServiceState.UNLOCK;
                // The inner check repeats the outer mask, so it always matches here. The bits
                // record the outcome: LOCK_AND_PAUSE sets 0x40000 and 0x1000000, and any other
                // state sets 0x20000 and 0x800000.
                if((dirtyFlags & 0x18cL) != 0) {
                    if(journeyModelStateIsLockAndPause) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x18cL) != 0) {
                    if(journeyModelStateIsLockAndEnd) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // UNLOCK sets 0x10000000 and 0x40000000. Together with 0x40000 and 0x100000 from
                // the two tests above, these are the bits that let the loading LiveData be read
                // further down.
                if((dirtyFlags & 0x18cL) != 0) {
                    if(journeyModelStateIsUnlock) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // Runs for invalidate, a new model or a state change, but not for a loading change
                // alone, since these three views do not depend on loading.
                if((dirtyFlags & 0x184L) != 0) {
                    boolean journeyModelStateIsUserLock = journeyModelStateValue == bike.x.service.app.JourneyServiceState.USER_LOCK;
                    boolean journeyModelStateIsConnecting = journeyModelStateValue == bike.x.service.app.JourneyServiceState.CONNECTING;
                    boolean journeyModelStateIsCanContinue = journeyModelStateValue == bike.x.service.app.JourneyServiceState.CAN_CONTINUE;
                    if((dirtyFlags & 0x184L) != 0) {
                        if(journeyModelStateIsUserLock) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if((dirtyFlags & 0x184L) != 0) {
                        if(journeyModelStateIsConnecting) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x184L) != 0) {
                        if(journeyModelStateIsCanContinue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // Each status view is VISIBLE for exactly one state and GONE otherwise; with a
                    // null state all three are GONE.
                    userLockVisibility = (journeyModelStateIsUserLock) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    connectingVisibility = (journeyModelStateIsConnecting) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    canContinueVisibility = (journeyModelStateIsCanContinue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            }
            // 0x180 means only invalidate or a new model. The bike id and click listener have no
            // LiveData behind them, so a later change of baseViewModel's journey is not shown
            // until the next model set or invalidate.
            if ((dirtyFlags & 0x180L) != 0) {
                    bike.x.viewmodels.JourneyViewModel journeyModelBaseViewModel = null;
                    if (journeyModel != null) {
                        // read journeyModel.baseViewModel
                        journeyModelBaseViewModel = journeyModel.getBaseViewModel();
                        // One listener object is created lazily and reused across passes, and
                        // setValue points it at the current model. With a null model this local
                        // stays null, and the buttons get a null listener.
                        journeyModelOnClickListener = ((mJourneyModelOnClickAndroidViewViewOnClickListener == null) ? (mJourneyModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mJourneyModelOnClickAndroidViewViewOnClickListener).setValue(journeyModel);
                    }


                if((dirtyFlags & 0x180L) != 0) {
                    if(journeyModel != null) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                bike.x.models.data.Journey journeyModelJourney = null;
                if (journeyModelBaseViewModel != null) {
                    // read journeyModel.baseViewModel.journey
                    journeyModelJourney = journeyModelBaseViewModel.getJourney();
                }
                // read journeyModel != null ? View.VISIBLE : View.GONE
                journeyModelVisibility = ((journeyModel != null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                bike.x.models.data.Bike journeyBike = null;
                if (journeyModelJourney != null) {
                    // read journeyModel.baseViewModel.journey.bike
                    journeyBike = journeyModelJourney.getBike();
                }
                // A null at any step (model, baseViewModel, journey or bike) leaves journeyBikeId
                // null.
                if (journeyBike != null) {
                    // read journeyModel.baseViewModel.journey.bike.id
                    journeyBikeId = journeyBike.getId();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> journeyModelJourneyTimePassed = null;
                    if (journeyModel != null) {
                        // read journeyModel.journeyTimePassed
                        journeyModelJourneyTimePassed = journeyModel.getJourneyTimePassed();
                    }
                    updateLiveDataRegistration(4, journeyModelJourneyTimePassed);


                    if (journeyModelJourneyTimePassed != null) {
                        // read journeyModel.journeyTimePassed.value
                        journeyModelJourneyTimePassedValue = journeyModelJourneyTimePassed.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Long> journeyModelEndTime = null;
                    if (journeyModel != null) {
                        // read journeyModel.endTime
                        journeyModelEndTime = journeyModel.getEndTime();
                    }
                    updateLiveDataRegistration(5, journeyModelEndTime);

                    java.lang.Long journeyModelEndTimeValue = null;
                    if (journeyModelEndTime != null) {
                        // read journeyModel.endTime.value
                        journeyModelEndTimeValue = journeyModelEndTime.getValue();
                    }
                // read toTimeTextView.getResources().getString(R.string.format, journeyModel.endTime.value)
                toTimeText = toTimeTextView.getResources().getString(bike.x.R.string.format, journeyModelEndTimeValue);
            }
            // 0x1c0 means invalidate, a new model or a start change.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    androidx.lifecycle.MutableLiveData<bike.x.models.data.ParkingSpot> journeyModelStart = null;
                    if (journeyModel != null) {
                        // read journeyModel.start
                        journeyModelStart = journeyModel.getStart();
                    }
                    updateLiveDataRegistration(6, journeyModelStart);

                    bike.x.models.data.ParkingSpot journeyModelStartValue = null;
                    if (journeyModelStart != null) {
                        // read journeyModel.start.value
                        journeyModelStartValue = journeyModelStart.getValue();
                    }
                if (journeyModelStartValue != null) {
                    // read journeyModel.start.value.name
                    journeyModelStartName = journeyModelStartValue.getName();
                }
            }
        }
        // 0x50140000 combines the bits for LOCK_AND_PAUSE (0x40000), LOCK_AND_END (0x100000) and
        // UNLOCK (0x10000000, 0x40000000). Loading is read here only in those states; in any other
        // state its registration under id 3 is not updated in this block.
        if ((dirtyFlags & 0x50140000L) != 0) {

                if (journeyModel != null) {
                    // read journeyModel.loading
                    journeyModelLoading = journeyModel.getLoading();
                }
                updateLiveDataRegistration(3, journeyModelLoading);


                if (journeyModelLoading != null) {
                    // read journeyModel.loading.value
                    journeyModelLoadingValue = journeyModelLoading.getValue();
                }
            // This mask drops only 0x40000000, which is always set together with 0x10000000, so
            // notLoading is computed in the same three states. A null loading value unboxes to
            // false, which gives notLoading true.
            if ((dirtyFlags & 0x10140000L) != 0) {
                    // read !safeUnbox(journeyModel.loading.value)
                    notLoading = !androidx.databinding.ViewDataBinding.safeUnbox(journeyModelLoadingValue);
            }
        }
        // lockAndPauseOrEnd decides whether the lock-loading view can show; bit 0x100000000 marks
        // the true case for the re-read further down.
        if((dirtyFlags & 0x18cL) != 0) {
            lockAndPauseOrEnd = journeyModelStateIsLockAndPause || journeyModelStateIsLockAndEnd;
            if((dirtyFlags & 0x18cL) != 0) {
                if(lockAndPauseOrEnd) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }
        if((dirtyFlags & 0x18cL) != 0) {
            // For example, LOCK_AND_PAUSE with loading false gives notLoading true, so
            // lockAndPauseButton becomes VISIBLE; with loading true it becomes GONE. In any state
            // other than the three handled ones, all four values are false.
            java.lang.Boolean lockAndPauseAndNotLoading = journeyModelStateIsLockAndPause ? notLoading : false;
            java.lang.Boolean lockAndEndAndNotLoading = journeyModelStateIsLockAndEnd ? notLoading : false;
            boolean unlockAndNotLoading = journeyModelStateIsUnlock ? notLoading : false;
            // Uses the loading value itself rather than notLoading, so in UNLOCK exactly one of
            // unlockButton and mboundView9 is visible: with loading true, mboundView9 shows and
            // unlockButton hides, and a null value counts as not loading.
            java.lang.Boolean unlockAndLoading = journeyModelStateIsUnlock ? androidx.databinding.ViewDataBinding.safeUnbox(journeyModelLoadingValue) : false;
            if((dirtyFlags & 0x18cL) != 0) {
                if(unlockAndNotLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            boolean showLockAndPause = androidx.databinding.ViewDataBinding.safeUnbox(lockAndPauseAndNotLoading);
            boolean showLockAndEnd = androidx.databinding.ViewDataBinding.safeUnbox(lockAndEndAndNotLoading);
            unlockVisibility = (unlockAndNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            boolean showUnlockLoading = androidx.databinding.ViewDataBinding.safeUnbox(unlockAndLoading);
            if((dirtyFlags & 0x18cL) != 0) {
                if(showLockAndPause) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x18cL) != 0) {
                if(showLockAndEnd) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x18cL) != 0) {
                if(showUnlockLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // These three visibilities, plus unlockVisibility above, are the ones applied under
            // 0x18c at the end.
            lockAndPauseVisibility = (showLockAndPause) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            lockAndEndVisibility = (showLockAndEnd) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            unlockLoadingVisibility = (showUnlockLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Bit 0x100000000 is set only for LOCK_AND_PAUSE or LOCK_AND_END, so this reads the same
        // loading LiveData as the 0x50140000 block and registers it again under id 3.
        if((dirtyFlags & 0x100000000L) != 0) {
                if (journeyModel != null) {
                    // read journeyModel.loading
                    journeyModelLoading = journeyModel.getLoading();
                }
                updateLiveDataRegistration(3, journeyModelLoading);


                if (journeyModelLoading != null) {
                    // read journeyModel.loading.value
                    journeyModelLoadingValue = journeyModelLoading.getValue();
                }
        }
        if((dirtyFlags & 0x18cL) != 0) {
                // For example, LOCK_AND_END with loading true gives showLockLoading true, so
                // mboundView13 is VISIBLE while lockAndEndButton is GONE; any state other than the
                // two lock states gives false.
                boolean showLockLoading = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(lockAndPauseOrEnd ? androidx.databinding.ViewDataBinding.safeUnbox(journeyModelLoadingValue) : false));
            if((dirtyFlags & 0x18cL) != 0) {
                if(showLockLoading) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            lockLoadingVisibility = (showLockLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Each group below is gated by the same mask that computed its values, so views whose
        // inputs did not change keep their current content.
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bikeNumberLabel, journeyBikeId);
            this.continueButton.setOnClickListener(journeyModelOnClickListener);
            this.lockAndEndButton.setOnClickListener(journeyModelOnClickListener);
            this.lockAndPauseButton.setOnClickListener(journeyModelOnClickListener);
            this.mboundView0.setVisibility(journeyModelVisibility);
            this.unlockButton.setOnClickListener(journeyModelOnClickListener);
        }
        // A loading change (0x8) does not reach this group.
        if ((dirtyFlags & 0x184L) != 0) {
            this.continueButton.setVisibility(canContinueVisibility);
            this.descriptionTextView.setVisibility(userLockVisibility);
            // fromToView shares canContinueVisibility with continueButton, so it shows only in
            // CAN_CONTINUE.
            this.fromToView.setVisibility(canContinueVisibility);
            this.mboundView14.setVisibility(connectingVisibility);
            this.mboundView15.setVisibility(userLockVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromParkingSpotTextView, journeyModelStartName);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromTimeTextView, fromTimeText);
        }
        // These five views are rewritten on any state or loading change.
        if ((dirtyFlags & 0x18cL) != 0) {
            this.lockAndEndButton.setVisibility(lockAndEndVisibility);
            this.lockAndPauseButton.setVisibility(lockAndPauseVisibility);
            this.mboundView13.setVisibility(lockLoadingVisibility);
            this.mboundView9.setVisibility(unlockLoadingVisibility);
            this.unlockButton.setVisibility(unlockVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, journeyModelJourneyTimePassedValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toParkingSpotTextView, journeyModelEndName);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toTimeTextView, toTimeText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; each setValue call replaces it.
         */
        private bike.x.viewmodels.AndroidJourneyViewModel value;
        /**
         * Returns null for a null model, and otherwise this instance, so the caller can assign the
         * result straight to the button listeners.
         */
        public OnClickListenerImpl setValue(bike.x.viewmodels.AndroidJourneyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Every click on any of the four buttons goes to the same model onClick, so the model
            // must tell them apart by the view it receives.
            value.onClick(view);
        }
    }
}
