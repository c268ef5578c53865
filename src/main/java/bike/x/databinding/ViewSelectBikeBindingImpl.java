/*
 * Binds a bike-selection view model to a layout holding an edit text, a close button, a connect
 * button, a second button and two labels. Setting the model, or a change in any of its three
 * LiveData fields (validBikeNumber, bikeNumber, loading), sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose mask overlaps them. Typed text flows back into bikeNumber through an inverse
 * listener, while two small holder classes forward text changes and clicks to the model.
 */
package bike.x.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import bike.x.R;
import bike.x.viewmodels.AndroidSelectBikeViewModel;

public class ViewSelectBikeBindingImpl extends ViewSelectBikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are placed at fixed slots in the bindings array, titleLabel at 5 and
        // codeDescriptionTextView at 6, which is why the private constructor casts those two slots
        // to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLabel, 5);
        sViewsWithIds.put(R.id.codeDescriptionTextView, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView4;
    // listeners
    private OnClickListenerImpl mSelectBikeModelOnClickAndroidViewViewOnClickListener;
    /**
     * Both holders are created once and then re-pointed at the current model by setValue on each
     * rebind, rather than being rebuilt.
     */
    private AfterTextChangedImpl mSelectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener bikeNumberEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into selectBikeModel.bikeNumber
            String callbackArg_0 = TextViewBindingAdapter.getTextString(bikeNumberEditText);
            // Writing the value fires the bikeNumber observer, which sets dirty bit 0x2 and leads
            // to setText on this same edit text in the next pass.
            AndroidSelectBikeViewModel selectBikeModel = mSelectBikeModel;
            // With no model, or a model whose getBikeNumber returns null, the typed text is simply
            // dropped.
            if (selectBikeModel != null) {
                MutableLiveData<String> selectBikeModelBikeNumber = selectBikeModel.getBikeNumber();
                if (selectBikeModelBikeNumber != null) {
                    selectBikeModelBikeNumber.setValue(callbackArg_0);
                }
            }
        }
    };

    public ViewSelectBikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root for seven views, slots 0 to 6, and returns them as the array
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewSelectBikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding tracks, ids 0 to 2, matching the
        // cases in onFieldChange and the ids given to updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.bikeNumberEditText.setTag(null);
        this.closeButton.setTag(null);
        this.connectButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This second button is held only here; executeBindings shows it while loading is true and
        // hides it otherwise.
        this.mboundView4 = (mehdi.sakout.fancybuttons.FancyButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Field initializers run after super() returns, so mDirtyFlags is all ones at this point.
        // invalidateAll replaces that with 0x10, which every mask in executeBindings includes, so
        // the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10 alone already selects every
                // block in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 invalidate bit on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than selectBikeModel's is rejected by returning false.
        if (bike.x.BR.selectBikeModel == variableId) {
            setSelectBikeModel((AndroidSelectBikeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectBikeModel(@Nullable AndroidSelectBikeViewModel SelectBikeModel) {
        // Only the dirty bit is guarded by the lock; the field is written before it. Bit 0x8
        // appears in every mask, so a new model, or null, recomputes all views and re-registers
        // all three LiveData observers.
        this.mSelectBikeModel = SelectBikeModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(bike.x.BR.selectBikeModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots passed to updateLiveDataRegistration: 0 is validBikeNumber, 1
        // is bikeNumber and 2 is loading. Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectBikeModelValidBikeNumber((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSelectBikeModelBikeNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSelectBikeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectBikeModelValidBikeNumber(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SelectBikeModelValidBikeNumber, int fieldId) {
        // fieldId BR._all means the LiveData value itself changed; only then is a rebind requested.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects only the text update of the edit text, plus the shared model reads, in
     * executeBindings.
     */
    private boolean onChangeSelectBikeModelBikeNumber(androidx.lifecycle.MutableLiveData<java.lang.String> SelectBikeModelBikeNumber, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the edit text's enabled state and decides which of the two buttons is
     * visible.
     */
    private boolean onChangeSelectBikeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SelectBikeModelLoading, int fieldId) {
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a bit set by another thread during
        // this pass survives for the next pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String selectBikeModelBikeNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> selectBikeModelLoading = null;
        boolean selectBikeModelLoadingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> selectBikeModelBikeNumber = null;
        int selectBikeModelLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> selectBikeModelValidBikeNumber = null;
        android.view.View.OnClickListener selectBikeModelOnClickAndroidViewViewOnClickListener = null;
        // The model is read once into a local, so every read in this pass sees the same model even
        // if setSelectBikeModel runs meanwhile.
        bike.x.viewmodels.AndroidSelectBikeViewModel selectBikeModel = mSelectBikeModel;
        int selectBikeModelLoadingNotViewVISIBLEViewGONE = 0;
        int selectBikeModelNotNullViewVISIBLEViewGONE = 0;
        boolean selectBikeModelValidBikeNumberGetValue = false;
        bike.x.databinding.ViewSelectBikeBindingImpl.AfterTextChangedImpl selectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        boolean selectBikeModelLoadingNot = false;

        // 0x1f covers all five tracked bits. Each block below tests 0x10 and 0x8 plus the bit of
        // one field. For example, 0x19 is 0x10, 0x8 and 0x1 for validBikeNumber, so a change of
        // loading alone (0x4) runs only the 0x1c blocks.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (selectBikeModel != null) {
                        // read selectBikeModel.validBikeNumber
                        selectBikeModelValidBikeNumber = selectBikeModel.getValidBikeNumber();
                    }
                    // With a null model the LiveData local stays null, and registering null drops
                    // the observer previously held in slot 0.
                    updateLiveDataRegistration(0, selectBikeModelValidBikeNumber);

                    // safeUnbox turns a null Boolean into false, so a validBikeNumber holding no
                    // value leaves the connect button disabled.
                    if (selectBikeModelValidBikeNumber != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(selectBikeModel.validBikeNumber.getValue())
                        selectBikeModelValidBikeNumberGetValue = androidx.databinding.ViewDataBinding.safeUnbox(selectBikeModelValidBikeNumber.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (selectBikeModel != null) {
                        // read selectBikeModel.bikeNumber
                        selectBikeModelBikeNumber = selectBikeModel.getBikeNumber();
                    }
                    updateLiveDataRegistration(1, selectBikeModelBikeNumber);

                    if (selectBikeModelBikeNumber != null) {
                        // read selectBikeModel.bikeNumber.getValue()
                        selectBikeModelBikeNumberGetValue = selectBikeModelBikeNumber.getValue();
                    }
            }
            // This block runs only when the model itself changed or after invalidateAll, so
            // listeners and root visibility are not touched by LiveData changes.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read selectBikeModel != null
                    boolean selectBikeModelNotNull = selectBikeModel != null;
                if((dirtyFlags & 0x18L) != 0) {
                    if(selectBikeModelNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    if (selectBikeModel != null) {
                        // With a null model both listener locals stay null, which clears the text
                        // watcher and both click listeners further down.
                        selectBikeModelOnClickAndroidViewViewOnClickListener = (((mSelectBikeModelOnClickAndroidViewViewOnClickListener == null) ? (mSelectBikeModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelectBikeModelOnClickAndroidViewViewOnClickListener).setValue(selectBikeModel));
                        if(mSelectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                            mSelectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl();
                        }
                        selectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = mSelectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(selectBikeModel);
                    }
                // Example: a null model gives GONE, so the root layout and the whole view
                // disappear.
                selectBikeModelNotNullViewVISIBLEViewGONE = ((selectBikeModelNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (selectBikeModel != null) {
                        // read selectBikeModel.loading
                        selectBikeModelLoading = selectBikeModel.getLoading();
                    }
                    updateLiveDataRegistration(2, selectBikeModelLoading);

                    if (selectBikeModelLoading != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(selectBikeModel.loading.getValue())
                        selectBikeModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(selectBikeModelLoading.getValue());
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(selectBikeModelLoadingGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // Example: loading true makes this false, so the edit text is disabled, the
                    // connect button is GONE and the second button is VISIBLE. Loading false gives
                    // the reverse.
                    selectBikeModelLoadingNot = !selectBikeModelLoadingGetValue;
                selectBikeModelLoadingViewVISIBLEViewGONE = ((selectBikeModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x1cL) != 0) {
                    if(selectBikeModelLoadingNot) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                selectBikeModelLoadingNotViewVISIBLEViewGONE = ((selectBikeModelLoadingNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null bikeNumber value is passed through to the adapter as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bikeNumberEditText, selectBikeModelBikeNumberGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.bikeNumberEditText.setEnabled(selectBikeModelLoadingNot);
            this.connectButton.setVisibility(selectBikeModelLoadingNotViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(selectBikeModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the after-text-changed callback and the inverse listener are installed; the
            // before and on callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bikeNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)selectBikeModelBikeNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (androidx.databinding.InverseBindingListener)bikeNumberEditTextandroidTextAttrChanged);
            this.closeButton.setOnClickListener(selectBikeModelOnClickAndroidViewViewOnClickListener);
            // Close and connect share one listener, so the model's onClick has to tell them apart
            // by the view it receives.
            this.connectButton.setOnClickListener(selectBikeModelOnClickAndroidViewViewOnClickListener);
            this.mboundView0.setVisibility(selectBikeModelNotNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Enabling is handled apart from the loading visibility, so the connect button can be
            // enabled while hidden.
            this.connectButton.setEnabled(selectBikeModelValidBikeNumberGetValue);
        }
    }
    /**
     * Forwards each after-text-changed event to the model's bikeNumberTextChanged. setValue
     * returns null for a null model, so the caller then installs no callback.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private bike.x.viewmodels.AndroidSelectBikeViewModel value;
        public AfterTextChangedImpl setValue(bike.x.viewmodels.AndroidSelectBikeViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // value is non-null here because executeBindings installs this holder only after
            // setValue was called with a non-null model.
            value.bikeNumberTextChanged(editable);
        }
    }
    /**
     * Uses the same holder pattern as AfterTextChangedImpl, but forwards clicks to the model's
     * onClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private bike.x.viewmodels.AndroidSelectBikeViewModel value;
        public OnClickListenerImpl setValue(bike.x.viewmodels.AndroidSelectBikeViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectBikeModel.validBikeNumber
        flag 1 (0x2L): selectBikeModel.bikeNumber
        flag 2 (0x4L): selectBikeModel.loading
        flag 3 (0x8L): selectBikeModel
        flag 4 (0x10L): null
    flag mapping end*/
}
