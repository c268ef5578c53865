/*
 * Keeps the views of an unverified-account screen in step with an AndroidAuthenticationViewModel
 * and sends their button clicks back to that model. Changes arrive three ways: setViewModel,
 * invalidateAll, or an observed LiveData reaching onFieldChange; each ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the instance
 * lock, re-reads only the LiveData whose bits are set, and flips pairs of views between VISIBLE
 * and GONE. Clicks go through three numbered listener objects into _internalCallbackOnClick, which
 * calls the model only when one is set.
 */
package bike.x.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bike.x.R;

public class FragmentUnverifiedBindingImpl extends FragmentUnverifiedBinding implements bike.x.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id rather than by binding tag; R.id.textView goes into slot 6 of
        // the bindings array, the slot that is cast to TextView for the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView2;
    @NonNull
    private final mehdi.sakout.fancybuttons.FancyButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentUnverifiedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array: slot 6 comes from sViewsWithIds and the
        // other slots from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUnverifiedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching LiveData ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[1]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[3]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The tags were only needed to find the views in mapBindings, so they are cleared once the
        // references are held.
        this.btnRefresh.setTag(null);
        this.btnResendEmail.setTag(null);
        this.btnSignOut.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (mehdi.sakout.fancybuttons.FancyButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (mehdi.sakout.fancybuttons.FancyButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new bike.x.generated.callback.OnClickListener(this, 3);
        mCallback8 = new bike.x.generated.callback.OnClickListener(this, 2);
        mCallback7 = new bike.x.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings attach the listeners and set every visibility, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: every mask in executeBindings (0xd, 0xe, 0x8)
                // contains 0x8, so this one bit already forces every branch to run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // rejected with false and nothing is stored.
        if (bike.x.BR.viewModel == variableId) {
            setViewModel((bike.x.viewmodels.AndroidAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable bike.x.viewmodels.AndroidAuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new model makes executeBindings re-read
            // both emailSent and loading from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(bike.x.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 is emailSent, 1 is
        // loading; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailSent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailSent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmailSent, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1; any other fieldId returns false and
        // leaves the flags as they were.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Same rule as for emailSent, but for loading and bit 0x2.
        if (fieldId == bike.x.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that lands while
            // views are being updated sets a fresh bit and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEmailSentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEmailSent = null;
        int viewModelEmailSentViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        int viewModelLoadingViewGONEViewVISIBLE = 0;
        bike.x.viewmodels.AndroidAuthenticationViewModel viewModel = mViewModel;
        int viewModelEmailSentViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        // Bits are 0x1 emailSent, 0x2 loading, 0x4 model, 0x8 full refresh; 0xd is emailSent plus
        // the two whole-model bits and 0xe is loading plus them, so a lone loading change (0x2)
        // skips the emailSent branch.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailSent
                        viewModelEmailSent = viewModel.getEmailSent();
                    }
                    // Registering on every pass moves the observer to whatever LiveData the
                    // current model returns, or drops it when the model or getter gives null.
                    updateLiveDataRegistration(0, viewModelEmailSent);


                    if (viewModelEmailSent != null) {
                        // read viewModel.emailSent.getValue()
                        viewModelEmailSentGetValue = viewModelEmailSent.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emailSent.getValue())
                    boolean viewModelEmailSentGetValueViewModelEmailSentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailSentGetValue);

                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelEmailSentGetValueViewModelEmailSentGetValue) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emailSent.getValue()) ? View.VISIBLE : View.GONE
                    viewModelEmailSentViewVISIBLEViewGONE = ((viewModelEmailSentGetValueViewModelEmailSentGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emailSent.getValue()) ? View.GONE : View.VISIBLE
                    viewModelEmailSentViewGONEViewVISIBLE = ((viewModelEmailSentGetValueViewModelEmailSentGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Same re-registration as for emailSent, under local field id 1, so loading
                    // changes reach onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    boolean viewModelLoadingGetValueViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);

                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelLoadingGetValueViewModelLoadingGetValue) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.GONE : View.VISIBLE
                    viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingGetValueViewModelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValueViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only when bit 0x8 is set; setViewModel alone does not reattach
        // them, and need not, because each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnRefresh.setOnClickListener(mCallback7);
            this.btnResendEmail.setOnClickListener(mCallback8);
            this.btnSignOut.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The two views always take opposite states: loading true hides btnRefresh and shows
            // mboundView2; false or null does the reverse.
            this.btnRefresh.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Same pairing for emailSent: once it is true, btnResendEmail is GONE and mboundView4
            // VISIBLE.
            this.btnResendEmail.setVisibility(viewModelEmailSentViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelEmailSentViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        bike.x.viewmodels.AndroidAuthenticationViewModel viewModel = mViewModel;

        // sourceId is the id given to each listener in the constructor: 1 refresh, 2 send the
        // verification email with the clicked view, 3 log out; with no model set a click does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRefreshUserPressed();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.sendEmailToVerifyUser(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLogoutPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
